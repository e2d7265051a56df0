/*
 * Tests the network-mode control page ControlCarFragment1 inside ControlCarControlActivity. Each
 * test seeds the backend's record for car "1", opens the screen and clicks controls, then checks
 * both the views and the state the backend stored. A connected Wi-Fi network is reported before
 * each test. open() finds the fragment among the host's pages and, when signed in, waits for the
 * default car's plate, so the checks run on loaded data. The tests cover state display, confirmed
 * and cancelled commands, start time slots, cars with no active device, expired service, repair
 * and borrow modes, pushed state, and the older ControlCarFragment.
 */
package com.dalnoren.daishu.fragment.carcontrol;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalnoren.daishu.BackendTest;
import com.dalnoren.daishu.R;
import com.dalnoren.daishu.activity.ControlCar.CarMessageActivity;
import com.dalnoren.daishu.activity.ControlCar.ControlCarControlActivity;
import com.dalnoren.daishu.activity.ControlCar.RechargeActivity;
import com.dalnoren.daishu.activity.ControlCar.RepairCarModeActivity;
import com.dalnoren.daishu.activity.carshop.ShopCarActivity;
import com.dalnoren.daishu.data.Global;
import com.dalnoren.daishu.utils.AllUtils;
import com.dalnoren.daishu.utils.SpUtils;
import com.google.gson.JsonObject;
import com.xw.repo.BubbleSeekBar;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The control page in ControlCarControlActivity over the network, against the backend stand-in.
 */
public class ControlCarFragment1Test extends BackendTest {
    private ActivityController<ControlCarControlActivity> controller;
    private ControlCarControlActivity activity;
    private ControlCarFragment1 f;

    @Before
    public void network() {
        // Takes the connectivity manager from the context that AllUtils holds, so the shadowed
        // manager is the one reached through that context.
        ConnectivityManager manager = (ConnectivityManager) AllUtils.getInstance().mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every test starts with a connected Wi-Fi network reported as the active network.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Returns the state object of car "1". Properties added to it before open() are what the page
     * loads.
     */
    private JsonObject state() {
        return backend.car("1").getAsJsonObject("state");
    }

    private String state(String key) {
        return state().get(key).getAsString();
    }

    /** Opens the screen; waits for the default car's plate when signed in. */
    private void open() {
        controller = Robolectric.buildActivity(ControlCarControlActivity.class).setup();
        activity = controller.get();
        // The host holds several fragments. The loop keeps the last ControlCarFragment1 it finds,
        // and f stays unchanged if there is none.
        for (Object page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof ControlCarFragment1) {
                f = (ControlCarFragment1) page;
            }
        }
        // Only when Global.checkoutLogin(app) is true does open() wait for the plate 粤A12345;
        // otherwise it returns right after setup.
        if (Global.checkoutLogin(app)) {
            waitUntil(() -> "粤A12345".equals(text(f.mTv_car_id_control_car_control)));
        }
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private String dialogText() {
        return text(f.mTv_content_dialog_control_fragment_car_control);
    }

    /**
     * Used as a wait condition: a control counts as showing its command once it is selected.
     */
    private static BooleanSupplier shows(View view) {
        return view::isSelected;
    }

    private void confirm() {
        f.mButton3_dialog_control_fragment_car_control.performClick();
    }

    @Test
    public void stateLoadIsShownOnThePageAndHandedToTheHost() {
        signIn();
        // isStart and leftFrontOpen are set to "1" before opening. The page should then show the
        // start icon selected, the fan animated, and only the left front door image visible.
        state().addProperty("isStart", "1");
        state().addProperty("leftFrontOpen", "1");
        open();

        assertTrue(f.mIv_start_car_control_car_control.isSelected());
        assertNotNull(f.mIv_fan_control_car_control.getAnimation());
        assertTrue(f.tv_defences_control_car_control.isSelected());
        assertTrue(f.mIv_lock_car_state_control_car_control.isSelected());
        assertEquals(View.VISIBLE, f.iv_left_top_car_door_control_car_control.getVisibility());
        assertEquals(View.INVISIBLE, f.iv_right_top_car_door_control_car_control.getVisibility());
        assertEquals(View.INVISIBLE, f.iv_car_boot_open_control_car_control.getVisibility());
        assertEquals("网络在线", text(f.mTv_net_state_control_car_control));
        assertEquals("GPS已打开", text(f.mTv_gps_control_car_control));
        assertEquals("12.6v", text(f.mTv_voltage_control_car_control));
        // Loading a car's state stores is_show_simulation as false; reading it with a default of
        // true makes the check fail if nothing was written.
        assertFalse(SpUtils.getBoolean(app, "is_show_simulation", true));
        // the 车况 page shows what the control page handed over
        assertEquals("粤A12345", text(activity.findViewById(R.id.tv_car_num_car_condition)));
        assertEquals("电子围栏：500", text(activity.findViewById(R.id.tv_rail_car_condition)));
        assertEquals("已关闭", text(activity.findViewById(R.id.tv_repair_car_condition)));
    }

    @Test
    public void theSettingsIconOpensTheCarsInformationAndBackClosesTheScreen() {
        signIn();
        open();
        f.mIv_message_setting_control_car_control.performClick();
        // The started activity is read from the host's shadow, so the settings click must start
        // CarMessageActivity directly from the host.
        assertEquals(CarMessageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        f.mIv_return_control_car_control.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachCommandReachesTheCarAndChangesTheViewACancelledOneNothing() {
        signIn();
        open();
        // A first disarm is cancelled with button 1. After settle(), the backend's isLock is still
        // "1" and the disarm control is not selected.
        f.tv_no_defences_control_cara_control.performClick();
        assertEquals("确定要车辆撤防吗？", dialogText());
        f.mButton1_dialog_control_fragment_car_control.performClick();
        settle();
        assertEquals("1", state("isLock"));
        assertFalse(f.tv_no_defences_control_cara_control.isSelected());

        // disarm, open the boot, find, start, stop, arm: the state each changes and what the view shows
        Object[][] steps = {
                {f.tv_no_defences_control_cara_control, "isLock", "0", shows(f.tv_no_defences_control_cara_control)},
                {f.tv_boot_control_car_control, "afterBehindOpen", "1",
                        (BooleanSupplier) () -> f.iv_car_boot_open_control_car_control.getVisibility() == View.VISIBLE},
                {f.tv_find_car_control_car_control, null, null, shows(f.tv_find_car_control_car_control)},
                {f.mIv_start_car_control_car_control, "isStart", "1", shows(f.mIv_start_car_control_car_control)},
                {f.mIv_start_car_control_car_control, "isStart", "0",
                        (BooleanSupplier) () -> !f.mIv_start_car_control_car_control.isSelected()},
                {f.tv_defences_control_car_control, "isLock", "1", shows(f.mIv_lock_car_state_control_car_control)}};
        // Each row holds the control to click, the state key (null when the command changes none),
        // the expected value, and the condition that shows the view has caught up. The wait comes
        // before the state check, so the backend has answered by then. Clicking start twice turns
        // isStart from "1" back to "0".
        for (Object[] step : steps) {
            ((View) step[0]).performClick();
            confirm();
            waitUntil((BooleanSupplier) step[3]);
            if (step[1] != null) {
                assertEquals(step[2], state((String) step[1]));
            }
        }
        // After the final arm, the arm control is selected, disarm is not, and the boot control
        // stays selected from its earlier command.
        assertTrue(f.tv_defences_control_car_control.isSelected());
        assertFalse(f.tv_no_defences_control_cara_control.isSelected());
        assertTrue(f.tv_boot_control_car_control.isSelected());
    }

    @Test
    public void startingAnArmedCarSendsTheChosenStartTimeSlot() {
        signIn();
        open();
        // Starting the armed car opens a start-time dialog instead of the confirm dialog; the seek
        // bar set to 15 is expected to be stored as startSlot "2".
        f.mIv_start_car_control_car_control.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((BubbleSeekBar) dialog.findViewById(R.id.seek_bar_set_start_time)).setProgress(15);
        dialog.findViewById(R.id.btn_yes_set_start_time).performClick();
        waitUntil(() -> "1".equals(state("isStart")));
        assertEquals("2", state("startSlot"));

        // The refresh button reloads the state, and the start icon must come back selected from
        // the backend's isStart.
        f.getView().findViewById(R.id.refresh_btn).performClick();
        waitUntil(() -> f.mIv_start_car_control_car_control.isSelected());
    }

    @Test
    public void withoutADeviceCommandsOfferActivationShopOrSimulation() {
        signIn();
        // With is_active "0", the page toasts when it loads, and each command is answered with a
        // dialog that offers three choices.
        backend.car("1").addProperty("is_active", "0");
        open();
        assertEquals("车辆尚未激活设备", latestToast());
        f.tv_defences_control_car_control.performClick();
        assertEquals("暂无激活设备请选择", dialogText());
        // Button 1 moves the host's pager to page index 2.
        f.mButton1_dialog_control_fragment_car_control.performClick();
        assertEquals(2, activity.mVp_control_car.getCurrentItem());

        f.tv_defences_control_car_control.performClick();
        // Button 3, which confirms commands elsewhere, starts ShopCarActivity here.
        confirm();
        assertEquals(ShopCarActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        f.tv_defences_control_car_control.performClick();
        // Button 2 enters simulation: the mode label changes, the exit icon shows, and a confirmed
        // disarm is shown as selected without any wait.
        f.mButton2_dialog_control_fragment_car_control.performClick();
        assertEquals("模拟演示", text(f.mTv_net_mode_control_car_control));
        assertEquals(View.VISIBLE, f.mIv_show_control_car_control.getVisibility());
        f.tv_no_defences_control_cara_control.performClick();
        assertEquals("确定要车辆撤防吗？", dialogText());
        confirm();
        assertTrue(f.tv_no_defences_control_cara_control.isSelected());

        // Leaving simulation brings back network mode and hides the icon, and a command again gets
        // the no-device dialog.
        f.mIv_show_control_car_control.performClick();
        assertEquals("是否退出模拟演示", dialogText());
        confirm();
        assertEquals("网络控制", text(f.mTv_net_mode_control_car_control));
        assertEquals(View.INVISIBLE, f.mIv_show_control_car_control.getVisibility());
        f.tv_defences_control_car_control.performClick();
        assertEquals("暂无激活设备请选择", dialogText());
    }

    @Test
    public void anExpiredServiceSendsEveryCommandToRecharge() {
        signIn();
        // With end_time set to "1000", the page stores liuliang_guoqi as true; the test waits for
        // that before any click, so the click meets the expired state.
        backend.car("1").addProperty("end_time", "1000");
        open();
        waitUntil(() -> SpUtils.getBoolean(app, "liuliang_guoqi", false));
        f.tv_find_car_control_car_control.performClick();
        AlertDialog warn = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的流量不足，请前往充值...", shadowOf(warn).getMessage().toString());
        warn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets anything the positive button posted run before RechargeActivity is expected
        // as the next started activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RechargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void repairModeBlocksCommandsAndIsSwitchedThroughRepairCarModeActivity() {
        signIn();
        // With m_open set to "1", commands and the borrow-mode icon only toast, and the 车况 page
        // shows 已开启.
        state().addProperty("m_open", "1");
        open();
        f.tv_no_defences_control_cara_control.performClick();
        assertEquals("正处于维修模式，不能执行命令！", latestToast());
        f.mIv_borrow_car_mode_tooth_control_car_control.performClick();
        assertEquals("正处于维修模式，不能执行命令！", latestToast());
        assertEquals("已开启", text(activity.findViewById(R.id.tv_repair_car_condition)));

        activity.findViewById(R.id.ll_repair_car_condition).performClick();
        // The repair entry starts an activity for a result, passing mode "1" and the plate; the
        // same Intent is then used to build RepairCarModeActivity.
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("1", opened.getStringExtra("mode"));
        assertEquals("粤A12345", opened.getStringExtra("carNum"));
        RepairCarModeActivity repair = Robolectric.buildActivity(RepairCarModeActivity.class, opened).setup().get();
        // An empty token makes the switch toast the not-signed-in message and keep the activity
        // open. After signing in again, the switch sets m_open to "0" and finishes with result
        // code 2.
        SpUtils.putString(app, Global.TOKEN, "");
        repair.findViewById(R.id.iv_mode_repair_car_mode_activity).performClick();
        waitUntil(() -> "您尚未登录".equals(latestToast()));
        assertFalse(repair.isFinishing());
        signIn();
        repair.findViewById(R.id.iv_mode_repair_car_mode_activity).performClick();
        waitUntil(repair::isFinishing);
        assertEquals("0", state("m_open"));
        assertEquals(2, shadowOf(repair).getResultCode());

        // The host is paused while the result is delivered and resumed afterwards, as on a device.
        // The resume reloads the state and shows the newly opened left front door, and a disarm
        // then goes through.
        controller.pause();
        shadowOf(activity).receiveResult(opened, 2, shadowOf(repair).getResultIntent());
        assertEquals("已关闭", text(activity.findViewById(R.id.tv_repair_car_condition)));
        state().addProperty("leftFrontOpen", "1");
        controller.resume();
        waitUntil(() -> f.iv_left_top_car_door_control_car_control.getVisibility() == View.VISIBLE);
        f.tv_no_defences_control_cara_control.performClick();
        confirm();
        waitUntil(() -> "0".equals(state("isLock")));
    }

    @Test
    public void borrowModeOpensClosesAndEndsWithTheCarReturned() {
        signIn();
        open();
        // The loop toggles 2, 1, 2: type "2" expects the opening prompt and "1" the closing one.
        // Each round checks the stored borrow_car, the backend's borrow, the return button, the
        // settings icon, and a pager page count of 1 while borrowed or 3 otherwise.
        for (String type : new String[]{"2", "1", "2"}) {
            f.mIv_borrow_car_mode_tooth_control_car_control.performClick();
            assertEquals("2".equals(type) ? "确认打开借车模式吗？" : "确认关闭借车模式吗？", dialogText());
            confirm();
            waitUntil(() -> type.equals(SpUtils.getString(app, "borrow_car", "")));
            assertEquals(type, state("borrow"));
            boolean borrowed = "2".equals(type);
            assertEquals(borrowed, f.mBtn_borrow_car_return_tooth_control_car_control.getVisibility() == View.VISIBLE);
            assertEquals(borrowed, f.mIv_message_setting_control_car_control.getVisibility() != View.VISIBLE);
            assertEquals(borrowed ? 1 : 3, activity.mVp_control_car.getAdapter().getCount());
        }
        // The return button ends the borrow. The backend and the stored value go back to "1", the
        // button is GONE, and the three pages and the tab layout return.
        f.mBtn_borrow_car_return_tooth_control_car_control.performClick();
        waitUntil(() -> "1".equals(state("borrow")));
        waitUntil(() -> "1".equals(SpUtils.getString(app, "borrow_car", "")));
        assertEquals(View.GONE, f.mBtn_borrow_car_return_tooth_control_car_control.getVisibility());
        assertEquals(3, activity.mVp_control_car.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.mTb_layout_control_car.getVisibility());
    }

    @Test
    public void aPushedStateChangesTheDoors() {
        signIn();
        open();
        Bundle data = new Bundle();
        // The push data goes in a Bundle under JPushInterface.EXTRA_EXTRA, with the states inside
        // txt; only the left front and right rear doors are set to open.
        data.putString(JPushInterface.EXTRA_EXTRA, "{\"txt\":{\"leftFrontOpen\":1,\"rightBehindOpen\":1,\"isOnline\":1}}");
        app.sendBroadcast(new Intent("car_conrol_notify").putExtra("data", data));
        waitUntil(() -> f.iv_left_top_car_door_control_car_control.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, f.iv_right_bottom_car_door_control_car_control.getVisibility());
        // A door not named in the push stays INVISIBLE.
        assertEquals(View.INVISIBLE, f.iv_left_bottom_car_door_control_car_control.getVisibility());
    }

    @Test
    public void theOlderControlPageSendsTheConfirmedCommand() {
        signIn();
        open();
        // The older fragment is added without a container view and then used through its own
        // fields; its no-defence control, confirmed with button 3, must set isLock to "0".
        ControlCarFragment older = new ControlCarFragment();
        activity.getSupportFragmentManager().beginTransaction().add(older, null).commitNow();
        older.mTv_no_control_car_control.performClick();
        older.mButton3_dialog_control_fragment_car_control.performClick();
        waitUntil(() -> "0".equals(state("isLock")));
    }
}
