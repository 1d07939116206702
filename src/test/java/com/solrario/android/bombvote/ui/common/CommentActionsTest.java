/*
 * Drives a vote's result screen against the stub server as alice, who comments after bob. Comments
 * are listed newest first, so alice's own comment is at index 0 and bob's at index 1. The test
 * assigns rows once the screen is built, and row and tap only work after that. row scrolls a
 * comment into view and returns its child view, tap clicks it and returns the sheet's window, and
 * bobsComment reads the server's copy. Each tag, like or delete is checked twice: on screen
 * through waitFor, then against what /Discuss/find returns.
 */
package com.solrario.android.bombvote.ui.common;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.ui.VoteTestBase;
import com.solrario.android.bombvote.view.LoadMoreStickListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Acting on the comments of a vote's result screen: tag one, like and unlike it, delete one's own. */
public class CommentActionsTest extends VoteTestBase {

    /**
     * Wrapped ListView inside the result screen's LoadMoreStickListView. It stays null until the
     * test assigns it, so row and tap must not run before that.
     */
    private ListView rows;

    /**
     * Turns a comment index into a list position by adding the header count (the vote's head row).
     * It scrolls there and lets 100 ms pass for layout. It then subtracts the first visible
     * position, because ListView only keeps child views for visible rows. Example: one header,
     * comment 1, first visible position 1 gives child 1.
     */
    private View row(int comment) {
        int position = rows.getHeaderViewsCount() + comment;
        rows.setSelection(position);
        pass(100);
        return rows.getChildAt(position - rows.getFirstVisiblePosition());
    }

    /** Taps a comment's row; answers the action sheet it opens. */
    private View tap(int comment) {
        int position = rows.getHeaderViewsCount() + comment;
        // performItemClick needs the row's view and its absolute position, the same header-offset
        // position that row computed; 0 is passed as the item id.
        rows.performItemClick(row(comment), position, 0);
        pass(100);
        // The sheet is the latest dialog shown; its decor view is returned so callers can find the
        // sheet's buttons.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Fetches up to 10 of vote 5's comments from sinceId -1, as the given user sees them. It takes
     * the last entry, which is bob's because his comment was added first.
     */
    private JsonObject bobsComment(long viewer) throws IOException {
        JsonArray stored = api("/Discuss/find", "userId", viewer, "voteId", 5, "sinceId", -1, "num", 10).getAsJsonArray();
        return stored.get(stored.size() - 1).getAsJsonObject();
    }

    @Test
    public void tagsLikesAndUnlikesACommentAndDeletesOnesOwn() throws Exception {
        // Bob votes and comments before alice, so alice's comment is the newer one and lands at
        // index 0 with bob's at index 1.
        long bob = register("13800000002", "bob");
        api("/Vote/partake", "voteId", 5, "userId", bob, "judge", 1);
        api("/Discuss/add", "userId", bob, "voteId", 5, "note", "bob says", "replyDiscussId", 0);
        long alice = register("13800000001", "alice");
        // Alice takes the other side (judge -1) from bob (judge 1) before her own comment.
        api("/Vote/partake", "voteId", 5, "userId", alice, "judge", -1);
        api("/Discuss/add", "userId", alice, "voteId", 5, "note", "mine", "replyDiscussId", 0);
        signIn("13800000001");
        // Signs alice in, starts the app and clicks the second card of the first page in the main
        // container.
        ViewGroup deck = (ViewGroup) ((ViewGroup) startApp().findViewById(R.id.container)).getChildAt(0);
        deck.getChildAt(1).performClick();
        // Robolectric records started activities instead of launching them, so the intent is read
        // from the application shadow and built by hand.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VoteResultActivity result = Robolectric.buildActivity(VoteResultActivity.class, open).setup().get();
        LoadMoreStickListView list = result.findViewById(R.id.stick_list_view);
        rows = list.getWrappedList();
        ListAdapter comments = list.getAdapter();
        // Both comments must be loaded before any row is tapped.
        assertTrue(waitFor(() -> comments.getCount() == 2));

        // Tapping bob's comment opens its sheet; the first cell of the tag grid must carry the tag
        // text that is then clicked.
        ViewGroup tags = tap(1).findViewById(R.id.grid_tab);
        assertEquals("生活", ((TextView) tags.getChildAt(0)).getText().toString());
        tags.getChildAt(0).performClick();
        // row(1) is fetched again on each poll, because rebinding can replace the view that shows
        // the tag.
        assertTrue(waitFor(() -> textsOnScreen(row(1)).contains("生活")));
        // The server must agree: the first tag on bob's comment now has a count of 1.
        assertEquals(1, bobsComment(alice).getAsJsonArray("tags").get(0).getAsJsonObject().get("tagNum").getAsInt());

        // The same row view is used for the like and the unlike; its count text must go to 1, then
        // back to 0, matching likesNum on the server.
        View bobs = row(1);
        bobs.findViewById(R.id.zan_btn).performClick();
        assertTrue(waitFor(() -> text(bobs, R.id.tv_zan_num).equals("1")));
        assertEquals(1, bobsComment(alice).get("likesNum").getAsInt());
        // Lets 100 ms pass between the like and the unlike click.
        pass(100);
        bobs.findViewById(R.id.zan_btn).performClick();
        assertTrue(waitFor(() -> text(bobs, R.id.tv_zan_num).equals("0")));
        assertEquals(0, bobsComment(alice).get("likesNum").getAsInt());

        pass(100);
        // Index 0 is alice's own comment, so the sheet's answer button reads as delete here
        // instead of reply.
        View sheet = tap(0);
        assertEquals("删除", text(sheet, R.id.comment_dialog_answer));
        sheet.findViewById(R.id.comment_dialog_answer).performClick();
        // The row leaves the adapter at once on click; settle then lets the request finish before
        // the server is checked.
        assertEquals(1, comments.getCount());
        settle();
        // Bob's comment must remain, and it is the only comment left on the server.
        assertEquals("bob says", bobsComment(alice).get("note").getAsString());
        assertEquals(1, api("/Discuss/find", "userId", alice, "voteId", 5, "sinceId", -1, "num", 10).getAsJsonArray().size());
    }
}
