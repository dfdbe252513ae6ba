package com.elnodex.mmpartner.model.content;

import com.elnodex.mmpartner.model.ProfileH;

/**
 * Comment on a content item; userProfile is the user who wrote it, createDate a unix time in
 * milliseconds held as a string.
 */
public class Comment {

    String id;
    String description;
    /**
     * Held as a string; "3600000" is one hour after the epoch.
     */
    String createDate;
    /**
     * Null when never set.
     */
    ProfileH.Profile userProfile;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getCreateDate() {
        return createDate;
    }

    public ProfileH.Profile getUserProfile() {
        return userProfile;
    }
}
