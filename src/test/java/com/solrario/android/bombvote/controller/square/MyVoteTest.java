/*
 * Checks the two tabs of my votes: a vote another user started and this user joined appears on the
 * first tab, and the vote this user started appears on the second, each alone in its list.
 */
package com.solrario.android.bombvote.controller.square;

import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrario.android.bombvote.R;
import com.solrario.android.common.User;
import com.solrario.android.utils.JsonUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** My votes: those I took part in (first tab) and those I started (second tab). */
public class MyVoteTest extends SquareTest {

    /**
     * Asserts the list holds exactly one vote before returning that vote's question, so an extra
     * or missing vote fails here.
     */
    private static String onlyQuestion(ListView list) {
        // one vote, then the load-more footer
        assertEquals(2, list.getAdapter().getCount());
        // getView with no recycled view builds a fresh row, so the text comes from the adapter's
        // data.
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.question)).getText().toString();
    }

    @Test
    public void votesJoinedThenVotesStarted() throws Exception {
        User other = signIn("13800000081", "别人");
        addVote(other, "你参与的投票");
        // The other user's only vote is looked up so the second user can take part in it.
        String voteid = JsonUtils.getListMapStr(JsonUtils.getMapStr(post("http://v1.api.service.example/vote/my_votes",
                "userid", other.getUserid(), "num", "1")).get("data")).get(0).get("voteid");
        User user = signIn("13800000082", "小孙");
        addVote(user, "你发起的投票");
        // Joining another's vote puts it on the first tab; the vote the user started shows only on
        // the second.
        post("http://v1.api.service.example/vote/partakeVote", "send_userid", user.getUserid(), "voteid", voteid, "judge", "-1");
        openSquare();

        MyVoteActivity mine = openFromMenu(MyVoteActivity.class, R.id.vote);
        ListView list = (ListView) mine.findViewById(R.id.list_view);
        RadioGroup tabs = (RadioGroup) mine.findViewById(R.id.top_option);
        assertEquals("我参与的投票", ((RadioButton) tabs.getChildAt(0)).getText().toString());
        assertEquals("你参与的投票", onlyQuestion(list));
        assertEquals("我发起的投票", ((RadioButton) tabs.getChildAt(1)).getText().toString());
        ((RadioButton) tabs.getChildAt(1)).setChecked(true);
        // Switching tabs reloads the list, so it must settle before it is read.
        settle();
        assertEquals("你发起的投票", onlyQuestion(list));
    }
}
