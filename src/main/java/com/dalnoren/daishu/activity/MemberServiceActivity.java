package com.dalnoren.daishu.activity;

/**
 * Member services: a plain screen titled 会员服务 that shows the extras it is started with.
 */
public class MemberServiceActivity extends PlainActivity {
    public MemberServiceActivity() {
        super("会员服务");
    }
}
