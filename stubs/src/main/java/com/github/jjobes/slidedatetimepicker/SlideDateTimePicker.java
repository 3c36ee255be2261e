// STAND-IN for the SlideDateTimePicker library (served by no registry). The picker and its Builder
// hold the library's fields under the library's names, public here because the app fills them
// directly: fragment manager, listener, initial, minimum and maximum date, 24-hour time given by
// the client, 24-hour time, theme and indicator colour. Hour and minute, where the time picker
// starts, are this stand-in's own.
package com.github.jjobes.slidedatetimepicker;

import android.support.v4.app.FragmentManager;

import java.util.Date;

public final class SlideDateTimePicker {
    public FragmentManager mFragmentManager;
    public SlideDateTimeListener mListener;
    public Date mInitialDate;
    public Date mMinDate;
    public Date mMaxDate;
    public int mHour;
    public int mMinute;
    public boolean mIsClientSpecified24HourTime;
    public boolean mIs24HourTime;
    public int mTheme;
    public int mIndicatorColor;

    public SlideDateTimePicker(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    /**
     * Records whether the client chose the clock format itself.
     */
    public static void setIsClientSpecified24HourTime(SlideDateTimePicker picker, boolean clientSpecified24HourTime) {
        picker.mIsClientSpecified24HourTime = clientSpecified24HourTime;
    }

    /**
     * Unlike the library, there is no show(), and the Builder has no setters or build(); nothing
     * here opens the dialog.
     */
    public static final class Builder {
        public final FragmentManager fm;
        public SlideDateTimeListener listener;
        public Date initialDate;
        public Date minDate;
        public Date maxDate;
        public boolean isClientSpecified24HourTime;
        public boolean is24HourTime;
        public int theme;
        public int indicatorColor;
        public int hour;
        public int minute;

        public Builder(FragmentManager fragmentManager) {
            fm = fragmentManager;
        }
    }
}
