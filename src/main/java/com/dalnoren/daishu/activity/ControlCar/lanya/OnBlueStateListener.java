/*
 * Callbacks through which BlueAdapter reports scan results, a lost link, readiness, received bytes
 * and completed writes.
 */
package com.dalnoren.daishu.activity.ControlCar.lanya;

import android.bluetooth.BluetoothDevice;

import java.util.List;

public interface OnBlueStateListener {
    void onScanResult(List<BluetoothDevice> scanedDeviceList);

    void onConnectedFailed(String message);
    void onConnectedOK();

    void onReceiveData(byte[] bytes);

    void onMessageSended(byte[] result);

}
