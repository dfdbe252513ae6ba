package com.elnodex.mmpartner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.elnodex.mmpartner.activity.BaseBusActivity;
import com.elnodex.mmpartner.manager.MyPreferenceManager;
import com.elnodex.mmpartner.model.ProfileH;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.otto.Bus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/**
 * Shared by the tests: the stub server in-process with the shipped seed, the main looper run while
 * the server's answers arrive, and a user signed in the way LoginActivity stores one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, new File("stubs/server/seed.json"));
        System.setProperty("mmpartner.server", server.getUrl());
        app = RuntimeEnvironment.getApplication();
        // ButterKnife's click debounce is static and outlives the activities of an earlier test.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // So is the Otto bus: screens left resumed by an earlier test stay subscribed to it.
        Field handlers = Bus.class.getDeclaredField("handlersByType");
        handlers.setAccessible(true);
        ((Map<?, ?>) handlers.get(BaseBusActivity.getBus())).clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper for the given seconds of app time, giving the requests real time too. */
    protected void run(double seconds) throws InterruptedException {
        for (int step = 0; step < seconds * 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Clicks the view, then lets the app answer. */
    protected void click(View view) throws InterruptedException {
        view.performClick();
        run(1);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        run(1);
        return activity;
    }

    /** Opens the detail screen of that id, then closes it as leaving it does: its banner rotation posts nothing more. */
    protected void assertBannerStopsWhenClosed(Class<? extends Activity> type, String id) throws Exception {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, new Intent(app, type).putExtra("id", id)).setup();
        run(1);
        Field field = type.getDeclaredField("handlerAd1");
        field.setAccessible(true);
        Handler rotation = (Handler) field.get(screen.get());
        assertTrue(rotation.hasMessages(0));
        screen.pause().stop().destroy();
        assertFalse(rotation.hasMessages(0));
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Adds the server's recommended tab ("แนะนำ") to the categories of that content type. */
    protected void addRecommendedCategory(String type) {
        JsonObject recommended = new JsonObject();
        recommended.addProperty("categoryCode", "R");
        recommended.addProperty("categoryName", "แนะนำ");
        server.getStore().seed.getAsJsonObject("categories").getAsJsonArray(type).add(recommended);
    }

    /** Logs in through the app's Api and stores the profile as the login screen does. */
    protected ProfileH.Profile signIn(String userName, String password) throws Exception {
        ProfileH.Profile profile = AppUtils.getApiService().login(userName, password, null, null, null)
                .execute().body().getData().getProfile();
        AppUtils.setUserProfile(profile, app);
        new MyPreferenceManager(app).setLanguageChoose(true);
        return profile;
    }

    /** The test's own call: makes the user a member on the server (read group "2", VIP for 30 days), then signs in. */
    protected ProfileH.Profile signInMember(String userName, String password) throws Exception {
        JsonObject user = server.getStore().first("users", "userName", userName);
        JsonArray groups = new JsonArray();
        groups.add("1");
        groups.add("2");
        user.add("readGroups", groups);
        user.addProperty("vipExpireDate", String.valueOf(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
        return signIn(userName, password);
    }
}
