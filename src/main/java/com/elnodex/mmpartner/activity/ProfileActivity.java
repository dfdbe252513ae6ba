/*
 * Fills the header from the stored profile on each resume and opens other screens from its menu
 * buttons. onCreate binds the views, pads the root below the transparent status bar and creates
 * the preference manager that logout uses. onResume reads the profile and, when one is stored,
 * setProfile writes the name, email and picture. Each button starts its screen and leaves this one
 * on the stack, except logout. Logout clears the stored profile, opens login and finishes this
 * activity along with those below it that share its affinity.
 */
package com.elnodex.mmpartner.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.squareup.picasso.Picasso;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.manager.MyPreferenceManager;
import com.elnodex.mmpartner.model.ProfileH;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.LimitSizeTransformation;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

/**
 * Profile hub opened from home's setting tile: shows who is signed in and leads to edit profile,
 * payment history, language, VIP, and log out.
 */
public class ProfileActivity extends BaseBusActivity {

    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.img_profile)
    ImageView img_profile;
    @BindView(R.id.txt_name)
    MyNoHLTextView txt_name;
    @BindView(R.id.txt_email)
    MyNoHLTextView txt_email;

    Activity activity;
    Context context;
    ProfileH.Profile profile;
    MyPreferenceManager myPreferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        activity = this;
        context = this;

        // The status bar is made transparent, so the top padding keeps the content below it.
        rootLayout.setPadding(0, AppUtils.getStatusBarHeight(activity), 0, 0);
        StatusBarUtil.setTransparent(activity);

        myPreferenceManager = new MyPreferenceManager(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a change saved in edit profile or VIP shows on return.
        profile = AppUtils.getUserProfile(context);
        // With no stored profile the views keep their layout defaults.
        if (profile != null) {
            setProfile();
        }
    }

    private void setProfile() {
        // Missing names become empty, and trim drops the extra space. For example, first name
        // "Ann" with a null last name gives "Ann".
        String firstName = profile.getFirstNameEN() != null ? profile.getFirstNameEN() : "";
        String lastName = profile.getLastNameEN() != null ? profile.getLastNameEN() : "";
        txt_name.setText((firstName + " " + lastName).trim());
        AppUtils.setTextNull(txt_email, profile.getEmail());

        // Social accounts store a full picture address; other accounts store a server path.
        if (profile.getImageProfile() != null && !profile.getImageProfile().isEmpty()) {
            if ((profile.getGoogleId() != null && !profile.getGoogleId().isEmpty())
                    || (profile.getFacebookId() != null && !profile.getFacebookId().isEmpty())
                    || (profile.getLineId() != null && !profile.getLineId().isEmpty())) {
                // Both branches use the same load chain; only the source differs, either the
                // stored value itself or the address AppUtils builds from it. The placeholder
                // shows until the load finishes.
                Picasso.with(context).load(profile.getImageProfile()).transform(new LimitSizeTransformation(450, 450)).placeholder(R.mipmap.profiledefualt).into(img_profile);
            } else {
                Picasso.with(context).load(AppUtils.getDownloadUrl(profile.getImageProfile(), context)).transform(new LimitSizeTransformation(450, 450)).placeholder(R.mipmap.profiledefualt).into(img_profile);
            }
        } else {
            // A null or empty image value shows the default picture without any network load.
            img_profile.setImageResource(R.mipmap.profiledefualt);
        }
    }

    @OnClick(R.id.btn_edit_profile)
    public void gotoEditProfile() {
        Intent i = new Intent(context, EditProfileActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.btn_payment)
    public void gotoPaymentHistory() {
        Intent i = new Intent(context, PaymentHistoryActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.btn_language)
    public void gotoChangeLanguage() {
        // Not from the splash: back stays free and a choice restarts home.
        Intent i = new Intent(context, ChangeLanguage.class);
        i.putExtra("fromSplash", false);
        startActivity(i);
    }

    @OnClick(R.id.btn_vip)
    public void gotoVip() {
        Intent i = new Intent(context, VIPActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.btn_logout)
    public void logout() {
        // "0" is the stored value for no profile, as SplashActivity reads it.
        myPreferenceManager.setUserProfile("0");
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("skipLogin", false);
        startActivity(intent);
        // Finishing the affinity group keeps back from returning to screens opened while signed
        // in.
        finishAffinity();
    }
}
