package com.dalnoren.daishu.net.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dalnoren.daishu.bean.BaseDataBean;
import com.dalnoren.daishu.data.Global;
import com.dalnoren.daishu.listener.IBaseDataListener;
import com.dalnoren.daishu.presenter.BaseDataPresenter;
import com.dalnoren.daishu.utils.AllUtils;
import com.dalnoren.daishu.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 自动登录: signs in again with the account saved on the phone ("account_phone",
 * "account_password") and saves the login the server hands out under Global.TOKEN.
 */
public class AutoLoginUtils {
    private static final String ACCOUNT_PHONE = "account_phone";
    private static final String ACCOUNT_PASSWORD = "account_password";

    /**
     * Does nothing when no account is saved. A failed sign-in leaves the saved login as it was.
     */
    public void autoLogin(Activity activity) {
        final Context context = activity.getApplicationContext();
        String phone = SpUtils.getString(context, ACCOUNT_PHONE, "");
        String password = SpUtils.getString(context, ACCOUNT_PASSWORD, "");
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", AllUtils.getInstance().enctyptPw(password));
        new BaseDataPresenter(context).loadData("http://app.backend.example/v1/member/login", params, null, new IBaseDataListener() {
            @Override
            public void onSuccess(BaseDataBean data) {
                if (data.response instanceof Map<?, ?>) {
                    Object token = ((Map<?, ?>) data.response).get("token");
                    if (token != null && !TextUtils.isEmpty(token.toString())) {
                        SpUtils.putString(context, Global.TOKEN, token.toString());
                    }
                }
            }

            @Override
            public void onFailure(BaseDataBean data) {

            }

            @Override
            public void onError() {

            }
        });
    }
}
