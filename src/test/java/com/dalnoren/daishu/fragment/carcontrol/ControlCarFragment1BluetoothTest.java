/*
 * Tests ControlCarFragment1 in Bluetooth mode against a CarBox that records, as text, each frame
 * it receives. connect() is the shared opening: it signs in, opens the control page, switches
 * Bluetooth on, lets the box advertise and then accept, and leaves car, page, f and blue set for
 * the tests. The first test checks the frames sent when the link comes up and for a command, then
 * checks that the Bluetooth choice survives reopening the page. The second covers a dropped link,
 * switching off, switching on with no link, and the phone's own Bluetooth being off.
 */
package com.dalnoren.daishu.fragment.carcontrol;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;
import android.view.View;

import com.dalnoren.daishu.BackendTest;
import com.dalnoren.daishu.R;
import com.dalnoren.daishu.activity.ControlCar.ControlCarControlActivity;
import com.dalnoren.daishu.activity.ControlCar.lanya.BlueAdapter;
import com.dalnoren.daishu.activity.ControlCar.lanya.CarBox;
import com.dalnoren.daishu.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ControlCarFragment1's Bluetooth mode, against a stand-in of the car's box. */
public class ControlCarFragment1BluetoothTest extends BackendTest {
    /**
     * The frame the box is expected to receive first after every link, written the same way CarBox
     * records what it receives.
     */
    private static final String SIGN_IN_FRAME = "01 11 01 35 41 33 43 39 45 37 31 42 32 44 34 46 36 30 38 4A";
    /**
     * Toast texts compared with latestToast(): FAILED follows a lost link, and WAIT answers a
     * command sent while no link is up.
     */
    private static final String FAILED = "连接蓝牙失败，距离蓝牙太远，或者选择控制的车辆不对";
    private static final String WAIT = "正在连接蓝牙请稍等";
    private CarBox car;
    private ActivityController<ControlCarControlActivity> page;
    private ControlCarFragment1 f;
    private View blue;

    /** Opens the page of the car whose state names its box, switches Bluetooth on, and the box answers. */
    private void connect() {
        car = new CarBox("DS-BT-A12345", "00:11:22:33:44:55");
        signIn();
        open();
        // The Bluetooth icon is not visible right after setup, so the click waits until the icon
        // is shown.
        waitUntil(() -> blue.getVisibility() == View.VISIBLE);
        blue.performClick();
        car.advertise();
        // Right after advertising, no link has been asked for yet; two seconds of idle time give
        // the page's scan the time it needs to find the box before accept() answers.
        assertFalse(car.asked());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        car.accept();
        // The short idle lets the page send its frames after the link comes up, before the tests
        // read car.received.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private void open() {
        page = Robolectric.buildActivity(ControlCarControlActivity.class).setup();
        // The control fragment is taken as the first fragment of the host's manager, so this
        // depends on it being added first.
        f = (ControlCarFragment1) page.get().getSupportFragmentManager().getFragments().get(0);
        blue = page.get().findViewById(R.id.iv_blue_tooth_control_car_control);
    }

    @Test
    public void signsInQueriesThenSendsCommandsToTheBox() {
        connect();
        assertEquals("蓝牙控制", f.mTv_net_mode_control_car_control.getText().toString());
        // When the link comes up, exactly two frames are sent, the sign-in frame and then a query,
        // in that order.
        assertEquals("[" + SIGN_IN_FRAME + ", AA 02 55 0A F4]", car.received.toString());
        f.tv_defences_control_car_control.performClick();
        f.mButton3_dialog_control_fragment_car_control.performClick();
        // Confirmed arming adds a third frame at index 2, and both the arm control and the lock
        // icon become selected.
        assertEquals("82 02 40 00 3B", car.received.get(2));
        assertTrue(f.tv_defences_control_car_control.isSelected());
        assertTrue(f.mIv_lock_car_state_control_car_control.isSelected());

        // the choice is kept: the page opened again scans and connects by itself, also when the
        // phone reports the end of the old link only after that
        BluetoothGatt old = BlueAdapter.getInstance().bluetoothGatt;
        shadowOf(old).setGattCallback(new BluetoothGattCallback() {
        });
        page.destroy();
        open();
        // The end of the old link is reported only after the new page has opened. The icon must
        // still be selected, and the next advertisement must be answered with a link request.
        car.onConnectionStateChange(old, 0, BluetoothProfile.STATE_DISCONNECTED);
        assertTrue(blue.isSelected());
        car.advertise();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(car.asked());
    }

    @Test
    public void aLostLinkToastsOnlyInBluetoothModeAndSwitchingOffStopsIt() {
        connect();
        // A dropped link toasts FAILED, and the page asks the box for a new link right away.
        car.drop();
        assertEquals(FAILED, latestToast());
        assertTrue(car.asked());
        // A command sent while the link is down only toasts WAIT; once the box accepts, the
        // sign-in frame is again the last one received.
        f.tv_find_car_control_car_control.performClick();
        assertEquals(WAIT, latestToast());
        car.accept();
        assertEquals(SIGN_IN_FRAME, car.received.get(car.received.size() - 1));

        // Counting toasts shows that switching off gives exactly one toast, the switch-off
        // message.
        int toasts = ShadowToast.shownToastCount();
        blue.performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("断开蓝牙控制", latestToast());
        assertFalse(car.asked());
        assertEquals("网络控制", f.mTv_net_mode_control_car_control.getText().toString());
        // The off choice is stored under BLUETOOTH; reading it with a default of true makes the
        // check fail if nothing was stored.
        assertFalse(SpUtils.getBoolean(app, "BLUETOOTH", true));
        // switched on again, a command waits for the new link
        blue.performClick();
        f.tv_find_car_control_car_control.performClick();
        assertEquals(WAIT, latestToast());
        // Switched off again, so the final click below is an attempt to switch on while the
        // phone's adapter is disabled.
        blue.performClick();

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        blue.performClick();
        assertEquals("手机蓝牙未开启,请打开蓝牙", latestToast());
    }
}
