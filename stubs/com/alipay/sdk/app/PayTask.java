/*
 * Stand-in for the payment SDK's PayTask (billing, not rebuilt): every payment answers unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the billing (Alipay) SDK's PayTask, which no registry serves: no payment is made,
 * every order always answers unpaid (resultStatus 6001, the user left without paying).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Answers in the SDK's form "resultStatus={...};memo={...};result={...}"; 9000 would be paid.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
