package com.elnodex.mmpartner.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.manager.MyPreferenceManager;
import com.elnodex.mmpartner.model.ads.AdsRotation;
import com.elnodex.mmpartner.model.ads.SplashAd;
import com.elnodex.mmpartner.util.AppUtils;

import java.util.ArrayList;

/**
 * Shows the enabled splash ads saved by SplashActivity one after another, three seconds each, then
 * goes on to main (a stored profile) or login. Notification extras are passed on to main.
 */
public class SplashAdsActivity extends BaseBusActivity {

    @BindView(R.id.img_ads)
    ImageView img_ads;

    Activity activity;
    Context context;
    MyPreferenceManager myPreferenceManager;
    Bundle extra;

    private ArrayList<SplashAd> splashAds = new ArrayList<>();
    int position = 0;
    /**
     * Created while the activity is built on the main thread, so posted runnables run on the main
     * looper.
     */
    private Handler handler = new Handler();
    Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ads);
        ButterKnife.bind(this);
        activity = this;
        context = this;
        myPreferenceManager = new MyPreferenceManager(context);

        // This check starts above KitKat, unlike NewsActivity's check. setFlags with the same flag
        // as mask sets only that flag.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // SplashActivity puts contentType and id here only when a notification opened the app.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("contentType")) {
            extra = extras;
        }

        // With no stored rotation, splashAds stays empty and showAds goes on at once.
        AdsRotation adsRotation = AppUtils.getAdsRotation(context);
        if (adsRotation != null) {
            for (int i = 0; i < adsRotation.getSplashAds().size(); i++) {
                // Only enabled ads are copied, so position counts enabled ads only.
                if (adsRotation.getSplashAds().get(i).isEnable()) {
                    splashAds.add(adsRotation.getSplashAds().get(i));
                }
            }
        }

        runnable = new Runnable() {
            @Override
            public void run() {
                // The position is advanced before showing, so each timer tick moves to the next
                // ad.
                position++;
                showAds();
            }
        };
        showAds();
    }

    /**
     * Shows the ad at position and schedules the next one; past the last ad it goes on.
     */
    private void showAds() {
        if (position >= splashAds.size()) {
            gotoNext();
            return;
        }
        String image = splashAds.get(position).getImage();
        // With no image, the previous ad stays on screen, but the slot still waits its full delay.
        if (image != null && !image.isEmpty()) {
            Picasso.with(context)
                    .load(AppUtils.getDownloadUrl(image, context))
                    .into(img_ads);
        }
        // Each ad is shown for 3000 ms. For example, two enabled ads mean about 6 s before going
        // on.
        handler.postDelayed(runnable, 3000);
    }

    @OnClick(R.id.btn_skip)
    public void skip() {
        // The pending tick is removed so the timer cannot call gotoNext a second time.
        handler.removeCallbacks(runnable);
        gotoNext();
    }

    /**
     * Routes as SplashActivity does without ads: main with the popup request when a profile is
     * stored, otherwise login, or the language choice when none was chosen yet.
     */
    private void gotoNext() {
        if (!myPreferenceManager.getUserProfile().equals("0")) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.setClass(activity, MainActivity.class);
            if (extra != null) {
                intent.putExtra("contentType", extra.getString("contentType"));
                intent.putExtra("id", extra.getString("id"));
                // Only on a notification launch does main start in a fresh task that replaces the
                // existing one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            intent.putExtra("showPopup", "yes");
            startActivity(intent);
            finish();
        } else if (!myPreferenceManager.isLanguageChoosed()) {
            Intent intent = new Intent(activity, ChangeLanguage.class);
            // From the splash, the language screen decides where to go after a choice.
            intent.putExtra("fromSplash", true);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.setClass(activity, LoginActivity.class);
            intent.putExtra("skipLogin", false);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving with back must not start the next screen later.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
