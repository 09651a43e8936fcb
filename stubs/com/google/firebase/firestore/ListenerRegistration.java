// Stand-in for Cloud Firestore (a server): in-memory database. See README.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
