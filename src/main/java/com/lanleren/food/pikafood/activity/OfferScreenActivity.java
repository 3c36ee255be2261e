/*
 * Builds and shows the offers dialog as soon as the activity is created, using the offer data held
 * by the StoreEntityBean singleton at that moment. The dialog is sized to the full display width
 * and to the display height minus the status bar. Its cover flow takes half the display height and
 * is fed by an OfferCoverFlowAdapter over the same OfferBean. A counter text is rewritten on every
 * selection change.
 */
package com.lanleren.food.pikafood.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanleren.food.R;
import com.lanleren.food.pikafood.api.coverflow.OfferCoverFlow;
import com.lanleren.food.pikafood.model.OfferBean;
import com.lanleren.food.pikafood.model.StoreEntityBean;

import unnamed.OfferCoverFlowAdapter;
import unnamed.SerializableTag;

/**
 * Shows the current offers in a full-screen cover-flow dialog over an untitled portrait activity;
 * closing or cancelling the dialog or tapping an offer also finishes the activity.
 */
public class OfferScreenActivity extends AppCompatActivity {
	private SerializableTag serializableTag=null;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_offer_screen);

		final OfferBean offerBean= StoreEntityBean.getInstance().getOfferBean();
		Display display = getWindowManager().getDefaultDisplay();
		Rect rect = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rect);
		// The top of the visible frame is the status bar height, so a 1920 px display with a 72 px
		// bar gives a dialog 1848 px tall.
		int statusHeight = rect.top;
		int w = display.getWidth();
		int h = display.getHeight();
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The views below are looked up in the dialog, not the activity, so setContentView must
		// come first.
		dialog.setContentView(R.layout.offer_dialog);
		dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		dialog.getWindow().setLayout(w,h-statusHeight);
		// Back or a tap outside cancels the dialog, which finishes the activity too.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				finish();
			}
		});
		// The adapter and the click handler share this one OfferBean, so positions in the cover
		// flow match indexes into getOffers().
		final OfferCoverFlowAdapter offerAdapter=new OfferCoverFlowAdapter(this,offerBean);
		final OfferCoverFlow offerCoverFlow= (OfferCoverFlow) dialog.findViewById(R.id.offerCoverFlow);
		final TextView countView= (TextView) dialog.findViewById(R.id.countTV);
		ImageView closeBtn= (ImageView) dialog.findViewById(R.id.closebtn);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
		offerCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				dialog.dismiss();
				if(offerBean.getOffers()!=null) {
					offerBean.getOffers().get(i).getCompanyName();
					offerBean.getOffers().get(i).getCompanyLogo();
					offerBean.getOffers().get(i).getRestId();
				}

				finish();
			}
		});
		offerCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// The position is zero-based, and the pre-increment shows it one-based, so
				// position 0 of 5 items reads "1 of 5".
				countView.setText(++i+" of "+offerAdapter.getCount());
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		offerCoverFlow.setAdapter(offerAdapter);
		// Height is set after inflation, overriding the layout's own value with half the display
		// height, for example 960 of 1920 px.
		offerCoverFlow.getLayoutParams().height=h/2;
		int space = 0;
		int mMaxRotationAngle = 0;
		float scaleDownGravity=0.5f;
		// Unselected covers keep full opacity, lose all colour and shrink to 80%, with no gap and
		// no rotation between covers.
		offerCoverFlow.setUnselectedAlpha(1.0f);
		offerCoverFlow.setUnselectedSaturation(0.0f);
		offerCoverFlow.setUnselectedScale(0.8f);
		offerCoverFlow.setSpacing(space);
		offerCoverFlow.setMaxRotation(mMaxRotationAngle);
		offerCoverFlow.setScaleDownGravity(scaleDownGravity);
		offerCoverFlow.setActionDistance(Integer.MAX_VALUE);
		// Show runs last, after the adapter, listeners and sizing are all in place.
		dialog.show();
	}


}
