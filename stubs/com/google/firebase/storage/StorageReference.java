// Stand-in for Cloud Storage's reference to one path, over the in-memory FirebaseStorage.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(storage, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** Stores a copy of bytes at this path, replacing what was there. */
    public Task<UploadTask.TaskSnapshot> putBytes(byte[] bytes) {
        storage.files.put(path, bytes.clone());
        return Tasks.forResult(new UploadTask.TaskSnapshot());
    }

    /** Fails when nothing is stored here or it is larger than maxDownloadSizeBytes. */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        byte[] bytes = storage.files.get(path);
        if (bytes == null) {
            // A plain Exception, unlike Cloud Storage, which fails with a StorageException.
            return Tasks.forException(new Exception("Object does not exist at location: " + path));
        }
        if (bytes.length > maxDownloadSizeBytes) {
            return Tasks.forException(new Exception("The maximum allowed size was exceeded: " + path));
        }
        return Tasks.forResult(bytes.clone());
    }
}
