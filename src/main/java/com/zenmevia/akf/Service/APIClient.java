package com.zenmevia.akf.Service;

import com.zenmevia.akf.Activity.Config;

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
                    .build();
        }
        return retrofit.create(APIInterface.class);
    }
}
