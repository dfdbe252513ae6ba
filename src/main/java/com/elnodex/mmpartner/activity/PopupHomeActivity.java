/*
 * Shows one home popup chosen from the server's list and records whether it should appear again.
 * onCreate stores today's day of the year and calls loadPopupMain. A successful, non-empty
 * response picks an entry by a rotation index kept in AdsRotation, shows it through setdata and
 * stores the next index. Every other outcome saves the checkbox choice through shouldShowPopup,
 * marks the popup finished and closes the screen, which gotoMain also does; back saves only the
 * choice.
 */
package com.elnodex.mmpartner.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.manager.MyPreferenceManager;
import com.elnodex.mmpartner.model.MainPopUp;
import com.elnodex.mmpartner.model.ads.AdsRotation;
import com.elnodex.mmpartner.model.response.ResponseMainpopup;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.LimitSizeTransformation;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PopupHomeActivity extends BaseBusActivity {
    Context context;
    Activity activity;
    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;
    @BindView(R.id.txt_title)
    MyNoHLTextView txt_title;
    @BindView(R.id.txt_detail)
    MyNoHLTextView txt_detail;
    @BindView(R.id.img_cover)
    ImageView img_cover;
    String currentArea = "";
    String currentCode = "";
    MyPreferenceManager myPreferenceManager;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    /**
     * The popup entry chosen in loadPopupMain; setdata reads it, so it must be set before setdata
     * runs.
     */
    MainPopUp content;
    /**
     * Checkbox state toggled by checkClick; shouldShowPopup turns it into the stored show flag.
     */
    boolean isCheck=false;
    @BindView(R.id.img_check)
    ImageView img_check;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_home);
        ButterKnife.bind(this);
        activity = this;
        context = this;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();

        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

        // Reserves the navigation bar height at the bottom when an on-screen bar is present, or
        // when there is neither a hardware menu key nor a back key.
        if (AppUtils.hasNavBar(getResources()) || !hasMenuKey && !hasBackKey) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                    (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, AppUtils.getNavigationBarHeight(activity));
            rootLayout.setLayoutParams(layoutParams);
        }
        myPreferenceManager = new MyPreferenceManager(context);
        // Day of the year, 1 to 366, is stored each time the screen is created, so the same number
        // comes back every year.
        Calendar c = Calendar.getInstance();
        int currentDay = c.get(Calendar.DAY_OF_YEAR);
        myPreferenceManager.setDayOpen(currentDay);

        loadPopupMain();
    }

    /**
     * Fills the views from content: a null title hides the title view, a missing or empty image
     * path hides the cover, and the description is always parsed as HTML.
     */
    private void setdata() {

        if (content.getTitle() != null) {
            txt_title.setText(content.getTitle());
        } else {
            txt_title.setVisibility(View.GONE);
        }

        if ((content.getImage() != null) && !content.getImage().equals("")) {
            Picasso.with(context)
                    .load(AppUtils.getDownloadUrl(content.getImage(), context))
                    .transform(new LimitSizeTransformation(1024, 1024)).placeholder(R.mipmap.news_df).into(img_cover);
        } else {
            img_cover.setImageResource(R.mipmap.news_df);
            img_cover.setVisibility(View.GONE);
        }
        // Android N and later take a mode flag for fromHtml; older versions have only the
        // one-argument form.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.N) {
            txt_detail.setText(Html.fromHtml(content.getDescription(),Html.FROM_HTML_MODE_LEGACY));
        }else{
            txt_detail.setText(Html.fromHtml(content.getDescription()));
        }
        // Runs after setText because it adds link spans to the text already in the view, making
        // plain web addresses tappable.
        Linkify.addLinks(txt_detail, Linkify.WEB_URLS);
    }

    private void loadPopupMain() {
        progressBar.setVisibility(View.VISIBLE);
        String token = AppUtils.getToken(context);
        Api apiService = AppUtils.getApiService();
        apiService.getMainPopUp(token, null, true).enqueue(new Callback<ResponseMainpopup>() {

            @Override
            public void onResponse(Call<ResponseMainpopup> call, Response<ResponseMainpopup> response) {
                progressBar.setVisibility(View.GONE);

                if (response.body() != null) {
                    if (response.body().getCode().equals(getString(R.string.api_success))) {
                        if (response.body().getData().size() != 0) {
                            content = response.body().getData().get(0);
                            AdsRotation adsRotation = AppUtils.getAdsRotation(context);
                            if (adsRotation == null) {
                                adsRotation = new AdsRotation();
                            }
                            // The stored index wraps to 0 once it reaches the list size. For
                            // example, with 3 popups and a stored 3, item 0 is shown and 1 is
                            // saved; next time item 1 is shown and 2 is saved.
                            int i = adsRotation.getPopupMain();
                            if (i >= response.body().getData().size()) {
                                i = 0;
                            }
                            content = response.body().getData().get(i);
                            setdata();
                            // The next index is saved only after the entry is shown, and the
                            // current time is recorded as the daily popup time.
                            adsRotation.setPopupMain(i + 1);
                            AppUtils.setAdsRotation(adsRotation, context);
                            MyPreferenceManager pref = new MyPreferenceManager(context);
                            pref.setTimeDailyPopup(System.currentTimeMillis());
                        } else {
                            // An empty list, a non-success code, a missing body or a network
                            // failure all end the same way: the choice is saved, the popup is
                            // marked finished and the screen closes.
                            shouldShowPopup();
                            myPreferenceManager.setPopupMainFinish(true);
                            finish();
                        }

                    } else {
                        shouldShowPopup();
                        myPreferenceManager.setPopupMainFinish(true);
                        finish();
                    }

                } else {
                    shouldShowPopup();
                    myPreferenceManager.setPopupMainFinish(true);
                    finish();

                }

            }

            @Override
            public void onFailure(Call<ResponseMainpopup> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                shouldShowPopup();
                myPreferenceManager.setPopupMainFinish(true);
                finish();


            }
        });

    }

    /**
     * Stores false when the box is ticked and true otherwise, the inverse of isCheck.
     */
    private void shouldShowPopup() {
        if (isCheck) {
            myPreferenceManager.setShowPopupMain(false);
        } else {
            myPreferenceManager.setShowPopupMain(true);
        }
    }

    /**
     * Flips isCheck and swaps the icon to match; nothing is saved until the screen closes.
     */
    @OnClick(R.id.llcheck)
    public void checkClick() {
        if (isCheck) {
            isCheck = false;
            img_check.setImageResource(R.mipmap.check_blank);
        } else {
            isCheck = true;
            img_check.setImageResource(R.mipmap.checck_gn);
        }
    }

    @OnClick(R.id.btn_main)
    public void gotoMain() {
        shouldShowPopup();
        myPreferenceManager.setPopupMainFinish(true);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Back saves the checkbox choice and closes without setting the finished flag that gotoMain
     * and the load outcomes set.
     */
    @Override
    public void onBackPressed() {
        shouldShowPopup();
        finish();
    }
}
