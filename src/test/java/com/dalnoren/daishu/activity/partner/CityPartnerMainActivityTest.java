/*
 * Covers the city partner home screen across one activity lifecycle. After signIn and a user id
 * are set, the screen reports a visit, which raises the member's visits to 1, and shows the
 * withdrawable amount and total earnings in ten-thousand units. Each entry then opens its screen,
 * with the withdrawal history given mType 2 and the withdrawal button given the agent_tixian page.
 * Stopping and restarting reloads the earnings, and a smaller amount is then shown in plain yuan.
 */
package com.dalnoren.daishu.activity.partner;

import com.dalnoren.daishu.BackendTest;
import com.dalnoren.daishu.R;
import com.dalnoren.daishu.activity.WebActivity;
import com.dalnoren.daishu.data.Global;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.dalnoren.daishu.view.Finger.*;
import static org.junit.Assert.*;

public class CityPartnerMainActivityTest extends BackendTest {

    @Test
    public void reportsTheVisitShowsEarningsOpensItsEntriesAndReloadsOnReturn() {
        signIn();
        Global.USERINFOMAP.put("id", "1001");
        ActivityController<CityPartnerMainActivity> controller = Robolectric.buildActivity(CityPartnerMainActivity.class).setup();
        CityPartnerMainActivity a = controller.get();
        JsonObject member = backend.get("member").getAsJsonObject();
        // Waits for both the amount 1.28 and the backend's visit count of 1, so the earnings load
        // and the visit report have both landed.
        waitUntil(() -> "1.28".equals(text(a, R.id.tv_tixian_city_partner_main_activity))
                && "1".equals(member.get("visits").getAsString()));
        assertEquals("城市合伙人", text(a, R.id.tv_title_topbar_fragment_car_control));
        assertEquals("（单位：万元）", text(a, R.id.tv_danwei_city_partner_main_activity));
        assertEquals("累计收益：5.6万元", text(a, R.id.tv_leijishouyi_city_partner_main_activity));

        opens(a, R.id.tv_store_guanli_city_partner_main_activity, PartnerStoreActivity.class);
        opens(a, R.id.tv_zhangdan_guanli_city_partner_main_activity, BillManagerActivity.class);
        opens(a, R.id.tv_install_store_city_partner_main_activity, CarControlInstallActivity.class);
        assertEquals("2", opens(a, R.id.tv_tixian_mingxi_city_partner_main_activity, TiXianHistoryActivity.class).getStringExtra("mType"));
        assertEquals(Global.H5Map.get("agent_tixian"), opens(a, R.id.btn_tixian_city_partner_main_activity, WebActivity.class).getStringExtra("url"));

        // Back from the withdrawal page with less left: shown in 元 again.
        backend.get("agent_earn").getAsJsonObject().getAsJsonObject("2").addProperty("price", "2800.00");
        // Running pause through resume on the same controller takes the return path, which loads
        // the earnings again; the backend's 2800.00 is then shown as 2800.0 with the yuan unit.
        controller.pause().stop().restart().start().resume();
        waitUntil(() -> "2800.0".equals(text(a, R.id.tv_tixian_city_partner_main_activity)));
        assertEquals("（单位：元）", text(a, R.id.tv_danwei_city_partner_main_activity));
    }
}
