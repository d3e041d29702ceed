// Stand-in for Firebase Realtime Database (a server, not served here): a value read from the
// database's data file, held as JSON and converted on request.
package com.google.firebase.database;

import com.google.gson.Gson;

public class DataSnapshot {

    private final String json;

    DataSnapshot(String json) {
        this.json = json;
    }

    public <T> T getValue(Class<T> valueType) {
        // Maps with Gson, not Firebase's own bean mapper.
        return json == null ? null : new Gson().fromJson(json, valueType);
    }
}
