/*
 * Sets up the intro pager and, when its continue button is pressed, chooses between the sign-in
 * screen and the profile load. Counting as signed in needs both the logged-in flag and a non-blank
 * stored user id from Preference, and the profile reply goes to LoginResponseListener.
 * AppState.logoutState, when it is 1, makes onCreate skip the intro once and reset the flag.
 */
package com.lanleren.food.app.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.lanleren.food.R;
import com.lanleren.food.app.auth.AuthActivity;
import com.lanleren.food.app.auth.LoginResponseListener;
import com.lanleren.food.app.pikautils.Preference;

import unnamed.ApiRequest;
import unnamed.AppContextProvider;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.DeviceIntroFragment;
import unnamed.FoodIntroFragment;
import unnamed.GroceryIntroFragment;
import unnamed.IntroPagerAdapter;

/**
 * The app's start: the intro pages, then the sign-in screen, or for a signed-in user the
 * profile load (tag 12) that opens the main screen.
 */
public class LauncherActivityNew extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before any other work, so code reached later from this activity can find the
        // application context through AppContextProvider.
        AppContextProvider.put(AppContextProvider.APP_CONTEXT, getApplicationContext());
        setContentView(R.layout.activity_launcher);
        ViewPager introPager = (ViewPager) findViewById(R.id.introPager);
        introPager.setAdapter(new IntroPagerAdapter(getSupportFragmentManager(),
                new FoodIntroFragment(), new GroceryIntroFragment(), new DeviceIntroFragment()));
        // The activity handles the continue click itself, in onClick below.
        findViewById(R.id.introContinue).setOnClickListener(this);
        // After a logout the intro is not shown again: straight on to the sign-in screen.
        if (AppState.logoutState == 1) {
            // Reset first so that the next launch shows the intro again.
            AppState.logoutState = 0;
            startActivity(new Intent(this, AuthActivity.class));
            // finish() keeps this screen out of the back stack, so Back from sign-in does not
            // return to the intro.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Preference preference = new Preference(this);
        String userId = preference.getUserId();
        // getUserId returns "" when no id is stored, so a logged-in flag with no id still leads to
        // sign-in.
        if (preference.isLoggedIn() && userId.trim().length() > 0) {
            // The id is appended to the request body as it stands, and the reply is handled by a
            // LoginResponseListener built on this activity.
            new ApiRequest(this, AppUtils.buildUrl((byte) 12), (byte) 12, true,
                    new LoginResponseListener(this), "UserID=" + userId);
        } else {
            startActivity(new Intent(this, AuthActivity.class));
            finish();
        }
    }

    public static void showError(Activity activity, String message) {
        // The OK button has no listener, so pressing it only closes the dialog.
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }
}
