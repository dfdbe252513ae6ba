/*
 * Robolectric tests of the privileges screen: its popup, tabs, search, sort, paging, and a detail
 * with pictures and comments, plus the membership popup a non-member gets from the home tiles. The
 * static texts walks a view tree and collects the text of every TextView with a given id;
 * LuckyDrawTest and PollTest import it to read rows. page fetches a pager page's view, and
 * allWithOlder seeds extra privileges, signs in and returns the All tab for the paging tests.
 */
package com.elnodex.mmpartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnodex.mmpartner.activity.MainActivity;
import com.elnodex.mmpartner.activity.PrivilegeActivity;
import com.elnodex.mmpartner.activity.description.PriviledgeDescriptionActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PrivilegeTest extends AppTestCase {

    /** The texts of the views with that id under the view, in layout order. */
    static List<String> texts(View view, int id) {
        // Pre-order and depth-first: a view's own text comes before its children's, so rows come
        // out top to bottom as laid out; views that do not exist, such as rows not laid out, are
        // missed.
        List<String> found = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        // The instanceof check in the loop condition stops the walk at views that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return found;
    }

    private View page(PrivilegeActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The cast assumes a FragmentStatePagerAdapter; any other adapter type throws
        // ClassCastException.
        return ((Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, position)).getView();
    }

    @Test
    public void privilegesShowPopupTabsSearchSortAndDetail() throws Exception {
        signInMember("user1", "password1");
        PrivilegeActivity activity = start(PrivilegeActivity.class, null);
        // The popup shows on opening; closing it must hide llpopup.
        assertEquals("Members save more", ((TextView) activity.findViewById(R.id.txt_popup_title)).getText().toString());
        click(activity.findViewById(R.id.btn_popuppage_close));
        assertEquals(View.GONE, activity.findViewById(R.id.llpopup).getVisibility());
        assertEquals(Arrays.asList("All", "Food", "Shopping"), texts(activity.findViewById(R.id.tab_promotion), R.id.txt_tab));
        // The third tab, Shopping, lists two of the three privileges.
        assertEquals(Arrays.asList("Phone top-up bonus", "Free bus ride on Sundays"), texts(page(activity, 2), R.id.txt_title));

        View all = page(activity, 0);
        assertEquals(Arrays.asList("Phone top-up bonus", "10% off at Golden Rice restaurant", "Free bus ride on Sundays"),
                texts(all, R.id.txt_title));
        ((TextView) all.findViewById(R.id.txt_search)).setText("bus");
        // The search for "bus" narrows the All tab to one row.
        click(all.findViewById(R.id.btn_search));
        assertEquals(Arrays.asList("Free bus ride on Sundays"), texts(all, R.id.txt_title));
        ((TextView) all.findViewById(R.id.txt_search)).setText("");
        // The box is emptied and run(1) called before sorting, so the sort applies to all three.
        run(1);
        // sort by most viewed from the sort dialog
        click(all.findViewById(R.id.img_sort));
        // After the sort, the restaurant offer is at the top, so the first btn_desc on the page
        // opens it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_desc));
        assertEquals(Arrays.asList("10% off at Golden Rice restaurant", "Phone top-up bonus", "Free bus ride on Sundays"),
                texts(all, R.id.txt_title));

        click(all.findViewById(R.id.btn_desc));
        PriviledgeDescriptionActivity detail = start(PriviledgeDescriptionActivity.class, nextStarted());
        assertEquals("10% off at Golden Rice restaurant", ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("MM Partner Team", ((TextView) detail.findViewById(R.id.txt_publisher_c)).getText().toString());
        // For this privilege the image list holds one picture.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.recyclerView_image)).getChildCount());
        click(detail.findViewById(R.id.img_cover));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("0 comments", ((TextView) detail.findViewById(R.id.txt_comment_cnt)).getText().toString());
        ((TextView) detail.findViewById(R.id.txt_comment)).setText("Great offer");
        // Sending a comment adds it to the comment list and raises the count from 0 to 1; the
        // label keeps the plural form.
        click(detail.findViewById(R.id.btn_send));
        assertEquals(Arrays.asList("Great offer"), texts(detail.findViewById(R.id.recyclerView_comment), R.id.txt_desc));
        assertEquals("1 comments", ((TextView) detail.findViewById(R.id.txt_comment_cnt)).getText().toString());
    }

    @Test
    public void theRecommendedTabListsOnlyPinnedPrivileges() throws Exception {
        addRecommendedCategory("privilege");
        signInMember("user1", "password1");
        PrivilegeActivity activity = start(PrivilegeActivity.class, null);
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(3);
        run(1);
        assertEquals(Arrays.asList("10% off at Golden Rice restaurant"), texts(page(activity, 3), R.id.txt_title));
    }

    @Test
    public void nonMemberGetsTheMembershipPopupInsteadOfMemberScreens() throws Exception {
        signIn("user2", "password2");
        MainActivity main = start(MainActivity.class, null);
        // For each of the four member tiles, no activity starts and the membership popup shows; it
        // is closed before the next tile so each check sees a fresh opening.
        for (int tile : new int[]{R.id.btn_privilege, R.id.btn_lucky, R.id.btn_poll, R.id.btn_sos}) {
            click(main.findViewById(tile));
            assertNull(nextStarted());
            assertEquals(View.VISIBLE, main.findViewById(R.id.llpopup_mem).getVisibility());
            click(main.findViewById(R.id.btn_popupmem_close));
        }
    }

    @Test
    public void bannerStopsWhenThePrivilegeIsClosed() throws Exception {
        signInMember("user1", "password1");
        assertBannerStopsWhenClosed(PriviledgeDescriptionActivity.class, "priv1");
    }

    /** Opens the privileges' "All" tab with that many older ones added. */
    private View allWithOlder(int count) throws Exception {
        // Each copy of priv1 keeps all of priv1's fields except id, title and createDate, which
        // counts up from 1000.
        for (int i = 0; i < count; i++) {
            JsonObject item = server.getStore().find("privilege", "priv1").deepCopy();
            item.addProperty("id", "older" + i);
            item.addProperty("title", "Older privilege " + i);
            item.addProperty("createDate", String.valueOf(1000 + i));
            server.getStore().add("privilege", item);
        }
        signInMember("user1", "password1");
        PrivilegeActivity activity = start(PrivilegeActivity.class, null);
        // The seeding is done before sign-in, and the popup is closed before the All page is
        // returned.
        click(activity.findViewById(R.id.btn_popuppage_close));
        return page(activity, 0);
    }

    @Test
    public void aReloadedListLoadsOnePagePerScroll() throws Exception {
        View all = allWithOlder(60);
        RecyclerView list = all.findViewById(R.id.recyclerView);
        click(all.findViewById(R.id.btn_search));
        list.scrollBy(0, 100000);
        run(1);
        // 60 copies plus three seeded is 63; after the reload one scroll must give 40, one more
        // page, not everything that remains.
        assertEquals(40, list.getAdapter().getItemCount());
    }

    @Test
    public void scrollingBeforeTheReloadedListArrives() throws Exception {
        View all = allWithOlder(22);
        RecyclerView list = all.findViewById(R.id.recyclerView);
        // performClick is used instead of click, and the scroll comes before run(1); 25 items
        // would fill more than one page, yet 20 is expected, so that early scroll adds nothing to
        // the reloaded list.
        all.findViewById(R.id.btn_search).performClick();
        list.scrollBy(0, 2000);
        run(1);
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void aSearchWhileTheNextPageLoadsShowsItsResults() throws Exception {
        View all = allWithOlder(22);
        ((RecyclerView) all.findViewById(R.id.recyclerView)).scrollBy(0, 100000);
        ((TextView) all.findViewById(R.id.txt_search)).setText("bus");
        // The scroll above asked for the next page and the search is sent before it arrives; the
        // result must be the single search match, without the late page added.
        click(all.findViewById(R.id.btn_search));
        assertEquals(Arrays.asList("Free bus ride on Sundays"), texts(all, R.id.txt_title));
    }
}
