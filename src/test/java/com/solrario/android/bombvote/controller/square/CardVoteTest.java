/*
 * Checks that holding a finger on an option of a square card casts a vote, that a short hold is
 * cancelled, and that the vote shows on the card, on the server and in the faction bar. Votes are
 * seeded by direct posts, the user who votes on screen is signed in last so the app acts as that
 * account, and touches are driven with hold. voteInfo reads one vote back as a given user, so the
 * screen can be compared with the server.
 */
package com.solrario.android.bombvote.controller.square;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.view.dialog.TutorialDialog;
import com.solrario.android.bombvote.view.dialog.VoteTutorialDialog;
import com.solrario.android.common.Application;
import com.solrario.android.common.User;
import com.solrario.android.utils.JsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Holding an option of a card in the square casts the vote; the tutorial card votes on vote 1. */
public class CardVoteTest extends SquareTest {

    /**
     * Asks for one vote as the given user, so per-user fields such as judge come back for that
     * user.
     */
    private Map<String, String> voteInfo(User user, String voteid) throws Exception {
        String json = post("http://v1.api.service.example/vote/voteinfo", "userid", user.getUserid(), "voteid", voteid);
        // The reply wraps the vote in a data field, so the JSON is parsed twice.
        return JsonUtils.getMapStr(JsonUtils.getMapStr(json).get("data"));
    }

    @Test
    public void holdingAnOptionVotesAndMovesTheFactionBar() throws Exception {
        User author = signIn("13800000031", "出题人");
        addVote(author, "周末加班还是休息？");
        Map<String, String> vote = JsonUtils.getListMapStr(JsonUtils.getMapStr(post("http://v1.api.service.example/vote/public_timeline",
                "userid", author.getUserid(), "num", "1")).get("data")).get(0);
        // The author votes on the new vote first, so the card already has one vote when the second
        // user sees it.
        post("http://v1.api.service.example/vote/partakeVote", "send_userid", author.getUserid(), "voteid", vote.get("voteid"), "judge", "1");
        User user = signIn("13800000032", "小刚");
        // Built directly rather than with openSquare, so is_first_use is left unset and the
        // tutorial dialog comes up.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();

        // first use: the tutorial card, whose vote is vote 1
        TutorialDialog tutorial = (TutorialDialog) ShadowDialog.getLatestDialog();
        // Held for 1000 ms and never lifted, which is enough for the tutorial card to cast its
        // vote.
        hold(tutorial.findViewById(R.id.option), 1000, false);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof VoteTutorialDialog));
        assertEquals("-1", voteInfo(user, "1").get("judge"));

        ListView list = (ListView) main.findViewById(R.id.main_list_view);
        // Child 0 is the banner, so the first vote's card is child 1 and matches data index 0
        // below.
        View card = list.getChildAt(1);
        assertEquals("周末加班还是休息？", ((TextView) card.findViewById(R.id.question)).getText().toString());
        View bar = ((LinearLayout) main.findViewById(R.id.vote_bar)).getChildAt(0);
        // The delta of 0 demands an exact weight of 50 before this user votes on the card.
        assertEquals(50, ((LinearLayout.LayoutParams) bar.getLayoutParams()).weight, 0);

        // let go too early: the ring runs back and nothing is sent
        hold(card.findViewById(R.id.option2), 300, true);
        assertEquals(View.GONE, card.findViewById(R.id.option_vote).getVisibility());
        // held to the end: the ring shows while it fills, then the vote goes out
        hold(card.findViewById(R.id.option2), 400, false);
        assertTrue(card.findViewById(R.id.anim_progress2).isShown());
        // waitWithDelays also runs queued delayed tasks, which the ring's finish needs before the
        // vote goes out.
        assertTrue(waitWithDelays(() -> "1".equals(main.getAdapter().getDataList().get(0).get("judge"))));
        // Two votes: the author's posted one plus this user's.
        assertEquals("2", ((TextView) card.findViewById(R.id.browse_num)).getText().toString());
        assertTrue(card.findViewById(R.id.option_vote).isShown());
        assertFalse(card.findViewById(R.id.anim_progress2).isShown());
        // The server agrees with the card, counting both votes under disagree.
        assertEquals("2", voteInfo(user, vote.get("voteid")).get("disagree"));
        // two votes, both on the larger side: the bar is all majority
        assertEquals(100, ((LinearLayout.LayoutParams) bar.getLayoutParams()).weight, 0);
        assertEquals("2", Application.getUser_2().getMajority());
    }

    @Test
    public void aGuestsFactionIsKeptOnThePhone() throws Exception {
        User author = signIn("13800000033", "出题人");
        addVote(author, "养猫还是养狗？");
        // With no user stored the square runs as a guest.
        Application.removeUser();
        openSquare();
        View card = ((ListView) main.findViewById(R.id.main_list_view)).getChildAt(1);
        hold(card.findViewById(R.id.option), 1000, false);
        // A guest's faction is read from Application.getGuest, not from the server.
        assertTrue(waitFor(() -> "1".equals(Application.getGuest().getMajority())));
    }
}
