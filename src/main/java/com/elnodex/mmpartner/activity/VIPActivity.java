/*
 * Lets the user redeem a membership code and keeps the VIP days-left line in step with the stored
 * profile. onCreate binds the views and may pad the root layout above a navigation bar. It then
 * loads the stored profile and draws the days-left line. A redeem tap checks the input, and
 * redeemCode posts the code with the stored token; on success the returned profile replaces the
 * stored one and the line is redrawn. Each answer ends in the in-layout dialog, a toast or a
 * session timeout, and isRedeemed ties the dialog's close button to finishing the screen.
 */
package com.elnodex.mmpartner.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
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
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.model.ProfileH;
import com.elnodex.mmpartner.model.response.ResponseProfileC;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyEditNoHTextView;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * VIP membership: shows the days left and redeems a membership code; the server's answer is shown
 * in the in-layout dialog.
 */
public class VIPActivity extends BaseBusActivity {

    /**
     * Both fields point at this activity once onCreate runs; the Retrofit callback uses them for
     * toasts, strings and sessionTimeOut.
     */
    Activity activity;
    Context context;

    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.txt_day_left)
    MyNoHLTextView txt_day_left;
    @BindView(R.id.txt_code)
    MyEditNoHTextView txt_code;
    @BindView(R.id.dialog)
    FrameLayout dialog;
    @BindView(R.id.txt_dia_title)
    MyNoHLTextView txt_dia_title;
    @BindView(R.id.txt_dia_message)
    MyNoHLTextView txt_dia_message;
    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;

    /**
     * Loaded in onCreate and replaced by the server's copy after a successful redemption;
     * showDayLeft reads it each time it draws.
     */
    ProfileH.Profile profile;

    /**
     * Set once a code is accepted, so closing the dialog then also closes the screen.
     */
    boolean isRedeemed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because the binding looks the views up
        // in the decor view and throws if an id is missing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        ButterKnife.bind(this);

        activity = this;
        context = this;

        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edges, which is why the
        // root layout may need the bottom margin added below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // The margin is applied when AppUtils reports a navigation bar, or when the device has
        // neither a permanent menu key nor a back key; for example, a phone with no hardware keys
        // gets the margin even if hasNavBar returns false.
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if (AppUtils.hasNavBar(getResources()) || (!hasMenuKey && !hasBackKey)) {
            // These params replace the root's own, making it full width and content-high with a
            // bottom margin equal to the navigation bar height.
            FrameLayout.LayoutParams relativeParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeParams.setMargins(0, 0, 0, AppUtils.getNavigationBarHeight(activity));
            rootLayout.setLayoutParams(relativeParams);
        }

        // Must run before showDayLeft, which dereferences profile.
        profile = AppUtils.getUserProfile(context);
        showDayLeft();
    }

    /**
     * Same reading as home: members (read group "2") see the days left, everyone else "Free".
     */
    private void showDayLeft() {
        // A member with a null or empty expiry string falls through to the Free label, the same as
        // a non-member.
        if (profile.getReadGroups().contains("2") && profile.getVipExpireDate() != null && !profile.getVipExpireDate().isEmpty()) {
            try {
                // The expiry string is parsed as a long for AppUtils.getDayLeft; a non-numeric
                // value such as "abc" throws and the catch shows "-" instead.
                String vip = "VIP : " + AppUtils.getDayLeft(Long.parseLong(profile.getVipExpireDate())) + " " + getString(R.string.main_days_left);
                txt_day_left.setText(vip);
            } catch (Exception e) {
                txt_day_left.setText("-");
            }
        } else {
            txt_day_left.setText("VIP : Free");
        }
    }

    @OnClick(R.id.btn_redeem)
    public void redeem() {
        // Only a field that AppUtils.isFilled accepts is sent; otherwise a toast is shown and no
        // request is made.
        if (AppUtils.isFilled(txt_code)) {
            redeemCode(txt_code.getText().toString());
        } else {
            Toast.makeText(context, getResources().getString(R.string.alert_fill), Toast.LENGTH_SHORT).show();
        }
    }

    private void redeemCode(String code) {
        Api apiService = AppUtils.getApiService();
        // The token is read once and kept final so the callback can put it back on the profile the
        // server returns.
        final String token = AppUtils.getToken(context);
        // The progress overlay stays up until onResponse or onFailure hides it.
        progressBar.setVisibility(View.VISIBLE);
        Call<ResponseProfileC> call = apiService.redeemCode(token, code);
        // Retrofit runs the call off the main thread and, on Android, delivers these callbacks on
        // the main thread, so views are updated directly.
        call.enqueue(new Callback<ResponseProfileC>() {
            @Override
            public void onResponse(Call<ResponseProfileC> call, Response<ResponseProfileC> response) {
                progressBar.setVisibility(View.GONE);
                // Retrofit leaves body null when the HTTP status is unsuccessful; that case is
                // handled by parsing the error body as JSON.
                if (response.body() != null) {
                    // Success means the body's code equals the api_success string, ignoring case;
                    // any other code still shows the server message, but isRedeemed stays false.
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        // The returned profile carries the new VIP date; the current token is kept
                        // on it as in edit profile.
                        if (response.body().getData() != null) {
                            profile = response.body().getData();
                            profile.setToken(token);
                            AppUtils.setUserProfile(profile, context);
                            showDayLeft();
                        }
                        // Set even when no profile data came back, so the next close finishes the
                        // screen.
                        isRedeemed = true;
                        // Clearing the input stops the same code from being sent again by another
                        // tap.
                        txt_code.setText("");
                        showMyDialog(getResources().getString(R.string.alert), response.body().getMessage());
                    } else {
                        showMyDialog(getResources().getString(R.string.alert), response.body().getMessage());
                    }
                } else {
                    try {
                        // Any read or JSON failure here drops to the catch and shows the generic
                        // error toast.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        // The first four branches all end the session with the server's message: a
                        // no_user_found code, two fixed message strings, or the vip_expire text. A
                        // no_user_found code is checked first, before any of the message tests.
                        if (jObjError.has("code") && jObjError.get("code").equals("no_user_found")) {
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        } else if (jObjError.has("message") && jObjError.get("message").equals("ไม่พบผู้ใช้งานนี้")) {
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        } else if (jObjError.has("message") && jObjError.get("message").equals("หมดอายุการใช้งาน")) {
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        } else if (jObjError.has("message") && jObjError.get("message").equals(getString(R.string.vip_expire))) {
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        } else if (jObjError.has("message")) {
                            // A refused code comes back as an error body; its message is the answer.
                            showMyDialog(getResources().getString(R.string.alert), jObjError.get("message").toString());
                        } else {
                            // An error body with no message field gets only the generic toast.
                            Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseProfileC> call, Throwable t) {
                // Transport or conversion failure: the overlay is hidden and a generic toast
                // shown; an exception from the toast is only printed.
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
     * Uses the in-layout FrameLayout, not an Android Dialog; it stays visible until closeDialog
     * hides it.
     */
    private void showMyDialog(String title, String message) {
        txt_dia_title.setText(title);
        txt_dia_message.setText(message);
        dialog.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_close)
    public void closeDialog() {
        // Hides the overlay; after a successful redemption it also finishes the activity.
        dialog.setVisibility(View.GONE);
        if (isRedeemed) {
            finish();
        }
    }
}
