package com.elnodex.mmpartner.model.content;

/**
 * Entertainment entry: a name and logo, and the link opened on Android.
 */
public class Entertainment {

    String name;
    String imageLogo;
    /**
     * No setters; all three fields stay null when never set.
     */
    String androidLink;

    public String getName() {
        return name;
    }

    public String getImageLogo() {
        return imageLogo;
    }

    public String getAndroidLink() {
        return androidLink;
    }
}
