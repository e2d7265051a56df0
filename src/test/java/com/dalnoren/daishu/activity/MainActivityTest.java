/*
 * Drives MainActivity under Robolectric on BackendTest's setup. One test taps each menu button in
 * turn and checks the screen it starts. The other grants location, feeds in a network position and
 * a geocoder answer, and builds the activity. It then checks that the city and coordinates reach
 * Global and that a later position leaves them unchanged.
 */
package com.dalnoren.daishu.activity;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.dalnoren.daishu.BackendTest;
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
import com.amap.api.location.AMapLocationClient;
import com.dalnoren.daishu.data.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Collections;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends BackendTest {

    @Test
    public void eachEntryOpensItsScreen() {
        // Each row holds a button id, then the activity class its click must start; the loop casts
        // both back, so a row of another shape fails with ClassCastException.
        Object[][] entries = {
                {R.id.btn_control_car_main_activity, ControlCarControlActivity.class},
                {R.id.btn_shop_car_main_activity, ShopCarActivity.class},
                {R.id.btn_city_partner_main_activity, CityPartnerActivity.class},
                {R.id.btn_city_partner_main_main_activity, CityPartnerMainActivity.class},
                {R.id.btn_account_balance_main_activity, AccountBalanceActivity.class},
                {R.id.btn_my_team_main_activity, MyTeamActivity.class},
                {R.id.btn_yuyue_main_activity, YuyueActivity.class},
                {R.id.btn_yuyue_list_main_activity, YuYueListActivity.class},
                {R.id.btn_change_car_main_activity, ChangeCarActivity.class},
                {R.id.btn_recharge_main_activity, RechargeActivity.class},
                {R.id.btn_bluetooth_main_activity, Main3Activity.class},
                {R.id.btn_borrow_car_main_activity, BorrowCarActivity.class},
        };
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            // Runs what the click posted to the main looper before the started intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity() takes the next started intent off the queue, so each tap is
            // checked against its own; a button that starts nothing gives null and this line
            // throws.
            assertEquals(((Class<?>) entry[1]).getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void takesTheLocationOnceIntoGlobal() {
        // Global is static, so the city is cleared first; only this test's geocoder answer can
        // then end the wait below.
        Global.locationCity = "";
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager locationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        locationManager.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location(22.54, 113.93, 0));
        Address address = new Address(Locale.CHINA);
        address.setLocality("深圳市");
        shadowOf(AMapLocationClient.geocoder(app)).setFromLocation(Collections.singletonList(address));

        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> "深圳市".equals(Global.locationCity));
        assertEquals(22.54, Global.mCurrLat, 1e-9);
        assertEquals(113.93, Global.mCurrLng, 1e-9);

        // Once: a later position is not taken.
        locationManager.simulateLocation(location(39.9, 116.4, 60000));
        settle();
        assertEquals(22.54, Global.mCurrLat, 1e-9);
    }

    private static Location location(double lat, double lng, long later) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // The time is the current clock plus later ms, so the second fix (60000) is a minute newer
        // than the first (0).
        location.setTime(System.currentTimeMillis() + later);
        return location;
    }
}
