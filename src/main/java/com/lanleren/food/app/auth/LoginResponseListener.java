/*
 * Handles the server reply to the login data request sent by AuthActivity.loadLoginData. The reply
 * is parsed with Gson into a LoginBean and stored on the StoreEntityBean singleton, even when it
 * is null or has no profile. When a profile is present and the result code is 1, it saves the
 * default country and opens the main screen. With no profile, a snackbar shows the error.
 */
package com.lanleren.food.app.auth;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.lanleren.food.pikafood.activity.PikaFoodMainActivity;
import com.lanleren.food.pikafood.model.LoginBean;
import com.lanleren.food.pikafood.model.StoreEntityBean;

import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.ResponseListener;

public final class LoginResponseListener implements ResponseListener {
    final Activity activity;

    public LoginResponseListener(Activity authActivity) {
        this.activity = authActivity;
    }

    @Override
    public final void onResponse(Object object) {
        object.toString();
        LoginBean loginBean = new Gson().fromJson(object.toString(), LoginBean.class);
        StoreEntityBean.getInstance().setLoginBean(loginBean);
        if (loginBean != null && loginBean.getProfile() != null) {
            // A profile with any other result code ends here, with no message.
            if (loginBean.getResult_code() != 1) return;
            try {
                new StringBuilder("Secondary No. : ").append(loginBean.getProfile().getSecondaryNumber());
            } catch (Exception e) {
                e.printStackTrace();
                new StringBuilder("Secondary No. Error: ").append(e);
            }
            AppPreferences.getInstance(this.activity);
            AppPreferences.saveDefaultCountry(loginBean.getProfile().getCountry(), loginBean.getProfile().getCountryId());
            System.gc();
            // finish() removes the auth activity at once, so pressing back on the main screen does
            // not return to sign-in.
            this.activity.startActivityForResult(new Intent(this.activity, PikaFoodMainActivity.class), 100);
            this.activity.finish();
            return;
        } else {
            // A null bean shows "No data"; a bean without a profile shows its own error message.
            AppUtils.showSnackbar(this.activity, loginBean != null ? loginBean.getError_msg() : "No data");
            return;
        }
    }

}
