package com.dalnoren.daishu.activity.partner;

import com.dalnoren.daishu.activity.PlainActivity;

/**
 * The partner's stores: a plain screen titled 门店管理 that shows the extras it is started with.
 */
public class PartnerStoreActivity extends PlainActivity {
    public PartnerStoreActivity() {
        super("门店管理");
    }
}
