// Stand-in for Firebase Realtime Database (a server, not served here). The data lives in a local
// file, so there is no connection for goOffline to close.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference();
    }

    public void goOffline() {
    }
}
