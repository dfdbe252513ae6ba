/*
 * Hosts the calendar screen and switches its container between a grid fragment and a list
 * fragment. onCreate binds the views, makes the status and navigation bars translucent on KitKat
 * and later, and adds a bottom margin above an on-screen navigation bar. It then sets the title
 * and calls loadFragment. The two click handlers flip isGrid, swap which mode button is visible
 * and call loadFragment again, so isGrid alone decides which fragment is shown.
 */
package com.elnodex.mmpartner.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.fragment.EventFragment;
import com.elnodex.mmpartner.fragment.EventListFragment;
import com.elnodex.mmpartner.manager.MyPreferenceManager;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

import java.util.Calendar;
import java.util.TimeZone;

public class EventActivity extends BaseBusActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String CLASS_NAME = EventActivity.class.getSimpleName();
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.btn_mode_grid)
    MyNoHLTextView btn_mode_grid;
    @BindView(R.id.btn_mode_list)
    MyNoHLTextView btn_mode_list;
    @BindView(R.id.txt_title)
    MyNoHLTextView txt_title;
    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;
    Activity activity;
    Context context;
    TimeZone tz;
    Calendar cal;
    /**
     * Starts true, so the first loadFragment call from onCreate shows the grid fragment.
     */
    boolean isGrid = true;
    boolean isDeny = false;
    MyPreferenceManager myPreferenceManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        // Binding has to come before any use of rootLayout or txt_title below, because those
        // fields are null until it runs.
        ButterKnife.bind(this);

        activity = this;
        context = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // Keep the content above the on-screen navigation bar
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // The margin is added when the resources report a navigation bar, or when the device has
        // neither a permanent menu key nor a hardware back key. Because the translucent-navigation
        // flag above lets content extend under the bar, a bottom margin equal to the bar's height
        // keeps the layout out from beneath it.
        if(AppUtils.hasNavBar(getResources()) || (!hasMenuKey && !hasBackKey)) {
            // The params are of the FrameLayout type, so they must match the root layout's parent.
            // Width fills the parent and height wraps the content.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, AppUtils.getNavigationBarHeight(activity));
            rootLayout.setLayoutParams(layoutParams);
        }

        txt_title.setText(getString(R.string.main_calendar));

        loadFragment();

    }

    /**
     * Each call replaces whatever is in the container with a new instance, so changing mode
     * discards the previous fragment and its state instead of reusing it. commitAllowingStateLoss
     * lets the transaction run even after the activity state has been saved, but the change can
     * then be lost when the activity is restored.
     */
    private void loadFragment(){
        if(isGrid){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, EventFragment.newInstance(), "EventFragment");
            transaction.commitAllowingStateLoss();
        }else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, EventListFragment.newInstance(), "EventListFragment");
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    /**
     * The grid button shows the grid, then hides itself so only the list button stays visible.
     */
    @OnClick(R.id.btn_mode_grid)
    public void switchModeGrid(){
        isGrid = true;
        btn_mode_grid.setVisibility(View.GONE);
        btn_mode_list.setVisibility(View.VISIBLE);
        loadFragment();
    }

    /**
     * Mirrors switchModeGrid: it shows the list fragment and leaves only the grid button visible,
     * so the visible button always offers the mode that is not shown.
     */
    @OnClick(R.id.btn_mode_list)
    public void switchModeList(){
        isGrid = false;
        btn_mode_grid.setVisibility(View.VISIBLE);
        btn_mode_list.setVisibility(View.GONE);
        loadFragment();
    }

    @Override
    public void onPause(){
        super.onPause();
        // Clears isDeny each time the activity leaves the foreground.
        isDeny = false;
    }
}
