package com.dalnoren.daishu.activity.partner;

import com.dalnoren.daishu.activity.PlainActivity;

/**
 * The partner's bills: a plain screen titled 账单管理 that shows the extras it is started with.
 */
public class BillManagerActivity extends PlainActivity {
    public BillManagerActivity() {
        super("账单管理");
    }
}
