/*
 * Shows a switch bound to the GCM flag in Preference and writes each toggle straight back to it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.lanleren.food.R;
import com.lanleren.food.app.pikautils.Preference;

/**
 * One switch for the notifications: it shows and sets the GCM flag that Preference holds.
 */
public final class NotificationSettingsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.food_notification_settings_fragment, container, false);
        setToolbarTitle(getString(R.string.notifications));
        initToolbarButtons();
        // One Preference is used for the view's lifetime, captured by the listener.
        final Preference prefs = new Preference(getActivity());
        Switch notificationSwitch = (Switch) view.findViewById(R.id.notificationSwitch);
        // Set before the listener is attached, so showing the saved state does not write it back.
        notificationSwitch.setChecked(prefs.isGcmOn());
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Every change is written at once; there is no save step.
                if (isChecked) {
                    prefs.setGcmOn();
                } else {
                    prefs.setGcmOff();
                }
            }
        });
        return view;
    }
}
