// Stand-in for Cloud Firestore's document reference, over the in-memory FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    /** A snapshot of a missing document has no fields. */
    public Task<DocumentSnapshot> get() {
        String id = path.substring(path.lastIndexOf('/') + 1);
        return Tasks.forResult(new DocumentSnapshot(id, firestore.documents.get(path)));
    }

    /** Replaces the whole document with a copy of data. */
    public Task<Void> set(Map<String, Object> data) {
        firestore.documents.put(path, new HashMap<>(data));
        return Tasks.forResult(null);
    }

    /** Changes only the given fields; fails when the document does not exist. */
    public Task<Void> update(Map<String, Object> data) {
        Map<String, Object> stored = firestore.documents.get(path);
        if (stored == null) {
            // Plain Exception, where Firestore fails with a NOT_FOUND FirebaseFirestoreException.
            return Tasks.forException(new Exception("No document to update: " + path));
        }
        stored.putAll(data);
        return Tasks.forResult(null);
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(firestore, path + "/" + name);
    }
}
