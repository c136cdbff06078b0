package tv.clasp.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit instance behind APIInterface. Every APIInterface call passes its full
 * URL with @Url, so the base URL (the API host of GlobalObject.initApis) is never really used.
 */
public class APIClient {

    private static final String BASE_URL = "https://rapi.media-backend.example/";

    private static Retrofit retrofit = null;

    /**
     * Builds the instance on first use: Gson bodies, Call and RxJava2 Observable results.
     * Callbacks of enqueued calls run on the main thread, as Retrofit does on a device; naming
     * the executor keeps that true off a device too. The Handler is made per callback, so
     * building the instance needs no Looper.
     */
    public static synchronized Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            Executor mainThread = new Executor() {
                @Override
                public void execute(Runnable command) {
                    new Handler(Looper.getMainLooper()).post(command);
                }
            };
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .callbackExecutor(mainThread)
                    .build();
        }
        return retrofit;
    }
}
