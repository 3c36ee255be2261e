/*
 * Performs a blocking POST, wrapping the caller's parameters with fixed client fields and
 * returning the response body as one string. Any failure yields a fixed JSON error with
 * result_code "0" rather than an exception.
 */
package unnamed;

import android.content.Context;

import com.lanleren.food.app.pikautils.Preference;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public final class HttpPostClient {

    private static InputStream responseStream = null;

    public static String post(String urlServer, String post_data, Context context) {
        String responseBody = "";
        HttpURLConnection connection = null;
        try {
            Preference preferences = new Preference(context);
            Locale locPrefs = preferences.getLocalePrefs();

            String countryPrefix = "&countryid=" + AppUtils.getDefaultCountryId(context);
            // Only Arabic keeps its code; every other language is sent as en.
            String locPrefix =  ("&language=" + (locPrefs.getLanguage().equalsIgnoreCase("ar") ? "ar" : "en"));
            // Append the country only when the caller has not supplied one
            if (!post_data.contains("&countryid=")) {
                // Example: post_data "a=1", version code 12, French locale and country id 5 give
                // "os=a&avc=12&a=1&language=en&countryid=5".
                post_data =  "os=a&avc="+AppUtils.getVersionCode(context)+"&" + post_data + locPrefix + countryPrefix;
            } else {
                post_data =  "os=a&avc="+AppUtils.getVersionCode(context)+"&" + post_data + locPrefix;
            }

            URL url = null;
            url = new URL(urlServer);
            connection = (HttpURLConnection)url.openConnection();
            // 20-second timeouts; the read timeout bounds each blocking read while waiting for
            // data.
            connection.setReadTimeout(20000);
            connection.setConnectTimeout(20000);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);

            OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
            wr.write(post_data);
            wr.flush();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;

            // Read Server Response
            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks, so a multi-line reply is joined without them.
                responseBody += line;
            }
            wr.close();
            reader.close();

        } catch (Exception e) {
            // This also covers a null post_data, whose contains call throws before any connection
            // opens.
            responseBody = "{\"error_msg\":\"Server Error\",\"result_code\":\"0\"}";
            // Disconnecting closes the socket and the streams left open by the failure.
            if (connection != null) connection.disconnect();
        }
        return responseBody;
    }
}
