/*
 * Shares one OkHttpClient; each getConfiguredClient call sets 60-second connect and read timeouts
 * on that same instance and returns it.
 */
package unnamed;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

public final class HttpClientHolder {
    private static final OkHttpClient client = new OkHttpClient();

    public static OkHttpClient getConfiguredClient() {
        client.setConnectTimeout(60, TimeUnit.SECONDS);
        client.setReadTimeout(60, TimeUnit.SECONDS);
        return client;
    }
}
