/*
 * Runs the message features under Robolectric against the stub server of StubServerTest, each test
 * starting the app signed in through startSignedIn. Data is seeded over HTTP with this file's own
 * api helper, and the IM holder is reset before each test by reflection. Helpers open the message
 * hall from the home screen, start load-more by calling a list's scroll listener with the last row
 * in view, send push broadcasts to the app's receiver, and route links through Dispatcher. The
 * activity controllers are kept in fields so tests can pause and resume the screens.
 */
package com.solrario.android.bombvote.ui.message;

import android.content.Intent;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.test.platform.app.InstrumentationRegistry;
import android.widget.ListView;

import cn.bingoogolapple.badgeview.BGABadgeLinearLayout;
import cn.bingoogolapple.badgeview.BGABadgeRelativeLayout;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.ui.WxChattingActvity;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.StubServerTest;
import com.solrario.android.bombvote.domain.BVGsonConverter;
import com.solrario.android.bombvote.domain.pojo.Conversation;
import com.solrario.android.bombvote.domain.pojo.NoticeDiscuss;
import com.solrario.android.bombvote.domain.pojo.NoticeItem;
import com.solrario.android.bombvote.domain.pojo.OfficialNotice;
import com.solrario.android.bombvote.domain.pojo.User;
import com.solrario.android.bombvote.im.IMCenter;
import com.solrario.android.bombvote.ui.Dispatcher;
import com.solrario.android.bombvote.ui.SplashActivity;
import com.solrario.android.bombvote.ui.common.VoteResultActivity;
import com.solrario.android.bombvote.ui.explore.ChannelVoteListActivity;
import com.solrario.android.bombvote.ui.individual.UserDetailActivity;
import com.solrario.android.bombvote.ui.main.MainActivity;
import com.solrario.android.bombvote.ui.oauth.OauthActivity;
import com.solrario.android.bombvote.ui.relations.RelationListActivity;
import com.solrario.android.bombvote.ui.settings.SettingsActivity;
import com.solrario.android.bombvote.view.LoadMoreListView;
import com.solrario.android.bombvote.view.LoadMoreStickListView;
import com.solrario.android.bombvote.webview.WebView;

import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message jobs, each from the app's start, signed in, against the stub server. */
public class MessageJobsTest extends StubServerTest {

    @Before
    public void newProcess() throws Exception {
        // each test is a new app process: no IM holder of an earlier test's app is left
        Field imCenter = IMCenter.class.getDeclaredField("singleton");
        // The field is private and static, so it is made accessible and set to null on the class
        // itself.
        imCenter.setAccessible(true);
        imCenter.set(null, null);
    }

    /** GET on the newer API as another client would; the answer's data. */
    private static JsonElement api(String path, Object... query) throws Exception {
        // Arguments are name, value pairs: the first pair follows a question mark and the rest
        // follow an ampersand, and only values are URL-encoded; api("/x", "a", 1, "b", "c d") asks
        // for /x?a=1&b=c+d.
        StringBuilder url = new StringBuilder("http://api.bombvote.example" + path);
        for (int i = 0; i < query.length; i += 2) {
            url.append(i == 0 ? '?' : '&').append(query[i]).append('=')
                    .append(URLEncoder.encode(String.valueOf(query[i + 1]), "UTF-8"));
        }
        JsonObject answer = JsonParser.parseReader(new InputStreamReader(new URL(url.toString()).openStream(), "UTF-8"))
                .getAsJsonObject();
        // Any result other than 1 fails the test with the whole answer as the message; the data
        // member is returned as it is.
        assertEquals(answer.toString(), 1, answer.get("result").getAsInt());
        return answer.get("data");
    }

    private static JsonObject register(String mobile, String nickname) throws Exception {
        // Registers with a fixed password hash and type 0; the answer's data is the new user, read
        // for its userId.
        return api("/Oauth/register", "account", mobile, "password", "e14fcd72fc01736928c70c08a0328de5",
                "nickname", nickname, "type", 0).getAsJsonObject();
    }

    private static long id(JsonObject object, String name) {
        return object.get(name).getAsLong();
    }

    /** Signs in as the user the way the sign-in screen finishes, then starts the app from its splash. */
    private ActivityController<MainActivity> mainScreen;

    /**
     * Stores the account through OauthActivity's own finishing method, with the user parsed by the
     * app's Gson. It then runs the splash until it finishes and builds the main screen from the
     * intent the splash started; the controller is kept for tests that pause and resume it.
     */
    private MainActivity startSignedIn(JsonObject user) {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as on a phone
        OauthActivity oauth = Robolectric.buildActivity(OauthActivity.class).setup().get();
        oauth.loginFinishSetAccount(BVGsonConverter.getGson().fromJson(user, User.class));
        oauth.finish();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue("splash goes on", waitFor(splash::isFinishing));
        mainScreen = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        settle();
        return mainScreen.get();
    }

    /** A push message of the push service, naming the link its notice is about. */
    private static void push(Context context, String link) {
        // The intent is limited to the app's package; its content is JSON whose url member is the
        // link.
        context.sendBroadcast(new Intent("com.alibaba.sdk.android.push.RECEIVE").setPackage(context.getPackageName())
                .putExtra(MessageReceiver.EXTRA_TITLE, "爆炸投")
                .putExtra(MessageReceiver.EXTRA_CONTENT, "{\"url\":\"" + link + "\"}"));
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Whether a view showing the text is on screen: shown, and in part inside the window. */
    private static boolean onScreen(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // Only the first matching view is checked: it must be shown and have some part inside the
        // window's visible area.
        return !views.isEmpty() && views.get(0).isShown() && views.get(0).getGlobalVisibleRect(new Rect());
    }

    private ActivityController<MessageHallActivity> hallScreen;

    private MessageHallActivity openHall(MainActivity main) {
        // Drains any intent still queued, so the next read returns the one the message button
        // starts.
        nextStarted();
        main.findViewById(R.id.home_message).performClick();
        Intent intent = nextStarted();
        assertEquals(MessageHallActivity.class.getName(), intent.getComponent().getClassName());
        hallScreen = Robolectric.buildActivity(MessageHallActivity.class, intent).setup();
        settle();
        return hallScreen.get();
    }

    /** Starts a scroll while the list's last row is in view, as a user reaching the bottom does. */
    private void scrollToEnd(ListView list, AbsListView.OnScrollListener loadMore) {
        // Selecting the last row puts it in view; the listener is then told a touch scroll began,
        // which is what makes it load the next page.
        list.setSelection(list.getCount() - 1);
        settle();
        loadMore.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        settle();
    }

    private void scrollToEnd(LoadMoreListView list) {
        // A LoadMoreListView is its own scroll listener.
        scrollToEnd(list, list);
    }

    /** The texts of the list's row of the first notice of this type, scrolled into view. */
    private List<String> rowTexts(ListView list, String type) {
        int position = 0;
        // A linear search for the first item of the type, which must be present in the adapter.
        // The child index is the position minus the first visible one, since the list only has
        // children for the rows in view.
        while (!type.equals(((NoticeDiscuss) list.getAdapter().getItem(position)).getType())) {
            position++;
        }
        list.setSelection(position);
        settle();
        return textsOnScreen(list.getChildAt(position - list.getFirstVisiblePosition()));
    }

    private LoadMoreStickListView openOfficialNotices(MainActivity main) {
        MessageHallActivity hall = openHall(main);
        hall.findViewById(R.id.hall_official).performClick();
        settle();
        return hall.findViewById(R.id.official_notice_list);
    }

    @Test
    public void hallListsNoticesOfMyVotesAndADetailOpensTheVoteResultAtItsComment() throws Exception {
        JsonObject user = register("13900000001", "甲");
        long me = id(user, "userId");
        long other = id(register("13900000002", "乙"), "userId");
        long voteId = 0;
        // Eleven votes, one more than the hall's first page of ten, each joined by the other user.
        for (int i = 1; i <= 11; i++) {
            voteId = id(api("/Vote/add", "userId", me, "content", "周末去哪儿玩" + i, "vote1", "爬山", "vote2", "电影")
                    .getAsJsonObject(), "voteId");
            api("/Vote/partake", "userId", other, "voteId", voteId, "loginKey", "k", "judge", -1);
            if (i == 1) {
                Thread.sleep(1100); // notices page by their time in seconds: the first is a second older
            }
        }
        long commentId = 0;
        // Twenty comments on the last vote fill two pages of its detail list.
        for (int i = 1; i <= 20; i++) {
            commentId = id(api("/Discuss/add", "userId", other, "voteId", voteId, "note", "爬山吧" + i,
                    "replyDiscussId", 0).getAsJsonObject(), "discussId");
        }
        // This user's own comment, liked and answered by the other user, adds a like notice and a
        // reply notice.
        long mine = id(api("/Discuss/add", "userId", me, "voteId", voteId, "note", "一起去", "replyDiscussId", 0)
                .getAsJsonObject(), "discussId");
        api("/Discuss/like", "userId", other, "discussId", mine);
        api("/Discuss/add", "userId", other, "voteId", voteId, "note", "好啊", "replyDiscussId", mine);

        MessageHallActivity hall = openHall(startSignedIn(user));
        LoadMoreListView notices = hall.findViewById(R.id.hall_notice_list);
        List<String> texts = textsOnScreen(hall.getWindow().getDecorView());
        // The hall shows the newest vote and the reply line with its author's name.
        assertTrue(texts.toString(), texts.contains("周末去哪儿玩11") && texts.contains("乙：评论了你的投票：好啊"));
        // One adapter item lies beyond the notices, hence the - 1; ten come first, and reaching
        // the end brings the eleventh, about the first vote.
        assertEquals(10, notices.getAdapter().getCount() - 1);
        scrollToEnd(notices);
        assertEquals(11, notices.getAdapter().getCount() - 1);
        assertEquals("周末去哪儿玩1", ((NoticeItem) notices.getAdapter().getItem(10)).getVoteContent());

        shadowOf(notices).performItemClick(0);
        settle();
        LoadMoreListView details = hall.findViewById(R.id.reply_list);
        // Details of the newest vote: ten, then twenty, then 23, which is the twenty comments plus
        // the partake, the like and the reply.
        assertEquals(10, details.getAdapter().getCount() - 1);
        scrollToEnd(details);
        assertEquals(20, details.getAdapter().getCount() - 1);
        scrollToEnd(details);
        assertEquals(23, details.getAdapter().getCount() - 1);
        // the rows of a like and of a partake name who did it; the partake's shows what he chose
        List<String> praise = rowTexts(details, "praise");
        assertTrue(praise.toString(), praise.contains("乙赞了你的评论"));
        List<String> partake = rowTexts(details, "partake");
        assertTrue(partake.toString(), partake.contains("乙参与了你的投票") && partake.contains("爬山!"));
        int position = 0;
        // Finds the row of the last of the twenty comments.
        while (((NoticeDiscuss) details.getAdapter().getItem(position)).getDiscussId() != commentId) {
            position++;
        }
        nextStarted();
        shadowOf(details).performItemClick(position);
        Intent intent = nextStarted();
        assertEquals(VoteResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(voteId, intent.getLongExtra("voteID", 0));
        assertEquals(commentId, intent.getLongExtra("discussId", 0));
        // The fallback passed is true, so reading false shows the click put false into the intent.
        assertFalse(intent.getBooleanExtra("isPullNew", true));
    }

    @Test
    public void officialNoticesAreListedByDateKeptForTheNextStartAndPageOlder() throws Exception {
        // Twelve official notices are written into a copy of the server's seed, dated one to
        // twelve days back, and the server is restarted on that copy.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray notices = new JsonArray();
        for (int day = 1; day <= 12; day++) {
            JsonObject notice = new JsonObject();
            notice.addProperty("content", "公告" + day);
            notice.addProperty("img", "");
            notice.addProperty("daysAgo", day);
            notices.add(notice);
        }
        seed.add("officialNotices", notices);
        Path seedFile = Files.createTempFile("seed", ".json");
        Files.write(seedFile, seed.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        // The seed property is set only around the start and cleared right after; the proxy port
        // then points the app's requests at the new server's port.
        System.setProperty("stubserver.seed", seedFile.toString());
        server = StubServer.start(0);
        System.clearProperty("stubserver.seed");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        MainActivity main = startSignedIn(register("13900000001", "甲"));

        LoadMoreStickListView list = openOfficialNotices(main);
        // The first opening lists all twelve.
        assertEquals(12, list.getAdapter().getCount());
        List<String> texts = textsOnScreen(list);
        // each notice under its own day: one a day, each with its day's header
        for (int i = 0; i < 3; i++) {
            OfficialNotice notice = (OfficialNotice) list.getAdapter().getItem(i);
            // createTime is in seconds, so it is multiplied by 1000 before being formatted as
            // yy-MM-dd; each of the three newest must show together with its own date.
            String date = new SimpleDateFormat("yy-MM-dd", Locale.US).format(new Date(notice.getCreateTime() * 1000L));
            assertTrue(texts.toString(), texts.contains("公告" + (i + 1)) && texts.contains(date));
        }

        // Opened again, the list starts with ten, and reaching the end of its wrapped list loads
        // the other two, the oldest last.
        list = openOfficialNotices(main);
        assertEquals(10, list.getAdapter().getCount());
        scrollToEnd(list.getWrappedList(), list);
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("公告12", ((OfficialNotice) list.getAdapter().getItem(11)).getContent());

        // All twelve are stored locally, and a third opening still puts the second-newest notice
        // at position 1.
        assertEquals(12, DataSupport.count(OfficialNotice.class));
        assertEquals("公告2", ((OfficialNotice) openOfficialNotices(main).getAdapter().getItem(1)).getContent());
    }

    @Test
    public void aChatMessageArrivesWithItsUnreadCountIsReadWhenOpenedAndSwipedAway() throws Exception {
        JsonObject user = register("13900000001", "甲");
        long other = id(register("13900000002", "乙"), "userId");
        MainActivity main = startSignedIn(user);
        // The other user's IM kit sends the chat message to this user's id.
        YWAPI.getIMKitInstance(String.valueOf(other), "YOUR_APP_KEY").sendMessage(user.get("userId").getAsString(), "周末一起去爬山吗");
        settle();

        MessageHallActivity hall = openHall(main);
        // One unread message shows as 1 on the hall's chat row.
        assertEquals("1", ((BGABadgeRelativeLayout) hall.findViewById(R.id.hall_chat)).getBadgeViewHelper().getBadgeText());
        hall.findViewById(R.id.hall_chat).performClick();
        settle();
        SwipeMenuListView conversations = hall.findViewById(R.id.conversation_list);
        // the sender's name comes with his user page, asked for as the list loads; the hall's next resume redraws it
        assertTrue(waitFor(() -> !DataSupport.where("sendUserId = ? and nickname = ?", String.valueOf(other), "乙")
                .find(Conversation.class).isEmpty()));
        hallScreen.pause().resume();
        assertTrue(waitFor(() -> conversations.getChildCount() > 0 && textsOnScreen(conversations.getChildAt(0)).contains("乙")));
        View row = conversations.getChildAt(0);
        List<String> texts = textsOnScreen(row);
        assertTrue(texts.toString(), texts.contains("乙") && texts.contains("周末一起去爬山吗"));
        // The row's own badge also counts the one unread message.
        assertEquals("1", ((BGABadgeRelativeLayout) row.findViewById(R.id.main_layout)).getBadgeViewHelper().getBadgeText());

        // Tapping the sender's picture opens his user page, with his id as OTHERID.
        row.findViewById(R.id.message_head).performClick();
        Intent page = nextStarted();
        assertEquals(UserDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(other, page.getLongExtra("OTHERID", 0));

        // Tapping the row starts the chat screen with the sender; once that screen has opened, the
        // row's badge is cleared.
        shadowOf(conversations).performItemClick(0);
        settle();
        Intent chatIntent = nextStarted();
        assertEquals(WxChattingActvity.class.getName(), chatIntent.getComponent().getClassName());
        // the chat shows the history under its title bar, and the reply bar on screen
        View chat = Robolectric.buildActivity(WxChattingActvity.class, chatIntent).setup().get().getWindow().getDecorView();
        settle();
        assertTrue(onScreen(chat, "周末一起去爬山吗") && onScreen(chat, "发送"));
        row = conversations.getChildAt(0);
        assertFalse(((BGABadgeRelativeLayout) row.findViewById(R.id.main_layout)).isShowBadge());

        // A left swipe from 90% of the row's width, 400 pixels in two moves 20 ms apart, opens the
        // row's menu; its first button deletes the conversation, leaving the list empty.
        float x = row.getWidth() * 0.9f;
        float y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        conversations.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        conversations.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x - 100, y, 0));
        conversations.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_MOVE, x - 400, y, 0));
        conversations.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, x - 400, y, 0));
        ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0).performClick();
        settle();
        assertEquals(0, conversations.getAdapter().getCount());
        // Back in the hall, the chat row's badge is gone along with the conversation.
        hall.onBackPressed();
        settle();
        assertFalse(((BGABadgeRelativeLayout) hall.findViewById(R.id.hall_chat)).isShowBadge());
    }

    @Test
    public void aNewMessageOfAListedChatUpdatesItsOneStoredRow() throws Exception {
        JsonObject user = register("13900000001", "甲");
        long other = id(register("13900000002", "乙"), "userId");
        MainActivity main = startSignedIn(user);
        YWAPI.getIMKitInstance(String.valueOf(other), "YOUR_APP_KEY").sendMessage(user.get("userId").getAsString(), "周末一起去爬山吗");
        settle();
        MessageHallActivity hall = openHall(main);
        hall.findViewById(R.id.hall_chat).performClick();
        settle();
        SwipeMenuListView conversations = hall.findViewById(R.id.conversation_list);
        assertTrue(waitFor(() -> conversations.getChildCount() > 0));

        // A second message from the same sender updates the listed row, and the store still keeps
        // exactly one conversation for him.
        YWAPI.getIMKitInstance(String.valueOf(other), "YOUR_APP_KEY").sendMessage(user.get("userId").getAsString(), "还去吗");
        assertTrue(waitFor(() -> conversations.getChildCount() > 0 && textsOnScreen(conversations.getChildAt(0)).contains("还去吗")));
        assertEquals(1, DataSupport.where("sendUserId = ?", String.valueOf(other)).find(Conversation.class).size());
    }

    @Test
    public void aPushRaisesHomesMessageDotAndItsNotificationOpensTheHall() throws Exception {
        JsonObject user = register("13900000001", "甲");
        long me = id(user, "userId");
        long other = id(register("13900000002", "乙"), "userId");
        long voteId = id(api("/Vote/add", "userId", me, "content", "周末去爬山还是看电影", "vote1", "爬山", "vote2", "电影")
                .getAsJsonObject(), "voteId");
        api("/Discuss/add", "userId", other, "voteId", voteId, "note", "爬山吧", "replyDiscussId", 0);
        // The notice id of the comment, taken from the first notice the server lists for this
        // user.
        long noticeId = id(api("/Notice/getNotice", "userId", me, "time", -1, "num", -10).getAsJsonArray()
                .get(0).getAsJsonObject(), "noticeId");
        MainActivity main = startSignedIn(user);
        BGABadgeLinearLayout dot = main.findViewById(R.id.home_message);
        assertFalse(dot.isShowBadge());

        String link = "bombvote://notificationDeatil?noticeId=" + noticeId;
        // A push naming the notice while the main screen is in front raises the home dot to 1.
        push(main, link);
        settle();
        assertEquals("1", dot.getBadgeViewHelper().getBadgeText());

        // the next one comes while another app is in front (over the main screen): a notification
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(main, MainActivity.class);
        task.topActivity = new ComponentName("com.example.other", "com.example.other.Home");
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        push(main, link);
        settle();
        // With the other app in front the push is posted as a notification; the intent saved in
        // its pending intent opens the hall, whose first row then counts both pushes as 2.
        Notification notification = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MessageHallActivity.class.getName(), tapped.getComponent().getClassName());
        MessageHallActivity hall = Robolectric.buildActivity(MessageHallActivity.class, tapped).setup().get();
        settle();
        View row = ((ListView) hall.findViewById(R.id.hall_notice_list)).getChildAt(0);
        assertEquals("2", ((BGABadgeRelativeLayout) row.findViewById(R.id.main_layout)).getBadgeViewHelper().getBadgeText());
    }

    private Intent dispatch(String link) {
        // Dispatcher is started with a VIEW intent for the link and must finish at once; the
        // intent it started is returned, or null when it started none.
        Dispatcher dispatcher = Robolectric.buildActivity(Dispatcher.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                .setup().get();
        assertTrue(dispatcher.isFinishing());
        return nextStarted();
    }

    @Test
    public void linksOfTheAppLandOnTheirScreensWithTheirItem() throws Exception {
        JsonObject user = register("13900000001", "甲");
        long me = id(user, "userId");
        long voteId = id(api("/Vote/add", "userId", me, "content", "周末去爬山还是看电影", "vote1", "爬山", "vote2", "电影")
                .getAsJsonObject(), "voteId");
        MainActivity main = startSignedIn(user);
        nextStarted();
        String voteLink = "bombvote://voteDetail?voteId=" + voteId;
        // The manifest resolves the app's own scheme to Dispatcher.
        assertEquals(Dispatcher.class.getName(), main.getPackageManager()
                .resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(voteLink)), 0).activityInfo.name);

        Intent vote = dispatch(voteLink);
        VoteResultActivity result = Robolectric.buildActivity(VoteResultActivity.class, vote).setup().get();
        settle();
        assertTrue(textsOnScreen(result.getWindow().getDecorView()).contains("周末去爬山还是看电影"));

        // The title is URL-encoded; the code reaches the channel screen as its channelCode extra.
        Intent channel = dispatch("bombvote://votes?code=food&title=" + Uri.encode("美食"));
        assertEquals(ChannelVoteListActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("food", channel.getStringExtra("channelCode"));
        Intent page = dispatch("bombvote://hisHome?otherId=" + me);
        assertEquals(UserDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(me, page.getLongExtra("OTHERID", 0));
        assertEquals(SettingsActivity.class.getName(), dispatch("bombvote://settings").getComponent().getClassName());
        assertEquals(RelationListActivity.class.getName(), dispatch("bombvote://friend").getComponent().getClassName());
        // A web link to a vote opens the app's WebView, with the link as its URL extra.
        Intent web = dispatch("http://vote.example/vote/" + voteId);
        assertEquals(WebView.class.getName(), web.getComponent().getClassName());
        assertEquals("http://vote.example/vote/" + voteId, web.getStringExtra("URL"));
    }

    @Test
    public void openingANoticeClearsItsCountAndHomesDot() throws Exception {
        JsonObject user = register("13900000001", "甲");
        long me = id(user, "userId");
        long voteId = id(api("/Vote/add", "userId", me, "content", "周末去爬山还是看电影", "vote1", "爬山", "vote2", "电影")
                .getAsJsonObject(), "voteId");
        api("/Discuss/add", "userId", id(register("13900000002", "乙"), "userId"), "voteId", voteId, "note", "爬山吧",
                "replyDiscussId", 0);
        long noticeId = id(api("/Notice/getNotice", "userId", me, "time", -1, "num", -10).getAsJsonArray()
                .get(0).getAsJsonObject(), "noticeId");
        MainActivity main = startSignedIn(user);
        push(main, "bombvote://notificationDeatil?noticeId=" + noticeId);
        settle();
        MessageHallActivity hall = openHall(main);
        ListView notices = hall.findViewById(R.id.hall_notice_list);
        // Opening the first notice and going back clears the row's badge; pausing and resuming the
        // main screen then leaves its dot hidden as well.
        shadowOf(notices).performItemClick(0);
        settle();
        hall.onBackPressed();
        settle();
        assertFalse(((BGABadgeRelativeLayout) notices.getChildAt(0).findViewById(R.id.main_layout)).isShowBadge());
        mainScreen.pause().resume();
        assertFalse(((BGABadgeLinearLayout) main.findViewById(R.id.home_message)).isShowBadge());
    }

    @Test
    public void anOfficialNoticePushCountsOnTheHallsOfficialRowUntilTheNoticesAreOpened() throws Exception {
        MainActivity main = startSignedIn(register("13900000001", "甲"));
        // An official notice push counts 1 on the hall's official row, which is cleared when the
        // row is opened.
        push(main, "bombvote://systemNotificationDetail");
        settle();
        MessageHallActivity hall = openHall(main);
        BGABadgeRelativeLayout official = hall.findViewById(R.id.hall_official);
        assertEquals("1", official.getBadgeViewHelper().getBadgeText());
        official.performClick();
        settle();
        assertFalse(official.isShowBadge());
    }

    @Test
    public void aLinkToNoScreenOpensNothing() {
        // A link host with no screen makes Dispatcher finish without starting anything.
        assertNull(dispatch("bombvote://badge?code=1"));
    }
}
