/*
 * Robolectric tests of the account flows: the screen the splash chooses, the language choice,
 * login and its refusals, where passwords travel, Line sign-in, registration behind the policy
 * checkbox, forgot password and an expired membership. Outcomes are read from three places:
 * intents taken with nextStarted, the latest toast, and rows in the server's store. Several tests
 * change the store or the preferences before the first screen starts, because the splash picks its
 * route from them.
 */
package com.elnodex.mmpartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elnodex.mmpartner.activity.ChangeLanguage;
import com.elnodex.mmpartner.activity.ForgotpassActivity;
import com.elnodex.mmpartner.activity.LoginActivity;
import com.elnodex.mmpartner.activity.MainActivity;
import com.elnodex.mmpartner.activity.PaymentHistoryActivity;
import com.elnodex.mmpartner.activity.PolicyActivity;
import com.elnodex.mmpartner.activity.RegisterActivity;
import com.elnodex.mmpartner.activity.SplashActivity;
import com.elnodex.mmpartner.activity.SplashAdsActivity;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.manager.MyPreferenceManager;
import com.elnodex.mmpartner.util.AppUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import retrofit2.Call;

public class AccountTest extends AppTestCase {

    /**
     * Starts the splash with the given intent, lets run(2) pass, then returns the first intent it
     * started, which is the screen it chose.
     */
    private Intent splashGoesTo(Intent launch) throws InterruptedException {
        start(SplashActivity.class, launch);
        run(2);
        return nextStarted();
    }

    /**
     * The view must be an EditText, or the cast throws.
     */
    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void firstRunShowsTheEnabledAdThenTheLanguageChoiceThenLogin() throws Exception {
        // The store's splash table has an enabled ad and no language has been chosen yet, so the
        // ad screen comes first.
        Intent ads = splashGoesTo(new Intent());
        assertEquals(SplashAdsActivity.class.getName(), ads.getComponent().getClassName());

        start(SplashAdsActivity.class, ads);
        run(4);
        Intent language = nextStarted();
        assertEquals(ChangeLanguage.class.getName(), language.getComponent().getClassName());

        ChangeLanguage choose = start(ChangeLanguage.class, language);
        // Back does not close the chooser; a language must be picked.
        choose.onBackPressed();
        assertFalse(choose.isFinishing());
        click(choose.findViewById(R.id.btn_th));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // One tap saves both the chosen flag and the language code.
        assertTrue(new MyPreferenceManager(app).isLanguageChoosed());
        assertEquals("th", AppUtils.getLanguage(app));
    }

    @Test
    public void withoutAnEnabledAdTheSplashGoesToLoginOrHomeWithTheNotificationExtras() throws Exception {
        // Disabling every splash row removes the ad step, and the saved flag skips the chooser.
        for (JsonObject ad : server.getStore().table("splash")) {
            ad.addProperty("enable", false);
        }
        new MyPreferenceManager(app).setLanguageChoose(true);
        assertEquals(LoginActivity.class.getName(), splashGoesTo(new Intent()).getComponent().getClassName());

        signIn("user1", "password1");
        // The notification extras pass through the splash unchanged to the home screen.
        Intent home = splashGoesTo(new Intent().putExtra("contentType", "news").putExtra("id", "n1"));
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("news", home.getStringExtra("contentType"));
        assertEquals("n1", home.getStringExtra("id"));
    }

    @Test
    public void anotherIntentWhileTheSplashWaitsOpensTheNextScreenOnce() throws Exception {
        new MyPreferenceManager(app).setLanguageChoose(true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup();
        // A second intent arrives during the wait; exactly one next screen must start, as the null
        // on the following check shows.
        splash.newIntent(new Intent());
        run(3);
        assertNotNull(nextStarted());
        assertNull(nextStarted());
    }

    @Test
    public void logInWithThePasswordAndRefuseAWrongOrEmptyOne() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // Empty fields give the alert_req toast and no request.
        click(login.findViewById(R.id.btn_login));
        assertEquals(app.getString(R.string.alert_req), ShadowToast.getTextOfLatestToast());

        type(login, R.id.txt_user, "user1");
        type(login, R.id.txt_password, "wrong");
        click(login.findViewById(R.id.btn_login));
        // The server's refusal text is shown as the toast; no screen opens and the user stays a
        // guest.
        assertEquals("Wrong username or password.", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertTrue(AppUtils.isGuest(app));

        type(login, R.id.txt_password, "password1");
        click(login.findViewById(R.id.btn_login));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("1", AppUtils.getUserProfile(app).getId());
    }

    @Test
    public void passwordsGoInTheRequestBodyNotItsAddress() {
        // The calls are only built, never run; call.request() gives the request they would send.
        Api api = AppUtils.getApiService();
        for (Call<?> call : Arrays.asList(api.login("user1", "password1", null, null, null),
                api.register("user9", "password9", null, null, null, null, null, null, null, null, null),
                api.editPassword("token", "password1", "newpass12", "newpass12"))) {
            // A request without a query yields null, which String.valueOf makes "null";
            // lowercasing also catches "Password" in a parameter name.
            assertFalse(String.valueOf(call.request().url().query()).toLowerCase().contains("pass"));
        }
    }

    @Test
    public void aNewLineAccountIsRegisteredThenLoggedIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.btn_line));
        Intent lineSignIn = nextStarted();
        // These extras stand for a successful Line login returning user U42.
        Intent result = new Intent().putExtra("response_code", "SUCCESS").putExtra("user_id", "U42")
                .putExtra("display_name", "Line User").putExtra("access_token", "at");
        shadowOf(login).receiveResult(lineSignIn, Activity.RESULT_OK, result);
        run(3);

        // A user with lineId U42 now exists, so the account was registered before login.
        assertNotNull(server.getStore().first("users", "lineId", "U42"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("U42", AppUtils.getUserProfile(app).getLineId());
    }

    @Test
    public void registerAfterAgreeingToThePolicyLandsOnHome() throws Exception {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        click(register.findViewById(R.id.btn_term));
        assertEquals(PolicyActivity.class.getName(), nextStarted().getComponent().getClassName());

        type(register, R.id.txt_username, "newbie");
        type(register, R.id.txt_pass, "secret12");
        type(register, R.id.txt_confirm_pass, "secret12");
        type(register, R.id.txt_firstname, "Ko");
        type(register, R.id.txt_lastname, "Aye");
        type(register, R.id.txt_email, "newbie@example.com");
        click(register.findViewById(R.id.btn_register));
        // Without agreeing, registering only shows alert_agree, and the store still has no such
        // user.
        assertEquals(app.getString(R.string.alert_agree), ShadowToast.getTextOfLatestToast());
        assertNull(server.getStore().first("users", "userName", "newbie"));

        click(register.findViewById(R.id.btn_agree));
        click(register.findViewById(R.id.btn_register));
        run(2);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        JsonObject user = server.getStore().first("users", "userName", "newbie");
        // The check looks for the string element "2" in the JSON text of the new user's groups.
        assertFalse(user.getAsJsonArray("readGroups").toString().contains("\"2\""));
        assertNotEquals("0", new MyPreferenceManager(app).getUserProfile());
    }

    @Test
    public void forgotPasswordAnswersAKnownAndAnUnknownEmail() throws Exception {
        ForgotpassActivity forgot = start(ForgotpassActivity.class, new Intent());
        type(forgot, R.id.txt_forgot_pass, "user1@example.com");
        click(forgot.findViewById(R.id.btn_send));
        String answer = ((TextView) forgot.findViewById(R.id.txt_dia_message)).getText().toString();
        assertTrue(answer, answer.contains("user1@example.com"));

        type(forgot, R.id.txt_forgot_pass, "nobody@example.com");
        click(forgot.findViewById(R.id.btn_send));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anExpiredMembershipEndsTheSession() throws Exception {
        signInMember("user1", "password1");
        JsonObject user = server.getStore().first("users", "userName", "user1");
        // The expiry is set one second in the past, written as a millisecond string.
        user.addProperty("vipExpireDate", String.valueOf(System.currentTimeMillis() - 1000));

        start(PaymentHistoryActivity.class, new Intent());
        run(1);
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // CLEAR_TASK drops every screen under login, and the user is signed out to guest.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(app.getString(R.string.vip_expire), ShadowToast.getTextOfLatestToast());
        assertTrue(AppUtils.isGuest(app));
    }
}
