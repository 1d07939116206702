/*
 * Drives the people screens end to end against the stub server. Other users are registered and act
 * through plain HTTP calls to the newer API, as other phones would. The user under test is then
 * signed in by writing the account directly, and the app starts from its splash screen.
 * Robolectric records each started activity instead of launching it, so a test pulls the intent
 * with nextActivity and builds the activity from it. After each UI step, settle() lets the main
 * looper finish its work. The follow and fan counts are checked on the server through the same
 * HTTP helper.
 */
package com.solrario.android.bombvote.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.ui.WxChattingActvity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.StubServerTest;
import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.BVGsonConverter;
import com.solrario.android.bombvote.domain.pojo.RelationUser;
import com.solrario.android.bombvote.domain.pojo.User;
import com.solrario.android.bombvote.domain.pojo.Vote;
import com.solrario.android.bombvote.im.IMCenter;
import com.solrario.android.bombvote.ui.individual.UserDetailActivity;
import com.solrario.android.bombvote.ui.individual.VoteListActivity;
import com.solrario.android.bombvote.ui.main.MainActivity;
import com.solrario.android.bombvote.ui.museum.MuseumUserListActivity;
import com.solrario.android.bombvote.ui.oauth.OauthActivity;
import com.solrario.android.bombvote.ui.relations.RelationListActivity;
import com.solrario.android.bombvote.view.dialog.ShareDialog;
import com.solrario.android.bombvote.view.dialog.ShowBadgeDialog;
import com.solrario.android.bombvote.webview.WebView;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The people screens: museum, user pages, follows and fans, the "me" tab. */
public class PeopleTest extends StubServerTest {

    /**
     * Robolectric keeps static fields from test to test, which a new process starts without: the IM
     * holder, and ButterKnife's click debounce (left off when a test ends right after a click).
     */
    @Before
    public void newProcess() {
        // The IM holder is cleared so that signIn's IMCenter.getInstance builds a fresh one for
        // this test.
        ReflectionHelpers.setStaticField(IMCenter.class, "singleton", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @Test
    public void museumTabOpensARankingAndAUserPage() throws Exception {
        JsonObject ann = register("13800000001", "Ann");
        JsonObject bob = register("13800000002", "Bob");
        JsonObject cat = register("13800000003", "Cat");
        // Ann and Bob give the same judges on votes 2 and 3, while Cat differs on vote 3. The
        // first museum ranking is expected to list Bob ahead of Cat.
        partake(ann, 2, -1, 3, -1);
        partake(bob, 2, -1, 3, -1);
        partake(cat, 2, -1, 3, 1);
        signIn(ann);
        MainActivity main = startApp();

        main.findViewById(R.id.tab_museum).performClick();
        settle();
        List<String> texts = textsOnScreen(main.getWindow().getDecorView());
        // These texts are taken to appear on the museum tab once its data has loaded.
        assertTrue(texts.toString(), texts.contains("这里陈列着投票世界里的各路人物"));
        assertTrue(texts.toString(), texts.contains("知己"));

        RecyclerView grid = (RecyclerView) main.findViewById(R.id.museum_grid);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric only records the intent of the tapped tile, so the ranking screen is built
        // from that intent here.
        MuseumUserListActivity list = Robolectric.buildActivity(MuseumUserListActivity.class, nextActivity()).setup().get();
        settle();
        texts = textsOnScreen(list.getWindow().getDecorView());
        // Both names must be present, because indexOf gives -1 when a name is missing; Bob must
        // also come first.
        assertTrue(texts.toString(), texts.indexOf("Bob") >= 0 && texts.indexOf("Bob") < texts.indexOf("Cat"));

        RecyclerView users = (RecyclerView) list.findViewById(R.id.museum_user_list);
        users.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = nextActivity();
        assertEquals(UserDetailActivity.class.getName(), page.getComponent().getClassName());
        // The first row is Bob, so the user page is opened with his id as the OTHERID extra.
        assertEquals(id(bob), page.getLongExtra("OTHERID", 0));
    }

    @Test
    public void aMuseumTileWithAWebAddressOpensTheWebPage() {
        MainActivity main = startApp();
        main.findViewById(R.id.tab_museum).performClick();
        settle();
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.museum_grid);
        // findViewHolderForAdapterPosition answers null for a position that has not been laid out,
        // so the grid is scrolled to the fifth tile first.
        grid.scrollToPosition(4);
        settle();
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        settle();

        Intent next = nextActivity();
        assertEquals(WebView.class.getName(), next.getComponent().getClassName());
        WebView web = Robolectric.buildActivity(WebView.class, next).setup().get();
        android.webkit.WebView page = (android.webkit.WebView) web.findViewById(R.id.webview);
        // The fifth tile carries a web address, and the web screen must load exactly that address.
        assertEquals("http://www.bombvote.example/museum/rules", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aMuseumLinkOpensTheRankingWhichPagesOlder() throws Exception {
        JsonObject ann = register("13800000001", "Ann");
        partake(ann, 2, -1);
        // Twelve more voters share Ann's judge on vote 2. Their mobiles run from 13700000011 (i =
        // 1: "137000000" + 11) to 13700000022.
        for (int i = 1; i <= 12; i++) {
            partake(register("137000000" + (10 + i), "Fan" + i), 2, -1);
        }
        signIn(ann);

        // A deep link with the key and the URL-encoded name goes through Dispatcher, which starts
        // the ranking screen.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("bombvote://museumDeatil?key=friend&name=" + Uri.encode("知己")));
        Robolectric.buildActivity(Dispatcher.class, link).setup();
        MuseumUserListActivity list = Robolectric.buildActivity(MuseumUserListActivity.class, nextActivity()).setup().get();
        settle();
        assertTrue(textsOnScreen(list.getWindow().getDecorView()).contains("知己"));
        RecyclerView users = (RecyclerView) list.findViewById(R.id.museum_user_list);
        // The first page holds 10 of the 12 expected users.
        assertEquals(10, users.getAdapter().getItemCount());
        // Each drag may load one more page. At most 10 drags are made, so a list that never grows
        // fails the assert below instead of looping.
        for (int i = 0; i < 10 && users.getAdapter().getItemCount() < 12; i++) {
            drag(users);
        }
        assertEquals(12, users.getAdapter().getItemCount());
    }

    @Test
    public void userPageShowsHimAndFollowingChangesHisFans() throws Exception {
        JsonObject ann = register("13800000001", "Ann");
        JsonObject bob = register("13800000002", "Bob");
        partake(ann, 2, -1);
        partake(bob, 2, -1);
        // The content is URL-encoded because it holds spaces, a colon and a question mark.
        call("/Vote/add?vote1=A&vote2=B&content=" + URLEncoder.encode("Bob asks: tea or coffee?", "UTF-8") + "&userId=" + id(bob));
        signIn(ann);
        startApp();

        // Bob's page is opened directly with his id, after startApp has run with Ann signed in.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("OTHERID", id(bob));
        UserDetailActivity page = Robolectric.buildActivity(UserDetailActivity.class, open).setup().get();
        settle();
        List<String> texts = textsOnScreen(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Bob", "生活", "100%", "他的投票")));
        ListView votes = (ListView) page.findViewById(R.id.vote_list);
        // The list has header views, so Bob's first vote sits at the index just after them.
        assertEquals("Bob asks: tea or coffee?", ((Vote) votes.getItemAtPosition(votes.getHeaderViewsCount())).getContent());
        RecyclerView badges = (RecyclerView) page.findViewById(R.id.badge_list);
        assertEquals(2, badges.getAdapter().getItemCount());

        // The follow button toggles. Each tap changes its label, and fans(bob) confirms the change
        // on the server: 1 after following, 0 after unfollowing.
        page.findViewById(R.id.user_detail_follow).performClick();
        settle();
        assertEquals("已关注", ((TextView) page.findViewById(R.id.user_detail_follow_check)).getText().toString());
        assertEquals(1, fans(bob));
        page.findViewById(R.id.user_detail_follow).performClick();
        settle();
        assertEquals("关注", ((TextView) page.findViewById(R.id.user_detail_follow_check)).getText().toString());
        assertEquals(0, fans(bob));

        page.findViewById(R.id.user_detail_message).performClick();
        settle();
        Intent chat = nextActivity();
        assertEquals(WxChattingActvity.class.getName(), chat.getComponent().getClassName());
        // The chat screen is addressed to Bob through his numeric id, passed as a string.
        assertEquals(String.valueOf(id(bob)), chat.getStringExtra(WxChattingActvity.EXTRA_PEER));
    }

    @Test
    public void meTabShowsMeMyNewFansAndMyVotes() throws Exception {
        JsonObject ann = register("13800000001", "Ann");
        JsonObject bob = register("13800000002", "Bob");
        partake(ann, 2, -1);
        call("/Vote/add?vote1=A&vote2=B&content=" + URLEncoder.encode("Ann asks: sea or hills?", "UTF-8") + "&userId=" + id(ann));
        signIn(ann);
        // Bob follows Ann before the app starts, so the "me" tab has one new fan to show.
        call("/Relation/follow?userId=" + id(bob) + "&otherId=" + id(ann));
        MainActivity main = startApp();

        main.findViewById(R.id.tab_individual).performClick();
        settle();
        View me = main.getSupportFragmentManager().findFragmentByTag("IndividualFragment").getView();
        assertEquals("Ann", ((TextView) me.findViewById(R.id.individual_nickname)).getText().toString());
        assertTrue(me.findViewById(R.id.individual_new_follow_num).isShown());
        assertEquals("1", ((TextView) me.findViewById(R.id.individual_new_follow_num)).getText().toString());
        assertTrue(me.findViewById(R.id.top_badge1).isShown());
        // The prompt for guests stays hidden because Ann is signed in.
        assertFalse(me.findViewById(R.id.individual_vote_not_login).isShown());

        me.findViewById(R.id.individual_vote).performClick();
        VoteListActivity list = Robolectric.buildActivity(VoteListActivity.class, nextActivity()).setup().get();
        settle();
        ListView votes = (ListView) list.findViewById(R.id.vote_list);
        // This vote list has no header, so Ann's vote is at index 0.
        assertEquals("Ann asks: sea or hills?", ((Vote) votes.getItemAtPosition(0)).getContent());
    }

    @Test
    public void aGuestIsAskedToSignIn() {
        // No signIn call here, so the app runs as a guest.
        MainActivity main = startApp();
        main.findViewById(R.id.tab_individual).performClick();
        settle();
        assertTrue(main.findViewById(R.id.individual_vote_not_login).isShown());
        assertEquals("登录后才能投票、评论和关注", ((TextView) main.findViewById(R.id.individual_nickname)).getText().toString());

        main.findViewById(R.id.individual_follow).performClick();
        settle();
        // A guest tapping follows is sent to the sign-in screen.
        assertEquals(OauthActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void myOwnBadgeOpensInTheBadgeDialogAndIsShared() throws Exception {
        JsonObject ann = register("13800000001", "Ann");
        partake(ann, 2, -1);
        signIn(ann);
        MainActivity main = startApp();
        main.findViewById(R.id.tab_individual).performClick();
        settle();

        main.findViewById(R.id.individual_user).performClick();
        UserDetailActivity page = Robolectric.buildActivity(UserDetailActivity.class, nextActivity()).setup().get();
        settle();
        // This is Ann's own page, so the follow button is hidden.
        assertFalse(page.findViewById(R.id.user_detail_follow).isShown());
        RecyclerView badges = (RecyclerView) page.findViewById(R.id.badge_list);
        badges.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        // getLatestDialog answers the dialog shown most recently, which here is the one opened by
        // the badge tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShowBadgeDialog);
        assertTrue(textsOnScreen(dialog.getWindow().getDecorView()).contains("初次表态"));

        dialog.findViewById(R.id.badge_share_btn).performClick();
        settle();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog);
        share.findViewById(R.id.wechat).performClick();
        settle();
        // Choosing a share target closes the share dialog.
        assertFalse(share.isShowing());
    }

    @Test
    public void followsAndFansListsPageAndOpenAUserPage() throws Exception {
        JsonObject ann = register("13800000001", "Ann");
        for (String name : new String[]{"Bob", "Cat"}) {
            // Each followed user gets a mobile built from the name, so "Bob" gives "13900000003B".
            // Ann follows Bob, then Cat.
            call("/Relation/follow?userId=" + id(ann) + "&otherId=" + id(register("1390000000" + name.length() + name.charAt(0), name)));
        }
        for (int i = 1; i <= 11; i++) {
            // Eleven users, Fan1 to Fan11, follow Ann.
            call("/Relation/follow?otherId=" + id(ann) + "&userId=" + id(register("137000000" + (10 + i), "Fan" + i)));
        }
        signIn(ann);
        MainActivity main = startApp();
        main.findViewById(R.id.tab_individual).performClick();
        settle();
        main.findViewById(R.id.individual_follow).performClick();
        RelationListActivity relations = Robolectric.buildActivity(RelationListActivity.class, nextActivity()).setup().get();
        settle();
        ListView list = (ListView) relations.findViewById(R.id.fans_listview);
        // The follows list is expected newest first: Cat, then Bob.
        assertEquals(Arrays.asList("Cat", "Bob"), nicknames(list));

        // The right-hand text switches the screen to Ann's fans. The first page shows 10 of them,
        // newest (Fan11) first.
        relations.findViewById(R.id.right_text).performClick();
        settle();
        assertEquals("Fan11", nicknames(list).get(0));
        assertEquals(10, nicknames(list).size());
        // Drags until the eleventh fan loads, at most 10 times. Fan1 is the oldest, so it lands at
        // index 10.
        for (int i = 0; i < 10 && nicknames(list).size() < 11; i++) {
            drag(list);
        }
        assertEquals("Fan1", nicknames(list).get(10));
        TextView footer = (TextView) relations.findViewById(R.id.load_more_text);
        // A further drag is needed before the footer replaces its loading text with the fan total.
        for (int i = 0; i < 10 && !footer.getText().toString().equals("共有11名粉丝"); i++) {
            drag(list);
        }
        assertEquals("共有11名粉丝", footer.getText().toString());
        assertEquals(11, nicknames(list).size());

        // Taps the first visible row. The next assert compares the page's id with the user held at
        // that same position.
        list.performItemClick(list.getChildAt(0), list.getFirstVisiblePosition(), 0);
        Intent page = nextActivity();
        assertEquals(UserDetailActivity.class.getName(), page.getComponent().getClassName());
        RelationUser first = (RelationUser) list.getItemAtPosition(list.getFirstVisiblePosition());
        assertEquals(first.getUserId(), page.getLongExtra("OTHERID", 0));
    }

    // ---------------------------------------------------------------- helpers

    private static List<String> nicknames(ListView list) {
        // Only RelationUser items are counted, which skips header and footer entries of the
        // adapter.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof RelationUser) {
                names.add(((RelationUser) list.getItemAtPosition(i)).getNickname());
            }
        }
        return names;
    }

    /** A finger drawn slowly up a list (no fling), as a user pulls older rows into view. */
    private void drag(View view) {
        // The finger starts at 90% of the height. Ten moves of 7% each, 100 ms apart, end it at
        // 20%.
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() * 0.9f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            y -= view.getHeight() * 0.07f;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 100, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // A last move at the same point after a long pause leaves no speed at release, so the list
        // does not fling.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 3000, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 3000, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    private static int fans(JsonObject user) throws IOException {
        // Reads Bob's follower count from his page on the server, asked for with userId 0.
        return call("/User/page?userId=0&otherId=" + id(user)).getAsJsonObject().get("followerNum").getAsInt();
    }

    /** Data of a newer-API call (path with query) made by another phone; the call must succeed. */
    private static JsonElement call(String pathAndQuery) throws IOException {
        // The request goes to the stub server's host. A result other than 1 fails the test with
        // the whole answer as its message.
        JsonObject answer = JsonParser.parseReader(new InputStreamReader(
                new URL("http://api.bombvote.example" + pathAndQuery).openStream(), "UTF-8")).getAsJsonObject();
        assertEquals(answer.toString(), 1, answer.get("result").getAsInt());
        return answer.get("data");
    }

    private static JsonObject register(String mobile, String nickname) throws IOException {
        // Registers by mobile (type 0) with the password "pw". Answers the data object, which
        // holds userId and the sign-in fields signIn reads.
        return call("/Oauth/register?type=0&password=pw&account=" + mobile
                + "&nickname=" + URLEncoder.encode(nickname, "UTF-8")).getAsJsonObject();
    }

    private static long id(JsonObject user) {
        return user.get("userId").getAsLong();
    }

    /** The user votes on each (voteId, judge) pair. */
    private static void partake(JsonObject user, int... voteAndJudge) throws IOException {
        // Takes the numbers in pairs, so an odd count throws on the missing judge.
        for (int i = 0; i < voteAndJudge.length; i += 2) {
            call("/Vote/partake?userId=" + id(user) + "&voteId=" + voteAndJudge[i] + "&judge=" + voteAndJudge[i + 1]);
        }
    }

    /** Signs the app in as this user, as OauthActivity.loginFinishSetAccount stores it. */
    private static void signIn(JsonObject json) {
        // The register answer is parsed with the app's Gson, so it gets the same value forms the
        // app accepts.
        User user = BVGsonConverter.getGson().fromJson(json, User.class);
        Account account = BVApplication.getAppComponent().getAccount();
        account.setUser(user);
        account.setOauth(true);
        account.setUserId(user.getUserId());
        account.save();
        // Logs in to IM with the user's id and code, then stores the token and hands it to
        // resetApi so later API calls carry it.
        IMCenter.getInstance().imLogin(String.valueOf(user.getUserId()), user.getCode());
        BVApplication.getAppComponent().getSharedPreferences().edit().putString("access_token", user.getAccessToken()).apply();
        BVApplication.getApplication().resetApi(user.getAccessToken());
    }

    /** The app from its launcher to the main screen. */
    private MainActivity startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // waitFor must see the splash finish, or the test stops here.
        assertTrue("splash goes on", waitFor(splash::isFinishing));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextActivity()).setup().get();
        settle();
        return main;
    }

    private static Intent nextActivity() {
        // getNextStartedActivity removes the intent it answers, so each call gives the next start
        // in order, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
