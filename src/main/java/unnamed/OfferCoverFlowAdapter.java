/*
 * Feeds an OfferCoverFlow with one card per offer in an OfferBean, showing company name, title,
 * validity, description and an image. A new card is inflated once, sized from the screen width and
 * tagged with an OfferHolder. A reused card gets its holder back from the tag and is refilled for
 * the new position. The image comes from the offer, or from the company logo when the offer has
 * none. The context must be an AppCompatActivity, because it is cast to read the display size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanleren.food.R;
import com.lanleren.food.pikafood.api.coverflow.OfferCoverFlow;
import com.lanleren.food.pikafood.model.OfferBean;

public final class OfferCoverFlowAdapter
  extends CoverFlowAdapter
{
  Context context;
  OfferBean offerData;
  
  public OfferCoverFlowAdapter(Context context, OfferBean offerData)
  {
    this.context = context;
    this.offerData = offerData;
  }
  
  @Override
  public final int getCount()
  {
    return offerData.getOffers().size();
  }
  
  @Override
  public final View getCoverFlowItem(int position, View convertView)
  {
    OfferHolder holder;
    if (convertView == null)
    {
      convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.food_offer_item, null);
      holder = new OfferHolder(convertView);
      Display display = ((AppCompatActivity)context).getWindowManager().getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);
      int x = size.x;
      int y = size.y;
      // Each cover is a little over half the screen width
      convertView.setLayoutParams(new OfferCoverFlow.LayoutParams((int)(x / 1.8D)));
      convertView.setTag(holder);
    }
    else
    {
      holder = (OfferHolder)convertView.getTag();
    }
    OfferBean.Offers offer = offerData.getOffers().get(position);
    // A null offer entry leaves the card's views as the previous bind set them.
    if (offer != null)
    {
      // Text made only of spaces counts as blank here, so the view is cleared instead of showing
      // whitespace.
      if ((offer.getCompanyName() != null) && (!TextUtils.isEmpty(offer.getCompanyName().trim()))) {
        holder.companyNameView.setText(offer.getCompanyName());
      } else {
        holder.companyNameView.setText("");
      }
      if ((offer.getTitle() != null) && (!TextUtils.isEmpty(offer.getTitle().trim()))) {
        holder.titleView.setText(offer.getTitle());
      } else {
        holder.titleView.setText("");
      }
      if ((offer.getOfferTo() != null) && (!TextUtils.isEmpty(offer.getOfferTo().trim()))) {
        // The validity line is the localized valid-up-to string, then a space, then the offer's
        // end value exactly as given.
        holder.validUptoView.setText(context.getResources().getString(R.string.validupto) + " " + offer.getOfferTo());
      } else {
        holder.validUptoView.setText("");
      }
      // Checked without trimming, unlike the other fields, so a description of only spaces is
      // still shown. A blank field clears its view, so a reused card shows nothing of the offer
      // before.
      if ((offer.getDescription() != null) && (!TextUtils.isEmpty(offer.getDescription()))) {
        holder.descriptionView.setText(offer.getDescription());
      } else {
        holder.descriptionView.setText("");
      }
      // Fall back to the company logo when the offer has no image of its own
      String imageUrl = (offer.getOfferImage() != null) && (!TextUtils.isEmpty(offer.getOfferImage().trim()))
          ? offer.getOfferImage() : offer.getCompanyLogo() != null ? offer.getCompanyLogo() : "";
      try
      {
        Glide.with(context).load(imageUrl).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.image_place_holder_loading).error(R.drawable.image_place_holder_loading).into(holder.offerImage);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return convertView;
  }
  
  @Override
  public final Object getItem(int position)
  {
    // Returns the Offers entry itself, which can be null, as the null check in getCoverFlowItem
    // allows for.
    return offerData.getOffers().get(position);
  }
  
  @Override
  public final long getItemId(int position)
  {
    return position;
  }
  
  final class OfferHolder
  {
    TextView companyNameView;
    TextView descriptionView;
    ImageView offerImage;
    TextView titleView;
    TextView validUptoView;
    
    public OfferHolder(View view)
    {
      offerImage = ((ImageView)view.findViewById(R.id.offerImage));
      companyNameView = ((TextView)view.findViewById(R.id.restaurentName));
      titleView = ((TextView)view.findViewById(R.id.offerTitle));
      descriptionView = ((TextView)view.findViewById(R.id.offerDescreption));
      validUptoView = ((TextView)view.findViewById(R.id.subDescreption));
    }
  }
}
