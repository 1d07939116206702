package com.solrario.android.bombvote.controller.square;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solrario.android.bombvote.controller.OldApiTest;
import com.solrario.android.common.Application;

import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests of the square's screens: the square's main screen as the launch chain starts it
 * (tutorial already seen), the screens its side menu starts, and a finger held on a view.
 */
abstract class SquareTest extends OldApiTest {

    protected MainActivity main;

    protected void openSquare() {
        Application.put("is_first_use", "NOT");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
    }

    /** Taps the side menu's item and starts the screen it asks for, with the intent it builds. */
    protected <T extends Activity> T openFromMenu(Class<T> type, int item) {
        main.findViewById(item).performClick();
        T activity = Robolectric.buildActivity(type, shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        return activity;
    }

    /** Presses the view, keeps the finger down for the given time, and lifts it unless told not to. */
    static void hold(View view, long millis, boolean lift) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        if (lift) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + millis, MotionEvent.ACTION_UP, 0, 0, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        }
    }
}
