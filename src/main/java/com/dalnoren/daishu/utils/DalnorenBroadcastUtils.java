package com.dalnoren.daishu.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 广播工具: registers a receiver for one action with the context and hands each broadcast it
 * receives to the listener; unregisterBroadcast() removes it. The receiver takes broadcasts sent
 * from inside the app only.
 */
public class DalnorenBroadcastUtils {
    private final Context mContext;
    private BroadcastReceiver mReceiver;
    private OnReceiveBroadcastListener mListener;

    public DalnorenBroadcastUtils(Context context) {
        mContext = context;
    }

    /**
     * Starts receiving the broadcasts of action (a receiver registered before is removed first).
     */
    public DalnorenBroadcastUtils receiveBroadcast(String action) {
        unregisterBroadcast();
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mListener != null) {
                    mListener.receiveReturn(intent);
                }
            }
        };
        IntentFilter filter = new IntentFilter(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, filter);
        }
        return this;
    }

    public void setOnReceivebroadcastListener(OnReceiveBroadcastListener listener) {
        mListener = listener;
    }

    /**
     * Stops receiving; nothing happens when no receiver is registered.
     */
    public void unregisterBroadcast() {
        if (mReceiver != null) {
            try {
                mContext.unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                // already unregistered
            }
            mReceiver = null;
        }
    }

    /**
     * Hears each broadcast received.
     */
    public interface OnReceiveBroadcastListener {
        void receiveReturn(Intent data);
    }
}
