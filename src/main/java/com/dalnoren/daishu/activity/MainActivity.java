package com.dalnoren.daishu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.dalnoren.daishu.R;
import com.dalnoren.daishu.activity.ChangeCar.ChangeCarActivity;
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

/**
 * The main screen that SplashActivity opens: one button for each screen it starts. It takes the
 * phone's location once for Global.mCurrLat, mCurrLng and locationCity, which the booking
 * screens send.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final int[] BUTTON_IDS = {
            R.id.btn_control_car_main_activity, R.id.btn_shop_car_main_activity,
            R.id.btn_city_partner_main_activity, R.id.btn_city_partner_main_main_activity,
            R.id.btn_account_balance_main_activity, R.id.btn_my_team_main_activity,
            R.id.btn_yuyue_main_activity, R.id.btn_yuyue_list_main_activity,
            R.id.btn_change_car_main_activity, R.id.btn_recharge_main_activity,
            R.id.btn_bluetooth_main_activity
    };
    private String mTitle = "首页";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initTopBar();
        for (int id : BUTTON_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        initLocation();
    }

    private void initTopBar() {
        ((TextView) findViewById(R.id.tv_title_topbar_fragment_car_control)).setText(mTitle);
        // The main screen has nowhere to go back to.
        findViewById(R.id.iv_return_topbar_fragment_car_control).setVisibility(View.INVISIBLE);
        findViewById(R.id.iv_add_topbar_fragment_car_control).setVisibility(View.INVISIBLE);
    }

    private void initLocation() {
        new LocationUtil(this).initLocationAndStart(true, 1000, false, null).setAMapLocationChanged(new LocationUtil.AMapLocationChanged() {
            @Override
            public void aMapLocation(AMapLocation aMapLocation) {
                Global.locationCity = aMapLocation.getCity();
                Global.mCurrLat = aMapLocation.getLatitude();
                Global.mCurrLng = aMapLocation.getLongitude();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_control_car_main_activity:
                AllUtils.getInstance().startActivity(this, ControlCarControlActivity.class);
                break;
            case R.id.btn_shop_car_main_activity:
                AllUtils.getInstance().startActivity(this, ShopCarActivity.class);
                break;
            case R.id.btn_city_partner_main_activity:
                AllUtils.getInstance().startActivity(this, CityPartnerActivity.class);
                break;
            case R.id.btn_city_partner_main_main_activity:
                AllUtils.getInstance().startActivity(this, CityPartnerMainActivity.class);
                break;
            case R.id.btn_account_balance_main_activity:
                AllUtils.getInstance().startActivity(this, AccountBalanceActivity.class);
                break;
            case R.id.btn_my_team_main_activity:
                AllUtils.getInstance().startActivity(this, MyTeamActivity.class);
                break;
            case R.id.btn_yuyue_main_activity:
                AllUtils.getInstance().startActivity(this, YuyueActivity.class);
                break;
            case R.id.btn_yuyue_list_main_activity:
                AllUtils.getInstance().startActivity(this, YuYueListActivity.class);
                break;
            case R.id.btn_change_car_main_activity:
                AllUtils.getInstance().startActivity(this, ChangeCarActivity.class);
                break;
            case R.id.btn_recharge_main_activity:
                AllUtils.getInstance().startActivity(this, RechargeActivity.class);
                break;
            case R.id.btn_bluetooth_main_activity:
                AllUtils.getInstance().startActivity(this, Main3Activity.class);
                break;
            default:
                break;
        }
    }
}
