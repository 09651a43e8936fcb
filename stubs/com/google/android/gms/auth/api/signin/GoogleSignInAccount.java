// Stand-in for Google Sign-In's account (a sign-in service). See README.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * Keeps only id, token, email and photo; the library's account also has display names.
 */
public class GoogleSignInAccount {
    private final String id;
    private final String idToken;
    private final String email;
    private final Uri photoUrl;

    GoogleSignInAccount(String id, String idToken, String email, Uri photoUrl) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
