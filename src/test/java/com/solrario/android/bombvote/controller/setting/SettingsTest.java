/*
 * Drives the settings screens of one signed-in user end to end in Robolectric: each test builds
 * the screen it needs, clicks or types into its views, waits for the asynchronous round trip, then
 * checks the screen together with what Application or the server now holds. Before each test the
 * ButterKnife click debounce is switched back on and a user is signed in, so every test starts
 * from that stored account. Server state is read back through post and onServer, which tells a
 * screen that only shows a change apart from one that really sent it. Screens opened by another
 * screen are built from the intent it queued, so they get the extras the app builds.
 */
package com.solrario.android.bombvote.controller.setting;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.common.UrlContants;
import com.solrario.android.bombvote.controller.OldApiTest;
import com.solrario.android.bombvote.controller.user.LoginActivity;
import com.solrario.android.bombvote.controller.user.SignInTest;
import com.solrario.android.bombvote.view.dialog.ShareDialog;
import com.solrario.android.bombvote.view.hint.NoMobileView;
import com.solrario.android.bombvote.webview.WebView;
import com.solrario.android.common.Application;
import com.solrario.android.common.User;
import com.solrario.android.utils.DUtils;
import com.solrario.android.utils.JsonUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older settings screens of a signed-in user, against the stub server's older API. */
public class SettingsTest extends OldApiTest {

    /**
     * Set by signedIn before each test; its userid keys every server read made by onServer.
     */
    private User user;

    @Before
    public void signedIn() throws Exception {
        // ButterKnife's click debounce is a static that an earlier test may have left off
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // changePassword logs in again with this mobile number, so the two must stay the same.
        user = signIn("13800000051", "设置者");
    }

    /**
     * Sets the text straight on the widget, so no key events run; the cast fails if the id is not
     * a TextView or a subclass of it.
     */
    private static void type(View screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The user as the server has it now. */
    private Map<String, String> onServer() throws Exception {
        // Reads the profile from the server rather than from Application, so assertions see what
        // was stored; getMapStr turns the JSON reply into a flat string map.
        return JsonUtils.getMapStr(post("http://v1.api.pollapp.example/user/userInfo", "userid", user.getUserid()));
    }

    @Test
    public void refreshUpdateCheckShareAndLogOut() throws Exception {
        // setup runs create, start and resume, so the profile is already on screen for the first
        // assertions.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        TextView nickname = (TextView) settings.findViewById(R.id.nickname);
        assertEquals("设置者", nickname.getText().toString());
        assertEquals("13800000051", ((TextView) settings.findViewById(R.id.phoneView)).getText().toString());

        // changed elsewhere: shown, and stored, when the screen comes back
        post("http://v1.api.service.example/user/updateUserInfo", "userid", user.getUserid(), "nickname", "改过名");
        // The rename was posted behind the screen's back, so it only appears once the screen comes
        // back through this lifecycle walk; the lines below expect it both shown and saved into
        // Application.
        controller.pause().stop().restart().resume();
        // The new profile arrives asynchronously, so the check is polled with waitFor instead of
        // read once.
        assertTrue(waitFor(() -> nickname.getText().toString().equals("改过名")));
        assertEquals("改过名", Application.getUser_2().getNickname());

        // The version check ends in a hint rather than a dialog, and lastHint returns the most
        // recent one.
        settings.findViewById(R.id.version_update).performClick();
        assertTrue(waitFor(() -> "已是最新版本".equals(SignInTest.lastHint())));

        settings.findViewById(R.id.tell_friend).performClick();
        // The newest dialog Robolectric has seen is taken as the share dialog, so nothing else may
        // open a dialog between the click and this line.
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // the title goes only to the platforms, which answer "not available" here
        assertEquals("爆炸投--让投票爆炸起来", ReflectionHelpers.getField(share, "mTitle"));
        // Copy puts the share sentence followed by the download address on the clipboard, which is
        // read back below.
        share.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("#帮我爆炸投一下# 在这既简单又复杂的世界里，棱角慢慢变得模糊，爱即所谓对，恶即所谓错，一切于你所投。 "
                + UrlContants.DOWNLOADURL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // One click both finishes the screen and clears the stored user, and both are checked
        // straight away.
        settings.findViewById(R.id.login_out).performClick();
        assertTrue(settings.isFinishing());
        assertNull(Application.getUser_2());
    }

    @Test
    public void editNicknameAndAvatar() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.set_userinfo).performClick();
        // Built from the intent the settings screen queued, so the edit screen gets the same
        // extras the app passes.
        UserInfoSetActivity edit = Robolectric.buildActivity(UserInfoSetActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("设置者", ((TextView) edit.findViewById(R.id.nike_name)).getText().toString());
        type(edit.getWindow().getDecorView(), R.id.nike_name, "新名字");
        // The solid-colour image's bytes are kept so the file the server serves can be compared
        // with them byte for byte.
        byte[] photo = SignInTest.png(0xFF00AA00);
        SignInTest.pickAvatar(edit, photo);
        edit.findViewById(R.id.save).performClick();

        assertTrue(waitFor(edit::isFinishing));
        // The settings screen is not walked through its lifecycle here, so the new name has to
        // reach its view without a resume.
        assertEquals("新名字", ((TextView) settings.findViewById(R.id.nickname)).getText().toString());
        Map<String, String> server = onServer();
        assertEquals("新名字", server.get("nickname"));
        // head holds the avatar's address on the server; reading it back proves the uploaded photo
        // was stored unchanged.
        try (InputStream in = new URL(server.get("head")).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
    }

    @Test
    public void changePassword() throws Exception {
        // Built with no intent, as the screen needs no extras to change the signed-in user's
        // password.
        PwdManageActivity pwd = Robolectric.buildActivity(PwdManageActivity.class).setup().get();
        type(pwd.getWindow().getDecorView(), R.id.oldPassword, "secret1");
        type(pwd.getWindow().getDecorView(), R.id.newPassword, "secret2");
        pwd.findViewById(R.id.confirm).performClick();
        assertTrue(waitFor(pwd::isFinishing));

        // A fresh login with the MD5 of the new password proves the change reached the server,
        // since the login call takes the hashed password.
        String answer = post("http://v1.api.pollapp.example/user/login", "mobile", "13800000051", "password", DUtils.md5("secret2"));
        assertEquals("1", JsonUtils.getMapStr(answer).get("result"));
    }

    @Test
    public void bindPhoneWithCode() throws Exception {
        // A number different from the signed-in user's, so the bind is a real change of mobile.
        String mobile = "13800000052";
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // NoMobileView is built on its own with settings as context, so its button starts the bind
        // screen from settings, and that is where the next intent is read.
        new NoMobileView(settings).findViewById(R.id.bindphoneBtn).performClick();
        PhoneNumManageActivity bind = Robolectric.buildActivity(PhoneNumManageActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        View screen = bind.getWindow().getDecorView();
        type(screen, R.id.phone, mobile);
        screen.findViewById(R.id.getCheckcode).performClick();
        // The check code is taken from the server's recorded state once the request has gone
        // through, then typed in as a user would.
        assertTrue(waitFor(() -> server.state().lastCheckCode(mobile) != null));
        type(screen, R.id.code, server.state().lastCheckCode(mobile));
        screen.findViewById(R.id.confirm).performClick();

        assertTrue(waitFor(bind::isFinishing));
        // Both the stored user and the server must carry the new number.
        assertEquals(mobile, Application.getUser_2().getMobile());
        assertEquals(mobile, onServer().get("mobile"));
    }

    @Test
    public void sendFeedback() throws Exception {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Sending empty feedback is refused at once with a hint, with no wait needed, so the check
        // runs before any request.
        feedback.findViewById(R.id.send).performClick();
        assertEquals("请输入意见", SignInTest.lastHint());
        type(feedback.getWindow().getDecorView(), R.id.feedback, "投票结果能分享成图片吗？");
        feedback.findViewById(R.id.send).performClick();
        assertTrue(waitFor(feedback::isFinishing));
    }

    @Test
    public void helpAboutAndWebPagesOpen() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.about_our).performClick();
        AboutOurActivity about = Robolectric.buildActivity(AboutOurActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertTrue(textsOnScreen(about.getWindow().getDecorView()).contains(about.getString(R.string.app_name)));
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // get(0) takes the first text on the help screen as its heading.
        assertTrue(textsOnScreen(help.getWindow().getDecorView()).get(0).startsWith("帮助"));

        // the register tab's terms link opens the web page on its address
        Application.removeUser();
        // With no user stored the login screen is built, and its register tab holds the terms
        // link.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((RadioButton) ((RadioGroup) login.findViewById(R.id.option)).getChildAt(1)).setChecked(true);
        // Settling lets the tab switch take effect before the terms view is read.
        settle();
        TextView terms = (TextView) login.findViewById(R.id.term_content);
        Spanned text = (Spanned) terms.getText();
        // Calling the first ClickableSpan plays the tap on the link; it throws if the text carries
        // no span.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(terms);
        Intent page = shadowOf(login).getNextStartedActivity();
        WebView web = Robolectric.buildActivity(WebView.class, page).setup().get();
        assertEquals("http://help.service.example/privacy",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // With no title given, the address itself is shown as the page's title.
        assertTrue(textsOnScreen(web.getWindow().getDecorView()).contains("http://help.service.example/privacy"));

        // an older caller's title (a notice's or a banner's page) is shown in its place
        Intent titled = new Intent(RuntimeEnvironment.getApplication(), WebView.class)
                .putExtra("URL", "http://events.example/spring").putExtra("WEBTITLE", "活动");
        WebView event = Robolectric.buildActivity(WebView.class, titled).setup().get();
        assertTrue(textsOnScreen(event.getWindow().getDecorView()).contains("活动"));
    }
}
