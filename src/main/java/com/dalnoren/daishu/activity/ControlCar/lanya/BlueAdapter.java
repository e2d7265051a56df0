/*
 * Keeps one BLE link to a device picked by name: it scans, connects, enables notifications and
 * writes hex commands, and it reports each stage to one OnBlueStateListener. Callers take the
 * single instance from getInstance, call init with a Context, start gotoDiscoverDevice, then call
 * needConnectDevice with the device name. needConnectDevice walks the scan results and retries
 * every two seconds until a name matches. After a connection, services are discovered and the
 * write characteristic of UUID_WRITE_SERVICE gets notifications enabled; onConnectedOK then fires,
 * sendMessage can write, and replies come back through onReceiveData. A dropped link closes the
 * gatt and reconnects to the same device unless stopConnected ran first.
 */
package com.dalnoren.daishu.activity.ControlCar.lanya;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.widget.Toast;

import com.dalnoren.daishu.data.Global;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BlueAdapter {
    public static int current_blue_state = 0;
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static BlueAdapter _instance;

    public BluetoothAdapter bluetoothAdapter;
    private BluetoothManager bluetoothManager;
    public BluetoothGatt bluetoothGatt;
    /**
     * True from STATE_CONNECTED until STATE_DISCONNECTED; sendMessage and closeBlueConn both
     * require it.
     */
    private boolean isConnected = false;
    /**
     * The name from the latest needConnectDevice call, compared against each scanned device.
     */
    private String needConnDeviceName;
    private BluetoothAdapter.LeScanCallback mLeScanCallback;
    private List<BluetoothDevice> scanedDeviceList;
    private BluetoothDevice usedDevice;
    private Context mContext;
    private OnBlueStateListener onBlueStateListener;
    /**
     * Set by stopConnected and cleared by gotoDiscoverDevice; while it is true, a dropped link is
     * not reconnected.
     */
    private boolean disConnected;

    /**
     * A scan result that arrives more than 10 s after this time stops the scan.
     */
    private long startScanTime = 0;

    //蓝牙特征和服务的UUID
    private final static UUID UUID_WRITE_SERVICE = UUID.fromString("00001000-0000-1000-8000-00805f9b34fb");
    private final static UUID UUID_WRITE = UUID.fromString("00001001-0000-1000-8000-00805f9b34fb");
    //通知开关描述的UUID
    private final static UUID UUID_NOTIFY = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    //写入蓝牙数据
    public BluetoothGattCharacteristic writeCharacteristic;

    /**
     * Shared by every pending retry of needConnectDevice; past 100, retries give up with a toast.
     */
    private int retryCount = 0;


    protected BlueAdapter() {

    }

    public void setOnBlueStateListener(OnBlueStateListener onBlueStateListener) {
        this.onBlueStateListener = onBlueStateListener;
    }

    public static BlueAdapter getInstance() {
        if (_instance == null) {
            _instance = new BlueAdapter();
        }
        return _instance;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void init(Context mContext) {
        this.mContext = mContext;
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        }
        if (this.bluetoothAdapter == null) {
            this.bluetoothAdapter = bluetoothManager.getAdapter();
        }
    }

    @SuppressLint("NewApi")
    public void gotoDiscoverDevice() {
        // Clears the user-disconnect flag, so a later drop reconnects automatically again, and
        // the retry counter, so each search may retry again.
        disConnected=false;
        retryCount = 0;
        // A new scan starts only when the adapter is not already discovering. Each new scan
        // replaces the device list, dropping earlier results. Scan results may arrive on another
        // thread, so the list is one that may be read while they are added.
        if (!bluetoothAdapter.isDiscovering()) {
            initScanCallback();
            scanedDeviceList = new CopyOnWriteArrayList<>();
            startScanTime = System.currentTimeMillis();
            boolean isScan = bluetoothAdapter.startLeScan(mLeScanCallback);
            Log.i(">>>Blue>>>", "---开始了新搜索---isScan:" + isScan);
        }
    }

    @SuppressLint("NewApi")
    public void stopScaning() {
        // Does nothing before init or before the first scan creates the callback.
        if (mLeScanCallback != null && bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    /**
     * Rewritten by every scan result, so it shows only the most recent one.
     */
    public boolean mIsSameDevice;

    @SuppressLint("NewApi")
    private void initScanCallback() {
        // One callback is created and reused, so stopLeScan receives the same object that
        // startLeScan was given.
        if (mLeScanCallback == null) {
            mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(final BluetoothDevice deviceScan, int rssi, byte[] scanRecord) {
                    long now = System.currentTimeMillis();
                    // The timeout is checked only when a result arrives, and that result is still
                    // handled below. For example, a result at 10.5 s stops the scan but can still
                    // be added to the list.
                    if (now - startScanTime > 10000) {//扫搜超时
                        stopScaning();
                    }

                    if (deviceScan == null || deviceScan.getAddress() == null)
                        return;

                    Log.i(">>>Blue>>>", "---正在扫描...---搜索到:" + deviceScan.getName());

                    //判断一下，是否有重复包含的。
                    mIsSameDevice = false;
                    // Devices are told apart by address. A device seen again keeps its first
                    // entry, even if its name has changed since then.
                    for (BluetoothDevice device : scanedDeviceList) {
                        if (device.getAddress().equals(deviceScan.getAddress())) {
                            mIsSameDevice = true;
                            break;
                        }
                    }

                    if (!mIsSameDevice) {
                        scanedDeviceList.add(deviceScan);

                        if (onBlueStateListener != null) {
                            // The listener receives the live list, not a copy.
                            onBlueStateListener.onScanResult(scanedDeviceList);
                        }
                    }
                }
            };
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void continueDiscoverDevice() {
        // The device list and startScanTime are not reset. If the first scan began more than 10 s
        // ago, the first new result stops this scan again.
        if (!bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.startLeScan(mLeScanCallback);
        }
    }


    @SuppressLint("NewApi")
    public boolean needConnectDevice(final String deviceName) {
        needConnDeviceName = deviceName;
        // Nothing happens when the connected device already has the requested name.
        if (!isConnected || usedDevice == null || !needConnDeviceName.equals(usedDevice.getName())) {
            if (needConnDeviceName != null && needConnDeviceName.length() != 0) {
                if (scanedDeviceList != null && scanedDeviceList.size() != 0) {
                    // A device with no name schedules a retry and returns, so devices after it are
                    // not checked this round. A non-matching name schedules a retry and the loop
                    // goes on. For example, with the list [A, B, target], A and B each schedule a
                    // retry and target connects. The two retries then run again after 2 s, which
                    // is why an open gatt is closed before a new connectGatt.
                    for (BluetoothDevice device : scanedDeviceList) {
                        if (device.getName() == null) {

                            // The retry counter is shared by all calls and reset only by a new
                            // search. Once it passes 100, a pending retry shows a toast instead of
                            // trying again.
                            retryCount++;
                            Log.e("TAG", "设备名为空" + retryCount);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    if (retryCount <= 100) {
                                        needConnectDevice(deviceName);
                                    } else {
                                        Global.showToast("没有匹配的蓝牙，重新打开连接", mContext);
                                    }
                                }
                            }, 2000);
                            return false;

                        } else if (device.getName().equals(needConnDeviceName)) {
                            usedDevice = device;
                            stopScaning();
                            // A retry may come while an earlier request is still pending; that one
                            // is closed before it is replaced.
                            if (bluetoothGatt != null)
                                bluetoothGatt.close();
                            bluetoothGatt = usedDevice.connectGatt(mContext, false, mGattCallback);
                            return true;
                        } else {
                            retryCount++;
                            Log.e("TAG", "其他情况" + retryCount);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (retryCount <= 100) {
                                        needConnectDevice(deviceName);
                                    } else {
                                        Toast.makeText(mContext, "没有匹配的蓝牙", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }, 2000);
                        }
                    }
                } else {
                    // With no scan results yet, only a toast is shown and no retry is scheduled,
                    // so the caller has to call again.
                    Toast.makeText(mContext, "正在搜索蓝牙....", Toast.LENGTH_SHORT).show();
                }
            }
        }
        return false;
    }

    @SuppressLint("NewApi")
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            if (gatt != null) {
                // Service discovery starts only after the connection is up; the rest of the setup
                // follows from onServicesDiscovered.
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    //如果连接上设备，则去匹配设备中的服务
                    isConnected = true;
                    if (bluetoothGatt != null)
                        bluetoothGatt.discoverServices();

                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    //如果连接失败，则去重新连接
                    System.out.println("...................................连接失败。。。：  ");
                    Log.e(">>>Blue>>>", "--------STATE_DISCONNECTED && onConnectedFailed-----");
                    // Cleared so sendMessage refuses to send until a new connection finds the
                    // characteristic again.
                    if (writeCharacteristic != null) {
                        writeCharacteristic = null;
                    }
                    Log.e(">>>Blue>>>", "--------进行重新连接1-----");
                    isConnected = false;

                    Log.e(">>>Blue>>>", "--------进行重新连接2-----");
                    if (bluetoothGatt != null) {
                        bluetoothGatt.close();
                    }

                    Log.e(">>>Blue>>>", "--------进行重新连接3-----");
                    bluetoothGatt = null;

                    Log.e(">>>Blue>>>", "--------进行重新连接4-----");
                    if(onBlueStateListener!=null)
                        onBlueStateListener.onConnectedFailed("蓝牙断开连接");
                    //重新连接一下这个设备
                    // stopConnected drops the device. When a new search has cleared disConnected
                    // before that disconnect arrives, there is no device to reconnect.
                    if(!disConnected && usedDevice != null){
                        //蓝牙开关自己关的，就不需要重连
                        bluetoothGatt = usedDevice.connectGatt(mContext, false, mGattCallback);
                    }

                    Log.e(">>>Blue>>>", "--------进行重新连接5-----");


                }
            }
        }

        //匹配到服务
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {

            if (status == BluetoothGatt.GATT_SUCCESS) {
                //匹配成功才进行下一步：检索通知
                Log.e(">>>Blue>>>", "--------已找到服务列表-----bluetoothGatt != null:" + (gatt != null));
                if (gatt != null) {
                    // Only this one service is searched. If it is absent, no write characteristic
                    // is set and onConnectedOK never fires.
                    BluetoothGattService writeService = gatt.getService(UUID_WRITE_SERVICE);
                    if (writeService != null)
                        displayGattServices(writeService);
                }
            } else {
                Log.e(">>>Blue>>>", "--------未找到服务列表-----");
            }
        }

        //监听蓝牙回复的特征值
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The raw notification bytes are passed on without hex conversion.
            byte[] bytes = characteristic.getValue();
            Log.e(">>>Blue>>>", "收到消息成功");
            if (onBlueStateListener != null) {
                onBlueStateListener.onReceiveData(bytes);
            }
        }

        //通知开关写入完成
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Fires for any descriptor write, whatever its status.
            if (onBlueStateListener != null)
                onBlueStateListener.onConnectedOK();
        }

        //向蓝牙发送指令事件
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // A failed write is not reported as sent.
            if (status != BluetoothGatt.GATT_SUCCESS)
                return;
            byte[] result = characteristic.getValue();
            Log.e(">>>Blue>>>", "发出消息成功");
            if (onBlueStateListener != null) {
                onBlueStateListener.onMessageSended(result);
            }

        }
    };

    @SuppressLint("NewApi")
    private void displayGattServices(BluetoothGattService gattServices) {
        if (gattServices == null) {
            Log.e(">>>Blue>>>", "Service列表无数据");
            return;
        }

        Log.e(">>>Blue>>>", "--------开始检索服务列表-----");
        // Cleared first, so a characteristic from an earlier connection is not kept if this
        // service lacks it.
        writeCharacteristic = null;

        List<BluetoothGattCharacteristic> gattCharacteristics = gattServices.getCharacteristics();
        for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
            UUID uuid_this = gattCharacteristic.getUuid();
            if (uuid_this.equals(UUID_WRITE)) {
                // Notifications are turned on for the same characteristic used for writes.
                // onConnectedOK fires only if enabling them succeeds, once the box's notify
                // descriptor is written: the phone refuses a frame while that write is pending.
                boolean isEnableNotification = bluetoothGatt.setCharacteristicNotification(gattCharacteristic, true);
                if (isEnableNotification) {
                    List<BluetoothGattDescriptor> descriptors = gattCharacteristic.getDescriptors();
                    // Every descriptor gets the enable value set locally, but only the UUID_NOTIFY
                    // descriptor is written to the device.
                    for (BluetoothGattDescriptor dp : descriptors) {
                        if (dp != null) {
                            dp.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        }
                    }

                    writeCharacteristic = gattCharacteristic;
                    BluetoothGattDescriptor notify = gattCharacteristic.getDescriptor(UUID_NOTIFY);
                    if ((notify == null || !bluetoothGatt.writeDescriptor(notify)) && onBlueStateListener != null)
                        onBlueStateListener.onConnectedOK();
                }
            }
        }

    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void closeBlueConn() {
        // Only disconnects. The gatt is closed in onConnectionStateChange, which then reconnects
        // because disConnected is still false, so this call alone does not end the link.
        if (bluetoothGatt != null && isConnected) {
            bluetoothGatt.disconnect();
        }
    }

    @SuppressLint("NewApi")
    public boolean sendMessage(String message) {
        // Refuses when there is no connection, gatt or write characteristic. Returning true means
        // only that the write was requested; a successful completion is reported through
        // onMessageSended.
        if (!isConnected || bluetoothGatt == null || !bluetoothGatt.connect() || writeCharacteristic == null) {
            return false;
        }
        Log.i(">>>Blue>>>", " 发包蓝牙："+ message);
        // The message is hex text that HexUtil turns into the bytes written.
        writeCharacteristic.setValue(HexUtil.hexStringToBytes(message));
        bluetoothGatt.writeCharacteristic(writeCharacteristic);
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void stopConnected() {
        // Set before disconnecting, so the coming drop is not followed by a reconnect.
        disConnected=true;
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
        }

        if (usedDevice != null) {
            // With the device gone, a later connection has to find it in the scan results again
            // through needConnectDevice.
            usedDevice = null;
        }

        if (bluetoothManager != null) {
            // The next init fetches the manager again.
            bluetoothManager = null;
        }

    }

}
