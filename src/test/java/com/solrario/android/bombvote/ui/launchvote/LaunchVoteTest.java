/*
 * Tests creating a vote from a channel's list under Robolectric, each test starting from the
 * launch form that the Before method opens. Tests fill the form through write, pick and openPlaces
 * and send it with launchAndShare. They then read what the server stored back through StreamModel
 * with stream, using other,userId for the author's list and channel,code for the channel. The
 * place list takes its position from system properties, set by openPlaces and cleared after each
 * test; form errors are read from the latest dialog through toast.
 */
package com.solrario.android.bombvote.ui.launchvote;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.model.StreamModel;
import com.solrario.android.bombvote.domain.pojo.User;
import com.solrario.android.bombvote.domain.pojo.Vote;
import com.solrario.android.bombvote.inject.component.AppComponent;
import com.solrario.android.bombvote.ui.VoteTestBase;
import com.solrario.android.bombvote.ui.explore.ChannelVoteListActivity;
import com.solrario.android.bombvote.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating a vote from a channel's list: written, checked, sent, shared, then seen in the streams. */
public class LaunchVoteTest extends VoteTestBase {

    /**
     * A fresh folder per test for the generated picture files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set in the Before method: the signed-in author, whose id builds the other,userId stream
     * code, and the two activities the form was reached through.
     */
    private User author;
    private ChannelVoteListActivity channel;
    private LaunchVoteActivity launch;

    /** Signs in as OauthActivity.loginFinishSetAccount keeps the account, starts the app, and opens the form from the first channel. */
    @Before
    public void signInAndOpenTheForm() throws IOException {
        register("13800000007", "Ann");
        author = signIn("13800000007");
        MainActivity main = startApp();
        main.findViewById(R.id.tab_explore).performClick();
        settle();
        shadowOf((ListView) main.findViewById(R.id.channel_list)).performItemClick(1);
        // Each screen is built from the intent the previous click started, so the channel keeps
        // its channelCode extra, which later builds the channel stream code.
        channel = Robolectric.buildActivity(ChannelVoteListActivity.class, nextStarted()).setup().get();
        settle();
        channel.findViewById(R.id.button_launch_vote).performClick();
        launch = Robolectric.buildActivity(LaunchVoteActivity.class, nextStarted()).setup().get();
        settle();
    }

    @After
    public void clearPosition() {
        // Cleared after each test so a position set by openPlaces does not reach the next test.
        System.clearProperty("stub.location.lat");
        System.clearProperty("stub.location.lng");
        System.clearProperty("stub.location.poi");
    }

    @Test
    public void textVoteIsSharedAndAppearsInItsChannelAndTheAuthorsList() {
        write("周末去爬山还是看电影", "爬山", "看电影");
        launchAndShare();

        launch.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) launch.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The channel's first vote must be the one just sent; its id completes the copied link.
        Vote inChannel = stream("channel," + channel.getIntent().getStringExtra("channelCode")).get(0);
        assertEquals("#帮我爆炸投一下# 周末去爬山还是看电影 http://vote.example/vote/" + inChannel.getVoteId(), copied);
        assertEquals("爬山", inChannel.getVote1());
        assertEquals("看电影", inChannel.getVote2());
        // The same vote also heads the author's own list.
        assertEquals(inChannel.getVoteId(), stream("other," + author.getUserId()).get(0).getVoteId());
    }

    @Test
    public void imageVoteUploadsItsPicturesAndShowsTheStoredOnes() throws Exception {
        // Switches the form to picture options before the slots are filled.
        launch.findViewById(R.id.type_image).performClick();
        File left = picture(Color.RED);
        File right = picture(Color.BLUE);
        File extra = picture(Color.GREEN);
        pick(launch.findViewById(R.id.option_image_left), left);
        pick(launch.findViewById(R.id.option_image_right), right);
        LinearLayout pictures = launch.findViewById(R.id.img_container);
        // The extra picture goes through the container's last child, the slot that adds a picture.
        pick(pictures.getChildAt(pictures.getChildCount() - 1), extra);
        settle();
        ((EditText) launch.findViewById(R.id.question_text)).setText("哪一张更好看");
        launchAndShare();

        Vote vote = stream("other," + author.getUserId()).get(0);
        // 2 marks a picture vote; vote1 and vote2 then name stored files, whose bytes must equal
        // those of the picked files.
        assertEquals(2, vote.getVoteWay());
        assertArrayEquals(Files.readAllBytes(left.toPath()), server.state().storedFile(vote.getVote1()));
        assertArrayEquals(Files.readAllBytes(right.toPath()), server.state().storedFile(vote.getVote2()));
        // Only the extra picture is kept in the vote's image list, apart from the two option
        // pictures.
        assertEquals(1, vote.getImg().size());
        assertArrayEquals(Files.readAllBytes(extra.toPath()), server.state().storedFile(vote.getImg().get(0)));
    }

    @Test
    public void placePickedFromTheListGoesWithTheVote() {
        ListView places = openPlaces("人民广场;外滩");
        assertTrue(textsOnScreen(places).containsAll(List.of("人民广场", "外滩")));
        assertFalse("the older row", places.getChildAt(1).findViewById(R.id.addr).isShown());

        // two quick taps: the later place stands, and only the list goes back, not the form
        places.getChildAt(0).findViewById(R.id.location_check).performClick();
        places.getChildAt(1).findViewById(R.id.location_check).performClick();
        // runUntil keeps advancing the clock until the place fragment is gone.
        assertTrue(runUntil(() -> !launch.chooseLbsFragment.isAdded()));
        settle();
        assertFalse(launch.isFinishing());
        assertEquals("外滩", ((TextView) launch.findViewById(R.id.lbs_text)).getText().toString());
        write("外滩今晚人多不多", "多", "不多");
        launchAndShare();

        // The chosen place is stored as the vote's address.
        assertEquals("外滩", stream("other," + author.getUserId()).get(0).getAddress());
    }

    @Test
    public void withNoPositionTheListFailsAndNoPlaceClearsTheChoice() {
        // A place is chosen first, so that the later unselect has a choice to clear.
        openPlaces("外滩").getChildAt(0).findViewById(R.id.location_check).performClick();
        assertTrue(runUntil(() -> !launch.chooseLbsFragment.isAdded()));
        // Only the latitude is cleared; openPlaces(null) sets nothing, so the longitude and place
        // names stay from the first opening.
        System.clearProperty("stub.location.lat");
        ListView places = openPlaces(null);
        // Without a position the list reports the failure in a dialog and stays empty.
        assertEquals("获取位置信息失败", toast());
        assertEquals(0, places.getCount());

        // Unselecting leaves the form with an empty place text, and the vote is then stored with
        // an empty address.
        launch.findViewById(R.id.unselect_location).performClick();
        settle();
        assertFalse(launch.chooseLbsFragment.isAdded());
        assertEquals("", ((TextView) launch.findViewById(R.id.lbs_text)).getText().toString());
        write("这里算不算郊区呢", "算", "不算");
        launchAndShare();

        assertEquals("", stream("other," + author.getUserId()).get(0).getAddress());
    }

    @Test
    public void anonymousVoteShowsInTheChannelWithoutItsAuthor() {
        // A short press on the switch turns on anonymity for the vote.
        press(launch.findViewById(R.id.anonymous_switch), 100);
        write("要不要向老板提加薪", "要", "不要");
        launchAndShare();

        // A new channel screen built from the same intent loads the list again, now holding the
        // sent vote.
        View again = Robolectric.buildActivity(ChannelVoteListActivity.class, channel.getIntent()).setup().get()
                .getWindow().getDecorView();
        assertTrue(runUntil(() -> textsOnScreen(again).contains("要不要向老板提加薪")));
        List<String> texts = textsOnScreen(again);
        // The anonymous label is shown and the author's nickname is not.
        assertTrue(texts.contains("匿名用户(你看不见我)"));
        assertFalse(texts.contains("Ann"));
    }

    @Test
    public void tooShortQuestionOrAMissingOptionIsRefusedWithItsHintAndNothingIsSent() {
        // A two-character question is refused before sending; the wait lets its dialog close
        // before the next press.
        write("吃啥", "面", "饭");
        launch.findViewById(R.id.lauch_vote).performClick();
        assertEquals(launch.getString(R.string.question_text_illegal), toast());
        runUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        // An empty right option is refused with the answer hint.
        write("中午吃面还是吃饭", "面", "");
        launch.findViewById(R.id.lauch_vote).performClick();
        assertEquals(launch.getString(R.string.answer_illegal), toast());
        settle();

        // Neither press reached the server: the author's list is still empty.
        assertTrue(stream("other," + author.getUserId()).isEmpty());
    }

    @Test
    public void questionTheServerRefusesShowsItsMessageAndTheNextPressSendsAgain() {
        // A question of spaces gets past the form; the dialog shows the server's refusal message,
        // and the corrected press afterwards sends the vote.
        write("     ", "左", "右");
        launch.findViewById(R.id.lauch_vote).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        assertEquals("请输入投票内容", toast());
        runUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        write("左边还是右边好呢", "左", "右");
        launchAndShare();
        assertEquals("左边还是右边好呢", stream("other," + author.getUserId()).get(0).getContent());
    }

    /** Opens the place list, the location stand-in placed near the named places (none: no position). */
    private ListView openPlaces(String names) {
        // With null no property is set, so whatever position is already set stays in effect.
        if (names != null) {
            System.setProperty("stub.location.lat", "31.23");
            System.setProperty("stub.location.lng", "121.47");
            System.setProperty("stub.location.poi", names);
        }
        launch.findViewById(R.id.lbs_layout).performClick();
        settle();
        return launch.findViewById(R.id.lbs_list);
    }

    private void write(String question, String left, String right) {
        ((EditText) launch.findViewById(R.id.question_text)).setText(question);
        ((EditText) launch.findViewById(R.id.option_edit_left)).setText(left);
        ((EditText) launch.findViewById(R.id.option_edit_right)).setText(right);
        // Runs what the main looper has queued after the text changes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses "launch" and lets the button's tick lead to the share screen. Robolectric plays the
     * button's endless spin only once, and at once unless its frames are paused: so they wait for the answer.
     */
    private void launchAndShare() {
        ShadowChoreographer.setPaused(true);
        launch.findViewById(R.id.lauch_vote).performClick();
        // The author's list turning non-empty shows the server stored the vote; this relies on the
        // list being empty before the press, which holds because each test sends one vote.
        assertTrue(waitFor(() -> !stream("other," + author.getUserId()).isEmpty()));
        settle();
        // Frames are still paused here; runUntil advances the clock until the share fragment
        // shows, and only then are frames resumed.
        assertTrue(runUntil(launch.shareVoteFragment::isVisible));
        ShadowChoreographer.setPaused(false);
    }

    /** Taps a picture slot and hands back the file as the gallery and then the crop screen would. */
    private void pick(View slot, File file) {
        slot.performClick();
        settle();
        ShadowActivity host = shadowOf(launch);
        // Two activities are started for a result, the gallery and then the crop screen; each is
        // answered with the file's URI.
        for (int step = 0; step < 2; step++) {
            Intent asked = host.getNextStartedActivityForResult().intent;
            host.receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
    }

    private File picture(int color) throws Exception {
        File file = folder.newFile();
        // A 4 by 4 bitmap of one colour saved as PNG, so the pictures' bytes differ by colour and
        // each stored file can be matched to its source.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private List<Vote> stream(String code) {
        AppComponent app = BVApplication.getAppComponent();
        // A new StreamModel over the app's own service, account and preferences;
        // toBlocking().first() waits for the first list it emits.
        return new StreamModel(app.getService(), app.getAccount(), app.getSharedPreferences())
                .findVotes(code, -1, 10).toBlocking().first();
    }

    private String toast() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Toasts are dialogs here: the latest dialog must be showing, and its tv view holds the
        // message.
        return ((TextView) dialog.findViewById(R.id.tv)).getText().toString();
    }

    /** Lets the clock run (animations, delayed posts) until the condition holds. */
    private boolean runUntil(BooleanSupplier condition) {
        return waitFor(() -> {
            // Each poll first lets 50 of the clock pass, then checks the condition.
            pass(50);
            return condition.getAsBoolean();
        });
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
