/*
 * Tests the car management page at index 2 of ControlCarControlActivity's pager. The backend holds
 * car "1", which is the default and activated, and car "2", which is not activated. openPage()
 * signs in, moves the pager to that page and waits for two list rows. The helpers read views and
 * texts from rows by position, read a row's background resource, and send raw touches to the list
 * for swiping. The tests cover the list's marks, setting a default, deleting by swipe, the detail,
 * Bluetooth and activate entries, and the adapter's delete callback with a listener that only
 * records ids.
 */
package com.dalnoren.daishu.fragment.carcontrol;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnoren.daishu.BackendTest;
import com.dalnoren.daishu.R;
import com.dalnoren.daishu.activity.ControlCar.ActivateCarActivity;
import com.dalnoren.daishu.activity.ControlCar.BlueToothActivity;
import com.dalnoren.daishu.activity.ControlCar.CarDetailManageActivity;
import com.dalnoren.daishu.activity.ControlCar.ControlCarControlActivity;
import com.dalnoren.daishu.adapter.carControl.ManageCarFragmentAdpater1;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 管理 page of ControlCarControlActivity against the backend stand-in: the car list, default, delete and the
 * row's entries.
 */
public class ManageCarFragmentTest extends BackendTest {
    private ControlCarControlActivity activity;
    private ListView list;

    private void openPage() {
        signIn();
        activity = Robolectric.buildActivity(ControlCarControlActivity.class).setup().get();
        // Passing false skips the smooth scroll, so the management page is current right away.
        activity.mVp_control_car.setCurrentItem(2, false);
        list = (ListView) activity.findViewById(R.id.lv_manage_car_fragment);
        // Waiting on the child count rather than the adapter count makes sure both rows are laid
        // out before getChildAt is used.
        waitUntil(() -> list.getChildCount() == 2);
    }

    private View view(int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    private String text(int row, int id) {
        return ((TextView) view(row, id)).getText().toString();
    }

    private int background(int row) {
        // Backgrounds are compared by the resource id they were created from, which tells the
        // selected background from the plain one.
        return shadowOf(view(row, R.id.ll_list_item_manage_fragment).getBackground()).getCreatedFromResId();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        // Events from MotionEvent.obtain come from a shared pool, so each one is recycled after it
        // is dispatched.
        event.recycle();
    }

    @Test
    public void listsTheCarsWithTheDefaultMarked() {
        openPage();
        assertEquals("粤A12345", text(0, R.id.tv_car_number_item_list_manage_fragment_car_control));
        assertEquals("大众帕萨特2019款 330TSI", text(0, R.id.tv_car_brand_item_list_manage_fragment_car_control));
        assertEquals("已激活", text(0, R.id.tv_actiate_item_list_manage_fragment_car_control));
        // Row 0, the default car, has the selected background; row 1 has the plain one and shows
        // the set-default text.
        assertEquals(R.mipmap.bg_selected_listitem_manage_frament_car_control, background(0));
        assertEquals("京B66666", text(1, R.id.tv_car_number_item_list_manage_fragment_car_control));
        assertEquals("未激活", text(1, R.id.tv_actiate_item_list_manage_fragment_car_control));
        assertEquals("点击选择\n默认车辆", text(1, R.id.tv_set_default_item_list_manage_fragment_car_control));
        assertEquals(R.mipmap.bg_listitem_manage_frament_car_control, background(1));
    }

    @Test
    public void settingAnotherDefaultMarksItAfterTheReload() {
        openPage();
        // Making car 2 the default reloads the list. The two marks swap, the backend stores
        // is_default "1" for car 2, and the control page's plate changes to 京B66666.
        view(1, R.id.tv_set_default_item_list_manage_fragment_car_control).performClick();
        waitUntil(() -> background(1) == R.mipmap.bg_selected_listitem_manage_frament_car_control);
        assertTrue(ShadowToast.showedToast("设置默认车辆成功"));
        assertEquals(R.mipmap.bg_listitem_manage_frament_car_control, background(0));
        assertEquals("1", backend.car("2").get("is_default").getAsString());
        TextView plate = activity.mControlFragment.mTv_car_id_control_car_control;
        waitUntil(() -> "京B66666".equals(plate.getText().toString()));
    }

    @Test
    public void deletesAnUnactivatedCarAndRefusesAnActivatedOne() {
        openPage();
        // Swipe the second row aside to show its delete button
        View row = list.getChildAt(1);
        // The touches fall at the row's vertical middle in list coordinates. Moving from x 250 to
        // 100 drags the row 150 pixels to the left, and after the release the row should settle
        // scrolled by exactly the delete button's width.
        float y = row.getTop() + row.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, 250, y);
        touch(MotionEvent.ACTION_MOVE, 200, y);
        touch(MotionEvent.ACTION_MOVE, 100, y);
        touch(MotionEvent.ACTION_UP, 100, y);
        // 300 ms lets the row's settle finish before its scroll is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View delete = view(1, R.id.tv_delete);
        assertEquals(delete.getWidth(), row.getScrollX());

        delete.performClick();
        // The deletion is first confirmed in the backend; the further 1600 ms lets the row's
        // removal finish before the rows are counted.
        waitUntil(() -> backend.car("2") == null);
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("删除成功", latestToast());
        assertEquals("粤A12345", text(0, R.id.tv_car_number_item_list_manage_fragment_car_control));

        // Car 1 is activated, so its delete button only toasts and the list keeps its single row.
        view(0, R.id.tv_delete).performClick();
        assertEquals("车辆已经激活，不能删除！", latestToast());
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void detailsOpenWithTheRowsValues() {
        openPage();
        view(0, R.id.tv_detail_item_list_manage_fragment_car_control).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarDetailManageActivity.class.getName(), intent.getComponent().getClassName());
        // Building the details screen from the started Intent shows which row values were passed,
        // with the model split into brand 大众, series and style.
        CarDetailManageActivity details = Robolectric.buildActivity(CarDetailManageActivity.class, intent).setup().get();
        assertEquals("车辆详情", details.mTv_title_topbar_fragment_car_control.getText().toString());
        assertEquals("粤A12345", details.mTv1_car_car_number_pic_car_detail_car_control_activity.getText().toString());
        assertEquals("大众", details.mTv_car_pinpai_pic_car_detail_car_control_activity.getText().toString());
        assertEquals("帕萨特", details.mTv_car_chexi_car_detail_car_control_activity.getText().toString());
        assertEquals("2019款 330TSI", details.mTv_car_kuanxing_detail_car_control_activity.getText().toString());
        assertEquals("已激活", details.mTv_car_activate_state_detail_car_control_activity.getText().toString());
        assertEquals("1", details.mId);
    }

    @Test
    public void activateAndBluetoothEntries() {
        // Car 1 has is_buletooth "0" and still opens BlueToothActivity with id "1", while car 2,
        // which is not activated, only toasts and starts nothing.
        backend.car("1").addProperty("is_buletooth", "0");
        openPage();
        view(1, R.id.tv_bluetooth_item_list_manage_fragment_car_control).performClick();
        assertEquals("请先激活车辆", latestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        view(0, R.id.tv_bluetooth_item_list_manage_fragment_car_control).performClick();
        Intent bluetooth = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlueToothActivity.class.getName(), bluetooth.getComponent().getClassName());
        assertEquals("1", bluetooth.getStringExtra("id"));

        // Car 2's activate entry passes isActivate false; reading it with a default of true makes
        // the check fail if the extra is missing.
        view(1, R.id.tv_actiate_item_list_manage_fragment_car_control).performClick();
        Intent activate = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivateCarActivity.class.getName(), activate.getComponent().getClassName());
        assertEquals("2", activate.getStringExtra("id"));
        assertFalse(activate.getBooleanExtra("isActivate", true));
    }

    /** Puts a listener in the page's place that only notes which cars it was asked to delete. */
    private List<String> deletesAsked(ManageCarFragmentAdpater1 adapter) {
        List<String> asked = new ArrayList<>();
        // This listener is set on the adapter in the page's place; it records the id of each
        // delete it is asked for, and setDefaultRefresh does nothing.
        adapter.setDleteCarListener(new ManageCarFragmentAdpater1.MangeCar() {
            @Override
            public void deleteCar(String id) {
                asked.add(id);
            }

            @Override
            public void setDefaultRefresh() {
            }
        });
        return asked;
    }

    @Test
    public void aDeleteResultRemovesTheRowWheneverItArrives() {
        openPage();
        ManageCarFragmentAdpater1 adapter = (ManageCarFragmentAdpater1) list.getAdapter();
        List<String> asked = deletesAsked(adapter);
        view(1, R.id.tv_delete).performClick();
        // deleteCallback is called directly with id "2" and success true after the 1500 ms idle,
        // and after 600 ms more the adapter must hold one row, with exactly one delete asked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        adapter.deleteCallback("2", true, "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, adapter.getCount());
        assertEquals("[2]", asked.toString());
    }

    @Test
    public void aCarWithNoActiveFlagOpensItsDetailsAndIsDeleted() {
        // Once is_active is removed, car 2's details Intent carries is_active false, and its
        // delete button asks the listener to delete the car instead of refusing.
        backend.car("2").remove("is_active");
        openPage();
        List<String> asked = deletesAsked((ManageCarFragmentAdpater1) list.getAdapter());
        view(1, R.id.tv_detail_item_list_manage_fragment_car_control).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("2", details.getStringExtra("id"));
        assertFalse(details.getBooleanExtra("is_active", true));
        view(1, R.id.tv_delete).performClick();
        assertEquals("[2]", asked.toString());
    }
}
