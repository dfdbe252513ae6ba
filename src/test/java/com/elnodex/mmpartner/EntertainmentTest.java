/*
 * Drives the entertainment screen under Robolectric against the test server's store. Each test
 * signs in, starts or builds EntertainmentActivity, lets queued work go on with run, and then
 * checks the tab pager, the ad strip and the intent a click starts. Page and title reading comes
 * from NewsTest. The banner helper adds a row to the store's banner table before the screen loads,
 * so the ad strip gets a second page.
 */
package com.elnodex.mmpartner;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.elnodex.mmpartner.activity.EntertainmentActivity;
import com.elnodex.mmpartner.widget.CustomTabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

public class EntertainmentTest extends AppTestCase {

    /** One more banner for the strip at that position, so the strip has pages to turn. */
    static JsonObject banner(int position) {
        JsonObject banner = new JsonObject();
        // The id is built from the position, so banner(5) gives "banner5b"; two calls with the
        // same position give the same id.
        banner.addProperty("id", "banner" + position + "b");
        banner.addProperty("position", position);
        banner.addProperty("title", "One more banner");
        banner.addProperty("imageBanner", "pictures/banner.png");
        return banner;
    }

    @Test
    public void tabsListSearchAndAds() throws Exception {
        signIn("user1", "password1");
        EntertainmentActivity ent = start(EntertainmentActivity.class, null);
        CustomTabLayout tabs = ent.findViewById(R.id.tab_promotion);
        ViewPager pager = ent.findViewById(R.id.viewpager);
        assertEquals(3, tabs.getTabCount());
        // The ad strip holds the one seeded banner here; the last test adds banner(5) and sees
        // two.
        assertEquals(1, ((ViewPager) ent.findViewById(R.id.ad1)).getAdapter().getCount());
        View all = NewsTest.page(pager, 0);
        assertEquals(Arrays.asList("Radio Myanmar", "Karaoke Night", "Puzzle Game"), NewsTest.titles(all));

        // Tab index 2 narrows the list to Puzzle Game; run(1) lets that page load before it is
        // read.
        tabs.getTabAt(2).select();
        run(1);
        assertEquals(Arrays.asList("Puzzle Game"), NewsTest.titles(NewsTest.page(pager, 2)));

        ((EditText) all.findViewById(R.id.txt_search)).setText("karaoke");
        click(all.findViewById(R.id.btn_search));
        assertEquals(Arrays.asList("Karaoke Night"), NewsTest.titles(all));
        // After the karaoke search, the first row is Karaoke Night, and tapping it starts a view
        // of its store link.
        click(((RecyclerView) all.findViewById(R.id.recyclerView)).getChildAt(0));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.karaoke", nextStarted().getDataString());
    }

    @Test
    public void theRecommendedTabListsOnlyPinnedEntertainment() throws Exception {
        addRecommendedCategory("entertainment");
        // Pinning ent1, which is Radio Myanmar, is what puts it on the recommended page at index
        // 3, the tab added by addRecommendedCategory.
        server.getStore().find("entertainment", "ent1").addProperty("pin", 1);
        signIn("user1", "password1");
        ViewPager pager = start(EntertainmentActivity.class, null).findViewById(R.id.viewpager);
        pager.setCurrentItem(3);
        run(1);
        assertEquals(Arrays.asList("Radio Myanmar"), NewsTest.titles(NewsTest.page(pager, 3)));
    }

    @Test
    public void tabKeepsItsCategoryWhenTheScreenIsMadeAgain() throws Exception {
        signIn("user1", "password1");
        ActivityController<EntertainmentActivity> controller = Robolectric.buildActivity(EntertainmentActivity.class).setup();
        run(1);
        // recreate rebuilds the activity; page 2 must still show the category of tab 2 afterwards.
        controller.recreate();
        run(2);
        ViewPager pager = controller.get().findViewById(R.id.viewpager);
        assertEquals(Arrays.asList("Puzzle Game"), NewsTest.titles(NewsTest.page(pager, 2)));
    }

    @Test
    public void theBannersStopTurningOnceTheScreenIsLeft() throws Exception {
        signIn("user1", "password1");
        server.getStore().add("banner", banner(5));
        ActivityController<EntertainmentActivity> ent = Robolectric.buildActivity(EntertainmentActivity.class).setup();
        run(1);
        ViewPager ads = ent.get().findViewById(R.id.ad1);
        // Two pages: the seeded banner plus the one just added.
        assertEquals(2, ads.getAdapter().getCount());
        ent.pause().stop().destroy();
        // The page shown at destruction is recorded; if the strip still turned, one of the five
        // one-step runs would change it.
        int shown = ads.getCurrentItem();
        for (int second = 0; second < 5; second++) {
            run(1);
            assertEquals(shown, ads.getCurrentItem());
        }
    }
}
