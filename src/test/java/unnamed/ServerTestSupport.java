/*
 * Holds one local FoodServer for the whole test JVM, plus the helpers the tests use around the
 * app's background requests. startServer creates the server on a free port on the first call and
 * publishes its address in the food.server system property; later calls return the same instance.
 * useCurrentApplication repoints the app's stored context and WebApiClient's preference at the
 * current test's application. waitUntil drives the Robolectric main looper between checks.
 * whileServerIsDown points the property at a port with no listener while some steps run.
 */
package unnamed;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanleren.food.app.pikautils.Preference;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import stubs.server.FoodServer;

/**
 * Starts the local server stand-in once per test JVM and points the app at it through the
 * food.server setting; waitUntil lets the app's background requests come back to the main thread.
 */
public final class ServerTestSupport {

    /**
     * Set once, under the class lock in startServer, and shared by every test class.
     */
    private static FoodServer server;

    private ServerTestSupport() {
    }

    public static synchronized FoodServer startServer() {
        if (server == null) {
            // Port 0 lets the system choose a free port, which port() then reports.
            server = FoodServer.start(0);
            System.setProperty("food.server", "http://127.0.0.1:" + server.port());
        }
        return server;
    }

    public static FoodServer server() {
        return startServer();
    }

    /**
     * Puts the test's application where the app's start puts it. WebApiClient keeps the Preference
     * of the first application it saw in a static field, while each Robolectric test has a new
     * application: the field is pointed at the current one.
     */
    public static void useCurrentApplication() {
        AppContextProvider.put(AppContextProvider.APP_CONTEXT, RuntimeEnvironment.getApplication());
        try {
            // The field is private and static, so reflection sets it with a null target.
            Field field = WebApiClient.class.getDeclaredField("preference");
            field.setAccessible(true);
            field.set(null, new Preference(RuntimeEnvironment.getApplication()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void waitUntil(BooleanSupplier condition) {
        // Polls for at most 30 s.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Idling the main looper first runs the callbacks that background requests posted, so
            // the condition gets a chance to become true.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition met on the last poll
            // still passes.
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 30 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Sets the interrupt flag again before failing, so the runner can still see it.
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }

    /** Runs steps with the app pointed at a local port where nothing listens: the server is down. */
    public static void whileServerIsDown(Runnable steps) throws IOException {
        String server = System.getProperty("food.server");
        // Takes a free port and closes the socket at once, so the app is pointed at a port with no
        // listener.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("food.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            steps.run();
        } finally {
            // The finally puts the old address back even when the steps throw.
            System.setProperty("food.server", server);
        }
    }
}
