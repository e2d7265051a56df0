/*
 * Entry screen that decides how to reach the main screen. Without a network connection it shows a
 * toast and opens MainActivity at once. Otherwise it requests permissions, starts auto login and a
 * user-info request, and starts a timer that opens MainActivity. A user-info response that is not
 * a list is stored globally; failures are ignored.
 */
package com.dalnoren.daishu.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.dalnoren.daishu.bean.BaseDataBean;
import com.dalnoren.daishu.data.Global;
import com.dalnoren.daishu.listener.IBaseDataListener;
import com.dalnoren.daishu.net.utils.AutoLoginUtils;
import com.dalnoren.daishu.presenter.BaseDataPresenter;
import com.dalnoren.daishu.utils.AllUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends BaseFragmentActivity {


    /**
     * Stays null on the offline path, which is why `onDestroy` checks it before cancelling.
     */
    public CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AllUtils.getInstance().isNetworkConnected()) {
            Global.showToast("没有网络..", this);
            // No timer is started in this branch, so the main screen opens exactly once here.
            startMainActivity();
        }else {
            // The permission request, login and user-info calls all start at once, without waiting
            // for each other or for the user's permission answer.
            requestPermission();
            // 自动登录接口
            AutoLoginUtils autoLoginUtils = new AutoLoginUtils();
            autoLoginUtils.autoLogin(this);
            getUserInfo();
            // The main screen opens after 3000 ms whether or not login or user info has returned,
            // unless the splash is left first. The 1000 ms ticks do nothing.
            timeCountDown();
        }
    }

    public void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        BaseDataPresenter presenter = new BaseDataPresenter(this);
        presenter.loadData("http://app.backend.example/v1/member/memberinfo", params, null, new IBaseDataListener() {
            @Override
            public void onSuccess(BaseDataBean data) {
                // A list-typed response is skipped and leaves any stored user map unchanged; any
                // other response is cast to a string map and stored.
                if (!(data.response instanceof List<?>)) {
                    Global.USERINFOMAP = (Map<String, String>) data.response;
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

    private void timeCountDown() {
        mCountDownTimer = new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                startMainActivity();
            }
        };
        mCountDownTimer.start();
    }

    /**
     * `finish()` removes the splash from the back stack, so back from MainActivity does not return
     * here.
     */
    public void startMainActivity() {
        Intent intent = new Intent(SplashActivity.this,MainActivity.class);
        startActivity(intent);
        finish();
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash (e.g. with back) stops the timer, so it no longer opens the main screen.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Among the six permissions is CALL_PHONE, which MyTeamActivity checks before placing a call;
     * `REQUEST_CODE` comes from the base class.
     */
    private void requestPermission() {
        String[] permissions = {
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE
        };
        requestPermissionBaseFragmentActivity(permissions, REQUEST_CODE);

    }
}
