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

/**
 * Single-choice list of strings, using the same row layout and tick images as AddressAdapter.
 */
public final class ChoiceAdapter
  extends BaseAdapter
{
  private Context context;
  private ArrayList<String> item;
  private LayoutInflater lInflater;
  /**
   * The only row showing the green tick. A value outside 0 to count-1 ticks none.
   */
  public int selectedPosition;
  
  public ChoiceAdapter(Context context, ArrayList<String> item, int selectedPosition)
  {
    this.item = item;
    this.context = context;
    lInflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
    this.selectedPosition = selectedPosition;
  }
  
  @Override
  public final int getCount()
  {
    return item.size();
  }
  
  @Override
  public final Object getItem(int paramInt)
  {
    return item.get(paramInt);
  }
  
  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ChoiceHolder localChoiceHolder;
    // Inflates only when no recycled view is given, and keeps the holder in the tag for reuse.
    if (paramView == null)
    {
      localChoiceHolder = new ChoiceHolder();
      paramView = View.inflate(context, R.layout.food_checkout_dialog_list_item, null);
      localChoiceHolder.singleTextView = ((TextView)paramView.findViewById(R.id.singleitemId));
      localChoiceHolder.checkBoxImage = ((ImageView)paramView.findViewById(R.id.singleitemCheckBox));
      paramView.setTag(localChoiceHolder);
    }
    else
    {
      localChoiceHolder = (ChoiceHolder)paramView.getTag();
    }
    localChoiceHolder.singleTextView.setText(getItem(paramInt).toString());
    // Sets the image in both branches, so recycled rows drop an old tick.
    if (paramInt == selectedPosition) {
      localChoiceHolder.checkBoxImage.setImageResource(R.drawable.green_right);
    } else {
      localChoiceHolder.checkBoxImage.setImageResource(R.drawable.none_right);
    }
    return paramView;
  }
  
  final class ChoiceHolder
  {
    ImageView checkBoxImage;
    TextView singleTextView;
    
    private ChoiceHolder() {}
  }
}
