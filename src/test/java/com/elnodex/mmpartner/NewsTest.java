/*
 * Robolectric tests of the news screen, its tabbed pages and the news detail screen. The static
 * helpers page and titles fetch a pager page's view and list the titles its RecyclerView has laid
 * out. Tests seed or change the server store, sign in, open NewsActivity, then check tabs, search,
 * sort and paging through those titles or through the adapter's item count. The paging tests
 * expect pages of 20 and at most one page added per scroll.
 */
package com.elnodex.mmpartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnodex.mmpartner.activity.NewsActivity;
import com.elnodex.mmpartner.activity.description.NewsDescriptionActivity;
import com.elnodex.mmpartner.widget.CustomTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewsTest extends AppTestCase {

    /** The view of the pager's page, as its fragment holds it. */
    static View page(ViewPager pager, int position) {
        // instantiateItem is asked for the fragment at that position, and the cast assumes the
        // adapter's items are Fragments; getView stays null until that fragment has made its view.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /** The titles the list shows, top first. */
    static List<String> titles(View page) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        List<String> titles = new ArrayList<>();
        // Only the children attached to the RecyclerView are read, so rows scrolled out or not yet
        // laid out are missed; the paging tests count the adapter's items instead.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void tabsListAndDetail() throws Exception {
        signIn("user1", "password1");
        NewsActivity news = start(NewsActivity.class, null);
        CustomTabLayout tabs = news.findViewById(R.id.tab_promotion);
        ViewPager pager = news.findViewById(R.id.viewpager);
        // A plain user gets three tabs; theRecommendedTabListsOnlyPinnedNews expects a fourth at
        // index 3 once a recommended category is added.
        assertEquals(3, tabs.getTabCount());
        // a plain user does not see the members' news
        assertEquals(Arrays.asList("New minimum wage announced", "Free health check this weekend",
                "How to renew your work permit"), titles(page(pager, 0)));

        tabs.getTabAt(2).select();
        // The pager is checked only after run(1), and the third page is then expected to list a
        // single item.
        run(1);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Arrays.asList("Free health check this weekend"), titles(page(pager, 2)));

        // The first attached row of the first page is tapped; its launch must name
        // NewsDescriptionActivity before it is started.
        click(((RecyclerView) page(pager, 0).findViewById(R.id.recyclerView)).getChildAt(0));
        Intent opened = nextStarted();
        assertEquals(NewsDescriptionActivity.class.getName(), opened.getComponent().getClassName());

        NewsDescriptionActivity detail = start(NewsDescriptionActivity.class, opened);
        assertEquals("New minimum wage announced", ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("MM Partner Team", ((TextView) detail.findViewById(R.id.txt_publisher_c)).getText().toString());
        // For this fixture the detail shows two pictures in its image list and one page in the ad1
        // pager.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recyclerView_image)).getAdapter().getItemCount());
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.ad1)).getAdapter().getCount());
        // Tapping the cover must open a dialog, which is dismissed before the next tap.
        click(detail.findViewById(R.id.img_cover));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // The video container starts an intent whose data string is the item's video page address.
        click(detail.findViewById(R.id.youtube_container));
        assertEquals("https://www.youtube.com/watch?v=abcdefghijk", nextStarted().getDataString());
    }

    @Test
    public void theRecommendedTabListsOnlyPinnedNews() throws Exception {
        addRecommendedCategory("news");
        signIn("user1", "password1");
        // The recommended category was added before the screen was opened; index 3 must then exist
        // and list only the pinned item.
        ViewPager pager = start(NewsActivity.class, null).findViewById(R.id.viewpager);
        pager.setCurrentItem(3);
        run(1);
        assertEquals(Arrays.asList("New minimum wage announced"), titles(page(pager, 3)));
    }

    @Test
    public void searchCategoryAndSortReachTheList() throws Exception {
        signInMember("user1", "password1");
        NewsActivity news = start(NewsActivity.class, null);
        ViewPager pager = news.findViewById(R.id.viewpager);
        // A member's second tab also holds the members' item, which a plain user's list leaves
        // out.
        View labour = page(pager, 1);
        assertEquals(Arrays.asList("New minimum wage announced", "Members: legal advice clinic",
                "How to renew your work permit"), titles(labour));

        ((EditText) labour.findViewById(R.id.txt_search)).setText("PERMIT");
        // The search text is in upper case, yet the permit item is still found, so the match
        // ignores case.
        click(labour.findViewById(R.id.btn_search));
        assertEquals(Arrays.asList("How to renew your work permit"), titles(labour));

        ((EditText) labour.findViewById(R.id.txt_search)).setText("");
        // The box is emptied and run(1) called first, so the sort is checked on all three items.
        run(1);
        click(labour.findViewById(R.id.img_sort));
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The dialog's second choice gives the order shown above reversed.
        click(choices.getChildAt(1));
        assertEquals(Arrays.asList("How to renew your work permit", "Members: legal advice clinic",
                "New minimum wage announced"), titles(labour));
    }

    @Test
    public void nextPageAppendedOnScroll() throws Exception {
        addNews(22);
        signIn("user1", "password1");
        NewsActivity news = start(NewsActivity.class, null);
        RecyclerView list = page(news.findViewById(R.id.viewpager), 0).findViewById(R.id.recyclerView);
        // 22 added plus the three seeded items a plain user sees is 25; the first load shows 20.
        assertEquals(20, list.getAdapter().getItemCount());

        list.scrollBy(0, 100000);
        run(1);
        // The first scroll to the bottom appends the last 5, giving 25; the second scroll adds
        // nothing because no more exist.
        assertEquals(25, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        run(1);
        assertEquals(25, list.getAdapter().getItemCount());
    }

    @Test
    public void newsWithoutPicturesOpensAndItsBannerStopsWhenClosed() throws Exception {
        signInMember("user1", "password1");
        server.getStore().find("news", "news1").remove("picturesPath");
        assertBannerStopsWhenClosed(NewsDescriptionActivity.class, "news1");
    }

    /** Adds that many older news to the plain users' "All" tab. */
    private void addNews(int count) {
        // Each item has category N2, an empty picturesPath and a createDate counting up from 1000;
        // the index in id and title tells the rows apart.
        for (int i = 0; i < count; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", "older" + i);
            item.addProperty("category", "N2");
            item.addProperty("createDate", String.valueOf(1000 + i));
            item.addProperty("title", "Older news " + i);
            item.add("picturesPath", new JsonArray());
            server.getStore().add("news", item);
        }
    }

    @Test
    public void aReloadedListLoadsOnePagePerScroll() throws Exception {
        addNews(60);
        signIn("user1", "password1");
        View all = page(start(NewsActivity.class, null).<ViewPager>findViewById(R.id.viewpager), 0);
        RecyclerView list = all.findViewById(R.id.recyclerView);
        // The search button reloads the list before the scroll.
        click(all.findViewById(R.id.btn_search));
        list.scrollBy(0, 100000);
        run(1);
        // 60 added plus three seeded is 63; after the reload, one scroll must give 40, so a
        // reloaded list still adds a single page per scroll.
        assertEquals(40, list.getAdapter().getItemCount());
    }

    @Test
    public void scrollingBeforeTheReloadedListArrives() throws Exception {
        addNews(22);
        signIn("user1", "password1");
        View all = page(start(NewsActivity.class, null).<ViewPager>findViewById(R.id.viewpager), 0);
        RecyclerView list = all.findViewById(R.id.recyclerView);
        // performClick is used here instead of click, and the scroll comes before run(1), so the
        // scroll happens while the reload is still out.
        all.findViewById(R.id.btn_search).performClick();
        list.scrollBy(0, 2000);
        run(1);
        // 25 items would fill more than one page, yet 20 is expected, so that early scroll adds no
        // page to the reloaded list.
        assertEquals(20, list.getAdapter().getItemCount());
    }
}
