// STAND-IN for the SlideDateTimePicker library's listener (the library is served by no registry).
// Only the members the app uses: onDateSet with the chosen date, onCancel when the picker is closed.
package unnamed;

import java.util.Date;

public abstract class DateTimeSelectListener {
    public abstract void onDateSet(Date date);

    public void onCancel() {
    }
}
