/*
 * Walks sign-up through its two screens, a name and email form and then a country, password and
 * done step, and checks the created account in the test server's users array. It then signs in
 * again from a fresh activity. Validation tests check that errors land on the input layouts or the
 * password field and that the flow does not move on. New accounts use a nanoTime-based email so
 * they never clash with an email already stored.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanleren.food.R;
import com.lanleren.food.app.auth.AuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign up in two steps, then sign in with the same password. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends AuthTestBase {

    /**
     * Opens the first form from the sign-in screen, fills name and email, submits and returns the
     * second step; the cast fails if validation kept the first form shown.
     */
    private SignUpFragment stepTwo(String name, String email) {
        click(R.id.sign_up_text);
        assertTrue(shown() instanceof EmailSignupFragment);
        type(R.id.Et_fullname, name);
        type(R.id.Et_RegEmail, email);
        click(R.id.btn_reg);
        return (SignUpFragment) shown();
    }

    @Test
    public void newUserSignsUpAndCanSignInAgain() {
        String email = "new" + System.nanoTime() + "@example.com";
        SignUpFragment fragment = stepTwo("New Person", email);
        // Index 0 picks the first country; every done step in these tests picks one before the
        // password.
        pickCountry(fragment, 0);
        type(R.id.ET_Password, "pass1234");
        click(R.id.BTN_Done);
        assertMainScreenOpens();

        JsonObject user = null;
        // Keeps the last user whose email matches; if none matches, user stays null and the next
        // line throws.
        for (JsonElement u : ServerTestSupport.server().data().getAsJsonArray("users")) {
            if (email.equals(u.getAsJsonObject().get("UserEmail").getAsString())) {
                user = u.getAsJsonObject();
            }
        }
        assertEquals("New Person", user.get("FullName").getAsString());
        // The account made by email sign-up is stored with account type 1.
        assertEquals("1", user.get("AccountType").getAsString());

        // A new AuthActivity replaces the finished one so signIn works on a live screen with the
        // same password.
        activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        signIn(email, "pass1234");
        assertMainScreenOpens();
    }

    @Test
    public void shortNameAndBadEmailAreRefused() {
        click(R.id.sign_up_text);
        // The name is too short while the email is valid, so only the name error is expected
        // first.
        type(R.id.Et_fullname, "Al");
        type(R.id.Et_RegEmail, "someone@example.com");
        click(R.id.btn_reg);
        TextInputLayout nameLayout = activity.findViewById(R.id.fullName_text_input_layout);
        assertEquals(activity.getString(R.string.sign_up_full_name_error), nameLayout.getError());
        type(R.id.Et_fullname, "Alice");
        type(R.id.Et_RegEmail, "not-an-email");
        click(R.id.btn_reg);
        TextInputLayout emailLayout = activity.findViewById(R.id.email_text_input_layout);
        assertEquals(activity.getString(R.string.enter_valid_email), emailLayout.getError());
        // Neither bad input lets the flow move past the first form.
        assertTrue(shown() instanceof EmailSignupFragment);
    }

    @Test
    public void shortPasswordAndTakenEmailAreRefused() {
        SignUpFragment fragment = stepTwo("Test Again", "test@foodapp.example");
        pickCountry(fragment, 0);
        // abc is refused for length while abcdef passes the local check, so the second submit
        // reaches the email check instead.
        type(R.id.ET_Password, "abc");
        click(R.id.BTN_Done);
        EditText password = activity.findViewById(R.id.ET_Password);
        assertEquals(activity.getString(R.string.sign_up_password_error), password.getError());

        type(R.id.ET_Password, "abcdef");
        click(R.id.BTN_Done);
        // The taken-email message is compared as a literal rather than a string resource, and is
        // polled for since it arrives later.
        ServerTestSupport.waitUntil(() -> "This email is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown() instanceof SignUpFragment);
    }
}
