/*
 * getInstance creates the single holder lazily on first use. close clears the session but keeps
 * the holder. reset drops the holder, so the next getInstance builds a new one. Nothing in this
 * class assigns currentSession anything but null, so a fresh holder has no session.
 */
package unnamed;

/**
 * Holds the current login session, if any. logout() closes and resets it.
 */
public final class AppSessionHolder {
    private static AppSessionHolder instance;
    private Object currentSession;

    public static AppSessionHolder getInstance() {
        if (instance == null) {
            instance = new AppSessionHolder();
        }
        return instance;
    }

    public Object getCurrentSession() {
        return currentSession;
    }

    public void close() {
        currentSession = null;
    }

    public static void reset() {
        instance = null;
    }
}
