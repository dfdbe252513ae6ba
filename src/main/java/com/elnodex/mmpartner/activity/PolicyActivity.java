/*
 * Shows the policy layout drawn under the system bars. When the device seems to depend on an
 * on-screen navigation bar, it gives the root a bottom margin equal to that bar's height.
 * ButterKnife fills rootLayout before any of this runs.
 */
package com.elnodex.mmpartner.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.util.AppUtils;

public class PolicyActivity extends BaseBusActivity {
    Activity activity;
    Context context;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        // Fills rootLayout, which the margin code below uses.
        ButterKnife.bind(this);

        activity = this;
        context = this;

        // On KitKat and later the window may lay out past the screen insets and system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        //check if have virtual navigation bar
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);


        // Nothing changes when AppUtils.hasNavBar reports false and the device has a menu or back
        // key; otherwise the bottom margin keeps the content above the navigation bar.
        if (!AppUtils.hasNavBar(getResources()) &&
                (hasMenuKey || hasBackKey)) {
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, AppUtils.getNavigationBarHeight(activity));
            rootLayout.setLayoutParams(params);
        }
    }
}
