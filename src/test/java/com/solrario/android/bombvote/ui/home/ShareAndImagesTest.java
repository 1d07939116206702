/*
 * Exercises an image vote of a followed user in the home tab's following list. One user posts a
 * text vote with three image URLs; the other follows, signs in and opens the list. From the first
 * row the test shares to WeChat, then shares by copying and reads the clipboard. Finally it opens
 * the first image and swipes the image viewer from the first to the third page, checking that the
 * pages hold drawables.
 */
package com.solrario.android.bombvote.ui.home;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.ui.VoteTestBase;
import com.solrario.android.bombvote.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A vote in the following stream: shared through the share sheet, its images opened in the viewer. */
public class ShareAndImagesTest extends VoteTestBase {

    /**
     * Common prefix of the three image URLs, which are joined with commas into the vote's img
     * parameter.
     */
    private static final String IMAGES = "http://oss.bombvote.example/bombvote/seed/channel-";

    /** A finger drawn from right to left over the view, as to the next page. */
    private static void swipeLeft(View view) {
        // Finger down 10 pixels inside the right edge, five equal moves across the width minus 20,
        // lifted 10 pixels inside the left edge; for a width of 360 the moves land at 282, 214,
        // 146, 78 and 10.
        float y = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() - 10, y);
        for (int step = 1; step <= 5; step++) {
            touch(view, MotionEvent.ACTION_MOVE, view.getWidth() - 10 - (view.getWidth() - 20) * step / 5f, y);
        }
        touch(view, MotionEvent.ACTION_UP, 10, y);
        pass(1000);
    }

    @Test
    public void sharesAVoteAndPagesThroughItsImages() throws Exception {
        long bob = register("13800000002", "bob");
        long alice = register("13800000001", "alice");
        api("/Relation/follow", "userId", alice, "otherId", bob);
        long vote = api("/Vote/add", "userId", bob, "content", "bob shows", "vote1", "yes", "vote2", "no", "voteWay", 1,
                "img", IMAGES + "life.png," + IMAGES + "food.png," + IMAGES + "tech.png").getAsJsonObject().get("voteId").getAsLong();
        signIn("13800000001");
        MainActivity main = startApp();
        main.findViewById(R.id.right_text).performClick();
        ListView votes = main.findViewById(R.id.vote_list);
        assertTrue(waitFor(votes::isShown));
        // A short pass lets the list lay out its rows before child 0 is read.
        pass(100);
        View row = votes.getChildAt(0);

        row.findViewById(R.id.top_share_btn).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        pass(100);
        share.findViewById(R.id.wechat).performClick();
        settle();
        // The WeChat target closes the sheet, so a second sheet is opened for the copy target.
        assertFalse(share.isShowing());
        pass(100);
        row.findViewById(R.id.top_share_btn).performClick();
        pass(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copied text: the share tag, the question, and the vote's share link ending in
        // from=android.
        assertEquals("#帮我爆炸投一下# bob shows http://vote-share.example/vote/" + vote + "?from=android",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        pass(100);
        ((ViewPager) row.findViewById(R.id.view_pager)).getChildAt(0).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        ViewPager pages = viewer.findViewById(R.id.detail_view_pager);
        assertEquals(3, pages.getAdapter().getCount());
        settle();
        // Each swipe moves one page, so after two swipes the current item is 2, the last.
        for (int page = 1; page < 3; page++) {
            swipeLeft(pages);
            assertEquals(page, pages.getCurrentItem());
        }
        settle();
        // Every page view the pager holds after settling must have a drawable set.
        for (int i = 0; i < pages.getChildCount(); i++) {
            assertNotNull(((ImageView) pages.getChildAt(i)).getDrawable());
        }
    }
}
