// Stand-in for Cloud Firestore (a server): how set writes. See README.
package com.google.firebase.firestore;

/** merge() keeps the stored fields that the written data does not name. */
public final class SetOptions {
    private static final SetOptions MERGE = new SetOptions();

    private SetOptions() {}

    public static SetOptions merge() {
        return MERGE;
    }
}
