package com.dalnoren.daishu.activity.ControlCar;

import android.Manifest;
import android.bluetooth.BluetoothGatt;
import android.os.Looper;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.dalnoren.daishu.BackendTest;
import com.dalnoren.daishu.R;
import com.dalnoren.daishu.activity.ControlCar.lanya.BlueAdapter;
import com.dalnoren.daishu.activity.ControlCar.lanya.CarBox;
import com.dalnoren.daishu.activity.ControlCar.lanya.HexUtil;
import com.dalnoren.daishu.fragment.carcontrol.ControlCarFragment1;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Main3ActivityTest extends BackendTest {
    @Test
    public void framesCountPreIdAndDataAndEndInTheInvertedSum() {
        byte[] data = {(byte) 0xF0, 0x20};
        assertEquals("01 03 01 F0 20 EA", HexUtil.bytesToHexString(Main3Activity.newBlueMessage((byte) 1, (byte) 1, data)));
        assertEquals("01 03 01 F0 20 EA", HexUtil.bytesToHexString(ControlCarFragment1.newBlueMessage((byte) 1, (byte) 1, data)));
    }

    @Test
    public void connectsToTheScannedBoxLogsInAndLocks() {
        CarBox car = new CarBox("DS-BT-A12345", "00:11:22:33:44:55");
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Main3Activity activity = Robolectric.setupActivity(Main3Activity.class);
        TextView name = (TextView) activity.findViewById(R.id.txt_bluename);
        TextView info = (TextView) activity.findViewById(R.id.txt_info);

        name.performClick();
        car.advertise();
        car.advertise();
        name.performClick();
        ListPopupWindow popup = shadowOf(app).getLatestListPopupWindow();
        assertEquals(1, popup.getListView().getAdapter().getCount());
        popup.performItemClick(0);
        assertEquals("DS-BT-A12345", name.getText().toString());

        activity.findViewById(R.id.btn_link).performClick();
        assertEquals("请输完整数据", latestToast());
        assertFalse(car.asked());

        ((TextView) activity.findViewById(R.id.txt_code)).setText("123456");
        activity.findViewById(R.id.btn_link).performClick();
        car.accept();
        activity.findViewById(R.id.btn_lock).performClick();
        car.send("AA 02 55 0A F4");
        assertEquals("[01 07 01 31 32 33 34 35 36 C1, 82 02 40 00 3B]", car.received.toString());
        assertTrue(info.getText().toString().endsWith("连接成功\r\n已发送:01 07 01 31 32 33 34 35 36 C1"
                + "\r\n已发送:82 02 40 00 3B\r\n已接收:AA 02 55 0A F4"));
    }

    @Test
    public void aRetryWhileTheLinkComesUpClosesTheEarlierRequest() {
        CarBox other = new CarBox("DS-BT-B67890", "00:11:22:33:44:66");
        CarBox car = new CarBox("DS-BT-A12345", "00:11:22:33:44:55");
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Main3Activity activity = Robolectric.setupActivity(Main3Activity.class);
        TextView name = (TextView) activity.findViewById(R.id.txt_bluename);
        name.performClick();
        other.advertise();
        car.advertise();
        name.performClick();
        shadowOf(app).getLatestListPopupWindow().performItemClick(1);
        ((TextView) activity.findViewById(R.id.txt_code)).setText("123456");
        activity.findViewById(R.id.btn_link).performClick();
        BluetoothGatt first = BlueAdapter.getInstance().bluetoothGatt;

        // the other box, found first, queued a retry that runs before the car's box answers
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(car.asked());
        assertTrue(shadowOf(first).isClosed());
        car.accept();
        assertEquals("[01 07 01 31 32 33 34 35 36 C1]", car.received.toString());
    }
}
