/*
 * Runs the login screen, where a user signs in with a username and password or through Facebook,
 * Google or LINE. Each path ends in the same backend login call. For a social sign-in, the
 * provider's profile is first copied into a per-provider entity field. Then login() is called with
 * only that provider's id. If the server answers with a new-account code, the matching register
 * method creates the account and calls login() again. A successful login may first upload the
 * stored push token. For social logins it then pushes the provider avatar through editProfile,
 * stores the profile and login type, and opens MainActivity. onResume also asks the server once
 * for the latest Android version code.
 */
package com.elnodex.mmpartner.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.jaeger.library.StatusBarUtil;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.manager.MyPreferenceManager;
import com.elnodex.mmpartner.model.ProfileH;
import com.elnodex.mmpartner.model.response.ResponseEditProfile;
import com.elnodex.mmpartner.model.response.ResponseProfile;
import com.elnodex.mmpartner.model.response.ResponseProfileC;
import com.elnodex.mmpartner.model.response.ResponseUpdateApp;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.util.ScreenUtils;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyEditNoHTextView;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Login screen activity. Views are bound by ButterKnife, all network calls go through
 * AppUtils.getApiService() with Retrofit callbacks, and every successful path finishes this
 * activity after starting MainActivity.
 */
public class LoginActivity extends BaseBusActivity {

    /**
     * Log tag used by the Retrofit failure callbacks.
     */
    private static final String CLASS_NAME = "LoginActivity";
    /**
     * Created anew on each Facebook button tap in setLoginFacebook. It stays null until then, so
     * onActivityResult checks it before forwarding results.
     */
    CallbackManager callbackManager;

    /**
     * Bound in onCreate by ButterKnife.bind, so it is null before that call.
     */
    @BindView(R.id.txt_user)
    MyEditNoHTextView txt_user;

    @BindView(R.id.txt_password)
    MyEditNoHTextView txt_password;

    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;

    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;

    /**
     * Both activity and context point to this instance. Callbacks use them for toasts, intents and
     * preferences.
     */
    Activity activity;
    Context context;

    boolean isRemember;
    /**
     * Whether the password is currently shown as plain text. It starts false and is flipped only
     * by showHidePassword.
     */
    boolean isShowPass;

    /**
     * Wraps the app preferences. It stores the remember-me flag, the push token, the login type
     * and the daily popup time read and written here.
     */
    MyPreferenceManager myPreferenceManager;

    /**
     * Filled by the Facebook Graph callback just before login() is called with the Facebook id.
     * The new_facebook_account branches read it, so it must be set before that code can arrive.
     */
    ProfileH.Profile fbLoginEntity;
    /**
     * Set in handleSignInResult. Both the new_google_account branches and updateGoogleAvatar read
     * it, the latter for the image URL it sends.
     */
    ProfileH.Profile googleLoginEntity;

    /**
     * Built once in init. loginGoogle uses it for the sign-in intent, and handleSignInResult signs
     * out of it.
     */
    GoogleSignInClient mGoogleSignInClient;

    /**
     * Becomes true once the version check gets any reply or failure. Until then, onResume starts
     * the check again.
     */
    boolean isCheckUpdate;

    /**
     * Set in handleLineResult. It is read by the new_line_account branches and by updateLineAvatar
     * for the image URL.
     */
    ProfileH.Profile lineLoginEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to happen before init(), because init() touches txt_user, txt_password and
        // rootLayout.
        ButterKnife.bind(this);
        activity = this;
        context = this;
        isRemember = true;
        isShowPass = false;
        isCheckUpdate = false;
        // Created before init(), which writes the remember-me preference through it.
        myPreferenceManager = new MyPreferenceManager(context);
        init();
    }

    private void init()
    {

        // The top padding equals the status bar height, so the content starts below the bar once
        // StatusBarUtil makes it transparent. If the height resource is missing, the padding is 0.
        rootLayout.setPadding(0, getStatusBarHeight(), 0, 0);
        StatusBarUtil.setTransparent(activity);
        ScreenUtils screenUtils = new ScreenUtils(activity);
        int screenWidth = screenUtils.getScreenWidth();

        // This is null when the activity was started with no extras at all.
        Bundle extras = getIntent().getExtras();

        //Google Sign in
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().requestId().requestProfile()
                .build();
        // The Google client is built whether or not skipLogin is set, so the Google button works
        // on every launch.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // The null check short-circuits, so getBoolean never runs on a null bundle. A bundle
        // without the skipLogin key yields false, which means normal login setup.
        if (extras==null || !extras.getBoolean("skipLogin")) {
              // Stores "1" as the remember-me preference on every normal launch.
              myPreferenceManager.setRememberMe("1");

              txt_user.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                  @Override
                  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                      // The keyboard's Next action moves focus from the user field to the password
                      // field. Returning true consumes the event.
                      if (actionId == EditorInfo.IME_ACTION_NEXT) {
                          txt_password.requestFocus();
                          return true;
                      }
                      return false;
                  }
              });
              txt_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                  @Override
                  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                      // The Go action on the password field submits through loginClick, so it gets
                      // the same empty-field check as the button.
                      if (actionId == EditorInfo.IME_ACTION_GO) {
                          loginClick();
                          return true;
                      }
                      return false;
                  }
              });
          }
      }

    @Override
    protected void onStart() {
        super.onStart();
    }
    /**
     * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 when
     * the resource is absent, in which case this returns 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Sends one login request for every sign-in method. The password path passes user and pass
     * with null ids. Each social path passes empty user and pass plus its own id. The id arguments
     * then decide which avatar update and login type follow success.
     */
    private void login(String user, String pass, String fbId, String gId, String lId)
    {
        // Shown here and hidden at the top of both callbacks, including every error branch.
        progressBar.setVisibility(View.VISIBLE);
        Callback callback = new Callback<ResponseProfile>() {
            @Override
            public void onResponse(Call<ResponseProfile> call, retrofit2.Response<ResponseProfile> response) {
                progressBar.setVisibility(View.GONE);
                // Retrofit leaves body() null for non-2xx responses. Those are handled by parsing
                // errorBody() in the else branch below.
                if (response.body() != null) {
                    if (response.body().getCode().equals(getString(R.string.api_success))) {

                        // A success code without a profile is treated as an account problem, and
                        // the user stays on this screen.
                        if(response.body().getData().getProfile() != null) {

                            //Set gcm token
                            if(!myPreferenceManager.getGcmToken().equals("0")) {
                                ProfileH.Profile mProfile = response.body().getData().getProfile();
                                // The poll flag comes beside the profile in the response data, so
                                // it is copied onto the profile before it is passed on.
                                mProfile.setPoll(response.body().getData().isPoll());
                                updateGcmToken(myPreferenceManager.getGcmToken(), fbId, gId, lId, mProfile, response.body().getData().getProfile().getToken());
                                return;
                            }

                            // The avatar updates below read the stored profile.
                            AppUtils.setUserProfile(response.body().getData().getProfile(), context);
                            // Branch order is Facebook, then Google, then LINE, and an empty
                            // string counts as absent. Example: handleLineResult passes "" for the
                            // Facebook and Google ids, so both length checks fail and the LINE
                            // branch runs.
                            if (fbId != null && fbId.length() > 0) {
                                ProfileH.Profile mProfile = response.body().getData().getProfile();
                                updateFacebookAvatar(mProfile);
                                return;
                            } else if (gId != null && gId.length() > 0 ){
                                ProfileH.Profile mProfile = response.body().getData().getProfile();
                                updateGoogleAvatar(mProfile);
                                return;
                            }else if ( lId != null && lId.length() > 0 ){
                                ProfileH.Profile mProfile = response.body().getData().getProfile();
                                updateLineAvatar(mProfile);
                                return;
                            } else {
                                //Store Profile
                                ProfileH.Profile mProfile = response.body().getData().getProfile();
                                mProfile.setPoll(response.body().getData().isPoll());
                                AppUtils.setUserProfile(mProfile, context);

                                Intent intent = new Intent(context, MainActivity.class);
                                intent.putExtra("showPopup", "yes");
                                myPreferenceManager.setTimeDailyPopup(0);
                                myPreferenceManager.setLoginType("4");
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            Toast.makeText(activity, getResources().getString(R.string.alert_account), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else if (response.body().getCode().equals("new_facebook_account")) {
                        registerFBId("","",fbLoginEntity.getFirstNameEN(), fbLoginEntity.getLastNameEN()
                                ,fbLoginEntity.getEmail(),fbLoginEntity.getPhoneNumber(), fbLoginEntity.getFacebookId()
                                ,fbLoginEntity.getImageProfile());
                    }
                    else if (response.body().getCode().equals("new_google_account")) {
                        registerGoogleId("","",googleLoginEntity.getFirstNameEN(), googleLoginEntity.getLastNameEN()
                                ,googleLoginEntity.getEmail(),googleLoginEntity.getPhoneNumber(), googleLoginEntity.getGoogleId()
                                ,googleLoginEntity.getImageProfile());
                    }
                        else if (response.body().getCode().equals("new_line_account")) {
                        // For LINE, only the display name, LINE id and picture are available, so
                        // no last name, email or phone is sent.
                        registerLineId("","",lineLoginEntity.getFirstNameEN(),
                                lineLoginEntity.getLineId(), lineLoginEntity.getImageProfile());
                    }
                    else {
                        // Any other code in a 2xx body shows the server's message and leaves the
                        // user on this screen.
                        Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The same new-account codes can also arrive with an error status, so they are
                    // handled the same way here. JSONObject.get throws when "code" is missing.
                    // That exception, and any unreadable error body, falls to the generic
                    // alert_error toast.
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if (jObjError.get("code").equals("new_facebook_account")) {
                            registerFBId("","",fbLoginEntity.getFirstNameEN(), fbLoginEntity.getLastNameEN()
                                    ,fbLoginEntity.getEmail(),fbLoginEntity.getPhoneNumber(), fbLoginEntity.getFacebookId()
                                    ,fbLoginEntity.getImageProfile());
                        }
                        else if (jObjError.get("code").equals("new_google_account")) {
                            registerGoogleId("","",googleLoginEntity.getFirstNameEN(), googleLoginEntity.getLastNameEN()
                                    ,googleLoginEntity.getEmail(),googleLoginEntity.getPhoneNumber(), googleLoginEntity.getGoogleId()
                                    ,googleLoginEntity.getImageProfile());
                        }
                        else if (jObjError.get("code").equals("new_line_account")) {
                            registerLineId("","",lineLoginEntity.getFirstNameEN(),
                                    lineLoginEntity.getLineId(), lineLoginEntity.getImageProfile());
                        }
                        else if (jObjError.get("code").equals("login_failed")) {
                            Toast.makeText(context, jObjError.get("message").toString(), Toast.LENGTH_SHORT).show();
                        }
                        else if (jObjError.get("code").equals("Failed")) {
                            Toast.makeText(context, jObjError.get("message").toString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseProfile> call, Throwable t) {
                // Network-level failure. The progress bar is hidden and the throwable's message is
                // shown. Exceptions from these two calls are only printed, not thrown.
                try {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The request runs asynchronously. On Android, Retrofit delivers both callbacks on the
        // main thread, so they can touch views directly.
        AppUtils.getApiService().login(user, pass, fbId, gId, lId).enqueue(callback);

    }

    /**
     * Uploads the device push token, using the session token returned by login. After a successful
     * reply, it continues exactly as login() would have: avatar update for social logins, or
     * straight to MainActivity for password login. The loginProfile passed in already carries the
     * poll flag set by login().
     */
    private void updateGcmToken(String gcmToken, String fbId, String gId, String lId, ProfileH.Profile loginProfile, String token) {
        progressBar.setVisibility(View.VISIBLE);

        AppUtils.getApiService().updateGcmToken(token, gcmToken).enqueue(new Callback<ResponseProfileC>() {
            @Override
            public void onResponse(Call<ResponseProfileC> call, retrofit2.Response<ResponseProfileC> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    if (response.body().getCode().equals(getString(R.string.api_success))) {

                        //Store Profile
                        Log.i("Test", response.body().getData().getGcmToken());
                        // The token is written onto the profile only after the server accepts it.
                        // Then the whole profile is persisted, so the avatar updates below find it
                        // in storage.
                        loginProfile.setGcmToken(gcmToken);
                        AppUtils.setUserProfile(loginProfile, context);

                        // Same Facebook, Google, LINE order as in login(). Each avatar method does
                        // its own navigation.
                        if (fbId != null && fbId.length() > 0) {
                            updateFacebookAvatar(loginProfile);
                        } else if (gId != null && gId.length() > 0 ){
                            updateGoogleAvatar(loginProfile);
                        } else if (lId != null && lId.length() > 0 ){
                            updateLineAvatar(loginProfile);
                        } else {
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.putExtra("showPopup", "yes");
                            myPreferenceManager.setTimeDailyPopup(0);
                            myPreferenceManager.setLoginType("4");
                            startActivity(intent);
                            finish();
                        }
                    }
                    else{
                        Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        // Only the Failed code shows the server message. Other error codes are
                        // silent, and parse errors show alert_error.
                        if (jObjError.get("code").equals("Failed")) {
                            Toast.makeText(context, jObjError.get("message").toString(), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseProfileC> call, Throwable t) {
                // On network failure the user stays on this screen with the generic error.
                // Navigation happens only after a successful token upload.
                progressBar.setVisibility(View.GONE);
                try {
                    Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts Facebook login for the public_profile and email permissions, then registers the
     * result callback. The login result comes back later through onActivityResult, so the
     * callbackManager created here already exists when that result is forwarded.
     */
    private void setLoginFacebook()
    {
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));

        // Callback registration
        callbackManager = CallbackManager.Factory.create();
        // The field is reassigned on every tap, so onActivityResult always forwards to the manager
        // from the most recent attempt.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d("Success", "Login");

                        // After Facebook login succeeds, a Graph /me request fetches the fields
                        // listed in the parameters bundle below. Its callback builds fbLoginEntity
                        // and only then calls login().
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(
                                            JSONObject object,
                                            GraphResponse response) {
                                        try {
                                            fbLoginEntity = new ProfileH.Profile();
                                            // Email is optional in the Graph reply, so a missing
                                            // email becomes "" instead of throwing.
                                            if(object.has("email"))
                                                fbLoginEntity.setEmail(object.getString("email"));
                                            else
                                                fbLoginEntity.setEmail("");
                                            // getString throws JSONException when last_name,
                                            // first_name or id is missing. The catch then only
                                            // prints the trace, and login() is never called.
                                            fbLoginEntity.setLastNameEN(object.getString("last_name"));
                                            fbLoginEntity.setFirstNameEN(object.getString("first_name"));
                                            fbLoginEntity.setFacebookId(object.getString("id"));
                                            String id = object.getString("id");
                                            // The picture URL is built from the Facebook id with a
                                            // 200 by 150 size. updateFacebookAvatar builds the
                                            // same URL from the profile's Facebook id.
                                            fbLoginEntity.setImageProfile("https://graph.facebook.com/" + id + "/picture?width=200&height=150");
                                            // Only the Facebook id is passed. Google and LINE ids
                                            // are null, so login() takes the Facebook branch on
                                            // success.
                                            login("","",fbLoginEntity.getFacebookId(),null,null);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,email,first_name,last_name,picture");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(context, "Login Cancel", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        // On an authorization error, a currently held Facebook access token is
                        // logged out before the error message is shown.
                        if ((exception instanceof FacebookAuthorizationException)) {
                            if (AccessToken.getCurrentAccessToken() != null) {
                                LoginManager.getInstance().logOut();
                            }
                        }
                        Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    /**
     * Creates an account from Facebook profile data. Success is recognized by the body's message
     * matching the response_register string, not by its code. Login is then retried with the same
     * Facebook id.
     */
    private void registerFBId(String user, String pass, String firstName, String lastName, String email, String phoneNumber, String fId, String imgUrlFB)
    {
        progressBar.setVisibility(View.VISIBLE);
        Callback callback = new Callback<ResponseEditProfile>() {
            @Override
            public void onResponse(Call<ResponseEditProfile> call, retrofit2.Response<ResponseEditProfile> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    if(response.body().getMessage().equals(getString(R.string.response_register))) {
                        // Google and LINE ids are null here, so the retried login ends in the
                        // Facebook avatar branch.
                        login("", "", fId, null, null);
                    }
                    else {
                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        // Only the Failed code shows its server message. Anything unparseable
                        // shows alert_error.
                        if (jObjError.get("code").equals("Failed")) {
                            Toast.makeText(context, jObjError.get("message").toString(), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseEditProfile> call, Throwable t) {
                try {
                    Log.d(CLASS_NAME, t.getMessage());
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The third to fifth arguments carry the Facebook, Google and LINE ids, and only the
        // Facebook one is set. First and last name, phone, email and the picture URL fill the
        // later positions.
        AppUtils.getApiService().register(user, pass, fId, null, null, null, firstName, lastName, phoneNumber, email, imgUrlFB).enqueue(callback);
    }

    /**
     * Sends the whole server profile back through editProfile, with the image replaced by the
     * Facebook picture URL. Both callbacks save login type "1" and open MainActivity, so the user
     * gets in even if this update fails.
     */
    private void updateFacebookAvatar(ProfileH.Profile profile)
    {
        progressBar.setVisibility(View.VISIBLE);

        Api apiService = AppUtils.getApiService();
        // The address id is read only when an address object exists. Otherwise null is sent for
        // it.
        String sIdAddress = (profile.getAddressProfile() != null) ? profile.getAddressProfile().getId() : null;

        Callback callback = new Callback<ResponseEditProfile>() {
            @Override
            public void onResponse(Call<ResponseEditProfile> call, retrofit2.Response<ResponseEditProfile> response) {
                progressBar.setVisibility(View.GONE);

                // onResponse does not look at the reply's status or body. Any HTTP reply
                // overwrites the stored image with the same URL that was sent, and copies the poll
                // flag from the profile passed in.
                ProfileH.Profile mProfile = AppUtils.getUserProfile(context);
                mProfile.setImageProfile("https://graph.facebook.com/" + profile.getFacebookId() + "/picture?width=200&height=150");
                mProfile.setPoll(profile.isPoll());
                AppUtils.setUserProfile(mProfile, context);
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("showPopup", "yes");
                myPreferenceManager.setTimeDailyPopup(0);
                myPreferenceManager.setLoginType("1");
                startActivity(intent);
                 finish();
            }

            @Override
            public void onFailure(Call<ResponseEditProfile> call, Throwable t) {
                // On network failure the stored profile keeps the image it had from login, but
                // navigation still happens.
                progressBar.setVisibility(View.GONE);
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("showPopup", "yes");
                myPreferenceManager.setTimeDailyPopup(0);
                myPreferenceManager.setLoginType("1");
                startActivity(intent);
                finish();
            }
        };

        // The argument order must match the Api.editProfile declaration. Every field except the
        // last is passed through unchanged from the login profile.
        apiService.editProfile(profile.getToken(), profile.getId(), profile.getPrefixTH(), profile.getFirstNameTH()
                ,profile.getLastNameTH(), profile.getPrefixEN(), profile.getFirstNameEN(), profile.getLastNameEN()
                ,profile.getBirthDate(), profile.getIdWorker(), profile.getNationalityProve(), profile.getStatus()
                ,profile.getDocumentType() ,profile.getDocumentNo(), profile.getDocumentExpireDate()
                ,profile.getCurrentJob(), profile.getCurrentJobOther(), profile.getInterestedJob()
                ,profile.getInterestedJobOther(), profile.getThaiAddress(), sIdAddress, profile.getZipcode()
                ,profile.getOriginalAddress() ,profile.getPhoneNumber(), profile.getEmail(),
                "https://graph.facebook.com/" + profile.getFacebookId() + "/picture?width=200&height=150").enqueue(callback);
    }

    /**
     * Launches the LINE login screen for the PROFILE scope, using the channel id from resources.
     * Request code 999 is what onActivityResult checks to route the result to handleLineResult.
     */
    private void setLoginLine(){
        try {
            startActivityForResult(
                    LineLoginApi.getLoginIntent(
                            context,
                            getResources().getString(R.string.line_channel_id),
                            new LineAuthenticationParams.Builder()
                                    .scopes(Arrays.asList(Scope.PROFILE))
                                    .build()),
                    999);
        } catch (Exception e) {
            // A failure to build or start the LINE intent is only logged, and the screen stays as
            // it was.
            Log.e("ERROR", e.toString());
        }
    }

    /**
     * getResult(ApiException.class) throws ApiException when Google sign-in failed or was
     * cancelled. Only its status code is logged, and nothing is shown to the user.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            try {
                googleLoginEntity = new ProfileH.Profile();
                googleLoginEntity.setEmail(account.getEmail());
                googleLoginEntity.setFirstNameEN(account.getGivenName());
                googleLoginEntity.setLastNameEN(account.getFamilyName());
                googleLoginEntity.setGoogleId(account.getId());
                // An account without a photo leaves the image unset. updateGoogleAvatar then sends
                // and stores that unset value.
                if(account.getPhotoUrl() != null)
                    googleLoginEntity.setImageProfile(account.getPhotoUrl().toString());
                // The Google client is signed out as soon as the account data has been copied.
                // From then on, only the backend session from login() is used.
                mGoogleSignInClient.signOut();
                // Only the Google id is passed, with null Facebook and LINE ids, so success leads
                // to the Google avatar branch.
                login("","",null,googleLoginEntity.getGoogleId(),null);
            } catch (Exception e){
                e.printStackTrace();
            }
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Log.w("Error google sign-in: ", Integer.toString(e.getStatusCode()));
        }
    }

    /**
     * Copies the LINE display name, user id and optional picture URL into lineLoginEntity, then
     * logs in with the LINE id. Any exception while reading the profile shows its message as a
     * toast, and login() is not called.
     */
    private void handleLineResult(LineLoginResult result){
        try {
            lineLoginEntity = new ProfileH.Profile();
            lineLoginEntity.setFirstNameEN(result.getLineProfile().getDisplayName());
            lineLoginEntity.setLineId(result.getLineProfile().getUserId());
            if(result.getLineProfile().getPictureUrl() != null)
                lineLoginEntity.setImageProfile(result.getLineProfile().getPictureUrl().toString());
            // Empty strings for the Facebook and Google ids fail login()'s length checks, so only
            // the LINE id counts.
            login("","","","",result.getLineProfile().getUserId());
        }
        catch (Exception e){
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Google counterpart of registerFBId. The success test is the same message match against
     * response_register, followed by a login retry with the Google id.
     */
    private void registerGoogleId(String user, String pass, String firstName, String lastName, String email, String phoneNumber, String gId, String profileImage)
    {
        progressBar.setVisibility(View.VISIBLE);
        Callback callback = new Callback<ResponseEditProfile>() {
            @Override
            public void onResponse(Call<ResponseEditProfile> call, retrofit2.Response<ResponseEditProfile> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    if(response.body().getMessage().equals(getString(R.string.response_register))) {
                        // The empty Facebook id fails login()'s length check, so the retry takes
                        // the Google branch.
                        login("", "", "", gId, null);
                    }
                    else {
                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if (jObjError.get("code").equals("Failed")) {
                            Toast.makeText(context, jObjError.get("message").toString(), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseEditProfile> call, Throwable t) {
                try {
                    Log.d(CLASS_NAME, t.getMessage());
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Only the Google id slot of the three provider ids is filled.
        AppUtils.getApiService().register(user, pass, null, gId, null, null, firstName, lastName, phoneNumber, email, profileImage).enqueue(callback);
    }

    /**
     * LINE counterpart of registerFBId. Only the first name, LINE id and picture are known, so
     * last name, phone and email go as null.
     */
    private void registerLineId(String user, String pass, String firstName, String lId, String profileImage)
    {
        progressBar.setVisibility(View.VISIBLE);
        Callback callback = new Callback<ResponseEditProfile>() {
            @Override
            public void onResponse(Call<ResponseEditProfile> call, retrofit2.Response<ResponseEditProfile> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    if(response.body().getMessage().equals(getString(R.string.response_register))) {
                        // Empty Facebook and Google ids leave the LINE id as the only one login()
                        // acts on.
                        login("", "", "", "", lId);
                    }
                    else {
                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if (jObjError.get("code").equals("Failed")) {
                            Toast.makeText(context, jObjError.get("message").toString(), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseEditProfile> call, Throwable t) {
                try {
                    Log.d(CLASS_NAME, t.getMessage());
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        AppUtils.getApiService().register(user, pass, null, null, lId, null, firstName, null, null, null, profileImage).enqueue(callback);
    }

    /**
     * Same flow as updateFacebookAvatar, but the image comes from lineLoginEntity instead of the
     * profile passed in, and login type "3" is saved. lineLoginEntity is always set by
     * handleLineResult before any LINE login can reach this method.
     */
    private void updateLineAvatar(ProfileH.Profile profile)
    {
        progressBar.setVisibility(View.VISIBLE);

        Api apiService = AppUtils.getApiService();
        String sIdAddress = (profile.getAddressProfile() != null) ? profile.getAddressProfile().getId() : null;

        Callback callback = new Callback<ResponseEditProfile>() {
            @Override
            public void onResponse(Call<ResponseEditProfile> call, retrofit2.Response<ResponseEditProfile> response) {
                progressBar.setVisibility(View.GONE);

                ProfileH.Profile mProfile = AppUtils.getUserProfile(context);
                // The LINE picture URL may be null when the LINE profile had none. That value is
                // then stored as the image.
                mProfile.setImageProfile(lineLoginEntity.getImageProfile());
                mProfile.setPoll(profile.isPoll());
                AppUtils.setUserProfile(mProfile, context);
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("showPopup", "yes");
                myPreferenceManager.setTimeDailyPopup(0);
                myPreferenceManager.setLoginType("3");
                startActivity(intent);
                finish();

            }

            @Override
            public void onFailure(Call<ResponseEditProfile> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("showPopup", "yes");
                myPreferenceManager.setTimeDailyPopup(0);
                myPreferenceManager.setLoginType("3");
                startActivity(intent);
                finish();

            }
        };

        apiService.editProfile(profile.getToken(), profile.getId(), profile.getPrefixTH(), profile.getFirstNameTH()
                ,profile.getLastNameTH(), profile.getPrefixEN(), profile.getFirstNameEN(), profile.getLastNameEN()
                ,profile.getBirthDate(), profile.getIdWorker(), profile.getNationalityProve(), profile.getStatus()
                ,profile.getDocumentType(), profile.getDocumentNo(), profile.getDocumentExpireDate()
                ,profile.getCurrentJob(), profile.getCurrentJobOther(), profile.getInterestedJob()
                ,profile.getInterestedJobOther(), profile.getThaiAddress(), sIdAddress, profile.getZipcode()
                ,profile.getOriginalAddress() ,profile.getPhoneNumber(), profile.getEmail(),
                lineLoginEntity.getImageProfile()).enqueue(callback);
    }

    /**
     * Same flow as updateFacebookAvatar, with the image taken from googleLoginEntity and login
     * type "2" saved. Both callbacks open MainActivity, whatever the outcome of the edit.
     */
    private void updateGoogleAvatar(ProfileH.Profile profile)
    {
        progressBar.setVisibility(View.VISIBLE);

        Api apiService = AppUtils.getApiService();
        String sIdAddress = (profile.getAddressProfile() != null) ? profile.getAddressProfile().getId() : null;

        Callback callback = new Callback<ResponseEditProfile>() {
            @Override
            public void onResponse(Call<ResponseEditProfile> call, retrofit2.Response<ResponseEditProfile> response) {
                progressBar.setVisibility(View.GONE);

                ProfileH.Profile mProfile = AppUtils.getUserProfile(context);
                mProfile.setImageProfile(googleLoginEntity.getImageProfile());
                mProfile.setPoll(profile.isPoll());
                AppUtils.setUserProfile(mProfile, context);
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("showPopup", "yes");
                myPreferenceManager.setTimeDailyPopup(0);
                myPreferenceManager.setLoginType("2");
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(Call<ResponseEditProfile> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("showPopup", "yes");
                myPreferenceManager.setLoginType("2");
                myPreferenceManager.setTimeDailyPopup(0);
                startActivity(intent);
                finish();
            }
        };

        apiService.editProfile(profile.getToken(), profile.getId(), profile.getPrefixTH(), profile.getFirstNameTH()
                ,profile.getLastNameTH(), profile.getPrefixEN(), profile.getFirstNameEN(), profile.getLastNameEN()
                ,profile.getBirthDate(), profile.getIdWorker(), profile.getNationalityProve(), profile.getStatus()
                ,profile.getDocumentType(), profile.getDocumentNo(), profile.getDocumentExpireDate()
                ,profile.getCurrentJob(), profile.getCurrentJobOther(), profile.getInterestedJob()
                ,profile.getInterestedJobOther(), profile.getThaiAddress(), sIdAddress, profile.getZipcode()
                ,profile.getOriginalAddress() ,profile.getPhoneNumber(), profile.getEmail(),
                googleLoginEntity.getImageProfile()).enqueue(callback);
    }

    /**
     * Toggles password visibility. A null transformation shows the text as typed, and a new
     * PasswordTransformationMethod masks it again. isShowPass tracks which state is active.
     */
    @OnClick(R.id.btn_room)
    public void showHidePassword()
    {
        if (isShowPass)
        {
            txt_password.setTransformationMethod(new PasswordTransformationMethod());
            isShowPass = false;
        }
        else
        {
            txt_password.setTransformationMethod(null);
            isShowPass = true;
        }
    }

    /*
        Click Event
     */

    @OnClick(R.id.btn_login)
    public void loginClick()
    {
        // Either field empty shows alert_req, and no request is sent. Text is not trimmed, so a
        // field holding only spaces passes this check.
        if(txt_password.getText().length() == 0 || txt_user.getText().length() == 0 )
        {
            Toast.makeText(context, getString(R.string.alert_req), Toast.LENGTH_SHORT).show();
        }
        else
            login(txt_user.getText().toString(), txt_password.getText().toString(), null, null, null);
    }

    @OnClick(R.id.btn_register)
    public void gotoRegister()
    {
        // Registration opens on top of this screen, which is not finished, so back returns here.
        startActivity(new Intent(context, RegisterActivity.class));
    }

    @OnClick(R.id.loginButton)
    public void loginFacebook()
    {
        // Each tap starts a new Facebook login and a new callback manager.
        setLoginFacebook();
    }

    @OnClick(R.id.sign_in_button)
    public void loginGoogle(){
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // Request code 9000 is what onActivityResult checks to route the result to
        // handleSignInResult.
        startActivityForResult(signInIntent, 9000);
    }

    @OnClick(R.id.lineButton)
    public void loginLine(){
        setLoginLine();
    }

    @OnClick(R.id.btn_forgotpass)
    public void forgotPass()
    {
        startActivity(new Intent(context, ForgotpassActivity.class));
    }

     /**
      * Asks the server, using the guest token from resources, for the current Android version
      * code. It compares that code with the installed package's versionCode. Example: a server
      * code of 12 against an installed 10 enters the inner branch, while 10 against 10 does not.
      */
     private void checkUpdateApp(){
        Callback callback = new Callback<ResponseUpdateApp>() {
            @Override
            public void onResponse(Call<ResponseUpdateApp> call, retrofit2.Response<ResponseUpdateApp> response) {
                // Set on any reply, even a non-success one, so onResume will not ask again.
                isCheckUpdate = true;
                if (response.body() != null) {
                    if (response.body().getCode().equals(getString(R.string.api_success))) {
                        try {
                            int currentVersion = context.getPackageManager()
                                    .getPackageInfo(getPackageName(), 0).versionCode;
                            if(response.body().getData().getVersionAndroid().getVersionCode() > currentVersion){
                                if(!LoginActivity.this.isFinishing() && !LoginActivity.this.isDestroyed()) {
                                    // No update prompt is shown for a newer version.
                                }

                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseUpdateApp> call, Throwable t) {
                // A network failure also counts as checked. The check is not retried on later
                // resumes.
                isCheckUpdate = true;
                try {
                    Log.d(CLASS_NAME, t.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        AppUtils.getApiService().getDataUpdate(getResources().getString(R.string.token_guest)).enqueue(callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check starts on every resume until the first reply or failure sets isCheckUpdate. If
        // the activity resumes again before that, another request is sent.
        if(!isCheckUpdate) {
            checkUpdateApp();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Google results arrive with 9000 and LINE results with 999. Every other request code,
        // including the Facebook login result, goes to the Facebook callback manager.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9000) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else if (requestCode == 999){
            LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);

            // SUCCESS continues to the backend login, and CANCEL shows a short notice. Any other
            // response code shows the SDK's error data as text.
            switch (result.getResponseCode()) {
                case SUCCESS:
                    // Login successful
                    result.getLineCredential().getAccessToken().getTokenString();
                    handleLineResult(result);
                    break;
                case CANCEL:
                    Toast.makeText(context, "LINE Login Canceled by user.", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(context, result.getErrorData().toString(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // callbackManager is null until the Facebook button has been tapped. Results that
            // arrive before that are dropped.
            if(callbackManager != null)
                callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
