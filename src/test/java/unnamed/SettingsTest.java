/*
 * Checks each row of the settings tab of PikaFoodMainActivity against the local server: country,
 * language, name, password, addresses, notifications, support, order status and logout.
 * signInAndOpenSettings adds a new user with two addresses straight into the server's data and
 * signs in through AuthActivity. It then stores English and Bahrain as the starting preferences,
 * builds the main activity and opens its settings tab. Helpers click rows, idle the looper, read
 * the shown fragment and follow the next started activity, and tests read the server's JSON to
 * confirm what was saved. The default Locale captured at construction is restored after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.ServerTestSupport.waitUntil;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanleren.food.R;
import com.lanleren.food.app.auth.AuthActivity;
import com.lanleren.food.app.main.LauncherActivityNew;
import com.lanleren.food.app.pikautils.Preference;
import com.lanleren.food.pikafood.activity.PikaFoodMainActivity;
import com.lanleren.food.pikafood.model.CountryListBean;
import com.lanleren.food.pikafood.model.StoreEntityBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Locale;
import java.util.Scanner;

/**
 * Each row of the settings tab, used as a new user would, against the local server. Every
 * test adds a user of its own (two Bahrain addresses, one with block "0") and signs in through
 * AuthActivity, then opens the SETTINGS tab of PikaFoodMainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Static, so ids keep rising across tests in the JVM; the first user is 9301.
     */
    private static int lastUser = 9300;
    private PikaFoodMainActivity main;
    private SettingsFragment settings;
    private JsonObject user;

    /**
     * Captured when JUnit constructs the test instance, before setUp runs.
     */
    private final Locale startLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(startLocale);
    }

    @Before
    public void signInAndOpenSettings() throws Exception {
        ServerTestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Runs before the sign-in request, so the app's client reads this test's application and
        // not one from an earlier test.
        ServerTestSupport.useCurrentApplication();
        StoreEntityBean.setInstance(null);

        String id = String.valueOf(++lastUser);
        user = new JsonObject();
        user.addProperty("UserID", id);
        user.addProperty("UserEmail", "settings" + id + "@foodapp.example");
        // Stored in the encrypted form, so that signing in with secret123 matches it.
        user.addProperty("password", Crypto.encrypt("ENCRYPTION_KEY_PLACEHOLDER", "secret123"));
        user.addProperty("FullName", "Settings Tester");
        user.addProperty("Country", "Bahrain");
        user.addProperty("CountryId", "17");
        user.addProperty("AccountType", "1");
        user.addProperty("PassStatus", "0");
        user.addProperty("UserStatus", "1");
        data("users").add(user);
        // Address ids are the user id followed by the block, for example 9301338 and 93010; the
        // second address has block 0.
        addAddress(id, "Home", "338");
        addAddress(id, "Flat", "0");

        // Sign-in comes before the main activity is built, so the main screen starts with this
        // user signed in.
        signIn(user.get("UserEmail").getAsString(), "secret123");
        Preference prefs = new Preference(app);
        prefs.setLanguageDialogShown();
        // English is stored first, so the language dialog ticks item 0.
        prefs.setLocalePrefs(new Locale("en"));
        AppPreferences.getInstance(app);
        AppPreferences.saveDefaultCountry("Bahrain", "17");
        main = Robolectric.buildActivity(PikaFoodMainActivity.class).setup().get();
        main.findViewById(R.id.settingTab).performClick();
        settings = (SettingsFragment) shown();
        // Drops the intents started while building, so nextActivity sees only what a test
        // triggers.
        shadowOf(main).clearNextStartedActivities();
    }

    private static com.google.gson.JsonArray data(String name) {
        return ServerTestSupport.server().data().getAsJsonArray(name);
    }

    private static void addAddress(String userId, String title, String block) {
        JsonObject a = new JsonObject();
        a.addProperty("addressId", userId + block);
        a.addProperty("userId", userId);
        a.addProperty("addressTitle", title);
        a.addProperty("countryId", "17");
        a.addProperty("cityId", "1");
        a.addProperty("locationId", "101");
        a.addProperty("block", block);
        a.addProperty("street", "Road 1");
        a.addProperty("buildingName", "Villa 1");
        a.addProperty("floor", "1");
        a.addProperty("landmark", "");
        a.addProperty("phoneCode", "+973");
        a.addProperty("contactNumber", "33001122");
        data("addresses").add(a);
    }

    private static AuthActivity signIn(String email, String password) {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        ((TextView) auth.findViewById(R.id.ET_Username)).setText(email);
        ((TextView) auth.findViewById(R.id.ET_Password)).setText(password);
        auth.findViewById(R.id.btn_sign_in).performClick();
        waitUntil(auth::isFinishing);
        return auth;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        // Idles first, so pending fragment transactions are committed before the lookup.
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void click(int row) {
        settings.getView().findViewById(row).performClick();
        idle();
    }

    /**
     * Reads a saved address field straight from the server's data; it returns null when no address
     * has that id.
     */
    private String serverAddress(String addressId, String key) {
        for (JsonElement e : data("addresses")) {
            if (addressId.equals(e.getAsJsonObject().get("addressId").getAsString())) {
                return e.getAsJsonObject().get(key).getAsString();
            }
        }
        return null;
    }

    private String nextActivity() {
        Intent next = shadowOf(main).getNextStartedActivity();
        // Returns null when nothing was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Depth-first search for the first TextView whose text equals text; it returns null when there
     * is none.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void changeCountryStoresItClearsCityPlaceAndFiltersAndRestarts() {
        // Seeds a city, a place and a filter value that the country change must clear; the filter
        // value is reset to 50000.
        AppPreferences.putString(AppPreferences.keyCityId, "1");
        AppPreferences.putString(AppPreferences.keyPlaceId, "101");
        AppPreferences.putInt(AppPreferences.keyEndValue, 8);
        click(R.id.changeCountry);
        // The dialog shows only after the country list has loaded.
        waitUntil(() -> settings.countryDialog != null && settings.countryDialog.isShowing());
        CountryListBean countries = StoreEntityBean.getInstance().getCountryListBean();
        int saudi = 0;
        // The index in the stored country list is used as the dialog position; a missing 191 runs
        // off the end of the list.
        while (!"191".equals(countries.getCountry().get(saudi).getCountryId())) {
            saudi++;
        }
        ((ListView) settings.countryDialog.findViewById(R.id.dialogList)).performItemClick(null, saudi, saudi);
        // The change restarts the app, so the main activity finishes.
        waitUntil(main::isFinishing);
        assertEquals(LauncherActivityNew.class.getName(), nextActivity());
        assertEquals("191", AppPreferences.getDefaultCountryId());
        assertEquals("", AppPreferences.getString(AppPreferences.keyCityId));
        assertEquals("", AppPreferences.getString(AppPreferences.keyPlaceId));
        assertEquals(50000, AppPreferences.getInt(AppPreferences.keyEndValue));
        // user is the same JsonObject the server holds, so the check relies on the server updating
        // that object in place.
        assertEquals("191", user.get("CountryId").getAsString());
    }

    @Test
    public void languageDialogTicksTheCurrentOneAndAnotherRestartsInArabic() {
        click(R.id.changeLanguage);
        AlertDialog dialog = (AlertDialog) ((LocaleChoiceDialog) main.getSupportFragmentManager()
                .findFragmentByTag("SelectLanguageSettingsDialog")).getDialog();
        // English is ticked because setUp stored it as the locale.
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        // Item 1 is the other language, which the restarted activity shows as Arabic.
        dialog.getListView().setItemChecked(1, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("ar", new Preference(main).getLocalePrefs().getLanguage());
        assertEquals(LauncherActivityNew.class.getName(), nextActivity());
        // A newly built activity picks up the saved locale, so this string comes from the Arabic
        // resources.
        PikaFoodMainActivity restarted = Robolectric.buildActivity(PikaFoodMainActivity.class).setup().get();
        assertEquals("الإعدادات", restarted.getString(R.string.setting_title));
    }

    @Test
    public void theSameLanguageAgainRestartsNothing() {
        click(R.id.changeLanguage);
        AlertDialog dialog = (AlertDialog) ((LocaleChoiceDialog) main.getSupportFragmentManager()
                .findFragmentByTag("SelectLanguageSettingsDialog")).getDialog();
        // Confirming the language already ticked leaves the locale as it was and starts nothing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("en", new Preference(main).getLocalePrefs().getLanguage());
        assertNull(nextActivity());
    }

    @Test
    public void changeNameRefusesAnEmptyNameThenStoresAndShowsTheNewOne() {
        click(R.id.changenameRl);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.name_edit);
        assertEquals("Settings Tester", name.getText().toString());
        name.setText("");
        // An empty name is refused with a toast while the dialog stays open.
        dialog.findViewById(R.id.save_button).performClick();
        assertEquals(main.getString(R.string.enter_your_name), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        name.setText("Renamed Tester");
        dialog.findViewById(R.id.save_button).performClick();
        assertFalse(dialog.isShowing());
        // The new name reaches USER_DETAILS only after the server accepts it.
        waitUntil(() -> "Renamed Tester".equals(
                AppContextProvider.get(AppContextProvider.USER_DETAILS).getFullName()));
        assertEquals("Renamed Tester", user.get("FullName").getAsString());
        // Reopening the dialog shows the saved name as its starting text.
        click(R.id.changenameRl);
        EditText again = ShadowDialog.getLatestDialog().findViewById(R.id.name_edit);
        assertEquals("Renamed Tester", again.getText().toString());
    }

    @Test
    public void aNameTheServerDoesNotTakeStaysUnsavedAndIsReported() {
        // With the user removed from the server's data, the name change fails on the server.
        data("users").remove(user);
        click(R.id.changenameRl);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name_edit)).setText("Renamed Tester");
        dialog.findViewById(R.id.save_button).performClick();
        String failed = main.getString(R.string.something_went_wrong);
        waitUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // The local copy keeps the old name after the failure.
        assertEquals("Settings Tester", AppContextProvider.get(AppContextProvider.USER_DETAILS).getFullName());
    }

    private ChangePasswordFragment changePassword(String oldPassword, String newPassword) {
        // Opens the form only when settings is shown, so a second call reuses the form still open
        // after a refused attempt.
        if (shown() instanceof SettingsFragment) {
            click(R.id.changepassRl);
        }
        ChangePasswordFragment fragment = (ChangePasswordFragment) shown();
        ((EditText) fragment.getView().findViewById(R.id.oldPasswordEt)).setText(oldPassword);
        ((EditText) fragment.getView().findViewById(R.id.newPasswordEt)).setText(newPassword);
        fragment.getView().findViewById(R.id.changePasswordBtn).performClick();
        return fragment;
    }

    @Test
    public void changedPasswordThenSignsIn() {
        changePassword("secret123", "fresh4567");
        String changed = main.getString(R.string.password_changed);
        waitUntil(() -> changed.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown() instanceof SettingsFragment);
        AuthActivity auth = signIn(user.get("UserEmail").getAsString(), "fresh4567");
        assertEquals(PikaFoodMainActivity.class.getName(),
                shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongOldPasswordOrAShortNewOneIsRefused() throws Exception {
        // A short new password is refused before any request, so the toast is there at once.
        changePassword("secret123", "abc");
        assertEquals(main.getString(R.string.password_short_error_desc), ShadowToast.getTextOfLatestToast());
        // A wrong old password needs a server round trip before its toast.
        changePassword("not-mine", "fresh4567");
        String failed = main.getString(R.string.password_change_failed);
        waitUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // The server still holds the encrypted old password.
        assertEquals(Crypto.encrypt("ENCRYPTION_KEY_PLACEHOLDER", "secret123"), user.get("password").getAsString());
    }

    private AddressFragment openAddress(int position) {
        click(R.id.addressDetailRl);
        ListView list = shown().getView().findViewById(R.id.addressListView);
        // The two addresses from setUp; position 0 is the one with block 338.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, position, position);
        return (AddressFragment) shown();
    }

    @Test
    public void addressDetailsEditsAnAddressWithThePlacePicker() {
        String id = user.get("UserID").getAsString() + "338";
        AddressFragment form = openAddress(0);
        assertEquals("338", form.blockView.getText().toString());
        form.placeView.performClick();
        waitUntil(() -> form.placeDialog != null && form.placeDialog.isShowing());
        ((ListView) form.placeDialog.findViewById(R.id.dialogList)).performItemClick(null, 1, 1);
        // Picks the second place, which is saved as locationId 102.
        idle();
        ((EditText) form.getView().findViewById(R.id.streetNoEt)).setText("Road 77");
        form.doneView.performClick();
        // Waits on the server's data, not on the screen, to confirm the save.
        waitUntil(() -> "Road 77".equals(serverAddress(id, "street")));
        assertEquals("102", serverAddress(id, "locationId"));
        waitUntil(() -> shown() instanceof SettingsFragment);
    }

    @Test
    public void anAddressWithBlockZeroCanBeUpdated() {
        String id = user.get("UserID").getAsString() + "0";
        AddressFragment form = openAddress(1);
        // Block 0 hides the block field.
        assertEquals(View.GONE, form.blockView.getVisibility());
        ((EditText) form.getView().findViewById(R.id.streetNoEt)).setText("Road 99");
        form.doneView.performClick();
        waitUntil(() -> "Road 99".equals(serverAddress(id, "street")));
        // The block stays 0 after the update.
        assertEquals("0", serverAddress(id, "block"));
    }

    private static void pick(SearchableListDialog picker, int index) {
        ((ListView) picker.findViewById(R.id.dialogList)).performItemClick(null, index, index);
        idle();
    }

    @Test
    public void anAddressMovedToACountryWithoutBlocksIsSavedWithBlockZero() {
        String id = user.get("UserID").getAsString() + "338";
        AddressFragment form = openAddress(0);
        form.countryView.performClick();
        waitUntil(() -> form.countryDialog != null && form.countryDialog.isShowing());
        // The country at position 1 has no blocks, so the block field hides.
        pick(form.countryDialog, 1);
        assertEquals(View.GONE, form.blockView.getVisibility());
        form.cityView.performClick();
        waitUntil(() -> form.cityDialog != null && form.cityDialog.isShowing());
        pick(form.cityDialog, 0);
        form.placeView.performClick();
        waitUntil(() -> form.placeDialog != null && form.placeDialog.isShowing());
        pick(form.placeDialog, 0);
        form.doneView.performClick();
        waitUntil(() -> "191".equals(serverAddress(id, "countryId")));
        // Moved to country 191, the address is saved with block 0.
        assertEquals("0", serverAddress(id, "block"));
    }

    @Test
    public void notificationsSwitchHoldsTheGcmFlagAndAboutAndTermsShowTheirText() {
        Preference prefs = new Preference(main);
        click(R.id.notificationRl);
        Switch gcm = shown().getView().findViewById(R.id.notificationSwitch);
        // The switch mirrors the stored flag, and each tap writes the new state back.
        assertEquals(prefs.isGcmOn(), gcm.isChecked());
        gcm.performClick();
        assertEquals(gcm.isChecked(), prefs.isGcmOn());
        gcm.performClick();
        assertEquals(gcm.isChecked(), prefs.isGcmOn());

        // Back returns to settings; the field is read again because click goes through it.
        main.onBackPressed();
        settings = (SettingsFragment) shown();
        click(R.id.aboutRl);
        assertTrue(shown() instanceof AboutFragment);
        assertEquals(main.getString(R.string.about_text), ((TextView) shown().getView().findViewById(R.id.aboutText)).getText().toString());
        main.onBackPressed();
        settings = (SettingsFragment) shown();
        click(R.id.termsRl);
        assertEquals(main.getString(R.string.terms_text), ((TextView) shown().getView().findViewById(R.id.termsText)).getText().toString());
    }

    @Test
    public void inviteSharesTheInviteMessage() {
        click(R.id.inviteRl);
        // Invite starts an ACTION_SEND intent carrying the invite message.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.invite_message), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void supportLoadsItsPageFromTheLocalServerAndOpensLinksByScheme() throws Exception {
        click(R.id.supportRl);
        SupportFragment support = (SupportFragment) shown();
        WebView web = support.getView().findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The support page is served from the address stored in food.server.
        assertEquals(System.getProperty("food.server") + "/support/support.html", url);
        // The \A delimiter makes the whole stream one token, so next reads the entire page.
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("support@foodapp.example"));
        }

        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // tel: links are handled by the client and start a dial intent.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:+97317000000"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(main).getNextStartedActivity().getAction());
        // A mailto link becomes an email intent addressed to the address in the link.
        client.shouldOverrideUrlLoading(web, "mailto:support@foodapp.example?subject=Help");
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals("message/rfc822", mail.getType());
        assertEquals("support@foodapp.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // http links open outside the WebView.
        client.shouldOverrideUrlLoading(web, "http://www.foodapp.example/");
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        // https links load in the WebView itself.
        client.shouldOverrideUrlLoading(web, "https://www.foodapp.example/faq");
        assertEquals("https://www.foodapp.example/faq", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void supportWithoutNetworkShowsTheMessage() {
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so the support row does not open its screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(R.id.supportRl);
        assertTrue(shown() instanceof SettingsFragment);
        // The message may show in a view of the window or as a toast; either passes.
        assertTrue(withText(main.getWindow().getDecorView(), main.getString(R.string.no_network)) != null
                || main.getString(R.string.no_network).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void orderStatusOpensTheOrdersStatusScreen() {
        // Copies the first seeded order for this user, with orderId 8 followed by the user id;
        // deepCopy leaves the seeded order unchanged.
        JsonObject order = data("orders").get(0).getAsJsonObject().deepCopy();
        order.addProperty("orderId", "8" + user.get("UserID").getAsString());
        order.addProperty("userId", user.get("UserID").getAsString());
        data("orders").add(order);
        click(R.id.orderStatusRl);
        waitUntil(() -> shown() instanceof OrderStatusFragment);
    }

    @Test
    public void logoutReturnsToTheLauncherWithNoUserStored() {
        click(R.id.logoutRl);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm button is found by its text.
        withText(confirm.getWindow().getDecorView(), main.getString(R.string.logout_title)).performClick();
        waitUntil(main::isFinishing);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LauncherActivityNew.class.getName(), next.getComponent().getClassName());
        // The launcher is started with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("", new Preference(main).getUserId());
        assertFalse(new Preference(main).isLoggedIn());
        // The stored user details are cleared as well as the preferences.
        assertNull(AppContextProvider.get(AppContextProvider.USER_DETAILS));
        // The launcher, after a logout, goes straight on to the sign-in screen.
        LauncherActivityNew launcher = Robolectric.buildActivity(LauncherActivityNew.class, next).setup().get();
        assertEquals(AuthActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutWithTheServerDownStillLogsOut() throws Exception {
        click(R.id.logoutRl);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Only the confirm tap runs while the server is down; the logout still finishes.
        ServerTestSupport.whileServerIsDown(() ->
                withText(confirm.getWindow().getDecorView(), main.getString(R.string.logout_title)).performClick());
        waitUntil(main::isFinishing);
        assertEquals(LauncherActivityNew.class.getName(), nextActivity());
        assertFalse(new Preference(main).isLoggedIn());
    }
}
