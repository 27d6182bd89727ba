/*
 * Shows the users of a Firestore collection as cards, one at a time. onCreate builds the shared
 * top navigation bar, then starts an asynchronous query. The query callback turns each returned
 * document into a MatchingMentorAttributes entry and draws the first one. The cross and check
 * buttons on a card call increaseCount, which draws the next entry or, after the last one, clears
 * the card and reveals the empty-state text. listOfMentorAttributes and currentProfileIndex are
 * the shared state; the query callback fills the list once and later calls only read it.
 */
package com.lorvirix.mentormeetapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.LinkedList;
import java.util.List;

/**
 * Shows one user document at a time from the login collection; currentProfileIndex only ever
 * grows.
 */
public class MatchesActivity extends AppCompatActivity {

    /**
     * Assigned in startMatchingProfiles and used only for the collection query.
     */
    FirebaseFirestore mFirestore;
    /**
     * Filled in query-result order by addDataToEachPost; populateViewForLayout indexes into it
     * with currentProfileIndex.
     */
    List<MatchingMentorAttributes> listOfMentorAttributes;
    /**
     * Index of the profile on screen; a value equal to the list size means every profile has been
     * passed.
     */
    int currentProfileIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matches);

        setTopButtons();

        // The list must exist before startMatchingProfiles runs, because the query callback
        // appends to it.
        listOfMentorAttributes = new LinkedList<>();
        startMatchingProfiles();
    }

    /**
     * Inflates the shared navigation bar and adds it to this screen's top container. Matches is
     * the current screen, so its button is made unclickable and the strips under Home and Profile
     * get the primary colour. Logo and Home send code 1, and Profile sends code 3.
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

        topMatchesButton.setClickable(false);
        belowHome.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        belowProfile.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        // INVISIBLE rather than GONE keeps the back button's space in the bar.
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

        topProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openActivityByCode(3);
            }
        });

        LinearLayout topLayout = findViewById(R.id.top_view_matches_activity);

        topLayout.addView(layoutForTopButtons);

    }

    /**
     * Code 1 opens MainActivity, and every other code, such as the 3 sent by the Profile button,
     * opens ProfileActivity. This activity is not finished, so it stays on the back stack.
     */
    private void openActivityByCode(int code) {
        if (code == 1) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, ProfileActivity.class));
        }
    }

    /**
     * Reads every document of the collection named by R.string.user_login_collection, with no
     * filter. The callback runs after onCreate has returned, so no card shows until the query
     * finishes.
     */
    private void startMatchingProfiles() {

        mFirestore = FirebaseFirestore.getInstance();
        String mFirestoreCollection = getResources().getString(R.string.user_login_collection);

        mFirestore.collection(mFirestoreCollection).get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {

                        // An unsuccessful task skips this block entirely; in that case the failure
                        // listener below shows the empty-state text.
                        if (task.isSuccessful()) {
                            for (QueryDocumentSnapshot document :
                                    task.getResult()) {
                                addDataToEachPost(document);
                            }
                            // A query with no documents shows the empty message instead of a card.
                            if (listOfMentorAttributes.isEmpty()) {
                                noProfilesToView();
                            } else {
                                populateViewForLayout();
                            }
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        noProfilesToView();
                    }
                });
    }

    /**
     * Copies one document into a MatchingMentorAttributes and appends it. The document id becomes
     * userId, which later names the picture file. getString yields null for a missing name, level
     * or major field.
     */
    private void addDataToEachPost(QueryDocumentSnapshot document) {

        String userId = document.getId();
        String name = document.getString(getString(R.string.user_login_name));
        String level = document.getString(getString(R.string.user_login_level));
        String major = document.getString(getString(R.string.user_login_major));
        // getBoolean returns a Boolean, null when the field is absent; such a user counts as no
        // mentor.
        boolean isMentor = Boolean.TRUE.equals(document.getBoolean(getString(R.string.user_login_is_mentor)));

        Log.d("hdbybsa", name + " " + level + major + isMentor);

        MatchingMentorAttributes documentAttributes = new MatchingMentorAttributes(userId, name, level, major, isMentor);
        listOfMentorAttributes.add(documentAttributes);

    }

    /**
     * Replaces the single card with the profile at currentProfileIndex; the caller must keep it
     * below the list size.
     */
    private void populateViewForLayout() {

        final LinearLayout matchingMentorsList = findViewById(R.id.matching_mentors_list);
        // Clearing first keeps at most one card in the container each time a profile is shown.
        matchingMentorsList.removeAllViews();

        //get view step by step
        View layout = getLayoutInflater().inflate(R.layout.profile_page_layout, null);
        // setPadding takes pixels, so this spacing is not scaled for screen density.
        layout.setPadding(50, 20, 50, 20);

        final CircleImageView mentorImageView = layout.findViewById(R.id.image_matching_mentor);

        TextView mentorName, mentorLevel, mentorMajor;
        mentorName = layout.findViewById(R.id.matching_mentors_name);
        mentorLevel = layout.findViewById(R.id.matching_mentors_level);
        mentorMajor = layout.findViewById(R.id.matching_mentors_major);

        CircleImageView cross, check;

        cross = layout.findViewById(R.id.matching_mentors_cross_button);
        check = layout.findViewById(R.id.matching_mentors_check_button);

        // Cross and check both only advance to the next profile; neither stores a choice.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                increaseCount();
            }
        });

        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                increaseCount();
            }
        });

        // Throws IndexOutOfBoundsException if currentProfileIndex has reached the list size;
        // increaseCount checks this before calling.
        MatchingMentorAttributes attributes = listOfMentorAttributes.get(currentProfileIndex);

        String name, level, major, userId;

        name = attributes.getName();
        level = attributes.getLevel();
        major = attributes.getMajor();
        userId = attributes.getUserId();

        mentorName.setText(name);
        mentorLevel.setText(level);
        mentorMajor.setText(major);

        FirebaseStorage mStorageRef = FirebaseStorage.getInstance();

        StorageReference pathRef = mStorageRef.getReference()
                .child(getString(R.string.cloud_folder)
                        + "/" + userId  + ".jpg");

        // Long.MAX_VALUE puts no size limit on the download. The fetch is asynchronous, so the
        // card is added below before the picture arrives, and the callback fills mentorImageView
        // afterwards.
        pathRef.getBytes(Long.MAX_VALUE).addOnSuccessListener(new OnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                mentorImageView.setImageBitmap(bitmap);

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                // Without a stored picture, the card keeps the image from the layout and the
                // failure is only logged.
                Log.d("faild", "No image present ");
            }
        });

        matchingMentorsList.addView(layout);

    }

    /**
     * With three profiles, clicks move the index from 0 to 1 and from 1 to 2, and each step
     * redraws a card. From 2 the index becomes 3, which is not below the size 3, so the card is
     * removed and the empty-state text is shown. Removing the card also removes its buttons.
     */
    private void increaseCount() {
        currentProfileIndex += 1;
        if (currentProfileIndex < listOfMentorAttributes.size()) {
            populateViewForLayout();
        } else {
            final LinearLayout matchingMentorsList = findViewById(R.id.matching_mentors_list);
            matchingMentorsList.removeAllViews();
            noProfilesToView();
        }

    }

    /**
     * Only makes the layout's text view visible; nothing in this class hides it again.
     */
    private void noProfilesToView() {

        TextView noProfileToView = findViewById(R.id.no_profiles_to_view);
        noProfileToView.setVisibility(View.VISIBLE);
    }

    /**
     * The empty body makes the Back key do nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }


}
