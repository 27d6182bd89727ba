/*
 * Holds one user's profile values in package-private fields, all set by the constructor. Level,
 * major, about and the two flags also have getters and setters. Name and email have only their
 * fields.
 */
package com.lorvirix.mentormeetapp;

/**
 * The profile values being edited on EditProfileActivity; the save button writes them back.
 */
public class UserAttributes {

    String name;
    String email;
    String level;
    String major;
    String about;
    /**
     * Primitive booleans, so unlike the String fields these can never be null.
     */
    boolean mentorLevel;
    boolean publicProfile;

    /**
     * Arguments are stored as given, without copying or checks, so a null string stays null.
     */
    public UserAttributes(String name, String email, String level, String major, String about,
                          boolean mentorLevel, boolean publicProfile) {
        this.name = name;
        this.email = email;
        this.level = level;
        this.major = major;
        this.about = about;
        this.mentorLevel = mentorLevel;
        this.publicProfile = publicProfile;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public boolean isMentorLevel() {
        return mentorLevel;
    }

    public void setMentorLevel(boolean mentorLevel) {
        this.mentorLevel = mentorLevel;
    }

    public boolean isPublicProfile() {
        return publicProfile;
    }

    public void setPublicProfile(boolean publicProfile) {
        this.publicProfile = publicProfile;
    }
}
