/*
 * Shows the user's notifications split into category tabs, with an auto-rotating banner pager
 * above them and a pop-up for a tapped banner. onCreate sets up the window, then starts two
 * independent async calls. getCategory builds the tab list, with a local "all" entry first and the
 * server's categories after it, and puts a NotificationFragment in the container. loadBanner fills
 * the pager and starts a Handler loop that advances it every four seconds. Selecting a tab,
 * read-all and delete-all each rebuild the fragment for currentPosition and then leave edit mode;
 * the edit-bar buttons forward to whichever fragment is current.
 */
package com.elnodex.mmpartner.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.util.Linkify;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.tyczj.extendedcalendarview.ScreenUtils;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.adapter.ViewPagerAdAdapter;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.fragment.NotificationFragment;
import com.elnodex.mmpartner.listener.OnPopupShowListener;
import com.elnodex.mmpartner.model.content.Banner;
import com.elnodex.mmpartner.model.content.Category;
import com.elnodex.mmpartner.model.response.ResponseBanner;
import com.elnodex.mmpartner.model.response.ResponseCategory;
import com.elnodex.mmpartner.model.response.ResponseReadAllNoti;
import com.elnodex.mmpartner.pdf.AnimationAdder;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.CustomTabLayout;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.LimitSizeTransformation;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers as a SwipeRefreshLayout listener, but its onRefresh body is empty, so a refresh
 * gesture routed here changes nothing.
 */
public class NotificationActivity extends BaseBusActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String CLASS_NAME = "NotificationActivity";

    @BindView(R.id.img_popup)
    ImageView img_popup;
    @BindView(R.id.txt_popup_title)
    MyNoHLTextView txt_popup_title;
    @BindView(R.id.txt_popup_desc)
    MyNoHLTextView txt_popup_desc;
    @BindView(R.id.btn_readmore)
    CardView btn_readmore;
    @BindView(R.id.llpopup)
    FrameLayoutDisable llpopup;
    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;
    @BindView(R.id.ad1)
    ViewPager ad1;
    @BindView(R.id.indicator)
    DotsIndicator indicator;
    @BindView(R.id.llad1)
    RelativeLayout llad1;
    @BindView(R.id.tab_promotion)
    CustomTabLayout tab_promotion;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.lledit)
    LinearLayout lledit;
    @BindView(R.id.btn_delete)
    MyNoHLTextView btn_delete;
    @BindView(R.id.btn_read)
    MyNoHLTextView btn_read;
    @BindView(R.id.btn_edit)
    MyNoHLTextView btn_edit;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.llblur)
    RelativeLayout llblur;

    /**
     * Index of the banner page the rotation Runnable will show next. It is static, so it is shared
     * by every instance of this activity; setBanner resets it to 0.
     */
    static int positionAd1;

    String keyword = "";

    private ViewPagerAdAdapter ad1Adapter;

    /**
     * Cleared at the start of setBanner and set to true right after the rotation Runnable is
     * posted there.
     */
    private static boolean isHandlerAd1Post; // sure handler.post(action) one time

    /**
     * setBanner replaces this Handler, and onDestroy clears pending work from whichever instance
     * is current at that time.
     */
    private Handler handlerAd1 = new Handler();

    ScreenUtils screenUtils;

    /**
     * Null until getCategory succeeds. hideEditMenu and showEditMenu dereference it without a
     * check, and every call site in this class that reaches hideEditMenu assigns it first.
     */
    NotificationFragment notificationFragment;

    boolean isInit = false;

    /**
     * Index 0 is always the locally built "all" entry, which has only a name; tab positions map
     * one-to-one onto list indices.
     */
    private ArrayList<Category> categories = new ArrayList<>();

    /**
     * Read by closePopup and onBackPressed so the back key closes an open pop-up before it
     * finishes the activity.
     */
    boolean isPopupShow = false;

    TabLayout.OnTabSelectedListener tabSelectedListener;

    /**
     * Set by onTabSelected. The read-all and delete-all refreshes rebuild the fragment at this
     * index.
     */
    int currentPosition = 0;

    /**
     * Lets the edit button toggle between showEditMenu and hideEditMenu.
     */
    boolean isEdit = false;

    /**
     * activity and context both alias this, so the anonymous callbacks below can reach the
     * activity where this would mean the callback.
     */
    Activity activity;

    Context context;

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Changes only the stored index; it does not switch the selected tab or replace the fragment.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        activity = this;
        context = this;


        // Let the layout extend behind the status bar and navigation bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            // With these flags the content is drawn under the system bars, which is why the bottom
            // margin below is needed.
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // Set bot margin navigation bar height  if hava navigation bar
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // && binds tighter than ||, so the margin applies when AppUtils reports a navigation bar,
        // or when the device has neither a permanent menu key nor a back key and therefore uses
        // on-screen buttons.
        if (AppUtils.hasNavBar(getResources()) || !hasMenuKey && !hasBackKey) {

            // Replaces rootLayout's layout params with full width, wrapped height and a bottom
            // margin equal to the navigation bar height, which keeps the content above the bar.
            FrameLayout.LayoutParams rParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            rParams.setMargins(0, 0, 0, AppUtils.getNavigationBarHeight(activity));
            rootLayout.setLayoutParams(rParams);

        }


        // The two requests run in parallel and finish in any order; only getCategory shows the
        // progress overlay.
        getCategory();
        loadBanner();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @OnClick(R.id.btn_read_all)
    public void readAll() {
        readAllNoti();
    }

    @OnClick(R.id.btn_delete_all)
    public void deleteAll() {
        deleteAllNoti();
    }

     private void readAllNoti() {
          final Api mApi = AppUtils.getApiService();
        String token = AppUtils.getToken(context);
         progressBar.setVisibility(View.VISIBLE);
        // Sends the token and the fixed argument 2, the same value deleteAllNoti passes to its
        // endpoint.
        Call<ResponseReadAllNoti> apiCall = mApi.readAllNotification(token, 2);
        // Retrofit on Android delivers these callbacks on the main thread, so they update views
        // directly.
        apiCall.enqueue(new Callback<ResponseReadAllNoti>() {
            @Override
            public void onResponse(Call<ResponseReadAllNoti> call, Response<ResponseReadAllNoti> response) {
                progressBar.setVisibility(View.GONE);
                // Retrofit gives a null body for non-2xx responses, and that case falls through to
                // parsing the error body below.
                if (response.body() != null) {
                    // The code is compared with the api_success string ignoring letter case.
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        Toast.makeText(context,getString(R.string.alert_noti_all),Toast.LENGTH_SHORT).show();
                        // Refresh Function
                        if (categories.get(currentPosition).getCategoryName().equals(getResources().getString(R.string.all))) {
                            notificationFragment = NotificationFragment.newInstance(categories.get(currentPosition).getCategoryName(), currentPosition);
                        } else {
                            notificationFragment = NotificationFragment.newInstance(categories.get(currentPosition).getCategoryCode(), currentPosition);
                        }
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.container, notificationFragment, categories.get(currentPosition).getCategoryName());
                        // commitAllowingStateLoss lets a response that arrives after the activity
                        // saved its state replace the fragment instead of throwing
                        // IllegalStateException.
                        ft.commitAllowingStateLoss();
                        // The list has just been rebuilt, so edit mode is reset to match the new
                        // fragment.
                        hideEditMenu();

                    } else {

                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        // Session-expiry cases are a "no_user_found" code, or a message equal to
                        // one of two fixed texts or to the vip_expire string; each hands the
                        // server's message to AppUtils.sessionTimeOut. Malformed JSON, a missing
                        // message key or a null error body throws and is caught below, showing the
                        // generic error toast.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if (jObjError.has("code") && jObjError.get("code").equals("no_user_found"))
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        else if (jObjError.has("message") && jObjError.get("message").equals("ไม่พบผู้ใช้งานนี้"))
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        else if (jObjError.has("message") && jObjError.get("message").equals("หมดอายุการใช้งาน"))
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        else if (jObjError.has("message") && jObjError.get("message").equals(getString(R.string.vip_expire)))
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        else
                            Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {

                        Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseReadAllNoti> call, Throwable t) {
                // Network or conversion failures only hide the overlay and show a toast; no retry
                // is made.
                progressBar.setVisibility(View.GONE);
                try {
                    Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private void deleteAllNoti() {
        final Api mApi = AppUtils.getApiService();
        String token = AppUtils.getToken(context);
        progressBar.setVisibility(View.VISIBLE);
        // Runs the same flow as readAllNoti against the delete endpoint, reusing the
        // ResponseReadAllNoti type and the alert_noti_all success message.
        Call<ResponseReadAllNoti> apiCall = mApi.deleteAllNotification(token, 2);
        apiCall.enqueue(new Callback<ResponseReadAllNoti>() {
            @Override
            public void onResponse(Call<ResponseReadAllNoti> call, Response<ResponseReadAllNoti> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        Toast.makeText(context,getString(R.string.alert_noti_all),Toast.LENGTH_SHORT).show();

                        // Rebuilds the current tab's fragment after deletion, using the name for
                        // the "all" tab and the code for the others.
                        if (categories.get(currentPosition).getCategoryName().equals(getResources().getString(R.string.all))) {
                            notificationFragment = NotificationFragment.newInstance(categories.get(currentPosition).getCategoryName(), currentPosition);
                        } else {
                            notificationFragment = NotificationFragment.newInstance(categories.get(currentPosition).getCategoryCode(), currentPosition);
                        }
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.container, notificationFragment, categories.get(currentPosition).getCategoryName());
                        ft.commitAllowingStateLoss();
                     hideEditMenu();
                    } else {

                        Toast.makeText(context,getString(R.string.alert_error),Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if (jObjError.has("code") && jObjError.get("code").equals("no_user_found"))
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        else if (jObjError.has("message") && jObjError.get("message").equals("ไม่พบผู้ใช้งานนี้"))
                            AppUtils.sessionTimeOut(activity,jObjError.get("message").toString());
                        else if (jObjError.has("message") && jObjError.get("message").equals("หมดอายุการใช้งาน"))
                            AppUtils.sessionTimeOut(activity,jObjError.get("message").toString());
                        else if (jObjError.has("message") && jObjError.get("message").equals(getString(R.string.vip_expire)))
                            AppUtils.sessionTimeOut(activity,jObjError.get("message").toString());
                        else
                            Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {

                        Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseReadAllNoti> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                try {
                    Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }



    //Call API Get Category
    private void getCategory() {
        final Api mApi = AppUtils.getApiService();
        // The token is read from the stored user profile here, while the other calls use
        // AppUtils.getToken.
        String token = AppUtils.getUserProfile(context).getToken();
        progressBar.setVisibility(View.VISIBLE);
        // The "notifications" argument asks for the category group used for notification tabs.
        Call<ResponseCategory> apiCall = mApi.getCategory(token, "notifications");
        apiCall.enqueue(new Callback<ResponseCategory>() {
            @Override
            public void onResponse(Call<ResponseCategory> call, Response<ResponseCategory> response) {
                progressBar.setVisibility(View.GONE);


                if (response.body() != null) {
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        // A repeat of the check above that is case-sensitive. A code that matches
                        // api_success except for letter case reaches the else branch and shows the
                        // server's message.
                        if (response.body().getCode().equals(getString(R.string.api_success))) {
                            // Clearing before refilling keeps categories from holding the previous
                            // response's entries.
                            categories.clear();

                            // The local "all" entry goes first, so the server's first category
                            // becomes tab 1, its second becomes tab 2, and so on.
                            Category category = new Category();
                            category.setCategoryName(getResources().getString(R.string.all));
                            categories.add(category);
                            categories.addAll(response.body().getData());
                            // setTabs attaches the selection listener only after adding the tabs.
                            // The auto-selected first tab therefore never reaches onTabSelected,
                            // so the fragment for index 0 is created here by hand.
                            setTabs();

                            notificationFragment = NotificationFragment.newInstance(categories.get(0).getCategoryName(), 0);
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.replace(R.id.container, notificationFragment, categories.get(0).getCategoryName());
                            ft.commitAllowingStateLoss();
                            hideEditMenu();
                        } else {

                            Toast.makeText(activity, response.body().getMessage()
                                    , Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if (jObjError.has("code") && jObjError.get("code").equals("no_user_found"))
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        else if (jObjError.has("message") && jObjError.get("message").equals("ไม่พบผู้ใช้งานนี้"))
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        else if (jObjError.has("message") && jObjError.get("message").equals("หมดอายุการใช้งาน"))
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        else if (jObjError.has("message") && jObjError.get("message").equals(getString(R.string.vip_expire)))
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        else
                            Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {

                        Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseCategory> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                try {
                    Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        });
    }

    //Load data to tabs
    private void setTabs() {
        // Adds one custom-view tab per category, in list order.
        for (int i = 0; i < categories.size(); i++) {
            setTabCat(i);
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab is added by setTabCat with a custom view containing txt_tab, so
                // getCustomView is non-null here.
                MyNoHLTextView tab_title = (MyNoHLTextView) tab.getCustomView().findViewById(R.id.txt_tab);
                // The typeface is loaded from assets again on each selection and each unselection.
                Typeface font = Typeface.createFromAsset(getAssets(),
                        getResources().getString(R.string.font_en_bold));
                tab_title.setTextColor(getResources().getColor(R.color.txt_green_l));
                tab_title.setTypeface(font, Typeface.BOLD);
                int position = tab.getPosition();
                // currentPosition is updated before the fragment is built, so later read-all and
                // delete-all refreshes target this tab.
                currentPosition = position;

                // Same name-or-code choice as in the refresh paths: only the local "all" entry
                // passes its name.
                if (categories.get(position).getCategoryName().equals(getResources().getString(R.string.all))) {
                    notificationFragment = NotificationFragment.newInstance(categories.get(position).getCategoryName(), position);
                } else {
                    notificationFragment = NotificationFragment.newInstance(categories.get(position).getCategoryCode(), position);
                }

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

                ft.replace(R.id.container, notificationFragment, categories.get(position).getCategoryName());
                ft.commitAllowingStateLoss();
                hideEditMenu();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                MyNoHLTextView tab_title = (MyNoHLTextView) tab.getCustomView().findViewById(R.id.txt_tab);
                Typeface font = Typeface.createFromAsset(getAssets(),
                        getResources().getString(R.string.font_en_light));
                tab_title.setTextColor(getResources().getColor(R.color.txt_black));
                tab_title.setTypeface(font, Typeface.NORMAL);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };

        tab_promotion.addOnTabSelectedListener(tabSelectedListener);
    }


    private void setTabCat(final int position) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with a null root, so the tab's layout params come from TabLayout when the view
        // is attached.
        LinearLayout tabOne = (LinearLayout) inflater.inflate(R.layout.item_tab, null);
        MyNoHLTextView tab_title = (MyNoHLTextView) tabOne.findViewById(R.id.txt_tab);
        // Position 0 is colored green because TabLayout selects the first added tab; all other
        // tabs start black.
        if (position == 0)
            tab_title.setTextColor(ContextCompat.getColor(context, R.color.txt_green_l));
        else
            tab_title.setTextColor(ContextCompat.getColor(context, R.color.txt_black));

        tab_title.setText(categories.get(position).getCategoryName());
        // currentPosition is 0 on first load, so only tab 0 starts in the bold font, which matches
        // its green color.
        if (position == currentPosition) {
            Typeface font = Typeface.createFromAsset(getAssets(),
                    getResources().getString(R.string.font_en_bold));
            tab_title.setTypeface(font, Typeface.BOLD);
        }

        tab_promotion.addTab(tab_promotion.newTab().setCustomView(tabOne));
    }


    private void loadBanner() {
        final Api mApi = AppUtils.getApiService();
        String token = AppUtils.getToken(context);
        String appKey = "1";
        AppUtils.getUserProfile(context);
        // Requests banners with the fixed arguments shown, including the app key "1"; this call
        // does not show the progress overlay.
        Call<ResponseBanner> apiCall = mApi.getBanner(token, appKey, 1, null, 10, 0, 10);
        apiCall.enqueue(new Callback<ResponseBanner>() {
            @Override
            public void onResponse(Call<ResponseBanner> call, Response<ResponseBanner> response) {
                if (response.body() != null) {
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        // No data, or an empty content list, hides the whole banner area instead
                        // of showing an empty pager.
                        if (response.body().getData() != null && response.body().getData().getContent().size() != 0) {
                            setBanner(response.body().getData().getContent());
                        } else {
                            llad1.setVisibility(View.GONE);

                        }
                    } else {

                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if (jObjError.has("code") && jObjError.get("code").equals("no_user_found"))
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        else if (jObjError.has("message") && jObjError.get("message").equals("ไม่พบผู้ใช้งานนี้"))
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        else if (jObjError.has("message") && jObjError.get("message").equals("หมดอายุการใช้งาน"))
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        else if (jObjError.has("message") && jObjError.get("message").equals(getString(R.string.vip_expire)))
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        else
                            Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {

                        Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }


            @Override
            public void onFailure(Call<ResponseBanner> call, Throwable t) {
                try {
                    Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private void setBanner(ArrayList<Banner> bannerArrayList) {
        // A new Handler and a reset index make the rotation start from page 0 each time banners
        // are applied.
        handlerAd1 = new Handler();
        positionAd1 = 0;
        isHandlerAd1Post = false;

        // The adapter gets a listener so that tapping a banner opens it in the pop-up through
        // showPopUp.
        ad1Adapter = new ViewPagerAdAdapter(bannerArrayList, activity, new OnPopupShowListener() {
            @Override
            public void onPopUpshow(Banner banner) {
                showPopUp(banner);
            }
        });

        ad1.setAdapter(ad1Adapter);

        ad1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once a scroll settles, syncs the rotation index with the page shown, so
                // auto-advance continues with the page after it, also after a manual swipe.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    positionAd1 = ad1.getCurrentItem() + 1;
                }
            }
        });
        // The dots indicator is attached after the adapter is set, so it can read the page count.
        indicator.setViewPager(ad1);



        // Rotation starts only when there is at least one banner.
        if (!isHandlerAd1Post && ad1Adapter.getCount() > 0) {
            handlerAd1.post(new Runnable() {
                @Override
                public void run() {
                    if (ad1Adapter != null) {
                        // Worked example with 3 pages: runs show pages 0, 1 and 2, four seconds
                        // apart, leaving positionAd1 at 3. The next run takes the else branch,
                        // scrolls back to page 0 and reposts with no delay. That immediate run
                        // shows page 0 again, schedules four seconds and moves the index to 1, so
                        // the cycle repeats.
                        if (positionAd1 <= ad1Adapter.getCount() - 1) {
                            ad1.setCurrentItem(positionAd1, true);

                            // The Runnable reposts itself, so the loop continues until onDestroy
                            // removes its callbacks.
                            handlerAd1.postDelayed(this, 4000);
                            positionAd1++;
                        } else if (positionAd1 > ad1Adapter.getCount() - 1) {
                            positionAd1 = 0;
                            ad1.setCurrentItem(positionAd1, true);

                            handlerAd1.postDelayed(this, 0);
                        }
                    }
                }
            });
            isHandlerAd1Post = true;
        }
    }

    @Override
    public void onRefresh() {

    }

    @OnClick(R.id.img_close)
    public void closePopup() {
        if (isPopupShow) {
            llpopup.setVisibility(View.GONE);
            isPopupShow = false;
        }
    }

    private void showPopUp(Banner banner) {
        String title = banner.getTitle();
        String description = banner.getDescription();
        String img = banner.getImagePopUp();

        final String url = banner.getUrl();
        // The flag is set before the view is shown so that back and close can hide it.
        isPopupShow = true;
        llpopup.setVisibility(View.VISIBLE);

        // With no pop-up image, img_popup keeps whatever it showed before; otherwise Picasso loads
        // the image capped at 1024 by 1024 pixels, with news_df as the placeholder.
        if (img != null && !img.isEmpty()) {
            Picasso.with(context).load(AppUtils.getDownloadUrl(img,context))
                    .transform(new LimitSizeTransformation(1024, 1024))
                    .placeholder(R.mipmap.news_df)
                    .into(img_popup);
        }

        txt_popup_title.setText(title);
        // From Android N the two-argument fromHtml is used with compact mode; older versions only
        // have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txt_popup_desc.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
        } else{
            txt_popup_desc.setText(Html.fromHtml(description));
        }


        // Makes plain web addresses in the description clickable after the HTML has been set.
        Linkify.addLinks(txt_popup_desc, Linkify.WEB_URLS);
        // The click listener is replaced on each call, so "read more" always opens the URL of the
        // banner shown now.
        btn_readmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A URL that URLUtil rejects, including null, shows the error toast instead of
                // starting a browser intent.
                if (URLUtil.isValidUrl(url)) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Assumes notificationFragment is non-null, i.e. categories have loaded; editMenu only calls
     * it then.
     */
    public void showEditMenu() {
        btn_edit.setText(getResources().getString(R.string.noti_finish));
        // Slides the edit bar in from the bottom and then switches the fragment into edit mode.
        AnimationAdder.moveInBot(lledit);
        notificationFragment.showEditMode();
        isEdit = true;
    }

    public void hideEditMenu() {
        // Hides the bar at once, with no animation, and puts the button label back to the edit
        // text.
        lledit.setVisibility(View.GONE);
        btn_edit.setText(getResources().getString(R.string.noti_edit));
        notificationFragment.hideEditMode();
        isEdit = false;
    }

    @OnClick(R.id.btn_edit)
    public void editMenu() {
        // Leaving edit mode always works, but entering it is ignored until a fragment exists.
        if (isEdit) {
            hideEditMenu();
        } else if (notificationFragment != null) {
            showEditMenu();
        }
    }

    @OnClick(R.id.btn_delete)
    public void deleteNotiEvent() {
        // Deleting and marking as read act on the fragment's own selection; taps before the
        // categories load do nothing.
        if (notificationFragment != null) {
            notificationFragment.deleteNoti();
        }
    }

    @OnClick(R.id.btn_read)
    public void readNotiEvent() {
        if (notificationFragment != null) {
            notificationFragment.readNoti();
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open pop-up; only when none is open does it finish the
        // activity.
        if (isPopupShow) {
            isPopupShow = false;
            llpopup.setVisibility(View.GONE);
        } else

            finish();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending Runnable, which stops the banner loop from touching
        // views after destruction.
        handlerAd1.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
