/*
 * Runs the home screen: when no user profile is stored it sends the user to login and closes the
 * task; otherwise it acts on launch extras (open a content item, or a daily popup activity). On
 * resume it refreshes the notification badge, profile picture, VIP section and two auto-rotating
 * pagers fed by Retrofit calls, reports a daily statistic, and checks for a newer app build until
 * one check has finished. Replies arrive in Retrofit callbacks that write straight to the bound
 * views and to fields shared with the rotation runnables. One flag, isPopupShow, tracks three
 * overlays so that their close buttons and Back agree. init must run before onResume, because it
 * binds the views and creates the preference manager that onResume reads.
 */
package com.elnodex.mmpartner.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.util.Linkify;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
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
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.adapter.ViewPagerBannerAdapter;
import com.elnodex.mmpartner.adapter.ViewPagerHomeAdAdapter;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.listener.OnPopupShowListener;
import com.elnodex.mmpartner.manager.MyPreferenceManager;
import com.elnodex.mmpartner.model.OldUpdateData;
import com.elnodex.mmpartner.model.ProfileH;
import com.elnodex.mmpartner.model.UpdateData;
import com.elnodex.mmpartner.model.content.Banner;
import com.elnodex.mmpartner.model.response.ResponseBanner;
import com.elnodex.mmpartner.model.response.ResponseCountNoti;
import com.elnodex.mmpartner.model.response.ResponseString;
import com.elnodex.mmpartner.model.response.ResponseUpdateApp;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.CustomSwipeToRefresh;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.LimitSizeTransformation;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the swipe container's refresh listener in init, and only when a profile exists, so
 * pull-to-refresh reloads both pagers through onRefresh.
 */
public class MainActivity extends BaseBusActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String CLASS_NAME = "MainActivity";

    /**
     * The intent that init reads data and extras from; onCreate takes it from getIntent and
     * onNewIntent replaces it, so a relaunch is handled against its own extras.
     */
    Intent activityIntent;

    @BindView(R.id.txt_count)
    MyNoHLTextView txt_count;

    @BindView(R.id.btn_profile)
    ImageView btn_profile;

    @BindView(R.id.swipe_container)
    CustomSwipeToRefresh swipe_container;

    @BindView(R.id.txt_version)
    MyNoHLTextView txt_version;


    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;

    @BindView(R.id.lldayleft)
    LinearLayout lldayleft;

    @BindView(R.id.txt_day_left)
    MyNoHLTextView txt_day_left;

    @BindView(R.id.txt_day_left2)
    MyNoHLTextView txt_day_left2;

    //Banner
    @BindView(R.id.indicator)
    DotsIndicator indicator;

    @BindView(R.id.banner)
    ViewPager banner;

    //Ad1
    @BindView(R.id.ad1_indicator)
    DotsIndicator ad1_indicator;

    @BindView(R.id.ad1)
    ViewPager ad1;

    //Exclusive
    @BindView(R.id.img_ex03)
    ImageView img_ex03;

    @BindView(R.id.img_ex04)
    ImageView img_ex04;

    @BindView(R.id.img_ex06)
    ImageView img_ex06;

    @BindView(R.id.img_ex07)
    ImageView img_ex07;

    @BindView(R.id.img_ex08)
    ImageView img_ex08;

    @BindView(R.id.img_ex09)
    ImageView img_ex09;

    @BindView(R.id.img_ex10)
    ImageView img_ex10;

    @BindView(R.id.img_ex11)
    ImageView img_ex11;

    @BindView(R.id.llpopup)
    FrameLayoutDisable llpopup;

    @BindView(R.id.llpopup_mem)
    FrameLayoutDisable llpopup_mem;

    @BindView(R.id.llpopup_renew)
    FrameLayoutDisable llpopup_renew;

    @BindView(R.id.txt_popup_title)
    MyNoHLTextView txt_popup_title;

    @BindView(R.id.txt_popup_desc)
    MyNoHLTextView txt_popup_desc;

    @BindView(R.id.btn_readmore)
    CardView btn_readmore;

    @BindView(R.id.img_popup)
    ImageView img_popup;

    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;

    @BindView(R.id.llblur)
    RelativeLayout llblur;

    /**
     * Stored user profile; init loads it and the refresh branch of onResume reloads it, and the
     * gated navigation methods and showExclusive read whichever copy was loaded last.
     */
    ProfileH.Profile profile;

    private ViewPagerBannerAdapter bannerAdapter;
    private ViewPagerHomeAdAdapter ad1Adapter;

    /**
     * Created in init before the profile check, so it exists on both the login and home paths.
     */
    MyPreferenceManager myPreferenceManager;

    /**
     * True while at least one of the three overlays is marked shown; the show methods set it, and
     * the close handlers and onBackPressed read it to decide what to hide.
     */
    boolean isPopupShow = false;

    /**
     * Set when the update check gets a reply or fails, after which later resumes skip
     * checkUpdateApp.
     */
    boolean isCheckUpdate = false;

    Activity activity;
    Context context;

    /**
     * Data from the last successful getDataUpdate reply; each success replaces it.
     */
    UpdateData updatedData;

    /**
     * Index of the next page each rotation will show. These are static, so every instance of the
     * class shares them; setBanner resets each to 0 for a new list, and the page listeners move it
     * to one past the page that settled.
     */
    static int positionBanner;
    static int positionAd1;

    /**
     * Record whether a rotation runnable is posted; setBanner clears each just before its check,
     * so every non-empty list starts a fresh rotation.
     */
    private static boolean isHandlerBannerPost;
    private static boolean isHandlerAd1Post;

    /**
     * Runs the banner rotation on the main thread; setBanner swaps in a new handler after removing
     * the old runnable, and onDestroy clears whatever is still queued on the current one.
     */
    private Handler handlerBanner = new Handler();
    Runnable runnableBanner;

    private Handler handlerAd1 = new Handler();
    Runnable runnableAd1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        activityIntent = getIntent();

        // Called after setContentView because ButterKnife.bind in init needs the inflated layout
        // to find the views.
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored before init so the new extras, not the first launch intent, decide the redirect.
        activityIntent = intent;
        init();
    }

    private void init() {
        // Runs on each init call, including from onNewIntent, and rebinds the same fields to the
        // current views.
        ButterKnife.bind(this);

        activity = this;
        context = this;


        try {
            // Version label from the installed package; if the lookup fails the trace is printed
            // and the label keeps its layout text.
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = "Version " + pinfo.versionName;
            txt_version.setText(version);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }

        // From KitKat on, the window may lay out across the whole screen, including the area under
        // the system bars; the bottom margin below offsets that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // The key checks feed the margin decision below.
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

        // When AppUtils reports a navigation bar, or the device has neither a hardware menu key
        // nor a back key, the root layout gets a bottom margin equal to the navigation bar height
        // so its lower edge stays above that bar.
        if (AppUtils.hasNavBar(getResources()) || (!hasMenuKey && !hasBackKey)) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, AppUtils.getNavigationBarHeight(activity));
            rootLayout.setLayoutParams(params);
        }

        // A null profile means no stored user and leads to the login branch below.
        profile = AppUtils.getUserProfile(context);

        myPreferenceManager = new MyPreferenceManager(context);

        if (profile != null) {
            Intent intent = activityIntent;
            Uri data = intent.getData();
            if (data != null && data.toString().contains("://")) {
                data = intent.getData();
            }
            Bundle b;
            b = intent.getExtras();
            // contentType takes precedence over showPopup when both are present; with neither key,
            // or no extras at all, the home screen shows as is.
            if (b != null) {
                if (b.containsKey("contentType")) {
                    // AppUtils picks the target activity from the content type string, and the
                    // item id is forwarded as a string extra.
                    Intent i = AppUtils.getContentIntent(this, b.getString("contentType"));
                    i.putExtra("id", b.getString("id"));
                    startActivity(i);
                } else if (b.containsKey("showPopup")) {
                    Intent intent2 = new Intent(context, PopupHomeActivity.class);

                    Calendar calendar = Calendar.getInstance();
                    // Compares day-of-year numbers. Example: stored day 40 and today 41 opens the
                    // popup whatever the flag says; on day 40 again it opens only when
                    // getShowPopupMain is true. At a year change the number drops (365 to 1), so
                    // then only the flag decides.
                    int today = calendar.get(Calendar.DAY_OF_YEAR);

                    if (myPreferenceManager.getDayOpen() < today) {
                        startActivity(intent2);
                        // Cleared so that the next resume, whatever the popup activity does,
                        // starts from the refresh path unless the flag is set true again.
                        myPreferenceManager.setPopupMainFinish(false);
                    } else {
                        if (myPreferenceManager.getShowPopupMain() == true) {
                            startActivity(intent2);
                            myPreferenceManager.setPopupMainFinish(false);
                        }
                    }
                }
            }
            // Only a signed-in user gets pull-to-refresh; the login branch never registers it.
            swipe_container.setOnRefreshListener(this);
        } else {
            // Login is opened with skipLogin false, and finishAffinity closes this activity and
            // those below it in the task, so Back cannot return here without a profile.
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.setClass(activity, LoginActivity.class);
            intent.putExtra("skipLogin", false);
            startActivity(intent);
            // finishAffinity finishes the activities, but the lifecycle calls that follow still
            // run on this instance.
            finishAffinity();
        }
    }

    @Override
    protected void onResume() {
        // The popup-finish preference is a one-shot skip: when it reads true this resume only
        // clears it, and the full refresh runs again from the next resume; when false, the badge,
        // profile, VIP section and pagers all reload.
        super.onResume();

        /// Popup
        if (myPreferenceManager.getPopupMainFinish() == false) {
            if (!AppUtils.isGuest(context)) {
                // Guests get no badge request, so the badge keeps whatever visibility it already
                // had.
                loadCountNotifications();
            }

            // Reloaded on each refreshing resume so changes saved by other screens show up here
            // and in the gated navigation checks.
            profile = AppUtils.getUserProfile(context);

            showExclusive();

            try {

                // The account link picks the branch. Google and Line pictures load from their
                // stored URL, capped at 450x450. Facebook pictures load without the cap. Any other
                // picture is a stored path that AppUtils turns into a download URL. Example: empty
                // googleId with a facebookId and an image gives the second branch; with no image
                // no branch runs and the button keeps its current drawable.
                if (profile.getGoogleId() != null && !profile.getGoogleId().isEmpty() && profile.getImageProfile() != null && !profile.getImageProfile().isEmpty()) {
                    Picasso.with(context).load(profile.getImageProfile()).transform(new LimitSizeTransformation(450, 450)).placeholder(R.mipmap.profiledefualt).into(btn_profile);
                } else if (profile.getFacebookId() != null && !profile.getFacebookId().isEmpty() && profile.getImageProfile() != null && !profile.getImageProfile().isEmpty()) {
                    Picasso.with(context).load(profile.getImageProfile()).placeholder(R.mipmap.profiledefualt).into(btn_profile);
                } else if (profile.getLineId() != null && !profile.getLineId().isEmpty() && profile.getImageProfile() != null && !profile.getImageProfile().isEmpty()) {
                    Picasso.with(context).load(profile.getImageProfile()).transform(new LimitSizeTransformation(450, 450)).placeholder(R.mipmap.profiledefualt).into(btn_profile);
                } else if (profile.getImageProfile() != null && !profile.getImageProfile().isEmpty()) {
                    Picasso.with(context).load(AppUtils.getDownloadUrl(profile.getImageProfile(), context)).transform(new LimitSizeTransformation(450, 450)).placeholder(R.mipmap.profiledefualt).into(btn_profile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Inside the refresh branch only; the skip branch leaves both pagers and their
            // rotations as they are.
            reload();
        }
        else{
            myPreferenceManager.setPopupMainFinish(false);
        }
        // The statistic is sent on every resume, including the skip branch; the update check runs
        // only until isCheckUpdate is set.
        updateDailyStatistic();
        if (!isCheckUpdate)
            checkUpdateApp();
    }


    @Override
    public void onRefresh() {
        // The spinner is stopped at once; the banner callbacks also stop it when their replies
        // arrive.
        swipe_container.setRefreshing(false);
        reload();
    }

    private void checkUpdateApp() {
        // This progress bar is shared with loadBanner, so whichever call replies first hides it.
        progressBar.setVisibility(View.VISIBLE);

        Api apiService = AppUtils.getApiService();
        // The update check always sends the guest token, whether or not a user is signed in.
        Call<ResponseUpdateApp> call = apiService.getDataUpdate(getResources().getString(R.string.token_guest));

        call.enqueue(new retrofit2.Callback<ResponseUpdateApp>() {
            @Override
            public void onResponse(Call<ResponseUpdateApp> call, Response<ResponseUpdateApp> response) {
                // Set before the body checks so that an error reply also counts as a finished
                // check.
                isCheckUpdate = true;
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    if (response.body().getCode().equals(getString(R.string.api_success))) {
                        try { /// Check if new Build Version
                            PackageInfo pinfo = context.getPackageManager().getPackageInfo(getPackageName(), 0);
                            // Compares build numbers, not version names. Example: server
                            // versionCode 15 with installed 14 shows the dialog; 14 or lower shows
                            // nothing.
                            if (response.body().getData().getVersionAndroid().getVersionCode() > pinfo.versionCode) {
                                // The reply can arrive after the activity has started closing, and
                                // a dialog cannot be attached to a window that is being torn down.
                                if (!isFinishing() && !isDestroyed()) {
                                    new AlertDialog.Builder(context)
                                            .setTitle(getResources().getString(R.string.alert))
                                            .setMessage(getResources().getString(R.string.alert_update))
                                            .setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    final String appPackageName = getPackageName();
                                                    try {
                                                        // The market URI opens the store app; when no
                                                        // activity handles it, ActivityNotFoundException
                                                        // falls through to the web store page for the same
                                                        // package.
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                                    } catch (ActivityNotFoundException anfe) {
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                                    }
                                                }
                                            }).setNegativeButton(getResources().getString(R.string.cancel), null)
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .show();
                                }
                            }
                        } catch (PackageManager.NameNotFoundException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseUpdateApp> call, Throwable t) {
                isCheckUpdate = true;
                progressBar.setVisibility(View.GONE);
                try {
                    // The try keeps any failure while logging, such as a null message, from
                    // escaping the callback.
                    Log.d(CLASS_NAME, t.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void updateDailyStatistic() {
        String authToken;

        // Uses the stored token, or the guest token when none is stored.
        if (AppUtils.getToken(this) == null)
            authToken = getResources().getString(R.string.token_guest);
        else
            authToken = AppUtils.getToken(this);

        Api apiService = AppUtils.getApiService();
        // Both outcomes are ignored, so a failed report is dropped without retry or message.
        Call<ResponseString> call = apiService.updateStatistic(authToken, 2);

        call.enqueue(new Callback<ResponseString>() {
            @Override
            public void onResponse(Call<ResponseString> call, Response<ResponseString> response) {

            }

            @Override
            public void onFailure(Call<ResponseString> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches update data with the given token, keeps it in updatedData and calls setNew on
     * success; a non-success code shows a toast, and an error body goes through the session checks
     * below.
     */
    private void getDataUpdate(String authToken) {
        Api apiService = AppUtils.getApiService();
        Call<ResponseUpdateApp> call = apiService.getDataUpdate(authToken);

        call.enqueue(new retrofit2.Callback<ResponseUpdateApp>() {
            @Override
            public void onResponse(Call<ResponseUpdateApp> call, Response<ResponseUpdateApp> response) {

                if (response.body() != null) {
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        if (updatedData != null) {
                            updatedData = null;
                        }
                        // Replaced before setNew so that it holds this reply's data when setNew
                        // runs.
                        updatedData = response.body().getData();
                        setNew();
                    } else {
                        Toast.makeText(context, getString(R.string.content_fail), Toast.LENGTH_LONG).show();
                    }
                } else {
                    try {
                        // The error body is parsed as JSON. A no_user_found code, a message equal
                        // to the fixed string, or the vip_expire resource text ends the session
                        // through AppUtils.sessionTimeOut with the server's message; anything else
                        // shows a toast. A null or non-JSON body lands in the catch and also shows
                        // a toast.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if (jObjError.has("code") && jObjError.get("code").equals("no_user_found"))
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        else if (jObjError.has("message") && jObjError.get("message").equals("ไม่พบผู้ใช้งานนี้"))
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        else if (jObjError.has("message") && jObjError.get("message").equals(getString(R.string.vip_expire)))
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        else
                            Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(activity, getResources().getString(R.string.alert_error), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseUpdateApp> call, Throwable t) {
                try {
                    Log.d(CLASS_NAME, t.getMessage());
                    Toast.makeText(activity, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void reload() {
        //Banner
        loadBanner(1);

        /// -- Home Ad --
        loadBanner(2);
    }

    private void setNew() {
        // Loads the stored per-user record, creates one tied to the current profile id when none
        // exists, and saves it back in either case.
        OldUpdateData.UserUpdateData userUpdateData = AppUtils.getOldDataUser(context);
        if (userUpdateData == null) {
            userUpdateData = new OldUpdateData.UserUpdateData();

            userUpdateData.setUserId(profile.getId());
        }

        AppUtils.setOldData(userUpdateData, context);
    }

    /// Noti
    private void loadCountNotifications() {
        Api apiService = AppUtils.getApiService();
        String authToken = AppUtils.getToken(context);
        ProfileH.Profile profile = AppUtils.getUserProfile(context);
        // Uses the stored token directly; guests are filtered out by the caller in onResume.
        Call<ResponseCountNoti> call = apiService.countNotification(authToken);

        call.enqueue(new Callback<ResponseCountNoti>() {
            @Override
            public void onResponse(Call<ResponseCountNoti> call, Response<ResponseCountNoti> response) {
                // Stops the swipe spinner as well, since this request can be the last of a refresh
                // to finish.
                swipe_container.setRefreshing(false);
                if (response.body() != null) {
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        // Zero or negative counts hide the badge; a count of 3 shows the text "3".
                        // Non-success codes, missing bodies and failures also hide it.
                        if (response.body().getData() <= 0) {
                            txt_count.setVisibility(View.GONE);
                        } else {
                            txt_count.setVisibility(View.VISIBLE);
                            txt_count.setText(String.valueOf(response.body().getData()));
                        }
                    } else {
                        txt_count.setVisibility(View.GONE);
                    }
                } else {
                    txt_count.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResponseCountNoti> call, Throwable t) {
                swipe_container.setRefreshing(false);
                txt_count.setVisibility(View.GONE);
            }
        });
    }

    /// Banner
    private void loadBanner(int type) {
        // reload makes two calls that differ only in type: 1 fills the top banner and 2 fills the
        // ad pager, through setBanner.
        final Api apiService = AppUtils.getApiService();
        String authToken = AppUtils.getToken(context);
        ProfileH.Profile profile = AppUtils.getUserProfile(context);

        progressBar.setVisibility(View.VISIBLE);

        ArrayList<String> contentPartner = new ArrayList<>();

        // Apart from type, each call sends the same fixed arguments.
        Call<ResponseBanner> call = apiService.getBanner(
                authToken
                , "1"
                , 1
                , null
                , type
                , 0
                , 10);

        call.enqueue(new retrofit2.Callback<ResponseBanner>() {
            @Override
            public void onResponse(Call<ResponseBanner> call, Response<ResponseBanner> response) {
                progressBar.setVisibility(View.GONE);

                if (response.body() != null) {
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        if (response.body().getData() != null) {
                            // An empty content list leaves the pager with its previous adapter and
                            // rotation untouched.
                            if (response.body().getData().getContent().size() != 0) {
                                setBanner(response.body().getData().getContent(), type);
                            }
                        }
                    } else {
                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        // Same session rules as getDataUpdate, with one more fixed message string
                        // that also ends the session.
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
                // The spinner is stopped after any reply, success or error.
                swipe_container.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ResponseBanner> call, Throwable t) {
                progressBar.setVisibility(View.GONE);

                try {
                    Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                swipe_container.setRefreshing(false);
            }
        });
    }

    private void setBanner(ArrayList<Banner> bannerList, int type) {
        // Type 1 drives the banner pager, its indicator and runnableBanner; type 2 does the same
        // for the ad pager; any other value changes nothing.
        if (type == 1) {
            // The old runnable must be removed before the handler is replaced; otherwise it keeps
            // posting on the old handler and two rotations would move the same pager.
            if (runnableBanner != null)
                handlerBanner.removeCallbacks(runnableBanner);
            handlerBanner = new Handler();
            positionBanner = 0;
            isHandlerBannerPost = false;

            // The adapter gets the list and a callback that opens the popup overlay for a tapped
            // item.
            bannerAdapter = new ViewPagerBannerAdapter(bannerList, activity, new OnPopupShowListener() {
                @Override
                public void onPopUpshow(Banner banner) {
                    showPopUp(banner);
                }
            });
            banner.setAdapter(bannerAdapter);
            banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    // Once a scroll settles, syncs the rotation index with the page shown, also
                    // after a manual swipe, so auto-scroll continues with the page after it.
                    if (i == ViewPager.SCROLL_STATE_IDLE) {
                        positionBanner = banner.getCurrentItem() + 1;
                    }
                }
            });
            indicator.setViewPager(banner);

            // The flag was cleared just above, so any non-empty list starts a rotation and an
            // empty adapter never posts one.
            if (!isHandlerBannerPost && bannerAdapter.getCount() > 0) {
                runnableBanner = new Runnable() {
                    @Override
                    public void run() {
                        // Example with 3 pages: runs show pages 0, 1 and 2, 4000 ms apart, leaving
                        // the index at 3. The next run sees 3 > 2, shows page 0 and reposts with
                        // no delay, and that run shows page 0 again and schedules page 1 after
                        // 4000 ms.
                        if (bannerAdapter != null) {
                            if (positionBanner <= bannerAdapter.getCount() - 1) {
                                banner.setCurrentItem(positionBanner, true);
                                handlerBanner.postDelayed(this, 4000);
                                positionBanner++;
                            } else if (positionBanner > bannerAdapter.getCount() - 1) {
                                // The wrap resets to 0 and reposts at once, so the cycle restarts
                                // from the first page without an extra wait.
                                positionBanner = 0;
                                banner.setCurrentItem(positionBanner, true);
                                handlerBanner.postDelayed(this, 0);
                            }
                        }
                    }
                };
                // Posted without delay so the first page is selected as soon as the list is set.
                handlerBanner.post(runnableBanner);
                isHandlerBannerPost = true;
            }
        } else if (type == 2) {
            // The ad pager repeats the banner logic with its own handler, index, flag and
            // runnable, so the two rotations run independently.
            if (runnableAd1 != null)
                handlerAd1.removeCallbacks(runnableAd1);
            handlerAd1 = new Handler();
            positionAd1 = 0;
            isHandlerAd1Post = false;

            ad1Adapter = new ViewPagerHomeAdAdapter(bannerList, activity, new OnPopupShowListener() {
                @Override
                public void onPopUpshow(Banner banner) {
                    showPopUp(banner);
                }
            });
            ad1.setAdapter(ad1Adapter);
            ad1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    // Same settling rule as the banner listener, applied to positionAd1.
                    if (i == ViewPager.SCROLL_STATE_IDLE) {
                        positionAd1 = ad1.getCurrentItem() + 1;
                    }
                }
            });
            ad1_indicator.setViewPager(ad1);

            // Same start rule as the banner: the flag was just cleared, so only an empty adapter
            // skips the rotation.
            if (!isHandlerAd1Post && ad1Adapter.getCount() > 0) {
                runnableAd1 = new Runnable() {
                    @Override
                    public void run() {
                        if (ad1Adapter != null) {
                            if (positionAd1 <= ad1Adapter.getCount() - 1) {
                                ad1.setCurrentItem(positionAd1, true);
                                handlerAd1.postDelayed(this, 4000);
                                positionAd1++;
                            } else if (positionAd1 > ad1Adapter.getCount() - 1) {
                                positionAd1 = 0;
                                ad1.setCurrentItem(positionAd1, true);
                                handlerAd1.postDelayed(this, 0);
                            }
                        }
                    }
                };
                handlerAd1.post(runnableAd1);
                isHandlerAd1Post = true;
            }
        }
    }

    private void showPopUp(Banner banner) {
        String title = banner.getTitle();
        String desc = banner.getDescription();
        String img = banner.getImagePopUp();
        final String url = banner.getUrl();

        // The overlay is shown before the image loads; Picasso fills img_popup later with a
        // placeholder in between, and an empty image path keeps whatever image the view already
        // had.
        isPopupShow = true;
        llpopup.setVisibility(View.VISIBLE);

        if (img != null && !img.isEmpty()) {
            Picasso.with(context).load(AppUtils.getDownloadUrl(img,context)).transform(new LimitSizeTransformation(1024, 1024)).placeholder(R.mipmap.news_df).into(img_popup);
        }

        txt_popup_title.setText(title);

        // From Android N the compact mode flag is passed; older versions use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txt_popup_desc.setText(Html.fromHtml(desc, Html.FROM_HTML_MODE_COMPACT));
        } else {
            txt_popup_desc.setText(Html.fromHtml(desc));
        }
        // Runs after the HTML text is set, so plain web addresses in the converted description
        // also become links.
        Linkify.addLinks(txt_popup_desc, Linkify.WEB_URLS);

        // The listener is replaced on each show, so Read more always opens the URL of the item
        // shown last.
        btn_readmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or malformed URL fails isValidUrl and shows a toast instead of starting a
                // browser intent.
                if (URLUtil.isValidUrl(url)) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showPopupMember() {
        llpopup_mem.setVisibility(View.VISIBLE);
        isPopupShow = true;
    }

    private void showPopupRenew() {
        llpopup_renew.setVisibility(View.VISIBLE);
        isPopupShow = true;
    }

    private void showExclusive() {
        // Membership is group "2" in readGroups; an empty list is treated like a non-member and
        // shows the exclusive images with the free VIP text.
        if (profile.getReadGroups().size() != 0) {
            if (profile.getReadGroups().contains("2")) {
                img_ex03.setVisibility(View.GONE);
                img_ex04.setVisibility(View.GONE);
                img_ex06.setVisibility(View.GONE);
                img_ex07.setVisibility(View.GONE);
                img_ex08.setVisibility(View.GONE);
                img_ex09.setVisibility(View.GONE);
                img_ex10.setVisibility(View.GONE);
                img_ex11.setVisibility(View.GONE);

                if (profile.getVipExpireDate() != null && !profile.getVipExpireDate().isEmpty()) {
                    // Example: getDayLeft returning 5 opens the renew overlay and shows "VIP : 5";
                    // 8 shows "VIP : 8" with no overlay.
                    if (AppUtils.getDayLeft(Long.parseLong(profile.getVipExpireDate())) <= 7)
                        showPopupRenew();

                    try {
                        String vip = "VIP : " + AppUtils.getDayLeft(Long.parseLong(profile.getVipExpireDate()));
                        txt_day_left.setText(vip);
                        txt_day_left2.setText(getString(R.string.main_days_left));
                    } catch (Exception e) {
                        // If the expiry date does not parse, a dash replaces the day count.
                        txt_day_left.setText("-");
                        txt_day_left2.setText(getString(R.string.main_days_left));
                    }
                } else {
                    // A missing or empty expiry date also shows a dash.
                    txt_day_left.setText("-");
                    txt_day_left2.setText(getString(R.string.main_days_left));
                }
            } else {
                img_ex03.setVisibility(View.VISIBLE);
                img_ex04.setVisibility(View.VISIBLE);
                img_ex06.setVisibility(View.VISIBLE);
                img_ex07.setVisibility(View.VISIBLE);
                img_ex08.setVisibility(View.VISIBLE);
                img_ex09.setVisibility(View.VISIBLE);
                img_ex10.setVisibility(View.VISIBLE);
                img_ex11.setVisibility(View.VISIBLE);

                txt_day_left.setText("VIP : Free");
                txt_day_left2.setText(getString(R.string.pf_get_vip));
            }
        } else {
            img_ex03.setVisibility(View.VISIBLE);
            img_ex04.setVisibility(View.VISIBLE);
            img_ex06.setVisibility(View.VISIBLE);
            img_ex07.setVisibility(View.VISIBLE);
            img_ex08.setVisibility(View.VISIBLE);
            img_ex09.setVisibility(View.VISIBLE);
            img_ex10.setVisibility(View.VISIBLE);
            img_ex11.setVisibility(View.VISIBLE);

            txt_day_left.setText("VIP : Free");
            txt_day_left2.setText(getString(R.string.pf_get_vip));
        }
    }

    /// Gotopage
    @OnClick(R.id.btn_renew)
    public void gotoRenew() {
        // Renew, VIP, notifications, news, entertainment, event, profile and member destinations
        // open without the readGroups check.
        Intent i = new Intent(context, VIPActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.img_vip)
    public void gotoVip() {
        Intent i = new Intent(context, VIPActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.btn_noti)
    public void gotoNotification() {
        Intent i = new Intent(context, NotificationActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.img_news)
    public void gotoNews() {
        Intent i = new Intent(context, NewsActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.img_entertain)
    public void gotoEntertainment() {
        Intent i = new Intent(context, EntertainmentActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.img_sos)
    public void gotoSOS() {
        // Member-only screens open only when readGroups contains "2"; otherwise the member overlay
        // appears. SOS, privilege, job, book, lucky draw, poll and both complaint screens use this
        // check.
        if (profile.getReadGroups().contains("2")) {
            Intent i = new Intent(context, SOSActivity.class);
            startActivity(i);
        } else {
            showPopupMember();
        }
    }

    @OnClick(R.id.img_ex01)
    public void gotoPriviledge() {
        if (profile.getReadGroups().contains("2")) {
            Intent i = new Intent(context, PrivilegeActivity.class);
            startActivity(i);
        } else {
            showPopupMember();
        }
    }

    @OnClick(R.id.img_job)
    public void gotoJob() {
        if (profile.getReadGroups().contains("2")) {
            Intent i = new Intent(context, JobActivity.class);
            startActivity(i);
        } else {
            showPopupMember();
        }
    }

    @OnClick(R.id.img_book)
    public void gotoBook() {
        if (profile.getReadGroups().contains("2")) {
            Intent i = new Intent(context, BookActivity.class);
            startActivity(i);
        } else {
            showPopupMember();
        }
    }

    @OnClick(R.id.img_ex02)
    public void gotoLucky() {
        if (profile.getReadGroups().contains("2")) {
            Intent i = new Intent(context, LuckyDrawActivity.class);
            startActivity(i);
        } else {
            showPopupMember();
        }
    }

    @OnClick(R.id.img_event)
    public void gotoEvent() {
        // Events are open to every user, unlike the gated screens around it.
        Intent i = new Intent(context, EventActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.img_ex05)
    public void gotoPoll() {
        if (profile.getReadGroups().contains("2")) {
            Intent i = new Intent(context, PollActivity.class);
            startActivity(i);
        } else {
            showPopupMember();
        }
    }

    @OnClick(R.id.img_add_complain)
    public void gotoAddComplain() {
        if (profile.getReadGroups().contains("2")) {
            Intent i = new Intent(context, AddComplainActivity.class);
            startActivity(i);
        } else {
            showPopupMember();
        }
    }

    @OnClick(R.id.img_complain)
    public void gotoComplainStatus() {
        if (profile.getReadGroups().contains("2")) {
            Intent i = new Intent(context, ComplainStatusActivity.class);
            startActivity(i);
        } else {
            showPopupMember();
        }
    }

    @OnClick(R.id.img_setting)
    public void gotoProfile() {
        Intent i = new Intent(context, ProfileActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.img_mem)
    public void gotoMember() {
        Intent i = new Intent(context, VIPActivity.class);
        startActivity(i);
    }

    /// Close popup
    @OnClick(R.id.btn_popup_close)
    public void closePopup() {
        // isPopupShow is one flag for all three overlays. A close works only while some popup is
        // marked shown, and the flag stays set while the renew overlay is still shown.
        if(isPopupShow) {
            llpopup.setVisibility(View.GONE);
            llpopup_mem.setVisibility(View.GONE);
            isPopupShow = llpopup_renew.getVisibility() == View.VISIBLE;
        }
    }

    @OnClick(R.id.btn_mem_close)
    public void closePopupMem() {
        // Same rule as closePopup, for the member overlay's own close button.
        if(isPopupShow){
            llpopup.setVisibility(View.GONE);
            llpopup_mem.setVisibility(View.GONE);
            isPopupShow = llpopup_renew.getVisibility() == View.VISIBLE;
        }
    }

    @OnClick(R.id.btn_renew_close)
    public void closePopupRenew() {
        if(isPopupShow){
            // The renew overlay is the one the other close buttons leave open, so hiding it here
            // clears the flag outright.
            llpopup.setVisibility(View.GONE);
            llpopup_mem.setVisibility(View.GONE);
            llpopup_renew.setVisibility(View.GONE);
            isPopupShow = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back hides every overlay at once; only when none is marked shown does it ask before
        // quitting.
        if(isPopupShow){
            llpopup.setVisibility(View.GONE);
            llpopup_mem.setVisibility(View.GONE);
            llpopup_renew.setVisibility(View.GONE);
            isPopupShow = false;
        }else {
            // Confirming finishes only this activity; cancel just dismisses the dialog.
            new android.support.v7.app.AlertDialog.Builder(context)
                    .setTitle(getResources().getString(R.string.alert))
                    .setMessage(getResources().getString(R.string.alert_quit))
                    .setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setNegativeButton(getResources().getString(R.string.cancel), null)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, so neither rotation runs
        // against destroyed views; handlers replaced earlier were cleared in setBanner.
        handlerBanner.removeCallbacksAndMessages(null);
        handlerAd1.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
