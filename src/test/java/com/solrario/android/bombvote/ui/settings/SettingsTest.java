/*
 * Drives the settings screens end to end with Robolectric activities against the server that
 * StubServerTest provides, and checks the results on both sides: the app's Account and the
 * server's answers and stored data. Each test starts from signedInSettings. It registers a user
 * over HTTP, walks from splash through main to settings, and signs in on OauthActivity, leaving
 * the main and settingsScreen controllers set for the test to reuse. The click, type and
 * pickPicture helpers stand for user input. The outcomes are read back from account,
 * server.state(), direct login attempts and the text of the latest dialog.
 */
package com.solrario.android.bombvote.ui.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.StubServerTest;
import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.im.IMCenter;
import com.solrario.android.bombvote.ui.SplashActivity;
import com.solrario.android.bombvote.ui.individual.UserDetailActivity;
import com.solrario.android.bombvote.ui.main.MainActivity;
import com.solrario.android.bombvote.ui.oauth.OauthActivity;
import com.solrario.android.bombvote.util.DeviceUtil;
import com.solrario.android.bombvote.util.PrintUtils;
import com.solrario.android.bombvote.view.dialog.ShareDialog;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings jobs, from the app's start against the stub server, signed in as a user of the server. */
public class SettingsTest extends StubServerTest {

    /**
     * Phone number registered in signedInSettings; tests that change the phone or log in directly
     * treat it as the account's original mobile.
     */
    private static final String MOBILE = "13800000001";

    /**
     * Fetched again before each test from the app component; tests poll it to learn when
     * asynchronous sign-in, save or change work has come back.
     */
    private Account account;
    /**
     * Set by signedInSettings and kept so tests can pause and resume the main screen and then read
     * what it shows from the account.
     */
    private ActivityController<MainActivity> main;
    /**
     * Kept so the feedback test can stop and restart the same settings activity around the
     * gallery.
     */
    private ActivityController<SettingsActivity> settingsScreen;

    /** Each test is a new app process: no IM holder, toast or click debounce of an earlier test's app is left. */
    @Before
    public void newProcess() {
        ReflectionHelpers.setStaticField(IMCenter.class, "singleton", null);
        ReflectionHelpers.setStaticField(PrintUtils.class, "bvToastDialog", null);
        // Enabled here so the first click of this test is not swallowed by a debounce left over
        // from the last one.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Read after the resets so the field holds this process's Account, the object the later
        // waits poll.
        account = BVApplication.getAppComponent().getAccount();
    }

    /**
     * Splash, the "me" tab, settings; there "change password" asks the guest to sign in, and the user
     * (registered on the server with password "abc123") does.
     */
    private SettingsActivity signedInSettings() throws Exception {
        // The server gets the password as its MD5 digest, the same form logInOnServer sends and
        // account.getUser().getCode() later holds; registering first lets the sign-in below
        // succeed.
        call("/Oauth/register?type=0&nickname=owl&account=" + MOBILE + "&password=" + DeviceUtil.md5("abc123"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash finishes on its own; the asserted wait fails the test if it never does.
        assertTrue(waitFor(splash::isFinishing));
        // Each screen is built from the Intent the previous one started, so it gets exactly the
        // extras the app sent.
        main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        settle();
        click(main.get(), R.id.tab_individual);
        click(main.get(), R.id.individual_settings);
        settingsScreen = Robolectric.buildActivity(SettingsActivity.class, nextStarted()).setup();
        // As a guest, change password does not open its fragment but starts OauthActivity, and
        // that is how this helper reaches the sign-in page.
        click(settingsScreen.get(), R.id.settings_change_password);
        // Paused as if covered by the sign-in screen; it is resumed only once the account is
        // signed in, so it passes through onResume again with the new state.
        settingsScreen.pause();
        ActivityController<OauthActivity> oauth = Robolectric.buildActivity(OauthActivity.class, nextStarted()).setup();
        type(oauth.get(), R.id.login_phone_num, MOBILE);
        type(oauth.get(), R.id.login_password, "abc123");
        click(oauth.get(), R.id.login_button);
        // Sign-in counts as done only when both the server login and the IM login have come back.
        assertTrue(waitFor(() -> account.isOauth() && account.isImOn()));
        // Half a second of looper time lets delayed posts after login run; by then the sign-in
        // screen must have finished itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(oauth.get().isFinishing());
        oauth.pause().stop().destroy();
        return settingsScreen.resume().get();
    }

    /**
     * Plain GET to the server host with the path and query appended as given, so callers must pass
     * already-encoded values; a reply that is not a JSON object throws.
     */
    private static JsonObject call(String pathAndQuery) throws Exception {
        return JsonParser.parseReader(new InputStreamReader(
                new URL("http://api.bombvote.example" + pathAndQuery).openStream(), "UTF-8")).getAsJsonObject();
    }

    /**
     * Asks the server whether this mobile and password log in; the tests expect result 1 for a
     * pair that works and 0 for one that does not.
     */
    private static int logInOnServer(String mobile, String password) throws Exception {
        return call("/Oauth/login?mobile=" + mobile + "&password=" + DeviceUtil.md5(password)).get("result").getAsInt();
    }

    /**
     * Pops the next Intent the application recorded as started, so calls must follow the order in
     * which screens were opened.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Fails at once on a disabled view, so a click is never silently ignored; idling the main
     * looper afterwards runs whatever the click posted.
     */
    private static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).isEnabled());
        // a finger's taps come far enough apart for ButterKnife's debounce to have passed
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads R.id.tv of the latest dialog, the app's toast dialog; a dialog that is no longer
     * showing reads as null.
     */
    private static String shownMessage() {
        Dialog toast = ShadowDialog.getLatestDialog();
        return toast != null && toast.isShowing() ? ((TextView) toast.findViewById(R.id.tv)).getText().toString() : null;
    }

    /** The gallery and then the crop screen (if the fragment asks for it) answer with this picture. */
    private static void pickPicture(Activity activity, byte[] bytes, int steps) throws Exception {
        // Written to a real file so the app uploads exactly these bytes and the server copy can be
        // compared byte for byte.
        File picture = File.createTempFile("picture", ".png");
        Files.write(picture.toPath(), bytes);
        // Each step answers the oldest pending startActivityForResult with RESULT_OK: 2 steps
        // cover gallery then crop, 1 the gallery alone. A missing request fails on the null
        // result.
        for (int step = 0; step < steps; step++) {
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                    Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        }
    }

    @Test
    public void newNicknameAndAvatarAreSavedAndShownOnMeTabAndUserPage() throws Exception {
        // Called for the sign-in and for main; the settings screen it returns is not the one
        // edited here.
        signedInSettings();
        click(main.get(), R.id.individual_user);
        UserDetailActivity page = Robolectric.buildActivity(UserDetailActivity.class, nextStarted()).setup().get();
        settle();
        // Tapping the avatar on the user page opens a second SettingsActivity, and that is the one
        // this test edits.
        click(page, R.id.detail_avatar);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, nextStarted()).setup().get();
        settle();

        // PNG signature plus a few arbitrary bytes; the server's stored file must equal them
        // exactly.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 4, 5, 6};
        click(settings, R.id.head);
        pickPicture(settings, bytes, 2);
        settle();
        type(settings, R.id.nickname_edit, "newowl");
        click(settings, R.id.save_info);

        // The local nickname changes only after the save has come back, so wait on it before
        // asking the server.
        assertTrue(waitFor(() -> "newowl".equals(account.getUser().getNickname())));
        // userId and otherId are both the signed-in user, asking for the user's own page.
        JsonObject onServer = call("/User/page?userId=" + account.getUserId() + "&otherId=" + account.getUserId())
                .getAsJsonObject("data");
        assertEquals("newowl", onServer.get("nickname").getAsString());
        // The head the server reports is the name the upload produced; storedFile returns that
        // upload's bytes.
        assertEquals(account.getUser().getHead(), onServer.get("head").getAsString());
        assertArrayEquals(bytes, server.state().storedFile(account.getUser().getHead()));
        assertTrue(waitFor(settings::isFinishing));

        // Pause then resume, so the me tab is read again after the account has changed.
        main.pause().resume();
        assertEquals("newowl", ((TextView) main.get().findViewById(R.id.individual_nickname)).getText().toString());
        click(main.get(), R.id.individual_user);
        page = Robolectric.buildActivity(UserDetailActivity.class, nextStarted()).setup().get();
        settle();
        assertEquals("newowl", ((TextView) page.findViewById(R.id.user_detail_nickname)).getText().toString());
    }

    @Test
    public void changedPasswordIsTheOnlyOneThatLogsIn() throws Exception {
        SettingsActivity settings = signedInSettings();
        // Captured before the change, to show that a new IM kit is made afterwards.
        Object imKitBefore = IMCenter.getInstance().getImKit();
        click(settings, R.id.settings_change_password);
        settle();

        type(settings, R.id.old_password, "abc123");
        type(settings, R.id.new_password, "newpass9");
        click(settings, R.id.ensure_change);

        // code holds the MD5 of the password, so it changes once the server has accepted the new
        // one.
        assertTrue(waitFor(() -> DeviceUtil.md5("newpass9").equals(account.getUser().getCode())));
        // Only the new password logs in (1); the old one gets 0.
        assertEquals(1, logInOnServer(MOBILE, "newpass9"));
        assertEquals(0, logInOnServer(MOBILE, "abc123"));
        assertNotSame(imKitBefore, IMCenter.getInstance().getImKit());
        assertTrue("IM logged in again", waitFor(account::isImOn));
        // The password fragment removes itself once the change is done.
        assertTrue(waitFor(() -> !settings.pwdManageFragment.isAdded()));
    }

    @Test
    public void wrongOldPasswordShowsTheServersMessage() throws Exception {
        SettingsActivity settings = signedInSettings();
        click(settings, R.id.settings_change_password);
        settle();

        type(settings, R.id.old_password, "abc124");
        type(settings, R.id.new_password, "newpass9");
        click(settings, R.id.ensure_change);

        assertTrue(waitFor(() -> shownMessage() != null));
        // The server's reply to a wrong old password is shown in the toast dialog as sent.
        assertEquals("原密码错误", shownMessage());
        assertEquals(1, logInOnServer(MOBILE, "abc123"));
        // The fragment stays open for another try, and the old password still works.
        assertTrue(settings.pwdManageFragment.isResumed());
    }

    @Test
    public void newPasswordMustDifferFromTheOldOne() throws Exception {
        SettingsActivity settings = signedInSettings();
        click(settings, R.id.settings_change_password);
        settle();

        type(settings, R.id.old_password, "abc123");
        type(settings, R.id.new_password, "abc123");
        click(settings, R.id.ensure_change);
        settle();

        assertEquals("新密码不能和旧密码一样", shownMessage());
        // The stored code is still the MD5 of the old password, so nothing was changed.
        assertEquals(DeviceUtil.md5("abc123"), account.getUser().getCode());
    }

    @Test
    public void phoneIsChangedWithTheSmsCode() throws Exception {
        String mobile = "13900000009";
        SettingsActivity settings = signedInSettings();
        click(settings, R.id.settings_change_phone_num);
        settle();

        type(settings, R.id.phone, mobile);
        click(settings, R.id.getCheckcode);
        // The server records the code it sent for each mobile; the test reads it back in place of
        // an SMS.
        assertTrue(waitFor(() -> server.state().lastCheckCode(mobile) != null));
        type(settings, R.id.code, server.state().lastCheckCode(mobile));
        click(settings, R.id.to_bind);

        assertTrue(waitFor(() -> mobile.equals(account.getUser().getMobile())));
        // The new mobile now logs in with the unchanged password, and the old mobile no longer
        // does.
        assertEquals(1, logInOnServer(mobile, "abc123"));
        assertEquals(0, logInOnServer(MOBILE, "abc123"));
    }

    @Test
    public void feedbackWithPictureReachesTheServerOnceThePictureIsUp() throws Exception {
        SettingsActivity settings = signedInSettings();
        click(settings, R.id.settings_feedback);
        settle();
        // The fragment is added under the tag FeedBack and is the same object the activity keeps
        // in feedBackFragment.
        assertSame(settings.feedBackFragment, settings.getSupportFragmentManager().findFragmentByTag("FeedBack"));
        assertFalse("nothing to send yet", settings.findViewById(R.id.feedback_send).isEnabled());

        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 7, 8, 9};
        type(settings, R.id.feed_edit, "More channels, please");
        // the gallery covers the page while the picture is picked; the draft stays
        click(settings, R.id.add_image);
        // Stopping settings while the picture is picked shows that the typed draft survives the
        // round trip.
        settingsScreen.pause().stop();
        pickPicture(settings, bytes, 1);
        settingsScreen.start().resume();
        click(settings, R.id.feedback_send);
        // Sending right after the pick finds the upload still running, so the app shows this
        // message and sends nothing.
        assertEquals("请等待图片上传", shownMessage());
        // The settle lets the upload finish, so the second tap sends.
        settle();
        click(settings, R.id.feedback_send);

        assertTrue(waitFor(() -> !server.state().feedbacks().isEmpty()));
        JsonObject feedback = server.state().feedbacks().get(0);
        assertEquals(account.getUserId(), feedback.get("userId").getAsLong());
        // The content must begin with the typed text directly followed by a brace; what comes
        // after is not checked.
        assertTrue(feedback.get("content").getAsString().startsWith("More channels, please{"));
        // img names the stored upload, whose bytes must be the picked ones.
        assertArrayEquals(bytes, server.state().storedFile(feedback.get("img").getAsString()));

        // a newer feedback, sent without a picture, carries none
        assertTrue(waitFor(() -> !settings.feedBackFragment.isAdded()));
        click(settings, R.id.settings_feedback);
        settle();
        type(settings, R.id.feed_edit, "And a dark theme");
        click(settings, R.id.feedback_send);
        assertTrue(waitFor(() -> server.state().feedbacks().size() == 2));
        // A feedback without a picture goes with an empty img.
        assertEquals("", server.state().feedbacks().get(1).get("img").getAsString());

        // a picture that fails to upload is reported, and the feedback goes without it
        assertTrue(waitFor(() -> !settings.feedBackFragment.isAdded()));
        click(settings, R.id.settings_feedback);
        settle();
        type(settings, R.id.feed_edit, "Faster pictures");
        click(settings, R.id.add_image);
        // Creating and then deleting the temp file gives a path that surely does not exist, so its
        // upload fails.
        File gone = File.createTempFile("gone", ".png");
        gone.delete();
        // The gallery is answered directly because pickPicture would write the file again.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gone)));
        assertTrue(waitFor(() -> "图片上传失败".equals(shownMessage())));
        click(settings, R.id.feedback_send);
        assertTrue(waitFor(() -> server.state().feedbacks().size() == 3));
        // The third feedback is still sent after the failed upload, and its img is empty.
        assertEquals("", server.state().feedbacks().get(2).get("img").getAsString());
    }

    @Test
    public void aboutPageTellFriendsAndRate() throws Exception {
        SettingsActivity settings = signedInSettings();

        click(settings, R.id.settings_abount_us);
        settle();
        assertTrue(settings.abountUsFragment.isResumed());
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.about_version)).getText().toString());
        // Back pops the about fragment, returning to the settings list.
        settings.onBackPressed();
        settle();

        click(settings, R.id.settings_tell_friends);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        // The share dialog's copy button puts the share text on the system clipboard.
        share.findViewById(R.id.copy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must end with a space followed by the download address.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith(" http://app-site.example/download"));

        click(settings, R.id.settings_good_comment);
        // Rating opens a view intent on the market URI for the app's package.
        Intent market = nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.solrario.android.bombvote", market.getDataString());
    }

    @Test
    public void logOutLeavesAGuestWhoIsAskedToSignInAgain() throws Exception {
        SettingsActivity settings = signedInSettings();
        // Captured while signed in, to check that logout removes it from storage.
        String token = account.getUser().getAccessToken();

        click(settings, R.id.settings_logout_button);
        settle();

        assertFalse(account.isOauth());
        assertFalse(account.isImOn());
        assertNull(account.getUser().getNickname());
        // The stored account may remain, but it must no longer contain the token; a missing entry
        // reads as the empty default.
        String stored = BVApplication.getAppComponent().getSharedPreferences().getString("account", "");
        assertFalse(stored.contains(token));
        assertNull(BVApplication.getAppComponent().getSharedPreferences().getString("access_token", null));
        // The logout button's label switches to its sign-in text.
        assertEquals("登录", ((TextView) settings.findViewById(R.id.settings_logout_button)).getText().toString());

        // Once signed out, a guest action on settings sends the user to OauthActivity.
        click(settings, R.id.settings_change_phone_num);
        assertEquals(OauthActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Main is resumed so the me tab picks up the signed-out account before the user entry is
        // tapped.
        main.pause().resume();
        click(main.get(), R.id.individual_user);
        assertEquals(OauthActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
