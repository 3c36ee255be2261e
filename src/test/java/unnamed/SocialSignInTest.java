/*
 * Exercises the Facebook and Google buttons against the test server. The cases are a new Google
 * account that must finish sign-up and later signs in directly, a known Facebook account, and a
 * Facebook email already held by another account, which is linked once the user confirms. The last
 * two cases are a Google account with an empty id and a cancelled Google result. The After method
 * clears the id, name, email and photo keys for both providers so each test starts with none set.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanleren.food.R;
import com.lanleren.food.app.auth.AuthActivity;
import com.lanleren.food.app.pikautils.Preference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Facebook and Google sign-in through signInWithServer's outcomes (0 error, 1 signed in, 2 finish
 * sign-up, 3 link the account). The stand-ins report the local test account set in the
 * stub.facebook.* / stub.google.* properties.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest extends AuthTestBase {

    @After
    public void clearAccounts() {
        for (String key : new String[]{"id", "name", "email", "photo"}) {
            System.clearProperty("stub.facebook." + key);
            System.clearProperty("stub.google." + key);
        }
    }

    @Test
    public void newGoogleAccountFinishesSignUpThenSignsInDirectly() {
        // A unique email makes the Google account unknown to the server, so the first sign-in
        // leads to the sign-up step.
        String email = "g" + System.nanoTime() + "@example.com";
        System.setProperty("stub.google.id", "google-" + email);
        System.setProperty("stub.google.email", email);
        // The photo URL points at an image on the local test server's port, so the profile bitmap
        // can be loaded and checked.
        System.setProperty("stub.google.photo", "http://127.0.0.1:" + ServerTestSupport.server().port() + "/images/item_burger.png");
        socialSignIn(R.id.google_login);
        // Waits for the server answer that switches the screen to the sign-up fragment.
        ServerTestSupport.waitUntil(() -> shown() instanceof SignUpFragment);
        assertNotNull(activity.socialLoginManager.profileBitmap);
        pickCountry((SignUpFragment) shown(), 0);
        type(R.id.ET_Password, "google-pass");
        click(R.id.BTN_Done);
        assertMainScreenOpens();

        // From a fresh activity the same Google account is now known, so it reaches the main
        // screen directly and is stored with account type 3.
        activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        socialSignIn(R.id.google_login);
        assertMainScreenOpens();
        assertEquals("3", new Preference(activity).getAccountType());
    }

    @Test
    public void knownFacebookAccountSignsIn() {
        System.setProperty("stub.facebook.id", "fb-1001");
        System.setProperty("stub.facebook.email", "social@foodapp.example");
        socialSignIn(R.id.fb_login);
        assertMainScreenOpens();
        // fb-1001 with this email belongs to the seeded user whose id is 2.
        assertEquals("2", new Preference(activity).getUserId());
    }

    @Test
    public void facebookEmailOfAnotherAccountIsLinkedOnConfirm() {
        String email = "link" + System.nanoTime() + "@example.com";
        JsonArray users = ServerTestSupport.server().data().getAsJsonArray("users");
        // A deep copy of the first user, given a new id and this email, is added to the same array
        // the server reads, so the Facebook email now belongs to another account.
        JsonObject user = users.get(0).getAsJsonObject().deepCopy();
        user.addProperty("UserID", "900");
        user.addProperty("UserEmail", email);
        users.add(user);
        System.setProperty("stub.facebook.id", "fb-link");
        System.setProperty("stub.facebook.email", email);

        socialSignIn(R.id.fb_login);
        String ask = activity.getString(R.string.link_account_desc);
        // Waits for the link-account question before pressing yes.
        ServerTestSupport.waitUntil(() -> latestDialogShows(ask));
        clickDialogButton(activity.getString(R.string.dialog_yes));
        assertMainScreenOpens();
        // user is the very object in the server's array, so the social id written on linking shows
        // up on it.
        assertEquals("fb-link", user.get("SocialID").getAsString());
    }

    @Test
    public void googleAccountWithoutIdIsRefused() {
        // An empty id, not an unset one, drives the refusal.
        System.setProperty("stub.google.id", "");
        socialSignIn(R.id.google_login);
        // A toast reading Error is polled for, and the activity must stay open.
        ServerTestSupport.waitUntil(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, activity.isFinishing());
    }

    @Test
    public void cancelledGoogleSignInIsReported() {
        // Access is revoked before the click, and the test expects the click to start an activity
        // for result, which it then answers.
        Auth.GoogleSignInApi.revokeAccess(null);
        click(R.id.google_login);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Answering with RESULT_CANCELED and no data must raise the failure toast and keep the
        // activity open.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Google SignIn Failed", ShadowToast.getTextOfLatestToast());
        assertEquals(false, activity.isFinishing());
    }
}
