package com.solrario.android.bombvote.controller.square;

import android.app.Dialog;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.view.dialog.ShowBadgeDialog;
import com.solrario.android.common.Application;
import com.solrario.android.common.User;
import com.solrario.android.services.BadgesUpdateService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Badges: synced into the phone's database, the award shown on the square, the hall with mine lit. */
public class BadgeHallTest extends SquareTest {

    private static final String SEED = "http://oss.bombvote.example/bombvote/seed/";

    private Dialog latestDialog() {
        // the dialog's window is attached on the next frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ShadowDialog.getLatestDialog();
    }

    /** The image the grid's cell shows (being loaded when asked right after it is bound). */
    private static String image(GridView grid, int position) {
        return ImageLoader.getInstance().getLoadingUriForView((ImageView) grid.getAdapter().getView(position, null, grid)
                .findViewById(R.id.grid_medal_img));
    }

    @Test
    public void awardOnTheSquareThenTheHall() throws Exception {
        ImageLoader.getInstance().clearMemoryCache(); // a cached image is shown at once, with no loading uri
        User user = signIn("13800000091", "小吴");
        addVote(user, "我的第一个投票");
        Application.put("ALLBADGEUPDATE", "0");
        openSquare();

        // the sync the launch runs: the new badge is announced on the square
        BadgesUpdateService.getInstance(main).fetchBadgesToDb();
        settle();
        Dialog award = latestDialog();
        assertTrue(award instanceof ShowBadgeDialog && award.isShowing());
        assertTrue(textsOnScreen(award.getWindow().getDecorView()).contains("初次发起"));
        award.findViewById(R.id.close_btn).performClick();

        BadgeHallActivity hall = openFromMenu(BadgeHallActivity.class, R.id.badge);
        GridView grid = (GridView) hall.findViewById(R.id.badge_gridview);
        assertEquals(5, grid.getAdapter().getCount());
        assertTrue(image(grid, 0).startsWith(SEED + "badge-first-vote-big.png"));
        assertTrue(image(grid, 1).startsWith(SEED + "badge-first-partake.png"));
        ((RadioButton) ((RadioGroup) hall.findViewById(R.id.badge_option)).getChildAt(1)).setChecked(true);
        assertEquals(1, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(0);
        Dialog badge = latestDialog();
        assertTrue(badge instanceof ShowBadgeDialog && badge != award);
        assertTrue(textsOnScreen(badge.getWindow().getDecorView()).contains("发起第一个投票"));
        assertFalse(badge.findViewById(R.id.badge_share_btn).isShown());
    }
}
