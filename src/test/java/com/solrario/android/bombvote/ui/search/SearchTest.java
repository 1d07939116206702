/*
 * Robolectric tests of the search screen, reached from the splash screen through the main screen's
 * explore tab, against a stub server. Users, votes and follows are created by plain HTTP calls
 * before the screen opens. Helpers read the JSON "data" member of each API answer, type a keyword
 * and move the looper clock past the typing pause, read the result list's items as texts, and fake
 * a drag at the end of the list to load older results. The tests check hot words, result order and
 * paging, the screens a result opens, and the recent searches kept across new instances of the
 * screen.
 */
package com.solrario.android.bombvote.ui.search;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.StubServerTest;
import com.solrario.android.bombvote.domain.pojo.SearchUser;
import com.solrario.android.bombvote.domain.pojo.SearchVote;
import com.solrario.android.bombvote.ui.SplashActivity;
import com.solrario.android.bombvote.ui.common.VoteResultActivity;
import com.solrario.android.bombvote.ui.individual.UserDetailActivity;
import com.solrario.android.bombvote.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search: hot words, users and votes found by a keyword, recent searches. */
public class SearchTest extends StubServerTest {

    /**
     * Opens the stub server URL, parses the body as UTF-8 JSON and returns its "data" member; a
     * body that is not a JSON object makes getAsJsonObject throw.
     */
    private static JsonElement api(String pathAndQuery) throws Exception {
        return JsonParser.parseReader(new InputStreamReader(
                new URL("http://api.bombvote.example" + pathAndQuery).openStream(), "UTF-8"))
                .getAsJsonObject().get("data");
    }

    /**
     * The nickname is URL-encoded because it may hold non-ASCII text; the new user's id is read
     * from the "userId" member of the data object.
     */
    private static long register(String mobile, String nickname) throws Exception {
        return api("/Oauth/register?type=0&password=p&account=" + mobile + "&nickname=" + URLEncoder.encode(nickname, "UTF-8"))
                .getAsJsonObject().get("userId").getAsLong();
    }

    /** Votes "<word> 0" … "<word> count-1" by the user, 0 the oldest. */
    private static void votes(long userId, String word, int count) throws Exception {
        // Sent in increasing i, so "word 0" is created first and is the oldest, with the same two
        // options every time.
        for (int i = 0; i < count; i++) {
            api("/Vote/add?vote1=yes&vote2=no&userId=" + userId + "&content=" + URLEncoder.encode(word + " " + i, "UTF-8"));
        }
    }

    /** From the app's start to the search screen, opened by the explore tab's search button. */
    private ActivityController<SearchActivity> openSearch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen must finish on its own before the intent it started is read from the
        // application's shadow.
        assertTrue("splash goes on", waitFor(splash::isFinishing));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        main.findViewById(R.id.tab_explore).performClick();
        settle();
        main.findViewById(R.id.button_search).performClick();
        // Returns the controller and not the activity, so that a test can pause, stop and destroy
        // the screen.
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        settle();
        return search;
    }

    /** Types the keyword and waits out the typing pause and the server's answer. */
    private ListView search(SearchActivity search, String keyword) {
        search.<EditText>findViewById(R.id.search_input).setText(keyword);
        // Moves the main looper's clock on by 700 ms, so that a search delayed after the last
        // keystroke fires; settle then lets the server's answer be shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        settle();
        return search.findViewById(R.id.search_result_list);
    }

    private static List<String> shown(ListView list) {
        List<String> shown = new ArrayList<>();
        // The footer is left out of the count; items are votes or users depending on which results
        // are showing, so each is read by its type.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            shown.add(item instanceof SearchVote ? ((SearchVote) item).getContent() : ((SearchUser) item).getNickname());
        }
        return shown;
    }

    /**
     * Counts down from newest to oldest, so numbered("soup", 11, 2) gives "soup 11", "soup 10" …
     * "soup 2", ten entries.
     */
    private static List<String> numbered(String word, int newest, int oldest) {
        List<String> contents = new ArrayList<>();
        for (int i = newest; i >= oldest; i--) {
            contents.add(word + " " + i);
        }
        return contents;
    }

    /** Scrolls on at the end of the list, which asks for older results. */
    private void scrollOnAtTheEnd(ListView list) {
        // Selects the last row, then runs the looper for 100 ms so the list is laid out at its end
        // before the drag starts.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long now = SystemClock.uptimeMillis();
        // Down at y 300, move to y 100, then up: a 200-pixel upward drag while the list is already
        // at its end.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 100, 0));
        settle();
    }

    @Test
    public void aHotWordFindsUsersAndVotesAndAResultOpensItsScreen() throws Exception {
        long cook = register("13800000001", "火锅达人");
        long newbie = register("13800000002", "火锅新手");
        votes(cook, "火锅", 12);
        api("/Relation/follow?userId=" + newbie + "&otherId=" + cook);
        SearchActivity search = openSearch().get();
        ViewGroup hot = search.findViewById(R.id.search_hot_flowlayout);
        // The order on screen matters, because the next step taps the second word.
        assertEquals(Arrays.asList("周末", "火锅", "手机", "世界杯", "电影"), textsOnScreen(hot));

        hot.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        settle();
        ListView results = search.findViewById(R.id.search_result_list);
        assertTrue(results.isShown());
        // The first page holds ten of the twelve votes, newest first, from 11 down to 2.
        assertEquals(numbered("火锅", 11, 2), shown(results));
        scrollOnAtTheEnd(results);
        // Only the first twelve entries are compared; after the scroll they must be all twelve
        // votes, newest first.
        assertEquals(numbered("火锅", 11, 0), shown(results).subList(0, 12));

        // Row 0 is the newest vote, and the started intent must carry that vote's id as its
        // "voteID" extra.
        results.performItemClick(results.getChildAt(0), 0, 0);
        Intent vote = shadowOf(search).getNextStartedActivity();
        assertEquals(VoteResultActivity.class.getName(), vote.getComponent().getClassName());
        assertEquals(((SearchVote) results.getAdapter().getItem(0)).getVoteId(), vote.getLongExtra("voteID", 0));

        // Switches the results to users for the same keyword without typing it again.
        search.findViewById(R.id.right_text).performClick();
        settle();
        assertEquals(Arrays.asList("火锅新手", "火锅达人"), shown(results));
        View cookRow = results.getChildAt(1);
        // The cook has one fan, from the follow made above, and the twelve votes added for him.
        assertEquals("1", ((TextView) cookRow.findViewById(R.id.search_user_fans)).getText().toString());
        assertEquals("12", ((TextView) cookRow.findViewById(R.id.search_user_vote)).getText().toString());
        results.performItemClick(results.getChildAt(1), 1, 1);
        Intent user = shadowOf(search).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(cook, user.getLongExtra("OTHERID", 0));
    }

    @Test
    public void aNewKeywordPagesOnFromItsOwnResults() throws Exception {
        long cook = register("13800000001", "cook");
        votes(cook, "soup", 12);
        votes(cook, "cake", 12);
        SearchActivity search = openSearch().get();
        // Searching "soup" first checks that paging after "cake" goes on from cake's results and
        // brings in nothing from soup.
        search(search, "soup");
        ListView results = search(search, "cake");
        assertEquals(numbered("cake", 11, 2), shown(results));
        scrollOnAtTheEnd(results);
        assertEquals(numbered("cake", 11, 0), shown(results));
    }

    @Test
    public void recentSearchesAreKeptOneRemovedThenAllCleared() throws Exception {
        ActivityController<SearchActivity> first = openSearch();
        search(first.get(), "soup");
        search(first.get(), "cake");
        // After cancelling, the screen is fully destroyed, so the next instance, built without an
        // intent, must read the recent searches from storage.
        first.get().findViewById(R.id.cancel_button).performClick();
        first.pause().stop().destroy();

        ActivityController<SearchActivity> second = Robolectric.buildActivity(SearchActivity.class).setup();
        settle();
        ListView recent = second.get().findViewById(R.id.search_recent_list);
        // The newest search is listed first.
        assertEquals(Arrays.asList("cake", "soup"), textsOnScreen(recent));
        // The delete button of the first row, "cake", is the first child of that row's second
        // child.
        View deleteButton = ((ViewGroup) ((ViewGroup) recent.getChildAt(0)).getChildAt(1)).getChildAt(0);
        deleteButton.performClick();
        settle();
        assertEquals(Arrays.asList("soup"), textsOnScreen(recent));
        TextView clear = second.get().findViewById(R.id.clear_history);
        clear.performClick();
        settle();
        // Clearing empties the list and hides the clear button.
        assertEquals(0, recent.getAdapter().getCount());
        assertEquals(View.GONE, clear.getVisibility());
        second.pause().stop().destroy();

        // A third instance checks that the clearing was stored and not only shown.
        ActivityController<SearchActivity> third = Robolectric.buildActivity(SearchActivity.class).setup();
        settle();
        assertEquals(0, third.get().<ListView>findViewById(R.id.search_recent_list).getAdapter().getCount());
    }
}
