// Stand-in for Cloud Firestore's document snapshot: a copy of one document's fields when read.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {

    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        // No exists() here, unlike Firestore's snapshot.
        this.data = data == null ? new HashMap<String, Object>() : new HashMap<>(data);
    }

    public String getId() {
        return id;
    }

    /** Null for a missing field or document. */
    public Object get(String field) {
        return data.get(field);
    }

    public String getString(String field) {
        return (String) data.get(field);
    }

    public Boolean getBoolean(String field) {
        return (Boolean) data.get(field);
    }
}
