package com.elnodex.mmpartner.adapter;

import android.app.Activity;

import com.elnodex.mmpartner.listener.OnPopupShowListener;
import com.elnodex.mmpartner.model.content.Banner;

import java.util.ArrayList;

/**
 * Pager of the home screen's top banners: the same full-width banner pages as the home ads pager.
 */
public class ViewPagerBannerAdapter extends ViewPagerHomeAdAdapter {

    /**
     * This pager adds nothing of its own. Any change to ViewPagerHomeAdAdapter changes these
     * banner pages too.
     */
    public ViewPagerBannerAdapter(ArrayList<Banner> bannerModels, Activity activity, OnPopupShowListener onPopupShowListener) {
        super(bannerModels, activity, onPopupShowListener);
    }
}
