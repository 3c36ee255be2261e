/*
 * Gives subclasses an onClick with a one-second repeat guard, and a back handler that declines by
 * default. Its toolbar helpers look up the activity's title view and action bar on every call, and
 * do nothing when the fragment is detached or the activity is not an AppCompatActivity.
 */
package unnamed;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.lanleren.food.R;

/**
 * The screens shown in PikaFoodMainActivity's tabs. The toolbar helpers act on the activity's
 * toolbar, so they may run before the fragment's own view exists.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        // mis-clicking prevention, using threshold of 1000 ms
        if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
    }

    /**
     * Returns true when the fragment handled the back press itself; false lets the activity pop
     * the tab's stack.
     */
    public boolean handleBackPressed() {
        return false;
    }

    protected void setToolbarTitle(String title) {
        // Looked up in the activity's layout. It is null when the fragment is detached or the
        // layout has no such view, and then the title is skipped.
        TextView toolbarTitle = getActivity() == null ? null : (TextView) getActivity().findViewById(R.id.toolbar_title);
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    protected void initToolbar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    /**
     * Adds the up arrow, which goes back through the activity's onOptionsItemSelected.
     */
    protected void initToolbarButtons() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private ActionBar getActionBar() {
        // instanceof is false for null, so a detached fragment gets no action bar.
        if (getActivity() instanceof AppCompatActivity) {
            return ((AppCompatActivity) getActivity()).getSupportActionBar();
        }
        return null;
    }
}
