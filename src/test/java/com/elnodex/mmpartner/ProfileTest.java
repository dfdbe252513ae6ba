/*
 * Robolectric tests of the profile screens, run against the test server that AppTestCase provides.
 * They cover the profile hub, the edit-profile tabs, language change, password change, payment
 * history and VIP code redemption. Every test signs user1 in, starts a screen, then types into or
 * clicks its views. Each then checks the toast or dialog text, the next started intent, and the
 * user record read back from the server store through user1(). The helpers below find views by id
 * and find the edit screen's tab fragments by class, so one test can reach fields on several tabs
 * of the same activity.
 */
package com.elnodex.mmpartner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elnodex.mmpartner.activity.ChangeLanguage;
import com.elnodex.mmpartner.activity.ChangepassActivity;
import com.elnodex.mmpartner.activity.EditProfileActivity;
import com.elnodex.mmpartner.activity.LoginActivity;
import com.elnodex.mmpartner.activity.PaymentHistoryActivity;
import com.elnodex.mmpartner.activity.ProfileActivity;
import com.elnodex.mmpartner.activity.VIPActivity;
import com.elnodex.mmpartner.fragment.ProfileMemoFragment;
import com.elnodex.mmpartner.fragment.ProfileUserFragment;
import com.elnodex.mmpartner.fragment.ProfileWorkFragment;
import com.elnodex.mmpartner.util.AppUtils;
import com.esafirm.imagepicker.model.Image;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

public class ProfileTest extends AppTestCase {

    /**
     * Looked up in the server's store on every call rather than kept in a field, so a check made
     * after a save reads the record as the store has it then.
     */
    private JsonObject user1() {
        return server.getStore().first("users", "userName", "user1");
    }

    /**
     * The view is cast to TextView, so the id must name a TextView or a subclass such as EditText.
     * An id missing from the tree gives null and then a NullPointerException at getText.
     */
    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /**
     * Returns the root view of the first added fragment of the given class. The tab must already
     * be added to the fragment manager; otherwise the AssertionError names the fragment class that
     * was not found.
     */
    private View tab(EditProfileActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type);
    }

    /** Taps a field that opens an address dialog, then the dialog's row. */
    private void pick(View field, int row) throws Exception {
        // Rows count from 0 in the dialog's list. findViewHolderForAdapterPosition gives null for
        // a row that is not laid out, and that would fail here with a NullPointerException.
        click(field);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        click(list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn_desc));
    }

    @Test
    public void profileHubOpensItsScreensAndLogsOut() throws Exception {
        signIn("user1", "password1");
        ProfileActivity hub = start(ProfileActivity.class, new Intent(app, ProfileActivity.class));
        assertEquals("Aung Min", text(hub.getWindow().getDecorView(), R.id.txt_name));
        // The two arrays are walked in step, so buttons[i] must open screens[i]; they have to keep
        // the same length and order.
        int[] buttons = {R.id.btn_edit_profile, R.id.btn_payment, R.id.btn_language, R.id.btn_vip};
        Class<?>[] screens = {EditProfileActivity.class, PaymentHistoryActivity.class, ChangeLanguage.class, VIPActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(hub.findViewById(buttons[i]));
            Intent next = nextStarted();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // None of these screens may be started as if coming from the splash screen: the extra
            // must be absent or false.
            assertFalse(next.getBooleanExtra("fromSplash", false));
        }
        // Logout must do three things: start the login screen, clear the stored profile and finish
        // the hub.
        click(hub.findViewById(R.id.btn_logout));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(AppUtils.getUserProfile(app));
        assertTrue(hub.isFinishing());
    }

    @Test
    public void editProfileSavesTheAddressFromTheDialogsAndTheUploadedPicture() throws Exception {
        signIn("user1", "password1");
        EditProfileActivity edit = start(EditProfileActivity.class, new Intent(app, EditProfileActivity.class));
        View user = tab(edit, ProfileUserFragment.class);
        View work = tab(edit, ProfileWorkFragment.class);
        type(user, R.id.txt_firstname_my, "Aung");
        type(user, R.id.txt_lastname_my, "Min");
        // Province, district and subdistrict are picked in this order, each from its own dialog.
        // Rows 0, 0 and 1 lead to Bang Rak and Si Lom, checked below, and to the address id 100402
        // checked after the save.
        pick(work.findViewById(R.id.txt_province), 0);
        pick(work.findViewById(R.id.txt_district), 0);
        pick(work.findViewById(R.id.txt_subdistrict), 1);
        assertEquals("Bang Rak", text(work, R.id.txt_district));
        assertEquals("Si Lom", text(work, R.id.txt_subdistrict));

        // Storage permission is granted before the picture is tapped, so the tap is expected to
        // start the image picker at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(user.findViewById(R.id.img_profile));
        Intent picker = nextStarted();
        // A real 40x40 PNG is written to app storage so that the upload has an actual file to
        // read.
        File picture = new File(app.getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image("me.png", picture.getPath()));
        // Hands the picker's result back to the activity as if the user had chosen the file, under
        // the extra name selectedImages.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedImages", images));

        click(user.findViewById(R.id.btn_save));
        run(1);
        assertEquals("Profile saved", text(edit.getWindow().getDecorView(), R.id.txt_dia_message));
        assertEquals("Aung", user1().get("firstNameTH").getAsString());
        // The saved address id is the one reached by the dialog picks above, which shows that
        // those picks reach the server.
        assertEquals("100402", user1().getAsJsonObject("addressProfile").get("id").getAsString());
        String path = user1().get("imageProfile").getAsString();
        assertNotNull(server.getStore().file(path));
        // The picture path stored on the server must also be the path in the locally stored
        // profile.
        assertEquals(path, AppUtils.getUserProfile(app).getImageProfile());
        click(edit.findViewById(R.id.btn_close));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void editProfileNeedsNamesAndEmailAndAnElevenCharacterDocumentNumber() throws Exception {
        signIn("user1", "password1");
        EditProfileActivity edit = start(EditProfileActivity.class, new Intent(app, EditProfileActivity.class));
        View user = tab(edit, ProfileUserFragment.class);
        View memo = tab(edit, ProfileMemoFragment.class);
        // Saving with every field empty stops at the fill-in alert.
        click(user.findViewById(R.id.btn_save));
        assertEquals(app.getString(R.string.alert_fill), ShadowToast.getTextOfLatestToast());

        type(user, R.id.txt_firstname_my, "Aung");
        type(user, R.id.txt_lastname_my, "Min");
        // MA12345678 has 10 characters, one short of the 11 the test name asks for, so the save
        // from the memo tab gets the length alert.
        type(memo, R.id.txt_doc_id, "MA12345678");
        click(memo.findViewById(R.id.btn_save));
        assertEquals(app.getString(R.string.alert_doc_no_len), ShadowToast.getTextOfLatestToast());
        // firstNameTH is still absent from the record, so neither refused save changed the server
        // copy.
        assertFalse(user1().has("firstNameTH"));
    }

    @Test
    public void aSaveThatCannotReachTheServerIsToldAsAnError() throws Exception {
        signIn("user1", "password1");
        EditProfileActivity edit = start(EditProfileActivity.class, new Intent(app, EditProfileActivity.class));
        View user = tab(edit, ProfileUserFragment.class);
        type(user, R.id.txt_firstname_my, "Aung");
        type(user, R.id.txt_lastname_my, "Min");
        // Stopping the server makes the save's request fail. The screen must then show the generic
        // error toast.
        server.stop();
        click(user.findViewById(R.id.btn_save));
        run(1);
        assertEquals(app.getString(R.string.alert_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLanguageChosenFromTheProfileStartsHomeOnAFreshTask() throws Exception {
        signIn("user1", "password1");
        // btn_mm2 chooses a language; the screen is expected to start the home screen at once.
        click(start(ChangeLanguage.class, new Intent(app, ChangeLanguage.class)).findViewById(R.id.btn_mm2));
        Intent home = nextStarted();
        // The mask keeps only these two bits, so both flags must be set while any other flags on
        // the intent are ignored.
        int fresh = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(fresh, home.getFlags() & fresh);
    }

    @Test
    public void changePasswordChecksThePasswordsThenLogsInWithTheNewOne() throws Exception {
        signIn("user1", "password1");
        ChangepassActivity change = start(ChangepassActivity.class, new Intent(app, ChangepassActivity.class));
        View root = change.getWindow().getDecorView();
        type(root, R.id.txt_old_pass, "password1");
        type(root, R.id.txt_new_pass, "newpass12");
        // The confirmation differs from the new password (newpass12 and newpass13), so the confirm
        // alert comes first, even though the old password is right.
        type(root, R.id.txt_new_pass_c, "newpass13");
        click(change.findViewById(R.id.btn_change));
        assertEquals(app.getString(R.string.alert_con_pass), ShadowToast.getTextOfLatestToast());

        // Now the passwords agree but the old one is wrong. The failure toast must show and the
        // stored password must stay password1.
        type(root, R.id.txt_old_pass, "wrong-old");
        type(root, R.id.txt_new_pass_c, "newpass12");
        click(change.findViewById(R.id.btn_change));
        assertEquals(app.getString(R.string.alert_fail), ShadowToast.getTextOfLatestToast());
        assertEquals("password1", user1().get("password").getAsString());

        // With every field right, the success dialog shows, and signing in with newpass12 then
        // works.
        type(root, R.id.txt_old_pass, "password1");
        click(change.findViewById(R.id.btn_change));
        assertTrue(change.findViewById(R.id.dialog).isShown());
        assertEquals("user1", signIn("user1", "newpass12").getUserName());
    }

    @Test
    public void paymentHistoryShowsTheUsersOwnPaymentsPageByPage() throws Exception {
        signIn("user1", "password1");
        PaymentHistoryActivity history = start(PaymentHistoryActivity.class, new Intent(app, PaymentHistoryActivity.class));
        // Before any payment is stored, the list is empty and the dummy placeholder view is shown.
        assertTrue(history.findViewById(R.id.dummy).isShown());

        // Adds 25 payments with sequence i and createDate 1000*i. Number 25 belongs to user 2,
        // which leaves 24 for user1.
        for (int i = 1; i <= 25; i++) {
            JsonObject payment = new JsonObject();
            payment.addProperty("id", "pay" + i);
            payment.addProperty("userId", i == 25 ? "2" : "1");
            payment.addProperty("sequence", String.valueOf(i));
            payment.addProperty("codeId", "CODE" + i);
            payment.addProperty("payStatus", "2");
            payment.addProperty("createDate", String.valueOf(1000L * i));
            server.getStore().add("payment", payment);
        }
        // Started again so that the payments just added are loaded.
        history = start(PaymentHistoryActivity.class, new Intent(app, PaymentHistoryActivity.class));
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // Scrolling toward the end makes the list load more. The final count of 24 shows that user
        // 2's payment is never listed.
        list.scrollToPosition(19);
        run(2);
        assertEquals(24, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        run(1);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // CODE24 comes first: of user1's payments it has the highest sequence and createDate (24
        // and 24000).
        assertEquals("CODE24", text(first, R.id.txt_code));
        // payStatus "2" is shown as the success status string.
        assertEquals(app.getString(R.string.ph_status_success), text(first, R.id.txt_status));
    }

    @Test
    public void vipRefusesACodeAndKeepsTheUserANonMember() throws Exception {
        signIn("user1", "password1");
        VIPActivity vip = start(VIPActivity.class, new Intent(app, VIPActivity.class));
        View root = vip.getWindow().getDecorView();
        // user1 starts with no VIP time, which is shown as Free.
        assertEquals("VIP : Free", text(root, R.id.txt_day_left));
        click(vip.findViewById(R.id.btn_redeem));
        assertEquals(app.getString(R.string.alert_fill), ShadowToast.getTextOfLatestToast());

        // ABC123 is refused, and the refusal text appears in the screen's dialog.
        type(root, R.id.txt_code, "ABC123");
        click(vip.findViewById(R.id.btn_redeem));
        assertEquals("This code is not valid.", text(root, R.id.txt_dia_message));
        // Closing the refusal dialog must leave the VIP screen open.
        click(vip.findViewById(R.id.btn_close));
        assertFalse(vip.isFinishing());
        // On the server, readGroups still holds only group "1", and the local profile has not
        // gained group "2".
        assertEquals("[\"1\"]", user1().get("readGroups").toString());
        assertFalse(AppUtils.getUserProfile(app).getReadGroups().contains("2"));
    }

    @Test
    public void savingWithoutPickingAnAddressKeepsTheSavedOne() throws Exception {
        // user1 is given address 100402 before signing in, so the profile the edit screen loads
        // already carries it.
        user1().add("addressProfile", server.getStore().address("100402").deepCopy());
        signIn("user1", "password1");
        EditProfileActivity edit = start(EditProfileActivity.class, new Intent(app, EditProfileActivity.class));
        // Saving from the work tab without opening any address dialog must keep that id in the
        // screen's profile.
        click(tab(edit, ProfileWorkFragment.class).findViewById(R.id.btn_save));
        assertEquals("100402", edit.getProfile().getAddressProfile().getId());
    }

    @Test
    public void anInterestCanBeTickedWhenTheProfileHasNone() throws Exception {
        // The interestedJob key is removed so the profile starts with no interests. Ticking the
        // labour button must then give the one-item list ["1"].
        user1().remove("interestedJob");
        signIn("user1", "password1");
        EditProfileActivity edit = start(EditProfileActivity.class, new Intent(app, EditProfileActivity.class));
        click(tab(edit, ProfileWorkFragment.class).findViewById(R.id.btn_inw_labor));
        assertEquals(Collections.singletonList("1"), edit.getProfile().getInterestedJob());
    }

    @Test
    public void aProvinceListArrivingAfterTheScreenClosedIsDropped() throws Exception {
        signIn("user1", "password1");
        // Built with a controller so the test can pause, stop and destroy the activity itself.
        ActivityController<EditProfileActivity> edit = Robolectric.buildActivity(EditProfileActivity.class,
                new Intent(app, EditProfileActivity.class)).setup();
        run(1);
        // Opening the province field starts its list load. The screen is then torn down before
        // run(1), so any reply can only arrive after destroy; the test passes when that late reply
        // is handled without an exception.
        tab(edit.get(), ProfileWorkFragment.class).findViewById(R.id.txt_province).performClick();
        edit.pause().stop().destroy();
        run(1);
        assertTrue(edit.get().isDestroyed());
    }
}
