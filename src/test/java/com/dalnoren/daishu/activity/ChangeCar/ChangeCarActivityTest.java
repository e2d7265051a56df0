package com.dalnoren.daishu.activity.ChangeCar;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.dalnoren.daishu.BackendTest;
import com.dalnoren.daishu.R;
import com.dalnoren.daishu.data.Global;
import com.dalnoren.daishu.view.Finger;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChangeCarActivityTest extends BackendTest {

    private ActivityController<ChangeCarActivity> controller;

    private ChangeCarActivity open() {
        controller = Robolectric.buildActivity(ChangeCarActivity.class).setup();
        ChangeCarActivity activity = controller.get();
        waitUntil(() -> activity.mAdapter.getCount() == 10 && !activity.mSuperRefresh.isRefreshing());
        return activity;
    }

    /** The user pulls the list up at its last row; the answer leaves these rows and this page. */
    private void loadMore(ChangeCarActivity activity, int rowsAfter, int pageAfter) {
        Finger.up(activity.mSuperRefresh, activity.mListView);
        waitUntil(() -> activity.mAdapter.getCount() == rowsAfter && activity.currPage == pageAfter);
    }

    /** The phone stands in 广州市's district (a last known network position that the Geocoder names). */
    private void placePhoneIn(String district) {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(23.13);
        here.setLongitude(113.27);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        Address address = new Address(Locale.CHINA);
        address.setLocality("广州市");
        address.setSubLocality(district);
        shadowOf(AMapLocationClient.geocoder(app)).setFromLocation(Collections.singletonList(address));
    }

    private static TextView address(ChangeCarActivity activity) {
        return (TextView) activity.findViewById(R.id.tv_address_top_bar_view);
    }

    private static void assertAllIn(ChangeCarActivity activity, int rows, String district) {
        assertEquals(rows, activity.mAdapter.getCount());
        for (Map<String, String> shop : activity.mAdapter.getList()) {
            assertTrue(shop.get("address"), shop.get("address").contains(district));
        }
    }

    @Test
    public void opensWithTheFirstPageOfShops() {
        ChangeCarActivity activity = open();

        assertEquals("爱车改装", ((TextView) activity.findViewById(R.id.tv_title_top_bar_view)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_address_top_bar_view).getVisibility());
        View row = activity.mAdapter.getView(0, null, activity.mListView);
        assertEquals("天河改装店1号", ((TextView) row.findViewById(R.id.tv_title_change_car)).getText().toString());
        assertEquals("地址：广州市天河区黄埔大道10号", ((TextView) row.findViewById(R.id.tv_address_change_car)).getText().toString());
        assertEquals("服务项目：轮毂升级、车身改色贴膜", ((TextView) row.findViewById(R.id.tv_content_change_car)).getText().toString());
    }

    @Test
    public void firstAddressTapLocatesChoosesTheDistrictAndReloadsFromItsFirstPage() {
        placePhoneIn("越秀区");
        ChangeCarActivity activity = open();
        loadMore(activity, 14, 2);

        address(activity).performClick();
        waitUntil(() -> "越秀区".equals(address(activity).getText().toString()) && activity.mAdapter.getCount() == 3);

        assertEquals("广州市", Global.locationCity);
        assertEquals("广州市", ((TextView) activity.findViewById(R.id.tv_city_top_bar_view)).getText().toString());
        assertEquals(23.13, Global.mCurrLat, 1e-9);
        assertEquals(113.27, Global.mCurrLng, 1e-9);
        assertAllIn(activity, 3, "越秀区");
        assertFalse(activity.mSuperRefresh.isRefreshing());
        assertNotEquals("该地区暂无数据", latestToast());
    }

    @Test
    public void anAddressTapDuringTheOpeningLoadLocatesOnceThatLoadEnds() {
        placePhoneIn("越秀区");
        ChangeCarActivity activity = Robolectric.buildActivity(ChangeCarActivity.class).create().start().resume().get();
        assertTrue(activity.mSuperRefresh.isRefreshing());
        address(activity).performClick();
        waitUntil(() -> "越秀区".equals(address(activity).getText().toString()) && activity.mAdapter.getCount() == 3
                && !activity.mSuperRefresh.isRefreshing());
        assertAllIn(activity, 3, "越秀区");
    }

    @Test
    public void laterTapShowsTheAreasAndAChoiceReloadsForIt() {
        placePhoneIn("越秀区");
        ChangeCarActivity activity = open();
        address(activity).performClick();
        waitUntil(() -> activity.mAdapter.getCount() == 3 && !activity.mSuperRefresh.isRefreshing());

        address(activity).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(Global.screenWidth, popup.getWidth());
        ListView areas = (ListView) popup.getContentView().findViewById(R.id.lv_wrap_popup_window);
        String[] titles = {"全部", "天河区", "越秀区", "海珠区", "番禺区"};
        assertEquals(titles.length, areas.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            View item = areas.getAdapter().getView(i, null, areas);
            assertEquals(titles[i], ((TextView) item.findViewById(R.id.tv_title_item_wrap_popup_window)).getText().toString());
            assertEquals(i == 2 ? View.VISIBLE : View.INVISIBLE, item.findViewById(R.id.tv_mark_item_wrap_popup_window).getVisibility());
        }

        areas.performItemClick(null, 1, 1);
        waitUntil(() -> activity.mAdapter.getCount() == 5);

        assertFalse(popup.isShowing());
        assertEquals("天河区", address(activity).getText().toString());
        assertAllIn(activity, 5, "天河区");
    }

    @Test
    public void aFailedOrEmptyPageStepsBackAndAnEmptyOneToastsOnlyOnARefresh() {
        ChangeCarActivity activity = open();
        unreachable(() -> Finger.up(activity.mSuperRefresh, activity.mListView));
        loadMore(activity, 14, 2);
        loadMore(activity, 14, 2);
        assertNotEquals("该地区暂无数据", latestToast());

        // The shops are gone; coming back to the screen refreshes it.
        JsonArray shops = backend.get("modification_shops").getAsJsonArray();
        while (shops.size() > 0) {
            shops.remove(0);
        }
        controller.pause().resume();
        waitUntil(() -> "该地区暂无数据".equals(latestToast()));
        assertEquals(0, activity.mAdapter.getCount());
        assertEquals(0, activity.currPage);
    }
}
