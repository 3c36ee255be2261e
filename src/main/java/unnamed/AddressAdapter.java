/*
 * Lists the titles of a profile's saved addresses as single-choice rows and fills a set of detail
 * views from the chosen address. getView draws each row from getItem. The row whose position
 * equals selectedPosition gets the green tick and every other row gets the empty mark. showAddress
 * writes a new selection into that same public field and copies the non-empty parts of that
 * address into views the caller supplies, so the list and the detail views share one selection
 * index.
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
import com.lanleren.food.pikafood.model.LoginBean;

public final class AddressAdapter
  extends BaseAdapter
{
  private Context context;
  private LayoutInflater inflater;
  private LoginBean.Profile profile;
  /**
   * Public so callers can move the tick; a value that matches no row, such as -1, leaves every row
   * unmarked.
   */
  public int selectedPosition;
  
  public AddressAdapter(Context context, LoginBean.Profile profile, int selectedPosition)
  {
    this.profile = profile;
    this.context = context;
    this.selectedPosition = selectedPosition;
    inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
  }
  
  @Override
  public final int getCount()
  {
    // Reads the profile's live address list on each call, so the profile must hold a non-null list
    // for as long as the adapter is attached.
    return profile.getAddress().size();
  }
  
  @Override
  public final Object getItem(int position)
  {
    return profile.getAddress().get(position).getAddressTitle();
  }
  
  @Override
  public final long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // A new row is inflated once and its two views are cached in a holder kept as the row's tag; a
    // recycled row gets that holder back from the tag.
    AddressHolder holder;
    if (convertView == null)
    {
      holder = new AddressHolder();
      convertView = View.inflate(context, R.layout.food_checkout_dialog_list_item, null);
      holder.singleTextView = ((TextView)convertView.findViewById(R.id.singleitemId));
      holder.checkBoxImage = ((ImageView)convertView.findViewById(R.id.singleitemCheckBox));
      convertView.setTag(holder);
    }
    else
    {
      holder = (AddressHolder)convertView.getTag();
    }
    holder.singleTextView.setText(getItem(position).toString());
    if (position == selectedPosition) {
      holder.checkBoxImage.setImageResource(R.drawable.green_right);
    } else {
      holder.checkBoxImage.setImageResource(R.drawable.none_right);
    }
    return convertView;
  }
  
  public final void showAddress(int position, TextView titleView, TextView blockView, TextView streetView, TextView buildingView, TextView floorView, TextView contactView, TextView landmarkView)
  {
    // Stored before the range check, so a negative position removes the tick at the next redraw
    // without touching the detail views.
    selectedPosition = position;
    if (position >= 0)
    {
      LoginBean.Profile.Address address = profile.getAddress().get(position);
      // A null or empty field leaves its view as it was, so text from an earlier address can stay
      // in that view.
      if ((address.getAddressTitle() != null) && (!address.getAddressTitle().isEmpty())) {
        titleView.setText(address.getAddressTitle());
      }
      if ((address.getBlock() != null) && (!address.getBlock().isEmpty())) {
        blockView.setText(address.getBlock());
      }
      if ((address.getStreet() != null) && (!address.getStreet().isEmpty())) {
        streetView.setText(address.getStreet());
      }
      if ((address.getBuildingName() != null) && (!address.getBuildingName().isEmpty())) {
        buildingView.setText(address.getBuildingName());
      }
      if ((address.getFloor() != null) && (!address.getFloor().isEmpty())) {
        floorView.setText(address.getFloor());
      }
      if ((address.getContactNumber() != null) && (!address.getContactNumber().isEmpty())) {
        contactView.setText(address.getContactNumber());
      }
      if ((address.getLandmark() != null) && (!address.getLandmark().isEmpty())) {
        landmarkView.setText(address.getLandmark());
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
