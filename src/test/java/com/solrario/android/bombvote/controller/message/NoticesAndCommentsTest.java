/*
 * Posts twelve comments on the signed-in user's vote, then checks that the notices screen and the
 * comments screen each page through them and open the vote. Each screen's first load is expected
 * to hold 10 rows, newest first. loadMore fires the list's own scroll listener as if the end had
 * been reached, then waits until the adapter holds 12. A tap on the last row must start
 * VoteResultActivity carrying the vote's id.
 */
package com.solrario.android.bombvote.controller.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.controller.OldApiTest;
import com.solrario.android.bombvote.controller.square.VoteResultActivity;
import com.solrario.android.common.User;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notices and comments on my votes, first page and older ones; a row opens its vote. */
public class NoticesAndCommentsTest extends OldApiTest {

    /** A text of the row as the list's adapter draws it (wherever the list stands). */
    private static String text(ListView list, int position, int id) {
        // A null convertView makes the adapter inflate a fresh row, so rows that are not laid out
        // can be read too.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int rows(ListView list) {
        // The list's own count includes header and footer views; the wrapped adapter counts only
        // data rows.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Scrolled to the end: the list asks for older rows two seconds later. */
    private void loadMore(ListView list, int rows) {
        AbsListView.OnScrollListener loadMore = shadowOf(list).getOnScrollListener();
        // First item 0 with every item visible tells the listener the end is on screen; the idle
        // state change that follows is what makes it load.
        loadMore.onScroll(list, 0, list.getCount(), list.getCount());
        loadMore.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Fails if waitWithDelays gives up, at about a thousand 16 ms steps, before the row count
        // matches.
        assertTrue(waitWithDelays(() -> rows(list) == rows));
    }

    private static void opensVote(Activity activity, ListView list, int position, String voteid) {
        shadowOf(list).performItemClick(position);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VoteResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(voteid, intent.getStringExtra("voteid"));
    }

    @Test
    public void noticesAndCommentsPagedAndOpeningTheVote() throws Exception {
        User fan = signIn("13800000071", "评论家");
        // Signed in last, 小白 owns the vote and is the user whose notices are shown.
        User me = signIn("13800000072", "小白");
        String voteid = addVote(me, "周末去哪儿？");
        // Twelve comments overflow one page of 10, leaving 2 for the second load.
        for (int i = 1; i <= 12; i++) {
            post("http://v1.api.service.example/vote/addDiscuss", "discuss_userid", fan.getUserid(), "voteid", voteid,
                    "note", "评论" + i);
        }

        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        ListView list = (ListView) notices.findViewById(R.id.list_view);
        settle();
        assertEquals(10, rows(list));
        assertEquals("评论家", text(list, 0, R.id.nameTv));
        // Newest first: 评论12 heads the first page.
        assertEquals("评论了你的投票：评论12", text(list, 0, R.id.message));
        assertEquals("周末去哪儿？", text(list, 0, R.id.voteTv));
        // 10 + 2 rows after one load; position 11 then exists for the tap.
        loadMore(list, 12);
        opensVote(notices, list, 11, voteid);

        // The same twelve comments read through the comments screen, which uses different view
        // ids.
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class).setup().get();
        list = (ListView) comments.findViewById(R.id.listView);
        settle();
        assertEquals(10, rows(list));
        assertEquals("评论家", text(list, 0, R.id.nickname));
        assertEquals("评论12", text(list, 0, R.id.content));
        assertEquals("周末去哪儿？", text(list, 0, R.id.voteTv));
        loadMore(list, 12);
        opensVote(comments, list, 11, voteid);
    }
}
