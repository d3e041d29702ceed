// Stand-in for Firebase Realtime Database (a server, not served here): the root reference. A
// listener gets the root value, read from the JSON file that the system property
// "firebase.database.file" names (default stubs/data/firebase-root.json), on the main thread.
// A failed read reaches onCancelled.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {

    DatabaseReference() {
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        final String file = System.getProperty("firebase.database.file", "stubs/data/firebase-root.json");
        // Delivers one read only, so later file changes never reach the listener, unlike a real
        // reference, which fires on each change.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onDataChange(new DataSnapshot(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
                } catch (IOException e) {
                    listener.onCancelled(new DatabaseError());
                }
            }
        });
        return listener;
    }
}
