/*
 * Registration screen that checks a sign-up form and then chains three asynchronous server calls:
 * registerApi posts the form, login signs in with the same credentials, and updateGcmToken sends
 * the stored push token before MainActivity opens. Each call starts only from the success branch
 * of the previous call's callback, so the order register, login, updateGcmToken is fixed. The
 * progressBar overlay is shown when each call starts and hidden again in that call's callbacks.
 * The isAgree flag, flipped by the agree button, must be true before any of this starts.
 */
package com.elnodex.mmpartner.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.manager.MyPreferenceManager;
import com.elnodex.mmpartner.model.ProfileH;
import com.elnodex.mmpartner.model.response.ResponseEditProfile;
import com.elnodex.mmpartner.model.response.ResponseProfile;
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
 * The view fields below are filled by ButterKnife.bind in onCreate through
 * RegisterActivity_ViewBinding; they are null before that call and after unbind.
 */
public class RegisterActivity extends BaseBusActivity{
    private static final String CLASS_NAME = "RegisterActivity";

    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.txt_username)
    MyEditNoHTextView txt_username;
    @BindView(R.id.txt_pass)
    MyEditNoHTextView txt_pass;
    @BindView(R.id.txt_confirm_pass)
    MyEditNoHTextView txt_confirm_pass;
    @BindView(R.id.txt_firstname)
    MyEditNoHTextView txt_firstname;
    @BindView(R.id.txt_lastname)
    MyEditNoHTextView txt_lastname;
    @BindView(R.id.txt_email)
    MyEditNoHTextView txt_email;
    @BindView(R.id.img_agree)
    ImageView img_agree;
    @BindView(R.id.dialog)
    FrameLayout dialog;
    @BindView(R.id.txt_dia_title)
    MyNoHLTextView txt_dia_title;
    @BindView(R.id.txt_dia_message)
    MyNoHLTextView txt_dia_message;
    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;

    /**
     * Created in onCreate and read in login to get the stored push token that is passed to
     * updateGcmToken.
     */
    MyPreferenceManager myPreferenceManager;
    /**
     * Both this field and context point at this activity, so the anonymous callbacks and dialog
     * builders can use it without writing RegisterActivity.this.
     */
    Activity activity;
    Context context;
    ProfileH.Profile profile;

    /**
     * Starts false each time the activity is created, so the user must tap the agree button before
     * register goes past its first check.
     */
    boolean isAgree = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must come after setContentView, because binding looks the views up in the layout that
        // call inflates.
        ButterKnife.bind(this);

        activity = this;
        context = this;

        // Pads the top of the root layout by the status bar height, because the next line makes
        // the status bar transparent and it would otherwise draw over the top of the form.
        rootLayout.setPadding(0, AppUtils.getStatusBarHeight(activity), 0, 0);
        StatusBarUtil.setTransparent(activity);
        myPreferenceManager = new MyPreferenceManager(context);

    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast:
     * agreement, all six fields filled, AppUtils.containThai on password and username, password
     * equal to its confirmation, then length. Example: a 7-character password that matches its
     * confirmation passes the first four checks and stops at the length check.
     */
    @OnClick(R.id.btn_register)
    public void register(){
        if(isAgree){
            if(AppUtils.isFilled(txt_username,txt_pass,txt_confirm_pass,txt_firstname,txt_lastname,txt_email)){
                if(AppUtils.containThai(txt_pass.getText().toString())||AppUtils.containThai(txt_username.getText().toString())){
                    Toast.makeText(context,getString(R.string.alert_char),Toast.LENGTH_SHORT).show();
                }else{
                    if(txt_pass.getText().toString().equals(txt_confirm_pass.getText().toString())){
                        // Length counts characters, so 8 passes and 7 shows alert_pass_len.
                        if(txt_pass.getText().length()>=8){
                            registerApi();
                        }else{
                            Toast.makeText(context,getString(R.string.alert_pass_len),Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(context,getString(R.string.alert_con_pass),Toast.LENGTH_SHORT).show();
                    }
                }
            }else{
                Toast.makeText(context,getString(R.string.alert_fill),Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(context,getString(R.string.alert_agree),Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends username and password as typed, passes first name, last name and email through
     * AppUtils.getTextNull, and passes null for every other parameter of Api.register. The
     * username and password are held in finals so the callback can reuse them for login.
     */
    private void registerApi(){
        progressBar.setVisibility(View.VISIBLE);
        Api client = AppUtils.getApiService();
        final String username = txt_username.getText().toString();
        final String password = txt_pass.getText().toString();
        Call<ResponseEditProfile> call = client.register(username,password,null,null,null,null,
                AppUtils.getTextNull(txt_firstname), AppUtils.getTextNull(txt_lastname), null,
                AppUtils.getTextNull(txt_email), null);
        call.enqueue(new Callback<ResponseEditProfile>() {
            @Override
            public void onResponse(Call<ResponseEditProfile> call, Response<ResponseEditProfile> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    // The code is compared here ignoring case, while login and updateGcmToken use
                    // plain equals.
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        // A success code counts as a finished registration only when the message
                        // equals the response_register string. Any other success message is shown
                        // as a toast, and the user stays on the form.
                        if(response.body().getMessage().equals(getString(R.string.response_register))){
                            // A guest is logged in at once. Otherwise a dialog asks first, and
                            // Cancel closes the screen without logging in.
                            if(AppUtils.isGuest(context)){
                                login(username,password);
                            }else{
                                new AlertDialog.Builder(context)
                                        .setTitle(response.body().getMessage())
                                        .setMessage(getResources().getString(R.string.alert_login))
                                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                login(username,password);
                                            }
                                        }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).setIcon(android.R.drawable.ic_dialog_alert)
                                        .show();
                            }


                        }else{
                            Toast.makeText(context,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(context,getString(R.string.alert_error),Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null body means the reply was not successful, so the error body is parsed
                    // as JSON. Only a code of "Failed" shows its message; other codes show
                    // nothing, and JSON that cannot be read falls through to the generic error
                    // toast.
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        if (jsonObject.get("code").equals("Failed")) {
                            Toast.makeText(context, jsonObject.get("message").toString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }

                }

            }

            @Override
            public void onFailure(Call<ResponseEditProfile> call, Throwable t) {
                try {
                    Log.d(CLASS_NAME, t.getMessage() + "");
                    progressBar.setVisibility(View.GONE);

                    Toast.makeText(context,getString(R.string.alert_error),Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses the credentials that were just registered. On success it stores the profile through
     * AppUtils.setUserProfile and passes that profile and its token on to updateGcmToken. A
     * success code with no profile shows alert_account instead.
     */
    private void login(final String username, final String password){
        progressBar.setVisibility(View.VISIBLE);
        Api client = AppUtils.getApiService();
        Call<ResponseProfile> call = client.login(username, password, null,null,null);
        call.enqueue(new Callback<ResponseProfile>() {
            @Override
            public void onResponse(Call<ResponseProfile> call, Response<ResponseProfile> response) {
                Log.d(CLASS_NAME,response.raw()+"");
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    if (response.body().getCode().equals(getString(R.string.api_success))) {
                        if(response.body().getData().getProfile() != null){
                            AppUtils.isGuest(context);

                            AppUtils.setUserProfile(response.body().getData().getProfile(), context);
                            // The push token comes from preferences, while the profile's own token
                            // is what the update call sends with it.
                            updateGcmToken(myPreferenceManager.getGcmToken(), response.body().getData().getProfile(), response.body().getData().getProfile().getToken());
                        }else{
                            Toast.makeText(activity,getResources().getString(R.string.alert_account),Toast.LENGTH_SHORT).show();
                        }

                    }else{
                        Toast.makeText(activity,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        // login_failed shows only the generic error. Failed expects message to be
                        // an array and shows the data field of its first element; any other shape
                        // throws and also ends at the generic error toast.
                        if (jsonObject.get("code").equals("login_failed")) {
                            Toast.makeText(RegisterActivity.this, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        } else if(jsonObject.get("code").equals("Failed")){
                            JSONObject jsonObject1 = jsonObject.getJSONArray("message").getJSONObject(0);
                            Toast.makeText(RegisterActivity.this, jsonObject1.get("data").toString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(RegisterActivity.this, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }

                }

            }

            @Override
            public void onFailure(Call<ResponseProfile> call, Throwable t) {
                try {
                    Log.d(CLASS_NAME, t.getMessage() + "");
                    progressBar.setVisibility(View.GONE);

                    // Unlike the other failure handlers, this toast shows the throwable's own
                    // message instead of alert_error.
                    Toast.makeText(RegisterActivity.this,t.getMessage(),Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * loginProfile and token come from the login reply; loginProfile is saved again with the new
     * push token only after the server accepts it.
     */
    private void updateGcmToken(final String gcmToken, final ProfileH.Profile loginProfile, final String token){
        // The overlay stays visible from login through this call until this callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        Api client = AppUtils.getApiService();
        Call<ResponseProfileC> call = client.updateGcmToken(token, gcmToken);
        call.enqueue(new Callback<ResponseProfileC>() {
            @Override
            public void onResponse(Call<ResponseProfileC> call, Response<ResponseProfileC> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    if (response.body().getCode().equals(getString(R.string.api_success))) {
                        loginProfile.setGcmToken(gcmToken);
                        AppUtils.setUserProfile(loginProfile, context);
                        // Resets the daily popup time to 0 and stores login type "4" before
                        // MainActivity is started with the extra showPopup set to "yes".
                        MyPreferenceManager pm = new MyPreferenceManager(context);
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("showPopup","yes");
                        pm.setTimeDailyPopup(0L);
                        pm.setLoginType("4");
                        startActivity(intent);
                        // Finishing after startActivity takes the form off the back stack, so Back
                        // from MainActivity does not return to it.
                        finish();
                    }else{
                        Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        if (jsonObject.get("code").equals("Failed")) {
                            Toast.makeText(context, jsonObject.get("message").toString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }

                }

            }

            @Override
            public void onFailure(Call<ResponseProfileC> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                try {
                    Toast.makeText(context,getString(R.string.alert_error),Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills in and shows the dialog frame that is part of the layout; closing it through btn_close
     * also ends the activity.
     */
    private void showMyDialog(String title, String msg){
        txt_dia_title.setText(title);
        txt_dia_message.setText(msg);
        dialog.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_close)
    public void closeDialog(){
        // Hiding the frame and then calling finish means that closing the dialog always leaves
        // this screen.
        dialog.setVisibility(View.GONE);
        finish();
    }

    @OnClick(R.id.btn_term)
    public void gotoPolicy(){
        startActivity(new Intent(context, PolicyActivity.class));
    }

    @OnClick(R.id.btn_agree)
    public void agree(){
        if(isAgree){
            isAgree = false;
            img_agree.setImageResource(R.mipmap.check_blank);
        }else{
            isAgree = true;
            img_agree.setImageResource(R.mipmap.checck_gn);
        }
    }
}
