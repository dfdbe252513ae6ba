/*
 * Covers complaints against the stub server: composing one with pictures and a GPS location,
 * refusing a blank title, the status list's text and colour for each status code, pull to refresh,
 * and the detail screen with its map. Pictures go through pick, which clicks a picker button and
 * answers the intent it started with one image file. The location comes from a last known GPS fix
 * set on the shadow LocationManager before the screen starts. Results are read back from the
 * server's "complain" table.
 */
package com.elnodex.mmpartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elnodex.mmpartner.activity.AddComplainActivity;
import com.elnodex.mmpartner.activity.ComplainStatusActivity;
import com.elnodex.mmpartner.activity.description.ComplainDescriptionActivity;
import com.esafirm.imagepicker.model.Image;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class ComplainTest extends AppTestCase {

    private void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The picker stand-in answers with one picture file. */
    private void pick(Activity activity, int button, String name) throws Exception {
        // The click must come first so nextStarted holds the picker intent that receiveResult
        // answers.
        click(activity.findViewById(button));
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(name, new File("stubs/server/files/pictures/green.png").getAbsolutePath()));
        shadowOf(activity).receiveResult(nextStarted(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("selectedImages", images));
        // The looper runs so the result is handled and the image list updated before the caller
        // checks it.
        run(1);
    }

    @Test
    public void sendsAComplaintWithPicturesFromLibraryAndCameraAndTheLocation() throws Exception {
        signInMember("user1", "password1");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(13.75);
        here.setLongitude(100.5);
        // The fix is set before the screen starts; btn_location reads it and writes "13.75,
        // 100.5", latitude then longitude.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        AddComplainActivity activity = start(AddComplainActivity.class, new Intent());
        type(activity, R.id.txt_title, "Broken window");
        type(activity, R.id.txt_desc, "The dormitory window is broken.");
        pick(activity, R.id.btn_add_etc_lib, "library.png");
        pick(activity, R.id.btn_add_etc_cam, "camera.png");
        // One picture from each button makes two entries.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerView_image)).getAdapter().getItemCount());
        click(activity.findViewById(R.id.btn_location));
        assertEquals("13.75, 100.5", ((TextView) activity.findViewById(R.id.txt_gps)).getText());

        click(activity.findViewById(R.id.btn_send));
        assertEquals("Your complaint has been sent.", ((TextView) activity.findViewById(R.id.txt_dia_message)).getText());
        JsonObject sent = server.getStore().first("complain", "title", "Broken window");
        assertEquals("The dormitory window is broken.", sent.get("description").getAsString());
        assertEquals("13.75", sent.get("latitude").getAsString());
        // Both pictures are uploaded, and the first stored path resolves to a file in the server's
        // store.
        assertEquals(2, sent.getAsJsonArray("picturesPath").size());
        assertNotNull(server.getStore().file(sent.getAsJsonArray("picturesPath").get(0).getAsString()));
        click(activity.findViewById(R.id.btn_close));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesAnEmptyTitleThenSendsWithoutPictures() throws Exception {
        signInMember("user1", "password1");
        AddComplainActivity activity = start(AddComplainActivity.class, new Intent());
        // A title of only spaces is expected to be refused like an empty one.
        type(activity, R.id.txt_title, "  ");
        type(activity, R.id.txt_desc, "The water is off.");
        click(activity.findViewById(R.id.btn_send));
        assertEquals(app.getString(R.string.alert_fill), ShadowToast.getTextOfLatestToast());
        // On refusal the dialog stays hidden and nothing is stored.
        assertEquals(View.GONE, activity.findViewById(R.id.dialog).getVisibility());
        assertNull(server.getStore().first("complain", "description", "The water is off."));

        type(activity, R.id.txt_title, "No water");
        click(activity.findViewById(R.id.btn_send));
        JsonObject sent = server.getStore().first("complain", "title", "No water");
        assertEquals("The water is off.", sent.get("description").getAsString());
        // Without pictures the server still gets an empty picturesPath array.
        assertEquals(0, sent.getAsJsonArray("picturesPath").size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dialog).getVisibility());
    }

    @Test
    public void statusListColoursEachStatusCodeAndOpensAComplaint() throws Exception {
        signInMember("user1", "password1");
        // code += 2 makes two complaints, status codes 1 and 3.
        for (int code = 1; code <= 3; code += 2) {
            JsonObject complain = new JsonObject();
            complain.addProperty("id", "status" + code);
            complain.addProperty("userId", "1");
            complain.addProperty("title", "Status " + code);
            // Subtracting the code makes status1 one millisecond newer than status3, which fixes
            // their order at the top of the list.
            complain.addProperty("createDate", String.valueOf(System.currentTimeMillis() - code));
            complain.addProperty("statusCode", code);
            server.getStore().add("complain", complain);
        }
        ComplainStatusActivity activity = start(ComplainStatusActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // newest first: codes 1, 3, 0, 2
        int[] colours = {R.color.status2, R.color.status4, R.color.status2, R.color.status3};
        int[] texts = {R.string.complain_status2, R.string.complain_status4, R.string.complain_status2, R.string.complain_status3};
        assertEquals(4, list.getChildCount());
        for (int i = 0; i < 4; i++) {
            TextView status = list.getChildAt(i).findViewById(R.id.txt_status);
            assertEquals(app.getString(texts[i]), status.getText());
            assertEquals(ContextCompat.getColor(app, colours[i]), status.getCurrentTextColor());
        }
        // Row 3 is the oldest, the seeded complain1 with code 2; its button opens the detail
        // screen with that id.
        click(list.getChildAt(3).findViewById(R.id.btn_complain));
        Intent opened = nextStarted();
        assertEquals(ComplainDescriptionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("complain1", opened.getStringExtra("id"));
    }

    @Test
    public void pullingTheStatusListDownShowsANewComplaint() throws Exception {
        signInMember("user1", "password1");
        ComplainStatusActivity activity = start(ComplainStatusActivity.class, new Intent());
        // The complaint is added after the screen has loaded, so only a refresh can show it.
        JsonObject complain = new JsonObject();
        complain.addProperty("id", "later");
        complain.addProperty("userId", "1");
        complain.addProperty("title", "Sent from another phone");
        complain.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        server.getStore().add("complain", complain);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_container);
        // what a pull ends in, once the spinner has moved into place
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        // Refreshing is set first so the test can check the reload turns the spinner off.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(swipe)).onRefresh();
        run(1);
        // Three rows after the refresh: the two shown before and the new one.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(!swipe.isRefreshing());
    }

    @Test
    public void detailShowsTheReplyPicturesAndAMarker() throws Exception {
        signInMember("user1", "password1");
        ComplainDescriptionActivity activity = start(ComplainDescriptionActivity.class,
                new Intent().putExtra("id", "complain1"));
        assertEquals("Unpaid overtime", ((TextView) activity.findViewById(R.id.txt_title)).getText());
        assertEquals(app.getString(R.string.complain_status3), ((TextView) activity.findViewById(R.id.txt_status_f)).getText());
        assertEquals("MM Partner Team", ((TextView) activity.findViewById(R.id.txt_staff_f)).getText());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_cover).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llmap).getVisibility());
        // A one-element array lets the anonymous callback hand the map back to the test.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        // Running the looper lets the map callback fire before the camera is read.
        run(1);
        // The camera is expected to be centred on the complaint's coordinates, 13.76 and 100.51,
        // within 1e-9.
        assertEquals(13.76, map[0].getCameraPosition().target.latitude, 1e-9);
        assertEquals(100.51, map[0].getCameraPosition().target.longitude, 1e-9);
    }
}
