/*
 * Holds one user's id, name, level, major and mentor flag as MatchesActivity reads them from a
 * login-collection document; the getters return the stored values.
 */
package com.lorvirix.mentormeetapp;

public class MatchingMentorAttributes {

    /**
     * Document id, which MatchesActivity uses to name the picture file.
     */
    String userId;
    String name;
    String level;
    String major;
    boolean isMentor;

    public MatchingMentorAttributes(String userId, String name, String level, String major, boolean isMentor) {
        this.userId = userId;
        this.name = name;
        this.level = level;
        this.major = major;
        this.isMentor = isMentor;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public String getMajor() {
        return major;
    }

    public boolean isMentor() {
        return isMentor;
    }
}
