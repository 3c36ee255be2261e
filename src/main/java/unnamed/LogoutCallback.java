/*
 * Retrofit callback for the request that removes this device's token before logout, and success
 * and failure lead to the same end. A social account first ends its session through
 * sessionManager, and only when that finishes is the progress dialog hidden and
 * SettingsFragment.logout called. Other accounts go there at once.
 */
package unnamed;

import android.app.ProgressDialog;

import com.lanleren.food.app.pikautils.OnLogOutListener;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class LogoutCallback implements Callback {
    final SettingsFragment fragment;
    final ProgressDialog progressDialog;

    LogoutCallback(SettingsFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void success(Object result, Response response) {
        if (fragment.sessionManager.isSocialAccount()) {
            fragment.sessionManager.logout(new LogoutFinishedListener(this));
        } else {
            if (progressDialog.isShowing())
                progressDialog.cancel();
            fragment.logout();
        }
    }

    @Override
    public final void failure(RetrofitError error) {
        if (fragment.sessionManager.isSocialAccount()) {
            // Same steps as LogoutFinishedListener, written inline for the failure path.
            fragment.sessionManager.logout(new OnLogOutListener() {
                @Override
                public final void onLogoutFinished() {
                    if (progressDialog.isShowing())
                        progressDialog.cancel();
                    fragment.logout();
                }
            });
        } else {
            if (progressDialog.isShowing())
                progressDialog.cancel();
            fragment.logout();
        }
    }
}
