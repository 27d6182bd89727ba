// Stand-in for Cloud Storage's upload task; the in-memory putBytes answers with a plain Task of
// its TaskSnapshot, which the app only waits for.
package com.google.firebase.storage;

public class UploadTask {

    public static class TaskSnapshot {
    }
}
