// Stand-in for Google Sign-In's client (a sign-in service). See README.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";

    GoogleSignInClient() {}

    /** Whoever answers this intent returns the account as GoogleSignIn.EXTRA_* extras. */
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<Void> signOut() {
        GoogleSignIn.signOut();
        // Completes at once here, while the real sign-out finishes asynchronously.
        return Tasks.forResult(null);
    }
}
