// Stand-in for Cloud Firestore (a server): in-memory database. See README.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
