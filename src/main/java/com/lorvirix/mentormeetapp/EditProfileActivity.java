/*
 * Edits the signed-in user's profile. onCreate builds a UserAttributes object from the launching
 * Intent's extras, and that object is the one working copy of the profile. The spinners and
 * switches write every change straight into it. saveEditProfileToDatabase reads five of its values
 * and updates the user's Firestore document. A successful save opens ProfileActivity. A top
 * navigation bar handles moves to the other screens.
 */
package com.lorvirix.mentormeetapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

public class EditProfileActivity extends AppCompatActivity {

    TextView nameTv;
    EditText aboutEt;
    SwitchCompat publicSwitch;
    SwitchCompat mentorSwitch;
    Spinner spinnerMajor;
    Spinner spinnerLevel;
    /**
     * Shared state between the widget listeners, which write to it, and the save handler, which
     * reads it.
     */
    UserAttributes userAttributes;
    /**
     * Loaded from the same resources as the spinner adapters, so an index in a spinner is the same
     * index here.
     */
    String[] majorArray;
    String[] levelArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        setTopButtons();

        nameTv = findViewById(R.id.edit_profile_name_tv);
        publicSwitch = findViewById(R.id.edit_profile_public_switch);
        mentorSwitch = findViewById(R.id.edit_profile_mentor_switch);
        aboutEt = findViewById(R.id.edit_profile_about);
        spinnerMajor = findViewById(R.id.spinner_major);
        spinnerLevel = findViewById(R.id.spinner_level);
        majorArray = getResources().getStringArray(R.array.major);
        levelArray = getResources().getStringArray(R.array.level);

        Intent intent = getIntent();
        String name = intent.getStringExtra("Name");
        String email = intent.getStringExtra("Email");
        String level = intent.getStringExtra("Level");
        String major = intent.getStringExtra("Major");
        String about = intent.getStringExtra("About");
        // A missing boolean extra reads as false, so both switches start off.
        boolean mentor = intent.getBooleanExtra("MentorshipOn", false);
        boolean publicProfile = intent.getBooleanExtra("PublicProfileOn", false);

        nameTv.setText(name + "'s profile");

        // Must be built before addSpinners and implementSwitches, which read and write it.
        userAttributes = new UserAttributes(name, email, level, major, about, mentor, publicProfile);

        addSpinners();
        implementSwitches();
    }

    /**
     * The profile tab is not clickable because this is the profile screen. Only the home and
     * matches underlines are recolored, so the profile one keeps its layout color. Logo and home
     * both lead to MainActivity.
     */
    private void setTopButtons() {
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

        profileBtn.setClickable(false);

        belowHome.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        belowMatches.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        backBtn.setVisibility(View.INVISIBLE);

        logoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivityByCode(1);
            }
        });

        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivityByCode(1);
            }
        });

        matchesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivityByCode(2);
            }
        });

        LinearLayout topView = findViewById(R.id.top_view_edit_profile);
        topView.addView(topNav);
    }

    /**
     * Code 1 opens MainActivity and code 2 opens MatchesActivity. Any other code does nothing.
     */
    private void openActivityByCode(int code) {
        switch (code) {
            case 1:
                startActivity(new Intent(this, MainActivity.class));
                break;
            case 2:
                startActivity(new Intent(this, MatchesActivity.class));

        }
    }

    /**
     * The loops pick the spinner position of the stored values. If several entries match, the last
     * one wins. If none match, the position stays 0. Major is compared ignoring case, so "biology"
     * selects an entry spelled "Biology". equalsIgnoreCase is called on the stored major, so it
     * must not be null. Level uses a case-sensitive equals called on the array entry, so a null
     * level just falls back to position 0.
     */
    public void addSpinners() {

        String major = userAttributes.getMajor();
        int majorIndex = 0;
        for (int i = 0; i < majorArray.length; i++) {
            if (major.equalsIgnoreCase(majorArray[i])) {
                majorIndex = i;
            }
        }

        final String[] majors = getResources().getStringArray(R.array.major);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, majors);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMajor.setAdapter(dataAdapter);
        spinnerMajor.setSelection(majorIndex);

        spinnerMajor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d("fdssa", majors[i]);
                // Stores the array's spelling, so the saved major matches the resource entry
                // exactly.
                userAttributes.setMajor(majorArray[i]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        String level = userAttributes.getLevel();
        int levelIndex = 0;
        for (int i = 0; i < levelArray.length; i++) {
            if (levelArray[i].equals(level)) {
                levelIndex = i;
            }
        }

        final String[] levels = getResources().getStringArray(R.array.level);
        ArrayAdapter<String> levelsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, levels);
        levelsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLevel.setAdapter(levelsAdapter);
        spinnerLevel.setSelection(levelIndex);

        spinnerLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same index-to-array mapping as the major spinner.
                userAttributes.setLevel(levelArray[i]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * The initial states are set before the listeners are attached, so setting them never calls
     * the listeners.
     */
    private void implementSwitches() {
        publicSwitch.setChecked(userAttributes.isPublicProfile());
        mentorSwitch.setChecked(userAttributes.isMentorLevel());

        publicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    userAttributes.setPublicProfile(true);
                } else {
                    userAttributes.setPublicProfile(false);
                }
            }
        });

        mentorSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    userAttributes.setMentorLevel(true);
                } else {
                    userAttributes.setMentorLevel(false);
                }
            }
        });
    }

    /**
     * A blank About field keeps the text that came in with the Intent rather than clearing it.
     * update() changes only these five keys and leaves any other fields in the document as they
     * are. The current Firebase user must be signed in, since getUid is called on it directly.
     */
    public void saveEditProfileToDatabase(View view) {
        String about = aboutEt.getText().toString();
        if (!about.equals("")) {
            userAttributes.setAbout(about);
        }

        final Map<String, Object> newValues = new HashMap<>();
        newValues.put("Major", userAttributes.getMajor());
        newValues.put("Level", userAttributes.getLevel());
        newValues.put("About", userAttributes.getAbout());
        newValues.put("IsMentor", userAttributes.isMentorLevel());
        newValues.put("IsPublicProfile", userAttributes.isPublicProfile());

        String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();

        // For a uid of "abc" the path becomes "UserLoginCollection/Usersabc".
        String docInCollection = "Users" + userId;
        String path = "UserLoginCollection/" + docInCollection;

        // The listeners run later, when the write finishes. Nothing after this call waits for the
        // result.
        firestore.document(path)
                .update(newValues)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        dataUpdated();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        dataNotUpdated();
                    }
                });
    }

    private void dataNotUpdated() {
        Snackbar.make(aboutEt, "Could not change profile", Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Opens ProfileActivity on top without finishing this screen.
     */
    private void dataUpdated() {
        Snackbar.make(aboutEt, "profile updated", Snackbar.LENGTH_SHORT).show();
        startActivity(new Intent(this, ProfileActivity.class));
    }

    /**
     * The back key does nothing here. The screen is left only through the navigation bar or a
     * successful save.
     */
    @Override
    public void onBackPressed() {
    }
}
