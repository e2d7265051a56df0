/*
 * Builds a popup from a map holding "title" and "url": the title is shown in the popup, the link
 * row hands both to the system share chooser, then notifies the optional listener and dismisses,
 * and the cancel row only dismisses. The map is read once in the constructor, so later changes to
 * it have no effect here.
 */
package com.dalnoren.daishu.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnoren.daishu.R;

import java.util.HashMap;

/**
 * 分享弹窗：把"title"和"url"交给系统的分享面板（ACTION_SEND），点选后回调OnShareClickListener。
 */
public class SharePopupWindow extends PopupWindow {

    private final Context mContext;
    private final String mTitle;
    private final String mUrl;
    private OnShareClickListener mOnShareClickListener;

    public SharePopupWindow(Context context, HashMap<String, String> shareMap) {
        super(context);
        mContext = context;
        // A null map leaves both title and url null, and a missing key gives null too.
        mTitle = shareMap != null ? shareMap.get("title") : null;
        mUrl = shareMap != null ? shareMap.get("url") : null;
        View contentView = View.inflate(context, R.layout.view_share_popup_window, null);
        ((TextView) contentView.findViewById(R.id.tv_title_share_popup_window)).setText(mTitle);
        contentView.findViewById(R.id.ll_share_link_share_popup_window).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser is started before the listener runs and before the popup closes.
                share();
                if (mOnShareClickListener != null) {
                    mOnShareClickListener.onShareClick();
                }
                dismiss();
            }
        });
        contentView.findViewById(R.id.tv_cancel_share_popup_window).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
    }

    /**
     * 点选分享目标的回调
     */
    public interface OnShareClickListener {
        void onShareClick();
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        mOnShareClickListener = listener;
    }

    private void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // The subject is added only for a non-empty title.
        if (!TextUtils.isEmpty(mTitle)) {
            send.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        }
        // With title "Sale" and url "u" the text is "Sale u"; with a null or empty title it is the
        // url alone.
        send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(mTitle) ? mUrl : mTitle + " " + mUrl);
        Intent chooser = Intent.createChooser(send, mContext.getString(R.string.views_share_to));
        // Android refuses to start an activity from a non-Activity context unless
        // FLAG_ACTIVITY_NEW_TASK is set.
        if (!(mContext instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(chooser);
    }
}
