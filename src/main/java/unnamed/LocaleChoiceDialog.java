/*
 * Lets the user pick the app language from a single-choice list, preselecting the saved locale,
 * and applies a changed choice when Done is pressed. A change stores the new locale and flags the
 * PikaFoodMainActivity host as having set its language from settings. It then clears the saved
 * address, city and place preferences and the cached city list, starts LauncherActivityNew and
 * finishes the host. Picking the language already in use, or cancelling, only dismisses the
 * dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.lanleren.food.R;
import com.lanleren.food.app.main.LauncherActivityNew;
import com.lanleren.food.app.pikautils.Preference;
import com.lanleren.food.pikafood.activity.PikaFoodMainActivity;
import com.lanleren.food.pikafood.model.StoreEntityBean;

import java.util.Locale;

/**
 * This dialog allows user to select language both English or Arabic
 */
public final class LocaleChoiceDialog extends DialogFragment {

    /**
     * Index of the language in use when the dialog opened: 0 for English, 1 for Arabic, the same
     * row order the Done handler expects in R.array.languages.
     */
    int selectedIndex = -1;

    @Override
    public
    @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {

        // The host activity must be a PikaFoodMainActivity; its prefs supply the saved locale.
        Locale current = ((PikaFoodMainActivity) getActivity()).prefs.getLocalePrefs();

        // A missing locale, or any language other than "en", preselects row 1 (Arabic).
        if (current != null && current.getLanguage().equalsIgnoreCase("en")) {
            selectedIndex = 0;
        } else {
            selectedIndex = 1;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The null item listener means tapping a row only moves the check mark; nothing is applied
        // until Done.
        final AlertDialog.Builder b = builder.setTitle(R.string.language_title).setSingleChoiceItems(R.array.languages, selectedIndex, null).setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // Reads the checked row from the dialog's list view; -1 means no row is checked,
                // and the switch is skipped.
                int selectedIndexFromList = ((AlertDialog) dialog).getListView().getCheckedItemPosition();

                if (selectedIndexFromList != -1) {
                    switch (selectedIndexFromList) {
                        case 0:
                            // Comparing with the opening index turns re-selecting the current
                            // language into a plain dismiss, with no restart.
                            if (selectedIndex != selectedIndexFromList) {
                                new Preference(getActivity()).setLocalePrefs(new Locale("en"));
                                ((PikaFoodMainActivity) getActivity()).setLanguageFromSettings(true);

                                // clear the stored address and city selection, then restart the app
                                AppPreferences.getInstance(getActivity());
                                AppPreferences.putString(AppPreferences.keyAddressName, "");
                                AppPreferences.putString(AppPreferences.keyCityName, "");
                                AppPreferences.putString(AppPreferences.keyCityId, "");
                                AppPreferences.putString(AppPreferences.keyPlaceName, "");
                                AppPreferences.putString(AppPreferences.keyPlaceId, "");
                                StoreEntityBean.getInstance().setCityListBean(null);

                                // The host is finished after the launcher starts, so the app
                                // starts over from LauncherActivityNew with the stored locale.
                                startActivity(new Intent(getActivity(), LauncherActivityNew.class));
                                getActivity().finish();

                            }


                            break;
                        case 1:
                            // Same steps as the English branch, storing the "ar" locale instead.
                            if (selectedIndex != selectedIndexFromList) {
                                new Preference(getActivity()).setLocalePrefs(new Locale("ar"));
                                ((PikaFoodMainActivity) getActivity()).setLanguageFromSettings(true);

                                // clear the stored address and city selection, then restart the app
                                AppPreferences.getInstance(getActivity());
                                AppPreferences.putString(AppPreferences.keyAddressName, "");
                                AppPreferences.putString(AppPreferences.keyCityName, "");
                                AppPreferences.putString(AppPreferences.keyCityId, "");
                                AppPreferences.putString(AppPreferences.keyPlaceName, "");
                                AppPreferences.putString(AppPreferences.keyPlaceId, "");
                                StoreEntityBean.getInstance().setCityListBean(null);

                                startActivity(new Intent(getActivity(), LauncherActivityNew.class));
                                getActivity().finish();
                            }

                            break;
                        default:
                            break;
                    }
                }

                // Runs for every outcome, including after a change, when the host is already
                // finishing.
                dialog.dismiss();
            }
        })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        dialog.dismiss();
                    }
                });


        return b.create();
    }
}
