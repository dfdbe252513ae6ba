/*
 * Covers the job section for a member. The tests cover the category tabs with sorting and search,
 * the recommended tab, the job detail with pictures and a comment, map mode, the API's location
 * query, and a list reload that races a scroll. Map tests keep the GoogleMap from the async
 * callback in the map field, move its camera and send touch events through tap. One test calls the
 * API service directly, with the signed-in profile's token and read groups, to check the bounds
 * filter of the test server.
 */
package com.elnodex.mmpartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elnodex.mmpartner.activity.JobActivity;
import com.elnodex.mmpartner.activity.description.JobDescriptionActivity;
import com.elnodex.mmpartner.model.ProfileH;
import com.elnodex.mmpartner.model.content.Job;
import com.elnodex.mmpartner.util.AppUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class JobTest extends AppTestCase {

    /**
     * A one-element array, so the anonymous map callback can store the map for the test body to
     * use.
     */
    private final GoogleMap[] map = new GoogleMap[1];

    /** The job titles the given pager page shows. */
    private static List<String> titles(View page) {
        // Only the rows laid out as children of the list are read, in child order, not every item
        // of the adapter.
        RecyclerView list = page.findViewById(R.id.recyclerView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void listShowsCategoryTabsSortsSearchesAndOpensAJob() throws Exception {
        signInMember("user1", "password1");
        JobActivity activity = start(JobActivity.class, new Intent());
        TabLayout tabs = activity.findViewById(R.id.tab_promotion);
        assertEquals(3, tabs.getTabCount());
        // The tab at index 1 shows Factory in its custom view's txt_tab.
        assertEquals("Factory", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.txt_tab)).getText());

        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        run(1);
        // Child 1 of the pager is taken as the Factory page once that page is selected.
        View factory = pager.getChildAt(1);
        assertEquals("[Garment factory worker, Seafood factory worker, Construction worker]", titles(factory).toString());

        click(factory.findViewById(R.id.btn_sort));
        RecyclerView sorts = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The second option in the sort dialog reverses the Factory list's starting order.
        click(sorts.getChildAt(1).findViewById(R.id.btn_desc));
        assertEquals("[Construction worker, Seafood factory worker, Garment factory worker]", titles(factory).toString());

        ((TextView) factory.findViewById(R.id.txt_search)).setText("seafood");
        click(factory.findViewById(R.id.btn_search));
        assertEquals("[Seafood factory worker]", titles(factory).toString());

        // After the seafood search, the one row is Seafood factory worker, stored as job4.
        click(((RecyclerView) factory.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.btn_desc));
        Intent opened = nextStarted();
        assertEquals(JobDescriptionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("job4", opened.getStringExtra("id"));
    }

    @Test
    public void theRecommendedTabListsOnlyPinnedJobs() throws Exception {
        addRecommendedCategory("job");
        signInMember("user1", "password1");
        ViewPager pager = start(JobActivity.class, new Intent()).findViewById(R.id.viewpager);
        pager.setCurrentItem(3);
        run(1);
        // On the recommended page at index 3, only Garment factory worker is listed.
        assertEquals("[Garment factory worker]", titles(NewsTest.page(pager, 3)).toString());
    }

    @Test
    public void detailShowsTheJobWithItsPicturesAndTakesAComment() throws Exception {
        signInMember("user1", "password1");
        JobDescriptionActivity activity = start(JobDescriptionActivity.class,
                new Intent().putExtra("id", "job2"));
        assertEquals("Restaurant staff", ((TextView) activity.findViewById(R.id.txt_title)).getText());
        assertEquals("Si Lom, Bangkok", ((TextView) activity.findViewById(R.id.txt_contact)).getText());
        assertEquals("MM Partner Team", ((TextView) activity.findViewById(R.id.txt_publisher_c)).getText());
        // job2 has one picture in its image strip.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerView_image)).getAdapter().getItemCount());

        ((TextView) activity.findViewById(R.id.txt_comment)).setText("Is there a night shift?");
        click(activity.findViewById(R.id.btn_send));
        // After run(1) the sent comment adds one row to the comment list, and the store holds it
        // with contentId job2.
        run(1);
        RecyclerView comments = activity.findViewById(R.id.recyclerView_comment);
        assertEquals(1, comments.getAdapter().getItemCount());
        assertEquals("job2", server.getStore().first("comments", "description", "Is there a night shift?").get("contentId").getAsString());
    }

    /** Taps the map view at the point, as a finger does. */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Both events share the down time, and the up event is 50 ms later, so the two together
        // form a short tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void mapShowsTheJobsInViewAndOpensOneFromItsMarker() throws Exception {
        signInMember("user1", "password1");
        JobActivity activity = start(JobActivity.class, new Intent());
        click(activity.findViewById(R.id.btn_mode_location));
        Fragment jobMap = activity.getSupportFragmentManager().findFragmentByTag("JobMapFragment");
        SupportMapFragment mapFragment = (SupportMapFragment) jobMap.getChildFragmentManager().findFragmentById(R.id.map);
        // The callback keeps the map in map[0]; run(1) lets it fire before the map is used.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        run(1);
        View dummy = jobMap.getView().findViewById(R.id.dummy);
        // The dummy view is hidden while jobs are in view and shown once the camera points where
        // there are none, as at 0,0 further down.
        assertEquals(View.GONE, dummy.getVisibility());

        // zoomed in on the garment factory, only its marker is in view
        LatLng garment = new LatLng(13.76, 100.51);
        // At zoom 15 on the garment factory, only its marker is in view.
        map[0].moveCamera(CameraUpdateFactory.newLatLngZoom(garment, 15));
        run(1);
        // density turns dp into pixels; at a density of 2, for example, 10dp is 20 pixels.
        float density = activity.getResources().getDisplayMetrics().density;
        Point pin = map[0].getProjection().toScreenLocation(garment);
        // The first tap, 10dp above the pin's point, hits the marker. The point is read again
        // before the second tap, 50dp higher, because a marker tap can move the camera. The second
        // tap is what opens job1.
        tap(mapFragment.getView(), pin.x, pin.y - 10 * density);
        run(1);
        pin = map[0].getProjection().toScreenLocation(garment);
        tap(mapFragment.getView(), pin.x, pin.y - 50 * density);
        Intent opened = nextStarted();
        assertEquals(JobDescriptionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("job1", opened.getStringExtra("id"));

        map[0].moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(0, 0), 10));
        run(1);
        assertEquals(View.VISIBLE, dummy.getVisibility());
    }

    @Test
    public void onlyJobsInsideTheBoundsComeBack() throws Exception {
        ProfileH.Profile profile = signInMember("user1", "password1");
        // The corners 13.74,100.50 and 13.77,100.52 enclose the garment factory at 13.76,100.51;
        // only job1 and job3 come back, in that order.
        List<Job> jobs = AppUtils.getApiService().getJobLocation(profile.getToken(), profile.getReadGroups(), 1, "en",
                "13.74", "100.50", "13.77", "100.52").execute().body().getData().getContent();
        List<String> ids = new ArrayList<>();
        for (Job job : jobs) {
            ids.add(job.getId());
        }
        assertEquals("[job1, job3]", ids.toString());
        // A box from -1,-1 to 1,1 around 0,0 holds no job.
        assertTrue(AppUtils.getApiService().getJobLocation(profile.getToken(), profile.getReadGroups(), 1, "en",
                "-1", "-1", "1", "1").execute().body().getData().getContent().isEmpty());
    }

    @Test
    public void jobWithoutPicturesOpensAndItsBannerStopsWhenClosed() throws Exception {
        signInMember("user1", "password1");
        // With picturesPath removed, job1's detail must still open.
        server.getStore().find("job", "job1").remove("picturesPath");
        assertBannerStopsWhenClosed(JobDescriptionActivity.class, "job1");
    }

    @Test
    public void scrollingBeforeTheReloadedListArrives() throws Exception {
        // Adds 22 copies of job1, with ids older0 to older21 and createDate values 1000 to 1021,
        // so the store holds more than 20 jobs.
        for (int i = 0; i < 22; i++) {
            JsonObject job = server.getStore().find("job", "job1").deepCopy();
            job.addProperty("id", "older" + i);
            job.addProperty("createDate", String.valueOf(1000 + i));
            server.getStore().add("job", job);
        }
        signInMember("user1", "password1");
        ViewPager pager = start(JobActivity.class, new Intent()).findViewById(R.id.viewpager);
        View all = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        RecyclerView list = all.findViewById(R.id.recyclerView);
        // Tapping search reloads the list, and the 2000-pixel scroll comes before run(1) lets the
        // reply arrive.
        all.findViewById(R.id.btn_search).performClick();
        list.scrollBy(0, 2000);
        run(1);
        // Once the reply is in, the list holds exactly 20 items.
        assertEquals(20, list.getAdapter().getItemCount());
    }
}
