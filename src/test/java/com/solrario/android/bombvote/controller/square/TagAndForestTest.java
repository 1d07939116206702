/*
 * Checks two ways of browsing votes by tag: the forest list opened from the side menu, whose
 * forest shows only its own votes, and the tag square, whose second tab shows the user's own tags
 * and whose hot tags come back after a shake that also buzzes the phone. Two users each post one
 * tagged vote, and each tag screen is built from the intent its list or tag queued.
 */
package com.solrario.android.bombvote.controller.square;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.controller.label.ForestActivity;
import com.solrario.android.bombvote.controller.label.TabSquareActivity;
import com.solrario.android.common.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Votes by forest (from the forest list) and by tag (from the tag square, refreshed by a shake). */
public class TagAndForestTest extends SquareTest {

    /**
     * Posts a vote carrying the given tags, which is what puts it in a forest and on the tag
     * square.
     */
    private static void tagged(User user, String question, String tags) throws Exception {
        post("http://v1.api.service.example/vote/addvote", "userid", user.getUserid(), "content", question,
                "vote1", "好", "vote2", "不好", "vote_way", "1", "isAnonymous", "0", "address", "", "tags", tags);
    }

    /**
     * Collects the question of each row, skipping rows with no question view such as the load-more
     * footer.
     */
    private static List<String> questions(ListView list) {
        List<String> questions = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.question) != null) {
                questions.add(((TextView) row.findViewById(R.id.question)).getText().toString());
            }
        }
        return questions;
    }

    /**
     * Only visible children count, since the tag layout keeps hidden views in place.
     */
    private static List<TextView> shownTags(TabSquareActivity square) {
        List<TextView> shown = new ArrayList<>();
        ViewGroup tags = (ViewGroup) square.findViewById(R.id.tab_layout);
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (tags.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown.add((TextView) tags.getChildAt(i));
            }
        }
        return shown;
    }

    @Test
    public void forestVotesAndTagVotes() throws Exception {
        User other = signIn("13800000061", "吃货");
        tagged(other, "半夜饿了吃泡面还是忍着？", "宵夜");
        User user = signIn("13800000062", "小王");
        tagged(user, "露营带帐篷还是住车里？", "露营");
        openSquare();

        ForestActivity forests = openFromMenu(ForestActivity.class, R.id.tab_square);
        ListView forestList = (ListView) forests.findViewById(R.id.list_view);
        // The forest list is expected to hold three entries.
        assertEquals(3, forestList.getAdapter().getCount());
        shadowOf(forestList).performItemClick(0);
        TabActivity forest = Robolectric.buildActivity(TabActivity.class, shadowOf(forests).getNextStartedActivity()).setup().get();
        settle();
        // The first forest is expected to be the other author's, holding only that author's tagged
        // vote.
        assertEquals("吃货森林", ((TextView) forest.findViewById(R.id.title)).getText().toString());
        assertEquals(List.of("半夜饿了吃泡面还是忍着？"), questions((ListView) forest.findViewById(R.id.list_view)));

        // the tag square (no screen opens it): my own tags, one of which lists its votes
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before the screen is built, so it finds a sensor to listen
        // to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        TabSquareActivity square = Robolectric.buildActivity(TabSquareActivity.class).setup().get();
        settle();
        // The first tab shows five hot tags.
        assertEquals(5, shownTags(square).size());
        ((RadioButton) ((RadioGroup) square.findViewById(R.id.top_option)).getChildAt(1)).setChecked(true);
        settle();
        // The second tab shows the user's own tags, here the one tag they used.
        assertEquals(1, shownTags(square).size());
        shownTags(square).get(0).performClick();
        TabActivity tag = Robolectric.buildActivity(TabActivity.class, shadowOf(square).getNextStartedActivity()).setup().get();
        settle();
        assertEquals("露营", ((TextView) tag.findViewById(R.id.title)).getText().toString());
        assertEquals(List.of("露营带帐篷还是住车里？"), questions((ListView) tag.findViewById(R.id.list_view)));

        // a shake: the phone buzzes and the hot tags come again
        for (float x : new float[] {0, 30}) {
            // The first reading sets the starting point; the second jumps by 30 along x, which
            // counts as a shake.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {x, 0, 0}).build());
            // the detector reads the wall clock
            Thread.sleep(100);
        }
        settle();
        // After the shake the five hot tags are shown again.
        assertEquals(5, shownTags(square).size());
        // The shake also buzzes the phone for 300 ms.
        assertEquals(300, shadowOf((Vibrator) square.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }
}
