package com.dalnoren.daishu.activity.ControlCar;

import com.dalnoren.daishu.activity.PlainActivity;

/**
 * Bluetooth pairing of a car (extra "id"): a plain screen titled 蓝牙连接 that shows the extras it is
 * started with.
 */
public class BlueToothActivity extends PlainActivity {
    public BlueToothActivity() {
        super("蓝牙连接");
    }
}
