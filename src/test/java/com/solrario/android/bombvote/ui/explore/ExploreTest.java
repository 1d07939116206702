/*
 * Exercises the explore tab against the stub server. Channel order and banners appear after the
 * splash, dragged channels keep their order across a new app start, and the first channel cannot
 * be moved. A channel screen pages its votes, refreshes to show a newer one and switches to hot
 * ones. A vote cast from the channel list reaches the server, launching a vote asks for sign-in
 * first, and pushed new-vote counts show until the channel is opened. api calls the stub server
 * over HTTP and returns the data member; author and signIn set up server and local account state.
 * startApp goes from splash to main and then to the explore tab, and openChannel clicks a channel
 * row and builds the screen that click starts.
 */
package com.solrario.android.bombvote.ui.explore;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mobeta.android.dslv.DragSortListView;
import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.StubServerTest;
import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.pojo.Channel;
import com.solrario.android.bombvote.domain.pojo.User;
import com.solrario.android.bombvote.domain.pojo.Vote;
import com.solrario.android.bombvote.ui.SplashActivity;
import com.solrario.android.bombvote.ui.launchvote.LaunchVoteActivity;
import com.solrario.android.bombvote.ui.main.MainActivity;
import com.solrario.android.bombvote.ui.oauth.OauthActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStreamReader;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Explore tab: channels and banners, reordering, a channel's vote streams and its new-votes count. */
public class ExploreTest extends StubServerTest {

    /**
     * Reads the response as UTF-8 JSON and returns its data member; Gson's JsonObject.get gives
     * null when that member is absent.
     */
    private static JsonElement api(String pathAndQuery) throws Exception {
        return JsonParser.parseReader(new InputStreamReader(
                new URL("http://api.bombvote.example" + pathAndQuery).openStream(), "UTF-8"))
                .getAsJsonObject().get("data");
    }

    /** A registered author with that many votes in the food channel. */
    private long author(int votes) throws Exception {
        // Registers the same fixed account that signIn logs into, then adds the given number of
        // votes to the food channel.
        long userId = api("/Oauth/register?type=0&account=13800000001&password=p&nickname=cook")
                .getAsJsonObject().get("userId").getAsLong();
        for (int i = 0; i < votes; i++) {
            // %20 encodes the space in each vote's content, so vote i reads "food vote i".
            api("/Vote/add?code=food&vote1=yes&vote2=no&userId=" + userId + "&content=food%20vote%20" + i);
        }
        return userId;
    }

    /** Signs the author in: the account is stored as the sign-in screen stores it. */
    private static void signIn() throws Exception {
        // Logs in through the server and copies the user into the app's Account, marked as signed
        // in. It then saves the account and resets the API client with the access token, so later
        // app requests carry it.
        User user = new Gson().fromJson(api("/Oauth/login?mobile=13800000001&password=p"), User.class);
        Account account = BVApplication.getAppComponent().getAccount();
        account.setUser(user);
        account.setOauth(true);
        account.setUserId(user.getUserId());
        account.save();
        BVApplication.getApplication().resetApi(user.getAccessToken());
    }

    private ActivityController<MainActivity> startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash must finish on its own before its start intent for the main screen can be
        // read.
        assertTrue("splash goes on", waitFor(splash::isFinishing));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Runs pending work, clicks the explore tab and settles again, so the channel list is
        // loaded and laid out before it is read.
        settle();
        main.get().findViewById(R.id.tab_explore).performClick();
        settle();
        return main;
    }

    /**
     * Reads channel codes in adapter order from the input adapter, which leaves out the banner
     * header that the list's own positions count.
     */
    private static List<String> codes(DragSortListView list) {
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.getInputAdapter().getCount(); i++) {
            codes.add(((Channel) list.getInputAdapter().getItem(i)).getCode());
        }
        return codes;
    }

    /** Taps the channel row as a user would; the screen it starts. */
    private ChannelVoteListActivity openChannel(MainActivity main, int index) {
        DragSortListView list = main.findViewById(R.id.channel_list);
        int position = list.getHeaderViewsCount() + index;
        // The position includes the header row. getChildAt(position) assumes the list is still at
        // its top, so child index and position are the same.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        // The intent is taken from the main activity's shadow and built into the channel screen,
        // then settled so its first page loads.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ChannelVoteListActivity channel = Robolectric.buildActivity(ChannelVoteListActivity.class, intent).setup().get();
        settle();
        return channel;
    }

    private static List<String> contents(ListView list) {
        List<String> contents = new ArrayList<>();
        // Skips header and footer rows so only vote items are read. Example: 12 adapter rows with
        // one header and one footer read items 1 to 10.
        for (int i = 0; i < list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount(); i++) {
            contents.add(((Vote) list.getAdapter().getItem(list.getHeaderViewsCount() + i)).getContent());
        }
        return contents;
    }

    /** The contents of a stream's votes, newest first, as the server has them. */
    private static List<String> stream(String code) throws Exception {
        List<String> contents = new ArrayList<>();
        // The server's votes for a stream code in the order it returns them; callers compare this
        // list with what the screen shows.
        for (JsonElement vote : api("/Stream/findVotes?userId=0&sinceId=-1&num=-100&code=" + code).getAsJsonArray()) {
            contents.add(vote.getAsJsonObject().get("content").getAsString());
        }
        return contents;
    }

    @Test
    public void channelsAndBannersOfTheSplashAndAMovedChannelKeepsItsPlaceAfterARestart() throws Exception {
        MainActivity main = startApp().get();
        DragSortListView list = main.findViewById(R.id.channel_list);
        // Channel order after the splash load; the screen texts must include channel names and a
        // channel's description line.
        assertEquals(Arrays.asList("life", "food", "tech", "sport", "movie", "love"), codes(list));
        assertTrue(textsOnScreen(list).containsAll(Arrays.asList("生活", "美食", "吃什么是个大问题")));
        ViewPager banners = main.findViewById(R.id.event_pager);
        // Two banners are expected, and the first page carries its title as content description.
        assertEquals(2, banners.getAdapter().getCount());
        assertEquals("新手投票周", banners.getChildAt(0).getContentDescription());

        // what the list reports when a drag ends: from and to, counted without the banner row
        list.moveItem(4, 1);
        // Traced from life, food, tech, sport, movie, love: moving 4 to 1 gives life, movie, food,
        // tech, sport, love. Moving 2 to 5 then takes food to the end, which gives life, movie,
        // tech, sport, love, food.
        list.moveItem(2, 5);
        List<String> moved = Arrays.asList("life", "movie", "tech", "sport", "love", "food");
        assertEquals(moved, codes(list));

        // A second startApp builds a new main screen, so the moved order must come from saved
        // state, not from the old list.
        assertEquals(moved, codes(startApp().get().findViewById(R.id.channel_list)));
    }

    @Test
    public void aPinnedChannelNeitherMovesNorTakesAnotherAboveIt() throws Exception {
        DragSortListView list = startApp().get().findViewById(R.id.channel_list);
        // Moving life off index 0, and moving sport onto index 0, both leave the order unchanged;
        // the saved order after a restart must match too.
        list.moveItem(0, 2);
        list.moveItem(3, 0);
        List<String> order = Arrays.asList("life", "food", "tech", "sport", "movie", "love");
        assertEquals(order, codes(list));
        assertEquals(order, codes(startApp().get().findViewById(R.id.channel_list)));
    }

    @Test
    public void aChannelShowsItsNewestVotesThenOlderNewerAndHotOnes() throws Exception {
        // Ten food votes, then hot food added last. Three votes with userId 0 and different
        // loginKey values give it partakes.
        long userId = author(10);
        long hot = api("/Vote/add?code=food&vote1=yes&vote2=no&content=hot%20food&userId=" + userId)
                .getAsJsonObject().get("voteId").getAsLong();
        for (String voter : new String[]{"a", "b", "c"}) {
            api("/Vote/partake?userId=0&judge=1&loginKey=" + voter + "&voteId=" + hot);
        }
        ChannelVoteListActivity channel = openChannel(startApp().get(), 1);
        ListView votes = channel.findViewById(R.id.vote_list);
        // hot food is the newest vote in the channel,food stream, so it comes first.
        List<String> all = stream("channel,food");
        assertEquals("hot food", all.get(0));
        // The first page shows the ten newest of the eleven votes.
        assertEquals(all.subList(0, 10), contents(votes));

        // Scrolls to the last row, then a hand-made touch drag from y 300 up to y 100 asks for the
        // next page; after settle all eleven must be shown.
        votes.setSelection(votes.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long now = SystemClock.uptimeMillis();
        votes.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 300, 0));
        votes.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 100, 0));
        votes.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 100, 0));
        settle();
        assertEquals(all, contents(votes));

        api("/Vote/add?code=food&vote1=yes&vote2=no&content=fresh%20food&userId=" + userId);
        // what a pull ends in (PtrFrameLayout's header scroller needs a clock that runs on its own)
        channel.loadingAnim();
        // After the refresh, the newly added fresh food must lead the list, followed by the eleven
        // already shown.
        settle();
        all.add(0, "fresh food");
        assertEquals(all, contents(votes));

        // right_text switches the channel to its hot votes, and only hot food, the one vote with
        // partakes, is listed.
        channel.findViewById(R.id.right_text).performClick();
        settle();
        assertEquals(Arrays.asList("hot food"), contents(votes));
    }

    @Test
    public void aVoteInTheChannelListCountsOnTheServer() throws Exception {
        // author(0) creates the account with no channel votes, so this one vote is the only row in
        // the food list.
        long voteId = api("/Vote/add?code=food&vote1=yes&vote2=no&content=soup%20or%20salad&userId=" + author(0))
                .getAsJsonObject().get("voteId").getAsLong();
        signIn();
        ListView votes = openChannel(startApp().get(), 1).findViewById(R.id.vote_list);
        View left = votes.findViewById(R.id.left_layout);
        long now = SystemClock.uptimeMillis();
        // A down event with no up, followed by 2 s of idle time on the main looper, holds the left
        // option long enough for the list to send the vote.
        left.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView percent = votes.findViewById(R.id.left_voted_percent);
        assertTrue(waitFor(() -> percent.isShown()));
        // It is the only vote cast, so the left side shows 100 percent and the server's agreeNum
        // is 1.
        assertTrue(percent.getText().toString().startsWith("100"));
        JsonElement result = api("/Vote/result?userId=0&loginKey=x&voteId=" + voteId);
        assertEquals(1, result.getAsJsonObject().get("agreeNum").getAsInt());
    }

    @Test
    public void startingAVoteInAChannelAsksToSignInFirst() throws Exception {
        author(0);
        ChannelVoteListActivity channel = openChannel(startApp().get(), 1);
        // While signed out, the launch button must start the sign-in screen.
        channel.findViewById(R.id.button_launch_vote).performClick();
        assertEquals(OauthActivity.class.getName(),
                shadowOf(channel).getNextStartedActivity().getComponent().getClassName());

        signIn();
        // idle runs work posted after sign-in before the button is tried again.
        shadowOf(Looper.getMainLooper()).idle();
        channel.findViewById(R.id.button_launch_vote).performClick();
        Intent launch = shadowOf(channel).getNextStartedActivity();
        assertEquals(LaunchVoteActivity.class.getName(), launch.getComponent().getClassName());
        // The launch intent carries the channel's name and code as extras.
        assertEquals("美食", launch.getStringExtra("ChannelName"));
        assertEquals("food", launch.getStringExtra("channelCode"));
        // the button's click guard is let go, so later tests' clicks count
        settle();
    }

    @Test
    public void aChannelsNewVotesCountShowsUntilItIsOpened() throws Exception {
        for (int i = 0; i < 2; i++) {
            // Two push broadcasts go to the app's own package, each with a content JSON whose url
            // names the food channel; idle after each lets the receiver run.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.alibaba.sdk.android.push.RECEIVE")
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                    .putExtra("title", "new votes").putExtra("content", "{\"url\":\"bombvote://votes?code=food\"}"));
            shadowOf(Looper.getMainLooper()).idle();
        }
        ActivityController<MainActivity> main = startApp();
        DragSortListView list = main.get().findViewById(R.id.channel_list);
        // Header count plus 1 is the food channel's row, the second channel in the list.
        View newCount = list.getChildAt(list.getHeaderViewsCount() + 1).findViewById(R.id.channel_vote_new_num);
        assertEquals(View.VISIBLE, newCount.getVisibility());
        // The count shown equals the number of pushes, 2.
        assertEquals("2", ((TextView) newCount).getText().toString());

        // The main screen is paused and stopped as if covered by another screen. The food channel
        // is opened, then main restarts and resumes, and the count must then be gone.
        main.pause().stop();
        assertNotNull(openChannel(main.get(), 1));
        main.restart().start().resume();
        settle();
        // The row is looked up again, because the resume can rebind the list's child views.
        newCount = list.getChildAt(list.getHeaderViewsCount() + 1).findViewById(R.id.channel_vote_new_num);
        assertEquals(View.GONE, newCount.getVisibility());
    }
}
