/*
 * Checks the account balance screen against the backend's agent_earn data. The first test reads
 * the shown balance and accumulated earnings, then clicks each entry and checks which activity is
 * started and what extra it carries. The second test rewrites price and history_price for each
 * case and brings the activity back to the front, then checks how each amount is written, in 元 or
 * in 万元.
 */
package com.dalnoren.daishu.activity.usercenter;

import com.dalnoren.daishu.BackendTest;
import com.dalnoren.daishu.R;
import com.dalnoren.daishu.activity.RecommendMoneyActivity;
import com.dalnoren.daishu.activity.WebActivity;
import com.dalnoren.daishu.activity.partner.TiXianHistoryActivity;
import com.dalnoren.daishu.data.Global;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.dalnoren.daishu.view.Finger.*;
import static org.junit.Assert.*;

public class AccountBalanceActivityTest extends BackendTest {

    @Test
    public void showsTheBalanceAndOpensItsEntries() {
        signIn();
        AccountBalanceActivity a = Robolectric.buildActivity(AccountBalanceActivity.class).setup().get();
        waitUntil(() -> "8650.5".equals(text(a, R.id.tv_tixian_account_balance_activity)));
        assertEquals("账户余额", text(a, R.id.tv_title_topbar_fragment_car_control));
        assertEquals("2.53", text(a, R.id.tv_leijishouyi_money_account_balance_activity));

        opens(a, R.id.tv_shouyimingxi_account_balance_activity, RecommendMoneyActivity.class);
        // The value opens gives back carries the started screen's extras; the withdrawal history
        // entry passes mType "1".
        assertEquals("1", opens(a, R.id.tv_tixianjilu_account_balance_activity, TiXianHistoryActivity.class).getStringExtra("mType"));
        // Both web entries pass the address that Global.H5Map holds under their own key, so the
        // check follows whatever the map contains.
        assertEquals(Global.H5Map.get("user_tixian"), opens(a, R.id.btn_tixian_account_balance_activity, WebActivity.class).getStringExtra("url"));
        assertEquals(Global.H5Map.get("agent_setting"), opens(a, R.id.iv_modify_topbar_fragment_car_control, WebActivity.class).getStringExtra("url"));
    }

    /** Over 10000 in 万元 with the unit, else in 元; each return reloads. */
    @Test
    public void amountsOverTenThousandShowInWanYuan() {
        signIn();
        // Changes made to this earnings object for agent "1" are what the activity's next load is
        // expected to read.
        JsonObject earn = backend.get("agent_earn").getAsJsonObject().getAsJsonObject("1");
        ActivityController<AccountBalanceActivity> controller = Robolectric.buildActivity(AccountBalanceActivity.class);
        AccountBalanceActivity a = controller.get();
        // Worked case one: price 25000 is over 10000, so the balance shows 25000 / 10000 = 2.5
        // with the 万元 unit, while history 8000 stays in 元 as 8000.0. Case two shows that exactly
        // 10000 is not over the line.
        String[][] cases = {
                // price, history -> balance, unit, accumulated, its heading
                {"25000", "8000", "2.5", "(单位：万元）", "8000.0", "累计收益（元）"},
                {"10000", "10000", "10000.0", "（单位：元）", "10000.0", "累计收益（元）"},
                {"8000", "25000", "8000.0", "（单位：元）", "2.5", "累计收益（万元）"},
        };
        for (String[] c : cases) {
            earn.addProperty("price", c[0]);
            earn.addProperty("history_price", c[1]);
            // mPrice is still null until the first load, so the first case runs the full setup.
            // Later cases cycle the activity from pause to resume, which the test relies on to
            // trigger a fresh load.
            if (a.mPrice == null) {
                controller.setup();
            } else {
                controller.pause().stop().restart().start().resume();
            }
            // Waiting until mPrice matches this case's price makes sure the labels checked below
            // come from the new load and not from the previous case.
            waitUntil(() -> c[0].equals(a.mPrice));
            assertEquals(c[2], text(a, R.id.tv_tixian_account_balance_activity));
            assertEquals(c[3], text(a, R.id.tv_danwei_account_balance_activity));
            assertEquals(c[4], text(a, R.id.tv_leijishouyi_money_account_balance_activity));
            assertEquals(c[5], text(a, R.id.tv_leijishouyi_account_balance_activity));
        }
    }
}
