package com.solrario.android.bombvote.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.StubServerTest;
import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.model.OAuthModel;
import com.solrario.android.bombvote.domain.pojo.User;
import com.solrario.android.bombvote.ui.main.MainActivity;
import com.solrario.android.bombvote.util.DeviceUtil;
import com.solrario.android.bombvote.util.PrintUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the vote screens' tests: other people's doings are sent to the stub server as their
 * phones would send them; the user under test signs in the way the sign-in screen does it and
 * starts the app from its launcher.
 */
public abstract class VoteTestBase extends StubServerTest {

    protected static final String PASSWORD = "secret1";

    /**
     * Each test is a fresh start of the app, while the app's classes (and their statics) outlive a
     * test in the same class loader: no message is up yet (PrintUtils shows none while its last one
     * is), and clicks are taken (ButterKnife ignores clicks until a post that a test's end drops).
     */
    @Before
    public void freshStart() throws ReflectiveOperationException {
        Field message = PrintUtils.class.getDeclaredField("bvToastDialog");
        message.setAccessible(true);
        message.set(null, null);
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    /** A call of the newer API as another phone makes it; answers its data, failing on a refusal. */
    protected JsonElement api(String path, Object... query) throws IOException {
        StringBuilder url = new StringBuilder("http://api.bombvote.example" + path + "?");
        for (int i = 0; i < query.length; i += 2) {
            url.append(query[i]).append('=').append(URLEncoder.encode(String.valueOf(query[i + 1]), "UTF-8")).append('&');
        }
        try (Reader in = new InputStreamReader(new URL(url.toString()).openStream(), "UTF-8")) {
            JsonObject answer = JsonParser.parseReader(in).getAsJsonObject();
            assertEquals(answer.toString(), 1, answer.get("result").getAsInt());
            return answer.get("data");
        }
    }

    /** Registers a user by mobile; answers the user id. */
    protected long register(String mobile, String nickname) throws IOException {
        return api("/Oauth/register", "account", mobile, "password", DeviceUtil.md5(PASSWORD),
                "nickname", nickname, "type", 0).getAsJsonObject().get("userId").getAsLong();
    }

    /** Logs in through the app's OAuthModel and keeps the account as OauthActivity.loginFinishSetAccount does. */
    protected User signIn(String mobile) {
        User user = new OAuthModel(BVApplication.getApplication().getApiService(), null)
                .phoneLogin(mobile, DeviceUtil.md5(PASSWORD)).toBlocking().first();
        Account account = BVApplication.getAppComponent().getAccount();
        account.setUser(user);
        account.setOauth(true);
        account.setUserId(user.getUserId());
        account.save();
        SharedPreferences sp = BVApplication.getAppComponent().getSharedPreferences();
        sp.edit().putString("access_token", user.getAccessToken()).apply();
        BVApplication.getApplication().resetApi(user.getAccessToken());
        return user;
    }

    /** Starts the app from its launcher and answers the main screen the splash screen leads to. */
    protected MainActivity startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue("splash goes on", waitFor(splash::isFinishing));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        return main;
    }

    /**
     * Waits until the condition holds and the main looper has nothing left to do, running it one
     * task at a time with the clock a frame on after each, as on a device: a pull header closes by
     * stepping a scroller against the clock, which Robolectric moves only while an animation runs.
     */
    protected boolean waitPullFor(BooleanSupplier condition) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 20000; i++) {
            if (!looper.isIdle()) {
                looper.runOneTask();
            } else if (condition.getAsBoolean()) {
                return true;
            } else {
                Thread.sleep(1);
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
        return false;
    }

    /** Lets the clock run for the given time (animations, delayed posts). */
    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Sends one touch event to the view, at a point in it. */
    protected static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Presses a view and holds it for the given time, as a finger that chooses an option. */
    protected static void press(View view, long millis) {
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
        pass(millis);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** A finger drawn over the view from one height to another. */
    protected static void drag(View view, float fromY, float toY) {
        float x = view.getWidth() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, x, fromY);
        for (int step = 1; step <= 5; step++) {
            touch(view, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * step / 5);
        }
        touch(view, MotionEvent.ACTION_UP, x, toY);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
