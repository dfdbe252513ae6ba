/*
 * Exercises the event screen in calendar and list modes, its detail screen, and replies that
 * arrive after the screen has changed, all against the test server's calendar rows. Tests sign in,
 * start EventActivity, then tap calendar days through clickDay or switch to list mode. They read
 * titles with views and titles, which walk the shown view tree in order. Some tests add or edit
 * store rows before starting the screen, so the screen reads them on load. Others queue several
 * actions before letting replies in with run, to check that only the last one counts.
 */
package com.elnodex.mmpartner;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.elnodex.mmpartner.activity.EventActivity;
import com.elnodex.mmpartner.activity.description.EventDescriptionActivity;
import com.google.gson.JsonObject;
import com.tyczj.extendedcalendarview.ExtendedCalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** A tall screen, so every row of a list is laid out. */
@Config(qualifiers = "h1200dp")
public class EventTest extends AppTestCase {

    /** The shown views of that id under root, in screen order. */
    static List<View> views(View root, int id) {
        // Walks depth-first, each root before its children and children in index order, so the
        // result follows layout order; isShown is false when the view or any ancestor is hidden,
        // so rows of hidden pages drop out.
        List<View> found = new ArrayList<>();
        if (root.isShown() && root.getId() == id) {
            found.add(root);
        }
        // The instanceof test in the loop condition ends the loop at once for a leaf view.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    /**
     * Reads the text of each shown txt_title under root, in the order views returns them.
     */
    static List<String> titles(View root) {
        List<String> titles = new ArrayList<>();
        for (View v : views(root, R.id.txt_title)) {
            titles.add(((TextView) v).getText().toString());
        }
        return titles;
    }

    private void clickDay(ExtendedCalendarView calendar, int day) throws InterruptedException {
        // Scans the calendar adapter from position 0 for the first cell with the wanted day; the
        // day must be in the grid, as the scan has no upper bound.
        int position = 0;
        while (calendar.getmAdapter().getItem(position).getDay() != day) {
            position++;
        }
        ((GridView) calendar.getChildAt(2)).performItemClick(null, position, position);
        run(1);
    }

    @Test
    public void calendarShowsEachDaysEventsAndOpensOne() throws Exception {
        signIn("user1", "password1");
        EventActivity activity = start(EventActivity.class, null);
        View list = activity.findViewById(R.id.lllist);
        TextView count = activity.findViewById(R.id.txt_count);
        // Before any day is tapped, the list already holds Merit-making morning.
        assertTrue(titles(list).contains("Merit-making morning"));

        ExtendedCalendarView calendar = activity.findViewById(R.id.calendar);
        clickDay(calendar, 17);
        assertTrue(titles(list).containsAll(asList("Workplace safety training", "Thai language class")));
        // The count label follows the list size; with two titles it would read "2 events".
        assertEquals(titles(list).size() + " events", count.getText().toString());
        // the members' meeting on the 22nd is not for a plain user
        clickDay(calendar, 22);
        assertTrue(titles(list).contains("Thai language class"));
        assertFalse(titles(list).contains("Members' meeting"));
        // Day 2 is used unless today is the 2nd, and then day 3, so the tapped day is never today;
        // it must be a day with no events.
        clickDay(calendar, Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 2 ? 3 : 2);
        assertEquals("No events", count.getText().toString());

        clickDay(calendar, 5);
        // The btn_desc buttons and the titles come from the same ordered walk, so a title's index
        // picks that row's button.
        click(views(list, R.id.btn_desc).get(titles(list).indexOf("Community football match")));
        Intent detail = nextStarted();
        assertEquals(EventDescriptionActivity.class.getName(), detail.getComponent().getClassName());
        // Community football match is event1 in the store.
        assertEquals("event1", detail.getStringExtra("id"));
    }

    @Test
    public void listModeFiltersByTabAndKeywordAndOpensTheDetail() throws Exception {
        signIn("user1", "password1");
        EventActivity activity = start(EventActivity.class, null);
        click(activity.findViewById(R.id.btn_mode_list));
        // run(2) gives list mode time to build its tabs and first page.
        run(2);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        View all = page(pager, 0);
        // Compared as sets, so the order of the rows is not checked.
        assertEquals(set("Workplace safety training", "Merit-making morning", "Thai language class",
                "Community football match"), new HashSet<>(titles(all)));

        ((TabLayout) activity.findViewById(R.id.tab_promotion)).getTabAt(2).select();
        run(1);
        // Selecting tab 2 moves the pager to the same index.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(set("Workplace safety training", "Thai language class"), new HashSet<>(titles(page(pager, 2))));

        ((EditText) all.findViewById(R.id.txt_search)).setText("football");
        click(all.findViewById(R.id.btn_search));
        assertEquals(singletonList("Community football match"), titles(all));
        click(all.findViewById(R.id.btn_desc));

        EventDescriptionActivity detail = start(EventDescriptionActivity.class, nextStarted());
        assertEquals("Community football match", ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
        // The detail screen shows the stored view count, the cover image and one picture in its
        // image strip.
        assertEquals("9 Views", ((TextView) detail.findViewById(R.id.txt_view_c)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_cover).getVisibility());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.recyclerView_image)).getAdapter().getItemCount());
    }

    private static Set<String> set(String... titles) {
        return new HashSet<>(asList(titles));
    }

    private static View page(ViewPager pager, int position) {
        // The pager's adapter must hand out Fragments; the fragment's root view is returned.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    @Test
    public void bannerStopsWhenTheEventIsClosed() throws Exception {
        signIn("user1", "password1");
        assertBannerStopsWhenClosed(EventDescriptionActivity.class, "event1");
    }

    @Test
    public void calendarShowsTodaysEventsOnceWhenItsViewIsMadeAgain() throws Exception {
        signIn("user1", "password1");
        EventActivity activity = start(EventActivity.class, null);
        // The count text from the first load is kept. Detaching and attaching the calendar
        // fragment builds its view again and loads today's events again, and the label must come
        // out the same.
        String count = ((TextView) activity.findViewById(R.id.txt_count)).getText().toString();
        Fragment calendar = activity.getSupportFragmentManager().findFragmentByTag("EventFragment");
        activity.getSupportFragmentManager().beginTransaction().detach(calendar).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(calendar).commitNow();
        run(1);
        assertEquals(count, ((TextView) activity.findViewById(R.id.txt_count)).getText().toString());
    }

    @Test
    public void eventEndingEarlierInTheDayThanItStartedShowsOnItsLastDay() throws Exception {
        signIn("user1", "password1");
        // The event starts on the 11th at 18:00 and ends on the 13th at 09:00 of the current
        // month, so its end hour is earlier than its start hour; the 13th must still list it.
        Calendar start = Calendar.getInstance();
        start.set(Calendar.DAY_OF_MONTH, 11);
        start.set(Calendar.HOUR_OF_DAY, 18);
        Calendar end = (Calendar) start.clone();
        end.set(Calendar.DAY_OF_MONTH, 13);
        end.set(Calendar.HOUR_OF_DAY, 9);
        // event2 is copied so the new row keeps its other fields; it then gets its own id, title
        // and dates, the dates as epoch milliseconds in strings.
        JsonObject event = server.getStore().find("calendar", "event2").deepCopy();
        event.addProperty("id", "event6");
        event.addProperty("title", "Night market");
        event.addProperty("startDate", String.valueOf(start.getTimeInMillis()));
        event.addProperty("endDate", String.valueOf(end.getTimeInMillis()));
        server.getStore().add("calendar", event);

        EventActivity activity = start(EventActivity.class, null);
        clickDay((ExtendedCalendarView) activity.findViewById(R.id.calendar), 13);
        assertTrue(titles(activity.findViewById(R.id.lllist)).contains("Night market"));
    }

    @Test
    public void leavingEitherModeBeforeItsReplyArrivesDoesNotCrash() throws Exception {
        signIn("user1", "password1");
        EventActivity activity = Robolectric.buildActivity(EventActivity.class).setup().get();
        // switchModeList shows the list and switchModeGrid the calendar; no reply is let in between
        activity.switchModeList();
        // Running pending transactions after each switch makes each fragment swap happen at once,
        // so each earlier fragment is gone before run(1) lets replies in.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.switchModeGrid();
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.switchModeList();
        activity.getSupportFragmentManager().executePendingTransactions();
        run(1);
        // Three tabs show that the final switch to list mode built its tabs once the replies
        // arrived.
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tab_promotion)).getTabCount());
    }

    @Test
    public void searchingAgainBeforeTheFirstReplyShowsOnlyTheLatestResults() throws Exception {
        signIn("user1", "password1");
        EventActivity activity = start(EventActivity.class, null);
        click(activity.findViewById(R.id.btn_mode_list));
        run(1);
        View all = page((ViewPager) activity.findViewById(R.id.viewpager), 0);
        EditText search = all.findViewById(R.id.txt_search);
        search.setText("football");
        // The search action is sent twice with no run in between, so both requests are pending
        // together; only the safety result may be shown.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        search.setText("safety");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run(1);
        assertEquals(singletonList("Workplace safety training"), titles(all));
    }
}
