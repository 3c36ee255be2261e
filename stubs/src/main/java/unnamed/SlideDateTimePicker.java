// STAND-IN for the SlideDateTimePicker library (served by no registry), with the short member
// names the app uses. The builder a holds: a fragment manager, b listener, c initial date,
// d minimum date, e maximum date, f 24-hour time given by the client, g 24-hour time, h theme,
// i indicator colour, j hour, k minute. The picker holds the same values (f hour, g minute,
// h 24-hour time given, i 24-hour time, j theme, k indicator colour).
package unnamed;

import android.support.v4.app.FragmentManager;

import java.util.Date;

public final class SlideDateTimePicker {
    public FragmentManager a;
    public DateTimeSelectListener b;
    public Date c;
    public Date d;
    public Date e;
    public int f;
    public int g;
    public boolean h;
    public boolean i;
    public int j;
    public int k;

    public SlideDateTimePicker(FragmentManager fragmentManager) {
        a = fragmentManager;
    }

    /**
     * Records whether the client chose the clock format itself.
     */
    public static void a(SlideDateTimePicker picker, boolean clientSpecified24HourTime) {
        picker.h = clientSpecified24HourTime;
    }

    public static final class a {
        public final FragmentManager a;
        public DateTimeSelectListener b;
        public Date c;
        public Date d;
        public Date e;
        public boolean f;
        public boolean g;
        public int h;
        public int i;
        public int j;
        public int k;

        public a(FragmentManager fragmentManager) {
            a = fragmentManager;
        }
    }
}
