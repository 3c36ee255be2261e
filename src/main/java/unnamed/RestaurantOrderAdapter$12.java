package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Tapping the dialog background hides the soft keyboard that the review text field opened.
 */
final class RestaurantOrderAdapter$12 implements View.OnClickListener
{
    RestaurantOrderAdapter$12(RestaurantOrderAdapter restaurantOrderAdapter, EditText editText1) {
        this.adapter = restaurantOrderAdapter;
        this.text = editText1;
    }

    @Override
    public final void onClick(View v)
    {
        InputMethodManager imm = (InputMethodManager)this.adapter.context.getSystemService("input_method");
        imm.hideSoftInputFromWindow(this.text.getWindowToken(), 0);
    }

    private final RestaurantOrderAdapter adapter;
    private final EditText text;
}
