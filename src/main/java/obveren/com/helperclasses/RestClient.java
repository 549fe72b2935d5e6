/*
 * Builds the Retrofit API once and reuses it until the base-url resource string changes, then
 * rebuilds it; the two static fields hold the cached API and the url it was built for, so any
 * caller of get() shares one client.
 */
package obveren.com.helperclasses;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import obveren.com.Models.CreativeApp;
import obveren.com.director.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The school server's API at the base-url setting; answers are delivered on the main thread.
 */
public class RestClient {
    private static ApiInterface api;
    private static String apiUrl;

    public static ApiInterface get() {
        String baseUrl = CreativeApp.getInstance().getString(R.string.base_url);
        if (api == null || !baseUrl.equals(apiUrl)) {
            Executor mainThread = new Executor() {
                @Override
                public void execute(Runnable command) {
                    // Each callback is posted to the main looper, so onResponse and onFailure can
                    // touch views directly.
                    new Handler(Looper.getMainLooper()).post(command);
                }
            };
            api = new Retrofit.Builder().baseUrl(baseUrl)
                    .callbackExecutor(mainThread)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(ApiInterface.class);
            apiUrl = baseUrl;
        }
        return api;
    }
}
