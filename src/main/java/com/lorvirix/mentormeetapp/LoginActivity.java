/*
 * Takes an email and password, checks them locally with CheckLoginCredentials and only then calls
 * Firebase sign-in. Success opens MainActivity, and failure shows a Snackbar. A separate button
 * opens SignupActivity. With no connection, onCreate shows the offline layout and returns early,
 * so the view fields stay null.
 */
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

public class LoginActivity extends AppCompatActivity {

    EditText emailLoginEt;
    EditText passwordLoginEt;
    TextView errorMessageLoginTv;
    TextView forgotPasswordTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        // When offline only the no-internet layout is shown; the lookups below need the login
        // layout.
        if (!new CheckInternet(this).isInternetConnected()) {
            setContentView(R.layout.no_internet_layout);
            return;
        } else {
            setContentView(R.layout.activity_login);
        }

        emailLoginEt = findViewById(R.id.email_login);
        passwordLoginEt = findViewById(R.id.password_login);
        errorMessageLoginTv = findViewById(R.id.error_message_login);
        forgotPasswordTv = findViewById(R.id.forgot_password_clickable);

        forgotPasswordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openForgotPasswordOptions();
            }
        });
    }


    /**
     * Local validation runs first, so a malformed email never reaches Firebase. The failure text
     * comes from the rule that rejected the input.
     */
    public void loginWithEmailAndPassword(View view) {

        String email = emailLoginEt.getText().toString();
        String password = passwordLoginEt.getText().toString();
        CheckLoginCredentials credentials = new CheckLoginCredentials(email, password);

        if (credentials.credentialsAreValid()) {
            startLoginInProcess(email, password);
            // The error line is cleared right away, while sign-in is still running in the
            // background.
            errorMessageLoginTv.setText("");
        } else {
            String message = credentials.getErrorMessage();
            errorMessageLoginTv.setText(message);
        }
    }

    private void startLoginInProcess(String email, String password) {
        FirebaseAuth auth = FirebaseAuth.getInstance();

        // Both listeners run when the sign-in task finishes. The failure branch shows the same
        // message whatever the exception was.
        auth.signInWithEmailAndPassword(email,password)
                .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                    @Override
                    public void onSuccess(AuthResult authResult) {
                        Snackbar.make(emailLoginEt, "User logged in!", Snackbar.LENGTH_SHORT).show();
                        openHomepage();
                    }

                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Snackbar.make(emailLoginEt, "User log in not possible. Create a new account", Snackbar.LENGTH_SHORT).show();
                    }
                });
    }

    private void openForgotPasswordOptions() {

    }


    private void openHomepage() {
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
    }

    /**
     * Opens SignupActivity on top of this screen without finishing it.
     */
    public void signUp(View view) {
        startActivity(new Intent(LoginActivity.this, SignupActivity.class));

    }
}
