// STAND-IN for the SlideDateTimePicker library's listener (the library is served by no registry).
// Only the members the app uses: onDateTimeSet with the chosen date, onDateTimeCancel when the
// picker is closed.
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

public abstract class SlideDateTimeListener {
    public abstract void onDateTimeSet(Date date);

    public void onDateTimeCancel() {
    }
}
