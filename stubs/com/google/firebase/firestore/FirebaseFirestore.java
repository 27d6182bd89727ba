// Stand-in for Cloud Firestore, whose SDK and servers can't be had here: documents live in process
// memory under their full path ("Collection/docId", "Collection/docId/Sub/subId"), and every call
// answers through a real Task.
package com.google.firebase.firestore;

import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    final Map<String, Map<String, Object>> documents = new TreeMap<>();
    private FirebaseFirestoreSettings settings;

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public FirebaseFirestoreSettings getFirestoreSettings() {
        return settings;
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        // Kept only; Firestore applies them and refuses changes after first use.
        this.settings = settings;
    }

    public DocumentReference document(String path) {
        return new DocumentReference(this, path);
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }
}
