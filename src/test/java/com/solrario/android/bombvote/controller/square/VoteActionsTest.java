/*
 * Drives the square's first vote card through its more and share sheets against the test server,
 * then checks both the list on screen and the server's public timeline. tapOnFirstCard clicks a
 * button in the first card and returns the view of the sheet that opens, so every step acts on
 * whatever card is first at that moment. The single test depends on that order: freezing and
 * hiding each remove the top card and the next one moves up. The votes are added so that the
 * user's own vote starts on top and the vote to report ends there.
 */
package com.solrario.android.bombvote.controller.square;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.controller.setting.ReportActivity;
import com.solrario.android.bombvote.controller.square.create.VoteShareActivity;
import com.solrario.android.common.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The card's more and share buttons: freeze one's own vote, hide or report another's, share one. */
public class VoteActionsTest extends SquareTest {

    private View tapOnFirstCard(int id) {
        ListView list = (ListView) main.findViewById(R.id.main_list_view);
        // getView with a null convertView builds a fresh row bound to item 0, so the click reaches
        // the card's listener without the ListView having laid that row out.
        main.getAdapter().getView(0, null, list).findViewById(id).performClick();
        // the sheet's window is attached on the next frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Robolectric keeps the most recently created dialog, which here is the sheet the click
        // just opened.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private String firstQuestion() {
        return main.getAdapter().getDataList().get(0).get("content");
    }

    private String timeline(User user) throws Exception {
        // The feed as this user sees it, 20 items at most; a vote that was frozen or hidden must
        // be absent from it.
        return post("http://v1.api.service.example/vote/public_timeline", "userid", user.getUserid(), "num", "20");
    }

    @Test
    public void freezeHideReportAndShare() throws Exception {
        User other = signIn("13800000051", "路人");
        addVote(other, "举报这个投票");
        addVote(other, "屏蔽这个投票");
        User user = signIn("13800000052", "小周");
        addVote(user, "冻结我的投票");
        openSquare();

        // Freezing one's own vote removes it from the list, so the vote added before it becomes
        // first.
        tapOnFirstCard(R.id.more).findViewById(R.id.freeze_delete).performClick();
        settle();
        assertEquals("屏蔽这个投票", firstQuestion());
        assertFalse(timeline(user).contains("冻结我的投票"));

        tapOnFirstCard(R.id.more).findViewById(R.id.hate).performClick();
        settle();
        assertEquals("举报这个投票", firstQuestion());
        assertFalse(timeline(user).contains("屏蔽这个投票"));
        // Hiding acts only on the hider's feed: the author's timeline still holds the vote.
        assertTrue(timeline(other).contains("屏蔽这个投票"));

        tapOnFirstCard(R.id.more).findViewById(R.id.report).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The report screen is built from the intent the square started, so it receives whatever
        // vote extras the card put in it.
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        report.findViewById(R.id.advertisement).performClick();
        assertTrue(waitFor(report::isFinishing));

        // Read before sharing, because the copied link ends in this id.
        String voteid = main.getAdapter().getDataList().get(0).get("voteid");
        tapOnFirstCard(R.id.share).findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The card's copy puts the share tag, the question and the vote link with source=android
        // together in one clip.
        assertEquals("#帮我爆炸投一下# 举报这个投票 http://votesite.example/vote/" + voteid + "?source=android",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // no share platform here: the sheet closes and nothing is shared
        tapOnFirstCard(R.id.share).findViewById(R.id.wechat).performClick();
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The share screen is started by hand with the three extras it reads: text, url and
        // imgUrl.
        Intent share = new Intent(main, VoteShareActivity.class).putExtra("text", "举报这个投票")
                .putExtra("url", "http://vote-site.example/vote/" + voteid + "?source=android").putExtra("imgUrl", "");
        VoteShareActivity shareScreen = Robolectric.buildActivity(VoteShareActivity.class, share).setup().get();
        shareScreen.findViewById(R.id.qq).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        settle();
        // The QQ share ends with its wait dialog closed and the share screen still open.
        assertFalse(wait.isShowing());
        assertFalse(shareScreen.isFinishing());
    }
}
