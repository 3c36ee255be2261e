/*
 * Builds the Retrofit sign-in service on each call. It uses a fresh RestAdapter over the shared
 * OkHttpClient with its 60-second timeouts, a Gson converter from GsonFactory, basic logging, and
 * an endpoint that AppUtils.serverUrl derives from the base address.
 */
package unnamed;

import com.lanleren.food.app.dal.client.UserSignInInterface;
import com.lanleren.food.app.pikautils.gson.GsonFactory;
import com.squareup.okhttp.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public final class ServiceProvider {

    public static UserSignInInterface createSignInService() {
        OkHttpClient client = HttpClientHolder.getConfiguredClient();

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(AppUtils.serverUrl("https://www.foodapp.example/api/ws"))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setConverter(new GsonConverter(GsonFactory.get()))
                .setClient(new OkClient(client))
                .build();

        return restAdapter.create(UserSignInInterface.class);
    }
}
