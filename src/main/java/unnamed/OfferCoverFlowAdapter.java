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

/**
 * Cover-flow adapter showing one card per entry in offerData.getOffers().
 */
public final class OfferCoverFlowAdapter
  extends CoverFlowAdapter
{
  Context context;
  OfferBean offerData;
  
  public OfferCoverFlowAdapter(Context paramContext, OfferBean paramOfferBean)
  {
    context = paramContext;
    offerData = paramOfferBean;
  }
  
  @Override
  public final int getCount()
  {
    return offerData.getOffers().size();
  }
  
  @Override
  public final View getCoverFlowItem(int paramInt, View paramView)
  {
    OfferHolder localOfferHolder;
    if (paramView == null)
    {
      paramView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.food_offer_item, null);
      localOfferHolder = new OfferHolder(paramView);
      // Needs context to be an AppCompatActivity, or this cast fails.
      Display localDisplay = ((AppCompatActivity)context).getWindowManager().getDefaultDisplay();
      Point localPoint = new Point();
      localDisplay.getSize(localPoint);
      int x = localPoint.x;
      int y = localPoint.y;
      // Each cover is a little over half the screen width
      paramView.setLayoutParams(new OfferCoverFlow.LayoutParams((int)(x / 1.8D)));
      paramView.setTag(localOfferHolder);
    }
    else
    {
      localOfferHolder = (OfferHolder)paramView.getTag();
    }
    OfferBean.Offers localOffers = offerData.getOffers().get(paramInt);
    // A null entry returns the view unchanged, still showing whatever it last displayed.
    if (localOffers != null)
    {
      if ((localOffers.getCompanyName() != null) && (!TextUtils.isEmpty(localOffers.getCompanyName().trim()))) {
        localOfferHolder.companyNameView.setText(localOffers.getCompanyName());
      } else {
        localOfferHolder.companyNameView.setText("");
      }
      if ((localOffers.getTitle() != null) && (!TextUtils.isEmpty(localOffers.getTitle().trim()))) {
        localOfferHolder.titleView.setText(localOffers.getTitle());
      } else {
        localOfferHolder.titleView.setText("");
      }
      if ((localOffers.getOfferTo() != null) && (!TextUtils.isEmpty(localOffers.getOfferTo().trim()))) {
        // Shown as the validupto label, a space, then the offer end value as received.
        localOfferHolder.validUptoView.setText(context.getResources().getString(R.string.validupto) + " " + localOffers.getOfferTo());
      } else {
        localOfferHolder.validUptoView.setText("");
      }
      // Checked without trimming, unlike the other fields, so a description of only spaces is
      // still shown. A blank field clears its view, so a reused card shows nothing of the offer
      // before.
      if ((localOffers.getDescription() != null) && (!TextUtils.isEmpty(localOffers.getDescription()))) {
        localOfferHolder.descriptionView.setText(localOffers.getDescription());
      } else {
        localOfferHolder.descriptionView.setText("");
      }
      // Fall back to the company logo when the offer has no image of its own
      String imageUrl = (localOffers.getOfferImage() != null) && (!TextUtils.isEmpty(localOffers.getOfferImage().trim()))
          ? localOffers.getOfferImage() : localOffers.getCompanyLogo() != null ? localOffers.getCompanyLogo() : "";
      // The URL is the offer image if not blank, else the company logo, else an empty string. Load
      // errors are only logged, and the placeholder covers a failed load.
      try
      {
        Glide.with(context).load(imageUrl).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.image_place_holder_loading).error(R.drawable.image_place_holder_loading).into(localOfferHolder.offerImage);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    return paramView;
  }
  
  @Override
  public final Object getItem(int paramInt)
  {
    return offerData.getOffers().get(paramInt);
  }
  
  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  final class OfferHolder
  {
    TextView companyNameView;
    TextView descriptionView;
    ImageView offerImage;
    TextView titleView;
    TextView validUptoView;
    
    public OfferHolder(View paramView)
    {
      offerImage = ((ImageView)paramView.findViewById(R.id.offerImage));
      companyNameView = ((TextView)paramView.findViewById(R.id.restaurentName));
      titleView = ((TextView)paramView.findViewById(R.id.offerTitle));
      descriptionView = ((TextView)paramView.findViewById(R.id.offerDescreption));
      validUptoView = ((TextView)paramView.findViewById(R.id.subDescreption));
    }
  }
}
