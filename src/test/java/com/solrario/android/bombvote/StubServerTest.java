package com.solrario.android.bombvote;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app against the stand-in backend: starts stubserver.StubServer on a
 * free port and points the JVM's http proxy at it, so the URLs in the code reach it unchanged.
 * Background work (requests, image loads) is waited for by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTest {

    protected StubServer server;

    @Before
    public void startServer() throws IOException {
        // the app's CrashHandler ends the process on an uncaught exception; a test reports it instead
        Thread.setDefaultUncaughtExceptionHandler(null);
        server = StubServer.start(0);
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    /** Runs the main looper until the condition holds (false after about 20 s). */
    protected boolean waitFor(BooleanSupplier condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000; i++) {
            looper.idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep();
        }
        return false;
    }

    /** Runs the main looper until nothing has arrived for it for about two seconds. */
    protected void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int quiet = 0;
        for (int i = 0; i < 2000 && quiet < 100; i++) {
            if (looper.isIdle()) {
                quiet++;
                sleep();
            } else {
                looper.idle();
                quiet = 0;
            }
        }
    }

    /** The texts of the text views shown under root and not hidden under an opaque later sibling. */
    protected static List<String> textsOnScreen(View root) {
        List<String> texts = new ArrayList<>();
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (!isCovered(group, i)) {
                    texts.addAll(textsOnScreen(group.getChildAt(i)));
                }
            }
        }
        return texts;
    }

    private static boolean isCovered(ViewGroup group, int index) {
        View child = group.getChildAt(index);
        for (int i = index + 1; i < group.getChildCount(); i++) {
            View later = group.getChildAt(i);
            if (later.getVisibility() == View.VISIBLE && later.getBackground() != null
                    && later.getBackground().getOpacity() == PixelFormat.OPAQUE
                    && later.getLeft() <= child.getLeft() && later.getTop() <= child.getTop()
                    && later.getRight() >= child.getRight() && later.getBottom() >= child.getBottom()) {
                return true;
            }
        }
        return false;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
