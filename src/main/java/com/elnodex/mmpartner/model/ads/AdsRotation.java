package com.elnodex.mmpartner.model.ads;

import java.util.ArrayList;

/**
 * Ads state kept between launches: the splash ads, and the index of the next home popup and
 * privilege popup to show.
 */
public class AdsRotation {

    /**
     * Starts empty, so it is never null unless setSplashAds is given null.
     */
    ArrayList<SplashAd> splashAds = new ArrayList<>();
    /**
     * Nothing here bounds this index; keep it within the list size before using it.
     */
    int popupMain;
    int popup;

    public ArrayList<SplashAd> getSplashAds() {
        return splashAds;
    }

    public void setSplashAds(ArrayList<SplashAd> splashAds) {
        this.splashAds = splashAds;
    }

    public int getPopupMain() {
        return popupMain;
    }

    public void setPopupMain(int popupMain) {
        this.popupMain = popupMain;
    }

    public int getPopup() {
        return popup;
    }

    public void setPopup(int popup) {
        this.popup = popup;
    }
}
