/*
 * Builds a small social graph through the older API and checks three friend screens against it.
 * The graph has one mutual friend, two pending requests and two registered contacts, with 小白
 * signed in last as the screens' user. A stub ContentProvider registered under the contacts
 * authority stands in for the phone's address book. Each test drives a screen and then checks the
 * result either in the views or by asking the server's updateFriend endpoint. A screen's next
 * activity is built from the intent it started, so any extras it passes along arrive with it.
 */
package com.solrario.android.bombvote.controller.message;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.controller.OldApiTest;
import com.solrario.android.common.Application;
import com.solrario.android.common.User;
import com.solrario.android.utils.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Friends: my friends and my phone's contacts matched by mobile, new-friend requests, and search. */
public class FriendsTest extends OldApiTest {

    /**
     * userid asks otherid; once both sides have asked, the two are friends.
     */
    private static final String ADD_FRIEND = "http://v1.api.service.example/user/addFriend";

    /** The phone's contacts, in the order a phone set to a non-Chinese language sorts them (by character code). */
    public static class Contacts extends ContentProvider {
        /**
         * The numbers are written in three ways (spaces, dashes, bare digits); the screen is
         * expected to show 张伟's as 13900000001.
         */
        static final String[][] PEOPLE = {{"张伟", "139 0000 0001"}, {"李娜", "139-0000-0002"},
                {"阿强", "13800000082"}, {"王芳", "13800000085"}, {"刘洋", "13800000086"}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // display_name and data1 are the column names of ContactsContract's phone data, which
            // the screens read. Every query gets all five rows in array order, whatever uri,
            // projection, selection or sort it passes.
            MatrixCursor cursor = new MatrixCursor(new String[] {"display_name", "data1"});
            for (String[] person : PEOPLE) {
                cursor.addRow(person);
            }
            return cursor;
        }

        /**
         * The remaining operations change nothing: the address book is read-only here.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Kept for server-side checks of the signed-in user's friends and requests.
     */
    private User me;
    /**
     * Kept so the search test can read 王芳's incoming requests.
     */
    private User wang;

    /**
     * 阿强 is my friend; 小红 and 小刚 asked to be; 王芳 and 刘洋 are registered contacts; 张伟 and 李娜
     * are contacts who are not users.
     */
    @Before
    public void people() throws Exception {
        User friend = signIn("13800000082", "阿强");
        User red = signIn("13800000083", "小红");
        User gang = signIn("13800000084", "小刚");
        wang = signIn("13800000085", "王芳");
        signIn("13800000086", "刘洋");
        // Signed in last, 小白 is the user every screen in these tests acts as.
        me = signIn("13800000081", "小白");
        for (User asking : new User[] {friend, red, gang}) {
            post(ADD_FRIEND, "userid", asking.getUserid(), "otherid", me.getUserid());
        }
        // Asking 阿强 back makes 阿强 a friend, while 小红 and 小刚 stay pending requests.
        post(ADD_FRIEND, "userid", me.getUserid(), "otherid", friend.getUserid());
        // Must follow the sign-ins and precede any screen, so that contact queries reach the stub.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    private static View row(ListView list, int position) {
        // Subtracting the first visible position turns an adapter position into a child index, so
        // scrolled lists still work.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private MyFriendActivity friends() {
        MyFriendActivity friends = Robolectric.buildActivity(MyFriendActivity.class).setup().get();
        settle();
        return friends;
    }

    @Test
    public void friendsAndContactsMatchedByMobileWithSmsInvite() {
        MyFriendActivity friends = friends();
        ListView list = (ListView) friends.findViewById(R.id.list_view);
        // Two rows, with the one friend 阿强 at position 1.
        assertEquals(2, list.getCount());
        assertEquals("阿强", text(row(list, 1), R.id.title));
        assertEquals("1", Application.getUser_2().getFriends());
        assertTrue(((CheckBox) friends.findViewById(R.id.new_friend_switch)).isChecked());
        // 4 equals the rows the requests screen lists in the next test: requests from 小红 and 小刚,
        // plus registered contacts 王芳 and 刘洋.
        assertEquals("4", text(friends.getWindow().getDecorView(), R.id.friend_count));

        // contacts who are neither friends nor users, under their initials, each with an invite
        ((RadioGroup) friends.findViewById(R.id.option)).getChildAt(1).performClick();
        settle();
        assertEquals(3, list.getCount());
        assertEquals("L", text(row(list, 1), R.id.catalog));
        assertEquals("李娜", text(row(list, 1), R.id.title));
        assertEquals("Z", text(row(list, 2), R.id.catalog));
        // The spaces in "139 0000 0001" are stripped before display.
        assertEquals("13900000001", text(row(list, 2), R.id.phone));
        row(list, 2).findViewById(R.id.invite).performClick();
        // The invite starts an SMS to the contact's cleaned number rather than sending it in the
        // app.
        Intent sms = shadowOf(friends).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000001", sms.getDataString());
    }

    @Test
    public void newFriendsAcceptedRejectedAddedAndIgnored() throws Exception {
        MyFriendActivity friends = friends();
        friends.findViewById(R.id.new_friend).performClick();
        // Built from the intent MyFriendActivity started, so whatever extras it passes (such as
        // the friends list) reach the screen.
        AddFriendActivity requests = Robolectric.buildActivity(AddFriendActivity.class,
                shadowOf(friends).getNextStartedActivity()).setup().get();
        ListView list = (ListView) requests.findViewById(R.id.lv_contacts);
        settle();
        assertEquals("小红", text(row(list, 0), R.id.nickname));
        // An incoming request is labelled 通过 (accept); a registered contact not yet asked is
        // labelled 添加 (add).
        assertEquals("通过", text(row(list, 0), R.id.addfriend));
        assertEquals("王芳", text(row(list, 2), R.id.nickname));
        assertEquals("添加", text(row(list, 2), R.id.addfriend));

        // 小红 accepted; 小刚 turned down by the row's swipe menu
        row(list, 0).findViewById(R.id.addfriend).performClick();
        settle();
        // Accepting removes the row, so 小刚 moves up to position 0.
        assertEquals("小刚", text(row(list, 0), R.id.nickname));
        ((ViewGroup) ((ViewGroup) row(list, 0)).getChildAt(1)).getChildAt(0).performClick();
        settle();
        // 王芳 asked; 刘洋 ignored
        row(list, 0).findViewById(R.id.addfriend).performClick();
        settle();
        assertEquals("等待同意", text(row(list, 0), R.id.addfriend));
        ((ViewGroup) ((ViewGroup) row(list, 1)).getChildAt(1)).getChildAt(0).performClick();
        settle();
        assertEquals(1, list.getCount());

        // Passing the two contact mobiles shows the server kept 王芳 as a waiting suggestion and
        // dropped the ignored 刘洋.
        String json = post("http://v1.api.service.example/user/updateFriend", "userid", me.getUserid(),
                "mobiles", "13800000085,13800000086");
        List<Map<String, String>> suggested = JsonUtils.getListMapStr(JsonUtils.getMapStr(json).get("data"));
        assertEquals(1, suggested.size());
        assertEquals("等待同意", suggested.get(0).get("status"));
        List<Map<String, String>> mine = JsonUtils.getListMapStr(JsonUtils.getMapStr(json).get("friendsList"));
        // 小红, accepted above, is now among my friends.
        assertEquals("小红", mine.get(1).get("nickname"));
    }

    @Test
    public void usersSearchedByNicknameOrMobileAndAsked() throws Exception {
        // "[]" hands the screen an empty friends list, so no one is excluded from the search.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddFriendActivity.class).putExtra("FRIENDS", "[]");
        AddFriendActivity requests = Robolectric.buildActivity(AddFriendActivity.class, intent).setup().get();
        requests.findViewById(R.id.search_friends).performClick();
        // Tapping search finishes the requests screen as it opens the search.
        assertTrue(requests.isFinishing());
        SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class,
                shadowOf(requests).getNextStartedActivity()).setup().get();
        EditText field = (EditText) search.findViewById(R.id.search_Et);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.search_rcv);

        field.setText("小红");
        search.findViewById(R.id.searchBtn).performClick();
        settle();
        // A nickname match gives exactly one result.
        assertEquals(1, results.getChildCount());
        assertEquals("小红", text(results.getChildAt(0), R.id.nickname));

        field.setText("13800000085");
        search.findViewById(R.id.searchBtn).performClick();
        settle();
        assertEquals("王芳", text(results.getChildAt(0), R.id.nickname));
        results.getChildAt(0).findViewById(R.id.addfriend).performClick();
        settle();
        assertEquals("等待同意", text(results.getChildAt(0), R.id.addfriend));
        // 王芳 finds the request among her new friends
        String json = post("http://v1.api.service.example/user/updateFriend", "userid", wang.getUserid());
        assertEquals("小白", JsonUtils.getListMapStr(JsonUtils.getMapStr(json).get("data")).get(0).get("nickname"));
    }
}
