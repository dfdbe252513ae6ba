/*
 * Holds one notification with its text, pictures, view count, author and two state flags. Unlike
 * the other content types here it has setters, but only for open and delete, so those two can
 * change in place while every other field stays read-only.
 */
package com.elnodex.mmpartner.model.content;

import com.elnodex.mmpartner.model.ProfileH;

import java.util.ArrayList;

/**
 * Notification of the user; open marks it read and delete marks it deleted.
 */
public class Notifications {

    String id;
    String title;
    String description;
    String createDate;
    String thumbnailsPath;
    ArrayList<String> picturesPath;
    int cntView;
    boolean open;
    boolean delete;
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

    public String getThumbnailsPath() {
        return thumbnailsPath;
    }

    public ArrayList<String> getPicturesPath() {
        return picturesPath;
    }

    public int getCntView() {
        return cntView;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Only assigns the field on this object; nothing in this method contacts the server.
     */
    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public ProfileH.Profile getAuthorProfile() {
        return authorProfile;
    }
}
