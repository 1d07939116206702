/*
 * Reports, as alice, both bob's vote from a vote list on the main screen and bob's comment from
 * that vote's result screen. next takes the activity the app last started, checks its class and
 * builds it, because Robolectric does not launch started activities itself. report relies on next,
 * so it must be called right after the click that starts the report screen, and it uses up that
 * pending start. After a reason is picked, the screen must finish, and a new dialog must show the
 * success text.
 */
package com.solrario.android.bombvote.ui.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.ui.VoteTestBase;
import com.solrario.android.bombvote.ui.main.MainActivity;
import com.solrario.android.bombvote.view.LoadMoreStickListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reporting a vote (its "more" menu) and a comment (its action sheet), each with a reason. */
public class VoteReportTest extends VoteTestBase {

    /**
     * Asserting the class name catches a click that started some other screen before it is built.
     */
    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Picks a reason on the report screen; once it has closed, the message shown says it was taken. */
    private void report(int reason) {
        // Kept so the test can prove that a new dialog, the success message, appeared after the
        // report.
        Dialog before = ShadowDialog.getLatestDialog();
        VoteReportActivity report = next(VoteReportActivity.class);
        report.findViewById(reason).performClick();
        assertTrue(waitFor(report::isFinishing));
        assertNotSame(before, ShadowDialog.getLatestDialog());
        assertEquals("[举报成功]", textsOnScreen(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString());
        // Lets 2 s of looper time pass before the test goes on.
        pass(2000);
    }

    @Test
    public void reportsAVoteAndACommentWithAReason() throws Exception {
        long bob = register("13800000002", "bob");
        long alice = register("13800000001", "alice");
        // Alice follows bob; bob's vote gets his own partake and one comment, so its result screen
        // has a comment to report.
        api("/Relation/follow", "userId", alice, "otherId", bob);
        long vote = api("/Vote/add", "userId", bob, "content", "bob asks", "vote1", "yes", "vote2", "no", "voteWay", 1)
                .getAsJsonObject().get("voteId").getAsLong();
        api("/Vote/partake", "voteId", vote, "userId", bob, "judge", 1);
        api("/Discuss/add", "userId", bob, "voteId", vote, "note", "bob says", "replyDiscussId", 0);
        signIn("13800000001");
        MainActivity main = startApp();
        // right_text switches the main screen to a vote list, and waitFor holds until that list is
        // shown.
        main.findViewById(R.id.right_text).performClick();
        ListView votes = main.findViewById(R.id.vote_list);
        assertTrue(waitFor(votes::isShown));
        pass(100);

        // The first vote's more button opens a popup whose only text must be the report string.
        votes.getChildAt(0).findViewById(R.id.more_btn).performClick();
        View more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("[" + RuntimeEnvironment.getApplication().getString(R.string.report) + "]",
                textsOnScreen(more).toString());
        // Clicking the popup's content view itself starts the report screen.
        more.performClick();
        report(R.id.sex);

        votes.performItemClick(votes.getChildAt(0), 0, 0);
        VoteResultActivity result = next(VoteResultActivity.class);
        ListView rows = ((LoadMoreStickListView) result.findViewById(R.id.stick_list_view)).getWrappedList();
        // Waits until the wrapped list's count, headers included, reaches 3, so that bob's comment
        // is loaded; position 1 is then his row.
        assertTrue(waitFor(() -> rows.getCount() == 3));
        pass(100);
        rows.setSelection(1);
        pass(100);
        rows.performItemClick(rows.getChildAt(1 - rows.getFirstVisiblePosition()), 1, 0);
        pass(100);
        // The sheet's accusation entry starts the report screen for the comment.
        ShadowDialog.getLatestDialog().findViewById(R.id.comment_dialog_accusation).performClick();
        report(R.id.politics);
    }
}
