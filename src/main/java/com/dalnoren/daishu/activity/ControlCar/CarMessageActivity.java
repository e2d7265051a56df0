package com.dalnoren.daishu.activity.ControlCar;

import com.dalnoren.daishu.activity.PlainActivity;

/**
 * The car's information (the control page's settings icon): a plain screen titled 车辆信息 that
 * shows the extras it is started with.
 */
public class CarMessageActivity extends PlainActivity {
    public CarMessageActivity() {
        super("车辆信息");
    }
}
