// Stand-in for Firebase Cloud Messaging. The served firebase-messaging cannot run under
// Robolectric: it needs Google Play services, which only a device has, and a FirebaseApp that
// only its manifest provider starts. Topics are the messaging server's: subscribing records the
// topic and completes successfully through a real play-services Task.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }
}
