/*
 * Holds the web addresses of the about, feedback and account security settings pages as mutable
 * static strings.
 */
package com.dalnoren.daishu.utils;

public class WebConstants {
    public static String ABOUT_USURL = "http://app.carservice.example/index/setting/aboutus.html";
    public static String FEEDBACK = "http://app.carservice.example/index/setting/opinion.html";
    public static String ACCOUNT_SAFE = "http://app.carservice.example/index/setting/account_sec.html";
}
