/*
 * Tests the booking list, whose tabs each ask the backend for page one of a single status. The
 * open step signs in and waits for the single row of the first load before each test. tapTab
 * clicks one tab inside the strip, status reads a row item's status field, and tapAction renders a
 * fresh row and clicks its icon. The tests cover paging, a recycled row view reused across
 * statuses, and where the icon of a status 3 row leads when the order is paid or unpaid.
 */
package com.dalnoren.daishu.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnoren.daishu.BackendTest;
import com.dalnoren.daishu.R;
import com.dalnoren.daishu.data.Global;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class YuYueListActivityTest extends BackendTest {

    private YuYueListActivity list;
    private ListView rows;

    @Before
    public void open() {
        signIn();
        list = Robolectric.buildActivity(YuYueListActivity.class).setup().get();
        rows = list.findViewById(R.id.lv_recommend_activity);
        waitUntil(() -> rows.getCount() == 1);
    }

    private void tapTab(int index) {
        // Child 0 of the TabLayout is the strip holding one view per tab, so index picks the tab,
        // and clicking that view selects it and triggers the load.
        TabLayout tabs = list.findViewById(R.id.circle_tab);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
    }

    private String status(int row) {
        // Reads the adapter's map item rather than the view, so it shows the data the tab loaded;
        // for example every row under tab 3 gives "3".
        return ((Map<?, ?>) rows.getAdapter().getItem(row)).get("status").toString();
    }

    /** Taps the action icon of a row as shown, answering the icon it showed. */
    private int tapAction(int row) {
        // getView with a null convert view builds a new row, so the icon reflects only this row's
        // data; the returned id is the resource the drawable came from, for comparing against
        // mipmap ids.
        ImageView icon = rows.getAdapter().getView(row, null, rows).findViewById(R.id.type_icon);
        icon.performClick();
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theFirstLoadAndATabTapAskPageOneOfTheirStatus() {
        // The first page holds just 1 row, so a pull-up adds nothing and answers the empty-list
        // toast, and the count stays at 1.
        assertEquals("暂无预约清单", YyShopActivityTest.loadMore(this::waitUntil,
                list.findViewById(R.id.sr_recommend_activity), rows));
        assertEquals(1, rows.getCount());

        // Tab 3 loads two rows, both status 3; the first row's amount is shown with two decimals,
        // as 260.00.
        tapTab(3);
        waitUntil(() -> rows.getCount() == 2);
        assertEquals("3" + "3", status(0) + status(1));
        TextView price = rows.getAdapter().getView(0, null, rows).findViewById(R.id.txt_price);
        assertEquals("订单金额:260.00", price.getText().toString());
    }

    @Test
    public void aRowShownAgainUnderAnotherTabShowsItsOwnState() {
        tapTab(1);
        waitUntil(() -> "1".equals(status(0)));
        // This status 1 row view is kept and later passed back as the convert view under other
        // tabs, the way a ListView recycles rows.
        View row = rows.getAdapter().getView(0, null, rows);
        tapTab(0);
        waitUntil(() -> "0".equals(status(0)));
        // Reused for a status 0 row the icon must be visible again, so binding has to reset the
        // visibility an earlier status set.
        assertEquals(View.VISIBLE, rows.getAdapter().getView(0, row, rows).findViewById(R.id.type_icon).getVisibility());

        tapTab(3);
        waitUntil(() -> rows.getCount() == 2);
        // Binds the same view to the second status 3 item and then to the only status 4 item;
        // after the last bind the order number shows while the icon, booking number, label and
        // price are all gone.
        rows.getAdapter().getView(1, row, rows);
        tapTab(4);
        waitUntil(() -> rows.getCount() == 1 && "4".equals(status(0)));
        rows.getAdapter().getView(0, row, rows);
        assertEquals("订单号：YY17179136001", ((TextView) row.findViewById(R.id.order_sn)).getText().toString());
        for (int id : new int[]{R.id.type_icon, R.id.yuyuenumber, R.id.label, R.id.txt_price}) {
            assertEquals(View.GONE, row.findViewById(id).getVisibility());
        }
    }

    @Test
    public void statusThreePaidOpensTheDetailsUnpaidThePaymentPage() {
        tapTab(3);
        waitUntil(() -> rows.getCount() == 2);

        // Row 0 under tab 3 shows the details icon and opens the detail screen with order_id 3,
        // while row 1 shows the pay icon.
        assertEquals(R.mipmap.ico_ordercheckdetail, tapAction(0));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(YuYueDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("order_id"));

        // The buy_bespeak page is saved and put back in finally, so the swapped value never
        // reaches the later steps or other tests.
        String page = Global.H5Map.get("buy_bespeak");
        try {
            // With a page that asks for a tab view, tapping the pay icon opens the member service
            // activity instead of the web page.
            Global.H5Map.put("buy_bespeak", "http://dalnoren-app/open_tabview?jumptype=1");
            tapAction(1);
            assertEquals(MemberServiceActivity.class.getName(),
                    shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        } finally {
            Global.H5Map.put("buy_bespeak", page);
        }
        // With the original page back, the pay icon opens the web activity at that page plus a
        // slash and the order number, and the list finishes.
        assertEquals(R.mipmap.ico_orderpay, tapAction(1));
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page + "/YY17178272002", web.getStringExtra("url"));
        assertTrue(list.isFinishing());
    }
}
