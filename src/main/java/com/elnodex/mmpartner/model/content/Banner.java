package com.elnodex.mmpartner.model.content;

/**
 * Banner or ad shown in a pager; when popUp is set a tap opens its popup (title, description,
 * imagePopUp, url) instead of the link.
 */
public class Banner {

    String title;
    String description;
    String imageBanner;
    String imagePopUp;
    String url;
    /**
     * When false, only imageBanner and url are used; imagePopUp applies only to the popup.
     */
    boolean popUp;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageBanner() {
        return imageBanner;
    }

    public String getImagePopUp() {
        return imagePopUp;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPopUp() {
        return popUp;
    }
}
