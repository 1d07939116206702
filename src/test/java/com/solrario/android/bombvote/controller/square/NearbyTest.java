/*
 * Checks that the nearby screen lists only the votes close to the phone's position: two votes are
 * placed far apart, the phone's position is set through system properties, and only the close one
 * is expected.
 */
package com.solrario.android.bombvote.controller.square;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrario.android.bombvote.R;
import com.solrario.android.common.User;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Votes placed near the position the phone reports. */
public class NearbyTest extends SquareTest {

    /**
     * Posts a vote with a location attached, unlike the plain addVote helper.
     */
    private static void placed(User user, String question, String lat, String lng) throws Exception {
        post("http://v1.api.service.example/vote/addvote", "userid", user.getUserid(), "content", question,
                "vote1", "去", "vote2", "不去", "vote_way", "1", "isAnonymous", "0", "address", "", "tags", "",
                "lat", lat, "lng", lng);
    }

    /**
     * Clears the position after each test so later tests do not inherit it.
     */
    @After
    public void noPosition() {
        System.clearProperty("stub.location.lat");
        System.clearProperty("stub.location.lng");
    }

    @Test
    public void votesAroundThePhone() throws Exception {
        User other = signIn("13800000071", "邻居");
        // About 70 m from the phone's position set below (0.0006° of latitude and 0.0003° of
        // longitude).
        placed(other, "楼下新开的面馆好吃吗？", "31.2310", "121.4740");
        // Roughly 1,000 km away, so it must be left out.
        placed(other, "故宫周一开门吗？", "39.9163", "116.3972");
        signIn("13800000072", "小赵");
        // Set before openSquare, so the square and its menu screens see a position.
        System.setProperty("stub.location.lat", "31.2304");
        System.setProperty("stub.location.lng", "121.4737");
        openSquare();

        NearbyActivity nearby = openFromMenu(NearbyActivity.class, R.id.lbs);
        ListView list = (ListView) nearby.findViewById(R.id.list_view);
        // the votes near, then the load-more footer
        assertEquals(2, list.getAdapter().getCount());
        View card = list.getAdapter().getView(0, null, list);
        assertEquals("楼下新开的面馆好吃吗？", ((TextView) card.findViewById(R.id.question)).getText().toString());
    }
}
