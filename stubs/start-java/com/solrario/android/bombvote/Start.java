// The host's part of stubs/start (not a test: it lives outside src/test and mvn test never runs it).
// Like a phone's launcher it starts the app under Robolectric from its launcher activity (or the
// activity named by -Dstart.activity, started by component), against the stub server that
// StubServerTest starts; it starts each activity the app starts in turn, lets the main looper and
// the network settle while time passes as on a phone (a video it plays ends), then prints the activity on top and the texts on screen and writes a PNG of
// the screen to -Dstart.png.
package com.solrario.android.bombvote;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start extends StubServerTest {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("start.activity", "");
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        ActivityController<? extends Activity> current = launch(intent);
        for (Intent next; (next = startedActivity(app)) != null; ) {
            current.pause().stop();
            if (current.get().isFinishing()) {
                current.destroy();
            }
            current = launch(next);
        }

        Activity activity = current.get();
        View screen = activity.getWindow().getDecorView();
        System.out.println("activity: " + activity.getClass().getName());
        System.out.println("texts on screen:");
        for (String text : textsOnScreen(screen)) {
            System.out.println("  " + text.replace("\n", "\n  "));
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(System.getProperty("start.png", "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + System.getProperty("start.png", "screen.png"));
    }

    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException, InterruptedException {
        System.out.println("start " + intent.getComponent().getClassName());
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        endVideos(controller.get().getWindow().getDecorView());
        settle();
        passTime();
        return controller;
    }

    /** A video the screen plays comes to its end (the player here plays nothing). */
    private static void endVideos(View view) {
        if (view instanceof VideoView && shadowOf((VideoView) view).getOnCompletionListener() != null) {
            shadowOf((VideoView) view).getOnCompletionListener().onCompletion(new MediaPlayer());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                endVideos(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Three seconds pass as on a phone, 16 ms at a time, so that the app's delayed steps fall due. */
    private static void passTime() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int step = 0; step < 190; step++) {
            for (int i = 0; i < 100 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            Thread.sleep(10);
        }
    }

    /** The next activity of this app that the app started, or null; other intents are only shown. */
    private Intent startedActivity(Application app) {
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                return next;
            }
            System.out.println("not started (no such activity here): " + next);
        }
        return null;
    }
}
