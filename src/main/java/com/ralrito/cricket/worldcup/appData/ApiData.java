/*
 * Looks up the device's public IP address and then loads the app's configuration, categories and
 * events into the shared static fields of AppData. gettingIP is the entry point: its request is
 * asynchronous, and both of its callbacks go on to call getApiData. The data request therefore
 * always runs, whether or not the address arrives.
 */
package com.ralrito.cricket.worldcup.appData;

import com.ralrito.cricket.worldcup.model.ApplicationConfiguration;
import com.ralrito.cricket.worldcup.model.Example;
import com.ralrito.cricket.worldcup.webApi.GetUserIp;
import com.ralrito.cricket.worldcup.webApi.RetroFitClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.simbio.encryption.Encryption;

public class ApiData  {

    /**
     * Address of the IP lookup; the system property "ip.url" overrides the default.
     */
    public static String URL1 = System.getProperty("ip.url", "https://api.ipify.org/");

    static List<ApplicationConfiguration> list;

    public static void getApiData() {

        // Resetting the lists first means readers see empty lists until a successful response
        // replaces them.
        list = new ArrayList<>();
        AppData.applicationConfiguration = new ArrayList<>();
        AppData.categories = new ArrayList<>();
        AppData.events = new ArrayList<>();
        Encryption encryption = Encryption.getDefault("YOUR_ENCRYPTION_KEY", "YOUR_ENCRYPTION_SALT", new byte[16]);
        // The token is used without a null check, so a failed decryption still sends the request.
        String authToken = encryption.decryptOrNull("9k5BCOsvSi+sYcS9WbXD35We5rD5Q7gNgEAgNb+gRCAcj08OatGqIjABG7sM3BaL");

        RetroFitClient.getInstance().getData("1", authToken, "1.19").enqueue(new Callback<Example>() {
            @Override
            public void onResponse(Call<Example> call, Response<Example> response) {
                // An error status has no body: the lists stay empty.
                if (response.isSuccessful()) {
                    AppData.example = response.body();
                    AppData.applicationConfiguration = response.body().getApplicationConfigurations();
                    AppData.categories = response.body().getCategories();
                    AppData.events = response.body().getEvents();

                    // Keeps a private reference to the same configuration list given to AppData.
                    list = response.body().getApplicationConfigurations();
                }
            }

            @Override
            public void onFailure(Call<Example> call, Throwable t) {

            }
        });

    }
    public static void gettingIP() {

        // Any outcome of the IP request leads to getApiData; only a successful one sets
        // AppData.IP.
        GetUserIp.getInstance().getStringResponse(URL1).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    AppData.IP = response.body();
                }
                // Without the address the data is loaded all the same; AppData.IP stays unset.
                getApiData();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                getApiData();
            }
        });

    }


}
