package com.dalnoren.daishu.activity.ControlCar;

import com.dalnoren.daishu.activity.PlainActivity;

/**
 * The pattern unlock shown before car control (extra "from_home"): a plain screen titled 图案解锁 that
 * shows the extras it is started with.
 */
public class PatternLockActivity extends PlainActivity {
    public PatternLockActivity() {
        super("图案解锁");
    }
}
