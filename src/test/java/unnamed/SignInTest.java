/*
 * Drives the sign-in screen of the auth activity held by the test base and checks what follows:
 * the stored user, the device list in the test server's JSON data, toasts, alert dialogs and
 * progress dialogs. The device token comes from the stub.firebase.token system property. Tests
 * that set it rely on the After method to clear it, so later tests get the token used when the
 * property is unset.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.lanleren.food.R;
import com.lanleren.food.app.pikautils.Preference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Sign in with user name and password, and the device token. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AuthTestBase {

    @After
    public void restoreToken() {
        // Clearing, not restoring, means each test starts with the property unset.
        System.clearProperty("stub.firebase.token");
    }

    @Test
    public void rightPasswordRegistersTheDeviceAndOpensTheMainScreen() {
        // The email is given in mixed case while other tests use lower case, so sign-in must
        // succeed whatever the letter case; the expected user id is 1.
        signIn("Test@FoodApp.example", "secret123");
        assertMainScreenOpens();
        assertEquals("1", new Preference(activity).getUserId());
        assertTrue(new Preference(activity).isLoggedIn());
        // ORed over every device entry, so the check passes if any entry in any field holds the
        // token; an empty array leaves it false.
        boolean registered = false;
        for (JsonElement d : ServerTestSupport.server().data().getAsJsonArray("devices")) {
            registered |= d.toString().contains("stub-firebase-token-0001");
        }
        assertTrue(registered);
    }

    @Test
    public void withoutADeviceTokenTheMainScreenStillOpens() {
        // An empty token, not a missing one, is fed in here; sign-in must still go through.
        System.setProperty("stub.firebase.token", "");
        signIn("test@foodapp.example", "secret123");
        assertMainScreenOpens();
    }

    @Test
    public void wrongPasswordIsRefused() {
        signIn("test@foodapp.example", "not-the-password");
        String failed = activity.getString(R.string.login_failed_text);
        // The toast appears only after the server answers, so the test polls for it rather than
        // checking once.
        ServerTestSupport.waitUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // The sign-in fragment stays shown and the activity does not finish, so the user can try
        // again.
        assertTrue(activity.isFragmentShown);
        assertEquals(false, activity.isFinishing());
    }

    @Test
    public void emptyFieldsAreRefusedWithAnAlert() {
        // Both attempts run in one activity, so the second must raise its own alert after the
        // first.
        signIn("", "secret123");
        assertTrue(latestDialogShows(activity.getString(R.string.enter_userName)));
        signIn("test@foodapp.example", "");
        assertTrue(latestDialogShows(activity.getString(R.string.enter_password_)));
        assertTrue(activity.isFragmentShown);
    }

    @Test
    public void unreachableServerClosesTheDialogsAndSaysSo() throws IOException {
        // The fragment is taken before the server goes down so its progress dialog can be checked
        // after each failed attempt.
        SignInFragment fragment = (SignInFragment) shown();
        String noNetwork = activity.getString(R.string.no_network);
        ServerTestSupport.whileServerIsDown(() -> {
            signIn("test@foodapp.example", "secret123");
            assertEquals(false, fragment.progressDialog.isShowing());
            assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFragmentShown);

            // Resetting proves the next toast is new, not the one left by the first attempt.
            ShadowToast.reset();
            ((EditText) activity.findViewById(R.id.ET_Password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
            idle();
            assertEquals(false, fragment.progressDialog.isShowing());
            assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());

            // Fetching user data while the server is down must also leave the activity's own
            // progress dialog closed.
            activity.fetchUserData();
            assertEquals(false, activity.progressDialog.isShowing());
        });
    }
}
