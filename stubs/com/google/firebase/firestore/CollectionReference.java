// Stand-in for Cloud Firestore's collection reference, over the in-memory FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectionReference {

    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public DocumentReference document(String id) {
        return new DocumentReference(firestore, path + "/" + id);
    }

    /** Every document directly in this collection, in order of id; subcollections' are left out. */
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : firestore.documents.entrySet()) {
            String key = entry.getKey();
            if (key.startsWith(path + "/") && key.indexOf('/', path.length() + 1) < 0) {
                documents.add(new QueryDocumentSnapshot(key.substring(path.length() + 1), entry.getValue()));
            }
        }
        // Completed at once, unlike Firestore, which finishes after a read.
        return Tasks.forResult(new QuerySnapshot(documents));
    }
}
