/*
 * Builds its whole layout in code: a vertical column holding the title, the message, a slot for a
 * custom view and a right-aligned row with cancel followed by confirm. The title, the message and
 * the cancel button start hidden and appear only once they are set. The builder-style setters
 * return the dialog, so calls chain before show(). Clicks come back to onClick, which passes them
 * to the confirm or cancel listener or, when none is set, closes the dialog.
 */
package com.lanleren.food.app.pikautils.alert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's alert dialog: a title, a message or a custom view, and confirm and cancel buttons.
 * Type 1 is an error alert, whose title shows in red; the other types differ in nothing else.
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

    public interface OnSweetClickListener {
        /**
         * Receives the dialog itself, so the listener decides whether and how to close it.
         */
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private static final int ERROR_TYPE = 1;

    private final TextView titleView;
    private final TextView contentView;
    private final LinearLayout customContainer;
    private final Button confirmButton;
    private final Button cancelButton;
    private OnSweetClickListener confirmClickListener;
    private OnSweetClickListener cancelClickListener;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 16 dp to pixels: at a density of 2 this gives 32 px on every side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);

        titleView = new TextView(context);
        titleView.setTextSize(19);
        titleView.setTextColor(alertType == ERROR_TYPE ? Color.rgb(229, 57, 53) : Color.rgb(66, 66, 66));
        // Hidden until setTitleText is called, so a dialog without a title leaves no empty gap.
        titleView.setVisibility(View.GONE);
        contentView = new TextView(context);
        contentView.setTextColor(Color.rgb(117, 117, 117));
        contentView.setVisibility(View.GONE);
        customContainer = new LinearLayout(context);
        customContainer.setOrientation(LinearLayout.VERTICAL);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(android.view.Gravity.END);
        cancelButton = new Button(context);
        cancelButton.setText(android.R.string.cancel);
        // Shown only through showCancelButton(true).
        cancelButton.setVisibility(View.GONE);
        // Both buttons report to this dialog's onClick, which tells them apart by identity.
        cancelButton.setOnClickListener(this);
        confirmButton = new Button(context);
        confirmButton.setText(android.R.string.ok);
        confirmButton.setOnClickListener(this);
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);

        root.addView(titleView);
        root.addView(contentView);
        root.addView(customContainer);
        root.addView(buttons);
        // Every view is built before this call, so the final fields are never null in the setters.
        setContentView(root);
        // As wide as the screen, as an alert is, instead of wrapping its content; the dialog
        // window background's inset leaves the margin.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public SweetAlertDialog setTitleText(String text) {
        titleView.setText(text);
        // Any call, even with empty text, makes the title visible.
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentView.setText(text);
        contentView.setVisibility(View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelButton.setText(text);
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        // Calling this after setCustomView brings the cancel button back beside the custom view,
        // so the order of calls matters.
        cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    /**
     * A custom view replaces the buttons too: it brings its own.
     */
    public SweetAlertDialog setCustomView(View view) {
        // Earlier views are removed first, so a second call replaces the custom view instead of
        // adding another beneath it.
        customContainer.removeAllViews();
        customContainer.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        confirmButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        return this;
    }

    public void dismissWithAnimation() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            if (confirmClickListener != null) {
                // When a listener is set, the dialog stays open unless that listener dismisses it.
                confirmClickListener.onClick(this);
            } else {
                dismiss();
            }
        } else if (cancelClickListener != null) {
            cancelClickListener.onClick(this);
        } else {
            // Uses cancel() rather than dismiss(), so an OnCancelListener set on the dialog also
            // runs.
            cancel();
        }
    }
}
