/*
 * Robolectric tests that drive the app's activities as a user would: they type into EditTexts,
 * click views and idle the main looper so posted work and Task callbacks finish before results are
 * read. Outcomes are checked through the next activity each screen started, snackbar and toast
 * text, view contents, and documents or files read back from the Firebase Auth, Firestore and
 * Storage singletons. The @Before method resets those singletons so no test sees another's data.
 * Helpers build states in order: signUp leaves a user signed in, openProfile and openEditor build
 * on that, and pastFirstRun clears the first-run flag.
 */
package com.lorvirix.mentormeetapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * One test for each job of the app, each started as a user starts it and run through the Firebase
 * stand-in in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * Contains '*' and has eight characters, which meets the signup rules in
     * CheckLoginCredentialsTest. signUp types it into both password fields.
     */
    private static final String PASSWORD = "secret*1";

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void clearStandIn() throws Exception {
        // The stand-in keeps its state in static instances, which outlive a test in the sandbox.
        for (Class<?> standIn : new Class<?>[] {FirebaseAuth.class, FirebaseFirestore.class, FirebaseStorage.class}) {
            // getDeclaredField finds the private static field, and setAccessible lets set(null,
            // null) overwrite it; the null target is allowed because the field is static. The next
            // getInstance call then builds a new object.
            Field instance = standIn.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Test
    public void launchOnFirstRunOpensLoginOnce() throws Exception {
        // The launcher activity is read from the manifest's launch intent, so the test follows
        // whichever activity the app starts with.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        // setup() runs create, start and resume, so whatever the launcher does on its first run
        // has already happened.
        Activity first = Robolectric.buildActivity(launcher, launch).setup().get();
        Intent reached = shadowOf(first).getNextStartedActivity();
        System.out.println("Launched " + launcher.getSimpleName() + "; screen reached: "
                + reached.getComponent().getClassName());

        // The first run must finish the launcher, open LoginActivity and store first_run as false.
        // Reading the flag with a default of true makes a missing key fail this check.
        assertTrue(first.isFinishing());
        assertEquals(LoginActivity.class.getName(), reached.getComponent().getClassName());
        assertFalse(context.getSharedPreferences("sharedPreference", Context.MODE_PRIVATE)
                .getBoolean("first_run", true));
        // With first_run now false in the same preferences, a second launch must keep the launcher
        // open, so the login screen appears only on the first run.
        assertFalse(Robolectric.buildActivity(launcher, launch).setup().get().isFinishing());
    }

    @Test
    public void offlineScreensShowNoInternetLayout() {
        // Signing up happens while the network is still up, because offline SignupActivity shows
        // the no-internet layout checked below.
        signUp("Ann", "ann@lsu.edu");
        pastFirstRun();
        // A null active network makes CheckInternet.isInternetConnected return false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(main.findViewById(R.id.no_internet_message));
        // The top navigation is still found offline, so MainActivity's offline layout keeps the
        // home button alongside the message.
        assertNotNull(main.findViewById(R.id.top_nav_home));
        assertNotNull(Robolectric.buildActivity(LoginActivity.class).setup().get()
                .findViewById(R.id.no_internet_message));
        assertNotNull(Robolectric.buildActivity(SignupActivity.class).setup().get()
                .findViewById(R.id.no_internet_message));
    }

    @Test
    public void loginWithKnownAccountOpensHome() {
        signUp("Ann", "ann@lsu.edu");
        // Sign-up leaves the new account signed in. Signing out makes the login below the step
        // that sets the current user.
        FirebaseAuth.getInstance().signOut();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email_login, "ann@lsu.edu");
        type(login, R.id.password_login, PASSWORD);
        click(login, R.id.login_button);

        assertEquals("User logged in!", snackbar(login));
        // assertOpened pops the next started activity, so each check consumes one start.
        assertOpened(MainActivity.class, login);
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void loginRejectsBadInputThenUnknownAccount() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // gmail.com fails the local email rule, so the reason appears in the error text view.
        type(login, R.id.email_login, "ann@gmail.com");
        type(login, R.id.password_login, PASSWORD);
        click(login, R.id.login_button);
        assertEquals("Enter valid email", text(login, R.id.error_message_login));

        // The password typed earlier is still in its field. The well-formed address passes the
        // local checks, so the error view is emptied and the failed sign-in is reported by
        // snackbar instead.
        type(login, R.id.email_login, "nobody@lsu.edu");
        click(login, R.id.login_button);
        assertEquals("", text(login, R.id.error_message_login));
        assertEquals("User log in not possible. Create a new account", snackbar(login));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void signUpFromLoginStoresInitialDocumentAndOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The sign-up button must open SignupActivity. signUp then builds its own SignupActivity
        // rather than using that intent.
        click(login, R.id.sign_up_button);
        assertOpened(SignupActivity.class, login);

        SignupActivity signup = signUp("Ann", "ann@lsu.edu");

        assertOpened(MainActivity.class, signup);
        // Document ids are 'Users' followed by the uid, so a uid of abc gives
        // UserLoginCollection/Usersabc.
        String id = "Users" + FirebaseAuth.getInstance().getCurrentUser().getUid();
        DocumentSnapshot user = document("UserLoginCollection/" + id);
        // The expected About text is taken from UserDataInitial itself, so this check follows
        // whatever default that class sets.
        assertEquals(new UserDataInitial("Ann", "ann@lsu.edu").getMap().get("About"), user.get("About"));
        assertEquals("ann@lsu.edu", user.get("Email"));
        assertEquals(false, user.get("IsMentor"));
        // Sign-up also seeds a MessageCollection subcollection with a defaultUser document whose
        // MessageText is 'Text'.
        assertEquals("Text", document("UserLoginCollection/" + id + "/MessageCollection/defaultUser")
                .get("MessageText"));
    }

    @Test
    public void signUpRejectsBadInputThenUsedEmail() {
        // Ann's account is created first so that the second sign-up below reuses a taken email.
        signUp("Ann", "ann@lsu.edu");
        FirebaseAuth.getInstance().signOut();

        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        type(signup, R.id.username_signup, "Bob");
        type(signup, R.id.email_signup, "ann@lsu.edu");
        type(signup, R.id.password_signup, PASSWORD);
        type(signup, R.id.confirm_pasword_signup, "other*1");
        click(signup, R.id.signup_button);
        assertEquals("Passwords do not match", text(signup, R.id.error_message_signup));

        // With matching passwords the local checks pass, so the taken email is what makes account
        // creation fail. That failure is reported by snackbar, and no user ends up signed in.
        type(signup, R.id.confirm_pasword_signup, PASSWORD);
        click(signup, R.id.signup_button);
        assertEquals("User sign up failed.", snackbar(signup));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void homeNeedsSignInAndLinksItsScreens() {
        // With first_run false and nobody signed in, MainActivity must hand off to LoginActivity.
        pastFirstRun();
        assertOpened(LoginActivity.class, Robolectric.buildActivity(MainActivity.class).setup().get());

        signUp("Ann", "ann@lsu.edu");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh account's home screen holds exactly two views in the posts list.
        assertEquals(2, ((LinearLayout) main.findViewById(R.id.linear_layout_view_for_posts)).getChildCount());
        assertFalse(main.findViewById(R.id.top_nav_home).isClickable());
        click(main, R.id.top_nav_matches);
        assertOpened(MatchesActivity.class, main);
        click(main, R.id.top_nav_profile);
        assertOpened(ProfileActivity.class, main);
        click(main, R.id.add_post_button);
        assertOpened(AddPostActivity.class, main);
        // Back on the home screen shows the 'Homepage' toast and leaves the activity running.
        main.onBackPressed();
        assertEquals("Homepage", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void profileShowsStoredDocumentAndLinksItsScreens() {
        signUp("Ann", "ann@lsu.edu");
        ProfileActivity profile = openProfile();

        // These values come from the document stored at sign-up: a new user is a Freshman in
        // Computer Science, a mentee, with the default About text.
        assertEquals("Ann", text(profile, R.id.activity_profile_name_tv));
        assertEquals("ann@lsu.edu", text(profile, R.id.activity_profile_email_tv));
        assertEquals("Freshman", text(profile, R.id.activity_profile_level_tv));
        assertEquals("Computer Science", text(profile, R.id.activity_profile_major_tv));
        assertEquals("Hi! I am new here", text(profile, R.id.activity_profile_about_tv));
        assertEquals("Mentee", text(profile, R.id.activity_profile_mentorship_tv));
        // A private profile shows the lock icon. iconOf compares drawable resource ids, not
        // pixels.
        assertEquals(R.drawable.ic_lock_black_24dp, iconOf(profile));

        click(profile, R.id.activity_profile_message_click);
        assertOpened(MessagesActivity.class, profile);
        click(profile, R.id.activity_profile_matched_clicked);
        assertOpened(UsersMatchedActivity.class, profile);
        // The logo and the home tab both lead to MainActivity.
        click(profile, R.id.top_nav_logo_btn);
        assertOpened(MainActivity.class, profile);
        click(profile, R.id.top_nav_home);
        assertOpened(MainActivity.class, profile);
        click(profile, R.id.top_nav_matches);
        assertOpened(MatchesActivity.class, profile);
        profile.onBackPressed();
        assertFalse(profile.isFinishing());
    }

    /**
     * NATIVE graphics mode gives bitmaps real pixels, so compress, decodeByteArray and sameAs work
     * on actual image data.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPictureIsUploadedAndShownAgain() throws Exception {
        signUp("Ann", "ann@lsu.edu");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        ProfileActivity profile = openProfile();
        // Tapping the picture starts a GET_CONTENT pick for a result. The recorded intent is
        // answered below, first with a cancel and then with a file.
        click(profile, R.id.activity_profile_picture_iv);
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        // A cancelled pick must upload nothing, so nothing is yet stored at the user's cloud path.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        idle();
        // The path is the cloud_folder string, then '/Users', the uid and '.jpg'. This is the same
        // id scheme the Firestore document uses.
        String path = context.getString(R.string.cloud_folder) + "/Users" + uid + ".jpg";
        assertFalse(FirebaseStorage.getInstance().getReference().child(path).getBytes(Long.MAX_VALUE).isSuccessful());

        File picked = new File(context.getCacheDir(), "picked.png");
        // A 40 by 30 red PNG in the cache dir gives a file Uri to return. The width of 40 is
        // checked after the upload.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();

        assertEquals(40, bitmap(profile, R.id.activity_profile_picture_iv).getWidth());
        assertEquals("Uploaded Image", ShadowToast.getTextOfLatestToast());
        byte[] stored = FirebaseStorage.getInstance().getReference().child(path).getBytes(Long.MAX_VALUE).getResult();
        // FF D8 is the JPEG start-of-image marker, so the picked PNG is stored re-encoded as JPEG.
        assertEquals((byte) 0xFF, stored[0]);
        assertEquals((byte) 0xD8, stored[1]);
        // Robolectric's MediaStore hands the app a bitmap of its own, so the upload is compared with
        // what the screens show, not with the picked pixels.
        Bitmap uploaded = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        // A newly opened profile and the matches screen must both load the uploaded picture back
        // from storage.
        assertTrue(bitmap(openProfile(), R.id.activity_profile_picture_iv).sameAs(uploaded));
        MatchesActivity matches = Robolectric.buildActivity(MatchesActivity.class).setup().get();
        idle();
        assertTrue(bitmap(matches, R.id.image_matching_mentor).sameAs(uploaded));
    }

    @Test
    public void logoutSignsOutAndOpensSignup() {
        signUp("Ann", "ann@lsu.edu");
        ProfileActivity profile = openProfile();
        // Logout must clear the current user and open SignupActivity, not LoginActivity.
        click(profile, R.id.logout_button);

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertOpened(SignupActivity.class, profile);
    }

    @Test
    public void editedProfileIsSavedAndShownOnProfile() {
        EditProfileActivity editor = openEditor();
        // The title is built from the user's name.
        assertEquals("Ann's profile", text(editor, R.id.edit_profile_name_tv));
        Spinner major = editor.findViewById(R.id.spinner_major);
        Spinner level = editor.findViewById(R.id.spinner_level);
        SwitchCompat mentor = editor.findViewById(R.id.edit_profile_mentor_switch);
        SwitchCompat publicProfile = editor.findViewById(R.id.edit_profile_public_switch);
        assertEquals("Computer Science", major.getSelectedItem());
        assertEquals("Freshman", level.getSelectedItem());
        assertFalse(mentor.isChecked());
        assertFalse(publicProfile.isChecked());

        // Positions 2 and 3 in the spinners' lists are Biology and Senior, as the profile check
        // below expects.
        major.setSelection(2);
        level.setSelection(3);
        // Spinners report a selection change through a posted callback, so idling lets it run
        // before saving.
        idle();
        // Clicking each switch turns it on, which makes the user a mentor with a public profile.
        mentor.performClick();
        publicProfile.performClick();
        type(editor, R.id.edit_profile_about, "I tutor calculus");
        click(editor, R.id.save_button);

        assertEquals("profile updated", snackbar(editor));
        assertOpened(ProfileActivity.class, editor);
        ProfileActivity profile = openProfile();
        assertEquals("Biology", text(profile, R.id.activity_profile_major_tv));
        assertEquals("Senior", text(profile, R.id.activity_profile_level_tv));
        assertEquals("I tutor calculus", text(profile, R.id.activity_profile_about_tv));
        assertEquals("Mentor", text(profile, R.id.activity_profile_mentorship_tv));
        assertEquals(R.drawable.ic_public_black_24dp, iconOf(profile));
    }

    @Test
    public void editWithEmptyAboutKeepsTheOldText() {
        EditProfileActivity editor = openEditor();
        // Saving with the About field left empty must keep the stored default rather than write an
        // empty string.
        click(editor, R.id.save_button);

        assertEquals("Hi! I am new here", document(
                "UserLoginCollection/Users" + FirebaseAuth.getInstance().getCurrentUser().getUid()).get("About"));
    }

    @Test
    public void editWithoutStoredDocumentFails() {
        // The account is created directly through FirebaseAuth, skipping SignupActivity, so no
        // UserLoginCollection document exists for the editor to update.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@lsu.edu", PASSWORD);
        // These extras supply the name, major and level the editor reads from its intent.
        Intent extras = new Intent(context, EditProfileActivity.class)
                .putExtra("Name", "Ann").putExtra("Major", "Biology").putExtra("Level", "Junior");
        EditProfileActivity editor = Robolectric.buildActivity(EditProfileActivity.class, extras).setup().get();
        click(editor, R.id.save_button);

        // Without a stored document the save fails: a snackbar reports it and no screen is opened.
        assertEquals("Could not change profile", snackbar(editor));
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void matchesShowsEachUserOnceThenNoProfiles() {
        signUp("Ann", "ann@lsu.edu");
        // Two accounts exist, and the matches screen shows one card at a time. The order is not
        // assumed, so the names are gathered into a set. The signed-in user Bob is among those
        // shown.
        signUp("Bob", "bob@lsu.edu");
        MatchesActivity matches = Robolectric.buildActivity(MatchesActivity.class).setup().get();
        idle();

        Set<String> seen = new HashSet<>();
        LinearLayout cards = matches.findViewById(R.id.matching_mentors_list);
        assertEquals(1, cards.getChildCount());
        seen.add(text(matches, R.id.matching_mentors_name));
        assertEquals("Freshman", text(matches, R.id.matching_mentors_level));
        assertEquals("Computer Science", text(matches, R.id.matching_mentors_major));
        assertEquals(View.GONE, matches.findViewById(R.id.no_profiles_to_view).getVisibility());
        // The cross button replaces the card with the next user. The check button on the last user
        // empties the list and shows the no-profiles view.
        click(matches, R.id.matching_mentors_cross_button);
        assertEquals(1, cards.getChildCount());
        seen.add(text(matches, R.id.matching_mentors_name));
        click(matches, R.id.matching_mentors_check_button);

        assertEquals(Set.of("Ann", "Bob"), seen);
        assertEquals(0, cards.getChildCount());
        assertEquals(View.VISIBLE, matches.findViewById(R.id.no_profiles_to_view).getVisibility());
    }

    @Test
    public void matchesWithNoUsersOrNoMentorFieldDoesNotCrash() {
        // With no documents at all, the screen must show the no-profiles view rather than fail.
        MatchesActivity empty = Robolectric.buildActivity(MatchesActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_profiles_to_view).getVisibility());

        // Written straight to Firestore without an IsMentor field, this document must still
        // produce a card with its name.
        FirebaseFirestore.getInstance().document("UserLoginCollection/UsersAnn")
                .set(Map.<String, Object>of("Name", "Ann", "Level", "Junior", "Major", "Biology"));
        MatchesActivity matches = Robolectric.buildActivity(MatchesActivity.class).setup().get();
        idle();
        assertEquals("Ann", text(matches, R.id.matching_mentors_name));
    }

    @Test
    public void messagesUsersMatchedAndAddPostOpenTheirLayouts() {
        // content() returns the first child of the activity's content view. For these two screens
        // it is a single TextView with the screen's name.
        assertEquals("Messages", ((TextView) content(MessagesActivity.class)).getText().toString());
        assertEquals("Users matched", ((TextView) content(UsersMatchedActivity.class)).getText().toString());
        View addPost = content(AddPostActivity.class);
        // performClick returns true only when a click listener is set, so both add-post buttons
        // must have one.
        assertTrue(addPost.findViewById(R.id.add_picture_button).performClick());
        assertTrue(addPost.findViewById(R.id.upload_post_button).performClick());
    }

    /** Signs a new user up through SignupActivity, as a user would. */
    private SignupActivity signUp(String name, String email) {
        // Leaves the new account signed in and the activity sign-up started still unread. Callers
        // that check navigation pop it with assertOpened.
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        type(signup, R.id.username_signup, name);
        type(signup, R.id.email_signup, email);
        type(signup, R.id.password_signup, PASSWORD);
        type(signup, R.id.confirm_pasword_signup, PASSWORD);
        click(signup, R.id.signup_button);
        return signup;
    }

    private ProfileActivity openProfile() {
        // Idling after setup lets the profile's document read and picture load finish before the
        // caller reads views.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        idle();
        return profile;
    }

    /** Signs Ann up and opens the editor from her profile's edit button. */
    private EditProfileActivity openEditor() {
        signUp("Ann", "ann@lsu.edu");
        ProfileActivity profile = openProfile();
        click(profile, R.id.activity_profile_edit_button);
        // The editor is built from the exact intent the edit button started, so it gets the extras
        // the profile passed.
        Intent edit = shadowOf(profile).getNextStartedActivity();
        EditProfileActivity editor = Robolectric.buildActivity(EditProfileActivity.class, edit).setup().get();
        idle();
        return editor;
    }

    private void pastFirstRun() {
        // commit() writes synchronously, so the next activity built reads first_run as false.
        context.getSharedPreferences("sharedPreference", Context.MODE_PRIVATE).edit()
                .putBoolean("first_run", false).commit();
    }

    private static View content(Class<? extends Activity> screen) {
        return ((android.view.ViewGroup) Robolectric.buildActivity(screen).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
    }

    private static DocumentSnapshot document(String path) {
        // getResult is read at once, so the task must already be complete when get() returns.
        return FirebaseFirestore.getInstance().document(path).get().getResult();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Idling after the click runs work the click posted to the main looper, such as Task
     * listeners, before the caller checks results.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        // Runs only the tasks already due on the paused main looper. Delayed ones need idleFor, as
        // in snackbar.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The snackbar shown after an earlier one has had time to slide out. */
    private static String snackbar(Activity activity) {
        // Unlike idle(), idleFor also advances the looper's clock by 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return text(activity, android.support.design.R.id.snackbar_text);
    }

    private static int iconOf(ProfileActivity profile) {
        ImageView icon = profile.findViewById(R.id.activity_profile_is_public_iv);
        // getCreatedFromResId gives the drawable resource the icon was loaded from.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static Bitmap bitmap(Activity activity, int id) {
        // Throws ClassCastException when the image view holds anything other than a
        // BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    private static void assertOpened(Class<? extends Activity> expected, Activity from) {
        // Pops the next start recorded by the shadow, so repeated calls on one activity check its
        // starts in order. If nothing was started, getComponent fails on null.
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
