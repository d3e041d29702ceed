/*
 * Builds one Retrofit client for the backend at url, using Gson to turn JSON responses into
 * Example objects, and hands out its Api through getInstance.
 */
package com.ralrito.cricket.worldcup.webApi;

import com.ralrito.cricket.worldcup.model.Example;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class RetroFitClient {
    private static RetroFitClient retroFitClient = new RetroFitClient();
    /**
     * Must end in "/", which Retrofit requires; "details" then resolves to
     * ".../applications/details". The system property "backend.url" points it at another server.
     */
    private static final String url = System.getProperty("backend.url", "https://backend.example/api/applications/");
    public static Api api = null;

    private RetroFitClient() {

    }

    /**
     * Builds the service on the first call and returns the cached one afterwards; url is read once
     * when the class loads, so setting the property later has no effect.
     */
    public static Api getInstance() {
        if (api == null) {
            api = new Retrofit.Builder().baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(Api.class);
        }
        return api;
    }

    public interface Api {
        /**
         * Sends a POST whose three values go in the query string with no request body; Retrofit
         * leaves out any query parameter whose value is null.
         */
        @POST("details")
        Call<Example> getData(@Query("id") String id, @Query("auth_token") String authToken, @Query("build_no") String buildNo);

    }


}
