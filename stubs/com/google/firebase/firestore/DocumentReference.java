// Stand-in for Cloud Firestore (a server): in-memory database. See README.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    final FirebaseFirestore firestore;
    final String collectionPath;
    final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, this.collectionPath + "/" + id + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        return get(Source.DEFAULT);
    }

    public Task<DocumentSnapshot> get(Source source) {
        return Tasks.forResult(firestore.read(this));
    }

    /** Replaces the document's fields (creating it when missing); data is a Map. */
    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        if (!(data instanceof Map)) {
            throw new IllegalArgumentException("The stand-in stores Map data only");
        }
        firestore.write(this, (Map<String, Object>) FirebaseFirestore.normalize(data));
        return Tasks.forResult(null);
    }

    /** Writes the data's fields over the stored ones (creating the document when missing); data is a Map. */
    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data, SetOptions options) {
        // The options argument is never read, so every call merges; top-level values replace
        // stored ones whole, while a real merge also merges nested maps field by field.
        Map<String, Object> current = firestore.read(this).getData();
        Map<String, Object> fields = current == null ? new HashMap<>() : new HashMap<>(current);
        fields.putAll((Map<String, Object>) FirebaseFirestore.normalize(data));
        return set(fields);
    }

    /** Changes the given top-level fields (field, value, field, value...); fails when the document is missing. */
    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> current = firestore.read(this).getData();
        if (current == null) {
            return Tasks.forException(new FirebaseFirestoreException(
                    "No document to update: " + collectionPath + "/" + id, FirebaseFirestoreException.Code.NOT_FOUND));
        }
        if (moreFieldsAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Missing value for the last field");
        }
        Map<String, Object> fields = new HashMap<>(current);
        // The field name is a plain key here; the real update reads dots as paths into nested
        // maps.
        fields.put(field, FirebaseFirestore.normalize(value));
        for (int i = 0; i < moreFieldsAndValues.length; i += 2) {
            fields.put((String) moreFieldsAndValues[i], FirebaseFirestore.normalize(moreFieldsAndValues[i + 1]));
        }
        firestore.write(this, fields);
        return Tasks.forResult(null);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentReference && ((DocumentReference) other).firestore == firestore
                && ((DocumentReference) other).collectionPath.equals(collectionPath)
                && ((DocumentReference) other).id.equals(id);
    }

    @Override
    public int hashCode() {
        return (collectionPath + "/" + id).hashCode();
    }
}
