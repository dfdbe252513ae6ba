/*
 * Runs a three-tab profile editor whose pages share one `profile` object, read from stored user
 * data in onCreate. The pages come from ViewPagerProfileAdapter, and each tab gets a custom view
 * whose text colour marks the selected tab. editProfile calls getData on each of the three page
 * fragments, then checks the required fields of `profile` and sends the whole profile to the
 * edit-profile API. On success it stores the returned profile with the current token and shows an
 * in-layout dialog; closing that dialog finishes the activity. Any failure shows a toast instead,
 * except a session-expiry message, which goes to AppUtils.sessionTimeOut.
 */
package com.elnodex.mmpartner.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.adapter.ViewPagerProfileAdapter;
import com.elnodex.mmpartner.model.ProfileH;
import com.elnodex.mmpartner.model.response.ResponseEditProfile;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.CustomTabLayout;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileActivity extends BaseBusActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String CLASS_NAME = EditProfileActivity.class.getSimpleName();
    /**
     * Both `activity` and `context` point at this activity once onCreate runs. Callbacks and
     * helpers use them, so nothing may use them before onCreate.
     */
    Activity activity;
    Context context;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.tab_promotion)
    CustomTabLayout tab_promotion;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Created in initViewpager; editProfile reaches the three page fragments through it, so it
     * must be set before a save can run.
     */
    ViewPagerProfileAdapter viewPagerProfileAdapter;
    /**
     * The alert is a FrameLayout overlay inside this layout, not an Android Dialog; showMyDialog
     * and closeDialog toggle its visibility.
     */
    @BindView(R.id.dialog)
    FrameLayout dialog;
    @BindView(R.id.txt_dia_title)
    MyNoHLTextView txt_dia_title;
    @BindView(R.id.txt_dia_message)
    MyNoHLTextView txt_dia_message;
    /**
     * Overlay shown while the edit request is in flight; both Retrofit callbacks hide it again.
     */
    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;

    /**
     * Exposes the shared profile that editProfile validates and sends.
     */
    public ProfileH.Profile getProfile() {
        return profile;
    }

    /**
     * Replaces the shared profile object; editProfile then validates and sends the new one.
     */
    public void setProfile(ProfileH.Profile profile) {
        this.profile = profile;
    }

    /**
     * Loaded from stored user data in onCreate. Its token is copied onto the server's reply after
     * a successful save.
     */
    public ProfileH.Profile profile;

    TabLayout.OnTabSelectedListener tabSelectedListener;

    String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);
        activity = this;
        context = this;

        // The next line makes the status bar transparent, so the root is padded down by the bar's
        // height to keep content out from under it.
        rootLayout.setPadding(0, AppUtils.getStatusBarHeight(activity), 0, 0);
        StatusBarUtil.setTransparent(activity);
        // Must be read before the pager is built, because editProfile later reads this same
        // object.
        profile = AppUtils.getUserProfile(context);

        initViewpager();
    }

    boolean isInit = false;


    /**
     * Tab titles in page order (user, memo, work); index i is both the page position and the tab
     * index passed to getTabAt.
     */
    ArrayList<String> categories = new ArrayList<>();

    private void initViewpager() {

        categories.add(getResources().getString(R.string.pf_user));
        categories.add(getResources().getString(R.string.pf_memo));
        categories.add(getResources().getString(R.string.pf_work));

        viewPagerProfileAdapter = new ViewPagerProfileAdapter(getSupportFragmentManager(), categories, activity);
        viewpager.setAdapter(viewPagerProfileAdapter);
        // With three pages, a limit of 3 keeps every page's fragment alive instead of recreating
        // it as the user swipes.
        viewpager.setOffscreenPageLimit(3);

        // setupWithViewPager creates one tab per adapter page, so the getTabAt calls in setTabs
        // depend on this running first.
        tab_promotion.setupWithViewPager(viewpager); // link the tablayout with the viewpager

        setTabs();
    }

    private void setTabs() {
        // Tab 0 is styled as selected by hand, because the pager starts on page 0 and the listener
        // below is not attached yet, so onTabSelected never fires for it.
        LinearLayout tabOne = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_tab, null);
        final MyNoHLTextView txt_tab = tabOne.findViewById(R.id.txt_tab);

        txt_tab.setText(categories.get(0));
        Typeface tface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_en_light));
        txt_tab.setTypeface(tface, Typeface.BOLD);
        txt_tab.setTextColor(ContextCompat.getColor(context, R.color.txt_green_l));
        tab_promotion.getTabAt(0).setCustomView(tabOne);

        // Starts at 1 because tab 0 was built above; every other tab starts in the unselected
        // black style.
        for (int i = 1; i < categories.size(); i++) {
            setTabCat(i);
        }

        // Selected and unselected tabs both use the bold light font; only the colour changes,
        // green when selected and black otherwise.
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager in step with the tab the user tapped.
                viewpager.setCurrentItem(tab.getPosition());
                MyNoHLTextView txt_tab = tab.getCustomView().findViewById(R.id.txt_tab);
                Typeface tface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_en_light));
                txt_tab.setTypeface(tface, Typeface.BOLD);
                txt_tab.setTextColor(ContextCompat.getColor(context, R.color.txt_green_l));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                MyNoHLTextView txt_tab = tab.getCustomView().findViewById(R.id.txt_tab);
                Typeface tface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_en_light));
                txt_tab.setTypeface(tface, Typeface.BOLD);
                txt_tab.setTextColor(ContextCompat.getColor(context, R.color.txt_black));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tab_promotion.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Builds the unselected-style custom view for tab i. No typeface is set here, so the tab uses
     * the layout's font until it is first selected.
     */
    private void setTabCat(int i) {
        LinearLayout tabOne = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_tab, null);
        final MyNoHLTextView txt_tab = tabOne.findViewById(R.id.txt_tab);
        txt_tab.setTextColor(ContextCompat.getColor(context, R.color.txt_black));
        txt_tab.setText(categories.get(i));
        tab_promotion.getTabAt(i).setCustomView(tabOne);
    }


    /**
     * Calls getData on each page fragment first, then validates the shared profile and sends it.
     * The order matters because the checks and the request read `profile` only after those calls.
     */
    public void editProfile() {

        viewPagerProfileAdapter.getProfileUserFragment().getData();

        viewPagerProfileAdapter.getProfileMemoFragment().getData();

        viewPagerProfileAdapter.getProfileWorkFragment().getData();

        // If the English and Thai names and the email do not pass AppUtils.isFilledString, it
        // shows a toast and returns without any request.
        if (!AppUtils.isFilledString(profile.getFirstNameEN(), profile.getLastNameEN(),
                profile.getFirstNameTH(), profile.getLastNameTH(), profile.getEmail())) {
            Toast.makeText(context, getString(R.string.alert_fill), Toast.LENGTH_SHORT).show();
            return;
        }

        // The document number is optional: null or empty skips the check. Otherwise it must be
        // exactly 11 characters, so a 10-character value is rejected and an 11-character one
        // passes.
        if (profile.getDocumentNo() != null && !profile.getDocumentNo().isEmpty())
            if (profile.getDocumentNo().length() != 11) {
                Toast.makeText(context, getString(R.string.alert_doc_no_len), Toast.LENGTH_SHORT).show();
                return;
            }


        // The API takes only the address id, or null when no address profile is attached.
        String addressId;
        if (profile.getAddressProfile() != null) {
            addressId = profile.getAddressProfile().getId();
        } else
            addressId = null;

        // Shown before the call is queued; both onResponse and onFailure hide it.
        progressBar.setVisibility(View.VISIBLE);

        Call<ResponseEditProfile> call = AppUtils.getApiService().editProfile(profile.getToken(),
                profile.getId(), profile.getPrefixTH(), profile.getFirstNameTH(),
                profile.getLastNameTH(), profile.getPrefixEN(), profile.getFirstNameEN(),
                profile.getLastNameEN(), profile.getBirthDate(), profile.getIdWorker(),
                profile.getNationalityProve(), profile.getStatus(), profile.getDocumentType(),
                profile.getDocumentNo(), profile.getDocumentExpireDate(), profile.getCurrentJob(),
                profile.getCurrentJobOther(), profile.getInterestedJob(), profile.getInterestedJobOther(),
                profile.getThaiAddress(), addressId, profile.getZipcode(),
                profile.getOriginalAddress(), profile.getPhoneNumber(), profile.getEmail(), profile.getImageProfile());


        // The call runs asynchronously; Retrofit on Android delivers these callbacks on the main
        // thread, so they can touch views directly.
        call.enqueue(new Callback<ResponseEditProfile>() {
            @Override
            public void onResponse(Call<ResponseEditProfile> call, Response<ResponseEditProfile> response) {
                progressBar.setVisibility(View.GONE);
                // A body is present only for a successful HTTP response; its code string is then
                // compared with the api_success resource.
                if (response.body() != null) {
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        if (response.body().getCode().equals(getString(R.string.api_success))) {
                            // The server's profile replaces the stored one. The token used for
                            // this request is copied onto it first, so the stored profile keeps
                            // it.
                            ProfileH.Profile profile = response.body().getData();
                            profile.setToken(EditProfileActivity.this.profile.getToken());
                            AppUtils.setUserProfile(profile, context);

                            // Closing this dialog finishes the activity, so a successful save ends
                            // the screen.
                            showMyDialog(getResources().getString(R.string.alert), response.body().getMessage());
                        } else {
                            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Without a body, the error body is parsed as JSON. Non-JSON text or a missing
                    // "code" key throws, and the catch below shows the generic error.
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        // A "Failed" code shows the server's own message. Otherwise, a message
                        // equal to the vip_expire string ends the session through
                        // AppUtils.sessionTimeOut. Anything else gets the generic error.
                        if (jObjError.get("code").equals("Failed")) {
                            Toast.makeText(context, jObjError.get("message").toString(), Toast.LENGTH_SHORT).show();
                        } else if (jObjError.has("message")) {
                            if (jObjError.get("message").equals(getString(R.string.vip_expire))) {
                                AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                            } else
                                Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }


            @Override
            public void onFailure(Call<ResponseEditProfile> call, Throwable t) {
                // Network or conversion failures reach here; the user sees only the generic error
                // toast.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Fills and reveals the in-layout alert overlay; closeDialog is the only way out of it.
     */
    private void showMyDialog(String title, String message) {
        txt_dia_title.setText(title);
        txt_dia_message.setText(message);
        dialog.setVisibility(View.VISIBLE);

    }


    /**
     * Bound to btn_close. It hides the overlay and finishes the activity, whichever message the
     * dialog was showing.
     */
    @OnClick(R.id.btn_close)
    public void closeDialog() {
        dialog.setVisibility(View.GONE);
        finish();
    }

    /**
     * The activity is registered as a refresh listener, but a refresh does nothing here.
     */
    @Override
    public void onRefresh() {

    }
}
