package unnamed;

import android.app.Dialog;
import android.view.View;

final class RestaurantOrderAdapter$4 implements View.OnClickListener
{
    RestaurantOrderAdapter$4(RestaurantOrderAdapter restaurantOrderAdapter, Dialog dialog1) {
        this.adapter = restaurantOrderAdapter;
        this.dialog = dialog1;
    }

    @Override
    public final void onClick(View v)
    {
        // Close button: it dismisses only while the dialog is still showing, so a repeated tap
        // does nothing.
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
    }

    private final RestaurantOrderAdapter adapter;
    private final Dialog dialog;
}
