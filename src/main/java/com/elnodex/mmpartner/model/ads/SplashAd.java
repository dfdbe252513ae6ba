package com.elnodex.mmpartner.model.ads;

/**
 * Ad shown full screen after the splash when enabled.
 */
public class SplashAd {

    String image;
    /**
     * A boolean field, so an ad is off when never set.
     */
    boolean enable;

    public String getImage() {
        return image;
    }

    public boolean isEnable() {
        return enable;
    }
}
