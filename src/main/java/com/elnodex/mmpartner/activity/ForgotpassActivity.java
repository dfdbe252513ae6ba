/*
 * Lets a user request a password reset by typing a value and sending it to the server. onCreate
 * binds the views and applies the translucent bars and navigation-bar margin. The send button
 * rejects an empty field; otherwise it calls forgotPass, which shows the progress overlay, posts
 * the text through the Api service and hides the overlay in every callback path. A successful
 * reply fills an in-layout dialog through showMyDialog, and the close button hides it. Error
 * bodies with certain codes or messages go to AppUtils.sessionTimeOut, and any other outcome ends
 * in a short error toast.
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
import com.elnodex.mmpartner.model.response.ResponseProfile;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyEditNoHTextView;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotpassActivity extends BaseBusActivity {

    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.txt_forgot_pass)
    MyEditNoHTextView txt_forgot_pass;
    @BindView(R.id.txt_dia_title)
    MyNoHLTextView txt_dia_title;
    @BindView(R.id.txt_dia_message)
    MyNoHLTextView txt_dia_message;
    @BindView(R.id.dialog)
    FrameLayout dialog;
    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;

    Activity activity;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpass);
        ButterKnife.bind(this);

        activity = this;
        context = this;

        // Translucent bars let the layout draw under the system bars, which is why the
        // navigation-bar margin below is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // Keep the content above the on-screen navigation bar
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if(AppUtils.hasNavBar(getResources()) || (!hasMenuKey && !hasBackKey)) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, AppUtils.getNavigationBarHeight(activity));
            rootLayout.setLayoutParams(layoutParams);
        }

    }

    /**
     * The dialog is a FrameLayout inside this layout, not a system dialog, so showing and closing
     * it only toggles visibility.
     */
    private void showMyDialog(String title, String message) {
        txt_dia_title.setText(title);
        txt_dia_message.setText(message);
        dialog.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_send)
    public void sendEmail(){
        // Only a zero-length field is rejected. Whitespace counts as input and is sent exactly as
        // typed.
        if(txt_forgot_pass.getText().length() != 0){
            forgotPass();
        } else {
            Toast.makeText(context,getResources().getString(R.string.alert_fill),Toast.LENGTH_SHORT).show();
        }

    }

    @OnClick(R.id.btn_close)
    public void close(){
        dialog.setVisibility(View.GONE);
    }

    private void forgotPass(){
        Api apiService = AppUtils.getApiService();
        // The overlay is shown before the call is queued, and every path in both callbacks hides
        // it again first.
        progressBar.setVisibility(View.VISIBLE);
        // enqueue returns immediately and runs the request in the background. Retrofit on Android
        // delivers the callbacks on the main thread, which is why they can update views directly.
        apiService.forgetPassword(txt_forgot_pass.getText().toString()).enqueue(new Callback<ResponseProfile>(){
            @Override
            public void onResponse(Call<ResponseProfile>call, final Response<ResponseProfile> response){
                progressBar.setVisibility(View.GONE);
                // A null body is handled as an error reply, and its content is read from errorBody
                // instead.
                if(response.body()!= null){
                    // The code must match the api_success string ignoring case. Any other code in
                    // a successful reply shows the generic error toast.
                    if(response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))){
                        // An exact-case match shows the server message in the dialog. A code that
                        // differs only in letter case shows the message as a toast instead.
                        if(response.body().getCode().equals(getString(R.string.api_success))) {
                            showMyDialog(getResources().getString(R.string.alert), response.body().getMessage());
                        }else {
                            Toast.makeText(activity,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context,getString(R.string.alert_error),Toast.LENGTH_SHORT).show();
                    }
                }else {
                    try {
                        // errorBody is read as a string and parsed as JSON. A missing body, an
                        // unreadable stream or non-JSON text throws and falls to the catch below,
                        // which shows the generic error toast.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        // The code no_user_found and three specific message values, two literal
                        // and one from the vip_expire resource, all end the session through
                        // AppUtils.sessionTimeOut with the server's message. The checks run in
                        // order and the first match wins.
                        if(jsonObject.has("code") && jsonObject.get("code").equals("no_user_found")){
                            AppUtils.sessionTimeOut(activity,jsonObject.get("message").toString());
                        }else if(jsonObject.has("message") && jsonObject.get("message").equals("\u0e44\u0e21\u0e48\u0e1e\u0e1a\u0e1c\u0e39\u0e49\u0e43\u0e0a\u0e49\u0e07\u0e32\u0e19\u0e19\u0e35\u0e49")){
                            AppUtils.sessionTimeOut(activity,jsonObject.get("message").toString());
                        }else if(jsonObject.has("message") && jsonObject.get("message").equals("\u0e2b\u0e21\u0e14\u0e2d\u0e32\u0e22\u0e38\u0e01\u0e32\u0e23\u0e43\u0e0a\u0e49\u0e07\u0e32\u0e19")){
                            AppUtils.sessionTimeOut(activity,jsonObject.get("message").toString());
                        }else if(jsonObject.has("message") && jsonObject.get("message").equals(getString(R.string.vip_expire))){
                            AppUtils.sessionTimeOut(activity,jsonObject.get("message").toString());
                        }else {
                            Toast.makeText(context,getResources().getString(R.string.alert_error),Toast.LENGTH_SHORT).show();
                        }

                    }catch (Exception ex) {
                        Toast.makeText(context,getResources().getString(R.string.alert_error),Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseProfile>call, Throwable t){
                progressBar.setVisibility(View.GONE);
                try{
                    Toast.makeText(context,getString(R.string.alert_error),Toast.LENGTH_SHORT).show();
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }
        });
    }

}
