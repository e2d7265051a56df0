/*
 * Checks AllUtils helpers under Robolectric with the backend setup. advertLink is checked by
 * reading back, through the activity's shadow, the screen each jump type started. The test also
 * covers seconds and milliseconds to dates, Chinese to pinyin, great-circle distance, GPS to
 * GCJ-02 conversion, the size of the RSA-encrypted password, and a two-list popup whose choice
 * fills two TextViews.
 */
package com.dalnoren.daishu.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.dalnoren.daishu.BackendTest;
import com.dalnoren.daishu.R;
import com.dalnoren.daishu.activity.DiscountOilActivity;
import com.dalnoren.daishu.activity.MemberServiceActivity;
import com.dalnoren.daishu.activity.WebActivity;
import com.dalnoren.daishu.activity.ControlCar.ControlCarControlActivity;
import com.dalnoren.daishu.activity.ControlCar.PatternLockActivity;
import com.dalnoren.daishu.activity.carshop.ShopCarActivity;
import com.dalnoren.daishu.data.Global;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AllUtilsTest extends BackendTest {
    private final AllUtils utils = AllUtils.getInstance();

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so each jump sees only the
     * screen its own call started, or null when it started none.
     */
    private Intent jump(Activity host, String jumpurl, String jumptype) {
        utils.advertLink(host, jumpurl, jumptype);
        return shadowOf(host).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void advertLinkOpensTheScreenOfEachJumpType() {
        Activity host = Robolectric.buildActivity(MemberServiceActivity.class).setup().get();
        Intent web = jump(host, "http://app.carservice.example/ad.html", "0");
        assertEquals(WebActivity.class.getName(), screen(web));
        assertEquals("http://app.carservice.example/ad.html", web.getStringExtra("url"));
        // The host is itself MemberServiceActivity, and type 1 still shows up as a newly started
        // intent.
        assertEquals(MemberServiceActivity.class.getName(), screen(jump(host, "", "1")));
        assertEquals(DiscountOilActivity.class.getName(), screen(jump(host, "", "3")));
        assertEquals(ControlCarControlActivity.class.getName(), screen(jump(host, "", "5")));
        assertEquals(ShopCarActivity.class.getName(), screen(jump(host, "", "6")));
        // Signed out: the insurance page asks to sign in, the VIP page does nothing.
        assertNull(jump(host, "", "2"));
        assertEquals("请登录...", latestToast());
        assertNull(jump(host, "", "4"));

        signIn();
        Intent insurance = jump(host, "", "2");
        assertEquals(Global.H5Map.get("baoxian"), insurance.getStringExtra("url"));
        assertTrue(insurance.getBooleanExtra("hidetopbar", false));
        assertEquals(Global.H5Map.get("vip"), jump(host, "", "4").getStringExtra("url"));
        SpUtils.putString(host, "pattern_lock_passwork", "1236");
        Intent lock = jump(host, "", "5");
        assertEquals(PatternLockActivity.class.getName(), screen(lock));
        assertEquals("from_home", lock.getStringExtra("from_home"));
    }

    @Test
    public void timesDatesPinyinDistancesAndCoordinates() {
        // timedate takes seconds, timedate2 milliseconds; Date2ms gives seconds of a yyyy/MM/dd day.
        assertEquals(utils.timedate2("86400000"), utils.timedate("86400"));
        // Converts the yyyy/MM/dd day to seconds and back, which yields midnight of that day.
        assertEquals("2020-01-02 00:00:00", utils.timedate(String.valueOf(utils.Date2ms("2020/01/02"))));
        // Dashes instead of slashes give 0, not a parsed time.
        assertEquals(0, utils.Date2ms("2020-01-02"));

        // Each Chinese character becomes its uppercase toneless pinyin, with ü written as V. Other
        // characters pass through unchanged, and null gives the empty string.
        assertEquals("BEIJINGLVa", utils.HanzitoPinyin("北京绿a"));
        assertEquals("", utils.HanzitoPinyin(null));

        // One degree along a meridian, in kilometres.
        assertEquals(111.19, utils.getDistance(new LatLng(30, 120), new LatLng(31, 120)), 0.01);

        // Tiananmen: the GCJ-02 point lies about 150 m north and 530 m east of the GPS one.
        LatLng gcj = utils.fromGpsToAmap(39.9087, 116.3975);
        // A tolerance of 2e-4 degrees is about 22 m of latitude.
        assertEquals(39.9101, gcj.latitude, 2e-4);
        assertEquals(116.4037, gcj.longitude, 2e-4);
        // A point outside China comes back exactly unchanged, hence the zero tolerance.
        LatLng tokyo = utils.fromGpsToAmap(35.68, 139.76);
        assertEquals(35.68, tokyo.latitude, 0);
        assertEquals(139.76, tokyo.longitude, 0);
    }

    @Test
    public void enctyptPwGivesBase64OfOneRsaBlock() {
        // The MIME decoder skips line breaks in the encoded text. The 256 decoded bytes are 2048
        // bits, which is one RSA-2048 block.
        byte[] block = Base64.getMimeDecoder().decode(utils.enctyptPw("daishu123"));
        assertEquals(256, block.length);
    }

    @Test
    public void popupChoiceReachesItsTextViews() {
        Activity host = Robolectric.buildActivity(MemberServiceActivity.class).setup().get();
        TextView carNum = new TextView(host);
        TextView endDate = new TextView(host);
        // The two lists run in parallel, a plate and its end time in seconds per row. Row 1 pairs
        // "粤B54321" with "86400".
        utils.showPopupWidnowAll2(0, 0, 0, host, host.findViewById(R.id.tv_extras_plain_activity),
                new ArrayList<>(Arrays.asList("粤B12345", "粤B54321")), new ArrayList<>(Arrays.asList("", "86400")),
                carNum, endDate, "选择车辆");
        // Idling the main looper runs the posted popup work, so that popupwindow and its list
        // exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = (ListView) utils.popupwindow.getContentView().findViewById(R.id.lv_wrap_popup_window);
        // Clicks position 1 using a row view built from the adapter, which picks the second car.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("粤B54321", carNum.getText().toString());
        // The end time passes through timedate and gets a label prefix, so 86400 shows as that
        // date after "服务截止日期：".
        assertEquals("服务截止日期：" + utils.timedate("86400"), endDate.getText().toString());
        // Choosing a row closes the popup and clears the field.
        assertNull(utils.popupwindow);
    }
}
