/*
 * Settings screen whose rows all route through onClick, which either opens another screen in
 * PikaFoodMainActivity or starts a flow that continues in the helper classes. Order status and
 * country changes send an ApiRequest whose callback opens the orders screen or the country picker.
 * The name change goes through a dialog, NameTextWatcher and UpdateNameTask, and logout goes from
 * a confirmation dialog through LogoutConfirmListener and LogoutCallback to logout. Those helpers
 * read and write this fragment's package fields, such as newFullName, countryDialog,
 * selectedCountry, logoutDialog, sessionManager and databaseHelper. logout clears stored user data
 * and restarts the app at the launcher.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanleren.food.R;
import com.lanleren.food.app.main.LauncherActivityNew;
import com.lanleren.food.app.pikautils.GetCurrentTime;
import com.lanleren.food.app.pikautils.Preference;
import com.lanleren.food.app.pikautils.StringUtils;
import com.lanleren.food.app.pikautils.alert.SweetAlertDialog;
import com.lanleren.food.models.SelectedCountry;
import com.lanleren.food.models.UserDetails;
import com.lanleren.food.pikafood.activity.PikaFoodMainActivity;
import com.lanleren.food.pikafood.model.StoreEntityBean;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Calendar;

public final class SettingsFragment extends BaseFragment {

    /**
     * Text typed in the change-name field, set by NameTextWatcher and read by
     * SaveNameClickListener; null until the first edit.
     */
    String newFullName;
    private RelativeLayout changeNameRow, notificationRow, changePasswordRow;
    private Preference prefs;
    private ContextHolder contextHolder;
    private ImageView countryFlag;
    /**
     * Created by CountryListCallback when the country list arrives; CountryDismissListener reads
     * its selectedIndex and itemChosen.
     */
    SearchableListDialog countryDialog;

    private UserDetails user_details;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Created in onCreateView only when null; LogoutCallback asks it whether the account is a
     * social one.
     */
    SocialLoginManager sessionManager;
    private Context context;
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.food_settings_fragment_new, container, false);
        changeNameRow=(RelativeLayout)view.findViewById(R.id.changenameRl);
        notificationRow=(RelativeLayout)view.findViewById(R.id.notificationRl);
        changePasswordRow=(RelativeLayout)view.findViewById(R.id.changepassRl);

        prefs = new Preference(getActivity());
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        if (sessionManager == null)
            sessionManager = new SocialLoginManager(getActivity());
        // logout deletes the saved profile picture through this holder's context.
        contextHolder = new ContextHolder(getActivity());
        setToolbarTitle(getActivity().getResources().getString(R.string.setting_title));
        initToolbar();
        initToolbarButtons();
        // Cached user details are used first. When none are cached, the database helper loads them
        // and the provider is read again. user_details may still be null after that, and the
        // change-name dialog and logout both read it.
        user_details = AppContextProvider.get(AppContextProvider.USER_DETAILS);
        if (user_details == null) {
            if (databaseHelper == null) {
                databaseHelper = new DatabaseHelper(getActivity());
            }
            databaseHelper.loadUserDetails();
            user_details = AppContextProvider.get(AppContextProvider.USER_DETAILS);
        }
        // A new helper replaces any earlier one; LogoutConfirmListener, logout and UpdateNameTask
        // each open their database through it.
        databaseHelper = new DatabaseHelper(getActivity());
        context = getActivity();
        RelativeLayout orderStatusRl=(RelativeLayout)view.findViewById(R.id.orderStatusRl);
        RelativeLayout addressDetailRl=(RelativeLayout)view.findViewById(R.id.addressDetailRl);
        RelativeLayout supportRl=(RelativeLayout)view.findViewById(R.id.supportRl);
        RelativeLayout changeLanguageRl=(RelativeLayout)view.findViewById(R.id.changeLanguage);
        RelativeLayout inviteRl=(RelativeLayout)view.findViewById(R.id.inviteRl);
        RelativeLayout logoutRl=(RelativeLayout)view.findViewById(R.id.logoutRl);
        RelativeLayout aboutRl=(RelativeLayout)view.findViewById(R.id.aboutRl);
        RelativeLayout termsRl=(RelativeLayout)view.findViewById(R.id.termsRl);
        RelativeLayout changeCountryRl=(RelativeLayout)view.findViewById(R.id.changeCountry);
        countryFlag = (ImageView)view.findViewById(R.id.countryFlag);
        // The flag follows the stored default country: ids "17" and "191" have flag images, and
        // any other id hides the flag view.
        selectedCountry = new SelectedCountry(AppUtils.getDefaultCountryId(getActivity()), AppUtils.getDefaultCountry(getActivity()));
        if(selectedCountry != null) {
            switch (selectedCountry.getId()) {
                case "17":
                    countryFlag.setImageResource(R.drawable.bahrain_flag);
                    break;
                case "191":
                    countryFlag.setImageResource(R.drawable.saudi_arabia_flag);
                    break;
                default:
                    countryFlag.setVisibility(View.GONE);
                    break;
            }
        }else{
            countryFlag.setVisibility(View.GONE);
        }
        // Every row uses this fragment as its listener, and onClick tells the rows apart by view
        // id.
        changeCountryRl.setOnClickListener(this);
        changeLanguageRl.setOnClickListener(this);
        inviteRl.setOnClickListener(this);
        logoutRl.setOnClickListener(this);
        aboutRl.setOnClickListener(this);
        termsRl.setOnClickListener(this);
        orderStatusRl.setOnClickListener(this);
        addressDetailRl.setOnClickListener(this);
        supportRl.setOnClickListener(this);
        changeNameRow.setOnClickListener(this);
        notificationRow.setOnClickListener(this);
        changePasswordRow.setOnClickListener(this);
        return view;
    }

    // region Database Variables
    DatabaseHelper databaseHelper = null;
    // endregion

    SelectedCountry selectedCountry;
    private int spinnerPosition = 0;

    @Override
    public final void onClick(View v) {
        // Screens opened directly use the "SETTINGS" tag on PikaFoodMainActivity; the order status
        // and country rows instead wait for a server reply.
        switch (v.getId()) {
            case R.id.orderStatusRl:
            {
                FragmentActivity context = getActivity();
                // The order status screen is built here but shown only by OrderListCallback, and
                // only if the response lists orders.
                Fragment orderStatusFragment = new OrderStatusFragment();
                OrderListCallback callback = new OrderListCallback(this, orderStatusFragment, context);
                // Request 8 carries the logged-in user's id, for example "userId=42" for user 42.
                String userData = "userId="+ StoreEntityBean.getInstance().getLoginBean().getProfile().getUserId();
                String apiUrl = AppUtils.buildUrl((byte) 8);
                new ApiRequest(context, apiUrl, (byte) 8, true, callback, userData);
                break;
            }
            case R.id.changeCountry:
            {
                FragmentActivity context = getActivity();
                CountryListCallback callback = new CountryListCallback(this);
                // The country list request sends an empty body; CountryListCallback builds and
                // shows the picker from the reply.
                String userData = "";
                String apiUrl = AppUtils.buildUrl((byte) 1);
                new ApiRequest(context, apiUrl, (byte) 1, true, callback, userData);
                break;
            }
            case R.id.changeLanguage:
                new LocaleChoiceDialog().show(getActivity().getSupportFragmentManager(), "SelectLanguageSettingsDialog");
                break;
            case R.id.notificationRl:
                ((PikaFoodMainActivity) getActivity()).showFragment("SETTINGS", new NotificationSettingsFragment(), true, true);
                break;
            case R.id.addressDetailRl:
                ((PikaFoodMainActivity) getActivity()).showFragment("SETTINGS", new AddressListFragment(), true, true);
                break;
            case R.id.changenameRl:
            {
                // The dialog is filled with the current name, and the cursor is placed after its
                // last character.
                final View changeDialogView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.change_name_dialog, null);
                Button cancel_button = (Button) changeDialogView.findViewById(R.id.cancel_button);
                Button save_button = (Button) changeDialogView.findViewById(R.id.save_button);
                EditText name_edit = (EditText) changeDialogView.findViewById(R.id.name_edit);
                name_edit.setText(user_details.getFullName());
                name_edit.setSelection(name_edit.getText().length());
                // The watcher is added after setText, so the prefilled name never reaches
                // newFullName. Pressing Save without editing uses whatever newFullName held
                // before, which is null on the first open and triggers the enter-your-name prompt.
                name_edit.addTextChangedListener(new NameTextWatcher(this));

                SweetAlertDialog changeNameDialog = new SweetAlertDialog(getActivity(), 6);
                // Both buttons get the dialog so they can close it themselves.
                cancel_button.setOnClickListener(new DismissDialogClickListener(this, changeNameDialog));
                save_button.setOnClickListener(new SaveNameClickListener(this, changeNameDialog));
                changeNameDialog.setCustomView(changeDialogView);
                changeNameDialog.show();
                break;
            }
            case R.id.changepassRl:
                ((PikaFoodMainActivity) getActivity()).showFragment("SETTINGS", new ChangePasswordFragment(), true, true);
                break;
            case R.id.inviteRl:
                // Offers the invite text to any app that accepts plain-text ACTION_SEND intents.
                String inviteMsg = getResources().getString(R.string.invite_message);
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, inviteMsg);
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);
                break;
            case R.id.logoutRl:

                // Kept in a field because the cancel and confirm listeners dismiss it through
                // fragment.logoutDialog.
                logoutDialog = new SweetAlertDialog(getActivity(), 3)
                        .setTitleText(getString(R.string.confirm_logout))
                        .setCancelText(getString(R.string.dialog_cancel))
                        .setConfirmText(getString(R.string.logout_title))
                        .showCancelButton(true)
                        .setCancelClickListener(new LogoutCancelListener(this))
                        .setConfirmClickListener(new LogoutConfirmListener(this));
                logoutDialog.setCancelable(true);
                logoutDialog.setCanceledOnTouchOutside(true);
                // If showing fails, the exception is printed and no logout starts.
                try {
                    logoutDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.supportRl:
                // Support opens only with a network connection; otherwise a snackbar reports that
                // there is no network.
                if (NetworkChecker.isConnected(getActivity()))
                    ((PikaFoodMainActivity) getActivity()).showFragment("SETTINGS", new SupportFragment(), true, true);
                else AppUtils.showSnackbar(getActivity(), getString(R.string.no_network));
                break;

            case R.id.aboutRl:
                ((PikaFoodMainActivity) getActivity()).showFragment("SETTINGS", new AboutFragment(), true, true);
                break;
            case R.id.termsRl:
                ((PikaFoodMainActivity) getActivity()).showFragment("SETTINGS", new TermsFragment(), true, true);
                break;
        }
    }
    SweetAlertDialog logoutDialog = null;

    // region Logout
    public final void logout() {
        // Cleanup runs in a fixed order: preferences, profile tables, the profile picture file,
        // the logout flag, the cached context values, then the session. An exception stops the
        // remaining cleanup steps, but the launcher restart below always runs.
        try {
            prefs.onLogout();
            // Each delete with a null where clause removes every row of its table.
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            try {
                db.delete("mdb_myprofile", null, null);
                db.delete("mdb_phone_contacts", null, null);
                db.delete("mdb_famefollowers", null, null);
            } catch (Exception e) {
                e.printStackTrace();
                StringBuilder sb = new StringBuilder();
                sb.append("Error @deleteAllTable: ");
                sb.append(e.getMessage());
            }
            db.close();
            // The file to delete is the stored picture name with every slash removed, so
            // "/pic.jpg" becomes "pic.jpg"; deleteFile removes that file from the app's private
            // storage.
            String fileName = user_details.getProfilePic();
            if (!StringUtils.isStringNullOrEmpty(fileName)) {
                String picName = fileName.replace("/", "");
                contextHolder.context.deleteFile(picName);
            }
            AppState.logoutState = 1;
            AppContextProvider.clear();
            // The session is closed and reset only when one is open.
            if (AppSessionHolder.getInstance().getCurrentSession()!=null) {
                AppSessionHolder.getInstance().close();
                AppSessionHolder.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The launcher is started with FLAG_ACTIVITY_CLEAR_TOP and this activity is finished, so
        // the app restarts from the launcher.
        Intent i = new Intent(getActivity(), LauncherActivityNew.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        getActivity().finish();
    }
    // endregion

    // region Async task for api call

    final class UpdateNameTask extends AsyncTask<String, Void, String> {
        /**
         * Created in the constructor with the hosting activity, shown in onPreExecute and
         * dismissed in onPostExecute.
         */
        private final ProgressDialog progressDialog;
        /**
         * The name sent to the server, kept so that onPostExecute can apply it to user_details on
         * success.
         */
        private String newName;

        UpdateNameTask() {
            super();
            progressDialog = new ProgressDialog(getActivity());
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the user waits for the result.
            progressDialog.setMessage(getString(R.string.updating));
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected final String doInBackground(String... names) {
            // The result is "Y" when the server accepted the name and "nn" when the server check
            // fails. It is "" for any other failure, including an IOException from the check.
            String result = "";
            try {
                if (WebApiClient.checkServerConnection()) {
                    String curTimestamp = null;
                    // Retry until the server time is neither empty nor the epoch default
                    do {
                        try {
                            // If the first call throws or returns null, curTimestamp stays null
                            // and the loop ends, so the device clock fallback below is used.
                            curTimestamp = GetCurrentTime.GetTempID();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        System.out.print(" TIMESTAMP :" + curTimestamp);
                    }
                    while (curTimestamp != null &&
                            (curTimestamp.length() <= 0 ||
                                    curTimestamp.equals("19700101010000")));
                    // Each part is padded to two digits: month index 2 plus 1 gives "3", padded to
                    // "03", and hour 9 gives "09". A four-digit year therefore yields 14
                    // characters.
                    if (curTimestamp == null) {
                        // Fall back to the device clock as yyyyMMddHHmmss
                        String h, min, s, mo, d, y;
                        Calendar c = Calendar.getInstance();
                        h = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
                        min = String.valueOf(c.get(Calendar.MINUTE));
                        s = String.valueOf(c.get(Calendar.SECOND));
                        mo = String.valueOf(c.get(Calendar.MONTH) + 1);
                        d = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
                        y = String.valueOf(c.get(Calendar.YEAR));
                        h = h.length() < 2 ? "0" + h : h;
                        min = min.length() < 2 ? "0" + min : min;
                        s = s.length() < 2 ? "0" + s : s;
                        mo = mo.length() < 2 ? "0" + mo : mo;
                        d = d.length() < 2 ? "0" + d : d;
                        curTimestamp = y + mo + d + h + min + s;
                    }
                    newName = names[0];
                    boolean saved = false;
                    try {
                        // Only result_code 1 means the server took the name. Otherwise the task
                        // returns "" and neither the database nor the in-memory name changes.
                        saved = "1".equals(new JSONObject(WebApiClient.updateName(names[0])).getString("result_code"));
                    } catch (Exception e) { e.printStackTrace(); }
                    if (!saved) {
                        return result;
                    }
                    try {
                        // The update has no where clause, so every row of mdb_myprofile gets the
                        // new FullName.
                        SQLiteDatabase db = databaseHelper.getWritableDatabase();
                        try {
                            ContentValues values = new ContentValues();
                            values.put("FullName", names[0]);
                            db.update("mdb_myprofile", values, null, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            StringBuilder sb = new StringBuilder();
                            sb.append("Error @updateFullName: ");
                            sb.append(e.getMessage());
                        } finally {
                            db.close();
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                    // Server acceptance alone decides "Y"; a failed local write is only printed
                    // and does not change the result.
                    result = "Y";
                } else {
                    result = "nn";
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected final void onPostExecute(String result) {
            try {
                // A failure to dismiss is printed and does not stop the result handling.
                progressDialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (result.equals("nn")) {
                Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            } else if (result.equals("Y")) {
                try {
                    // Updating the cached details makes the next change-name dialog open with the
                    // new name.
                    user_details.setFullName(newName);
                } catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                // An empty result, from a rejected name or a failed request, shows a generic error
                // toast.
                Toast.makeText(getActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }
    }
    // endregion
}
