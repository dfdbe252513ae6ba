/*
 * Robolectric tests of the SOS screens: the category list, the confirm-then-call flow behind the
 * CALL_PHONE permission, one category's numbers, and paging with refresh on the detail screen. The
 * tests sign in as a member and may add extra numbers to the server store before starting a
 * screen. They check the dialog text and the ACTION_CALL intent that the call buttons produce.
 */
package com.elnodex.mmpartner;

import static com.elnodex.mmpartner.PrivilegeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnodex.mmpartner.activity.SOSActivity;
import com.elnodex.mmpartner.activity.description.SOSDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class SOSTest extends AppTestCase {

    /** Checks the number the confirm dialog shows, then calls it. */
    private Intent callFromDialog(String number) throws InterruptedException {
        // The latest dialog must be an AlertDialog whose message is exactly the number. Pressing
        // its positive button starts the call, and that intent is returned for further checks.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(number, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        return nextStarted();
    }

    @Test
    public void sosCategoriesCallCentreAndCategoryNumbers() throws Exception {
        signInMember("user1", "password1");
        SOSActivity sos = start(SOSActivity.class, null);
        ViewGroup categories = sos.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Police", "Hospital", "Embassy"), texts(categories, R.id.txt_title));
        // the first call asks for the phone permission, and the dialog follows the user's yes
        click(sos.findViewById(R.id.img_call));
        // 8000 is the request code the SOS screen uses for the phone permission. The result is fed
        // back by hand with that code, and 0 is PackageManager.PERMISSION_GRANTED.
        assertEquals(8000, shadowOf(sos).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        sos.onRequestPermissionsResult(8000, new String[]{Manifest.permission.CALL_PHONE}, new int[]{0});
        Intent call = callFromDialog("00-0000-0000");
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:00-0000-0000", call.getDataString());

        // Child 1 is Hospital, the second entry in the category list.
        click(categories.getChildAt(1));
        SOSDetailActivity detail = start(SOSDetailActivity.class, nextStarted());
        assertEquals("Hospital", ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
        // the disabled number of the category is left out
        ViewGroup numbers = detail.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Ambulance"), texts(numbers, R.id.txt_name));
        click(numbers.getChildAt(0).findViewById(R.id.img_call));
        assertEquals("tel:1669", callFromDialog("1669").getDataString());
    }

    @Test
    public void refreshLoadsTheNumbersAgainPageByPage() throws Exception {
        signInMember("user1", "password1");
        // 46 Hospital numbers, one disabled: pages of 19, 20 and 6 shown
        for (int i = 0; i < 44; i++) {
            // Each copy of sos3 gets a new id, so the store holds 44 more numbers like it.
            JsonObject number = server.getStore().find("sos", "sos3").deepCopy();
            number.addProperty("id", "more" + i);
            server.getStore().add("sos", number);
        }
        SOSDetailActivity detail = start(SOSDetailActivity.class, new Intent(app, SOSDetailActivity.class).putExtra("categoryCode", "S2"));
        RecyclerView numbers = detail.findViewById(R.id.recyclerView);
        // Reaching row 18, the last of the 19 first-page rows, loads the second page: 19 + 20 =
        // 39. The one-pixel scroll back up and the second run must not change that.
        numbers.scrollToPosition(18);
        run(1);
        numbers.scrollBy(0, -1);
        run(1);
        assertEquals(39, numbers.getAdapter().getItemCount());
        // the first page again, and the end of the list asks for one more page only
        detail.onRefresh();
        run(1);
        assertEquals(19, numbers.getAdapter().getItemCount());
        numbers.scrollToPosition(18);
        run(1);
        assertEquals(39, numbers.getAdapter().getItemCount());
    }
}
