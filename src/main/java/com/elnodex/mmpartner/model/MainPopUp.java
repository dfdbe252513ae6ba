package com.elnodex.mmpartner.model;

/**
 * Popup shown on the home screen; the description is HTML.
 */
public class MainPopUp {

    /**
     * Fields have no setters, so only code in this package or reflection can fill them.
     */
    String title;
    String description;
    String image;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
