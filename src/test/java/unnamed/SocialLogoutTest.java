/*
 * Signs in through the Facebook button with account properties set, then opens the main screen,
 * moves to its settings tab and confirms logout. Before the main activity is built, the
 * language-dialog flag, an English locale and a default country are stored, so the main screen
 * starts with them already set. The After method clears both account properties so the other tests
 * see them unset.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.facebook.AccessToken;
import com.lanleren.food.R;
import com.lanleren.food.app.main.LauncherActivityNew;
import com.lanleren.food.app.pikautils.Preference;
import com.lanleren.food.pikafood.activity.PikaFoodMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/**
 * Logout of a Facebook account from the settings tab: the device id is removed on the server,
 * Facebook is signed out, and the launcher opens with no user stored.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialLogoutTest extends AuthTestBase {

    @After
    public void clearAccount() {
        System.clearProperty("stub.facebook.id");
        System.clearProperty("stub.facebook.email");
    }

    @Test
    public void facebookUserLogsOutToTheLauncher() {
        System.setProperty("stub.facebook.id", "fb-1001");
        System.setProperty("stub.facebook.email", "social@foodapp.example");
        socialSignIn(R.id.fb_login);
        assertMainScreenOpens();
        // A current Facebook token must exist here so the later null check proves logout cleared
        // it.
        assertNotNull(AccessToken.getCurrentAccessToken());

        Preference prefs = new Preference(activity);
        prefs.setLanguageDialogShown();
        prefs.setLocalePrefs(new Locale("en"));
        // AppPreferences is set up with a context before the static saveDefaultCountry call.
        AppPreferences.getInstance(activity);
        AppPreferences.saveDefaultCountry("Bahrain", "17");
        PikaFoodMainActivity main = Robolectric.buildActivity(PikaFoodMainActivity.class).setup().get();
        main.findViewById(R.id.settingTab).performClick();
        idle();
        // Clicking the tab only queues the change; after idle the settings fragment is the one in
        // the container.
        SettingsFragment settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        settings.getView().findViewById(R.id.logoutRl).performClick();
        idle();
        // The confirm button of the logout dialog carries the logout title text.
        clickDialogButton(main.getString(R.string.logout_title));

        // Logout ends after server work, so the test waits for the activity to finish before
        // reading the started intent.
        ServerTestSupport.waitUntil(main::isFinishing);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LauncherActivityNew.class.getName(), next.getComponent().getClassName());
        assertNull(AccessToken.getCurrentAccessToken());
        // An empty user id and a false logged-in flag show the stored user was removed.
        assertEquals("", new Preference(main).getUserId());
        assertFalse(new Preference(main).isLoggedIn());
        // The token registered at sign-in is gone from the server's device list.
        assertFalse(ServerTestSupport.server().data().getAsJsonArray("devices").toString().contains("stub-firebase-token-0001"));
    }
}
