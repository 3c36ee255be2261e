package unnamed;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.lanleren.food.R;
import com.lanleren.food.app.dal.client.DeleteDeviceIdAPI;
import com.lanleren.food.app.pikautils.alert.SweetAlertDialog;
import com.lanleren.food.models.UserDetails;

import java.io.IOException;

import retrofit.RestAdapter;

/**
 * Confirm action of the logout dialog. It reloads user details from the database, shows a progress
 * dialog, and asks the server to remove this device's Firebase token. LogoutCallback performs the
 * logout when that request returns, or at once when the server cannot be reached.
 */
final class LogoutConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final SettingsFragment fragment;

    LogoutConfirmListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        fragment.logoutDialog.dismissWithAnimation();
        final ProgressDialog progressDialog = new ProgressDialog(fragment.getActivity());
        UserDetails user_details;
        DatabaseHelper databaseHelper = fragment.databaseHelper;
        user_details = new UserDetails();
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Every row is read into the same UserDetails object, so after the loop it holds the last
        // row. Each row is also put into the provider under USER_DETAILS_KEY.
        Cursor user_cursor = db.rawQuery("SELECT * FROM mdb_myprofile", null);
        if (user_cursor.moveToFirst()) {
            do {
                try {
                    user_details.setUserID(user_cursor.getString(user_cursor.getColumnIndex("UserID")));
                    user_details.setFullName(user_cursor.getString(user_cursor.getColumnIndex("FullName")));
                    user_details.setUserEmail(user_cursor.getString(user_cursor.getColumnIndex("UserEmail")));
                    user_details.setDateOfBirth(user_cursor.getString(user_cursor.getColumnIndex("DateOfBirth")));
                    user_details.setCountry(user_cursor.getString(user_cursor.getColumnIndex("Country")));
                    user_details.setPhoneCode(user_cursor.getString(user_cursor.getColumnIndex("PhoneCode")));
                    user_details.setTempID(user_cursor.getString(user_cursor.getColumnIndex("TempID")));
                    user_details.setUserMobile(user_cursor.getString(user_cursor.getColumnIndex("UserMobile")));
                    user_details.setSecondaryNumber(user_cursor.getString(user_cursor.getColumnIndex("SecUserMobile")));
                    user_details.setSecPhoneCode(user_cursor.getString(user_cursor.getColumnIndex("SecPhoneCode")));
                    user_details.setProfilePic(user_cursor.getString(user_cursor.getColumnIndex("ProfilePicName")));
                    AppContextProvider.put(AppContextProvider.USER_DETAILS, user_details);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (user_cursor.moveToNext());
        }
        try {
            user_cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        progressDialog.setMessage(fragment.getString(R.string.logging_out));
        // Not cancelable, so the screen stays blocked until LogoutCallback cancels the dialog.
        progressDialog.setCancelable(false);
        progressDialog.show();
        try {
            // The request is sent only when the connection check passes. LogoutCallback is the
            // only place that cancels the dialog and calls logout(), with or without the request.
            if (WebApiClient.checkServerConnection()) {

                RestAdapter restAdapter = new RestAdapter.Builder()
                        .setLogLevel(RestAdapter.LogLevel.NONE)
                        .setEndpoint(AppUtils.serverUrl("https://www.food-service.example/api/ws/"))
                        .build();
                DeleteDeviceIdAPI deleteDeviceIdAPI = restAdapter.create(DeleteDeviceIdAPI.class);
                // getToken() returns null when Firebase has not yet issued a token, and that null
                // is sent as is.
                deleteDeviceIdAPI.deleteDeviceId("a", "10330", FirebaseInstanceId.getInstance().getToken(), new LogoutCallback(fragment, progressDialog));
            } else {
                // No server: log out as LogoutCallback does when the request fails.
                new LogoutCallback(fragment, progressDialog).failure(null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
