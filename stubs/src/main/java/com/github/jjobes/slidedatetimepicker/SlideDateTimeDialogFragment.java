// STAND-IN for the SlideDateTimePicker library's dialog (served by no registry). A plain dialog
// with a date picker and a time picker: OK calls onDateTimeSet with the chosen date and time
// (never earlier than the minimum given), Cancel or closing calls onDateTimeCancel.
// newInstance(...) is its factory.
package com.github.jjobes.slidedatetimepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public final class SlideDateTimeDialogFragment extends DialogFragment {
    private SlideDateTimeListener listener;
    private Date initialDate;
    private Date minDate;
    private Date maxDate;
    private boolean is24HourTime;
    private int hour;
    private int minute;

    /**
     * listener, initial, minimum and maximum date (either may be null), whether the client chose
     * the clock format, 24-hour time, theme and indicator colour (unused here), and the hour and
     * minute the time picker starts at.
     */
    public static SlideDateTimeDialogFragment newInstance(SlideDateTimeListener listener, Date initialDate,
                                                          Date minDate, Date maxDate,
                                                          boolean clientSpecified24HourTime, boolean is24HourTime,
                                                          int theme, int indicatorColor, int hour, int minute) {
        SlideDateTimeDialogFragment fragment = new SlideDateTimeDialogFragment();
        fragment.listener = listener;
        fragment.initialDate = initialDate;
        fragment.minDate = minDate;
        fragment.maxDate = maxDate;
        fragment.is24HourTime = is24HourTime;
        fragment.hour = hour;
        fragment.minute = minute;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar start = Calendar.getInstance();
        if (initialDate != null) {
            start.setTime(initialDate);
        }
        final DatePicker datePicker = new DatePicker(getActivity());
        datePicker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH),
                start.get(Calendar.DAY_OF_MONTH), null);
        if (minDate != null) {
            datePicker.setMinDate(minDate.getTime() - 1000L);
        }
        if (maxDate != null) {
            datePicker.setMaxDate(maxDate.getTime());
        }
        final TimePicker timePicker = new TimePicker(getActivity());
        // Always uses the given flag; the library uses the device's clock format when the client
        // did not choose one, and it also applies the theme and indicator colour, both ignored
        // here.
        timePicker.setIs24HourView(is24HourTime);
        // Starts at hour and minute, not at initialDate's time of day as the library's time page
        // does.
        timePicker.setHour(hour);
        timePicker.setMinute(minute);

        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(datePicker);
        content.addView(timePicker);

        return new AlertDialog.Builder(getActivity())
                .setView(content)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar chosen = Calendar.getInstance();
                        chosen.clear();
                        chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getHour(), timePicker.getMinute());
                        Date date = chosen.getTime();
                        if (minDate != null && date.before(minDate)) {
                            date = minDate;
                        }
                        listener.onDateTimeSet(date);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDateTimeCancel();
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        listener.onDateTimeCancel();
    }
}
