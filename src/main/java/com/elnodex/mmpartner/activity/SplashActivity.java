/*
 * Shows the splash screen for two seconds and then routes onward. While the timer runs,
 * loadSplashAds fetches splash ads and saves them in the stored AdsRotation. When the timer fires
 * it reads that stored rotation: if any ad is enabled it opens SplashAdsActivity, otherwise it
 * opens MainActivity for a profile other than "0", or else LoginActivity or ChangeLanguage
 * depending on whether a language was chosen. Intent extras that carry contentType are kept in
 * extra and forwarded. init runs from onCreate and again from onNewIntent, which cancels the
 * pending timer first.
 */
package com.elnodex.mmpartner.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.tyczj.extendedcalendarview.ScreenUtils;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.manager.MyPreferenceManager;
import com.elnodex.mmpartner.model.ProfileH;
import com.elnodex.mmpartner.model.ads.AdsRotation;
import com.elnodex.mmpartner.model.response.ResponseSplashAds;
import com.elnodex.mmpartner.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseBusActivity {
    /**
     * Holds the pending routing timer. It is created in startHolderSplashScreen, so onNewIntent
     * and onDestroy rely on init having run from onCreate.
     */
    private Handler handler;
    MyPreferenceManager myPreferenceManager;
    /**
     * Extras to forward, or null when the intent has no contentType or the stored profile is "0".
     */
    Bundle extra;
    Context context;
    Activity activity;
    Intent activityIntent;
    ProfileH.Profile profile;


    ProgressDialog prgDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        context = this;
        activity = this;
        // Kept in a field so that onNewIntent can swap in the newer intent before init reads it.
        activityIntent = getIntent();
        myPreferenceManager = new MyPreferenceManager(context);
        init();
    }

    /**
     * A new intent re-runs init, so extras from a tapped notification are picked up even when the
     * activity already exists; the pending timer is dropped, as init starts a new one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        activityIntent = intent;
        handler.removeCallbacksAndMessages(null);
        init();
    }


    private void init() {
        // Only above KitKat, that is from API 20, does the window draw without layout limits.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        ScreenUtils screen = new ScreenUtils(this);
        screen.getScreenWidth();


        sharePreference = new MyPreferenceManager(SplashActivity.this);

        profile = AppUtils.getUserProfile(SplashActivity.this);

        Bundle extras = activityIntent.getExtras();
        // Reset first, so a later intent without contentType does not forward extras left from an
        // earlier one.
        extra = null;
        if (extras != null && extras.containsKey("contentType")) {
            MyPreferenceManager myPreferenceManager = new MyPreferenceManager(SplashActivity.this);
            try {
                extras.getString("readAddress");
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppUtils.getUserProfile(SplashActivity.this);


            // Extras are kept only when the stored profile value is not "0", which matches the
            // branch that later forwards them to MainActivity.
            if (!myPreferenceManager.getUserProfile().equals("0"))
                extra = extras;
        }

        // The ads request starts before the timer, and the two race. Routing uses whatever
        // rotation is stored when the two seconds end, which can be one saved earlier if the reply
        // is late.
        loadSplashAds();
        startHolderSplashScreen();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Once a language has been chosen, the stored language is applied to the base context each
        // time the activity resumes.
        if (myPreferenceManager.isLanguageChoosed()) {
            sharePreference = new MyPreferenceManager(SplashActivity.this);
            String languagePosition = sharePreference.getLanguage();
            AppUtils.updateBaseContextLocale(SplashActivity.this, languagePosition);
        }
    }

    /**
     * Reads the system status_bar_height dimension; returns 0 when the resource id is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    private void loadSplashAds() {
        Api apiService = AppUtils.getApiService();
        Callback<ResponseSplashAds> callback = new Callback<ResponseSplashAds>() {
            @Override
            public void onResponse(Call<ResponseSplashAds> call, Response<ResponseSplashAds> response) {
                if (response.body() != null) {
                    if (response.body().getCode().equals(getString(R.string.api_success))) {
                        // A non-empty list updates the stored rotation, keeping its other fields,
                        // or a new rotation when none is saved. Every other outcome, failure
                        // included, stores an empty AdsRotation, so ads saved before are dropped.
                        if (response.body().getData().size() != 0) {
                            AdsRotation adsRotation = AppUtils.getAdsRotation(context);
                            if (adsRotation == null) {
                                adsRotation = new AdsRotation();
                            }
                            adsRotation.setSplashAds(response.body().getData());
                            AppUtils.setAdsRotation(adsRotation, context);
                        } else {
                            AdsRotation adsRotation = new AdsRotation();
                            AppUtils.setAdsRotation(adsRotation, context);
                        }
                    } else {
                        AdsRotation adsRotation = new AdsRotation();
                        AppUtils.setAdsRotation(adsRotation, context);
                    }
                } else {
                    AdsRotation adsRotation = new AdsRotation();
                    AppUtils.setAdsRotation(adsRotation, context);
                }
            }

            @Override
            public void onFailure(Call<ResponseSplashAds> call, Throwable t) {
                AdsRotation adsRotation = new AdsRotation();
                AppUtils.setAdsRotation(adsRotation, context);
            }
        };
        apiService.getSplashScreen(null, true).enqueue(callback);
    }

    private void startHolderSplashScreen() {
        handler = new Handler();
        // Runs once, 2000 ms after init. Every branch starts the next screen and finishes this
        // one.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdsRotation adsRotation = AppUtils.getAdsRotation(context);
                boolean showAds = false;

                if (adsRotation != null) {
                    if (adsRotation.getSplashAds().size() != 0) {
                        // The loop sets showAds once any ad is enabled and never sets it back, so
                        // one enabled ad among many is enough.
                        for (int i = 0; i < adsRotation.getSplashAds().size(); i++) {
                            if (adsRotation.getSplashAds().get(i).isEnable()) {
                                showAds = true;
                            }
                        }
                    } else {
                        showAds = false;
                    }
                } else {
                    showAds = false;
                }


                // Example: no enabled ads, a profile other than "0" and an intent with contentType
                // open MainActivity with contentType, id and showPopup "yes", clearing the task.
                if (showAds) {
                    Intent intent = new Intent(SplashActivity.this, SplashAdsActivity.class);
                    intent.setClass(SplashActivity.this, SplashAdsActivity.class);
                    if (extra != null) {
                        intent.putExtra("contentType", extra.getString("contentType"));
                        intent.putExtra("id", extra.getString("id"));
                    }
                    startActivity(intent);
                    finish();
                } else {
                    if (!sharePreference.getUserProfile().equals("0")) {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        intent.setClass(SplashActivity.this, MainActivity.class);
                        if (extra != null) {
                            intent.putExtra("contentType", extra.getString("contentType"));
                            intent.putExtra("id", extra.getString("id"));
                            intent.putExtra("showPopup", "yes");
                            // CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            intent.putExtra("showPopup", "yes");
                            startActivity(intent);
                            finish();
                        }

                    } else {
                        // With a profile of "0", a chosen language leads to LoginActivity with
                        // skipLogin false; otherwise ChangeLanguage opens with fromSplash true.
                        if (myPreferenceManager.isLanguageChoosed()) {
                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                            intent.setClass(SplashActivity.this, LoginActivity.class);
                            intent.putExtra("skipLogin", false);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(SplashActivity.this, ChangeLanguage.class);
                            intent.setClass(SplashActivity.this, ChangeLanguage.class);
                            intent.putExtra("fromSplash", true);
                            startActivity(intent);
                            finish();
                        }
                    }
                }

                handler.removeCallbacks(this);
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the pending run stops a destroyed splash from starting another screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Returns true when the connectivity service reports an active network, and false when it
     * reports none.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }
}
