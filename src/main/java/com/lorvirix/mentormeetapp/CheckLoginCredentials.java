/*
 * Checks the email and password typed into the login and signup forms against fixed local rules.
 * The first failing rule stores its message in errorMessage, and callers read it with
 * getErrorMessage after a false result. The two-argument constructor fits credentialsAreValid
 * alone. signupCredentialsAreValid also reads username and confirmPassword, which only the
 * four-argument constructor sets.
 */
package com.lorvirix.mentormeetapp;

public class CheckLoginCredentials {

    String username;
    String password;
    String email;
    String confirmPassword;
    String errorMessage;

    public CheckLoginCredentials(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public CheckLoginCredentials(String username, String email, String password, String confirmPassword) {
        this.username = username;
        this.email = email;
        this.password = password;
        this.confirmPassword = confirmPassword;
    }

    public boolean credentialsAreValid() {
        if (this.email.isEmpty() || this.password.isEmpty()) {
            setErrorMessage("Email or password is empty");
            return false;
        }
        if (this.email.length() <= 8) {
            setErrorMessage("Enter valid email");
            return false;
        }
        if (!(this.email.toLowerCase().endsWith("@lsu.edu") )) {
            setErrorMessage("Enter valid email");
            return false;
        }
        if (this.password.length() < 6) {
            setErrorMessage("Password should be at least 6 character");
            return false;
        }

        return true;
    }

    /**
     * Empty fields are checked first, so the charAt(0) below always has a character to read.
     */
    public boolean signupCredentialsAreValid() {
        if (this.username.isEmpty() || this.email.isEmpty() || this.password.isEmpty() || this.confirmPassword.isEmpty()) {
            setErrorMessage("One or more field is empty");
            return false;
        }
        // The login rules run before the signup-only rules, so their messages take priority.
        if (!credentialsAreValid()) {
            return false;
        }

        char firstChar = this.username.charAt(0);

        if (!(firstChar >= 'A' && firstChar <= 'Z') && !(firstChar >= 'a' && firstChar <= 'z')) {
            setErrorMessage("Username must start with a letter");
            return false;
        }
        if (!this.password.contains("*")) {
            setErrorMessage("Password must contain '*'");
            return false;
        }
        // The match check comes last, so a confirmation that differs is reported only after the
        // password itself passes every other rule.
        if (!this.password.equals(this.confirmPassword)) {
            setErrorMessage("Passwords do not match");
            return false;
        }
        return true;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
