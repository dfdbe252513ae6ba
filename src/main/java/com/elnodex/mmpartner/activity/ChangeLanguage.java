/*
 * Lets the user pick one of four app locales. Each button stores the locale through AppUtils,
 * records in MyPreferenceManager that a language was chosen, and moves on to the next screen. The
 * fromSplash extra decides two things: where refresh goes, and whether back is allowed. From the
 * splash flow the user must choose before leaving and LoginActivity follows; otherwise
 * MainActivity starts as a fresh task.
 */
package com.elnodex.mmpartner.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.manager.MyPreferenceManager;
import com.elnodex.mmpartner.util.AppUtils;

public class ChangeLanguage extends BaseBusActivity {

    Activity activity;
    Context context;

    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;

    MyPreferenceManager myPreferenceManager;

    /**
     * Set from the optional fromSplash extra; it stays false when the intent has no extras or no
     * such key.
     */
    boolean isFromSplash = false;
    /**
     * Set to true by any language button; onBackPressed consults it only in the splash flow.
     */
    boolean isChoose = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_language);
        ButterKnife.bind(this);

        activity = this;
        context = this;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("fromSplash")) {
                isFromSplash = bundle.getBoolean("fromSplash");
            }
        }

        myPreferenceManager = new MyPreferenceManager(context);

        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        ViewConfiguration config = ViewConfiguration.get(context);
        boolean hasMenuKey = config.hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if (AppUtils.hasNavBar(getResources()) || (!hasMenuKey && !hasBackKey)) {
            FrameLayout.LayoutParams relativeParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeParams.setMargins(0, 0, 0, AppUtils.getNavigationBarHeight(activity));
            rootLayout.setLayoutParams(relativeParams);
        }
    }

    /**
     * finish only schedules this activity's end, so startActivity after it still runs. In the home
     * case, NEW_TASK with CLEAR_TASK drops every activity in the task, so MainActivity is created
     * anew.
     */
    private void refresh() {
        if (isFromSplash) {
            // login
            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
            startActivity(i);
        } else {
            // home
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finish();
            startActivity(i);
        }
    }

    /**
     * All four handlers run the same steps. They differ only in the tag passed to
     * updateBaseContextLocale: "my", "en_US", "th" or "en".
     */
    @OnClick(R.id.btn_mm1)
    public void changeLanguageMM1() {
        AppUtils.updateBaseContextLocale(activity, "my");

        myPreferenceManager.setLanguageChoose(true);
        isChoose = true;
        if (isFromSplash) {
            myPreferenceManager.setLanguageChoose(true);
        }
        refresh();
    }

    @OnClick(R.id.btn_mm2)
    public void changeLanguageMM2() {
        AppUtils.updateBaseContextLocale(activity, "en_US");

        myPreferenceManager.setLanguageChoose(true);
        isChoose = true;
        if (isFromSplash) {
            myPreferenceManager.setLanguageChoose(true);
        }
        refresh();
    }

    @OnClick(R.id.btn_th)
    public void changeLanguageTH() {
        AppUtils.updateBaseContextLocale(activity, "th");

        myPreferenceManager.setLanguageChoose(true);
        isChoose = true;
        if (isFromSplash) {
            myPreferenceManager.setLanguageChoose(true);
        }
        refresh();
    }

    @OnClick(R.id.btn_en)
    public void changeLanguageEN() {
        AppUtils.updateBaseContextLocale(activity, "en");

        myPreferenceManager.setLanguageChoose(true);
        isChoose = true;
        if (isFromSplash) {
            myPreferenceManager.setLanguageChoose(true);
        }
        refresh();
    }

    @Override
    public void onBackPressed() {
        // In the splash flow, back is refused with a toast until a language has been chosen.
        if (isFromSplash) {
            if (!isChoose) {
                Toast.makeText(context, getResources().getString(R.string.lq_alert_change), Toast.LENGTH_SHORT).show();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
