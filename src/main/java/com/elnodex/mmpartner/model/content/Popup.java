/*
 * Holds one privilege popup's title, description, image and link, each returned unchanged by its
 * getter; there are no setters.
 */
package com.elnodex.mmpartner.model.content;

/**
 * Promotion popup shown over the privilege screen.
 */
public class Popup {

    String title;
    String description;
    String image;
    String url;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
