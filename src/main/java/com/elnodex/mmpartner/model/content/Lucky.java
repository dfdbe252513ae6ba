/*
 * Holds one lucky draw with its text, closing date, pictures, pin and view counts, registration
 * flag and author profile. Every member just returns its field and there are no setters, so
 * nothing outside this package can change it once filled.
 */
package com.elnodex.mmpartner.model.content;

import com.elnodex.mmpartner.model.ProfileH;

import java.util.ArrayList;

/**
 * Lucky draw open until endDate (a unix time in milliseconds held as a string); register tells
 * whether the user has already registered.
 */
public class Lucky {

    String id;
    String title;
    String description;
    String createDate;
    String endDate;
    String thumbnailsPath;
    ArrayList<String> picturesPath;
    int pin;
    int cntView;
    /**
     * False by default, so an entry with no value reads as not registered.
     */
    boolean register;
    ProfileH.Profile authorProfile;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getThumbnailsPath() {
        return thumbnailsPath;
    }

    public ArrayList<String> getPicturesPath() {
        return picturesPath;
    }

    public int getPin() {
        return pin;
    }

    public int getCntView() {
        return cntView;
    }

    public boolean isRegister() {
        return register;
    }

    public ProfileH.Profile getAuthorProfile() {
        return authorProfile;
    }
}
