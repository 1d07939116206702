package com.solrario.android.bombvote.controller;

import com.solrario.android.bombvote.StubServerTest;
import com.solrario.android.bombvote.db.BadgeDAO;
import com.solrario.android.common.Application;
import com.solrario.android.common.User;
import com.solrario.android.utils.DUtils;
import com.solrario.android.utils.JsonUtils;

import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests of the older screens: posts to the older API as another client would, and signs
 * a user in the way the older login stores it.
 */
public abstract class OldApiTest extends StubServerTest {

    /**
     * A fresh phone: the older Application keeps its preferences and database in static fields,
     * which would outlive the test that made them (BadgeDAO keeps a copy of the database); and the phone's device id (IMEI), which the older
     * API sends as dt and as the guest's key.
     */
    @Before
    public void freshPhone() throws ReflectiveOperationException {
        for (String name : new String[]{"sp", "db"}) {
            Field field = Application.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field badges = BadgeDAO.class.getDeclaredField("db");
        badges.setAccessible(true);
        badges.set(null, Application.getDb());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
    }

    /**
     * Runs the main looper until the condition holds (false after about 20 s), the clock moving on
     * 16 ms at a time, so that postDelayed steps fall due and scroll animations (which post
     * themselves again until their time is up) end.
     */
    protected boolean waitWithDelays(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Lets the screens and the network run for about two seconds. */
    protected void settleWithDelays() {
        for (int i = 0; i < 100; i++) {
            step();
        }
    }

    private static void step() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** POSTs the form (name, value, ...) to the older API; the answer's text. */
    protected static String post(String url, String... form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Registers a user with this mobile and stores it as the signed-in user of the older screens. */
    protected static User signIn(String mobile, String nickname) throws IOException {
        String json = post("http://v1.api.pollapp.example/user/register", "account", mobile,
                "password", DUtils.md5("secret1"), "nickname", nickname, "type", "0");
        User user = JsonUtils.getObj(json, User.class);
        Application.setUser(user);
        return user;
    }

    /** A text vote by that user, as the older editor sends it; its id. */
    protected static String addVote(User user, String question) throws IOException {
        return JsonUtils.getMapStr(post("http://v1.api.service.example/vote/addvote", "userid", user.getUserid(), "content", question,
                "vote1", "是", "vote2", "否", "vote_way", "1", "isAnonymous", "0", "address", "", "tags", "", "pushType", "1")).get("voteid");
    }
}
