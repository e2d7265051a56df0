package com.dalnoren.daishu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnoren.daishu.activity.SplashActivity;
import com.dalnoren.daishu.data.Global;
import com.dalnoren.daishu.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way the phone's launcher does, under Robolectric against the backend stand-in:
 * SplashActivity, then the screen it opens, printing which screen was reached and what it shows.
 * Run it with the README's start command (its name keeps it out of the test suite).
 */
public class StartApp extends BackendTest {

    @Test
    public void start() {
        // The sign-in screen is not part of this code: a phone that signed in before holds the
        // account and its login.
        signIn();
        SpUtils.putString(app, "account_phone", "13800138000");
        SpUtils.putString(app, "account_password", "daishu123");
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("started " + screen.getClass().getSimpleName());
        waitUntil(() -> !Global.USERINFOMAP.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next;
        while ((next = shadowOf(screen).getNextStartedActivity()) != null && next.getComponent() == null) {
            // the permission request
        }
        assertNotNull(next);
        screen = Robolectric.buildActivity(classOf(next), next).setup().get();
        settle();
        System.out.println("reached " + screen.getClass().getSimpleName() + ", signed in as " + Global.USERINFOMAP.get("nickname"));
        print(screen.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  shows: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
