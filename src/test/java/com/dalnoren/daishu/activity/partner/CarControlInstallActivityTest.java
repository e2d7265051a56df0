/*
 * Tests the install-place list. Signed in, the first load shows 4 places, and a tap on row 1 opens
 * that place's order list with id 2. The second test clears the stored token after the first page,
 * so the pull-up fails with the not-signed-in toast and mCurrtPage must be back at 1, the page
 * before the failed request.
 */
package com.dalnoren.daishu.activity.partner;

import android.content.Intent;
import android.widget.ListView;

import com.dalnoren.daishu.BackendTest;
import com.dalnoren.daishu.R;
import com.dalnoren.daishu.data.Global;
import com.dalnoren.daishu.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.dalnoren.daishu.view.Finger.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CarControlInstallActivityTest extends BackendTest {

    @Test
    public void listsTheInstallPlacesAndOpensTheSalesOfTheOneTapped() {
        signIn();
        CarControlInstallActivity a = Robolectric.buildActivity(CarControlInstallActivity.class).setup().get();
        ListView list = a.findViewById(R.id.listview_car_control_install_activity);
        waitUntil(() -> list.getCount() == 4);
        assertEquals("安装点", text(a, R.id.tv_title_topbar_fragment_car_control));
        assertEquals("越秀车联安装点", text(list.getChildAt(1), R.id.tv_title_item_car_control_install));

        // The item click passes row 1, whose place carries id 2 into the started intent's id
        // extra.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent sales = shadowOf(a).getNextStartedActivity();
        assertEquals(InstallStoreOrderListActivity.class.getName(), sales.getComponent().getClassName());
        assertEquals("2", sales.getStringExtra("id"));
        tap(a, R.id.iv_return_topbar_fragment_car_control);
        assertTrue(a.isFinishing());
    }

    @Test
    public void aFailedLoadMoreStepsThePageBack() {
        signIn();
        CarControlInstallActivity a = Robolectric.buildActivity(CarControlInstallActivity.class).setup().get();
        ListView list = a.findViewById(R.id.listview_car_control_install_activity);
        waitUntil(() -> list.getCount() == 4);
        // An empty token makes the next request fail as not signed in, so the pull-up tests the
        // failure path rather than paging.
        SpUtils.putString(app, Global.TOKEN, "");
        up(a.findViewById(R.id.sr_car_control_install_activity), list);
        waitUntil(() -> "您尚未登录".equals(latestToast()));
        assertEquals(1, a.mCurrtPage);
    }
}
