/*
 * Declares a broadcast receiver whose onReceive returns at once, so any intent delivered to it is
 * ignored.
 */
package com.dalnoren.daishu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
