/*
 * Lets a signed-in user change their password. Tapping the change button runs changepass, which
 * checks four things locally: all three fields are filled, AppUtils.containThai is false for the
 * new password, both new entries match, and the new password is at least 8 characters. Only then
 * does editPass send the old, new and confirm values with the stored token. On success the
 * returned profile is saved with the current token and an in-layout dialog appears; its OK button
 * closes the activity. A missing-user error ends the session, and any other failure shows a toast.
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
import com.elnodex.mmpartner.model.response.ResponseEditProfile;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyEditNoHTextView;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangepassActivity extends BaseBusActivity {
    private static final String CLASS_NAME = "ChangepassActivity";

    Activity activity;
    Context context;
    /**
     * profile is read once at creation; updatedProfile holds the server's copy after a successful
     * change.
     */
    ProfileH.Profile profile, updatedProfile;

    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.dialog)
    FrameLayout dialog;
    @BindView(R.id.txt_dia_title)
    MyNoHLTextView txt_dia_title;
    @BindView(R.id.txt_dia_message)
    MyNoHLTextView txt_dia_message;
    @BindView(R.id.txt_old_pass)
    MyEditNoHTextView txt_old_pass;
    @BindView(R.id.txt_new_pass)
    MyEditNoHTextView txt_new_pass;
    @BindView(R.id.txt_new_pass_c)
    MyEditNoHTextView txt_new_pass_c;
    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepass);
        ButterKnife.bind(this);

        activity = this;
        context = this;

        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        ViewConfiguration config = ViewConfiguration.get(context);
        boolean hasMenuKey = config.hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if (AppUtils.hasNavBar(getResources()) || (!hasMenuKey && !hasBackKey)) {
            FrameLayout.LayoutParams relativeParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeParams.setMargins(0, 0, 0, AppUtils.getNavigationBarHeight(activity));
            rootLayout.setLayoutParams(relativeParams);
        }

        // Loaded once here, while editPass reads the token from storage again for its request.
        profile = AppUtils.getUserProfile(context);
    }

    @OnClick(R.id.btn_changepass)
    public void changepass() {
        // Checks run in order and stop at the first failure, each with its own toast. For example,
        // "abc" in both new fields passes the match check but fails the length check, since 3 < 8.
        if (AppUtils.isFilled(txt_old_pass, txt_new_pass, txt_new_pass_c)) {

            if (!AppUtils.containThai(txt_new_pass.getText().toString())) {

                if (txt_new_pass.getText().toString().equals(txt_new_pass_c.getText().toString())) {
                    // Counts the characters of the new field; the confirm field is already equal
                    // to it at this point.
                    if (txt_new_pass.getText().length() >= 8) {
                        editPass();
                    } else {
                        Toast.makeText(context, getString(R.string.alert_pass_len), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, getString(R.string.alert_con_pass), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, getString(R.string.alert_thai_cha), Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(context, getResources().getString(R.string.alert_fill), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Also finishes the activity, so after a successful change the user returns to the previous
     * screen.
     */
    @OnClick(R.id.btn_dia_ok)
    public void closeDialog() {
        dialog.setVisibility(View.GONE);
        finish();
    }

    /**
     * The dialog is a FrameLayout inside this layout, so showing it only means making it visible.
     */
    private void showMyDialog(String title, String message) {
        txt_dia_title.setText(title);
        txt_dia_message.setText(message);
        dialog.setVisibility(View.VISIBLE);
    }

    private void editPass() {
        Api apiService = AppUtils.getApiService();
        String token = AppUtils.getUserProfile(this).getToken();
        progressBar.setVisibility(View.VISIBLE);
        // The confirm value is sent as well, so the request carries all three fields.
        Call<ResponseEditProfile> call = apiService.editPassword(token, txt_old_pass.getText().toString(), txt_new_pass.getText().toString(), txt_new_pass_c.getText().toString());

        call.enqueue(new Callback<ResponseEditProfile>() {
            @Override
            public void onResponse(Call<ResponseEditProfile> call, Response<ResponseEditProfile> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {

                        // The response data replaces the stored profile, but its token is
                        // overwritten with the one already stored, so the session token stays the
                        // same.
                        updatedProfile = response.body().getData();
                        updatedProfile.setToken(AppUtils.getToken(context));
                        AppUtils.setUserProfile(updatedProfile, context);

                        showMyDialog(getResources().getString(R.string.alert), getResources().getString(R.string.alert_noti_all));

                    } else {
                        Toast.makeText(context, getString(R.string.alert_fail), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        // Parses the error body as JSON. The no_user_found code or one fixed
                        // message ends the session; any other error, including an error body that
                        // cannot be parsed, shows the failure toast.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if (jObjError.has("code") && jObjError.get("code").equals("no_user_found")) {
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        } else if (jObjError.has("message") && jObjError.get("message").equals("ไม่พบผู้ใช้งานนี้")) {
                            AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.alert_fail), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, getResources().getString(R.string.alert_fail), Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseEditProfile> call, Throwable t) {
                // Hides the spinner before the toast. The entered fields are left as they are, so
                // the user can try again.
                progressBar.setVisibility(View.GONE);
                try {
                    Toast.makeText(context, getString(R.string.alert_fail), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
