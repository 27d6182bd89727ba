/*
 * Builds the starting profile of a new user from a name and email, filling every other field with
 * fixed defaults, and exposes it as a map keyed by labels such as "Name" and "IsMentor". getMap
 * returns the profile fields, while getMessageMap returns a separate message record whose three
 * values are fixed and do not depend on this user. Each call builds a new HashMap.
 */
package com.lorvirix.mentormeetapp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDataInitial
{
    private static final String DEFAULT_USER = "defaultUser";

    public UserDataInitial(String name, String email)
    {
        this.name = name;
        this.email = email;

        about = "Hi! I am new here";
        level = "Freshman";
        major = "Computer Science";
        mentorshipStatus = false;
        publicStatus = false;

        underMeList = new ArrayList<>();
        // Each of the four lists starts with one DEFAULT_USER entry instead of being empty, so
        // every list stored from getMap holds at least that one element.
        underMeList.add(DEFAULT_USER);

        rejectedList = new ArrayList<>();
        rejectedList.add(DEFAULT_USER);

        interestedList = new ArrayList<>();
        interestedList.add(DEFAULT_USER);

        requestedList = new ArrayList<>();
        requestedList.add(DEFAULT_USER);
    }

    public Map<String, Object> getMap()
    {
        Map<String, Object> map = new HashMap<>();

        map.put("Name", this.name);
        map.put("Email", this.email);
        map.put("Major", this.major);
        map.put("Level", this.level);
        map.put("About", this.about);
        map.put("IsMentor", this.mentorshipStatus);
        map.put("IsPublicProfile", this.publicStatus);

        // The lists are put into the map by reference, so changes made to them later also show
        // through any map already returned.
        map.put("UnderMeList", this.underMeList);
        map.put("RejectedList", this.rejectedList);
        map.put("InterestedList", this.interestedList);
        map.put("RequestedList", this.requestedList);

        return map;
    }

    public Map<String, Object> getMessageMap()
    {
        Map<String, Object> map = new HashMap<>();

        map.put("UserCondition", false);
        map.put("TimeStamp", "0000");
        map.put("MessageText", "Text");

        return map;
    }

    String name;
    String email;
    String major;
    String about;
    String level;

    boolean mentorshipStatus;
    boolean publicStatus;

    List<String> underMeList;
    List<String> rejectedList;
    List<String> interestedList;
    List<String> requestedList;
}
