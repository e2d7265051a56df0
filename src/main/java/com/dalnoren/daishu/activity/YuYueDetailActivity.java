package com.dalnoren.daishu.activity;

/**
 * An appointment's details (extra "order_id"): a plain screen titled 预约详情 that shows the extras it
 * is started with.
 */
public class YuYueDetailActivity extends PlainActivity {
    public YuYueDetailActivity() {
        super("预约详情");
    }
}
