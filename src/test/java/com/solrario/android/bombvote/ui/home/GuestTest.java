/*
 * Checks what the home tab does for a user who is not signed in. After seeding a comment on vote 5
 * with one like, it starts the app as a guest and taps the following tab, expecting OauthActivity
 * to start while the deck stays. It then likes the hot comment and expects the need-login dialog,
 * with the like count unchanged.
 */
package com.solrario.android.bombvote.ui.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.ui.VoteTestBase;
import com.solrario.android.bombvote.ui.main.MainActivity;
import com.solrario.android.bombvote.ui.oauth.OauthActivity;
import com.solrario.android.bombvote.view.BVCardLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A guest on the home tab: what needs an account sends him to sign in or tells him so. */
public class GuestTest extends VoteTestBase {

    @Test
    public void theFollowingTabSendsAGuestToSignInAndALikeAsksForAnAccount() throws Exception {
        long bob = register("13800000002", "bob");
        api("/Vote/partake", "voteId", 5, "userId", bob, "judge", 1);
        JsonObject comment = api("/Discuss/add", "userId", bob, "voteId", 5, "note", "hot one", "replyDiscussId", 0).getAsJsonObject();
        api("/Discuss/like", "userId", bob, "discussId", comment.get("discussId").getAsLong());
        MainActivity main = startApp();
        ViewGroup container = main.findViewById(R.id.container);

        main.findViewById(R.id.right_text).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OauthActivity.class.getName(), next.getComponent().getClassName());
        // The tap only starts sign-in: the container still holds the daily ten deck.
        assertTrue(container.getChildAt(0) instanceof BVCardLayout);

        pass(100);
        // Child 1 of the deck is the card whose comment_1 is the seeded comment.
        View hot = ((ViewGroup) container.getChildAt(0)).getChildAt(1).findViewById(R.id.comment_1);
        hot.findViewById(R.id.zan_btn).performClick();
        // The dialog must hold exactly one text, the need-login string; the list's toString wraps
        // it in brackets.
        assertEquals("[" + main.getString(R.string.need_login_to_operate) + "]",
                textsOnScreen(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString());
        settle();
        // After settling the count is still the seeded 1, so the guest's like was not counted.
        assertEquals("1", text(hot, R.id.tv_zan_num));
    }
}
