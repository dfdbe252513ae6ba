/*
 * Shows the privilege categories as tabs over a pager, plus a promotional popup overlay chosen in
 * rotation. onCreate binds the views, lets the window draw under the system bars, reserves a
 * bottom margin when a navigation bar is present and sizes the popup card. It then starts two
 * independent async requests: loadPopupPromo and getCategory. The category response rebuilds
 * categories with a leading "all" entry and drives initViewpager and setTabs, whose custom tab
 * labels change colour with selection. isPopupShowPromo records whether the overlay is up, so
 * closePopup and the back key hide it before back can finish the activity.
 */
package com.elnodex.mmpartner.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.adapter.ViewPagerPrivilegeAdapter;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.model.ads.AdsRotation;
import com.elnodex.mmpartner.model.content.Category;
import com.elnodex.mmpartner.model.content.Popup;
import com.elnodex.mmpartner.model.response.ResponseCategory;
import com.elnodex.mmpartner.model.response.ResponsePopup;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.util.ScreenUtils;
import com.elnodex.mmpartner.widget.CustomTabLayout;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.LimitSizeTransformation;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivilegeActivity extends BaseBusActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String CLASS_NAME = "PrivilegeActivity";
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.tab_promotion)
    CustomTabLayout tab_promotion;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.llpopup)
    FrameLayoutDisable llpopup;
    @BindView(R.id.popup)
    CardView popup;
    @BindView(R.id.llblur)
    RelativeLayout llblur;
    @BindView(R.id.img_popup)
    ImageView img_popup;
    @BindView(R.id.txt_popup_title)
    MyNoHLTextView txt_popup_title;
    @BindView(R.id.txt_popup_desc)
    MyNoHLTextView txt_popup_desc;
    @BindView(R.id.btn_readmore)
    CardView btn_readmore;
    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;

    String keyword = "";
    boolean isInit = false;
    Activity activity;
    Context context;
    ScreenUtils screenUtils;
    TabLayout.OnTabSelectedListener tabSelectedListener;
    /**
     * Filled only in getCategory: index 0 is the local "all" category and indices from 1 are the
     * server's categories, so tab i shows categories.get(i).
     */
    private ArrayList<Category> categories = new ArrayList<>();
    /**
     * Sent as the filter with the category request and handed to the pager adapter.
     */
    String mode = "privilege";

    /**
     * Set true by showPopUpPromo and cleared by closePopup or onBackPressed; it decides whether
     * back hides the popup or closes the screen.
     */
    boolean isPopupShowPromo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privilege);
        ButterKnife.bind(this);
        activity = this;
        context = this;

        // On KitKat and later the window may draw under the status and navigation bars, which is
        // why the bottom margin below can be needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        boolean hasNavBar;
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // A navigation bar is assumed if AppUtils reports one, or if the device has neither a
        // permanent menu key nor a hardware back key, since back must then come from on-screen
        // buttons.
        if (AppUtils.hasNavBar(this.getResources()) || (!hasMenuKey && !hasBackKey)) {
            hasNavBar = true;
        } else {
            hasNavBar = false;
        }

        // Lifts the root layout by the navigation bar height so its bottom content is not covered
        // by the bar the window now extends under.
        if (hasNavBar) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, AppUtils.getNavigationBarHeight(activity));
            rootLayout.setLayoutParams(params);
        }

        screenUtils = new ScreenUtils(activity);
        // Example: on a 1920 px tall screen the popup card becomes 1920 * 3 / 4 = 1440 px tall;
        // integer division drops any fraction.
        int heightThumb = (screenUtils.getScreenHeight() * (3)) / 4;

        popup.getLayoutParams().height = heightThumb;

        // Both requests are asynchronous and independent, so the popup may appear before or after
        // the tabs are built.
        loadPopupPromo();

        //set token and call to server
        getCategory();

    }

    /**
     * Requests the categories for mode with the stored user token and shows the progress overlay
     * until a callback runs; a success response rebuilds categories and the pager, anything else
     * ends in a toast or a session timeout.
     */
    private void getCategory() {
        final Api apiService = AppUtils.getApiService();
        String token = AppUtils.getUserProfile(this.context).getToken();
        progressBar.setVisibility(View.VISIBLE);
        Call<ResponseCategory> responseCategoryCall = apiService.getCategory(token, mode);
        responseCategoryCall.enqueue(new Callback<ResponseCategory>() {
            @Override
            public void onResponse(Call<ResponseCategory> call, Response<ResponseCategory> response) {
                progressBar.setVisibility(View.GONE);
                // A null body means an HTTP error, so the error body is parsed as JSON to detect a
                // missing user or an expired session.
                if (response.body() != null) {
                    ResponseCategory result = response.body();
                    if (result.getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        if (result.getCode().equals(getString(R.string.api_success))) {
                            // Clearing first keeps a repeated load from duplicating tabs; the new
                            // Category carries only a display name and becomes tab 0.
                            categories.clear();
                            Category category = new Category();
                            category.setCategoryName(getResources().getString(R.string.all));
                            categories.add(category);
                            categories.addAll(result.getData());
                            initViewpager();
                        } else {
                            Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Each matched error code or message hands the server's message to
                    // AppUtils.sessionTimeOut; any other value, a missing field or an unparsable
                    // body falls back to the generic error toast.
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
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
                // The progress overlay is hidden before the toast so a network failure does not
                // leave it covering the screen.
                progressBar.setVisibility(View.GONE);
                try {
                    Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Builds the adapter over the current categories and links the tab layout to the pager;
     * setupWithViewPager creates one tab per page, which setTabs then decorates, so this order is
     * required.
     */
    private void initViewpager() {
        ViewPagerPrivilegeAdapter viewPagerPrivilegeAdapter = new ViewPagerPrivilegeAdapter(getSupportFragmentManager(), categories, this.context, mode);
        viewpager.setAdapter(viewPagerPrivilegeAdapter);
        // Keeps up to three pages on each side of the current one alive, so nearby tabs are not
        // rebuilt when swiped back to.
        viewpager.setOffscreenPageLimit(3);

        tab_promotion.setupWithViewPager(viewpager);
        setTabs();
    }

    /**
     * Replaces each tab's default view with item_tab: tab 0 starts bold and green as the selected
     * tab, tabs from 1 are black via setTabCat. categories.get(0) is present because getCategory
     * adds the "all" entry before any server data.
     */
    private void setTabs() {
        View choice = LayoutInflater.from(activity).inflate(R.layout.item_tab, null);
        final MyNoHLTextView tabOne = (MyNoHLTextView) choice.findViewById(R.id.txt_tab);
        tabOne.setText(categories.get(0).getCategoryName());
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), context.getResources().getString(R.string.font_en_light));
        tabOne.setTypeface(myTypeface, Typeface.BOLD);
        tabOne.setTextColor(ContextCompat.getColor(context, R.color.txt_green_l));
        tab_promotion.getTabAt(0).setCustomView(choice);

        for (int i = 1; i < categories.size(); i++) {
            setTabCat(i);
        }

        // The listener moves the pager to the chosen tab and switches the label between green and
        // black; it reads tab.getCustomView(), so it is added only after every tab has its custom
        // view.
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition());
                View tabView = tab.getCustomView();
                MyNoHLTextView txt_tab = (MyNoHLTextView) tabView.findViewById(R.id.txt_tab);
                Typeface myTypeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_en_light));
                txt_tab.setTypeface(myTypeface, Typeface.BOLD);

                txt_tab.setTextColor(ContextCompat.getColor(context, R.color.txt_green_l));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                MyNoHLTextView txt_tab = (MyNoHLTextView) tabView.findViewById(R.id.txt_tab);
                Typeface myTypeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_en_light));
                txt_tab.setTypeface(myTypeface, Typeface.BOLD);

                txt_tab.setTextColor(ContextCompat.getColor(context, R.color.txt_black));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tab_promotion.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Gives tab i a black label with category i's name; getTabAt(i) exists because
     * setupWithViewPager made one tab per category.
     */
    private void setTabCat(int i) {
        View choice = LayoutInflater.from(activity).inflate(R.layout.item_tab, null);
        final MyNoHLTextView tabOne = (MyNoHLTextView) choice.findViewById(R.id.txt_tab);
        tabOne.setTextColor(ContextCompat.getColor(context, R.color.txt_black));
        tabOne.setText(categories.get(i).getCategoryName());
        tab_promotion.getTabAt(i).setCustomView(choice);
    }

    @Override
    public void onRefresh() {

    }


    /**
     * Fetches the popup list and shows one entry, using a saved index in AdsRotation so each
     * opening of this screen moves on to the next popup. A failure, a non-success code or an empty
     * list leaves the overlay hidden.
     */
    private void loadPopupPromo() {
        Api apiService = AppUtils.getApiService();
        String token = AppUtils.getToken(context);
        Call<ResponsePopup> responseAdsCall = apiService.getPopUp(token, null, true);
        responseAdsCall.enqueue(new Callback<ResponsePopup>() {
            @Override
            public void onResponse(Call<ResponsePopup> call, Response<ResponsePopup> response) {
                if (response.body() != null && response.body().getCode().equals(getString(R.string.api_success))
                        && response.body().getData().size() != 0) {
                    AdsRotation adsRotation = AppUtils.getAdsRotation(context);
                    if (adsRotation == null) {
                        adsRotation = new AdsRotation();
                    }
                    // rotate through the available popups, one step per load
                    int pos = adsRotation.getPopup();
                    // Example: with 3 popups and a saved index of 3, pos wraps to 0, popup 0 is
                    // shown and 1 is saved, so the next load shows popup 1; a list that has shrunk
                    // below the saved index wraps the same way.
                    if (pos >= response.body().getData().size()) {
                        pos = 0;
                    }
                    showPopUpPromo(response.body().getData().get(pos));
                    adsRotation.setPopup(pos + 1);
                    AppUtils.setAdsRotation(adsRotation, context);
                }
            }

            @Override
            public void onFailure(Call<ResponsePopup> call, Throwable t) {

            }
        });
    }

    /**
     * Bound to the close button; the flag check makes a tap while no popup is shown do nothing.
     */
    @OnClick(R.id.btn_popuppage_close)
    public void closePopup() {
        if (isPopupShowPromo) {
            llpopup.setVisibility(View.GONE);
            isPopupShowPromo = false;
        }
    }

    /**
     * Fills and shows the overlay. The image loads only when a file name is given, scaled to at
     * most 1024 by 1024 with a placeholder while loading; otherwise img_popup keeps its current
     * drawable.
     */
    private void showPopUpPromo(final Popup popup) {
        String title = popup.getTitle();
        String message = popup.getDescription();
        String imageFile = popup.getImage();
        final String url = popup.getUrl();

        isPopupShowPromo = true;

        llpopup.setVisibility(View.VISIBLE);

        if (imageFile != null && !imageFile.isEmpty()) {
            String imageUrl = AppUtils.getDownloadUrl(imageFile, context);
            Picasso.with(context)
                    .load(imageUrl)
                    .transform(new LimitSizeTransformation(1024, 1024))
                    .placeholder(R.mipmap.news_df)
                    .into(img_popup);
        }
        txt_popup_title.setText(title);
        // The description is HTML; Android N and later take the flag-based fromHtml with compact
        // mode, older versions use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txt_popup_desc.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));
        } else {
            txt_popup_desc.setText(Html.fromHtml(message));
        }

        // Turns plain web addresses in the description into tappable links.
        Linkify.addLinks(txt_popup_desc, Linkify.WEB_URLS);

        // The listener is replaced on every call, so read more uses the url of the popup shown
        // last; a url that URLUtil rejects shows the generic error toast instead of opening a
        // viewer.
        btn_readmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(URLUtil.isValidUrl(url)){
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                }else{
                    Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Back first dismisses a visible popup; only when none is shown does it finish the activity.
     */
    @Override
    public void onBackPressed() {
        if (isPopupShowPromo) {
            isPopupShowPromo = false;
            llpopup.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

}
