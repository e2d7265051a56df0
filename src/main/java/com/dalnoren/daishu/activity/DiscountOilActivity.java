package com.dalnoren.daishu.activity;

/**
 * Discounted fuel: a plain screen titled 优惠加油 that shows the extras it is started with.
 */
public class DiscountOilActivity extends PlainActivity {
    public DiscountOilActivity() {
        super("优惠加油");
    }
}
