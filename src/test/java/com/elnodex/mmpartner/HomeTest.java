/*
 * Checks MainActivity's home screen. The checks cover its banner and ad pagers, the count and VIP
 * labels, the banner popup, the quit dialog, the update prompt, the member-only tiles, the renew
 * popup, routing from notification extras, and the daily home popup in PopupHomeActivity. Where
 * needed, each test first edits the server store's seed or tables. It then signs in as a plain
 * user or a member, starts MainActivity, taps views and reads the next started intent. The tile
 * test pairs each entry of TILES with the screen at the same index in SCREENS, and uses
 * MEMBER_ONLY to split the open tiles from the member-only ones.
 */
package com.elnodex.mmpartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.elnodex.mmpartner.activity.AddComplainActivity;
import com.elnodex.mmpartner.activity.BookActivity;
import com.elnodex.mmpartner.activity.ComplainStatusActivity;
import com.elnodex.mmpartner.activity.EntertainmentActivity;
import com.elnodex.mmpartner.activity.EventActivity;
import com.elnodex.mmpartner.activity.JobActivity;
import com.elnodex.mmpartner.activity.LuckyDrawActivity;
import com.elnodex.mmpartner.activity.MainActivity;
import com.elnodex.mmpartner.activity.NewsActivity;
import com.elnodex.mmpartner.activity.NotificationActivity;
import com.elnodex.mmpartner.activity.PollActivity;
import com.elnodex.mmpartner.activity.PopupHomeActivity;
import com.elnodex.mmpartner.activity.PrivilegeActivity;
import com.elnodex.mmpartner.activity.ProfileActivity;
import com.elnodex.mmpartner.activity.SOSActivity;
import com.elnodex.mmpartner.activity.VIPActivity;
import com.elnodex.mmpartner.activity.description.NewsDescriptionActivity;
import com.elnodex.mmpartner.manager.MyPreferenceManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HomeTest extends AppTestCase {

    /**
     * TILES and SCREENS are parallel arrays of 14 entries each; the tile at index i must start
     * SCREENS[i].
     */
    private static final int[] TILES = {R.id.btn_news, R.id.btn_ent, R.id.btn_calendar, R.id.btn_noti,
            R.id.btn_member, R.id.btn_profile, R.id.btn_sos, R.id.btn_privilege, R.id.btn_job,
            R.id.btn_knowledge, R.id.btn_lucky, R.id.btn_poll, R.id.btn_complain, R.id.btn_status};
    /**
     * With MEMBER_ONLY at 6, the news, entertainment, calendar, notification, member and profile
     * tiles open for anyone, and the tiles from SOS through status need membership.
     */
    private static final Class<?>[] SCREENS = {NewsActivity.class, EntertainmentActivity.class, EventActivity.class,
            NotificationActivity.class, VIPActivity.class, ProfileActivity.class, SOSActivity.class,
            PrivilegeActivity.class, JobActivity.class, BookActivity.class, LuckyDrawActivity.class,
            PollActivity.class, AddComplainActivity.class, ComplainStatusActivity.class};
    /** The tiles before this index open for everyone. */
    private static final int MEMBER_ONLY = 6;

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(Activity activity, int id) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void homeShowsBannersCountFreeAndStatisticThenBannerPopupAndQuit() throws Exception {
        signIn("user1", "password1");
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));

        assertEquals("Version 1.0", text(main, R.id.txt_version));
        ViewPager banner = main.findViewById(R.id.banner);
        // The banner pager and the ad1 pager each hold two pages.
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.ad1)).getAdapter().getCount());
        // a pull to refresh sets both pagers again
        main.onRefresh();
        run(1);
        // After the refresh, the indicator has one child per banner page.
        assertEquals(2, ((android.view.ViewGroup) main.findViewById(R.id.indicator)).getChildCount());
        assertEquals("4", text(main, R.id.txt_count));
        // A plain signed-in user sees "VIP : Free" in place of a count of days.
        assertEquals("VIP : Free", text(main, R.id.txt_day_left));
        // The store must hold a statistic mark for today, "stat:1:" followed by the date in
        // yyyy-MM-dd form.
        assertTrue(server.getStore().marks.contains("stat:1:" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        // the server's version equals the app's: no update prompt
        assertNull(ShadowDialog.getLatestDialog());

        assertEquals(0, banner.getCurrentItem());
        // The banner starts on page 0 and has turned to page 1 by itself after run(4).
        run(4);
        assertEquals(1, banner.getCurrentItem());

        // banner1, first in the seed, is a popup banner
        banner.setCurrentItem(0);
        // The tap on the popup banner opens the in-screen popup, not another activity.
        click(banner.getChildAt(0).findViewById(R.id.image_view));
        assertTrue(shown(main, R.id.llpopup));
        assertEquals("Become a member", text(main, R.id.txt_popup_title));
        click(main.findViewById(R.id.btn_readmore));
        // Read more starts a view of the banner's link.
        assertEquals("https://example.com/member", nextStarted().getDataString());
        click(main.findViewById(R.id.btn_popup_close));
        assertFalse(shown(main, R.id.llpopup));

        main.onBackPressed();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        // The quit dialog's positive button finishes the activity.
        click(((AlertDialog) quit).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(main.isFinishing());
    }

    @Test
    public void anAdWithoutALinkOpensNothing() throws Exception {
        // Each banner row loses its link and is marked as not a popup, so an ad tap has nothing to
        // open.
        for (JsonObject ad : server.getStore().table("banner")) {
            ad.remove("url");
            ad.addProperty("popUp", false);
        }
        signIn("user1", "password1");
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        // Drains the intents started while the screen loaded, so the null check after the tap sees
        // only what the tap started.
        while (nextStarted() != null) {
        }
        click(((ViewPager) main.findViewById(R.id.ad1)).getChildAt(0).findViewById(R.id.image_view));
        assertNull(nextStarted());
    }

    @Test
    public void memberOnlyTilesShowThePopupToNonMembersAndOpenForMembers() throws Exception {
        signIn("user1", "password1");
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        for (int i = 0; i < TILES.length; i++) {
            click(main.findViewById(TILES[i]));
            Intent next = nextStarted();
            // Below MEMBER_ONLY a tile starts its screen; from MEMBER_ONLY on, a plain user gets
            // no intent and the member popup instead, which is closed before the next tile.
            if (i < MEMBER_ONLY) {
                assertEquals(SCREENS[i].getName(), next.getComponent().getClassName());
            } else {
                assertNull(next);
                assertTrue(shown(main, R.id.llpopup_mem));
                click(main.findViewById(R.id.btn_popupmem_close));
                assertFalse(shown(main, R.id.llpopup_mem));
            }
        }
        // img_ex03 shows for the plain user and is hidden once the user is signed in as a member.
        assertTrue(shown(main, R.id.img_ex03));

        signInMember("user1", "password1");
        main = start(MainActivity.class, new Intent(app, MainActivity.class));
        // A fresh member has 29 days left and sees no renew popup.
        assertEquals("VIP : 29", text(main, R.id.txt_day_left));
        assertFalse(shown(main, R.id.img_ex03));
        assertFalse(shown(main, R.id.llpopup_renew));
        for (int i = 0; i < TILES.length; i++) {
            click(main.findViewById(TILES[i]));
            assertEquals(SCREENS[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void renewPopupAtSevenDaysOrFewer() throws Exception {
        signInMember("user1", "password1");
        JsonObject user = server.getStore().first("users", "userName", "user1");
        // Expiry is set to seven days plus one minute ahead, 7 × 24 × 3600 × 1000 = 604,800,000 ms
        // plus 60,000 ms, so the label reads 7 days; signIn runs again so the app picks up the new
        // date.
        user.addProperty("vipExpireDate", String.valueOf(System.currentTimeMillis() + 7L * 24 * 3600 * 1000 + 60000));
        signIn("user1", "password1");
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        assertEquals("VIP : 7", text(main, R.id.txt_day_left));
        assertTrue(shown(main, R.id.llpopup_renew));
        click(main.findViewById(R.id.btn_renew));
        assertEquals(VIPActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main.findViewById(R.id.btn_popuprenew_close));
        assertFalse(shown(main, R.id.llpopup_renew));
    }

    @Test
    public void updatePromptWhenTheServersVersionIsGreater() throws Exception {
        // A versionCode of 2 in the seed makes the server's version greater than the app's.
        server.getStore().seed.getAsJsonObject("versionAndroid").addProperty("versionCode", 2);
        signIn("user1", "password1");
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // This prompt is a platform AlertDialog, while the quit dialog is the support one, so the
        // casts differ; its positive button starts a link ending in the app's package id.
        click(((android.app.AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(nextStarted().getDataString().endsWith("id=" + main.getPackageName()));
    }

    @Test
    public void notificationExtraOpensItsContent() throws Exception {
        signIn("user1", "password1");
        // The contentType and id extras send MainActivity straight to the news detail for news1.
        start(MainActivity.class, new Intent(app, MainActivity.class).putExtra("contentType", "news").putExtra("id", "news1"));
        Intent next = nextStarted();
        assertEquals(NewsDescriptionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("news1", next.getStringExtra("id"));
    }

    @Test
    public void homePopupOnANewDayThenOnlyWhileThePreferenceAsks() throws Exception {
        signIn("user1", "password1");
        Intent withPopup = new Intent(app, MainActivity.class).putExtra("showPopup", "yes");
        start(MainActivity.class, withPopup);
        assertEquals(PopupHomeActivity.class.getName(), nextStarted().getComponent().getClassName());

        PopupHomeActivity popup = start(PopupHomeActivity.class, new Intent(app, PopupHomeActivity.class));
        assertEquals("Welcome", text(popup, R.id.txt_title));
        // Ticking llcheck and then pressing btn_main finishes the popup, stores today's day of
        // year as the open day and turns showPopupMain off.
        click(popup.findViewById(R.id.llcheck));
        click(popup.findViewById(R.id.btn_main));
        assertTrue(popup.isFinishing());
        MyPreferenceManager preferences = new MyPreferenceManager(app);
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), preferences.getDayOpen());
        assertFalse(preferences.getShowPopupMain());

        // the same day, "do not show again" ticked: no popup
        start(MainActivity.class, withPopup);
        assertNull(nextStarted());
        // the same day, the preference asks for it
        preferences.setShowPopupMain(true);
        start(MainActivity.class, withPopup);
        assertEquals(PopupHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // the next popup of the rotation
        popup = start(PopupHomeActivity.class, new Intent(app, PopupHomeActivity.class));
        assertEquals("Become a member", text(popup, R.id.txt_title));
    }
}
