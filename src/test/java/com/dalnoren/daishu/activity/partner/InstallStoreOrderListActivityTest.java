/*
 * Runs the install store order list screen through its paging, with real drawing so the pull
 * gestures behave as on a phone. The test waits for a first page of ten rows and pulls up for a
 * second page. It then pulls up once more, and when that page comes back failed or empty the
 * activity steps its page counter back. Finally it pulls down to reload from page one and taps
 * back to finish the activity.
 */
package com.dalnoren.daishu.activity.partner;

import android.content.Intent;
import android.widget.ListView;

import com.dalnoren.daishu.BackendTest;
import com.dalnoren.daishu.R;
import com.dalnoren.daishu.view.SuperRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import static com.dalnoren.daishu.view.Finger.*;
import static org.junit.Assert.*;

/** Drawn for real, so that the refresh circle's animation ends and starts the refresh, as on a phone. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstallStoreOrderListActivityTest extends BackendTest {

    @After
    public void drawNoMore() {
        // Real animations and draw traversals are static Robolectric switches, so they are turned
        // off after the test to keep them from reaching later tests.
        ShadowView.setUseRealViewAnimations(false);
        ShadowView.setUseRealDrawTraversals(false);
    }

    @Test
    public void showsTheSalesPageByPageStepsBackOnAFailedOrEmptyPageAndRefreshesFromPageOne() {
        ShadowView.setUseRealViewAnimations(true);
        ShadowView.setUseRealDrawTraversals(true);
        signIn();
        InstallStoreOrderListActivity a = Robolectric.buildActivity(InstallStoreOrderListActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        ListView list = a.findViewById(R.id.listview_install_store_order_list_activity);
        SuperRefreshLayout layout = a.findViewById(R.id.sr_install_store_order_list_activity);
        waitUntil(() -> list.getCount() == 10);
        assertEquals("安装点详情", text(a, R.id.tv_title_topbar_fragment_car_control));
        assertTrue(text(list.getChildAt(0), R.id.tv_num_install_sale_history).startsWith("车牌号："));
        unreachable(() -> up(layout, list));

        // The second page adds two rows (10 + 2 = 12), and the wait also covers refreshing ending,
        // so the next pull starts from an idle layout.
        up(layout, list);
        waitUntil(() -> list.getCount() == 12 && !layout.isRefreshing());
        up(layout, list);
        // The third pull raises mCurrtPage to 3 at once; once that page comes back failed or empty
        // it drops back to 2, and the list keeps its 12 rows.
        assertEquals(3, a.mCurrtPage);
        waitUntil(() -> a.mCurrtPage == 2);
        assertEquals(12, list.getCount());

        // Pulling down reloads from page one: the list falls back to 10 rows and mCurrtPage to 1.
        down(layout, list);
        waitUntil(() -> list.getCount() == 10 && !layout.isRefreshing());
        assertEquals(1, a.mCurrtPage);
        tap(a, R.id.iv_return_topbar_fragment_car_control);
        assertTrue(a.isFinishing());
    }
}
