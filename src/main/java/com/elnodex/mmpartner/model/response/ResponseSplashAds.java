package com.elnodex.mmpartner.model.response;

import com.elnodex.mmpartner.model.ads.SplashAd;

import java.util.ArrayList;

/**
 * Reply of getSplashScreen: the splash ads.
 */
public class ResponseSplashAds extends ResponseBase<ArrayList<SplashAd>> {
}
