/*
 * Static helpers for an Android app: they read stored country and currency settings, format dates
 * and money amounts, build web service addresses, and show messages or adjust the window and
 * keyboard. Nothing is instantiated, and most methods keep no state. buildUrl picks a path by
 * numeric tag and then passes the whole address to serverUrl, so the food.server override applies
 * to every built address. Several methods catch any exception, print its stack trace and fall back
 * to a default: an empty string, the default version text, a toast, or the unparsed amount.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanleren.food.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;

public final class AppUtils {

    public static Typeface openSansBold, openSansExtraBold, openSansRegular, openSansSemibold;

    /**
     * Converts a fixed 180 dp to pixels using the screen's display metrics, so no argument changes
     * the amount; at density 2.0 the result is 360.0f, and at 1.5 it is 270.0f.
     */
    public static float getPixelsFromDP(Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180.0F, context.getResources().getDisplayMetrics());
    }

    public static String getCurrencyCode(Context context) {
        String currencyCode;
        // Maps the stored country id to a currency code: "191" gives "SR", while "17" and any
        // other id give "BD". A null id makes the string switch throw NullPointerException.
        switch (getDefaultCountryId(context)) {
            case "191":
                currencyCode = "SR";
                break;
            case "17":
                currencyCode = "BD";
                break;
            default:
                currencyCode = "BD";
                break;
        }
        return currencyCode;
    }

    public static String getCurrency(Context context) {
        // getInstance runs before the static getter and its return value is not kept;
        // getDefaultCountryId and getDefaultCountry follow the same order.
        AppPreferences.getInstance(context);
        return AppPreferences.getString(AppPreferences.keyCurrency);
    }

    public static String getDefaultCountryId(Context context) {
        AppPreferences.getInstance(context);
        return AppPreferences.getDefaultCountryId();
    }

    public static String getDefaultCountry(Context context) {
        AppPreferences.getInstance(context);
        return AppPreferences.getDefaultCountry();
    }



    /**
     *
     * @param inputPattern Input format eg." yyyy-MM-dd HH:mm:ss"
     * @param outputPattern Required format. eg. MM/dd/yyyy hh:mm aa
     * @param dateStr The input date eg. "2017-08-17 15:48:24"
     * @return Return the formatted date
     */
    public static String formatDate(String inputPattern, String outputPattern, String dateStr) {
        // Stays empty when dateStr is null, is the text "null", or fails to parse against
        // inputPattern.
        String str = "";
        // Locale.ENGLISH fixes month and day names for parsing and output, whatever the device
        // language is.
        DateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        DateFormat outputFormat;
        try {
            if (dateStr != null && !dateStr.equals("null")) {
                Date date = inputFormat.parse(dateStr);
                outputFormat = new SimpleDateFormat(outputPattern, Locale.ENGLISH);
                str = outputFormat.format(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String getVersionCode(Context context) {
        String versionCode = "1.0";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // This is the integer versionCode, not versionName, so a build with code 12 returns
            // "12"; "1.0" is returned only when the lookup throws.
            versionCode = String.valueOf(info.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showSnackbar(Context context, String message) {
        try{

            // Requires context to be an Activity whose window holds a RelativeLayout with id
            // mainactivity; a failed cast throws here and is handled by the catch below.
            RelativeLayout mainlayout = (RelativeLayout) ((Activity) context).getWindow().getDecorView().findViewById(R.id.mainactivity);
            Snackbar snackbar = Snackbar.make(mainlayout, message, Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor(Color.RED);
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(ContextCompat.getColor(context , R.color.transparent_black));
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(getColor(context, R.color.white));
            textView.setTypeface(FontLoader.getTypeface(context, FontLoader.Roboto_Bold));
            snackbar.show();
        }catch (Exception e) {
            e.printStackTrace();
            // Any failure while building or styling the snackbar still shows the message, as a
            // short toast.
            showToast(context,message);
        }
    }

    public static int getColor(Context context, int id) {
        // From API 23 the compat helper is used; older levels call the Resources method directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }

    /**
     * Appends a service path to the fixed base address by tag. Tags 1 to 17 are restaurant and
     * order calls, and tags 31 to 46 mirror 1 to 16 at plus 30; for example, 4 gives
     * getAllRestaurantList and 34 gives getAllStoreList.
     */
    public static String buildUrl(byte urlTag) {
        String url = "https://www.orders.example/merchant/ws/";
        switch (urlTag) {
            case 1:
                url += "restaurant/getCountriesList";
                break;
            case 2:
                url += "restaurant/getCityList";
                break;
            case 3:
                url += "restaurant/getPlaceList";
                break;
            case 4:
                url += "restaurant/getAllRestaurantList";
                break;
            case 5:
                url += "restaurant/getRestaurantCuisineList";
                break;
            case 6:
                url += "restaurant/getUserReview";
                break;
            case 7:
                url += "restaurant/sendUserReview";
                break;
            case 8:
                url += "order/getOrderStatus";
                break;
            case 9:
                url += "restaurant/getZoneOfferList";
                break;
            case 10:
                url += "order/sendUserOrder";
                break;
            case 11:
                url += "restaurant/setUserAddress";
                break;
            case 12:
                url += "restaurant/loginUser";
                break;
            case 13:
                url += "restaurant/setUserAddressUpdate";
                break;
            case 14:
                url += "order/validatedOrder";
                break;
            case 15:
                url += "restaurant/getRestaurantLocationOffers";
                break;
            case 16:
                url += "restaurant/deleteUserAddress";
                break;
            case 17:
                url += "restaurant/UpdateCountry";
                break;

            // grocery
            case 31:
                url += "grocery/getCountriesList";
                break;
            case 32:
                url += "grocery/getCityList";
                break;
            case 33:
                url += "grocery/getPlaceList";
                break;
            case 34:
                url += "grocery/getAllStoreList";
                break;
            case 35:
                url += "grocery/getItemsList";
                break;
            // Tags 36 to 38, 40 and 44 reuse the restaurant and order paths, not grocery ones.
            case 36:
                url += "restaurant/getUserReview";
                break;
            case 37:
                url += "restaurant/sendUserReview";
                break;
            case 38:
                url += "order/getOrderStatus";
                break;
            case 39:
                url += "grocery/getOfferList";
                break;
            case 40:
                url += "order/sendUserOrder";
                break;
            case 41:
                url += "grocery/setUserAddress";
                break;
            case 42:
                url += "grocery/loginUser";
                break;
            case 43:
                url += "grocery/setUserAddressUpdate";
                break;
            case 44:
                url += "order/validatedOrder";
                break;
            case 45:
                url += "grocery/getRestaurantLocationOffers";
                break;
            case 46:
                url += "grocery/deleteUserAddress";
                break;
            default:
                // Unknown tags, including 18 to 30, anything above 46 and negative bytes, still
                // yield an address that ends in the text "null" instead of throwing.
                url += "null";
                break;
        }
        return serverUrl(url);
    }

    /**
     * The one server setting: when the system property food.server (scheme, host and port, such
     * as http://127.0.0.1:8080) is set, it replaces the scheme and host of a server address.
     * Without it the address stays as the code gives it.
     */
    public static String serverUrl(String url) {
        // The property is read on every call, so a change takes effect for the next built address.
        String server = System.getProperty("food.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        // The pattern matches only a leading scheme and host up to the first slash, so the path is
        // kept. quoteReplacement stops a $ or backslash in the property from being read as a group
        // reference. A url with no scheme comes back unchanged.
        return url.replaceFirst("^[a-zA-Z]+://[^/]+", Matcher.quoteReplacement(server));
    }

    /**
     * Walks the view tree from view downward. Each view that is not an EditText gets a touch
     * listener that hides the soft keyboard, and each ViewGroup passes the call on to its
     * children. context must be an Activity, because the listener casts it when a touch arrives,
     * and no catch applies there.
     */
    public static void setupHideKeyboard(View view, final Context context) {

        if (!(view instanceof EditText)) {
            try {
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        View focusedView = ((Activity) context).getCurrentFocus();
                        if (focusedView != null) {
                            InputMethodManager imm = (InputMethodManager)
                                    ((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
                        }
                        // Returning false leaves the touch unconsumed, so the view's own click and
                        // scroll handling still runs.
                        return false;
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // ViewGroups also received the listener above. EditText children are visited but get no
        // listener, so tapping a field does not close the keyboard.
        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                setupHideKeyboard(innerView, context);

            }
        }
    }

    /**
     * Always gives three decimals with comma grouping and a dot, whatever the device locale; for
     * example, 1234.5 gives "1,234.500" and 1234567.8912 gives "1,234,567.891".
     */
    public static String formatAmount(double value) {
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
        decimalFormatSymbols.setDecimalSeparator('.');
        decimalFormatSymbols.setGroupingSeparator(',');
        DecimalFormat decim = new DecimalFormat("###,###,###,###.###", decimalFormatSymbols);
        // The pattern only sets grouping by threes. These two setters force exactly three fraction
        // digits, rounding with DecimalFormat's default half-even mode.
        decim.setMinimumFractionDigits(3);
        decim.setMaximumFractionDigits(3);
        return decim.format(value);
    }

    /**
     * When the text parses as a double, the result matches formatAmount, so "12.5" gives "12.500".
     * Otherwise the fraction is cut, not rounded, to at most three digits: "1,234.56789" fails to
     * parse because of the comma and comes back as "1,234.567".
     */
    public static String formatAmountString(String amountString) {
        double value = 0;
        try{
            value = Double.parseDouble(amountString);
            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
            decimalFormatSymbols.setDecimalSeparator('.');
            decimalFormatSymbols.setGroupingSeparator(',');
            DecimalFormat decim = new DecimalFormat("###,###,###,###.###", decimalFormatSymbols);
            decim.setMinimumFractionDigits(3);
            decim.setMaximumFractionDigits(3);

            return decim.format(value);
        }catch (Exception e) {
            e.printStackTrace();
            // With more than one dot, everything after the second dot is dropped, so "1.2.3" gives
            // "1.2". Text with no dot is returned as it came in.
            String[] decimalNumber = amountString.split("\\.");
            if(decimalNumber.length > 1) {
                final int MAX_DIGIT = 3;
                int strLen = Math.min(decimalNumber[1].length(), MAX_DIGIT);
                amountString = decimalNumber[0] + "." + decimalNumber[1].substring(0, strLen);
            }
        }
        return amountString;
    }

    public static void setFullScreen(Activity activity){
        try {
            // Hides the status bar using the window fullscreen flag below API 16 and the decor
            // view's system UI flag from API 16; errors are only printed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
