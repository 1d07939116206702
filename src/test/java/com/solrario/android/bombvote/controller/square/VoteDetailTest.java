/*
 * Opens a vote's detail screen (VoteResultActivity) from a square card and checks its comment list
 * against data the test first puts on the server. Setup goes through the API alone: partakeVote
 * makes users voters, addDiscuss adds comments and likes_comment adds likes. A fresh user then
 * opens the screen, votes in it and works the list. Rows are built with getView(position, null,
 * list), so they are read by adapter position rather than by what is laid out. The second test
 * keeps two detail screens open and checks that a comment sent from the first one lands only on
 * the first vote.
 */
package com.solrario.android.bombvote.controller.square;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.controller.message.OtherActivity;
import com.solrario.android.common.User;
import com.solrario.android.utils.JsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A vote's detail from the square: vote to see the comments, page them, comment, reply, like, delete. */
public class VoteDetailTest extends SquareTest {

    /**
     * Base of every API call in this file; each post appends a path such as vote/addDiscuss.
     */
    private static final String S = "http://v1.api.service.example/";

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String note(ListView list, int position) {
        return text(row(list, position), R.id.comment);
    }

    private static String comment(User user, String voteid, String note) throws Exception {
        post(S + "vote/addDiscuss", "discuss_userid", user.getUserid(), "voteid", voteid, "note", note);
        // Reads back one comment with num 1 and takes the first entry of data as the comment just
        // posted; the like counts checked later on 评论1 depend on that being its id.
        List<Map<String, String>> page = JsonUtils.getListMapStr(JsonUtils.getMapStr(
                post(S + "vote/voteResult", "userid", user.getUserid(), "voteid", voteid, "num", "1")).get("data"));
        return page.get(0).get("id");
    }

    /**
     * The comment box's text goes out when send is tapped; settle follows so that the list can
     * refresh before anything is read.
     */
    private void send(VoteResultActivity detail, String note) {
        ((EditText) detail.findViewById(R.id.comment)).setText(note);
        detail.findViewById(R.id.send).performClick();
        settle();
    }

    @Test
    public void commentsPagedAnsweredLikedAndDeleted() throws Exception {
        User author = signIn("13800000041", "出题人");
        addVote(author, "先吃饭还是先洗澡？");
        // my_votes with num 1 gives the author's latest vote, the one just added.
        String voteid = JsonUtils.getListMapStr(JsonUtils.getMapStr(post(S + "vote/my_votes", "userid", author.getUserid(),
                "num", "1")).get("data")).get(0).get("voteid");
        User hot = signIn("13800000042", "热评");
        User talker = signIn("13800000043", "话多");
        // All three take part in the vote before commenting, judge 1 each.
        for (User user : new User[] {author, hot, talker}) {
            post(S + "vote/partakeVote", "send_userid", user.getUserid(), "voteid", voteid, "judge", "1");
        }
        String first = comment(hot, voteid, "评论1");
        String second = comment(hot, voteid, "评论2");
        // Talker writes 评论3 to 评论12, ten comments, so the recent section fills a page and the two
        // older comments are left for loading more.
        for (int i = 3; i <= 12; i++) {
            comment(talker, voteid, "评论" + i);
        }
        // 评论1 gets two likes and 评论2 gets one, which puts them in the hot section in that order.
        post(S + "others/likes_comment", "userid", author.getUserid(), "commentid", first);
        post(S + "others/likes_comment", "userid", talker.getUserid(), "commentid", first);
        post(S + "others/likes_comment", "userid", author.getUserid(), "commentid", second);

        User user = signIn("13800000044", "小李");
        openSquare();
        ((ListView) main.findViewById(R.id.main_list_view)).getChildAt(1).findViewById(R.id.mcontainer).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        VoteResultActivity detail = Robolectric.buildActivity(VoteResultActivity.class, intent).setup().get();
        settle();
        ListView list = (ListView) detail.findViewById(R.id.list_view);
        assertEquals("投票之后才可以查看评论哦", text(detail.getWindow().getDecorView(), R.id.comment_help));

        // voting in the card on top shows the comments: the vote, then the hot and the recent section
        hold(detail.findViewById(R.id.option), 1000, false);
        settle();
        // The vote cast on the detail screen is written back into the square's item 0 as judge -1.
        assertEquals("-1", main.getAdapter().getDataList().get(0).get("judge"));
        assertEquals("最热评论", text(row(list, 1), R.id.item_group_title));
        assertEquals("评论1", note(list, 2));
        // Positions trace as 0 the vote, 1 the hot title, 2 评论1, 3 评论2, 4 the recent title, then 5
        // to 14 from 评论12 down to 评论3.
        assertEquals("最新评论", text(row(list, 4), R.id.item_group_title));
        assertEquals("评论12", note(list, 5));
        assertEquals("评论3", note(list, 14));
        AbsListView.OnScrollListener loadMore = shadowOf(list).getOnScrollListener();
        // A visible count equal to the total count tells the listener that the last row is on
        // screen; the idle state change then starts the next page.
        loadMore.onScroll(list, 0, list.getCount(), list.getCount());
        loadMore.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        // The next page appends 评论2 at 15 and 评论1 at 16.
        assertEquals("评论1", note(list, 16));

        // like a recent comment; the avatar of a hot one opens its writer
        row(list, 5).findViewById(R.id.likeButton).performClick();
        settle();
        // 评论12 now has 1 like, while the hot 评论1 keeps its 2.
        assertEquals("1", text(row(list, 5), R.id.like_num));
        assertEquals("2", text(row(list, 2), R.id.like_num));
        // Row 3 is 评论2 from the hot section, written by hot.
        row(list, 3).findViewById(R.id.photo).performClick();
        Intent other = shadowOf(detail).getNextStartedActivity();
        assertEquals(OtherActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(hot.getUserid(), other.getStringExtra("USERID"));

        send(detail, "我选先吃饭");
        assertEquals("我选先吃饭", note(list, 5));
        // The new comment takes position 5, and the count is 12 seeded comments plus 1, giving 13.
        assertEquals("13", text(detail.getWindow().getDecorView(), R.id.discuss_num));
        // a reply to a recent comment, then to a hot one
        shadowOf(list).performItemClick(7);
        assertEquals("回复话多 : ", ((EditText) detail.findViewById(R.id.comment)).getHint().toString());
        send(detail, "同意楼上");
        assertEquals("评论11", text(row(list, 5), R.id.be_reply_comment));
        // Position 2 is 评论1 in the hot section; the reply to it still lands at the top of the
        // recent section.
        shadowOf(list).performItemClick(2);
        send(detail, "热评说得好");
        assertEquals("热评", text(row(list, 5), R.id.be_reply_user_name));
        assertEquals("评论1", text(row(list, 5), R.id.be_reply_comment));

        // one's own comment: delete it
        shadowOf(list).performItemClick(5);
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteBtn).performClick();
        settle();
        assertEquals("同意楼上", note(list, 5));
        // The server's copy is checked as well: the deleted reply is gone and the other one stays.
        String rest = post(S + "vote/voteResult", "userid", user.getUserid(), "voteid", voteid, "num", "1");
        assertTrue(rest.contains("同意楼上") && !rest.contains("热评说得好"));
    }

    @Test
    public void aCommentGoesToTheVoteOfTheScreenItIsWrittenOn() throws Exception {
        User author = signIn("13800000045", "出题人");
        addVote(author, "猫还是狗？");
        addVote(author, "茶还是咖啡？");
        signIn("13800000046", "小王");
        openSquare();
        ListView square = (ListView) main.findViewById(R.id.main_list_view);
        VoteResultActivity[] details = new VoteResultActivity[2];
        for (int i = 0; i < 2; i++) {
            // In the adapter, positions 1 and 2 are the cards of the two votes.
            row(square, i + 1).findViewById(R.id.mcontainer).performClick();
            details[i] = Robolectric.buildActivity(VoteResultActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            settle();
        }

        // the first screen, still open under the second, comments on its own vote
        send(details[0], "我选狗狗");
        String[] comments = new String[2];
        for (int i = 0; i < 2; i++) {
            // Each screen's own vote id, taken from the intent it was started with.
            String voteid = details[i].getIntent().getStringExtra("voteid");
            // The author takes part in each vote before reading its comments, since the detail
            // screen shows comments only to voters.
            post(S + "vote/partakeVote", "send_userid", author.getUserid(), "voteid", voteid, "judge", "1");
            comments[i] = post(S + "vote/voteResult", "userid", author.getUserid(), "voteid", voteid, "num", "1");
        }
        assertTrue(comments[0].contains("我选狗狗"));
        assertFalse(comments[1].contains("我选狗狗"));
    }
}
