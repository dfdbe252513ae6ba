/*
 * Checks the comment section of a news detail screen against the stub server's comments table:
 * posting, the count line, deleting one's own comment, refusing empty or rude text, and that
 * another user's comment can't be deleted. openNews signs user1 in, opens news1 and fills the
 * detail and list fields, so each test calls it before anything else. The seed holds one comment
 * on that news before any test posts.
 */
package com.elnodex.mmpartner;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnodex.mmpartner.activity.description.NewsDescriptionActivity;
import com.elnodex.mmpartner.util.AppUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class CommentTest extends AppTestCase {

    private NewsDescriptionActivity detail;
    private RecyclerView list;

    private void openNews() throws Exception {
        signIn("user1", "password1");
        detail = start(NewsDescriptionActivity.class,
                new Intent(app, NewsDescriptionActivity.class).putExtra("id", "news1"));
        list = detail.findViewById(R.id.recyclerView_comment);
    }

    /**
     * Fills the box and clicks Send; click then runs the looper so the request is answered before
     * the caller asserts.
     */
    private void send(String text) throws Exception {
        ((EditText) detail.findViewById(R.id.txt_comment)).setText(text);
        click(detail.findViewById(R.id.btn_send));
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void postListAndDeleteOwnComment() throws Exception {
        openNews();
        send("Great news, thanks");
        // The new comment is stored second, after the seed one, under the signed-in user's id "1".
        List<JsonObject> stored = server.getStore().table("comments");
        assertEquals(2, stored.size());
        assertEquals("1", stored.get(1).get("userId").getAsString());
        // The count line keeps the plural for any count, so one comment reads "1 comments".
        assertEquals("2 comments", text(R.id.txt_comment_cnt));
        assertEquals("", text(R.id.txt_comment));
        // The newest comment is expected at the top, so child 0 is the one just posted.
        View mine = list.getChildAt(0);
        assertEquals("Great news, thanks", ((TextView) mine.findViewById(R.id.txt_desc)).getText().toString());
        assertEquals("Aung Min", ((TextView) mine.findViewById(R.id.txt_name)).getText().toString());

        click(mine.findViewById(R.id.btn_delete));
        // Deleting waits for the alert's positive button; the looper then runs for the delete
        // request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(1);
        assertEquals(1, server.getStore().table("comments").size());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1 comments", text(R.id.txt_comment_cnt));
    }

    @Test
    public void rudeAndEmptyCommentsRefused() throws Exception {
        openNews();
        send("");
        assertEquals(app.getString(R.string.alert_comment_text), ShadowToast.getTextOfLatestToast());
        // the first rude post fetches the word list, the second checks the stored one
        send("You IDIOT");
        assertEquals(app.getString(R.string.alert_rudeword), ShadowToast.getTextOfLatestToast());
        // Resetting the toast keeps the next assertion from passing on the first rude-word toast.
        ShadowToast.reset();
        send("what a damn shame");
        assertEquals(app.getString(R.string.alert_rudeword), ShadowToast.getTextOfLatestToast());
        // Only the seed comment is stored, and the refused text stays in the box.
        assertEquals(1, server.getStore().table("comments").size());
        assertEquals("what a damn shame", text(R.id.txt_comment));
    }

    @Test
    public void anotherUsersCommentCannotBeDeleted() throws Exception {
        openNews();
        View theirs = list.getChildAt(0);
        assertEquals("Mya Thin", ((TextView) theirs.findViewById(R.id.txt_name)).getText().toString());
        assertEquals(View.GONE, theirs.findViewById(R.id.btn_delete).getVisibility());

        // The API is called directly with user1's token on the other user's comment1; the server
        // answers 403 and keeps the row.
        assertEquals(403, AppUtils.getApiService().deleteComment(AppUtils.getToken(app), "comment1", "")
                .execute().code());
        assertEquals(1, server.getStore().table("comments").size());
    }
}
