/*
 * Checks the app's start path on the stub server: the splash screen must finish and start
 * MainActivity. One test compares the home tab with the server's daily ten. The other clicks the
 * three remaining tabs in turn and checks that each shows its tagged fragment while the home one
 * is hidden.
 */
package com.solrario.android.bombvote.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.StubServerTest;
import com.solrario.android.bombvote.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's start: splash screen, then the main screen and its four tabs. */
public class StartTest extends StubServerTest {

    /**
     * Fails unless the splash finishes and its next started activity is MainActivity, then builds
     * that screen from the recorded intent.
     */
    private MainActivity startFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue("splash goes on", waitFor(splash::isFinishing));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void splashLeadsToTheHomeTabWithTheDailyTenOfTheServer() throws Exception {
        // Asks the server directly, as a guest (userId 0), for the daily ten, so the expected
        // first vote text comes from the same data the app loads.
        JsonObject ten = JsonParser.parseReader(new InputStreamReader(
                new URL("http://api.bombvote.example/Stream/dailyTen?userId=0").openStream(), "UTF-8")).getAsJsonObject();
        String firstVote = ten.getAsJsonObject("data").getAsJsonArray("votes").get(0).getAsJsonObject()
                .get("content").getAsString();

        MainActivity main = startFromSplash();
        settle();

        assertTrue(textsOnScreen(main.getWindow().getDecorView()).contains(firstVote));
    }

    @Test
    public void eachOtherTabShowsItsFragment() {
        MainActivity main = startFromSplash();
        settle();
        // The older square layout must not be shown on the main screen.
        assertFalse("the older square", main.findViewById(R.id.layout).isShown());
        int[] tabs = {R.id.tab_explore, R.id.tab_museum, R.id.tab_individual};
        String[] tags = {"ExploreFragment", "MuseumFragment", "IndividualFragment"};
        // Tabs and tags are paired by index.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle();
            Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tags[i]);
            assertNotNull(tags[i], fragment);
            assertTrue(tags[i], fragment.isVisible());
            // After every tab switch, HomeFragment stays attached but hidden.
            assertTrue(main.getSupportFragmentManager().findFragmentByTag("HomeFragment").isHidden());
        }
    }
}
