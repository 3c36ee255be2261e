/*
 * Runs when a social session has ended on the success path of LogoutCallback, then hides that
 * callback's progress dialog if it is still showing and logs the user out.
 */
package unnamed;

import com.lanleren.food.app.pikautils.OnLogOutListener;

final class LogoutFinishedListener implements OnLogOutListener {
    final LogoutCallback callback;

    LogoutFinishedListener(LogoutCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onLogoutFinished() {
        if (callback.progressDialog.isShowing())
            callback.progressDialog.cancel();
        callback.fragment.logout();
    }
}
