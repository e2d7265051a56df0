/*
 * Parses each non-empty link with Uri and forwards two of its query values, together with the
 * activity given at construction, to AllUtils.advertLink; a null or empty link does nothing.
 */
package com.dalnoren.daishu.data;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.dalnoren.daishu.utils.AllUtils;

/**
 * 按open_tabview链接（如 http://dalnoren-app/open_tabview?jumptype=6）打开对应界面：链接参数jumptype和
 * jumpurl交给AllUtils.advertLink的跳转类型。
 */
public class TypevauleGotoDictionary {

    private final Activity mActivity;

    public TypevauleGotoDictionary(Activity activity) {
        mActivity = activity;
    }

    public void gotoViewChoose(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        // A missing parameter is passed on as null; getQueryParameter hands back the decoded
        // value.
        AllUtils.getInstance().advertLink(mActivity, uri.getQueryParameter("jumpurl"), uri.getQueryParameter("jumptype"));
    }
}
