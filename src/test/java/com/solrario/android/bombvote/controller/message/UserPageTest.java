/*
 * Seeds users, votes and answers through the older API, fetches the badge catalogue, then opens
 * another user's page over the main screen. The first test checks the page's faction shares, its
 * paged votes, the badge tab and the chat button. It then reuses the open activity through
 * newIntent for a different user. The second test opens the signed-in user's own page with no
 * votes and checks the first-person labels and that a pull-to-refresh leaves the title bar in
 * place. open returns the ActivityController so that newIntent can reach the same activity.
 */
package com.solrario.android.bombvote.controller.message;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.ui.WxChattingActvity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.controller.OldApiTest;
import com.solrario.android.bombvote.controller.square.MainActivity;
import com.solrario.android.bombvote.controller.square.adapter.ListAdapter;
import com.solrario.android.common.Application;
import com.solrario.android.common.User;
import com.solrario.android.services.BadgesUpdateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's page as the older screens open it (extra USERID): profile, faction shares, votes, badges, chat. */
public class UserPageTest extends OldApiTest {

    /**
     * Users answer with send_userid and guests with LoginKey; judge is 1 or -1.
     */
    private static final String PARTAKE = "http://v1.api.service.example/vote/partakeVote";

    /** Opened over the square's main screen, as in the app (the cards take the viewer's faction from it). */
    private ActivityController<OtherActivity> open(User user) {
        // Only built and set up, not kept: it has to exist before the page opens.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherActivity.class).putExtra("USERID", user.getUserid());
        ActivityController<OtherActivity> controller = Robolectric.buildActivity(OtherActivity.class, intent).setup();
        settle();
        return controller;
    }

    private static String text(OtherActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Unwraps the header adapter to the app's ListAdapter, whose getDataList holds one map per
     * vote row.
     */
    private static ListAdapter votes(OtherActivity page) {
        ListView list = (ListView) page.findViewById(R.id.list_view);
        return (ListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void profileFactionVotesPagedBadgesAndChat() throws Exception {
        // 老王's single vote serves only the later newIntent check.
        User earlier = signIn("13800000051", "老王");
        addVote(earlier, "老王的问题");
        User other = signIn("13800000052", "小黑");
        // Twelve votes by 小黑, so the page needs one extra load to show them all.
        for (int i = 1; i <= 12; i++) {
            addVote(other, "问题" + i);
        }
        // Signed in last, 小白 owns the four votes and views 小黑's page.
        User me = signIn("13800000053", "小白");
        // 小黑 sides with the many on three of my votes and with the few on the fourth
        for (int i = 0; i < 4; i++) {
            String voteid = addVote(me, "第" + i + "题");
            // On i = 0..2 小黑 is the only answer, so he is in the majority. On i = 3 the two guests
            // outnumber him 2 to 1, which gives 3 of 4 = 75% and 1 of 4 = 25%.
            post(PARTAKE, "send_userid", other.getUserid(), "voteid", voteid, "judge", "1");
            if (i == 3) {
                post(PARTAKE, "LoginKey", "guest-1", "voteid", voteid, "judge", "-1");
                post(PARTAKE, "LoginKey", "guest-2", "voteid", voteid, "judge", "-1");
            }
        }
        // the badge catalogue as the launch syncs it
        Application.put("ALLBADGEUPDATE", "0");
        // Fills the local badge store the badge tab counts from; the settle that follows lets it
        // finish.
        BadgesUpdateService.getInstance(RuntimeEnvironment.getApplication()).fetchBadgesToDb();
        settle();

        ActivityController<OtherActivity> controller = open(other);
        OtherActivity page = controller.get();
        assertEquals("小黑", text(page, R.id.title));
        assertEquals("75%", text(page, R.id.majority_percent));
        assertEquals("25%", text(page, R.id.minority_percent));
        assertEquals(10, votes(page).getCount());
        // Newest first: 问题12 at index 0; after the load, 问题1 at index 11.
        assertEquals("问题12", votes(page).getDataList().get(0).get("content"));

        ListView list = (ListView) page.findViewById(R.id.list_view);
        AbsListView.OnScrollListener loadMore = shadowOf(list).getOnScrollListener();
        // The same end-of-list signal as a user scroll: everything visible, then idle.
        loadMore.onScroll(list, 0, list.getCount(), list.getCount());
        loadMore.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(waitWithDelays(() -> votes(page).getCount() == 12));
        assertEquals("问题1", votes(page).getDataList().get(11).get("content"));

        // his badges: a first vote and a first partake
        RadioGroup tabs = (RadioGroup) page.findViewById(R.id.other_option);
        // The tab label carries the badge count.
        assertEquals("他的勋章(2)", ((TextView) tabs.getChildAt(2)).getText().toString());
        tabs.getChildAt(2).performClick();
        GridView badges = (GridView) page.findViewById(R.id.other_badge_gridview);
        assertTrue(badges.isShown());
        assertEquals(2, badges.getAdapter().getCount());
        // Opening the badge tab empties the vote adapter while the grid shows.
        assertEquals(0, votes(page).getCount());

        page.findViewById(R.id.message).performClick();
        // The message button starts an IM chat with 小黑 as peer.
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(WxChattingActvity.class.getName(), chat.getComponent().getClassName());
        assertEquals(other.getUserid(), chat.getStringExtra(WxChattingActvity.EXTRA_PEER));

        // the page handed another user: his votes from the start, not from 小黑's cursor
        tabs.getChildAt(0).performClick();
        // newIntent reaches the existing activity. Without a reset, paging would go on from 小黑's
        // 12 rows and miss 老王's single vote.
        controller.newIntent(new Intent(page, OtherActivity.class).putExtra("USERID", earlier.getUserid()));
        settle();
        assertEquals("老王", text(page, R.id.title));
        Map<String, String> only = votes(page).getDataList().get(0);
        assertEquals(1, votes(page).getCount());
        assertEquals("老王的问题", only.get("content"));
    }

    @Test
    public void ownPageWithoutVotesKeepsItsTitleBarOnRefresh() throws Exception {
        User me = signIn("13800000054", "小白");
        // The page is opened for the signed-in user.
        OtherActivity page = open(me).get();
        RadioGroup tabs = (RadioGroup) page.findViewById(R.id.other_option);
        assertEquals("我发起的投票", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("我的勋章(0)", ((TextView) tabs.getChildAt(2)).getText().toString());
        // On one's own page the tabs read in the first person and the message button is hidden.
        assertFalse(page.findViewById(R.id.message).isShown());

        // title bar, content and the no-vote view; a refresh swaps only the last
        RelativeLayout layout = (RelativeLayout) page.findViewById(R.id.layout);
        assertEquals(3, layout.getChildCount());
        ((PtrClassicFrameLayout) page.findViewById(R.id.swiperefresh_layout)).autoRefresh();
        settleWithDelays();
        assertEquals(3, layout.getChildCount());
        // The refresh may replace the no-vote view but must keep the title bar first among the
        // three children.
        assertEquals(R.id.title_bar, layout.getChildAt(0).getId());
    }
}
