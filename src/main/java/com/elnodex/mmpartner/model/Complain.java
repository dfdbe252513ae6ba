package com.elnodex.mmpartner.model;

import java.util.ArrayList;

/**
 * Complaint sent by the user, with its photos and location; statusCode 0 and 1 are pending, 2 and 3
 * are later states, and adminProfile is the staff member who answered with remark.
 */
public class Complain {

    /**
     * The fields have no setters and package access, so they are set only from this package or by
     * reflection.
     */
    String id;
    String title;
    String description;
    String createDate;
    String updateDate;
    int statusCode;
    String remark;
    String latitude;
    String longitude;
    /**
     * Returned as the same list object, so changes a caller makes to it show here too.
     */
    ArrayList<String> picturesPath;
    /**
     * The staff member whose answer is held in remark.
     */
    ProfileH.Profile adminProfile;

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

    public String getUpdateDate() {
        return updateDate;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getRemark() {
        return remark;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public ArrayList<String> getPicturesPath() {
        return picturesPath;
    }

    public ProfileH.Profile getAdminProfile() {
        return adminProfile;
    }
}
