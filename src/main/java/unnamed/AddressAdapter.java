package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanleren.food.R;
import com.lanleren.food.pikafood.model.LoginBean;

/**
 * Lists the titles of the profile's addresses, with a green tick on selectedPosition and an empty
 * mark on every other row.
 */
public final class AddressAdapter
  extends BaseAdapter
{
  private Context context;
  private LayoutInflater inflater;
  private LoginBean.Profile profile;
  /**
   * A value outside 0 to count-1 ticks no row. showAddress writes to it.
   */
  public int selectedPosition;
  
  public AddressAdapter(Context paramContext, LoginBean.Profile paramProfile, int selectedPosition)
  {
    profile = paramProfile;
    context = paramContext;
    this.selectedPosition = selectedPosition;
    inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
  }
  
  @Override
  public final int getCount()
  {
    return profile.getAddress().size();
  }
  
  @Override
  public final Object getItem(int paramInt)
  {
    // Returns the title, not the Address. getView calls toString on it, so titles must not be
    // null.
    return profile.getAddress().get(paramInt).getAddressTitle();
  }
  
  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    AddressHolder localAddressHolder;
    // Reuses convertView and keeps the holder in its tag, so lookups happen once per inflated row.
    if (paramView == null)
    {
      localAddressHolder = new AddressHolder();
      paramView = View.inflate(context, R.layout.food_checkout_dialog_list_item, null);
      localAddressHolder.singleTextView = ((TextView)paramView.findViewById(R.id.singleitemId));
      localAddressHolder.checkBoxImage = ((ImageView)paramView.findViewById(R.id.singleitemCheckBox));
      paramView.setTag(localAddressHolder);
    }
    else
    {
      localAddressHolder = (AddressHolder)paramView.getTag();
    }
    localAddressHolder.singleTextView.setText(getItem(paramInt).toString());
    // Both branches set an image, so a recycled row never keeps a stale tick.
    if (paramInt == selectedPosition) {
      localAddressHolder.checkBoxImage.setImageResource(R.drawable.green_right);
    } else {
      localAddressHolder.checkBoxImage.setImageResource(R.drawable.none_right);
    }
    return paramView;
  }
  
  /**
   * Marks the address as selected and copies its non-empty fields into the seven views in order:
   * title, block, street, building, floor, contact and landmark. Empty fields leave the old text
   * in place. A negative index only clears the selection. Rows re-tick on the next getView, since
   * no data change is signalled here.
   */
  public final void showAddress(int position, TextView titleView, TextView blockView, TextView streetView, TextView buildingView, TextView floorView, TextView contactView, TextView landmarkView)
  {
    selectedPosition = position;
    if (position >= 0)
    {
      LoginBean.Profile.Address localAddress = profile.getAddress().get(position);
      if ((localAddress.getAddressTitle() != null) && (!localAddress.getAddressTitle().isEmpty())) {
        titleView.setText(localAddress.getAddressTitle());
      }
      if ((localAddress.getBlock() != null) && (!localAddress.getBlock().isEmpty())) {
        blockView.setText(localAddress.getBlock());
      }
      if ((localAddress.getStreet() != null) && (!localAddress.getStreet().isEmpty())) {
        streetView.setText(localAddress.getStreet());
      }
      if ((localAddress.getBuildingName() != null) && (!localAddress.getBuildingName().isEmpty())) {
        buildingView.setText(localAddress.getBuildingName());
      }
      if ((localAddress.getFloor() != null) && (!localAddress.getFloor().isEmpty())) {
        floorView.setText(localAddress.getFloor());
      }
      if ((localAddress.getContactNumber() != null) && (!localAddress.getContactNumber().isEmpty())) {
        contactView.setText(localAddress.getContactNumber());
      }
      if ((localAddress.getLandmark() != null) && (!localAddress.getLandmark().isEmpty())) {
        landmarkView.setText(localAddress.getLandmark());
      }
    }
  }
  
  final class AddressHolder
  {
    ImageView checkBoxImage;
    TextView singleTextView;
    
    private AddressHolder() {}
  }
}
