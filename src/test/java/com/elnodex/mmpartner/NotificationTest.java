/*
 * Robolectric tests of the notification list, its edit mode, its detail screen and the home badge,
 * which the tests expect to count unread notifications. Tests act through the list's buttons, tabs
 * and dialogs, then check the titles, the unread dots and homeCount. homeCount opens a fresh home
 * screen and reads its badge. Some steps change the server store or stop the server first, and
 * several checks open a new screen to show that a change is kept on the server.
 */
package com.elnodex.mmpartner;

import static com.elnodex.mmpartner.EventTest.titles;
import static com.elnodex.mmpartner.EventTest.views;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.elnodex.mmpartner.activity.MainActivity;
import com.elnodex.mmpartner.activity.NotificationActivity;
import com.elnodex.mmpartner.activity.SplashActivity;
import com.elnodex.mmpartner.activity.SplashAdsActivity;
import com.elnodex.mmpartner.activity.description.EventDescriptionActivity;
import com.elnodex.mmpartner.activity.description.NotificationDescriptionActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A tall screen, so every row of a list is laid out. */
@Config(qualifiers = "h1200dp")
public class NotificationTest extends AppTestCase {

    /** The badge of a freshly opened home screen; null when hidden. */
    private String homeCount() throws InterruptedException {
        // A new MainActivity is started on each call and its badge is read after run(2); isShown
        // is false when the view or a parent is hidden, and that case returns null rather than a
        // number.
        TextView count = start(MainActivity.class, null).findViewById(R.id.txt_count);
        run(2);
        return count.isShown() ? count.getText().toString() : null;
    }

    @Test
    public void listsTheUsersNotificationsByCategoryAndOpensOne() throws Exception {
        signIn("user1", "password1");
        NotificationActivity activity = start(NotificationActivity.class, null);
        View list = activity.findViewById(R.id.container);
        // neither user2's own nor the members' one
        assertEquals(asList("Your complaint was answered", "New minimum wage announced", "Welcome to MM Partner",
                "Free health check this weekend"), titles(list));
        ((TabLayout) activity.findViewById(R.id.tab_promotion)).getTabAt(2).select();
        // After the third tab is chosen and run(1) called, the same list holds two of the four.
        run(1);
        assertEquals(asList("Your complaint was answered", "Welcome to MM Partner"), titles(list));

        // The first btn_desc in the container belongs to the top row, so the detail shows the top
        // title.
        click(list.findViewById(R.id.btn_desc));
        Intent intent = nextStarted();
        assertEquals(NotificationDescriptionActivity.class.getName(), intent.getComponent().getClassName());
        NotificationDescriptionActivity detail = start(NotificationDescriptionActivity.class, intent);
        assertEquals("Your complaint was answered", ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
        // The four listed notifications all start unread, so after one detail was opened the badge
        // shows 3.
        assertEquals("3", homeCount());
    }

    @Test
    public void theBannersStopOnceLeftAndEditWithoutTheTabsDoesNothing() throws Exception {
        signIn("user1", "password1");
        // With the added banner the ad pager is expected to hold two pages.
        server.getStore().add("banner", EntertainmentTest.banner(10));
        ActivityController<NotificationActivity> screen = Robolectric.buildActivity(NotificationActivity.class).setup();
        run(1);
        ViewPager ads = screen.get().findViewById(R.id.ad1);
        assertEquals(2, ads.getAdapter().getCount());
        // After pause, stop and destroy, the shown page is recorded; five one-step runs must leave
        // it unchanged, which fails if the banner still turns the pager once its screen is gone.
        screen.pause().stop().destroy();
        int shown = ads.getCurrentItem();
        for (int second = 0; second < 5; second++) {
            run(1);
            assertEquals(shown, ads.getCurrentItem());
        }

        // the tabs cannot be loaded
        server.stop();
        // Edit is tapped on a screen that could not load; the label staying noti_edit shows that
        // edit mode did not start.
        NotificationActivity offline = start(NotificationActivity.class, null);
        TextView edit = offline.findViewById(R.id.btn_edit);
        click(edit);
        assertEquals(app.getString(R.string.noti_edit), edit.getText().toString());
    }

    @Test
    public void editModeDeletesAndReadsTheChosenOnes() throws Exception {
        signIn("user1", "password1");
        NotificationActivity activity = start(NotificationActivity.class, null);
        View list = activity.findViewById(R.id.container);
        click(activity.findViewById(R.id.btn_edit));
        // Checks at positions 0 and 3 pick the first and last of the four rows; confirming with
        // the dialog's positive button deletes both and leaves the middle two.
        click(views(list, R.id.img_check).get(0));
        click(views(list, R.id.img_check).get(3));
        click(activity.findViewById(R.id.btn_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(1);
        assertEquals(asList("New minimum wage announced", "Welcome to MM Partner"), titles(list));

        // Position 1 is now the second of the two rows left; marking it read leaves one dot and a
        // badge of 1.
        click(views(list, R.id.img_check).get(1));
        click(activity.findViewById(R.id.btn_read));
        assertEquals(1, views(list, R.id.dot).size());
        assertEquals("1", homeCount());
        // the server keeps it: a new list shows the same
        assertEquals(asList("New minimum wage announced", "Welcome to MM Partner"),
                titles(start(NotificationActivity.class, null).findViewById(R.id.container)));
    }

    @Test
    public void readAllThenDeleteAllEmptyTheListAndTheHomeCount() throws Exception {
        signIn("user1", "password1");
        NotificationActivity activity = start(NotificationActivity.class, null);
        View list = activity.findViewById(R.id.container);
        // Read all keeps the four rows but removes every dot, and the badge is then hidden, so
        // homeCount gives null.
        click(activity.findViewById(R.id.btn_readall));
        run(2);
        assertEquals(4, titles(list).size());
        assertEquals(0, views(list, R.id.dot).size());
        assertEquals(null, homeCount());

        // Delete all empties the list and shows the dummy view in its place.
        click(activity.findViewById(R.id.btn_deleteall));
        run(2);
        assertEquals(0, titles(list).size());
        assertTrue(list.findViewById(R.id.dummy).isShown());
        // user2's are their own
        signIn("user2", "password2");
        // Signed in as user2, the badge still counts three, so user1's bulk actions left user2's
        // notifications alone.
        assertEquals("3", homeCount());
    }

    @Test
    public void notificationsOlderThanTheUserAreNeitherListedNorCounted() throws Exception {
        // 36 * 3600 * 1000 is 129,600,000 ms, so user2's account is dated 36 hours back; only one
        // notification is then listed and counted.
        server.getStore().first("users", "userName", "user2")
                .addProperty("createDate", String.valueOf(System.currentTimeMillis() - 36 * 3600 * 1000L));
        signIn("user2", "password2");
        assertEquals(singletonList("New minimum wage announced"),
                titles(start(NotificationActivity.class, null).findViewById(R.id.container)));
        assertEquals("1", homeCount());
    }

    @Test
    public void aTappedPushOpensItsContentThroughTheSplashAndHome() throws Exception {
        signIn("user1", "password1");
        // The splash gets contentType and id extras as a tapped push would; the launch then passes
        // through SplashAdsActivity, whose skip leads to MainActivity, which opens the event's
        // detail.
        start(SplashActivity.class, new Intent(app, SplashActivity.class)
                .putExtra("contentType", "calendar").putExtra("id", "event2"));
        run(2);
        Intent ads = nextStarted();
        assertEquals(SplashAdsActivity.class.getName(), ads.getComponent().getClassName());
        click(start(SplashAdsActivity.class, ads).findViewById(R.id.btn_skip));
        start(MainActivity.class, nextStarted());
        EventDescriptionActivity detail = start(EventDescriptionActivity.class, nextStarted());
        assertEquals("Thai language class", ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void notificationWithoutPicturesOpensAndItsBannerStopsWhenClosed() throws Exception {
        signIn("user1", "password1");
        server.getStore().find("notifications", "noti1").remove("picturesPath");
        assertBannerStopsWhenClosed(NotificationDescriptionActivity.class, "noti1");
    }

    @Test
    public void theListComesBackWhenTheScreenIsMadeAgain() throws Exception {
        signIn("user1", "password1");
        ActivityController<NotificationActivity> screen = Robolectric.buildActivity(NotificationActivity.class).setup();
        run(1);
        // recreate builds a new activity; the titles are read from screen.get(), the new
        // instance's container, and must match the first load.
        screen.recreate();
        run(1);
        assertEquals(asList("Your complaint was answered", "New minimum wage announced", "Welcome to MM Partner",
                "Free health check this weekend"), titles(screen.get().findViewById(R.id.container)));
    }

    @Test
    public void refreshingInEditModeGivesTheNewRowsTheirOwnChecks() throws Exception {
        signIn("user1", "password1");
        NotificationActivity activity = start(NotificationActivity.class, null);
        View list = activity.findViewById(R.id.container);
        // Edit mode is on before a fifth notification, copied from noti2 with a new id, title and
        // the current time, is added and the list refreshed.
        click(activity.findViewById(R.id.btn_edit));
        JsonObject latest = server.getStore().find("notifications", "noti2").deepCopy();
        latest.addProperty("id", "noti9");
        latest.addProperty("title", "Office closed on Monday");
        latest.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        server.getStore().add("notifications", latest);
        ((SwipeRefreshLayout.OnRefreshListener) activity.getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
        // The new item is expected at the top, so position 4 is now the last row, the health-check
        // one; deleting it must remove that row and keep the new one.
        run(1);
        click(views(list, R.id.img_check).get(4));
        click(activity.findViewById(R.id.btn_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(1);
        assertEquals(asList("Office closed on Monday", "Your complaint was answered", "New minimum wage announced",
                "Welcome to MM Partner"), titles(list));
    }
}
