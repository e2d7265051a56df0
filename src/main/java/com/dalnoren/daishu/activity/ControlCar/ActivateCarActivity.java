package com.dalnoren.daishu.activity.ControlCar;

import com.dalnoren.daishu.activity.PlainActivity;

/**
 * Activating a car's device (extras "id" and the boolean "isActivate"): a plain screen titled 激活设备
 * that shows the extras it is started with.
 */
public class ActivateCarActivity extends PlainActivity {
    public ActivateCarActivity() {
        super("激活设备");
    }
}
