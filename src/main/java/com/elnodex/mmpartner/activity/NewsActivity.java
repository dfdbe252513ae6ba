/*
 * Loads the news categories for the signed-in user's token and turns them into tabs over a pager
 * of pages. onCreate lets the window extend under the system bars, adds a bottom margin above a
 * navigation bar, then calls getCategory. The success callback fills the shared categories list,
 * with a local "All" entry first, and calls initViewpager. initViewpager gives that list to the
 * adapter, links the tab strip to the pager, and lets setTabs put a custom view on each tab. The
 * tab at index 0 starts highlighted, and a listener moves the highlight as tabs change.
 */
package com.elnodex.mmpartner.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.adapter.ViewPagerNewsAdapter;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.model.content.Category;
import com.elnodex.mmpartner.model.response.ResponseCategory;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.CustomTabLayout;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * News screen: the news categories as tabs over a ViewPager of NewsFragment pages, loaded from the
 * server in "news" mode on create.
 */
public class NewsActivity extends BaseBusActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String CLASS_NAME = "NewsActivity";

    Activity activity;
    Context context;
    String keyword = "";
    boolean isInit = false;

    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.tab_promotion)
    CustomTabLayout tab_promotion;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;

    TabLayout.OnTabSelectedListener tabSelectedListener;

    /**
     * Source for both tabs and pages: index 0 is the local "All" entry and the rest are the
     * server's categories in order. It is filled only in getCategory's success path and read by
     * index in setTabs and setTabCat.
     */
    private ArrayList<Category> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        ButterKnife.bind(this);

        activity = this;
        context = this;


        int currentapiVersion = Build.VERSION.SDK_INT;
        // From KitKat on, these flags let the window extend under the status and navigation bars,
        // which is why the root may need a bottom margin below.
        if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        ViewConfiguration config = ViewConfiguration.get(context);
        boolean hasMenuKey = config.hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // The margin equals the navigation bar height. It is added when AppUtils reports a
        // navigation bar, or when the device has neither a hardware menu key nor a back key;
        // otherwise the root keeps its layout params.
        if (AppUtils.hasNavBar(getResources()) || (!hasMenuKey && !hasBackKey)) {
            FrameLayout.LayoutParams relativeParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeParams.setMargins(0, 0, 0, AppUtils.getNavigationBarHeight(activity));
            rootLayout.setLayoutParams(relativeParams);
        }

        getCategory();
    }

    /**
     * Sent with the category request and passed to the adapter, so the request and the pages use
     * the same mode.
     */
    String mode = "news";
    /**
     * Starts an asynchronous request. Retrofit runs the callbacks on the main thread, so they may
     * touch views directly. The progress overlay stays visible until one of the two callbacks
     * hides it.
     */
    private void getCategory() {
        Api apiService = AppUtils.getApiService();
        String token = AppUtils.getUserProfile(context).getToken();
        progressBar.setVisibility(View.VISIBLE);
        Call<ResponseCategory> call = apiService.getCategory(token,mode);

        call.enqueue(new Callback<ResponseCategory>() {
            @Override
            public void onResponse(Call<ResponseCategory> call, Response<ResponseCategory> response) {
                // Hidden first, so the overlay goes away on every response outcome, success or
                // error.
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        if (response.body().getCode().equals(getString(R.string.api_success))) {
                            // Cleared before filling, so a second successful load does not
                            // duplicate tabs. For example, three server categories give four
                            // entries: All, then the three.
                            categories.clear();
                            Category category = new Category();
                            // The All entry carries only a name; no other field is set on it here.
                            category.setCategoryName(getResources().getString(R.string.all));
                            categories.add(category);

                            categories.addAll(response.body().getData());

                            // Runs only after the list is complete, because setTabs reads every
                            // entry by index.
                            initViewpager();
                        } else {
                            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        // A non-success HTTP status leaves the body null, so the error body is
                        // read as JSON instead. A null error body or unparsable text throws and
                        // lands in the catch, which shows the same generic toast.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        // Four cases end the session with the server's own message: code
                        // no_user_found, or a message equal to either of two fixed texts, or a
                        // message equal to the vip_expire string. Any other error shows the
                        // generic toast.
                        if (jObjError.has("code") && jObjError.get("code").equals("no_user_found")) {
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        } else if (jObjError.has("message") && jObjError.get("message").equals("ไม่พบผู้ใช้งานนี้")) {
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        } else if (jObjError.has("message") && jObjError.get("message").equals("หมดอายุการใช้งาน")) {
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        } else if (jObjError.has("message") && jObjError.get("message").equals(getString(R.string.vip_expire))) {
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseCategory> call, Throwable t) {
                // A network or conversion failure also hides the overlay. Categories stay as they
                // were, and no tabs are built.
                progressBar.setVisibility(View.GONE);
                try {
                    Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initViewpager() {
        ViewPagerNewsAdapter viewPagerAdapter = new ViewPagerNewsAdapter(getSupportFragmentManager(), categories, context,mode);
        viewpager.setAdapter(viewPagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so nearby category pages
        // are not rebuilt on every swipe.
        viewpager.setOffscreenPageLimit(3);
        // setupWithViewPager rebuilds the tabs from the adapter, which would drop any custom views
        // set earlier, so setTabs must run after it.
        tab_promotion.setupWithViewPager(viewpager);
        setTabs();
    }

    private void setTabs() {
        // set first tab select
        LinearLayout tabafSelect = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_tab, null);
        MyNoHLTextView titleTvAfSelect = (MyNoHLTextView) tabafSelect.findViewById(R.id.txt_tab);
        titleTvAfSelect.setText(categories.get(0).getCategoryName());
        Typeface type = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_en_light));
        titleTvAfSelect.setTypeface(type, Typeface.BOLD);
        titleTvAfSelect.setTextColor(ContextCompat.getColor(context, R.color.txt_green_l));
        // getTabAt returns null past the tab count, so this line and setTabCat rely on the adapter
        // giving one tab per category entry.
        tab_promotion.getTabAt(0).setCustomView(tabafSelect);

        // Tabs from index 1 on get black text but no font here. They take the bold light font the
        // first time the listener selects or unselects them.
        for (int i = 1; i < categories.size(); i++) {
            setTabCat(i);
        }

        // A selected tab turns green and an unselected one turns black; both get the bold light
        // font.
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition());
                // The cast relies on every tab having the item_tab custom view set above; a tab
                // without one would give a null view here.
                View tabSelected = tab.getCustomView();
                MyNoHLTextView txt_tab = (MyNoHLTextView) tabSelected.findViewById(R.id.txt_tab);
                Typeface type = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_en_light));
                txt_tab.setTypeface(type, Typeface.BOLD);
                txt_tab.setTextColor(ContextCompat.getColor(context, R.color.txt_green_l));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabSelected = tab.getCustomView();
                MyNoHLTextView txt_tab = (MyNoHLTextView) tabSelected.findViewById(R.id.txt_tab);
                Typeface type = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_en_light));
                txt_tab.setTypeface(type, Typeface.BOLD);
                txt_tab.setTextColor(ContextCompat.getColor(context, R.color.txt_black));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        // Added last: the first tab was styled as selected by hand above, because the initial
        // selection made by setupWithViewPager came before any listener existed.
        tab_promotion.addOnTabSelectedListener(tabSelectedListener);
    }

    private void setTabCat(int i) {
        LinearLayout tabCat = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_tab, null);
        MyNoHLTextView titleTvCat = (MyNoHLTextView) tabCat.findViewById(R.id.txt_tab);
        titleTvCat.setTextColor(ContextCompat.getColor(context, R.color.txt_black));
        titleTvCat.setText(categories.get(i).getCategoryName());
        tab_promotion.getTabAt(i).setCustomView(tabCat);
    }

    @Override
    public void onRefresh() {
    }
}
