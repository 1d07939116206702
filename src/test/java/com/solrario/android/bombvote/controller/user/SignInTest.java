/*
 * Drives the older sign-in flow (LoginActivity, its register and check-code fragments,
 * UserInfoActivity and ForgetActivity) against the test server and checks the user Application
 * keeps afterwards. Before each test the stored user and the checkcodesent mark are cleared. SMS
 * codes are read from the server's state with lastCheckCode, and the avatar is played by
 * pickAvatar, which answers the picker and crop intents with files it writes itself. Passwords go
 * to the server as DUtils.md5 of the typed text, and the tests check logins that way.
 */
package com.solrario.android.bombvote.controller.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.controller.OldApiTest;
import com.solrario.android.bombvote.view.dialog.WaitDialog;
import com.solrario.android.bombvote.view.dialog.WarnDialog;
import com.solrario.android.common.Application;
import com.solrario.android.common.User;
import com.solrario.android.utils.DUtils;
import com.solrario.android.utils.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older sign-in screens (LoginActivity and what it opens), started as the host starts them. */
public class SignInTest extends OldApiTest {

    @Before
    public void signedOut() {
        // the older prefs are kept in a static between tests: nobody signed in, no code countdown running
        Application.removeUser();
        Application.remove("checkcodesent");
    }

    static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The text of the last hint toast, or null when none was shown. */
    public static String lastHint() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.content)).getText().toString();
    }

    public static byte[] png(int color) {
        // A 4 by 4 bitmap in one colour, lossless PNG, so a download of the avatar can be compared
        // byte for byte.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Taps the avatar, answers with a picture file as the picker does, and plays the crop app. */
    public static void pickAvatar(Activity screen, byte[] photo) throws Exception {
        // Always the same file name, so each call overwrites the previous picture.
        File picture = new File(Environment.getExternalStorageDirectory(), "me.png");
        Files.write(picture.toPath(), photo);
        screen.findViewById(R.id.photo).performClick();
        Intent select = shadowOf(screen).getNextStartedActivity();
        // The picker is answered with an IMG_PATH extra holding a file URI string, not with intent
        // data.
        shadowOf(screen).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("IMG_PATH", Uri.fromFile(picture).toString()));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop's EXTRA_OUTPUT file gets the same bytes, so the uploaded avatar equals photo.
        Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), photo);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    private static byte[] read(String url) throws Exception {
        // The whole body at the URL is read, for comparison with the bytes that were uploaded.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        signIn("13800000031", "小强");
        // The account exists on the server but nobody is signed in, so the login screen starts
        // empty.
        Application.removeUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View screen = login.getWindow().getDecorView();
        assertFalse("the newer form's button", screen.findViewById(R.id.login_button).isShown());

        // WeChat and QQ are not available here: the wait ends and nobody is signed in
        screen.findViewById(R.id.wechat).performClick();
        screen.findViewById(R.id.qq).performClick();
        // Both taps end in a WaitDialog that closes by itself, and no user is stored.
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(ShadowDialog.getLatestDialog() instanceof WaitDialog);

        // a phone the server does not know: offered to register
        type(screen, R.id.phone, "13800000032");
        type(screen, R.id.pwd, "secret1");
        screen.findViewById(R.id.login).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof WarnDialog));
        Dialog warn = ShadowDialog.getLatestDialog();
        assertTrue(warn.isShowing());
        assertEquals("记性真不好，号码还没注册 立即注册一个吧！", ((TextView) warn.findViewById(R.id.content)).getText().toString());
        // Confirming only closes the warning here; the test goes on with the form on the same
        // screen.
        warn.findViewById(R.id.dialog_confirm).performClick();

        // a wrong password: the server's answer under the owl
        type(screen, R.id.phone, "13800000031");
        type(screen, R.id.pwd, "secret9");
        screen.findViewById(R.id.login).performClick();
        TextView log = (TextView) login.findViewById(R.id.login_log);
        // The server's error message is shown in login_log, and the user stays signed out.
        assertTrue(waitFor(() -> log.getText().toString().equals("密码错误")));
        assertNull(Application.getUser_2());

        type(screen, R.id.pwd, "secret1");
        screen.findViewById(R.id.login).performClick();
        assertTrue(waitFor(login::isFinishing));
        User user = Application.getUser_2();
        assertEquals("小强", user.getNickname());
        assertEquals("13800000031", user.getMobile());
        // The USERPWD pref keeps the md5 of the password, not the typed text.
        assertEquals(DUtils.md5("secret1"), Application.get("USERPWD"));
    }

    @Test
    public void registerWithSmsCodeAndAvatar() throws Exception {
        String mobile = "13800000041";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RadioGroup tabs = (RadioGroup) login.findViewById(R.id.option);
        ((RadioButton) tabs.getChildAt(1)).setChecked(true);
        // The second tab swaps in RegisterFragment; settle lets that transaction complete before
        // findFragmentByTag is asked.
        settle();
        View register = login.manager.findFragmentByTag(RegisterFragment.TAG).getView();
        assertFalse("the newer form's button", register.findViewById(R.id.register_next).isShown());
        type(register, R.id.phone, mobile);
        register.findViewById(R.id.next).performClick();

        // the server finds the phone free; the code screen asks it for an SMS code
        assertTrue(waitFor(() -> server.state().lastCheckCode(mobile) != null));
        View code = login.manager.findFragmentByTag(CheckCodeFragment.TAG).getView();
        // The code the server recorded for this phone is typed in, just as a user would type it
        // from the SMS.
        type(code, R.id.checkcode, server.state().lastCheckCode(mobile));
        code.findViewById(R.id.next).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        assertTrue(waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
        type(info.getWindow().getDecorView(), R.id.nickname, "新来的");
        type(info.getWindow().getDecorView(), R.id.pwd, "secret1");
        byte[] photo = png(0xFF3366CC);
        pickAvatar(info, photo);
        info.findViewById(R.id.confirm).performClick();

        // signed in: the sign-in screens close
        assertTrue(waitFor(info::isFinishing));
        // Finishing the info screen also closes the login screen that started the flow.
        assertTrue(login.isFinishing());
        User user = Application.getUser_2();
        assertEquals("新来的", user.getNickname());
        assertEquals(mobile, user.getMobile());
        assertArrayEquals(photo, read(user.getHead()));
        // A direct login with the md5 of the chosen password returns the same userid, which shows
        // that registration stored that password.
        String again = post("http://v1.api.pollapp.example/user/login", "mobile", mobile, "password", DUtils.md5("secret1"));
        assertEquals(user.getUserid(), JsonUtils.getObj(again, User.class).getUserid());
    }

    @Test
    public void forgottenPasswordWithSmsCode() throws Exception {
        String mobile = "13800000042";
        // An account to recover, then signed out so that the login screen opens empty.
        signIn(mobile, "健忘");
        Application.removeUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget).performClick();
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        View screen = forget.getWindow().getDecorView();

        type(screen, R.id.phone, mobile);
        screen.findViewById(R.id.get_code).performClick();
        // The get_code tap makes the server record a code for this phone; the test waits for it
        // and types it.
        assertTrue(waitFor(() -> server.state().lastCheckCode(mobile) != null));
        type(screen, R.id.code, server.state().lastCheckCode(mobile));
        type(screen, R.id.new_pwd, "secret2");
        screen.findViewById(R.id.confirm).performClick();
        assertTrue(waitFor(forget::isFinishing));
        assertEquals("密码修改成功", lastHint());

        // the new password signs in as the login screen sends it (md5)
        String answer = post("http://v1.api.pollapp.example/user/login", "mobile", mobile, "password", DUtils.md5("secret2"));
        // Result 1 means the login was accepted with the new password.
        assertEquals("1", JsonUtils.getMapStr(answer).get("result"));
        // The login screen stays open after a password change, ready for the new password.
        assertFalse(login.isFinishing());
    }
}
