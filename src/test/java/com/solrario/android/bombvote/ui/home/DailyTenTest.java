/*
 * Drives the home tab's daily ten end to end under Robolectric, against the test server reached
 * through the base class's api helper. It seeds a partake, a comment and a like of that comment by
 * one user on vote 5, starts the app as a guest, and signs the second user in through
 * OauthActivity. Only then does it read the deck, since signing in deals the ten again. It likes
 * the hot comment, votes on each card and swipes it away, then checks the finish views against the
 * server's dailyTen and afterTen answers.
 */
package com.solrario.android.bombvote.ui.home;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.ui.VoteTestBase;
import com.solrario.android.bombvote.ui.main.MainActivity;
import com.solrario.android.bombvote.ui.oauth.OauthActivity;
import com.solrario.android.bombvote.view.BVCardLayout;
import com.solrario.android.bombvote.view.TenFinishFirstView;
import com.solrario.android.bombvote.view.TenFinishSecondView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily ten on the home tab: a card per vote, voted and passed by swiping, then the result. */
@Config(qualifiers = "w360dp-h640dp")
public class DailyTenTest extends VoteTestBase {

    /** A finger drawn upwards over the deck, from near its top. */
    private static void swipeUp(View deck) {
        // The finger goes down 30 pixels inside the deck's top edge at its horizontal middle and
        // is lifted 250 pixels above that edge, a 280-pixel upward drag; the final pass lets the
        // deck move on before the caller reads its next card.
        float x = deck.getWidth() / 2f;
        touch(deck, MotionEvent.ACTION_DOWN, x, 30);
        touch(deck, MotionEvent.ACTION_MOVE, x, 0);
        touch(deck, MotionEvent.ACTION_MOVE, x, -250);
        touch(deck, MotionEvent.ACTION_UP, x, -250);
        pass(600);
    }

    @Test
    public void votesEachCardLikesAHotCommentAndFinishesTheTen() throws Exception {
        long bob = register("13800000002", "bob");
        api("/Vote/partake", "voteId", 5, "userId", bob, "judge", 1);
        // The comment is added before it is liked so that its discussId can be read from the
        // answer; with its one like it is the comment the test later finds as comment_1 on the
        // first card.
        JsonObject comment = api("/Discuss/add", "userId", bob, "voteId", 5, "note", "hot one", "replyDiscussId", 0).getAsJsonObject();
        api("/Discuss/like", "userId", bob, "discussId", comment.get("discussId").getAsLong());
        long alice = register("13800000001", "alice");
        MainActivity main = startApp();
        // the guest signs in from the home tab, which then deals the ten again, now his
        main.findViewById(R.id.right_text).performClick();
        // The click only started OauthActivity through an intent, so the sign-in screen is built
        // here from that intent before its fields are filled.
        OauthActivity oauth = Robolectric.buildActivity(OauthActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((TextView) oauth.findViewById(R.id.login_phone_num)).setText("13800000001");
        ((TextView) oauth.findViewById(R.id.login_password)).setText(PASSWORD);
        oauth.findViewById(R.id.login_button).performClick();
        // Sign-in finishes asynchronously: waitFor polls until the account counts as signed in,
        // and settle lets the home tab deal the ten again before the deck is read.
        assertTrue(waitFor(() -> BVApplication.getAppComponent().getAccount().isOauth()));
        settle();
        ViewGroup container = main.findViewById(R.id.container);
        BVCardLayout deck = (BVCardLayout) container.getChildAt(0);
        TextView index = main.findViewById(R.id.tv_ten_index);

        // Child 1 of the deck is read as the card in front, here and in every round of the loop
        // below.
        View card = deck.getChildAt(1);
        View hot = card.findViewById(R.id.comment_1);
        assertEquals("hot one", text(hot, R.id.tv_comment));
        hot.findViewById(R.id.zan_btn).performClick();
        // The count starts at 1 from the seeded like, so 2 shows the new like was taken.
        assertTrue(waitFor(() -> text(hot, R.id.tv_zan_num).equals("2")));

        for (int i = 1; i <= 10; i++) {
            card = deck.getChildAt(1);
            View voted = card.findViewById(R.id.left_voted_percent);
            // Odd rounds press the left side and even rounds the right, so the ten votes alternate
            // and start on the left.
            press(card.findViewById(i % 2 == 1 ? R.id.left_layout : R.id.right_layout), 1500);
            // The left percentage appearing marks the card as voted; the message names the round
            // if it never appears.
            assertTrue("card " + i, waitFor(voted::isShown));
            if (i == 1) {
                // Only the first card is checked in detail: with the seeded partake and this vote
                // it holds two votes, shown as 50% on the left.
                pass(1000);
                assertEquals("50%", text(card, R.id.left_voted_percent));
                assertEquals("2", text(card, R.id.tv_vote_num));
            }
            // No swipe follows the tenth vote inside the loop; after each earlier swipe the index
            // shows the next card's number, for example 2 after the first.
            if (i < 10) {
                swipeUp(deck);
                assertEquals(String.valueOf(i + 1), index.getText().toString());
            }
        }
        // After the tenth vote the server reports this user's daily ten as committed.
        assertEquals(1, api("/Stream/dailyTen", "userId", alice).getAsJsonObject().get("isCommited").getAsInt());

        // Swiping past the tenth card brings in the first finish view as the container's second
        // child, counting ten of ten votes.
        swipeUp(deck);
        TenFinishFirstView finish = (TenFinishFirstView) container.getChildAt(1);
        assertEquals("你完成了10/10的投票", text(finish, R.id.finish_vote_num_tv));
        finish.findViewById(R.id.finish_btn).performClick();
        // The grade the screen shows after the finish button must match the server's afterLv for
        // this user.
        int afterLv = api("/Stream/afterTen", "userId", alice).getAsJsonObject().get("afterLv").getAsInt();
        assertTrue(waitFor(() -> text(finish, R.id.left_grade).equals(String.valueOf(afterLv))));
        pass(1000);
        // After a further pass the second finish view has taken the container's first place.
        assertTrue(container.getChildAt(0) instanceof TenFinishSecondView);
        // the after-ten list is of my ten: the first vote with my judge and the new count
        View first = ((ListView) container.getChildAt(0).findViewById(R.id.list)).getChildAt(1);
        // Two votes: the seeded partake and this user's own.
        assertEquals("投票数： 2", text(first, R.id.vote_num));
        assertEquals(R.drawable.ten_circle_yellow, shadowOf(first.findViewById(R.id.left_circle).getBackground()).getCreatedFromResId());
    }
}
