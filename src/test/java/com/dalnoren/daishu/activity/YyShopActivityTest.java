/*
 * Tests the store list opened with a type extra. loadMore is shared with the other list tests: it
 * records the row count and the toast count, pulls up at the last row, waits until either one
 * grows, and returns the latest toast. The tests check that a pull past the last store toasts and
 * keeps 4 rows, that a failed pull is asked again and the row it brings returns its own id, and
 * that an empty type toasts.
 */
package com.dalnoren.daishu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dalnoren.daishu.BackendTest;
import com.dalnoren.daishu.R;
import com.dalnoren.daishu.data.Global;
import com.dalnoren.daishu.view.Finger;
import com.dalnoren.daishu.view.SuperRefreshLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class YyShopActivityTest extends BackendTest {

    /** The user pulls the list up at its last row; answers the toast then shown. */
    static String loadMore(Consumer<BooleanSupplier> waitUntil, View refresh, ListView list) {
        // Both counts are taken before the pull so the wait can end on whichever the load
        // produces; the latest toast is returned even when only the rows grew, so it may be an
        // older one.
        int rows = list.getCount();
        int toasts = ShadowToast.shownToastCount();
        Finger.up((SuperRefreshLayout) refresh, list);
        waitUntil.accept(() -> ShadowToast.shownToastCount() > toasts || list.getCount() > rows);
        return latestToast();
    }

    private YyShopActivity open(String type) {
        Intent intent = new Intent(app, YyShopActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(YyShopActivity.class, intent).setup().get();
    }

    @Test
    public void loadMoreAsksTheNextPageAndATapStillReturnsItsStore() {
        Global.mCurrLat = 23.1375;
        Global.mCurrLng = 113.3216;
        // Type 2 at this location gives 4 stores, and a pull then finds no more and leaves 4;
        // tapping row 0 returns result 1000 with shop_id 2.
        YyShopActivity shops = open("2");
        ListView rows = shops.findViewById(R.id.lv_recommend_activity);
        waitUntil(() -> rows.getCount() == 4);

        assertEquals("附近没有相应商铺", loadMore(this::waitUntil, shops.findViewById(R.id.sr_recommend_activity), rows));
        assertEquals(4, rows.getCount());
        rows.performItemClick(null, 0, 0);
        assertEquals(1000, shadowOf(shops).getResultCode());
        assertEquals("2", shadowOf(shops).getResultIntent().getStringExtra("shop_id"));
    }

    @Test
    public void aFailedLoadMoreIsAskedAgainAndATapOnItsRowReturnsThatStore() {
        // Appends seven copies of the store at index 1, with ids more0 to more6; the first page
        // shows 10 and the next page brings 1 more, so row 10 is the last copy.
        JsonArray stores = backend.get("stores").getAsJsonArray();
        for (int i = 0; i < 7; i++) {
            JsonObject more = stores.get(1).getAsJsonObject().deepCopy();
            more.addProperty("id", "more" + i);
            stores.add(more);
        }
        Global.mCurrLat = Global.mCurrLng = 0;
        YyShopActivity shops = open("2");
        ListView rows = shops.findViewById(R.id.lv_recommend_activity);
        SuperRefreshLayout layout = shops.findViewById(R.id.sr_recommend_activity);
        waitUntil(() -> rows.getCount() == 10);
        // The pull inside unreachable fails, so the next pull has to fetch that same page again
        // for the count to go from 10 to 11.
        unreachable(() -> Finger.up(layout, rows));
        Finger.up(layout, rows);
        waitUntil(() -> rows.getCount() == 11);
        rows.performItemClick(null, 10, 10);
        assertEquals("more6", shadowOf(shops).getResultIntent().getStringExtra("shop_id"));
    }

    @Test
    public void anEmptyTypeToasts() {
        // An empty type makes the screen toast that nearby stores cannot be fetched yet.
        open("");
        assertEquals("暂时无法获取附近商户，请稍后再试！~", latestToast());
    }
}
