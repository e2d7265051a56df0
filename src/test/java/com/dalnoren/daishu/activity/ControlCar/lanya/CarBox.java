package com.dalnoren.daishu.activity.ControlCar.lanya;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * The car's Bluetooth box for tests, played over Robolectric's Bluetooth shadows: a device with a
 * name that the phone's LE scan finds, serving the write service; it records every frame written to
 * it and can notify (once the phone has turned its notifications on) or drop the link. Making one also stands for a fresh run of the app on a phone
 * with Bluetooth on (BlueAdapter holds nothing from an earlier test).
 */
public class CarBox extends BluetoothGattCallback {
    private static final UUID SERVICE = UUID.fromString("00001000-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("00001001-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final BluetoothDevice device;
    /** The frames written to the box, as HexUtil writes them. */
    public final List<String> received = new ArrayList<>();
    private BluetoothGattCallback app;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic characteristic;
    private boolean connected;
    private boolean notifying;

    public CarBox(String name, String address) {
        ReflectionHelpers.setStaticField(BlueAdapter.class, "_instance", null);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
    }

    /** The phone's running LE scans see the box. */
    public void advertise() {
        for (BluetoothAdapter.LeScanCallback scan
                : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
            scan.onLeScan(device, -60, new byte[0]);
        }
    }

    /** True once the phone has asked for a GATT link that the box has not taken yet. */
    public boolean asked() {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        return !gatts.isEmpty() && gatts.get(gatts.size() - 1) != gatt;
    }

    /** Takes the phone's latest link request: the link comes up, offering the write service. */
    public void accept() {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        gatt = gatts.get(gatts.size() - 1);
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        app = shadow.getGattCallback();
        shadow.setGattCallback(this);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic = new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(NOTIFY, BluetoothGattDescriptor.PERMISSION_WRITE));
        notifying = false;
        service.addCharacteristic(characteristic);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(characteristic);
        shadow.notifyConnection(device.getAddress());
    }

    /** The box sends a frame to the phone; it reaches the phone only while notifications are on. */
    public void send(String hex) {
        characteristic.setValue(HexUtil.hexStringToBytes(hex));
        if (notifying) {
            app.onCharacteristicChanged(gatt, characteristic);
        }
    }

    /** The link drops from the box's side (out of range). */
    public void drop() {
        shadowOf(gatt).notifyDisconnection(device.getAddress());
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        // The shadow's connect() reports STATE_CONNECTED on every call, even on a link that is up;
        // a link that is up is not reported again.
        boolean up = newState == BluetoothProfile.STATE_CONNECTED;
        if (!(up && connected)) {
            connected = up;
            app.onConnectionStateChange(g, status, newState);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt g, int status) {
        app.onServicesDiscovered(g, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
        notifying = Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, d.getValue());
        app.onDescriptorWrite(g, d, status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
        received.add(HexUtil.bytesToHexString(c.getValue()));
        app.onCharacteristicWrite(g, c, status);
    }
}
