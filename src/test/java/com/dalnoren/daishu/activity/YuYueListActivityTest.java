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
        TabLayout tabs = list.findViewById(R.id.circle_tab);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
    }

    private String status(int row) {
        return ((Map<?, ?>) rows.getAdapter().getItem(row)).get("status").toString();
    }

    /** Taps the action icon of a row as shown, answering the icon it showed. */
    private int tapAction(int row) {
        ImageView icon = rows.getAdapter().getView(row, null, rows).findViewById(R.id.type_icon);
        icon.performClick();
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theFirstLoadAndATabTapAskPageOneOfTheirStatus() {
        assertEquals("暂无预约清单", YyShopActivityTest.loadMore(this::waitUntil,
                list.findViewById(R.id.sr_recommend_activity), rows));
        assertEquals(1, rows.getCount());

        tapTab(3);
        waitUntil(() -> rows.getCount() == 2);
        assertEquals("3" + "3", status(0) + status(1));
        TextView price = rows.getAdapter().getView(0, null, rows).findViewById(R.id.txt_price);
        assertEquals("订单金额:260.00", price.getText().toString());
    }

    @Test
    public void statusThreePaidOpensTheDetailsUnpaidThePaymentPage() {
        tapTab(3);
        waitUntil(() -> rows.getCount() == 2);

        assertEquals(R.mipmap.ico_ordercheckdetail, tapAction(0));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(YuYueDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("order_id"));

        String page = Global.H5Map.get("buy_bespeak");
        try {
            Global.H5Map.put("buy_bespeak", "http://dalnoren-app/open_tabview?jumptype=1");
            tapAction(1);
            assertEquals(MemberServiceActivity.class.getName(),
                    shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        } finally {
            Global.H5Map.put("buy_bespeak", page);
        }
        assertEquals(R.mipmap.ico_orderpay, tapAction(1));
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page + "/YY17178272002", web.getStringExtra("url"));
        assertTrue(list.isFinishing());
    }
}
