// Stand-in for Cloud Firestore (a server): in-memory database. See README.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One in-memory store: collection path -> (document id -> fields), documents ordered by id.
 * Snapshot listeners and task listeners run on the main looper.
 */
public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    private static boolean loggingEnabled;

    private final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        // Stored but never read here; the real client also throws once it has been used.
        this.settings = settings;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Drops every document (the stand-in has no server behind its store); listeners stay and are told. */
    public Task<Void> clearPersistence() {
        // Runs at any time here; the real clearPersistence fails unless the client is not yet
        // started or has been terminated.
        List<String> paths;
        synchronized (this) {
            paths = new ArrayList<>(collections.keySet());
            collections.clear();
        }
        for (String path : paths) {
            notifyListeners(path);
        }
        return Tasks.forResult(null);
    }

    synchronized QuerySnapshot query(CollectionReference collection) {
        List<DocumentSnapshot> documents = new ArrayList<>();
        TreeMap<String, Map<String, Object>> docs = collections.get(collection.path);
        if (docs != null) {
            for (Map.Entry<String, Map<String, Object>> doc : docs.entrySet()) {
                documents.add(new DocumentSnapshot(collection.document(doc.getKey()), doc.getValue()));
            }
        }
        return new QuerySnapshot(documents);
    }

    synchronized DocumentSnapshot read(DocumentReference doc) {
        TreeMap<String, Map<String, Object>> docs = collections.get(doc.collectionPath);
        return new DocumentSnapshot(doc, docs == null ? null : docs.get(doc.id));
    }

    /** Stores a new field map for the document (copy on write, so snapshots never change). */
    void write(DocumentReference doc, Map<String, Object> fields) {
        synchronized (this) {
            collections.computeIfAbsent(doc.collectionPath, k -> new TreeMap<>()).put(doc.id, fields);
        }
        if (loggingEnabled) {
            Log.d("Firestore", "write " + doc.collectionPath + "/" + doc.id + " " + fields);
        }
        notifyListeners(doc.collectionPath);
    }

    ListenerRegistration listen(CollectionReference collection, EventListener<QuerySnapshot> listener) {
        Registration registration = new Registration(collection, listener);
        synchronized (this) {
            registrations.add(registration);
        }
        registration.deliver(query(collection));
        return registration;
    }

    private void notifyListeners(String collectionPath) {
        List<Registration> matching = new ArrayList<>();
        synchronized (this) {
            for (Registration registration : registrations) {
                if (registration.collection.path.equals(collectionPath)) {
                    matching.add(registration);
                }
            }
        }
        for (Registration registration : matching) {
            registration.deliver(query(registration.collection));
        }
    }

    /** Converts a value the way Firestore stores it: whole numbers as Long, Float as Double, Date as Timestamp. */
    static Object normalize(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Date) {
            return new Timestamp((Date) value);
        }
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Map keys must be strings: " + entry.getKey());
                }
                map.put((String) entry.getKey(), normalize(entry.getValue()));
            }
            return map;
        }
        if (value instanceof Collection) {
            // Lists inside lists pass here; the real client rejects nested arrays.
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(normalize(item));
            }
            return list;
        }
        if (value == null || value instanceof String || value instanceof Long || value instanceof Double
                || value instanceof Boolean || value instanceof Timestamp || value instanceof DocumentReference) {
            return value;
        }
        // Custom objects, GeoPoint, Blob and FieldValue end here, though the real client stores or
        // applies them.
        throw new IllegalArgumentException("Unsupported value type: " + value.getClass().getName());
    }

    private final class Registration implements ListenerRegistration {
        final CollectionReference collection;
        final EventListener<QuerySnapshot> listener;
        volatile boolean removed;

        Registration(CollectionReference collection, EventListener<QuerySnapshot> listener) {
            this.collection = collection;
            this.listener = listener;
        }

        void deliver(QuerySnapshot snapshot) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!removed) {
                    listener.onEvent(snapshot, null);
                }
            });
        }

        @Override
        public void remove() {
            removed = true;
            synchronized (FirebaseFirestore.this) {
                registrations.remove(this);
            }
        }
    }
}
