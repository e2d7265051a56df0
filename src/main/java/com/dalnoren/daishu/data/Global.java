package com.dalnoren.daishu.data;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalnoren.daishu.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * State shared by every screen: the signed-in user, the phone's location and the web pages.
 */
public class Global {
    /**
     * The key under which the login handed out at sign-in is saved.
     */
    public static final String TOKEN = "token";
    public static Map<String, String> USERINFOMAP = new HashMap<>();
    public static double mCurrLat;
    public static double mCurrLng;
    public static String locationCity = "";
    public static int screenWidth;
    /**
     * Web pages by key, held like WebConstants holds its pages.
     */
    public static HashMap<String, String> H5Map = new HashMap<>();

    static {
        H5Map.put("agent_setting", "http://app.carservice.example/index/agent/setting.html");
        H5Map.put("agent_tixian", "http://app.carservice.example/index/agent/tixian.html");
        H5Map.put("baoxian", "http://app.carservice.example/index/insurance/index.html");
        H5Map.put("buy_bespeak", "http://app.carservice.example/index/bespeak/buy");
        H5Map.put("user_tixian", "http://app.carservice.example/index/user/tixian.html");
        H5Map.put("vip", "http://app.carservice.example/index/vip/index.html");
    }

    public static void showToast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * True while a login is saved on the phone.
     */
    public static boolean checkoutLogin(Context context) {
        return !TextUtils.isEmpty(SpUtils.getString(context, TOKEN, ""));
    }
}
