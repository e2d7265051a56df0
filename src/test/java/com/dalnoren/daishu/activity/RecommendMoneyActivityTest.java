/*
 * Checks the earnings list in two states. Signed in, it shows 10 rows, then 13 after a pull-up
 * even though the first pull fails, and the back arrow finishes it. Never signed in, the load
 * started in create shows the not-signed-in toast and stops the refresh spinner.
 */
package com.dalnoren.daishu.activity;

import android.widget.ListView;

import com.dalnoren.daishu.BackendTest;
import com.dalnoren.daishu.R;
import com.dalnoren.daishu.view.SuperRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.dalnoren.daishu.view.Finger.*;
import static org.junit.Assert.*;

public class RecommendMoneyActivityTest extends BackendTest {

    @Test
    public void showsTheEarningsPageByPageAndAsksAFailedPageAgain() {
        signIn();
        RecommendMoneyActivity a = Robolectric.buildActivity(RecommendMoneyActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_recommend_activity);
        waitUntil(() -> list.getCount() == 10);
        assertEquals("收益明细", text(a, R.id.tv_title_topbar_fragment_car_control));
        assertEquals("+20.00元", text(list.getChildAt(0), R.id.tv_price_recommend_money));
        // The failing pull comes first, so the plain pull right after it must fetch that next page
        // again for the count to go from 10 to 13.
        unreachable(() -> up(a.findViewById(R.id.sr_recommend_activity), list));
        up(a.findViewById(R.id.sr_recommend_activity), list);
        waitUntil(() -> list.getCount() == 13);
        tap(a, R.id.iv_return_topbar_fragment_car_control);
        assertTrue(a.isFinishing());
    }

    @Test
    public void aFailureToastsItsMessageAndEndsTheRefresh() {
        // Only create runs and signIn is skipped, so the load begun in create is refreshing at
        // once and then fails for lack of a login, which must end the refresh.
        RecommendMoneyActivity a = Robolectric.buildActivity(RecommendMoneyActivity.class).create().get();
        SuperRefreshLayout layout = a.findViewById(R.id.sr_recommend_activity);
        assertTrue(layout.isRefreshing());
        waitUntil(() -> "您尚未登录".equals(latestToast()));
        assertFalse(layout.isRefreshing());
    }
}
