package com.elnodex.mmpartner.adapter;

import android.app.Activity;

import com.elnodex.mmpartner.listener.OnPopupShowListener;
import com.elnodex.mmpartner.model.content.Banner;

import java.util.ArrayList;

/**
 * Pager of the ad images shown on the list and detail screens: the same full-width banner pages as the home ads pager.
 */
public class ViewPagerAdAdapter extends ViewPagerHomeAdAdapter {

    /**
     * This pager adds nothing of its own. Any change to ViewPagerHomeAdAdapter changes these pages
     * too.
     */
    public ViewPagerAdAdapter(ArrayList<Banner> bannerModels, Activity activity, OnPopupShowListener onPopupShowListener) {
        super(bannerModels, activity, onPopupShowListener);
    }
}
