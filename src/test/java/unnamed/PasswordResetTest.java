/*
 * Walks through the forgot-password flow on AuthActivity. It asks for a security code by email and
 * refuses an unknown email. It then signs in with the code, which forces a new password before the
 * main screen opens. The activity field and the shared steps (click, type, shown, signIn,
 * latestDialogShows, assertMainScreenOpens) come from AuthTestBase.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanleren.food.R;
import com.lanleren.food.app.auth.AuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Forgot password (security code), then the forced reset. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest extends AuthTestBase {

    /**
     * Returns the code shown on screen; the wait ends once the server has answered and the text is
     * six characters long.
     */
    private String askForCode(String email) {
        click(R.id.forgot_password_text);
        assertTrue(shown() instanceof ForgotPasswordFragment);
        type(R.id.Et_Email, email);
        click(R.id.btn_reset);
        TextView code = activity.findViewById(R.id.secuirtycodeTV);
        ServerTestSupport.waitUntil(() -> code.getText().length() == 6);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.securitycodeREL).getVisibility());
        return code.getText().toString();
    }

    @Test
    public void unknownEmailIsRefused() {
        click(R.id.forgot_password_text);
        type(R.id.Et_Email, "nobody@example.com");
        click(R.id.btn_reset);
        String notFound = activity.getString(R.string.email_not_found);
        ServerTestSupport.waitUntil(() -> latestDialogShows(notFound));
        // For an unknown email, the code area stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.securitycodeREL).getVisibility());
    }

    @Test
    public void securityCodeSignsInToAForcedResetThenTheNewPasswordWorks() throws Exception {
        String code = askForCode("sara@foodapp.example");
        // The server keeps sent mails in its data, and the code shown must appear in one of them.
        assertTrue(ServerTestSupport.server().data().getAsJsonArray("mails").toString().contains(code));

        // A fresh AuthActivity signs in with the code used as the password.
        activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        signIn("sara@foodapp.example", code);
        ServerTestSupport.waitUntil(() -> shown() instanceof ResetPasswordFragment);

        // A three-character password is refused on the screen with a dialog.
        type(R.id.ET_Password, "abc");
        click(R.id.btn_reset);
        assertTrue(latestDialogShows(activity.getString(R.string.password_short_error_title)));

        type(R.id.ET_Password, "sara-new-pass");
        click(R.id.btn_reset);
        assertMainScreenOpens();
        // Index 2 of the users list is taken as this user. Its stored password must be the
        // encrypted new one, and its PassStatus back at 0.
        JsonObject sara = ServerTestSupport.server().data().getAsJsonArray("users").get(2).getAsJsonObject();
        assertEquals(Crypto.encrypt("ENCRYPTION_KEY_PLACEHOLDER", "sara-new-pass"), sara.get("password").getAsString());
        assertEquals("0", sara.get("PassStatus").getAsString());

        // A second fresh sign-in shows the new password now works on its own.
        activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        signIn("sara@foodapp.example", "sara-new-pass");
        assertMainScreenOpens();
    }
}
