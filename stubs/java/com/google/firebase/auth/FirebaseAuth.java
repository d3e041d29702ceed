// Stand-in for Firebase Auth (a sign-in service, not served here). Anonymous sign-in completes
// successfully through a real play-services Task; no account or server is involved.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInAnonymously() {
        // Always succeeds with an empty result, and no user is created.
        return Tasks.<AuthResult>forResult(new AuthResult() {
        });
    }
}
