/*
 * Writes a new user's starting records to Firestore. The profile map from UserDataInitial goes to
 * UserLoginCollection/Users<uid>, and the message map goes to that document's
 * MessageCollection/defaultUser subdocument. Construct it with a name and email, then call
 * saveInitialState while a user is signed in. The two writes start independently and their
 * outcomes are only logged.
 */
package com.lorvirix.mentormeetapp;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Map;

public class SaveNewUserData {

    private final static String TAG = "UserInitialData";
    /**
     * Fixed id of the single message document created under each new user.
     */
    private static final String DEFAULT_USER = "defaultUser";


    String name;
    String email;

    public SaveNewUserData(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public void saveInitialState() {

        UserDataInitial userDataInitialObject = new UserDataInitial(name, email);

        Map<String, Object> userData = userDataInitialObject.getMap();

        // "Users" plus the uid, the same document id that ProfileActivity reads; getCurrentUser
        // must not be null here.
        String userDocumentId = "Users" + FirebaseAuth.getInstance().getCurrentUser().getUid();

        FirebaseFirestore mFireStore = FirebaseFirestore.getInstance();

        final DocumentReference reference = mFireStore.collection("UserLoginCollection")
                .document(userDocumentId);

        // set replaces any existing document with this map, so calling this again resets the
        // stored profile.
        reference.set(userData).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d(TAG, "User Initial Data Saved");

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d(TAG, "User Initial Data Not Saved");
            }
        });

        Map<String, Object> messageData = userDataInitialObject.getMessageMap();

        // This write does not wait for the parent write; Firestore stores subcollection documents
        // independently of their parent.
        reference.collection("MessageCollection").document(DEFAULT_USER)
                .set(messageData).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d(TAG, "User Message Data Saved");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d(TAG, "User Message Data Not Saved");
            }
        });
    }
}
