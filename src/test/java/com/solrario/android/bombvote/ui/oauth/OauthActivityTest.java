/*
 * Robolectric tests that drive the sign-in screen through its forms against a stub HTTP server,
 * then check the account state, the stored preferences, the toast text and the activities started.
 * Each test reaches the screen by clicking an item on the settings screen and building an
 * OauthActivity from the intent that click started. It then fills fields and presses buttons
 * through the small type, click and logIn helpers. The @Before step empties three static holders
 * so that nothing from an earlier test's app remains, and reads the account afresh. Users are
 * created on the server by plain HTTP calls before the screen opens, and the server's recorded
 * state is read back afterwards.
 */
package com.solrario.android.bombvote.ui.oauth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.StubServerTest;
import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.ApiService;
import com.solrario.android.bombvote.domain.pojo.User;
import com.solrario.android.bombvote.im.IMCenter;
import com.solrario.android.bombvote.ui.settings.SettingsActivity;
import com.solrario.android.bombvote.util.PrintUtils;
import com.solrario.android.bombvote.webview.WebView;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in on the screen that CheckUtil.isNeedLogin opens, against the stub server. */
public class OauthActivityTest extends StubServerTest {

    /**
     * Shared by registeredOnServer, logIn and the forgotten-password test, so the forms always
     * sign into the account that was registered on the server.
     */
    private static final String MOBILE = "13800000001";

    private Account account;

    @Before
    public void newProcess() throws Exception {
        // each test is a new app process: no IM holder, toast or social SDK of an earlier test's app is left
        for (Field field : new Field[]{IMCenter.class.getDeclaredField("singleton"),
                PrintUtils.class.getDeclaredField("bvToastDialog"), UMShareAPI.class.getDeclaredField("instance")}) {
            // setAccessible lets the reflective write go through even when the field is not
            // public; the fields are static, so set ignores its target and null is passed for it.
            field.setAccessible(true);
            field.set(null, null);
        }
        // Taken only after the reset, so it is the account of this test's application component.
        account = BVApplication.getAppComponent().getAccount();
    }

    /** Settings, then "change password", which wants a signed-in user (CheckUtil.isNeedLogin). */
    private OauthActivity openSignIn() {
        // setup runs the lifecycle up to resumed, so the settings views exist before the click.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_change_password).performClick();
        // The intent is taken from the settings screen's shadow and replayed into a real
        // OauthActivity, so the sign-in screen gets whatever extras the settings click put into
        // it.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(OauthActivity.class, intent).setup().get();
    }

    /** A user of the server with this mobile and the md5 of "abc123" as password. */
    private void registeredOnServer() throws Exception {
        // Registers the user through the stub server's HTTP API; the stream is opened only to send
        // the request and is closed without reading the reply.
        new URL("http://api.bombvote.example/Oauth/register?type=0&nickname=owl&account=" + MOBILE
                + "&password=e9a5b934db6905019371cfe0d9a9ede8").openStream().close();
    }

    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Fails the test if the view is disabled, so a button that the form's checks left disabled
     * shows up as an assertion error and not as a silent click that does nothing.
     */
    private static void click(View screen, int id) {
        assertTrue(screen.findViewById(id).isEnabled());
        screen.findViewById(id).performClick();
    }

    /**
     * Returns null when no dialog has been shown or the latest one is no longer showing; otherwise
     * returns the text of its TextView with id tv.
     */
    private static String shownMessage() {
        Dialog toast = ShadowDialog.getLatestDialog();
        return toast != null && toast.isShowing() ? ((TextView) toast.findViewById(R.id.tv)).getText().toString() : null;
    }

    /**
     * Fields are looked up on the window's decor view, which holds the views of whichever fragment
     * is showing; callers wait for the outcome afterwards.
     */
    private void logIn(OauthActivity activity, String password) {
        View screen = activity.getWindow().getDecorView();
        type(screen, R.id.login_phone_num, MOBILE);
        type(screen, R.id.login_password, password);
        click(screen, R.id.login_button);
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        registeredOnServer();
        // Kept so the test can check later that signing in replaces the ApiService instance.
        ApiService before = BVApplication.getApplication().getApiService();
        OauthActivity activity = openSignIn();
        // The layout still holds a button from an older form, and it must stay hidden.
        assertFalse("the older form's button", activity.findViewById(R.id.login).isShown());

        logIn(activity, "abc123");

        assertTrue(waitFor(account::isOauth));
        User user = account.getUser();
        assertEquals("owl", user.getNickname());
        assertEquals(user.getUserId(), account.getUserId());
        SharedPreferences sp = BVApplication.getAppComponent().getSharedPreferences();
        // The access token is saved twice: under its own "access_token" key and inside the stored
        // "account" string.
        assertEquals(user.getAccessToken(), sp.getString("access_token", null));
        assertTrue(sp.getString("account", "").contains(user.getAccessToken()));
        assertNotSame(before, BVApplication.getApplication().getApiService());
        assertTrue("IM logged in", waitFor(account::isImOn));
        // Moves the main looper's clock on by 500 ms, so that anything posted with a delay up to
        // that length has run before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        registeredOnServer();
        OauthActivity activity = openSignIn();

        // One character off the password the server holds.
        logIn(activity, "abc124");

        // Waits until a toast is showing, then compares its text with the message the server
        // returns for a wrong password.
        assertTrue(waitFor(() -> shownMessage() != null));
        assertEquals("密码错误", shownMessage());
        // A failed sign-in leaves the account signed out and the screen open.
        assertFalse(account.isOauth());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void registerWithSmsCodeAndProfile() throws Exception {
        // A number that registeredOnServer does not use, so registration creates a new user.
        String mobile = "13900000002";
        OauthActivity activity = openSignIn();
        View screen = activity.getWindow().getDecorView();
        activity.findViewById(R.id.oauth_register).performClick();
        settle();
        assertFalse("the older form's button", screen.findViewById(R.id.next).isShown());
        type(screen, R.id.register_phone_num, mobile);
        click(screen, R.id.register_next);
        // Each registration step is its own fragment; waiting for it to resume makes sure its
        // views are attached before anything is typed into them.
        assertTrue(waitFor(activity.checkCodeFragment::isResumed));

        click(screen, R.id.getCheckcode);
        // The code is read back from the stub server's state and typed into the form as a user
        // would type it.
        assertTrue(waitFor(() -> server.state().lastCheckCode(mobile) != null));
        type(screen, R.id.checkcode_edit, server.state().lastCheckCode(mobile));
        click(screen, R.id.checkcode_next);
        assertTrue(waitFor(activity.initUserInfoFragment::isResumed));

        // the avatar: picked in the gallery, then cropped
        File picture = File.createTempFile("avatar", ".png");
        // Seven bytes that the server must store unchanged; the test compares them after the
        // upload.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(picture.toPath(), bytes);
        Intent picked = new Intent().setData(Uri.fromFile(picture));
        click(screen, R.id.head_camera);
        // Each pass answers the most recent activity started for a result with RESULT_OK and the
        // same file URI, so the first answer must start the second request before the second pass
        // reads it.
        for (int step = 0; step < 2; step++) {
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                    Activity.RESULT_OK, picked);
        }
        settle();
        type(screen, R.id.info_nickname, "newowl");
        type(screen, R.id.info_password, "abc123");
        click(screen, R.id.start_bombvote);

        assertTrue(waitFor(account::isOauth));
        assertEquals("newowl", account.getUser().getNickname());
        String head = account.getUser().getHead();
        // The avatar URL is on the storage host, and the server holds exactly the bytes written to
        // the temporary file under that URL.
        assertTrue(head, head.startsWith("http://oss.bombvote.example/bombvote/"));
        assertArrayEquals(bytes, server.state().storedFile(head));
        assertTrue("IM logged in", waitFor(account::isImOn));
    }

    @Test
    public void forgottenPasswordIsReplacedThenLogsIn() throws Exception {
        registeredOnServer();
        OauthActivity activity = openSignIn();
        activity.findViewById(R.id.forget_password).performClick();
        assertTrue(waitFor(activity.forgetFragment::isResumed));
        View forget = activity.forgetFragment.getView();

        type(forget, R.id.phone, MOBILE);
        click(forget, R.id.getCheckcode);
        assertTrue(waitFor(() -> server.state().lastCheckCode(MOBILE) != null));
        type(forget, R.id.code, server.state().lastCheckCode(MOBILE));
        type(forget, R.id.new_password, "newpass9");
        click(forget, R.id.ensure_change);
        // The fragment is removed once the server accepts the new password, which leaves the login
        // form showing again.
        assertTrue(waitFor(() -> !activity.forgetFragment.isAdded()));

        // Signing in with the new password proves that the old one was replaced.
        logIn(activity, "newpass9");
        assertTrue(waitFor(account::isOauth));
    }

    @Test
    public void forgottenPasswordWantsAWellFormedPhoneNumber() {
        OauthActivity activity = openSignIn();
        activity.findViewById(R.id.forget_password).performClick();
        assertTrue(waitFor(activity.forgetFragment::isResumed));
        View forget = activity.forgetFragment.getView();

        // Ten digits, one fewer than MOBILE, so the check on the phone number rejects it.
        type(forget, R.id.phone, "2380000000");
        click(forget, R.id.getCheckcode);
        settle();

        assertEquals("请输入正确的手机号", shownMessage());
        // Nothing was sent, so the server records no code for that number.
        assertNull(server.state().lastCheckCode("2380000000"));
    }

    @Test
    public void weChatOrQqSignInIsNotAvailableAndCanBeTriedAgain() throws Exception {
        List<SHARE_MEDIA> asked = new ArrayList<>();
        // The test puts its own instance into the static field that newProcess empties, so the
        // sign-in screen uses this subclass.
        Field shareApi = UMShareAPI.class.getDeclaredField("instance");
        shareApi.setAccessible(true);
        // the social SDK, watched for what the sign-in screen asks of it
        shareApi.set(null, new UMShareAPI() {
            @Override
            public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
                asked.add(platform);
                super.doOauthVerify(activity, platform, listener);
            }
        });
        OauthActivity activity = openSignIn();

        activity.findViewById(R.id.login_weixin).performClick();
        settle();
        activity.findViewById(R.id.login_qq).performClick();
        settle();

        // Both platforms were asked for in click order; neither signed in, and the login fragment
        // is still resumed, so the user can try again.
        assertEquals(Arrays.asList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ), asked);
        assertFalse(account.isOauth());
        assertTrue(activity.loginFragment.isResumed());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void termsAndPrivacyLinksOpenTheWebPage() {
        OauthActivity activity = openSignIn();
        activity.findViewById(R.id.oauth_register).performClick();
        settle();
        TextView terms = (TextView) activity.findViewById(R.id.term_content);
        // Spans are returned in their order in the text, so privacy comes before terms.
        URLSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), URLSpan.class);
        assertEquals(Arrays.asList("http://help.app.example/privacy", "http://help.app.example/terms"),
                Arrays.asList(links[0].getURL(), links[1].getURL()));

        // Each link's onClick must start the app's WebView activity; that screen is then built
        // from the intent and its platform web view must have loaded the link's URL.
        for (URLSpan link : links) {
            link.onClick(terms);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebView.class.getName(), intent.getComponent().getClassName());
            WebView page = Robolectric.buildActivity(WebView.class, intent).setup().get();
            // The app's activity class is also named WebView, so the platform widget is written
            // with its full package.
            android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.webview);
            assertEquals(link.getURL(), shadowOf(web).getLastLoadedUrl());
        }
    }
}
