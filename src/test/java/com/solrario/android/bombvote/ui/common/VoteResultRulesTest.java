/*
 * Checks three rules of the result screen against the stub server, each on a fresh screen built by
 * open from vote 5's /Vote/result. The first test loads a liked comment and two more, adds one on
 * the server, then pulls the list down. The second has alice's vote already stored on the server
 * before she presses, and the third types a comment before any vote. shownMessage reads the latest
 * dialog's texts, which is how the screen's messages are checked. comment posts as the bob field,
 * so a test must set bob before calling it.
 */
package com.solrario.android.bombvote.ui.common;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.pojo.Comment;
import com.solrario.android.bombvote.ui.VoteTestBase;
import com.solrario.android.bombvote.view.LoadMoreStickListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules of the result screen: where newer comments go, and what the server or the screen refuses. */
public class VoteResultRulesTest extends VoteTestBase {

    /**
     * Author of the comments that comment() posts; it is zero until a test assigns it.
     */
    private long bob;

    /** Opens vote 5's result screen as a list of votes does, with the vote as a guest sees it. */
    private VoteResultActivity open() throws IOException {
        // The vote's JSON, turned back into a string, is what the screen reads from its "vote"
        // extra.
        String vote = api("/Vote/result", "voteId", 5).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoteResultActivity.class).putExtra("vote", vote);
        return Robolectric.buildActivity(VoteResultActivity.class, intent).setup().get();
    }

    /**
     * Posts a top-level comment (replyDiscussId 0) by bob on vote 5 and returns the server's new
     * discussId.
     */
    private long comment(String note) throws IOException {
        return api("/Discuss/add", "userId", bob, "voteId", 5, "note", note, "replyDiscussId", 0)
                .getAsJsonObject().get("discussId").getAsLong();
    }

    private static String shownMessage() {
        Dialog shown = ShadowDialog.getLatestDialog();
        // Returns an empty string when no dialog has been shown yet, so checks fail by assertion
        // instead of throwing.
        return shown == null ? "" : textsOnScreen(shown.getWindow().getDecorView()).toString();
    }

    @Test
    public void newerCommentsPulledDownGoUnderTheHotOnesOnce() throws Exception {
        bob = register("13800000002", "bob");
        long carol = register("13800000003", "carol");
        api("/Vote/partake", "voteId", 5, "userId", bob, "judge", 1);
        // Carol's like makes c1 hot, so c1 is listed both among the hot comments and among the
        // recent ones.
        api("/Discuss/like", "userId", carol, "discussId", comment("c1"));
        comment("c2");
        comment("c3");
        VoteResultActivity result = open();
        LoadMoreStickListView list = result.findViewById(R.id.stick_list_view);
        ListAdapter comments = list.getAdapter();
        // Four rows: c1 as the hot comment, then c3, c2, c1 as recent comments, newest first.
        assertTrue(waitFor(() -> comments.getCount() == 4));

        comment("c4");
        // Drags the refresh layout down from y 10 to y 400 to pull newer comments, after c4 was
        // added on the server alone.
        drag(result.findViewById(R.id.refresh_layout), 10, 400);
        assertTrue(waitPullFor(() -> comments.getCount() == 5));
        List<String> notes = new ArrayList<>();
        for (int i = 0; i < comments.getCount(); i++) {
            notes.add(((Comment) comments.getItem(i)).getNote());
        }
        // c4 goes right under the hot c1 and above the older recent ones, and it appears only
        // once.
        assertEquals(Arrays.asList("c1", "c4", "c3", "c2", "c1"), notes);
    }

    @Test
    public void aVoteTheServerRefusesIsShownAndTheOptionsStayOpen() throws Exception {
        long alice = register("13800000001", "alice");
        signIn("13800000001");
        VoteResultActivity result = open();
        // The server stores alice's vote after the screen has opened, so the screen still offers
        // the options but the server refuses the vote it sends.
        api("/Vote/partake", "voteId", 5, "userId", alice, "judge", 1);
        View head = ((LoadMoreStickListView) result.findViewById(R.id.stick_list_view)).getWrappedList().getChildAt(0);
        press(head.findViewById(R.id.left_layout), 1500);
        // The refusal message must be shown, and the left percentage stays hidden.
        assertTrue(waitFor(() -> shownMessage().contains("你已经投过票了")));
        assertFalse(head.findViewById(R.id.left_voted_percent).isShown());
    }

    @Test
    public void aCommentBeforeVotingIsNotSent() throws Exception {
        bob = register("13800000002", "bob");
        register("13800000001", "alice");
        signIn("13800000001");
        VoteResultActivity result = open();
        ((EditText) result.findViewById(R.id.comment_edit)).setText("too early");
        // Alice has not voted, so the screen refuses the send and shows a vote-first message
        // instead.
        result.findViewById(R.id.push_btn).performClick();
        assertEquals("[评论前请先投票]", shownMessage());
        // settle runs any pending work; the server must still hold no comments for vote 5.
        settle();
        assertEquals(0, api("/Discuss/find", "voteId", 5, "sinceId", -1, "num", 10).getAsJsonArray().size());
    }
}
