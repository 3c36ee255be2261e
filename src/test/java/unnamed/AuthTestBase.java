/*
 * Base for auth-screen tests. Before each test it starts the local server, registers the
 * application and builds a fresh AuthActivity. Subclasses then act through helpers that type into
 * fields and click views. After each action the helpers run the main looper until idle, so posted
 * work such as fragment transactions finishes. Other helpers wait for the main screen, pick a
 * country, answer a social sign-in activity, and find or press dialog text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanleren.food.R;
import com.lanleren.food.app.auth.AuthActivity;
import com.lanleren.food.pikafood.activity.PikaFoodMainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * Starts AuthActivity against the local server and drives its screens as a user would.
 */
public abstract class AuthTestBase {

    protected AuthActivity activity;

    @Before
    public void startAuthActivity() {
        ServerTestSupport.startServer();
        ServerTestSupport.useCurrentApplication();
        activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
    }

    /**
     * Only sets the text and does not idle the looper; the click that follows does that.
     */
    protected void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first, so a pending fragment transaction is committed before the container is read.
     */
    protected Fragment shown() {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    protected void signIn(String user, String password) {
        type(R.id.ET_Username, user);
        type(R.id.ET_Password, password);
        click(R.id.btn_sign_in);
    }

    /** Waits for the sign-in chain to open the main screen and checks no dialog is left up. */
    protected void assertMainScreenOpens() {
        // The sign-in chain goes over the network, so this polls until the activity finishes
        // instead of idling once.
        ServerTestSupport.waitUntil(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PikaFoodMainActivity.class.getName(), next.getComponent().getClassName());
        // A progress dialog still showing at this point fails the test; a null dialog counts as
        // not showing.
        assertEquals(false, activity.progressDialog != null && activity.progressDialog.isShowing());
    }

    /** Picks the country at index in SignUpFragment's country dialog once the list has loaded. */
    protected void pickCountry(SignUpFragment fragment, int index) {
        // Waits for the dialog field, which is set once the countries have loaded, before tapping
        // the country field.
        ServerTestSupport.waitUntil(() -> fragment.countryDialog != null);
        click(R.id.country);
        ListView list = fragment.countryDialog.findViewById(R.id.dialogList);
        // Clicks the row at index with no view, using the index as the row id too.
        list.performItemClick(null, index, index);
        idle();
    }

    /** Taps a social button and answers the sign-in screen it starts, as the user would. */
    protected void socialSignIn(int button) {
        click(button);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Null when the button started no activity for a result; then there is nothing to answer.
        if (started != null) {
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        }
        idle();
    }

    /** Taps the button with this text in the latest dialog. */
    protected static void clickDialogButton(String text) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Presses the first view whose text contains text, ignoring case; throws
        // IndexOutOfBoundsException when nothing matches.
        found.get(0).performClick();
        idle();
    }

    /** True when the latest dialog shows text. */
    protected static boolean latestDialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && hasText(dialog.getWindow().getDecorView(), text);
    }

    private static boolean hasText(View view, String text) {
        // contentEquals needs the whole text to match exactly, unlike the case-ignoring, partial
        // match of findViewsWithText above.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
