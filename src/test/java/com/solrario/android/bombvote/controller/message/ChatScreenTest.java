/*
 * Seeds a two-line conversation through the older API, opens the chat screen on it and sends a
 * third line from the screen. signIn stores each registered user as the signed-in one, so the
 * order of the two calls decides whose side the screen takes. The test then reads the rows laid
 * out in the list, types into the message field and taps send. Finally it reads the conversation
 * back from the server from the other user's side.
 */
package com.solrario.android.bombvote.controller.message;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.controller.OldApiTest;
import com.solrario.android.common.User;
import com.solrario.android.utils.JsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The older in-app chat with another user: the history, then a message sent. */
public class ChatScreenTest extends OldApiTest {

    /**
     * Each post names a sender (send_userid) and a receiver (reply_userid); the screen has no part
     * in seeding these lines.
     */
    private static final String ADD_CHAT = "http://v1.api.service.example/others/addChat";

    /**
     * getChildAt counts laid-out children, not adapter positions, so this holds only while the
     * list shows its rows from the top, as it does with two or three short rows.
     */
    private static TextView text(ListView list, int position, int id) {
        return (TextView) list.getChildAt(position).findViewById(id);
    }

    @Test
    public void historyThenAMessageSent() throws Exception {
        User other = signIn("13800000091", "小黑");
        // Signed in last, 小白 becomes the screen's own user, so 小黑 is the peer named by the intent
        // extras.
        User me = signIn("13800000092", "小白");
        // The first line posted is the oldest, so it becomes row 0.
        post(ADD_CHAT, "send_userid", other.getUserid(), "reply_userid", me.getUserid(), "content", "在吗？");
        post(ADD_CHAT, "send_userid", me.getUserid(), "reply_userid", other.getUserid(), "content", "在的");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendMsgActivity.class)
                .putExtra("USERID", other.getUserid()).putExtra("NICKNAME", "小黑");
        SendMsgActivity chat = Robolectric.buildActivity(SendMsgActivity.class, intent).setup().get();
        ListView list = (ListView) chat.findViewById(R.id.list_view);
        settle();
        assertEquals("小黑", ((TextView) chat.findViewById(R.id.title)).getText().toString());
        // oldest first, under the day's date; mine on the right
        assertEquals(2, list.getCount());
        assertEquals("在吗？", text(list, 0, R.id.message).getText().toString());
        // The date header reads like 2024年01月05日: four, two and two digits.
        assertTrue(text(list, 0, R.id.date).getText().toString().matches("\\d{4}年\\d{2}月\\d{2}日"));
        assertEquals("在的", text(list, 1, R.id.message).getText().toString());
        // Both lines fall on the same day, so the second row's date view stays hidden.
        assertFalse(text(list, 1, R.id.date).isShown());
        RelativeLayout.LayoutParams mine = (RelativeLayout.LayoutParams) text(list, 1, R.id.message).getLayoutParams();
        // RelativeLayout stores an unset rule as 0, so any non-zero value means the bubble is
        // aligned to the right edge.
        assertNotEquals(0, mine.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);

        ((EditText) chat.findViewById(R.id.msg)).setText("晚上见");
        chat.findViewById(R.id.send).performClick();
        // The count is checked before settle, so the sent line is already in the adapter before
        // the server has answered.
        assertEquals(3, list.getAdapter().getCount());
        settle();
        // Asked from 小黑's side with the two ids swapped, the server lists the newest line first,
        // so index 0 is the one just sent.
        String json = post("http://v1.api.service.example/others/chatDetail", "my_userid", other.getUserid(),
                "other_userid", me.getUserid());
        List<Map<String, String>> lines = JsonUtils.getListMapStr(JsonUtils.getMapStr(json).get("data"));
        assertEquals("晚上见", lines.get(0).get("content"));
        assertEquals(me.getUserid(), lines.get(0).get("send_userid"));
    }
}
