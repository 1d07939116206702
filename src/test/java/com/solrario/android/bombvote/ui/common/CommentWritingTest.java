/*
 * Walks alice through the comment box of a vote's result screen: plain words, a face from the face
 * panel, a camera photo, and then a reply picked from a comment's action sheet. Each post is
 * confirmed by the adapter count rising by one, from bob's single comment up to five. Alice first
 * votes through the screen itself, because the screen refuses a comment before voting. At the end
 * the server's list, newest first, must hold the notes in reverse order of posting. The reply must
 * point at bob's comment, and the photo must be stored in the stub server's file store.
 */
package com.solrario.android.bombvote.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.ui.VoteTestBase;
import com.solrario.android.bombvote.view.LoadMoreStickListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Writing on a vote's result screen: a comment in words, with a face, with a photo, and a reply. */
public class CommentWritingTest extends VoteTestBase {

    @Test
    public void writesCommentsWithAFaceAndAPhotoAndRepliesToOne() throws Exception {
        long bob = register("13800000002", "bob");
        api("/Vote/partake", "voteId", 5, "userId", bob, "judge", 1);
        // Bob's comment id is kept so the reply's target can be checked at the end.
        long bobSays = api("/Discuss/add", "userId", bob, "voteId", 5, "note", "bob says", "replyDiscussId", 0)
                .getAsJsonObject().get("discussId").getAsLong();
        long alice = register("13800000001", "alice");
        signIn("13800000001");
        ViewGroup deck = (ViewGroup) ((ViewGroup) startApp().findViewById(R.id.container)).getChildAt(0);
        deck.getChildAt(1).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VoteResultActivity result = Robolectric.buildActivity(VoteResultActivity.class, open).setup().get();
        LoadMoreStickListView list = result.findViewById(R.id.stick_list_view);
        ListAdapter comments = list.getAdapter();
        assertTrue(waitFor(() -> comments.getCount() == 1));
        View head = list.getWrappedList().getChildAt(0);
        // Alice votes by a 1.5 s press on the head row's left option. The percentage being shown
        // proves the vote was taken, and the comments below depend on that.
        press(head.findViewById(R.id.left_layout), 1500);
        assertTrue(waitFor(head.findViewById(R.id.left_voted_percent)::isShown));

        EditText edit = result.findViewById(R.id.comment_edit);
        edit.setText("first words");
        result.findViewById(R.id.push_btn).performClick();
        assertTrue(waitFor(() -> comments.getCount() == 2));

        // comment_right opens the face panel; 300 ms pass before its views are searched so that
        // the panel is laid out.
        result.findViewById(R.id.comment_right).performClick();
        pass(300);
        ViewGroup panel = result.findViewById(R.id.comment_container).findViewById(R.id.container);
        // The panel's first child holds the face pages as its second child. Clicking the first
        // face of the first page puts the face code into the edit box, seen on the server as the
        // "[f001]" prefix before " smile".
        ViewGroup facePages = (ViewGroup) ((ViewGroup) panel.getChildAt(0)).getChildAt(1);
        ((ViewGroup) facePages.getChildAt(0)).getChildAt(0).performClick();
        edit.append(" smile");
        pass(100);
        result.findViewById(R.id.push_btn).performClick();
        assertTrue(waitFor(() -> comments.getCount() == 3));

        // comment_left opens the photo panel, whose take_pic button starts an activity for a
        // result.
        result.findViewById(R.id.comment_left).performClick();
        pass(300);
        result.findViewById(R.id.take_pic).performClick();
        // The started camera intent is taken so the same intent can be answered through
        // receiveResult.
        Intent camera = shadowOf(result).getNextStartedActivityForResult().intent;
        // The result carries an 8x8 bitmap in the "data" extra, the key where camera intents
        // return a thumbnail.
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(result).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        edit.setText("with photo");
        pass(100);
        result.findViewById(R.id.push_btn).performClick();
        assertTrue(waitFor(() -> comments.getCount() == 4));

        ListView rows = list.getWrappedList();
        // Bob's comment is the oldest of four, so it sits at comment index 3 after the headers.
        int bobsRow = rows.getHeaderViewsCount() + 3;
        rows.setSelection(bobsRow);
        pass(100);
        rows.performItemClick(rows.getChildAt(bobsRow - rows.getFirstVisiblePosition()), bobsRow, 0);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        pass(100);
        // On someone else's comment the sheet's answer button starts a reply, and the edit hint
        // then names the author.
        dialog.findViewById(R.id.comment_dialog_answer).performClick();
        assertEquals("回复bob", edit.getHint().toString());
        edit.setText("answer");
        pass(100);
        result.findViewById(R.id.push_btn).performClick();
        assertTrue(waitFor(() -> comments.getCount() == 5));
        // The reply is newest, so it sits at index 0 after the headers; its reply line quotes the
        // target as author:note.
        rows.setSelection(rows.getHeaderViewsCount());
        pass(100);
        assertEquals("bob:bob says", text(rows.getChildAt(rows.getHeaderViewsCount() - rows.getFirstVisiblePosition()), R.id.comment_reply));

        // The server's list of vote 5's comments, newest first, is checked against the order of
        // posting.
        JsonArray stored = api("/Discuss/find", "userId", alice, "voteId", 5, "sinceId", -1, "num", 10).getAsJsonArray();
        String[] notes = {"answer", "with photo", "[f001] smile", "first words", "bob says"};
        for (int i = 0; i < notes.length; i++) {
            assertEquals(notes[i], stored.get(i).getAsJsonObject().get("note").getAsString());
        }
        // Entry 0 is the reply; its replyDiscuss must be bob's comment.
        assertEquals(bobSays, stored.get(0).getAsJsonObject().getAsJsonObject("replyDiscuss").get("discussId").getAsLong());
        String img = stored.get(1).getAsJsonObject().get("img").getAsString();
        // The photo note's img is a URL under the stub storage host, and the stub server's state
        // must hold a file for it.
        assertTrue(img, img.startsWith("http://oss.bombvote.example/bombvote/"));
        assertNotNull(server.state().storedFile(img));
    }
}
