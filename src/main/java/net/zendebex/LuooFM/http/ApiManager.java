/*
 * Builds a Retrofit client for ApiServiceV3 that sends calls through the given OkHttp client,
 * parses JSON with Gson and returns RxJava observables.
 */
package net.zendebex.LuooFM.http;

import net.zendebex.LuooFM.config.Urls;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {

    /** The API on the base URL setting, through the given client. */
    public static ApiServiceV3 createApiService(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(Urls.getApiBase() + "/")
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiServiceV3.class);
    }
}
