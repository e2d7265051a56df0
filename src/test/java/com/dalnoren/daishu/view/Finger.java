package com.dalnoren.daishu.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A finger on a screen: reads a text, taps a view, pulls a SuperRefreshLayout's list up or down. */
public final class Finger {
    private Finger() {
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps the view, checks that it opened that screen and answers how. */
    public static Intent opens(Activity a, int id, Class<?> screen) {
        Intent intent = tap(a, id);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the view and answers the screen it started (null if none). */
    public static Intent tap(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /** Pulls the list up at its last row (load-more). */
    public static void up(SuperRefreshLayout layout, ListView list) {
        list.setSelection(list.getCount() - 1);
        drag(layout, 300, 100);
    }

    /** Pulls the list down at its top (refresh). */
    public static void down(SuperRefreshLayout layout, ListView list) {
        list.setSelection(0);
        drag(layout, 50, 450);
    }

    private static void drag(SuperRefreshLayout layout, int fromY, int toY) {
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
