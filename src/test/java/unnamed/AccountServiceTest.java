/*
 * Drives the sign-in Retrofit interface against the in-process test server. Each call gets a fresh
 * Answer callback, and its get blocks until the asynchronous reply or error arrives. The tests
 * cover account creation and password checks, the result codes of social sign-in, and device-id
 * removal. Side effects on devices are checked in the server's JSON data directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.lanleren.food.app.dal.client.DeleteDeviceIdAPI;
import com.lanleren.food.app.dal.client.UserSignInInterface;
import com.lanleren.food.models.SignInResponse;
import com.lanleren.food.models.SignUpResponse;
import com.lanleren.food.models.UserAccountData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The account service through the app's Retrofit interfaces against the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {

    private UserSignInInterface api;

    @Before
    public void setUp() {
        // The server is started and the application registered with it before the service is
        // created, so every call in a test has a server to reach.
        ServerTestSupport.startServer();
        ServerTestSupport.useCurrentApplication();
        api = ServiceProvider.createSignInService();
    }

    /** A Retrofit callback that keeps the answer (or the failure) for the test. */
    static final class Answer<T> implements Callback<T> {
        /**
         * Holds either the success body or the RetrofitError, so a single null check tells get
         * that a reply of either kind has come.
         */
        final AtomicReference<Object> value = new AtomicReference<>();

        @Override
        public void success(T t, Response response) {
            value.set(t);
        }

        @Override
        public void failure(RetrofitError error) {
            value.set(error);
        }

        @SuppressWarnings("unchecked")
        T get() {
            // Polls until either callback has stored something. A failure is rethrown, so the test
            // fails with the Retrofit error and not with a class cast.
            ServerTestSupport.waitUntil(() -> value.get() != null);
            if (value.get() instanceof RetrofitError) {
                throw (RetrofitError) value.get();
            }
            return (T) value.get();
        }
    }

    /**
     * Every password in these tests goes through this one helper with one key, so sign-up and
     * sign-in send it in the same form.
     */
    private static String encrypted(String password) throws Exception {
        return Crypto.encrypt("ENCRYPTION_KEY_PLACEHOLDER", password);
    }

    @Test
    public void signUpThenSignIn() throws Exception {
        Answer<SignInResponse> free = new Answer<>();
        // Result code 1 here means the address is still free; once sign-up has run, the same call
        // answers with the already-registered message.
        api.validateEmail("a", "1", "nadia@foodapp.example", free);
        assertEquals(1, free.get().getResult().getResult_code().intValue());

        Answer<SignUpResponse> created = new Answer<>();
        api.signUp("a", "1", "2", "Nadia K", "Bahrain", "17", "Android", "1", encrypted("pa55word"), "0",
                "nadia@foodapp.example", created);
        // Kept so that sign-in with the right password can be checked to return this same user.
        String userId = created.get().getUserID();
        assertEquals(1, created.get().getResult().getResult_code().intValue());

        Answer<SignInResponse> taken = new Answer<>();
        api.validateEmail("a", "1", "nadia@foodapp.example", taken);
        assertEquals("This email is already registered", taken.get().getResult().getResult_message());

        Answer<SignInResponse> signedIn = new Answer<>();
        api.signIn("a", "1", "nadia@foodapp.example", encrypted("pa55word"), signedIn);
        assertEquals(userId, signedIn.get().getUserDetails().getUserID());
        assertEquals("0", signedIn.get().getUserDetails().getPassStatus());

        Answer<SignInResponse> wrong = new Answer<>();
        api.signIn("a", "1", "nadia@foodapp.example", encrypted("guess"), wrong);
        // A wrong password still succeeds at the HTTP level: the body carries result code 0 and no
        // user details, so get does not throw.
        assertEquals(0, wrong.get().getResult().getResult_code().intValue());
        assertNull(wrong.get().getUserDetails());

        Answer<UserAccountData> account = new Answer<>();
        api.signInGetData("a", "1", "1", "nadia@foodapp.example", account);
        assertEquals("Nadia K", account.get().getUserDetails().getFullName());
    }

    @Test
    public void socialSignInFindsSignsUpOrLinks() throws Exception {
        Answer<SignInResponse> known = new Answer<>();
        // The social sign-in results traced here are as follows. A known social id returns its
        // user. An unknown one gives 2. Once an account with that email exists but is not linked,
        // it gives 3. After updateAccount links it with type 3, it gives 1.
        api.requestSignIn("a", "1", "fb-1001", "social@foodapp.example", "2", known);
        assertEquals("2", known.get().getUserDetails().getUserID());

        Answer<SignInResponse> unknown = new Answer<>();
        api.requestSignIn("a", "1", "g-77", "omar@foodapp.example", "3", unknown);
        assertEquals(2, unknown.get().getResult().getResult_code().intValue());

        Answer<SignUpResponse> created = new Answer<>();
        api.signUp("a", "1", "2", "Omar", "Saudi Arabia", "191", "Android", "1", encrypted("omar-pass"), "0",
                "omar@foodapp.example", created);
        // Only waits for sign-up to finish; get would rethrow a failure.
        created.get();

        Answer<SignInResponse> other = new Answer<>();
        api.requestSignIn("a", "1", "g-77", "omar@foodapp.example", "3", other);
        assertEquals(3, other.get().getResult().getResult_code().intValue());

        Answer<SignInResponse> linked = new Answer<>();
        api.updateAccount("a", "1", "g-77", "omar@foodapp.example", "3", linked);
        assertEquals("3", linked.get().getUserDetails().getAccountType());

        Answer<SignInResponse> again = new Answer<>();
        api.requestSignIn("a", "1", "g-77", "omar@foodapp.example", "3", again);
        assertEquals(1, again.get().getResult().getResult_code().intValue());
    }

    @Test
    public void logoutRemovesTheRegisteredDevice() {
        new com.lanleren.food.app.pikautils.Preference(RuntimeEnvironment.getApplication()).setUserId("2");
        WebApiClient.registerDeviceId("device-token-1");
        assertTrue(hasDevice("device-token-1"));

        // The endpoint goes through AppUtils.serverUrl, and the check on the local server's data
        // afterwards shows that the request lands there.
        DeleteDeviceIdAPI deleteApi = new RestAdapter.Builder()
                .setEndpoint(AppUtils.serverUrl("https://www.food-service.example/api/ws/"))
                .build().create(DeleteDeviceIdAPI.class);
        Answer<SignInResponse> removed = new Answer<>();
        deleteApi.deleteDeviceId("a", "10330", "device-token-1", removed);
        assertEquals(1, removed.get().getResult().getResult_code().intValue());
        assertFalse(hasDevice("device-token-1"));
    }

    /**
     * Scans the server's devices array for an entry whose deviceId equals id; an entry without
     * that field would throw.
     */
    private static boolean hasDevice(String id) {
        for (JsonElement e : ServerTestSupport.server().data().getAsJsonArray("devices")) {
            if (id.equals(e.getAsJsonObject().get("deviceId").getAsString())) {
                return true;
            }
        }
        return false;
    }
}
