/*
 * Robolectric tests of the lucky-draw list and its detail screen, run against the test server's
 * store through the helpers of AppTestCase. Each test signs a member in first, opens screens with
 * start and checks views found by id. A screen that a click launches is read back with nextStarted
 * and then started by hand. Some checks also fetch the draw through the app's own API service, so
 * a registration must hold on the server and not only on screen.
 */
package com.elnodex.mmpartner;

import static com.elnodex.mmpartner.PrivilegeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elnodex.mmpartner.activity.LuckyDrawActivity;
import com.elnodex.mmpartner.activity.description.LuckyDescriptionActivity;
import com.elnodex.mmpartner.util.AppUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class LuckyDrawTest extends AppTestCase {

    /**
     * Builds the launch intent directly with the draw id as the "id" extra, so a test can reach a
     * draw without the list; the same draw can be opened more than once at a time.
     */
    private LuckyDescriptionActivity detail(String id) throws InterruptedException {
        return start(LuckyDescriptionActivity.class, new Intent(app, LuckyDescriptionActivity.class).putExtra("id", id));
    }

    /**
     * Reads the register button's label, which the tests expect to read Register, Registered or
     * Expired depending on the draw's state.
     */
    private String registerText(LuckyDescriptionActivity detail) {
        return ((TextView) detail.findViewById(R.id.txt_register)).getText().toString();
    }

    @Test
    public void luckyDrawListSearchDetailAndRegister() throws Exception {
        signInMember("user1", "password1");
        LuckyDrawActivity list = start(LuckyDrawActivity.class, null);
        // The seeded store is expected to give this member exactly three draws in this order; the
        // helper texts reads them from the rows that are laid out.
        assertEquals(Arrays.asList("Win a smartphone", "Win a rice cooker", "Win a bicycle"), texts(list.findViewById(R.id.recyclerView), R.id.txt_title));
        ((TextView) list.findViewById(R.id.txt_search)).setText("rice");
        // The search for "rice" leaves a single row, so the btn_desc found on the next click can
        // only belong to that row.
        click(list.findViewById(R.id.btn_search));
        assertEquals(Arrays.asList("Win a rice cooker"), texts(list.findViewById(R.id.recyclerView), R.id.txt_title));
        click(list.findViewById(R.id.btn_desc));

        // The intent the tap produced is taken from nextStarted and started by hand, which gives
        // the detail screen for that one draw.
        LuckyDescriptionActivity detail = start(LuckyDescriptionActivity.class, nextStarted());
        assertEquals("Win a rice cooker", ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Register", registerText(detail));
        // After one tap the label reads Registered and the button is disabled.
        click(detail.findViewById(R.id.btn_register));
        assertEquals("Registered", registerText(detail));
        assertFalse(detail.findViewById(R.id.btn_register).isEnabled());
        // the server keeps the registration
        assertTrue(AppUtils.getApiService().getLuckyDrawById(AppUtils.getToken(app), "lucky2", null, null)
                .execute().body().getData().getContent().get(0).isRegister());
    }

    @Test
    public void aClearedSearchShowsOnlyTheFullListAndScrollingLoadsOneMorePage() throws Exception {
        signInMember("user1", "password1");
        // Forty extra draws, each with readGroups holding "2" and a createDate one millisecond
        // earlier than the one before; with the three seeded draws the store holds 43, more than
        // two pages of 20.
        for (int i = 0; i < 40; i++) {
            JsonObject lucky = new JsonObject();
            lucky.addProperty("id", "prize" + i);
            JsonArray members = new JsonArray();
            members.add("2");
            lucky.add("readGroups", members);
            lucky.addProperty("createDate", String.valueOf(System.currentTimeMillis() - i));
            lucky.addProperty("title", "Prize " + i);
            server.getStore().add("luckyDraw", lucky);
        }
        LuckyDrawActivity list = start(LuckyDrawActivity.class, null);
        TextView search = list.findViewById(R.id.txt_search);
        search.setText("rice");
        list.findViewById(R.id.btn_search).performClick();
        // cleared before the search is answered
        search.setText("");
        // The search reply arrives only here, after the box was emptied; the expected 20 rows mean
        // that late reply does not replace the full first page with the single rice match.
        run(1);
        RecyclerView items = list.findViewById(R.id.recyclerView);
        assertEquals(20, items.getAdapter().getItemCount());
        // Scrolling to row 19, the last of the first page, loads more; 40 rather than 43 shows one
        // page of 20 was added, not all that remain.
        items.scrollToPosition(19);
        run(1);
        assertEquals(40, items.getAdapter().getItemCount());
    }

    @Test
    public void registersOnceAndNotAfterTheEnd() throws Exception {
        signInMember("user1", "password1");
        // Both screens are open before either registers, so the second still shows Register when
        // its tap is sent; the server refuses it, a toast shows alert_error and the label is left
        // as it was.
        LuckyDescriptionActivity first = detail("lucky1");
        LuckyDescriptionActivity second = detail("lucky1");
        click(first.findViewById(R.id.btn_register));
        click(second.findViewById(R.id.btn_register));
        assertEquals(app.getString(R.string.alert_error), ShadowToast.getTextOfLatestToast());
        assertEquals("Register", registerText(second));
        // opened again, the draw shows the registration the server keeps
        LuckyDescriptionActivity again = detail("lucky1");
        assertEquals("Registered", registerText(again));
        assertFalse(again.findViewById(R.id.btn_register).isEnabled());

        // The assertions expect lucky3 to be past its end, so its detail opens with Expired and a
        // disabled button.
        LuckyDescriptionActivity ended = detail("lucky3");
        assertEquals("Expired", registerText(ended));
        assertFalse(ended.findViewById(R.id.btn_register).isEnabled());
    }

    @Test
    public void drawWithoutPicturesOpensAndItsBannerStopsWhenClosed() throws Exception {
        signInMember("user1", "password1");
        // picturesPath is removed from the stored draw so the detail screen is opened without that
        // field before the banner check runs.
        server.getStore().find("luckyDraw", "lucky1").remove("picturesPath");
        assertBannerStopsWhenClosed(LuckyDescriptionActivity.class, "lucky1");
    }
}
