/*
 * A static LinkedHashMap ties each button id to the screen it starts. onCreate sets the layout and
 * top bar, hides the back arrow, makes this activity every mapped button's listener, and starts
 * location. onClick looks the clicked view's id up in the same map, so adding a screen needs one
 * map entry and a button with that id in activity_main. The location callback overwrites three
 * static Global fields whenever it fires.
 */
package com.dalnoren.daishu.activity;

import android.os.Bundle;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.dalnoren.daishu.R;
import com.dalnoren.daishu.activity.ChangeCar.ChangeCarActivity;
import com.dalnoren.daishu.activity.ControlCar.BorrowCarActivity;
import com.dalnoren.daishu.activity.ControlCar.ControlCarControlActivity;
import com.dalnoren.daishu.activity.ControlCar.Main3Activity;
import com.dalnoren.daishu.activity.ControlCar.RechargeActivity;
import com.dalnoren.daishu.activity.carshop.ShopCarActivity;
import com.dalnoren.daishu.activity.partner.CityPartnerActivity;
import com.dalnoren.daishu.activity.partner.CityPartnerMainActivity;
import com.dalnoren.daishu.activity.usercenter.AccountBalanceActivity;
import com.dalnoren.daishu.data.Global;
import com.dalnoren.daishu.utils.AllUtils;
import com.dalnoren.daishu.utils.LocationUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The main screen that SplashActivity opens: one button for each screen it starts. It takes the
 * phone's location once for Global.mCurrLat, mCurrLng and locationCity, which the booking
 * screens send.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each button's id with the screen it starts.
     */
    private static final Map<Integer, Class<?>> SCREENS = new LinkedHashMap<>();

    static {
        // Insertion order decides only the order in which listeners are set in onCreate; lookups
        // in onClick do not depend on it.
        SCREENS.put(R.id.btn_control_car_main_activity, ControlCarControlActivity.class);
        SCREENS.put(R.id.btn_shop_car_main_activity, ShopCarActivity.class);
        SCREENS.put(R.id.btn_city_partner_main_activity, CityPartnerActivity.class);
        SCREENS.put(R.id.btn_city_partner_main_main_activity, CityPartnerMainActivity.class);
        SCREENS.put(R.id.btn_account_balance_main_activity, AccountBalanceActivity.class);
        SCREENS.put(R.id.btn_my_team_main_activity, MyTeamActivity.class);
        SCREENS.put(R.id.btn_yuyue_main_activity, YuyueActivity.class);
        SCREENS.put(R.id.btn_yuyue_list_main_activity, YuYueListActivity.class);
        SCREENS.put(R.id.btn_change_car_main_activity, ChangeCarActivity.class);
        SCREENS.put(R.id.btn_recharge_main_activity, RechargeActivity.class);
        SCREENS.put(R.id.btn_bluetooth_main_activity, Main3Activity.class);
        SCREENS.put(R.id.btn_borrow_car_main_activity, BorrowCarActivity.class);
    }

    private String mTitle = "首页";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initTopBar still wires the arrow to finish, and the next step only hides it. INVISIBLE,
        // unlike GONE, keeps the arrow's space in the bar's layout.
        initTopBar(mTitle);
        // The main screen has nowhere to go back to.
        findViewById(R.id.iv_return_topbar_fragment_car_control).setVisibility(View.INVISIBLE);
        // Each key must be a view in activity_main, since findViewById returns null for an id it
        // does not find.
        for (int id : SCREENS.keySet()) {
            findViewById(id).setOnClickListener(this);
        }
        initLocation();
    }

    private void initLocation() {
        new LocationUtil(this).initLocationAndStart(true, 1000, false, null).setAMapLocationChanged(new LocationUtil.AMapLocationChanged() {
            @Override
            public void aMapLocation(AMapLocation aMapLocation) {
                // Other screens read these static fields, and they keep whatever values Global
                // starts with until the first callback.
                Global.locationCity = aMapLocation.getCity();
                Global.mCurrLat = aMapLocation.getLatitude();
                Global.mCurrLng = aMapLocation.getLongitude();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the views registered in onCreate call this method, so the lookup always finds a
        // screen class.
        AllUtils.getInstance().startActivity(this, SCREENS.get(v.getId()));
    }
}
