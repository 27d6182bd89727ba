package com.lorvirix.mentormeetapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

/*
This class signs up user into the app.
User will enter an username, email, password and confirm password.
After validating these credentials, the new account will be created into firebase.
After account is created successfully, user data is saved into database.
Finally, the user is logged in and taken to the mainpage.
 */

public class SignupActivity extends AppCompatActivity
{
    FirebaseAuth mAuth;

    EditText usernameSignupEt;
    EditText emailSignupEt;
    EditText passwordSignupEt;
    EditText confirmPasswordSignupEt;
    TextView errorMessageSignupTv;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout choice is made once here; regaining a connection later does not swap in the
        // sign-up form.
        CheckInternet checkInternet=new CheckInternet(this);
        if(!checkInternet.isInternetConnected())
            setContentView(R.layout.no_internet_layout);

        else
            setContentView(R.layout.activity_signup);

        // These lookups run even when the no-internet layout was set; if that layout lacks these
        // ids, the fields stay null and the Sign Up handler will throw.
        usernameSignupEt=findViewById(R.id.username_signup);
        emailSignupEt=findViewById(R.id.email_signup);
        passwordSignupEt=findViewById(R.id.password_signup);
        confirmPasswordSignupEt=findViewById(R.id.confirm_pasword_signup);
        errorMessageSignupTv=findViewById(R.id.error_message_signup);
    }


    /*
    This method is called when user clicks the Sign Up button.
    If the user enters valid credentials and cofirms password to be same, then the process
    of signing up the user is started.
    If credentials are not valid, then error messages are shown.
     */
    public void signUpWithCredentials(View view)
    {
        String username=usernameSignupEt.getText().toString();
        String email=emailSignupEt.getText().toString();
        String password=passwordSignupEt.getText().toString();
        String confirmPassword=confirmPasswordSignupEt.getText().toString();

        CheckLoginCredentials credentials=new CheckLoginCredentials(username, email, password, confirmPassword);

        if(credentials.signupCredentialsAreValid())
        {
            startSignUpProcess(email, password);
            // The error text is cleared as soon as sign-up starts, before Firebase answers, so a
            // later failure shows only as a snackbar.
            errorMessageSignupTv.setText("");
        }
        else
        {
            String error=credentials.getErrorMessage();
            errorMessageSignupTv.setText(error);
        }
    }


    /*
    The user is added to Firebase using the email and password
     */
    private void startSignUpProcess(String email, String password)
    {
        mAuth=FirebaseAuth.getInstance();

        // Both listeners run on the main thread, so they can touch views directly.
        mAuth.createUserWithEmailAndPassword(email, password).addOnSuccessListener(new OnSuccessListener<AuthResult>()
        {
            @Override
            public void onSuccess(AuthResult authResult)
            {
                Snackbar.make(emailSignupEt, "User sign up successful!", Snackbar.LENGTH_LONG).show();
                signInUser();
            }
        }).addOnFailureListener(new OnFailureListener()
        {
            @Override
            public void onFailure(@NonNull Exception e)
            {
                Snackbar.make(emailSignupEt, "User sign up failed.", Snackbar.LENGTH_LONG).show();
            }
        });
    }


    /*
    The new user is saved in database and user is logged in
     */
    private void signInUser()
    {
        // Values are read again from the fields rather than passed in, so edits made while account
        // creation was pending would be used here.
        String username=usernameSignupEt.getText().toString();
        String email=emailSignupEt.getText().toString();
        String password=passwordSignupEt.getText().toString();

        SaveNewUserData save=new SaveNewUserData(username, email);
        // The profile is saved before sign-in is tried, so the record exists even if the automatic
        // login below fails.
        save.saveInitialState(); //new user data is saved in database

        // Sign-in is only attempted after account creation succeeded; a failure leaves a working
        // account the user can log into manually.
        mAuth.signInWithEmailAndPassword(email, password).addOnSuccessListener(new OnSuccessListener<AuthResult>()
        {
            @Override
            public void onSuccess(AuthResult authResult)
            {
                openHomepage();
            }
        }).addOnFailureListener(new OnFailureListener()
        {
            @Override
            public void onFailure(@NonNull Exception e)
            {
                userSignInFailure();
            }
        });
    }


    /*
    If login is successful, user is taken to the MainActivity
     */
    private void openHomepage()
    {
        // This activity is not finished, so Back from the main page returns to the sign-up form.
        startActivity(new Intent(SignupActivity.this, MainActivity.class));
    }


    /*
    If automated login fails, user is notified
     */
    private void userSignInFailure()
    {
        Snackbar.make(emailSignupEt, "User login failed. Try to login from log in page.", Snackbar.LENGTH_LONG).show();
    }
}
