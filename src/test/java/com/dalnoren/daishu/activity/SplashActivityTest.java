/*
 * Runs the splash screen with and without a network. With no active network it toasts at once,
 * starts the main activity and finishes itself. With a network it signs in again from the stored
 * account, which replaces the stored token and fills the user map, asks for the missing
 * permissions, and opens main only once the main looper has been advanced by 3 seconds.
 */
package com.dalnoren.daishu.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dalnoren.daishu.BackendTest;
import com.dalnoren.daishu.data.Global;
import com.dalnoren.daishu.utils.AllUtils;
import com.dalnoren.daishu.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends BackendTest {

    @Test
    public void withoutNetworkToastsAndOpensMainAtOnce() {
        ConnectivityManager manager = (ConnectivityManager) AllUtils.getInstance().mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the no-network branch looks for; it is set before the
        // activity is built because the check runs during create.
        shadowOf(manager).setActiveNetworkInfo(null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();

        assertEquals("没有网络..", latestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withNetworkSignsInLoadsTheUserAndOpensMainAfterThreeSeconds() {
        signIn();
        // The splash signs in with these stored credentials; the old token is kept so that the
        // wait can tell a fresh login from the one signIn left behind.
        SpUtils.putString(app, "account_phone", "13800138000");
        SpUtils.putString(app, "account_password", "daishu123");
        String oldToken = SpUtils.getString(app, Global.TOKEN, "");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // Both parts are needed: the nickname shows the user was loaded, and the changed token
        // shows the login itself ran.
        waitUntil(() -> "张伟".equals(Global.USERINFOMAP.get("nickname"))
                && !oldToken.equals(SpUtils.getString(app, Global.TOKEN, "")));

        // The permissions not granted yet are asked for first.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        // Nothing besides the permission request starts before the delay; idleFor then runs the
        // task posted for 3 seconds, which starts main.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
