/*
 * Shows and edits the signed-in user's profile. onCreate builds the navigation bar and binds the
 * views, then starts an asynchronous read of UserLoginCollection/Users<uid> and a download of the
 * profile picture. When the read succeeds, userAttributes copies the values into fields and onto
 * the screen. Tapping the picture opens a gallery picker; onActivityResult shows the chosen image,
 * and uploadPhotoToCloud recompresses it as JPEG and stores it at the path the download reads.
 * openEditProfileActivity forwards the cached fields, which hold null and false until the read
 * finishes.
 */
package com.lorvirix.mentormeetapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ProfileActivity extends AppCompatActivity {

    /**
     * Request code that lets onActivityResult recognise the gallery pick among other results.
     */
    private static final int PICK_IMAGE_REQUEST = 121;

    CircleImageView displayPicture;
    TextView levelDisplay, nameDisplay, emailDisplay, majorDisplay, aboutDisplay, mentorshipDisplay;
    /**
     * Cached copies of the profile, set only by userAttributes and forwarded as extras to the edit
     * screen.
     */
    String name, email, level, major, about;
    ImageButton editProfileButton;
    boolean mentorshipOn, publicProfileOn;

    ImageView isPublicImageView;

    LinearLayout messageLayout, matchedLayout;

    /**
     * Read once in onCreate. A user must be signed in, because getUid is called on this value
     * directly.
     */
    FirebaseUser mFirebaseUser;

    /**
     * Last image picked from the gallery; uploadPhotoToCloud decodes the bitmap from it.
     */
    Uri mImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        setTopButtons();

        mFirebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        displayPicture = findViewById(R.id.activity_profile_picture_iv);
        nameDisplay = findViewById(R.id.activity_profile_name_tv);
        emailDisplay = findViewById(R.id.activity_profile_email_tv);
        mentorshipDisplay = findViewById(R.id.activity_profile_mentorship_tv);
        levelDisplay = findViewById(R.id.activity_profile_level_tv);
        majorDisplay = findViewById(R.id.activity_profile_major_tv);
        aboutDisplay = findViewById(R.id.activity_profile_about_tv);
        editProfileButton = findViewById(R.id.activity_profile_edit_button);
        isPublicImageView = findViewById(R.id.activity_profile_is_public_iv);
        messageLayout = findViewById(R.id.activity_profile_message_click);
        matchedLayout = findViewById(R.id.activity_profile_matched_clicked);

        // The message row sends code 4 (MessagesActivity) and the matched row sends code 5
        // (UsersMatchedActivity).
        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivityByCode(4);
            }
        });

        matchedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivityByCode(5);
            }
        });

        editProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEditProfileActivity();
            }
        });

        // Returns at once; the Firestore callback fills the text views later.
        populateUserWithData();

        displayPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                addPictureFromGalleryToImageView();
            }
        });


        FirebaseStorage mStorageRef = FirebaseStorage.getInstance();

        // The path is <cloud_folder>/<user_login_part_one_all><uid>.jpg. onActivityResult builds
        // the same name for uploads, so a newly uploaded picture is the one read here next time.
        StorageReference pathRef = mStorageRef.getReference()
                .child(getString(R.string.cloud_folder)
                        + "/" + getResources().getString(R.string.user_login_part_one_all)
                        + mFirebaseUser.getUid()  + ".jpg");

        // The download has no size cap. On failure the layout's own picture stays and the failure
        // is only logged.
        pathRef.getBytes(Long.MAX_VALUE).addOnSuccessListener(new OnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                displayPicture.setImageBitmap(bitmap);

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                Log.d("faild", "No image present ");
            }
        });
    }

    /**
     * Same navigation bar as in MatchesActivity, set up for this screen. The Profile button is
     * made unclickable and the strips under Home and Matches get the primary colour. Logo and Home
     * send code 1, and Matches sends code 2.
     */
    private void setTopButtons(){

        View layoutForTopButtons = getLayoutInflater().inflate(R.layout.top_navigation_layout, null);

        Button topLogoButton, topHomeButton, topMatchesButton, topProfileButton;

        topLogoButton = layoutForTopButtons.findViewById(R.id.top_nav_logo_btn);
        topHomeButton = layoutForTopButtons.findViewById(R.id.top_nav_home);
        topMatchesButton = layoutForTopButtons.findViewById(R.id.top_nav_matches);
        topProfileButton = layoutForTopButtons.findViewById(R.id.top_nav_profile);

        ImageButton topBackButton, topSearchButton;

        topBackButton = layoutForTopButtons.findViewById(R.id.top_nav_back);
        topSearchButton = layoutForTopButtons.findViewById(R.id.top_nav_search);

        View belowHome = layoutForTopButtons.findViewById(R.id.top_nav_below_home);
        View belowMatches = layoutForTopButtons.findViewById(R.id.top_nav_below_matches);
        View belowProfile = layoutForTopButtons.findViewById(R.id.top_nav_below_profile);

        topProfileButton.setClickable(false);
        belowHome.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        belowMatches.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        topBackButton.setVisibility(View.INVISIBLE);

        topLogoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivityByCode(1);
            }
        });

        topHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivityByCode(1);
            }
        });

        topMatchesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openActivityByCode(2);
            }
        });

        LinearLayout topLayout = findViewById(R.id.top_view_profile_activity);

        topLayout.addView(layoutForTopButtons);


    }

    /**
     * Codes 1, 2 and 4 open MainActivity, MatchesActivity and MessagesActivity. Any other code,
     * such as the 5 sent by the matched row, opens UsersMatchedActivity. This activity is not
     * finished, so it stays on the back stack.
     */
    private void openActivityByCode(int code) {

        Intent intent;

        if (code == 1) {
            intent = new Intent(this, MainActivity.class);
        } else
            if (code == 2) {
                intent = new Intent(this, MatchesActivity.class);
            } else
                if (code == 4) {
                    intent = new Intent(this, MessagesActivity.class);
                } else {
                    intent = new Intent(this, UsersMatchedActivity.class);
                }
        startActivity(intent);
    }

    private void populateUserWithData() {

        String currentUserId = FirebaseAuth.getInstance().getCurrentUser().getUid();

        FirebaseFirestore mFirestore = FirebaseFirestore.getInstance();
        // The document id is "Users" plus the uid, the same id SaveNewUserData writes; uid u1
        // gives UserLoginCollection/Usersu1.
        String mFirestoreDocumentId = "Users" + currentUserId;

        final DocumentReference reference = mFirestore.document(
                "UserLoginCollection/" + mFirestoreDocumentId);

        reference.get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {

                        // These locals shadow the fields of the same names; the fields change only
                        // when userAttributes runs.
                        String name, email, level, major, about;
                        boolean mentorshipOn, publicProfileOn;

                        // A failed read or any missing field throws inside the try, and the catch
                        // swallows it, so the screen simply stays blank with no message.
                        try {
                            DocumentSnapshot documentSnapshot = task.getResult();

                            //mapping
                            name = documentSnapshot.get("Name").toString();
                            email = documentSnapshot.get("Email").toString();
                            level = documentSnapshot.get("Level").toString();
                            major = documentSnapshot.get("Major").toString();
                            about = documentSnapshot.get("About").toString();

                            Log.d("geewsa", documentSnapshot.toString());

                            // The cast unboxes a Boolean, so the field must be stored as a
                            // Firestore boolean; null or any other type throws and lands in the
                            // catch below.
                            mentorshipOn = (boolean) documentSnapshot.get("IsMentor");
                            publicProfileOn = (boolean) documentSnapshot.get("IsPublicProfile");

                            userAttributes(name, email, level, major, about, mentorshipOn,
                                    publicProfileOn);

                        } catch (Exception e) {
                        }

                    }
                });

    }

    /**
     * Stores the values in the fields that openEditProfileActivity forwards, then writes them to
     * the views. The mentor flag picks the label Mentor or Mentee, and the public flag picks the
     * public icon or the lock icon.
     */
    public void userAttributes(String name, String email, String level, String major,
                               String about, boolean mentor, boolean isPublicProfile) {

        this.name = name;
        this.email = email;
        this.level = level;
        this.major = major;
        this.about = about;
        this.mentorshipOn = mentor;
        this.publicProfileOn = isPublicProfile;

        nameDisplay.setText(name);
        emailDisplay.setText(email);
        levelDisplay.setText(level);
        majorDisplay.setText(major);
        aboutDisplay.setText(about);
        if (mentor) {
            mentorshipDisplay.setText("Mentor");
        } else {
            mentorshipDisplay.setText("Mentee");
        }

        if (isPublicProfile) {
            isPublicImageView.setImageDrawable(getResources().
                    getDrawable(R.drawable.ic_public_black_24dp));
        } else {
            isPublicImageView.setImageDrawable(getResources().
                    getDrawable(R.drawable.ic_lock_black_24dp));
        }
    }

    private void openEditProfileActivity() {

        // If the profile has not loaded yet, the strings sent are null and both flags are false.
        Intent intent = new Intent(this, EditProfileActivity.class);
        intent.putExtra("Name", name);
        intent.putExtra("Email", email);
        intent.putExtra("Level", level);
        intent.putExtra("Major", major);
        intent.putExtra("About", about);
        intent.putExtra("MentorshipOn", mentorshipOn);
        intent.putExtra("PublicProfileOn", publicProfileOn);

        startActivity(intent);
    }


    public void addPictureFromGalleryToImageView() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, PICK_IMAGE_REQUEST);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks, other request codes and results without a content URI are ignored, so a
        // cancel leaves the picture unchanged.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            mImageUri = data.getData();
            // The preview is shown at once, whether or not the upload later succeeds.
            displayPicture.setImageURI(mImageUri);
            //load photo to cloud
            if (mImageUri != null) {
                // The file name matches the download path built in onCreate, so the upload
                // replaces the picture that onCreate reads.
                String fileName = getResources().getString(R.string.user_login_part_one_all) +
                        mFirebaseUser.getUid();
                uploadPhotoToCloud(fileName);
            }

        }


    }

    /**
     * Decodes the picked image, shrinks it to JPEG bytes and uploads them. Upload success and
     * failure are reported by toast. An IOException from reading the image gets the same failure
     * toast.
     */
    private void uploadPhotoToCloud(final String fileName) {

        try {

            Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), mImageUri);
            //compress image
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The first pass encodes as JPEG at quality 15 of 100, whatever the source size.
            bm.compress(Bitmap.CompressFormat.JPEG, 15 , baos);
            byte[] data = baos.toByteArray();
            Log.d("Taho : ", " " + data.length);
            int percent = 0;
            // The second pass re-encodes with quality 2,000,000 divided by the first-pass size, in
            // integer arithmetic. A size of 100,000 bytes gives quality 20, 25,000 gives 80, and
            // 4,000,001 or more gives 0. Sizes of 20,000 or less skip this pass, so the quality
            // never exceeds 99.
            if (data.length > 20000 && data.length < 6000000) {
                percent = 2000000 / data.length;
                Log.d("Taho : ", " " + percent);
                Bitmap firstPassBitmap = BitmapFactory.decodeByteArray(data, 0 , data.length);
                baos = new ByteArrayOutputStream();
                firstPassBitmap.compress(Bitmap.CompressFormat.JPEG, percent , baos);
                data = baos.toByteArray();
            }
            // Only data still above 6,000,000 bytes after both passes is refused; exactly
            // 6,000,000 bytes is uploaded.
            if (data.length > 6000000) {
                Toast.makeText(this, "image size too big. upload failed",
                        Toast.LENGTH_SHORT).show();
            } else {

                FirebaseStorage mStorageRef;

                mStorageRef = FirebaseStorage.getInstance();

                if (mImageUri != null) {

                    // Uploading to an existing path replaces the stored picture with the same
                    // name.
                    mStorageRef.getReference()
                            .child(getString(R.string.cloud_folder) + "/" + fileName + ".jpg")
                            .putBytes(data)
                            .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                    Toast.makeText(getApplicationContext(),
                                            "Uploaded Image" , Toast.LENGTH_SHORT).show();
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            Log.d("Tajhj", exception.toString());
                            Toast.makeText(getApplicationContext(),
                                    "Image Not Uploaded" , Toast.LENGTH_SHORT).show();
                        }
                    });

                }

            }

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Image Not Uploaded", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Signs out, then opens SignupActivity. This activity is not finished, so it stays on the back
     * stack.
     */
    public void logout(View view) {

        FirebaseAuth.getInstance().signOut();

        startActivity(new Intent(this, SignupActivity.class));
    }

    /**
     * The empty body makes the Back key do nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
