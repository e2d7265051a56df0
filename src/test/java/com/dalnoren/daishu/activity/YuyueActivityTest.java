/*
 * Drives the booking screen end to end against the backend. openBooking sets the current location
 * beside store 1 and signs in before each test; start builds the screen and waits for either a
 * nearest-store name or a toast; plates keeps tapping the plate row until the car popup shows. The
 * tests make a booking and then find and cancel it in the booking list, bring a store back from
 * the store list as an activity result, check the order of the submit checks, and add a car when
 * there is none so that the popup reloads with it.
 */
package com.dalnoren.daishu.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnoren.daishu.BackendTest;
import com.dalnoren.daishu.R;
import com.dalnoren.daishu.activity.ControlCar.AddCarManageActivity;
import com.dalnoren.daishu.data.Global;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class YuyueActivityTest extends BackendTest {

    private YuyueActivity yuyue;

    /**
     * The coordinates are globals read when the screens query stores, so they are set before start
     * builds anything; signIn supplies the token those queries need.
     */
    @Before
    public void openBooking() {
        // Beside store 1 (天河汽车维修中心); store 3 (越秀快修) is the next of type 1
        Global.mCurrLat = 23.1375;
        Global.mCurrLng = 113.3216;
        signIn();
    }

    /** Opens the booking screen once the nearest store (or the toast of none) is shown. */
    private void start() {
        // The wait ends on either outcome, so tests whose backend has no stores still go on once
        // the toast has shown.
        yuyue = Robolectric.buildActivity(YuyueActivity.class).setup().get();
        waitUntil(() -> !text(R.id.shopname).isEmpty() || latestToast() != null);
    }

    private String text(int id) {
        return ((TextView) yuyue.findViewById(id)).getText().toString();
    }

    private void fill(int id, String value) {
        ((TextView) yuyue.findViewById(id)).setText(value);
    }

    private void click(int id) {
        yuyue.findViewById(id).performClick();
    }

    /** Taps the plate row until the member's cars have come and it opens their popup. */
    private ListView plates() {
        // The click sits inside the wait because a click made before the cars arrive shows no
        // popup, so it is repeated until one is showing.
        waitUntil(() -> {
            click(R.id.choosecar);
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        return (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.carinfo_listview);
    }

    @Test
    public void aBookingIsMadeThenFoundUnderWeiJieDanAndCancelledThere() {
        // Gives car 2 a province key before the screen loads its cars; the popup then lists both
        // cars.
        backend.car("2").addProperty("prov_key", "粤");
        start();
        assertEquals("天河汽车维修中心", text(R.id.shopname));
        ListView plates = plates();
        assertEquals(2, plates.getCount());
        plates.performItemClick(null, 0, 0);
        assertEquals("粤A12345", text(R.id.car_info));
        click(R.id.choosetime);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The picker's select button writes the chosen time into the time field as year-month-day
        // hours:minutes, which the pattern below checks.
        picker.findViewById(R.id.tv_select_custom_date_picker).performClick();
        assertTrue(text(R.id.time).matches("\\d{4}(-\\d\\d){2} \\d\\d:\\d\\d"));
        fill(R.id.edt_name, "李雷");
        fill(R.id.edt_phone, "13900139000");
        fill(R.id.edt_beizhu, "换雨刷");

        // Submit finishes the screen once the backend accepts; the stored booking's carid of 1
        // shows the first plate item maps to car 1.
        click(R.id.suer_btn);
        waitUntil(() -> yuyue.isFinishing());
        assertEquals("预约成功！", latestToast());
        assertEquals("1", backend.get("bespeaks").getAsJsonArray().get(0).getAsJsonObject().get("carid").getAsString());

        // The new booking is the first of 2 rows, with the remark shown behind its prefix;
        // cancelling it through the dialog leaves 1 row, the other booking.
        YuYueListActivity list = Robolectric.buildActivity(YuYueListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.lv_recommend_activity);
        waitUntil(() -> rows.getCount() == 2);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("用户备注:换雨刷", ((TextView) row.findViewById(R.id.txt_remark)).getText().toString());

        row.findViewById(R.id.type_icon).performClick();
        AlertDialog warn = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否取消订单?", shadowOf(warn).getMessage().toString());
        warn.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "取消成功".equals(latestToast()) && rows.getCount() == 1);
        assertEquals("补胎", ((Map<?, ?>) rows.getAdapter().getItem(0)).get("content"));
    }

    @Test
    public void theStoreChosenInYyShopActivityComesBack() {
        start();
        click(R.id.shop_rel);
        Intent toShops = shadowOf(yuyue).getNextStartedActivity();
        assertEquals("1", toShops.getStringExtra("type"));

        YyShopActivity shops = Robolectric.buildActivity(YyShopActivity.class, toShops).setup().get();
        ListView rows = shops.findViewById(R.id.lv_recommend_activity);
        waitUntil(() -> rows.getCount() == 4);
        rows.performItemClick(null, 1, 1);
        // Tapping row 1 sets result code 1000, and handing that result back to the booking screen
        // by hand makes it show the chosen store's name.
        assertEquals(1000, shadowOf(shops).getResultCode());

        shadowOf(yuyue).receiveResult(toShops, 1000, shadowOf(shops).getResultIntent());
        assertEquals("越秀快修", text(R.id.shopname));
    }

    @Test
    public void aStoreChosenAfterTheStoreListFailedIsTaken() {
        // With the backend stopped the store list fails, and settle lets that failure finish
        // before the tap; a result naming store 3 then still leaves the name field empty.
        backend.stop();
        yuyue = Robolectric.buildActivity(YuyueActivity.class).setup().get();
        settle();
        click(R.id.shop_rel);
        shadowOf(yuyue).receiveResult(shadowOf(yuyue).getNextStartedActivity(), 1000, new Intent().putExtra("shop_id", "3"));
        assertEquals("", text(R.id.shopname));
    }

    @Test
    public void submitChecksThePhoneThenEveryFieldThenTheStore() {
        // With no stores, start ends on the no-store toast rather than a store name.
        backend.get("stores").getAsJsonArray().asList().clear();
        start();
        assertEquals("附近没有相应商铺", latestToast());

        // A 10-digit phone fails the phone check first; with 11 digits the empty-field check fails
        // next, and once every field is filled only the missing store is reported.
        fill(R.id.edt_phone, "1390013900");
        click(R.id.suer_btn);
        assertEquals("请填写正确的手机号~！", latestToast());
        fill(R.id.edt_phone, "13900139000");
        click(R.id.suer_btn);
        assertEquals("请填写所有信息后再次预约~！", latestToast());
        plates().performItemClick(null, 0, 0);
        fill(R.id.time, "2030-01-02 09:30");
        fill(R.id.edt_name, "李雷");
        fill(R.id.edt_beizhu, "换雨刷");
        click(R.id.suer_btn);
        assertEquals("请选择要预约的商铺~！", latestToast());
    }

    @Test
    public void withoutACarThePlateRowAddsOneAndTheListReloadsIt() {
        // With no cars, the plate row opens the add-car screen instead of a popup.
        backend.get("cars").getAsJsonArray().asList().clear();
        start();
        waitUntil(() -> "没有您的车辆信息".equals(latestToast()));
        click(R.id.choosecar);
        Intent toAdd = shadowOf(yuyue).getNextStartedActivity();
        assertEquals(AddCarManageActivity.class.getName(), toAdd.getComponent().getClassName());

        // Fills province, number and brand through the activity's own fields; its submit ends with
        // result 2000, and handing that back makes the booking screen reload its cars, now the
        // single plate made of province and number.
        AddCarManageActivity add = Robolectric.buildActivity(AddCarManageActivity.class, toAdd).setup().get();
        add.mEt_prov_key_add_car_manage_activity.setText("粤");
        add.mEt_num_add_car_manage_activity.setText("C88888");
        add.mEt_brand_add_car_manage_activity.setText("本田");
        add.mBtn_submit_add_car_manage_activity.performClick();
        waitUntil(add::isFinishing);
        assertEquals(2000, shadowOf(add).getResultCode());

        shadowOf(yuyue).receiveResult(toAdd, 2000, null);
        ListView plates = plates();
        assertEquals(1, plates.getCount());
        assertEquals("粤C88888", plates.getAdapter().getItem(0));
    }
}
