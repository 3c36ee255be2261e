/*
 * Shows a list of plain strings as single-choice rows, using the same checkout dialog row layout
 * as the address list. The row at selectedPosition gets the green tick and all others get the
 * empty mark; callers change the public field and redraw to move the tick.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanleren.food.R;

import java.util.ArrayList;

public final class ChoiceAdapter
  extends BaseAdapter
{
  private Context context;
  private ArrayList<String> item;
  private LayoutInflater lInflater;
  public int selectedPosition;
  
  public ChoiceAdapter(Context context, ArrayList<String> item, int selectedPosition)
  {
    this.item = item;
    this.context = context;
    lInflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    this.selectedPosition = selectedPosition;
  }
  
  @Override
  public final int getCount()
  {
    return item.size();
  }
  
  @Override
  public final Object getItem(int position)
  {
    // Returns the string itself, which getView writes into the row's text view.
    return item.get(position);
  }
  
  @Override
  public final long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ChoiceHolder holder;
    // The first bind of a row inflates it and caches its two views in a holder stored as the tag;
    // later binds read them from the tag instead of looking them up again.
    if (convertView == null)
    {
      holder = new ChoiceHolder();
      convertView = View.inflate(context, R.layout.food_checkout_dialog_list_item, null);
      holder.singleTextView = ((TextView)convertView.findViewById(R.id.singleitemId));
      holder.checkBoxImage = ((ImageView)convertView.findViewById(R.id.singleitemCheckBox));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ChoiceHolder)convertView.getTag();
    }
    holder.singleTextView.setText(getItem(position).toString());
    if (position == selectedPosition) {
      holder.checkBoxImage.setImageResource(R.drawable.green_right);
    } else {
      holder.checkBoxImage.setImageResource(R.drawable.none_right);
    }
    return convertView;
  }
  
  final class ChoiceHolder
  {
    ImageView checkBoxImage;
    TextView singleTextView;
    
    private ChoiceHolder() {}
  }
}
