/*
 * Hosts the job screen and switches its container between a map fragment and a list fragment.
 * onCreate binds the views, sets translucent system bars on KitKat and later, adds a bottom margin
 * for an on-screen navigation bar and loads the list fragment. The two mode buttons flip
 * isLocation, swap their own visibility and reload the container. isLocation alone picks the
 * fragment, and onRefresh has an empty body.
 */
package com.elnodex.mmpartner.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.elnodex.mmpartner.fragment.JobListFragment;
import com.elnodex.mmpartner.fragment.JobMapFragment;
import com.elnodex.mmpartner.model.content.Category;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

import java.util.ArrayList;

public class JobActivity extends BaseBusActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    /**
     * The location button is a RelativeLayout rather than a text view, so its whole area responds
     * to the click.
     */
    @BindView(R.id.btn_mode_location)
    RelativeLayout btn_mode_location;
    @BindView(R.id.btn_mode_list)
    MyNoHLTextView btn_mode_list;
    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;
    Activity activity;
    Context context;

    /**
     * False at the start, so the list fragment is shown first; true selects the map.
     */
    boolean isLocation = false;

    String mode = "job";
    String keyword = "";
    boolean isInit = false;

    private static final String CLASS_NAME = JobActivity.class.getSimpleName();
    private ArrayList<Category> categories = new ArrayList<>();

    TabLayout.OnTabSelectedListener tabSelectedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job);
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
        // The margin applies when a navigation bar is reported or when neither a menu key nor a
        // back key exists. It lifts the content above the translucent bar.
        if(AppUtils.hasNavBar(getResources()) || (!hasMenuKey && !hasBackKey)) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, AppUtils.getNavigationBarHeight(activity));
            rootLayout.setLayoutParams(layoutParams);
        }

        loadFragment();

    }

    /**
     * Each call builds a new fragment that replaces the current one, so the list or map is
     * recreated, not restored, when the mode changes. commitAllowingStateLoss lets this run after
     * state saving, though the change may then be dropped on restore.
     */
    private void loadFragment(){
        if(isLocation){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, JobMapFragment.newInstance(), "JobMapFragment");
            transaction.commitAllowingStateLoss();
        }else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, JobListFragment.newInstance(), "JobListFragment");
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Shows the list and leaves only the location button visible, so the next tap on it returns to
     * the map.
     */
    @OnClick(R.id.btn_mode_list)
    public void switchModeList(){
        isLocation = false;
        btn_mode_location.setVisibility(View.VISIBLE);
        btn_mode_list.setVisibility(View.GONE);
        loadFragment();
    }

    @OnClick(R.id.btn_mode_location)
    public void switchModeLocation(){
        isLocation = true;
        btn_mode_location.setVisibility(View.GONE);
        btn_mode_list.setVisibility(View.VISIBLE);
        loadFragment();
    }

    @Override
    public void onRefresh() {

    }

}
