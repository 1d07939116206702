/*
 * Drives the launch screens one after another under Robolectric. Each test builds an activity,
 * waits until it finishes, and then builds the next one from the intent it started, read off the
 * application's started-activity queue. The first test follows a signed-in user from the intro
 * video through LoadActivity to the square's main screen. The second starts as a guest with
 * INIT_APP already set. The third stores a file under LANUCHIMAGE so that LoadActivity shows it
 * first.
 */
package com.solrario.android.bombvote.controller;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.db.BadgeDAO;
import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.common.Application;
import com.solrario.android.common.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch: intro, the stored user refreshed, badges synced, then the square's main screen. */
public class LaunchChainTest extends OldApiTest {

    /**
     * Each call removes the intent it returns from the queue, so the calls must follow the order
     * in which activities were started.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void introThenUserRefreshThenLoadThenSquare() throws Exception {
        User user = signIn("13800000001", "小明");
        addVote(user, "周末去爬山还是看电影？");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        VideoView video = (VideoView) splash.findViewById(R.id.videoView);
        // Robolectric plays no video, so the test fires the completion listener itself to end the
        // intro.
        shadowOf(video).getOnCompletionListener().onCompletion(new MediaPlayer());
        assertTrue(waitWithDelays(splash::isFinishing));
        // Finishing this first launch must leave INIT_APP at yes and the badge table filled.
        assertEquals("yes", Application.get("INIT_APP"));
        assertFalse(BadgeDAO.getAllBadge().isEmpty());
        // The launch image file is waited for on its own, after the splash has already finished.
        assertTrue("launch image downloaded", waitWithDelays(() -> new File(Application.get("LANUCHIMAGE")).isFile()));

        Intent load = nextStarted();
        assertEquals(LoadActivity.class.getName(), load.getComponent().getClassName());
        LoadActivity loadActivity = Robolectric.buildActivity(LoadActivity.class, load).setup().get();
        assertTrue(waitWithDelays(loadActivity::isFinishing));

        Intent main = nextStarted();
        assertEquals(com.solrario.android.bombvote.controller.square.MainActivity.class.getName(),
                main.getComponent().getClassName());
        com.solrario.android.bombvote.controller.square.MainActivity square = Robolectric
                .buildActivity(com.solrario.android.bombvote.controller.square.MainActivity.class, main).setup().get();
        settleWithDelays();
        // textsOnScreen skips hidden views and views under an opaque later sibling, so the vote
        // text must really be visible, not just present in the hierarchy.
        assertTrue(textsOnScreen(square.getWindow().getDecorView()).contains("周末去爬山还是看电影？"));
        assertFalse("the newer tab bar", square.findViewById(R.id.tab_radio_group).isShown());
    }

    @Test
    public void aGuestGetsItsDeviceFactionAndTheRecommendedSquare() {
        // With INIT_APP already yes, the test fires no video completion and still expects the
        // splash to finish.
        Application.put("INIT_APP", "yes");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(waitWithDelays(splash::isFinishing));
        assertEquals("未知的潜行者", Application.getGuest().getDesignation());

        LoadActivity load = Robolectric.buildActivity(LoadActivity.class, nextStarted()).setup().get();
        assertTrue(waitWithDelays(load::isFinishing));
        com.solrario.android.bombvote.controller.square.MainActivity square = Robolectric
                .buildActivity(com.solrario.android.bombvote.controller.square.MainActivity.class, nextStarted()).setup().get();
        settleWithDelays();
        // After settling, the square's adapter must hold at least one vote, and the app must count
        // as having a user although no one signed in.
        assertTrue(square.getAdapter().getCount() > 0);
        assertTrue(Application.isUser());
    }

    @Test
    public void aStoredLaunchImageShowsForAWhileBeforeTheSquare() throws Exception {
        File image = new File(SUtils.getAvailablePath("launch.png"));
        // One byte is enough: the test checks only that the file exists and that the image view is
        // shown.
        Files.write(image.toPath(), new byte[]{1});
        Application.put("LANUCHIMAGE", image.getPath());

        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        assertTrue(load.findViewById(R.id.loadImage).isShown());
        // Right after setup, LoadActivity must still be open and showing the image; it is expected
        // to finish only later, on its own.
        assertFalse(load.isFinishing());
        assertTrue(waitWithDelays(load::isFinishing));
        assertEquals(com.solrario.android.bombvote.controller.square.MainActivity.class.getName(),
                nextStarted().getComponent().getClassName());
    }
}
