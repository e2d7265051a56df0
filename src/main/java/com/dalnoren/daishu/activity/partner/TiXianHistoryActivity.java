package com.dalnoren.daishu.activity.partner;

import com.dalnoren.daishu.activity.PlainActivity;

/**
 * Withdrawal records (extra "mType": "1" the user's, "2" the partner's): a plain screen titled
 * 提现记录 that shows the extras it is started with.
 */
public class TiXianHistoryActivity extends PlainActivity {
    public TiXianHistoryActivity() {
        super("提现记录");
    }
}
