/*
 * Home screen. onCreate picks a layout based on connectivity and adds the top navigation bar. It
 * then sends a first launch to LoginActivity and ends there. Later launches run startProgram,
 * which gets the Firebase instances, may apply Firestore settings and then adds post views. A
 * signed-out user is sent to LoginActivity instead of seeing posts. The first-run flag is kept in
 * private shared preferences.
 */
package com.lorvirix.mentormeetapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;

public class MainActivity extends AppCompatActivity {


    FirebaseUser mFirebaseUser;
    FirebaseAuth mFirebaseAuth;
    FirebaseFirestore mFirestore;
    private static final String SHARED_PREFERENCES = "sharedPreference";
    private static final String IS_FIRST_RUN = "first_run";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setTopButtons runs after either layout is set, so both layouts must contain the
        // top_view_main_activity container.
        if ( !new CheckInternet(this).isInternetConnected() ) {
            setContentView(R.layout.no_internet_layout);
        } else {
            setContentView(R.layout.activity_main);
        }

        setTopButtons();
        // On the first run this activity finishes and hands over to login, so startProgram must
        // not run.
        if (checkForFirstRun()) {
            return;
        }
        startProgram();
    }


    /**
     * Home and logo are disabled because this is the home screen. Only the matches and profile
     * underlines are recolored, so the home one keeps its layout color.
     */
    private void setTopButtons(){
        LayoutInflater mInflater = getLayoutInflater();
        View topNav = mInflater.inflate(R.layout.top_navigation_layout, null);

        Button logoBtn = topNav.findViewById(R.id.top_nav_logo_btn);
        Button homeBtn = topNav.findViewById(R.id.top_nav_home);
        Button matchesBtn = topNav.findViewById(R.id.top_nav_matches);
        Button profileBtn = topNav.findViewById(R.id.top_nav_profile);
        ImageButton backBtn = topNav.findViewById(R.id.top_nav_back);
        ImageButton searchBtn = topNav.findViewById(R.id.top_nav_search);
        View belowHome = topNav.findViewById(R.id.top_nav_below_home);
        View belowMatches = topNav.findViewById(R.id.top_nav_below_matches);
        View belowProfile = topNav.findViewById(R.id.top_nav_below_profile);

        logoBtn.setClickable(false);
        homeBtn.setClickable(false);

        belowMatches.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        belowProfile.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        backBtn.setVisibility(View.INVISIBLE);

        matchesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivityByCode(2);
            }
        });

        profileBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivityByCode(3);
            }
        });

        LinearLayout topView = findViewById(R.id.top_view_main_activity);
        topView.addView(topNav);
    }

    /**
     * Code 2 opens MatchesActivity, and every other code opens ProfileActivity.
     */
    private void openActivityByCode(int code) {
        switch (code) {
            case 2:
                startActivity(new Intent(this, MatchesActivity.class));
                break;
            default:
                startActivity(new Intent(this, ProfileActivity.class));
                break;
        }
    }


    /**
     * The flag defaults to true when it was never stored. It is written as false before the
     * redirect, so the login redirect happens on the first launch only. Returns true when the
     * caller should stop.
     */
    private boolean checkForFirstRun() {
        SharedPreferences sharedPrefs = getSharedPreferences(SHARED_PREFERENCES, MODE_PRIVATE);
        boolean isFirstRun = sharedPrefs.getBoolean(IS_FIRST_RUN, true);

        if (isFirstRun) {
            SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREFERENCES, MODE_PRIVATE).edit();
            editor.putBoolean(IS_FIRST_RUN, false);
            editor.apply();

            Intent i = new Intent(this, LoginActivity.class);
            finish();
            startActivity(i);

            return true;
        }
        return false;
    }



    /**
     * mFirebaseAuth is assigned here, before addPostViews reaches checkIfUserSignedIn, which uses
     * it. The settings are applied only when the instance reports none.
     */
    private void startProgram() {

        mFirebaseAuth = FirebaseAuth.getInstance();
        mFirestore = FirebaseFirestore.getInstance();
        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                .setTimestampsInSnapshotsEnabled(true)
                .build();

        if (mFirestore.getFirestoreSettings() == null) {
            mFirestore.setFirestoreSettings(settings);
        }

        addPostViews();
    }

    /**
     * Adds one post view and one detail view, but only for a signed-in user who is online.
     */
    private void addPostViews() {
        if (!checkIfUserSignedIn()) {
            return;
        }


        LinearLayout linearLayoutForPosts = findViewById(R.id.linear_layout_view_for_posts);
        // The no-internet layout has no place for posts.
        if (linearLayoutForPosts == null) {
            return;
        }

        LayoutInflater mInflater = getLayoutInflater();

        View post = mInflater.inflate(R.layout.single_post_layout, null);

        View detailOfPost = mInflater.inflate(R.layout.single_detail_layout, null);

        linearLayoutForPosts.addView(post);
        linearLayoutForPosts.addView(detailOfPost);
    }

    /**
     * The caller needs the Firebase instance to be set first. A signed-out user gets LoginActivity
     * started on top, and this activity stays in the back stack.
     */
    private boolean checkIfUserSignedIn() {
        mFirebaseUser = mFirebaseAuth.getCurrentUser();
        if (mFirebaseUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Back shows a toast and stays on the home screen instead of leaving it.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(this, "Homepage", Toast.LENGTH_SHORT).show();
    }



    /**
     * Opens AddPostActivity on top of the home screen.
     */
    public void addNewPost(View view) {
        startActivity(new Intent(MainActivity.this, AddPostActivity.class));
    }

}
