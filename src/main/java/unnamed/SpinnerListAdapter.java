/*
 * Renders SearchableListDialog entries as rows of text, one per ListEntry, using the view-holder
 * pattern. The list is the dialog's own filteredItems, so after notifyDataSetChanged the count and
 * the rows follow the current filter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanleren.food.R;

import java.util.ArrayList;

public final class SpinnerListAdapter extends BaseAdapter {

    private ArrayList<SearchableListDialog.ListEntry> items;
    private Context context;
    private LayoutInflater inflater;

    public SpinnerListAdapter(Context context, ArrayList<SearchableListDialog.ListEntry> items) {
        this.items = items;
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the row's position in the filtered list, not the entry's original index.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder mViewHolder;

        // New rows inflate the item layout and keep their label in a ViewHolder tag. Recycled rows
        // reuse that tag and skip findViewById.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.food_spinner_list_item, null);
            mViewHolder.label = (TextView) convertView.findViewById(R.id.tv_tinted_spinner);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        mViewHolder.label.setText(items.get(i).text);

        return convertView;
    }

    final class ViewHolder {
        TextView label;
    }
}
