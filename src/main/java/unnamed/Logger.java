/*
 * Static logging front end that writes to the Android log under ImageLoaderWrapper.TAG. Debug
 * messages pass only when debugEnabled is set, and every message also depends on loggingEnabled.
 * All levels funnel into println, which formats the message and, for a Throwable, appends its
 * stack trace.
 */
package unnamed;

import android.util.Log;

public final class Logger {

    /**
     * Both flags are volatile, so a change made on one thread is seen by logging calls on other
     * threads.
     */
    private static volatile boolean debugEnabled = false;
    private static volatile boolean loggingEnabled = true;

    /**
     * Turns on/off debug mode. Disabled by default.
     *
     * @param debugEnabled true to turn on debug mode, false to turn off.
     */
    public static void setDebugEnabled(boolean debugEnabled) {
        Logger.debugEnabled = debugEnabled;
    }

    /**
     * Log a message at the DEBUG level.
     */
    public static void debug(String format, Object... args) {
        if (debugEnabled) {
            println(Log.DEBUG, null, format, args);
        }
    }

    /**
     * Log a message at the INFO level.
     */
    public static void info(String format, Object... args) {
        println(Log.INFO, null, format, args);
    }

    /**
     * Log a message at the WARN level.
     */
    public static void warn(String format, Object... args) {
        println(Log.WARN, null, format, args);
    }

    /**
     * Logs the specified {@code Throwable} with stack trace
     * at the ERROR level.
     */
    public static void logThrowable(Throwable e) {
        // No format arguments are passed, so args is empty and format is null; println then falls
        // back to the Throwable's own message.
        println(Log.ERROR, e, null);
    }

    /**
     * Log a message at the ERROR level.
     */
    public static void error(String format, Object... args) {
        println(Log.ERROR, null, format, args);
    }

    private static void println(int priority, Throwable t,
                                String format, Object... args) {
        if (loggingEnabled) {
            String msg;
            // Formatting happens only when arguments are given, so a format containing % but no
            // arguments is logged unchanged.
            if (args.length > 0) {
                msg = String.format(format, args);
            } else {
                msg = format;
            }
            if (t != null) {
                if (msg == null) {
                    msg = t.getMessage();
                }
                // The output has two parts: the message (or t.getMessage() when no message was
                // given), then a newline and the full stack trace.
                msg = String.format("%1$s\n%2$s", msg, Log.getStackTraceString(t));
            }
            Log.println(priority, ImageLoaderWrapper.TAG, msg);
        }
    }


}
