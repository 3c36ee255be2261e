/*
 * Sends one POST off the main thread and routes the reply. The constructor checks connectivity
 * and, if online, starts a RequestTask. The task may show a progress dialog, posts through
 * HttpPostClient in the background, then on the main thread dismisses the dialog and either opens
 * sign-in or hands the raw response string to the ResponseListener. Offline, it only shows a
 * snackbar, and the listener is never called.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.lanleren.food.R;
import com.lanleren.food.app.auth.AuthActivity;
import com.lanleren.food.app.main.LauncherActivityNew;
import com.lanleren.food.pikafood.activity.PikaFoodMainActivity;
import com.lanleren.food.pikafood.model.NormalBean;

public final class ApiRequest {

    AppCompatActivity activity;
    String endpoint;
    boolean showProgress;
    ResponseListener callback = null;
    DialogFragment progressDialog;
    private byte requestType;

    public ApiRequest(Context context, String endpoint, byte requestType, boolean showProgress,
                      ResponseListener callback, String postData) {
        // The context must be an AppCompatActivity, or this cast throws; its fragment manager
        // shows the dialog and it starts the sign-in screen.
        activity = (AppCompatActivity) context;
        progressDialog = new ProgressDialogFragment();

        // The other fields are set only on this path, since no task runs when offline.
        if (NetworkChecker.isConnected(activity)) {
            this.requestType = requestType;
            this.callback = callback;
            this.endpoint = endpoint;
            this.showProgress = showProgress;
            // postData becomes the task's only argument, read as args[0] in requestServer.
            new RequestTask(context).execute(postData);
        } else {
            AppUtils.showSnackbar(activity, activity.getResources().getString(R.string.no_network));
        }
    }

    final class RequestTask extends AsyncTask<String, Void, String> {

        Object result = null;
        Context context;

        @Override
        protected final void onPreExecute() {
            if (showProgress) {
                progressDialog.show(activity.getSupportFragmentManager(), "CustomProgressDialog");
            }
            super.onPreExecute();
        }

        public RequestTask(Context context) {
            this.context = context;
        }

        @Override
        protected final String doInBackground(String... args) {
            return requestServer(args);
        }

        @Override
        protected final void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                //Dismiss progress
                try {
                    // Dismissal sits in its own try, so a failure here still lets the response be
                    // handled.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // result_code 2 sends the user to AuthActivity, the sign-in screen, instead of the callback, first
                // finishing PikaFoodMainActivity. Every other code, including the "0" error JSON,
                // reaches the callback.
                NormalBean bean = new Gson().fromJson(result, NormalBean.class);
                // An empty body parses to a null bean, so this throws and the outer catch shows
                // the generic error instead of calling the listener.
                if(bean.getResult_code() == 2) {
                    Intent i = new Intent(activity, AuthActivity.class);
                    if(activity instanceof PikaFoodMainActivity) {
                        activity.finish();
                    }

                    activity.startActivity(i);
                }else {
                    callback.onResponse(result);//Finally fire call
                }

            } catch (Exception e) {
                e.printStackTrace();

                AppUtils.showToast(activity, activity.getString(R.string.something_went_wrong));
                // The launcher also gets the message through its static showError.
                if (activity instanceof LauncherActivityNew) {
                    LauncherActivityNew.showError(activity,activity.getString(R.string.something_went_wrong));
                }
            }
        }

        private String requestServer(String... args) {
            // Stays null only if post throws; post itself turns network failures into an error
            // JSON string.
            String result = null;
            try {
                result = HttpPostClient.post(endpoint, args[0], context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }
}
