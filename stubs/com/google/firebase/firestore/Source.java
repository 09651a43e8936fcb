// Stand-in for Cloud Firestore (a server): in-memory database. See README.
package com.google.firebase.firestore;

/** Where a get() reads from; the stand-in has one store, so every source reads it. */
public enum Source {
    DEFAULT, SERVER, CACHE
}
