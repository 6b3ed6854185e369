package com.zenmevia.akf.Service;

import android.os.Handler;
import android.os.Looper;

import com.zenmevia.akf.Activity.Config;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the web service once. Every call of APIInterface passes its full
 * URL, so Config.Url is only the base that Retrofit requires (and the base of the image upload).
 */
public class APIClient {
    private static Retrofit retrofit = null;

    public static APIInterface getAPIService() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Config.Url)
                    .addConverterFactory(GsonConverterFactory.create())
                    // callbacks touch the screens, so they run on the main thread (Retrofit's own
                    // choice on a device, made explicit for every runtime)
                    .callbackExecutor(new Executor() {
                        final Handler handler = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable runnable) {
                            handler.post(runnable);
                        }
                    })
                    .build();
        }
        return retrofit.create(APIInterface.class);
    }
}
