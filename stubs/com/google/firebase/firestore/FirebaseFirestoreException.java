// Stand-in for Cloud Firestore (a server): in-memory database. See README.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    /**
     * The real enum has many more codes.
     */
    public enum Code { NOT_FOUND }

    private final Code code;

    public FirebaseFirestoreException(String detailMessage, Code code) {
        super(detailMessage);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
