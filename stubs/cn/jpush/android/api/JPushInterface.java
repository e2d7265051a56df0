/*
 * Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface (no registry serves it). Only
 * the member the app uses: the key under which a push carries its extra JSON payload.
 */
package cn.jpush.android.api;

/**
 * 极光推送的常量: the push payload's key.
 */
public class JPushInterface {
    /**
     * Key of the push's extra fields (a JSON string) in the bundle the push receiver hands on.
     */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
}
