/*
 * Lazily builds one Retrofit service for api.ipify.org whose responses arrive as plain strings,
 * and caches it in the static field ip.
 */
package com.ralrito.cricket.worldcup.webApi;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

public class GetUserIp {

    public static String URL1 = "https://api.ipify.org/";
    public static UserIP ip = null;

    private GetUserIp() {
    }

    /**
     * Synchronized so two threads arriving together cannot both see null and build two services.
     */
    public static synchronized UserIP getInstance() {
        if (ip == null) {
            ip = new Retrofit.Builder()
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .baseUrl(URL1)
                    .build().create(UserIP.class);
        }
        return ip;
    }

    public interface UserIP {
        @GET
        Call<String> getStringResponse(@Url String url);
    }

}
