/*
 * Unit tests for CheckLoginCredentials. The two-argument constructor with credentialsAreValid
 * covers login, and the four-argument constructor with signupCredentialsAreValid covers signup.
 * Each rejected case is checked by the message getErrorMessage returns.
 */
package com.lorvirix.mentormeetapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The login and signup rules, each failure with its message.
 */
public class CheckLoginCredentialsTest {

    /**
     * Asserts that the check fails before returning the message, so every caller also checks the
     * rejection.
     */
    private static String loginError(String email, String password) {
        CheckLoginCredentials credentials = new CheckLoginCredentials(email, password);
        assertFalse(credentials.credentialsAreValid());
        return credentials.getErrorMessage();
    }

    private static String signupError(String username, String email, String password, String confirm) {
        CheckLoginCredentials credentials = new CheckLoginCredentials(username, email, password, confirm);
        assertFalse(credentials.signupCredentialsAreValid());
        return credentials.getErrorMessage();
    }

    @Test
    public void loginRules() {
        assertEquals("Email or password is empty", loginError("ann@lsu.edu", ""));
        assertEquals("Enter valid email", loginError("@lsu.edu", "secret"));
        assertEquals("Enter valid email", loginError("ann@gmail.com", "secret"));
        // An upper-case domain passes the email check, so this case fails only on the
        // five-character password.
        assertEquals("Password should be at least 6 character", loginError("ann@LSU.edu", "short"));
        assertTrue(new CheckLoginCredentials("ann@LSU.EDU", "secret").credentialsAreValid());
    }

    @Test
    public void signupRules() {
        // The empty username is reported before any other rule. Each later case breaks one rule
        // while the rest are valid, such as '1Ann' starting with a digit.
        assertEquals("One or more field is empty", signupError("", "ann@lsu.edu", "secret*", "secret*"));
        assertEquals("Enter valid email", signupError("Ann", "ann@gmail.com", "secret*", "secret*"));
        assertEquals("Username must start with a letter", signupError("1Ann", "ann@lsu.edu", "secret*", "secret*"));
        assertEquals("Password must contain '*'", signupError("Ann", "ann@lsu.edu", "secret", "secret"));
        assertEquals("Passwords do not match", signupError("Ann", "ann@lsu.edu", "secret*", "secret**"));
        assertTrue(new CheckLoginCredentials("ann", "ann@lsu.edu", "secret*", "secret*").signupCredentialsAreValid());
    }
}
