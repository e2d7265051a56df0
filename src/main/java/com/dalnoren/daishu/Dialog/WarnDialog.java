/*
 * Builds the AlertDialog once in the constructor and keeps it, so each show() call displays the
 * same dialog again. Both buttons dismiss it; only 确定 also reaches the caller's listener.
 */
package com.dalnoren.daishu.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示对话框：显示一句提示，取消只关闭，确定关闭后回调EnsureListener.ensure()。
 */
public class WarnDialog {

    private final AlertDialog mDialog;

    public WarnDialog(Context context, String message, final EnsureListener ensureListener) {
        mDialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener may be null; 确定 then only closes the dialog.
                        if (ensureListener != null) {
                            ensureListener.ensure();
                        }
                    }
                })
                .create();
    }

    /**
     * 点确定的回调
     */
    public interface EnsureListener {
        void ensure();
    }

    public void show() {
        mDialog.show();
    }
}
