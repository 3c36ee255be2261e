/*
 * Runs WebApiClient's static calls under Robolectric against the local food server. Each test
 * checks both what a call returns and the server's live JSON store, reading its users and mails
 * lists directly. setUp starts the server and binds the Robolectric application before every test.
 * The password test keeps this order: reachability and mail lookup, storing a security code,
 * recording the mail, signing in with the code, then resetting the password for the user id put
 * into Preference.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.lanleren.food.app.pikautils.Preference;
import com.lanleren.food.models.SignInResponse;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The device and mail services through WebApiClient (their odd "&amp;"-joined addresses) against the
 * local server: the forgotten-password round trip, name, password and device.
 */
@RunWith(RobolectricTestRunner.class)
public class WebApiClientTest {

    private Context context;

    @Before
    public void setUp() {
        ServerTestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        ServerTestSupport.useCurrentApplication();
    }

    /**
     * Finds a user in the server's live store by UserID; a missing one throws AssertionError, so
     * the test fails instead of going on with null.
     */
    private static JsonObject user(String id) {
        for (com.google.gson.JsonElement e : ServerTestSupport.server().data().getAsJsonArray("users")) {
            if (id.equals(e.getAsJsonObject().get("UserID").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no user " + id);
    }

    /**
     * Encrypts the password with the same key text the server uses, since the server compares
     * encrypted strings.
     */
    private static SignInResponse signIn(String email, String password) throws Exception {
        AccountServiceTest.Answer<SignInResponse> answer = new AccountServiceTest.Answer<>();
        ServiceProvider.createSignInService().signIn("a", "1", email,
                Crypto.encrypt("ENCRYPTION_KEY_PLACEHOLDER", password), answer);
        return answer.get();
    }

    @Test
    public void forgottenPasswordIsResetWithTheMailedCode() throws Exception {
        assertTrue(WebApiClient.checkServerConnection());
        assertNull(WebApiClient.checkMail("nobody@foodapp.example"));
        assertEquals("sara@foodapp.example", WebApiClient.checkMail("sara@foodapp.example"));

        WebApiClient.changePassword("sara@foodapp.example", "K4Q9Z1");
        WebApiClient.fetchMailTemplate("sara@foodapp.example");
        com.google.gson.JsonArray mails = ServerTestSupport.server().data().getAsJsonArray("mails");
        // The server appends each recorded mail, so the last entry is the one fetchMailTemplate
        // just produced.
        JsonObject mail = mails.get(mails.size() - 1).getAsJsonObject();
        assertEquals("sara@foodapp.example", mail.get("to").getAsString());
        assertTrue(mail.get("body").getAsString().contains("K4Q9Z1"));

        // Signing in with the code asks for a new password.
        assertEquals("1", signIn("sara@foodapp.example", "K4Q9Z1").getUserDetails().getPassStatus());
        new Preference(context).setUserId("3");
        WebApiClient.resetPassword(Crypto.encrypt("ENCRYPTION_KEY_PLACEHOLDER", "new-sara"));
        assertEquals("0", signIn("sara@foodapp.example", "new-sara").getUserDetails().getPassStatus());
        // The reset removes the stored code, so signing in with it now gets result code 0.
        assertEquals(0, signIn("sara@foodapp.example", "K4Q9Z1").getResult().getResult_code().intValue());
    }

    @Test
    public void nameAndPasswordOfTheSignedInUser() throws Exception {
        new Preference(context).setUserId("1");
        assertEquals("1", new JSONObject(WebApiClient.updateName("Test User Two")).getString("result_code"));
        assertEquals("Test User Two", user("1").get("FullName").getAsString());

        // A wrong old password is refused.
        assertEquals("0", WebApiClient.changeUserPassword("x", "not-the-old-one"));
        String old = Crypto.encrypt("ENCRYPTION_KEY_PLACEHOLDER", "secret123");
        // Giving the current encrypted password as both arguments passes the check but leaves the
        // stored password as it was.
        assertEquals("1", WebApiClient.changeUserPassword(old, old));
        WebApiClient.updateName("Test User");
    }
}
