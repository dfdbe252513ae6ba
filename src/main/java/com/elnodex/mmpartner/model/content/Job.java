/*
 * Holds one job offer with its text, place and map position, media, pin and view counters, and
 * author profile. Each member only returns its field, and there are no setters. Latitude and
 * longitude are strings, so any map use must parse them into numbers first.
 */
package com.elnodex.mmpartner.model.content;

import com.elnodex.mmpartner.model.ProfileH;

import java.util.ArrayList;

/**
 * Job offer at place, shown on the map at latitude and longitude (decimal strings); createDate is
 * a unix time in milliseconds held as a string, pin 1 marks a pinned item.
 */
public class Job {

    String id;
    String title;
    String description;
    String createDate;
    String place;
    String latitude;
    String longitude;
    String thumbnailsPath;
    /**
     * Pictures beyond the thumbnail; getPicturesPath returns this list itself, and it is null if
     * never filled.
     */
    ArrayList<String> picturesPath;
    /**
     * An int rather than a boolean; it is 0 when not filled.
     */
    int pin;
    int cntView;
    String youtube;
    String buttonName;
    String buttonUrl;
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

    public String getPlace() {
        return place;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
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

    public String getYoutube() {
        return youtube;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public ProfileH.Profile getAuthorProfile() {
        return authorProfile;
    }
}
