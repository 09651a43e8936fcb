// Stand-in for Firebase Auth's signed-in user (a sign-in service). See README.
package com.google.firebase.auth;

import android.net.Uri;

/**
 * Keeps only email, photo and anonymity; the library's user also has a uid and display name.
 */
public class FirebaseUser {
    private final String email;
    private final Uri photoUrl;
    private final boolean anonymous;

    FirebaseUser(String email, Uri photoUrl, boolean anonymous) {
        this.email = email;
        this.photoUrl = photoUrl;
        this.anonymous = anonymous;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    @Override
    public String toString() {
        return "FirebaseUser(" + email + ")";
    }
}
