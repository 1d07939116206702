package com.solrario.android.bombvote.controller.message;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.ui.WxChattingActvity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.controller.OldApiTest;
import com.solrario.android.bombvote.message.ContactManager;
import com.solrario.android.bombvote.message.MessageCenter;
import com.solrario.android.common.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message hall: chats that came in through the IM, blocked and deleted; the entries to notices and comments. */
public class MessageHallTest extends OldApiTest {

    private static View row(ListView list, int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether a view showing the text is on screen: shown, and in part inside the window. */
    private static boolean onScreen(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return !views.isEmpty() && views.get(0).isShown() && views.get(0).getGlobalVisibleRect(new Rect());
    }

    /** The swipe menu's button of the row (0 block, 1 delete). */
    private static void menu(ListView list, int position, int index) {
        ((ViewGroup) ((ViewGroup) row(list, position)).getChildAt(1)).getChildAt(index).performClick();
    }

    @Test
    public void chatsWithUnreadCountsBlockedDeletedAndOpened() throws Exception {
        User friend = signIn("13800000061", "小黑");
        User stranger = signIn("13800000062", "路人");
        User me = signIn("13800000063", "小白");
        ContactManager contacts = new ContactManager(RuntimeEnvironment.getApplication());
        ContactManager.addCount("NOTICE");
        // what the launch does for a signed-in user: the IM kit, signed in with the user's code
        MessageCenter.init().setUser(me.getUserid(), me.getCode());
        settle();
        YWAPI.getIMKitInstance(friend.getUserid(), "key").sendMessage(me.getUserid(), "在吗？");
        YWAPI.getIMKitInstance(friend.getUserid(), "key").sendMessage(me.getUserid(), "周末一起去爬山吧");
        YWAPI.getIMKitInstance(stranger.getUserid(), "key").sendMessage(me.getUserid(), "你好");
        settle();

        MessageHallActivity hall = Robolectric.buildActivity(MessageHallActivity.class).setup().get();
        ListView list = (ListView) hall.findViewById(R.id.listView);
        settle();
        assertEquals("小黑", text(row(list, 1), R.id.nickname));
        assertEquals("周末一起去爬山吧", text(row(list, 1), R.id.content));
        assertEquals("2", text(row(list, 1), R.id.count));
        assertEquals("路人", text(row(list, 2), R.id.nickname));
        assertTrue(hall.findViewById(R.id.notice_remind).isShown());
        assertFalse(hall.findViewById(R.id.comment_remind).isShown());

        // blocked: marked, and what he sends next is not counted
        menu(list, 2, 0);
        settle();
        assertTrue(row(list, 2).findViewById(R.id.locked).isShown());
        int strangerId = Integer.parseInt(stranger.getUserid());
        assertTrue(contacts.getUser(strangerId).isBlocked());
        YWAPI.getIMKitInstance(stranger.getUserid(), "key").sendMessage(me.getUserid(), "还在吗？");
        settle();
        assertEquals(1, contacts.getUser(strangerId).getUnreadCount());
        menu(list, 2, 1);
        settle();
        assertEquals(2, list.getCount());
        assertNull(contacts.getUser(strangerId));

        // a tap on the header row beside its buttons opens nothing
        shadowOf(list).performItemClick(0);
        assertNull(shadowOf(hall).getNextStartedActivity());
        // the chat opens under his name and counts as read
        shadowOf(list).performItemClick(1);
        Intent chatIntent = shadowOf(hall).getNextStartedActivity();
        assertEquals(friend.getUserid(), chatIntent.getStringExtra(WxChattingActvity.EXTRA_PEER));
        assertEquals(0, contacts.getUser(Integer.parseInt(friend.getUserid())).getUnreadCount());
        WxChattingActvity chat = Robolectric.buildActivity(WxChattingActvity.class, chatIntent).setup().get();
        settle();
        assertEquals("小黑", text(chat.getWindow().getDecorView(), R.id.title));
        // under the title bar the history with both messages, and the reply bar on screen
        for (String shown : new String[]{"在吗？", "周末一起去爬山吧", "发送"}) {
            assertTrue(shown, onScreen(chat.getWindow().getDecorView(), shown));
        }
        chat.findViewById(R.id.back).performClick();
        assertTrue(chat.isFinishing());

        hall.findViewById(R.id.notice).performClick();
        assertEquals(NoticeActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, ContactManager.getCount("NOTICE"));
        hall.findViewById(R.id.comment).performClick();
        assertEquals(CommentActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
    }
}
