/*
 * Alice opens vote 5's result screen from the main deck after bob has voted and posted 12
 * comments, and carol has liked the third. The first page holds that hot comment followed by the
 * ten newest. Alice then votes by a long press, and the head row shows the split and the vote
 * count. A drag at the bottom of the list loads the two older comments that are left. note reads a
 * comment's text by adapter position; the adapter holds comments only, so position 0 is the first
 * comment, not the head row.
 */
package com.solrario.android.bombvote.ui.common;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.pojo.Comment;
import com.solrario.android.bombvote.ui.VoteTestBase;
import com.solrario.android.bombvote.ui.main.MainActivity;
import com.solrario.android.bombvote.view.LoadMoreStickListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A vote's result screen: counts and percentages, hot and recent comments. */
public class VoteResultTest extends VoteTestBase {

    private static String note(ListAdapter adapter, int position) {
        return ((Comment) adapter.getItem(position)).getNote();
    }

    @Test
    public void showsCountsPercentagesAndHotThenRecentCommentsPageByPage() throws Exception {
        long bob = register("13800000002", "bob");
        long carol = register("13800000003", "carol");
        api("/Vote/partake", "voteId", 5, "userId", bob, "judge", 1);
        // Keeps the id of comment 3 for carol's like; every other id is left unused.
        long third = 0;
        for (int i = 1; i <= 12; i++) {
            long id = api("/Discuss/add", "userId", bob, "voteId", 5, "note", "comment " + i, "replyDiscussId", 0)
                    .getAsJsonObject().get("discussId").getAsLong();
            third = i == 3 ? id : third;
        }
        api("/Discuss/like", "userId", carol, "discussId", third);
        register("13800000001", "alice");
        signIn("13800000001");
        MainActivity main = startApp();
        ViewGroup deck = (ViewGroup) ((ViewGroup) main.findViewById(R.id.container)).getChildAt(0);
        deck.getChildAt(1).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VoteResultActivity result = Robolectric.buildActivity(VoteResultActivity.class, open).setup().get();
        LoadMoreStickListView list = result.findViewById(R.id.stick_list_view);
        ListAdapter comments = list.getAdapter();
        // One hot comment plus a page of 10 recent ones: comments 12 down to 3 fill the page, and
        // 2 and 1 wait for the next load.
        assertTrue(waitFor(() -> comments.getCount() == 1 + 10));
        assertEquals("comment 3", note(comments, 0));
        assertEquals("comment 12", note(comments, 1));

        View head = list.getWrappedList().getChildAt(0);
        assertEquals("手机用一年就换还是用到坏？", text(head, R.id.center_tv));
        press(head.findViewById(R.id.left_layout), 1500);
        assertTrue(waitFor(head.findViewById(R.id.left_voted_percent)::isShown));
        pass(1000);
        // Bob's vote plus alice's makes 2, split one each, so both sides show 50%.
        assertEquals("50%", text(head, R.id.left_voted_percent));
        assertEquals("50%", text(head, R.id.right_voted_percent));
        assertEquals("2", text(head, R.id.tv_vote_num));

        // Scrolls to the end, then drags up by a quarter of the list height to load older
        // comments. The two left bring the count to 13, with comment 1 last at index 12.
        list.setSelection(comments.getCount());
        pass(100);
        drag(list.getWrappedList(), list.getHeight() / 2f, list.getHeight() / 4f);
        assertTrue(waitFor(() -> comments.getCount() == 1 + 12));
        assertEquals("comment 1", note(comments, 12));
    }
}
