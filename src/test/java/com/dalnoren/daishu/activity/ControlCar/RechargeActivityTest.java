package com.dalnoren.daishu.activity.ControlCar;

import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalnoren.daishu.BackendTest;
import com.dalnoren.daishu.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class RechargeActivityTest extends BackendTest {

    private RechargeActivity recharge;

    @Before
    public void open() {
        signIn();
        recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
    }

    private void click(int id) {
        recharge.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the member's cars from the car number field and picks the second, 京B66666. */
    private void chooseSecondCar() {
        chooseCar(1);
    }

    private void chooseCar(int row) {
        click(R.id.et_car_num_recharge_activity);
        waitUntil(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        PopupWindow cars = shadowOf(app).getLatestPopupWindow();
        ListView list = cars.getContentView().findViewById(R.id.lv_wrap_popup_window);
        list.performItemClick(null, row, row);
        assertFalse(cars.isShowing());
    }

    @Test
    public void choosingACarShowsItsServiceEndDate() {
        chooseSecondCar();

        assertEquals("京B66666", recharge.mEtCarNumRechargeActivity.getText().toString());
        String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1861920000L * 1000));
        assertEquals("服务截止日期：" + end, recharge.mTvChongzhiDateRechargeActivity.getText().toString());

        backend.car("1").remove("end_time");
        chooseCar(0);
        assertEquals("服务截止日期：", recharge.mTvChongzhiDateRechargeActivity.getText().toString());
    }

    @Test
    public void submitAsksForACarThenForAPlan() {
        click(R.id.btn_submit_recharge_activity);
        assertEquals("请选择车辆", latestToast());

        chooseSecondCar();
        click(R.id.btn_submit_recharge_activity);
        assertEquals("请选择充值套餐", latestToast());
        settle();
        assertEquals(12, backend.get("recharges").getAsJsonArray().size());
    }

    @Test
    public void anOrderIsCreatedAndTheUnpaidAnswerExtendsNothing() {
        chooseSecondCar();
        click(R.id.ll_chongzhi2_recharge_activity);
        click(R.id.iv_weixin_recharge_activity);
        click(R.id.btn_submit_recharge_activity);
        waitUntil(() -> "支付未完成".equals(latestToast()));

        JsonArray recharges = backend.get("recharges").getAsJsonArray();
        assertEquals(13, recharges.size());
        JsonObject order = recharges.get(0).getAsJsonObject();
        assertEquals("2", order.get("carId").getAsString());
        assertEquals("3", order.get("months").getAsString());
        assertEquals("50.00", order.get("price").getAsString());
        assertEquals("2", order.get("pay_type").getAsString());
        assertEquals("0", order.get("status").getAsString());
        assertEquals("1861920000", backend.car("2").get("end_time").getAsString());
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void mingxiOpensTheHistory() {
        click(R.id.iv_mingxi_topbar_fragment_car_control);

        assertEquals(RechargeHistoryActivity.class.getName(),
                shadowOf(recharge).getNextStartedActivity().getComponent().getClassName());
    }
}
