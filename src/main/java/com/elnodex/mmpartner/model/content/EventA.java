/*
 * Holds one calendar event with its text, dates, place, media links, counters and author. Every
 * member is a getter that returns its field unchanged, and there are no setters, so code outside
 * its package can only read it. The lists and the author profile are returned as the stored
 * objects, so changes made through them show in the event.
 */
package com.elnodex.mmpartner.model.content;

import com.elnodex.mmpartner.model.ProfileH;

import java.util.ArrayList;

/**
 * Calendar event held at placeOfEvent from startDate to endDate; dates are unix times in
 * milliseconds held as strings, and endDate may be empty.
 */
public class EventA {

    String id;
    String title;
    String description;
    String createDate;
    String startDate;
    String endDate;
    String placeOfEvent;
    String thumbnailsPath;
    ArrayList<String> picturesPath;
    /**
     * View and comment counts as ints, 0 when not filled.
     */
    int cntView;
    int comment;
    String youtube;
    String facebookLive;
    /**
     * Label and target of an action button; neither has an initializer, so both read as null when
     * not filled.
     */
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

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getPlaceOfEvent() {
        return placeOfEvent;
    }

    public String getThumbnailsPath() {
        return thumbnailsPath;
    }

    public ArrayList<String> getPicturesPath() {
        return picturesPath;
    }

    public int getCntView() {
        return cntView;
    }

    public int getComment() {
        return comment;
    }

    public String getYoutube() {
        return youtube;
    }

    public String getFacebookLive() {
        return facebookLive;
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
