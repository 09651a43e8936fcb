// Stand-in for Cloud Firestore (a server): in-memory database. See README.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return reference.id;
    }

    public DocumentReference getReference() {
        return reference;
    }

    /** A copy of the fields, or null when the document does not exist. */
    public Map<String, Object> getData() {
        return data == null ? null : new HashMap<>(data);
    }

    public boolean contains(String field) {
        return data != null && data.containsKey(field);
    }

    public Object get(String field) {
        // Field names are plain keys here; the real snapshot reads dots as paths into nested maps.
        return data == null ? null : data.get(field);
    }

    public String getString(String field) {
        return (String) get(field);
    }

    public Boolean getBoolean(String field) {
        return (Boolean) get(field);
    }

    public Double getDouble(String field) {
        Number number = (Number) get(field);
        return number == null ? null : number.doubleValue();
    }

    public Long getLong(String field) {
        Number number = (Number) get(field);
        return number == null ? null : number.longValue();
    }

    @Override
    public String toString() {
        return "DocumentSnapshot{key=" + reference.collectionPath + "/" + reference.id + ", data=" + data + "}";
    }
}
