/*
 * Checks paging of the home tab's following list under Robolectric. The followed user posts twelve
 * votes; the follower signs in and opens the list. The test then checks the first page, the older
 * page loaded at the end, a newer vote pulled in from the top, and a vote cast in a row. Every
 * adapter count carries one item beyond the votes, hence the + 1 in each count check.
 */
package com.solrario.android.bombvote.ui.home;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.pojo.Vote;
import com.solrario.android.bombvote.ui.VoteTestBase;
import com.solrario.android.bombvote.ui.main.MainActivity;
import com.solrario.android.bombvote.view.LoadMoreListView;

import org.junit.Test;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab's "following" part: votes of the people followed, newer by pulling, older at the end. */
public class FollowingStreamTest extends VoteTestBase {

    /**
     * Casts the adapter item to Vote, so position must be that of a vote, not of the extra item.
     */
    private static String content(ListAdapter adapter, int position) {
        return ((Vote) adapter.getItem(position)).getContent();
    }

    @Test
    public void pullsNewerAndOlderVotesOfFollowedUsersAndVotesInTheList() throws Exception {
        long bob = register("13800000002", "bob");
        long alice = register("13800000001", "alice");
        api("/Relation/follow", "userId", alice, "otherId", bob);
        for (int i = 1; i <= 12; i++) {
            api("/Vote/add", "userId", bob, "content", "bob asks " + i, "vote1", "yes", "vote2", "no", "voteWay", 1);
        }
        signIn("13800000001");
        MainActivity main = startApp();
        main.findViewById(R.id.right_text).performClick();
        LoadMoreListView list = main.findViewById(R.id.vote_list);
        assertTrue(waitFor(list::isShown));
        ListAdapter votes = list.getAdapter();
        assertEquals(10 + 1, votes.getCount());
        // Newest first: the last posted vote heads the list.
        assertEquals("bob asks 12", content(votes, 0));

        // The last item is brought into view and the list dragged upward, from half to a quarter
        // of its height, which loads the older page.
        list.setSelection(votes.getCount() - 1);
        pass(100);
        drag(list, list.getHeight() / 2f, list.getHeight() / 4f);
        assertTrue(waitFor(() -> votes.getCount() == 12 + 1));
        // Position 11 is the twelfth vote, so the oldest one ends the list.
        assertEquals("bob asks 1", content(votes, 11));

        // The new vote's id is kept to ask the server for this user's judge once the row is voted.
        long newest = api("/Vote/add", "userId", bob, "content", "bob asks 13", "vote1", "yes", "vote2", "no", "voteWay", 1)
                .getAsJsonObject().get("voteId").getAsLong();
        list.setSelection(0);
        pass(100);
        PtrFrameLayout refresh = main.findViewById(R.id.refresh_layout);
        // With the list at its top, dragging the refresh layout downward from near its top starts
        // a pull for newer votes.
        drag(refresh, 10, 400);
        // Waits both for the fourteenth item and for the refresh to end, so the list is idle
        // before its first row is read.
        assertTrue(waitPullFor(() -> votes.getCount() == 13 + 1 && !refresh.isRefreshing()));
        assertEquals("bob asks 13", content(votes, 0));

        pass(1000);
        View row = list.getChildAt(0);
        assertEquals("bob asks 13", ((TextView) row.findViewById(R.id.vote_content)).getText().toString());
        // Only this user votes on the new vote, so its left side reads 100%, and the server keeps
        // the left press as judge -1.
        press(row.findViewById(R.id.left_layout), 1500);
        assertTrue(waitFor(row.findViewById(R.id.left_voted_percent)::isShown));
        assertEquals("100%", ((TextView) row.findViewById(R.id.left_voted_percent)).getText().toString());
        assertEquals(-1, api("/Vote/result", "userId", alice, "voteId", newest).getAsJsonObject().get("judge").getAsInt());
    }
}
