/*
 * Creates votes through VoteActivity, the older editor, and checks what reaches the square by
 * reading the newest item of the public timeline. Each test first sets or clears the
 * is_first_add_vote preference, which decides whether a tutorial screen is started before anything
 * else. The editor's follow-up screens are played by hand: the test takes the intent that was
 * started, builds the target activity or writes the file it would produce, and feeds the result
 * back with receiveResult or onActivityResult. Pictures is registered under the media authority
 * and answers the image grid's queries, and pick drives one whole picture choice through the grid,
 * camera and crop. The last test walks the editor's input checks through their toast hints.
 */
package com.solrario.android.bombvote.controller.square.create;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.entity.Poi;
import com.solrario.android.bombvote.controller.OldApiTest;
import com.solrario.android.bombvote.view.LineFeedLayout;
import com.solrario.android.bombvote.view.VoteTutorialActivity;
import com.solrario.android.common.Application;
import com.solrario.android.common.User;
import com.solrario.android.utils.JsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating a vote in the older editor, started as the square's create menu starts it. */
public class CreateVoteTest extends OldApiTest {

    private VoteActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoteActivity.class).putExtra("PUSHTYPE", "1");
        // setup runs create, start and resume, so any screen the editor starts on opening is
        // already queued on its shadow.
        VoteActivity activity = Robolectric.buildActivity(VoteActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void pictureOptions(VoteActivity vote) {
        ((RadioButton) ((RadioGroup) vote.findViewById(R.id.add_option)).getChildAt(1)).setChecked(true);
    }

    private static String lastHint() {
        // The hint toast uses a custom view, and its text sits in R.id.content; when no toast was
        // shown, getLatestToast is null and this throws.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.content)).getText().toString();
    }

    /** The newest vote of the square feed as the square reads it. */
    private Map<String, String> newestInSquare(User user) throws Exception {
        String json = post("http://v1.api.service.example/vote/public_timeline", "userid", user.getUserid(), "num", "10");
        // get(0) throws IndexOutOfBoundsException when the feed is empty.
        List<Map<String, String>> list = JsonUtils.getListMapStr(JsonUtils.getMapStr(json).get("data"));
        return list.get(0);
    }

    @Test
    public void anonymousTextVoteWithTagsReachesTheSquare() throws Exception {
        User user = signIn("13800000021", "小红");
        // The seed vote gives this user the tag 美食 and makes it a used tag, so the tag picker has
        // something under both hot and mine.
        post("http://v1.api.service.example/vote/addvote", "userid", user.getUserid(), "content", "吃什么？",
                "vote1", "面", "vote2", "饭", "vote_way", "1", "isAnonymous", "0", "tags", "美食");
        // the tutorial's mark left by another test in this process (the older prefs are kept in a static)
        Application.remove("is_first_add_vote");
        VoteActivity vote = open();

        // first visit: the tutorial, which is not shown again
        Intent tutorialIntent = shadowOf(vote).getNextStartedActivity();
        assertEquals(VoteTutorialActivity.class.getName(), tutorialIntent.getComponent().getClassName());
        VoteTutorialActivity tutorial = Robolectric.buildActivity(VoteTutorialActivity.class, tutorialIntent).setup().get();
        tutorial.findViewById(R.id.close).performClick();
        assertTrue(tutorial.isFinishing());
        // A second editor opened after the tutorial was closed starts nothing.
        assertNull(shadowOf(open()).getNextStartedActivity());

        type(vote, R.id.question, "周五晚上吃火锅还是烧烤？");
        type(vote, R.id.option_et, "火锅");
        type(vote, R.id.option_et2, "烧烤");
        vote.findViewById(R.id.tab).performClick();
        Intent tagsIntent = shadowOf(vote).getNextStartedActivity();
        AddTabActivity tags = Robolectric.buildActivity(AddTabActivity.class, tagsIntent).setup().get();
        LineFeedLayout hot = (LineFeedLayout) tags.findViewById(R.id.search_hot_tag);
        LineFeedLayout mine = (LineFeedLayout) tags.findViewById(R.id.search_my_tag);
        // Both tag lists load asynchronously; mine holds exactly the seeded 美食.
        assertTrue(waitFor(() -> hot.getChildCount() > 1 && mine.getChildCount() == 1));
        // hot tags come most used first: 美食, then the seed's 火锅
        hot.getChildAt(0).performClick();
        hot.getChildAt(1).performClick();
        // my 美食 is already chosen: its box stays unchecked and the choice stays
        mine.getChildAt(0).performClick();
        assertFalse(((CheckBox) mine.getChildAt(0)).isChecked());
        // Chosen tags are joined with commas in the order they were picked.
        assertEquals("美食,火锅", ((EditText) tags.findViewById(R.id.current_edit)).getText().toString());
        tags.findViewById(R.id.confirm).performClick();
        // The tag screen was started for a result, so its result intent goes back to the editor
        // under the same intent.
        shadowOf(vote).receiveResult(tagsIntent, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
        assertEquals("美食,火锅", ((TextView) vote.findViewById(R.id.tab_content)).getText().toString());

        // The anonymous button sends the vote as well; the feed below shows isAnonymous as 1,
        // whereas the seed vote was sent with 0.
        vote.findViewById(R.id.anonymous_vote).performClick();
        assertTrue(waitFor(vote::isFinishing));
        // an anonymous vote is not offered for sharing
        assertNull(shadowOf(vote).getNextStartedActivity());

        Map<String, String> item = newestInSquare(user);
        assertEquals("周五晚上吃火锅还是烧烤？", item.get("content"));
        assertEquals("火锅", item.get("vote1"));
        assertEquals("美食,火锅", item.get("tags"));
        assertEquals("1", item.get("isAnonymous"));
    }

    /** The phone's media store, as far as the picture grid asks it: one picture. */
    public static class Pictures extends ContentProvider {
        /**
         * Set by the test before the provider is registered; every query answers with this one
         * file.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor has the columns that were asked for, but each row carries a single value,
            // so MatrixCursor accepts it only when the grid asks for exactly one column, the file
            // path.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {picture.getPath()});
            return cursor;
        }

        /** Scanning a file (the camera's output) answers with the file's own URI. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // arg is the path that was scanned, so the answer points back at the same file.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            // Type lookups and writes answer with nothing: a null type, a null URI or zero rows.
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

    private static byte[] png(int color) {
        // An 8 by 6 bitmap in one colour; PNG is lossless, so two colours give different bytes,
        // and uploaded pictures can be compared byte for byte.
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Taps the image view, picks grid tile `position` (0 = camera), and plays the camera and crop apps. */
    private void pick(VoteActivity vote, int imageViewId, int position, byte[] photo) throws Exception {
        // a new second, as on a phone, so each picture gets its own file name
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        vote.findViewById(imageViewId).performClick();
        Intent selectIntent = shadowOf(vote).getNextStartedActivity();
        SelectImageActivity select = Robolectric.buildActivity(SelectImageActivity.class, selectIntent).setup().get();
        GridView grid = (GridView) select.findViewById(R.id.grid_view);
        // Two tiles: the camera tile at 0 and the one file Pictures reports at 1.
        assertTrue(waitFor(() -> grid.getCount() == 2));
        shadowOf(grid).performItemClick(position);
        // The grid's choice goes back to the editor first; only then does the editor start the
        // camera or the crop.
        shadowOf(vote).receiveResult(selectIntent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        if (position == 0) {
            Intent camera = shadowOf(vote).getNextStartedActivity();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            // The camera's output goes to the file URI the editor named in EXTRA_OUTPUT, so the
            // editor finds the photo where it expects it.
            Files.write(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), photo);
            shadowOf(vote).receiveResult(camera, Activity.RESULT_OK, new Intent());
        }
        // Both paths end in a crop, and the crop's output file gets the given bytes, so what is
        // uploaded is photo whatever tile was picked.
        Intent crop = shadowOf(vote).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Files.write(new File(((Uri) crop.getParcelableExtra("output")).getPath()).toPath(), photo);
        shadowOf(vote).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void pictureVoteWithPhotosOpensTheShareScreen() throws Exception {
        User user = signIn("13800000022", "小蓝");
        // With the tutorial mark set, no tutorial intent is queued, so the first started activity
        // pick takes is the image grid.
        Application.put("is_first_add_vote", "1");
        byte[] photo = png(0xFF3366CC);
        Pictures.picture = new File(Environment.getExternalStorageDirectory(), "beach.png");
        Files.write(Pictures.picture.toPath(), png(0xFFFFCC00));
        // media is the media store's authority, so the grid's queries reach Pictures.
        Robolectric.setupContentProvider(Pictures.class, "media");
        VoteActivity vote = open();

        type(vote, R.id.question, "哪张海滩照片更好看？");
        // Tile 0 goes through the camera for the question picture.
        pick(vote, R.id.picture, 0, photo);
        assertTrue(vote.findViewById(R.id.picture_close).isShown());
        pictureOptions(vote);
        // Both options pick the same grid file, but the crop writes different bytes for each,
        // which is why vote1 and vote2 must differ.
        pick(vote, R.id.option_iv, 1, png(0xFFFFCC00));
        pick(vote, R.id.option_iv2, 1, png(0xFF00AA00));
        vote.findViewById(R.id.initiate_vote).performClick();
        assertTrue(waitFor(vote::isFinishing));

        Map<String, String> item = newestInSquare(user);
        assertEquals("哪张海滩照片更好看？", item.get("content"));
        // A picture vote is sent with vote_way 2, where the seeded text vote used 1.
        assertEquals("2", item.get("vote_way"));
        // each option is its own uploaded picture
        assertTrue(item.get("vote1").startsWith("http://") && item.get("vote2").startsWith("http://"));
        assertNotEquals(item.get("vote1"), item.get("vote2"));
        // The question picture is downloaded from its URL and compared with what the crop wrote.
        try (InputStream in = new URL(item.get("img")).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }

        // the server asks for the share screen: a link to the new vote
        Intent shareIntent = shadowOf(vote).getNextStartedActivity();
        assertEquals(VoteShareActivity.class.getName(), shareIntent.getComponent().getClassName());
        // The share screen gets the uploaded question picture as its imgUrl.
        assertEquals(item.get("img"), shareIntent.getStringExtra("imgUrl"));
        VoteShareActivity share = Robolectric.buildActivity(VoteShareActivity.class, shareIntent).setup().get();
        share.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // The share screen's copy puts only the link on the clipboard, without the question text.
        assertEquals("http://vote-site.example/vote/" + item.get("voteid") + "?source=android",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        share.findViewById(R.id.skipView).performClick();
        assertTrue(share.isFinishing());
    }

    private void typeTextVote(VoteActivity vote, String question) {
        type(vote, R.id.question, question);
        type(vote, R.id.option_et, "去");
        type(vote, R.id.option_et2, "不去");
    }

    @Test
    public void voteCarriesThePhonesPosition() throws Exception {
        // The position comes from these system properties; the finally block clears them so that
        // the following tests see no position.
        System.setProperty("stub.location.lat", "31.2304");
        System.setProperty("stub.location.lng", "121.4737");
        System.setProperty("stub.location.addr", "上海市黄浦区人民大道");
        try {
            User user = signIn("13800000023", "小绿");
            Application.put("is_first_add_vote", "1");
            VoteActivity vote = open();
            // no map server here: no place is found around the position
            assertEquals("抱歉，未找到结果", lastHint());
            typeTextVote(vote, "周末去外滩吗？");
            vote.findViewById(R.id.initiate_vote).performClick();
            assertTrue(waitFor(vote::isFinishing));

            Map<String, String> item = newestInSquare(user);
            assertEquals("周末去外滩吗？", item.get("content"));
            assertEquals("31.2304", item.get("lat"));
            assertEquals("121.4737", item.get("lng"));
            // The address stays empty: the stub.location.addr value does not reach the vote, and
            // no place was chosen.
            assertEquals("", item.get("address"));
        } finally {
            System.clearProperty("stub.location.lat");
            System.clearProperty("stub.location.lng");
            System.clearProperty("stub.location.addr");
        }
    }

    @Test
    public void placePickedFromTheList() throws Exception {
        User user = signIn("13800000024", "小紫");
        Application.put("is_first_add_vote", "1");
        VoteActivity vote = open();
        // the list VoteActivity hands over: places found around the phone, the first one chosen
        Intent intent = new Intent(vote, LocationActivity.class)
                .putExtra("ADDR", JsonUtils.toString(Arrays.asList(new Poi(31.2304, 121.4737, "人民广场", "人民大道"),
                        new Poi(31.2355, 121.481, "南京路步行街", "南京东路"))))
                .putExtra("LOCATION", 0);
        // Built directly from the intent above rather than from one the editor started, so its
        // result is handed over by hand below.
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        ListView list = (ListView) location.findViewById(R.id.list_view);
        settle();
        // LOCATION 0 marks the first place as the chosen one.
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.addr)).isChecked());
        assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.addr)).isChecked());
        assertFalse("the newer row", list.getChildAt(0).findViewById(R.id.location_check).isShown());
        shadowOf(list).performItemClick(1);
        // Tapping a row chooses it and closes the list at once.
        assertTrue(location.isFinishing());
        // The address text changing proves that VoteActivity handles request code 4 as the place
        // list's result.
        vote.onActivityResult(4, Activity.RESULT_OK, shadowOf(location).getResultIntent());
        assertEquals("南京路步行街", ((TextView) vote.findViewById(R.id.address)).getText().toString());

        typeTextVote(vote, "一起逛南京路？");
        vote.findViewById(R.id.initiate_vote).performClick();
        assertTrue(waitFor(vote::isFinishing));
        Map<String, String> item = newestInSquare(user);
        assertEquals("南京路步行街", item.get("address"));
        // The latitude comes from the chosen place, 31.2355, not from the first one.
        assertEquals("31.2355", item.get("lat"));
    }

    @Test
    public void checksShowHintsAndSendNothing() throws Exception {
        User user = signIn("13800000025", "小白");
        Application.put("is_first_add_vote", "1");
        VoteActivity vote = open();
        // no position here: no place to choose
        assertEquals("获取位置信息失败", lastHint());
        // With no position, tapping location only shows a hint and starts no place list.
        vote.findViewById(R.id.location).performClick();
        assertEquals("正在获取定位信息", lastHint());

        vote.findViewById(R.id.initiate_vote).performClick();
        // The checks run in a fixed order: question, then option one, then option length, then
        // pictures, each stopping at its first failure.
        assertEquals("请填写问题", lastHint());
        type(vote, R.id.question, "明天去跑步吗？");
        vote.findViewById(R.id.initiate_vote).performClick();
        assertEquals("请输入选项一", lastHint());
        type(vote, R.id.option_et, "去");
        type(vote, R.id.option_et2, "不去不去不去不去不去不去不去不去不去不去不去不去不去不去不去不去不去不去");
        // The anonymous button applies the same checks as initiate_vote.
        vote.findViewById(R.id.anonymous_vote).performClick();
        assertEquals("您的选项二太长了哟", lastHint());
        pictureOptions(vote);
        vote.findViewById(R.id.initiate_vote).performClick();
        // After switching to pictures, the typed texts no longer count, and the first missing
        // picture is reported.
        assertEquals("请上传图片一", lastHint());

        settle();
        // Every check failed, so nothing was started, the editor stays open and the question never
        // reaches the feed.
        assertNull(shadowOf(vote).getNextStartedActivity());
        assertFalse(vote.isFinishing());
        assertNotEquals("明天去跑步吗？", newestInSquare(user).get("content"));
    }
}
