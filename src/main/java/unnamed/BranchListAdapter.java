/*
 * Shows each branch's address and puts the green tick on the row whose index equals selected. A
 * tap stores that row's position, and notifyDataSetChanged redraws every row, so exactly one tick
 * moves. The dialog's owner reads selected afterwards. Rows are recycled, so getView resets the
 * text, the icon and the listener on every bind.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanleren.food.R;
import com.lanleren.food.pikafood.model.CuisineListBean;

import java.util.ArrayList;

/**
 * The restaurant's pickup branches in CartAdapter's branch dialog, one row per branch address.
 * A tapped row becomes the public selected index (-1: none yet).
 */
public final class BranchListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<CuisineListBean.Branches> branches;
    public int selected;

    public BranchListAdapter(Context context, ArrayList<CuisineListBean.Branches> branches, int selected) {
        this.context = context;
        this.branches = branches;
        // Any value outside 0..size-1, such as -1, leaves every row unticked.
        this.selected = selected;
    }

    @Override
    public int getCount() {
        // branches must not be null, or the list throws when it asks for the count.
        return branches.size();
    }

    @Override
    public Object getItem(int position) {
        return branches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no row to recycle. The null parent leaves the row detached
        // until the list adds it.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.food_checkout_dialog_list_item, null);
        }
        ((TextView) convertView.findViewById(R.id.singleitemId)).setText(branches.get(position).getAddress());
        ((ImageView) convertView.findViewById(R.id.singleitemCheckBox))
                .setImageResource(position == selected ? R.drawable.green_right : R.drawable.none_right);
        // A fresh listener on every bind captures the current position, so a recycled row reports
        // the index it now shows, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = position;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
