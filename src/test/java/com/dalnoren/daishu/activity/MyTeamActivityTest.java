/*
 * Drives the team screen through Robolectric against the test backend: each test signs in, builds
 * the activity and waits for the list to reach an exact row count before checking anything. A
 * first page shows 10 members, and a pull-up at the list end adds the remaining 3, for 13 in all,
 * which matches the team count of 13 shown in the header. The fields a and list are set by start
 * and read by loadMore and confirmCallTo, so start has to run first in every test.
 */
package com.dalnoren.daishu.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dalnoren.daishu.BackendTest;
import com.dalnoren.daishu.R;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.dalnoren.daishu.view.Finger.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MyTeamActivityTest extends BackendTest {
    private MyTeamActivity a;
    private ListView list;

    /**
     * The list fills asynchronously, so waiting on the exact count is what lets later reads see
     * the loaded rows rather than an empty adapter.
     */
    private void start(int rows) {
        signIn();
        a = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        list = a.findViewById(R.id.listview);
        waitUntil(() -> list.getCount() == rows);
    }

    /**
     * Pulls up at the last row and waits for 13 rows, the first page of 10 plus the 3 left; start
     * must have run so that a and list are set.
     */
    private void loadMore() {
        up(a.findViewById(R.id.sr_layout_shop_car_activity), list);
        waitUntil(() -> list.getCount() == 13);
    }

    @Test
    public void showsAPageOfMembersTheCountsFromOtherAndLoadsMoreAfterAFailedPull() {
        start(10);
        assertEquals("9", text(a, R.id.txt_zhitui));
        assertEquals("13", text(a, R.id.txt_tuandui));
        View row = list.getChildAt(1);
        assertEquals("王强 7人 金袋鼠 加入时间：2024-05-29", text(row, R.id.name) + " " + text(row, R.id.number)
                + " " + text(row, R.id.type) + " " + text(row, R.id.time));
        // The pull inside unreachable is expected to fail, and the plain pull in loadMore that
        // follows must still bring the 3 remaining rows, so a failed pull cannot have used up the
        // next page.
        unreachable(() -> up(a.findViewById(R.id.sr_layout_shop_car_activity), list));
        loadMore();
        // With all 13 shown, one more pull only yields the no-more-data toast, and the count and
        // the hidden no-data view stay as they were.
        assertEquals("暂无更多数据", YyShopActivityTest.loadMore(this::waitUntil,
                a.findViewById(R.id.sr_layout_shop_car_activity), list));
        assertEquals(View.GONE, a.findViewById(R.id.nodata).getVisibility());
        assertEquals(13, list.getCount());
    }

    @Test
    public void anEmptyAnswerShowsTheNoDataView() {
        // Empties the backend's team array before the activity exists, so the very first load
        // answers no members and the no-data view must turn visible.
        backend.get("team").getAsJsonArray().asList().clear();
        start(0);
        waitUntil(() -> a.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aConfirmedTapDialsTheMemberOnlyWithThePermission() {
        start(10);
        loadMore();
        // Without CALL_PHONE a confirmed tap on row 5 starts nothing; after the grant the same tap
        // starts ACTION_CALL with tel: followed by the phone of backend item 5.
        confirmCallTo(5);
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        confirmCallTo(5);
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        JsonArray team = backend.get("team").getAsJsonArray();
        assertEquals("tel:" + team.get(5).getAsJsonObject().get("phone").getAsString(), call.getDataString());
    }

    /**
     * Clicks the row, checks that the latest dialog asks whether to place the call, presses its
     * positive button, then idles the main looper so work posted by the click runs before the
     * caller reads started activities.
     */
    private void confirmCallTo(int position) {
        list.performItemClick(null, position, position);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("是否拨打电话？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
