/*
 * Drives a Bluetooth device from one screen. Tapping the name field scans, or picks from the last
 * scan results; the user then enters a code and connects by name through the BlueAdapter
 * singleton. BlueAdapter reports back through one listener, set in onAttachedToWindow and cleared
 * in onDestroy. That listener logs each event into txt_info, stores scan results in devicesScaned,
 * and on connection sends a login frame built by newBlueMessage from the code. The other buttons
 * each send one fixed hex string, and all click handlers are wired only after BlueAdapter.init,
 * once the window is attached.
 */
package com.dalnoren.daishu.activity.ControlCar;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnoren.daishu.R;
import com.dalnoren.daishu.activity.ControlCar.lanya.BlueAdapter;
import com.dalnoren.daishu.activity.ControlCar.lanya.HexUtil;
import com.dalnoren.daishu.activity.ControlCar.lanya.OnBlueStateListener;
import com.dalnoren.daishu.data.Global;

import java.util.List;

public class Main3Activity extends Activity {

    /**
     * Latest device list from onScanResult; null until the first scan reports, and both the popup
     * and its item clicks index into it.
     */
    private List<BluetoothDevice> devicesScaned;
    private ListPopupWindow mPopup;
    /**
     * Time in ms of the last discovery start; it starts at 0, so the first tap on the name field
     * always scans.
     */
    private long preSacnTime;

    private EditText txt_code;
    private TextView txt_bluename;
    private TextView txt_info;
    private Button btn_link;


    private Button btn_lock;
    private Button btn_unlock;

    public Button mBtn_start;
    public Button mBtn_end;
    public Button mBtn_find;
    public Button mBtn_boot;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_view);

        // Called here only to raise the permission prompt early; its result is ignored.
        checkPermission();

        txt_code    = (EditText)findViewById(R.id.txt_code);
        txt_bluename= (TextView)findViewById(R.id.txt_bluename);
        btn_link    = (Button)findViewById(R.id.btn_link);
        btn_lock    = (Button)findViewById(R.id.btn_lock);
        btn_unlock  = (Button)findViewById(R.id.btn_unlock);
        txt_info    = (TextView)findViewById(R.id.txt_info);
        mBtn_start  =(Button) findViewById(R.id.btn_start);
        mBtn_end    =(Button) findViewById(R.id.btn_end);
        mBtn_find   =(Button) findViewById(R.id.btn_find);
        mBtn_boot   =(Button) findViewById(R.id.btn_boot);

        // Device-name chooser, filled on demand in the name field's click handler;
        // setDropDownGravity exists only from KitKat, hence the version check.
        mPopup = new ListPopupWindow(getApplicationContext());
        mPopup.setWidth(ListPopupWindow.WRAP_CONTENT);
        mPopup.setHeight(ListPopupWindow.WRAP_CONTENT);
        mPopup.setModal(true);
        mPopup.setVerticalOffset(10);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            mPopup.setDropDownGravity(Gravity.END);
        }

    }

    @Override
    protected void onResume()
    {

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the listener so BlueAdapter stops calling back into this destroyed activity.
        BlueAdapter.getInstance().setOnBlueStateListener(null);
    }

    /**
     * Appends a line to the on-screen log; posting through runOnUiThread lets listener callbacks
     * call it from any thread. Each entry is preceded by a line break, so the first line stays
     * empty when the log starts empty.
     */
    private void tipsAddTxt(final String info)
    {
        runOnUiThread(new Runnable() {
            public void run() {
                String txt = txt_info.getText().toString();
                txt_info.setText(txt + "\r\n" + info);
            }
        });
    }
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // init must run before the listener and the click handlers below use the singleton.
        BlueAdapter.getInstance().init(getApplicationContext());

        initEvent();

        BlueAdapter.getInstance().setOnBlueStateListener(new OnBlueStateListener()
        {
            @Override
            public void onConnectedFailed(String error) {
                Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
                Global.showToast("" + error,getApplicationContext());
               tipsAddTxt(error);
            }

            @Override
            public void onConnectedOK() {
                Global.showToast("连接成功",getApplicationContext());
                tipsAddTxt("连接成功");
                // The code is read when the connection succeeds, not when link was tapped, so an
                // edit made while connecting is what gets sent.
                String code=txt_code.getText().toString().trim();

                 // Login frame: type 0x01, preId 0x01, then the code's bytes; for code "12" this
                 // gives 01 03 01 31 32 97.
                 byte[] loginMsg = newBlueMessage((byte) 0x01,(byte) 0x01,code.getBytes());
                BlueAdapter.getInstance().sendMessage(HexUtil.bytesToHexString(loginMsg));
            }

            @Override
            public void onMessageSended(byte[] data) {
                tipsAddTxt("已发送:" + HexUtil.bytesToHexString(data));

                // Sent frames longer than 16 bytes get a fixed follow-up frame 200 ms later; a
                // login frame is the code length plus four bytes, so this happens once the code
                // exceeds 12 bytes.
                if(data.length>16) {
                    new CountDownTimer(200, 200) {
                        @Override
                        public void onTick(long l) {
                        }
                        @Override
                        public void onFinish() {
                            BlueAdapter.getInstance().sendMessage("AA 02 55 0A F4");
                        }
                    }.start();
                }else if(data.length==5){
                    if(data[0]==HexUtil.hexStringToBytes("AA")[0]&& data[1]==0x02 && data[2]==HexUtil.hexStringToBytes("55")[0]  && data[3]==HexUtil.hexStringToBytes("0A")[0] &&data[4]==HexUtil.hexStringToBytes("F4")[0] ){
                    }
                }
            }

            @Override
            public void onReceiveData(byte[] data) {
               tipsAddTxt("已接收:" + HexUtil.bytesToHexString(data));
            }

            @Override
            public void onScanResult(List<BluetoothDevice> devices) {
                // Replaces the list wholesale; the popup is rebuilt from it on the next tap.
                devicesScaned = devices;
            }
        });
    }

    private void initEvent()
    {
        //通过蓝牙名连接
        txt_bluename.setOnClickListener(
          new View.OnClickListener() {
              @Override
              public void onClick(View v) {
               if(!checkPermission())
               {
                   Toast.makeText(getApplicationContext(), "请打开蓝牙",  Toast.LENGTH_SHORT).show();
               }
               else
               {
                   long now = System.currentTimeMillis();
                   // A rescan happens when nothing has been found yet or the last scan started
                   // more than 8000 ms ago; otherwise the cached names are offered. Results arrive
                   // later through onScanResult, so the user taps again to see them.
                   if(devicesScaned == null || devicesScaned.size() == 0 || now - preSacnTime > 8*1000) {
                       BlueAdapter.getInstance().gotoDiscoverDevice();
                       tipsAddTxt("正在搜索蓝牙...");
                       Toast.makeText(getApplicationContext(), "正在搜索蓝牙", Toast.LENGTH_SHORT).show();
                       preSacnTime = now;
                   }
                  else
                  {
                      // Names keep the order of devicesScaned, so a popup position maps straight
                      // back to a device.
                      String[] arr = new String[devicesScaned.size()];
                      if (arr != null) {
                          for (int i = 0; i < devicesScaned.size(); i++) {
                              arr[i] = devicesScaned.get(i).getName();
                          }

                          if (arr != null) {
                              ArrayAdapter adapter = new ArrayAdapter<String>(
                                      getApplicationContext(),
                                      R.layout.list_item_drop_down_text,
                                      arr);
                              mPopup.setAdapter(adapter);
                              mPopup.setAnchorView(v);
                              mPopup.show();
                          }
                      }
                  }
              }
            }
        }
      );


        mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener()
         {
           public void onItemClick(AdapterView<?> parent, View view,int position, long id)
           {
              // The position indexes devicesScaned as it is now, which matches the popup only
              // while no newer scan result has replaced the list.
              txt_bluename.setText(devicesScaned.get(position).getName());
              mPopup.dismiss();
           }
       }
      );


        //连接
        btn_link.setOnClickListener(
          new View.OnClickListener() {
              @Override
              public void onClick(View v)
              {
                  if(!checkPermission())
                  {
                      return;
                  }

                 // Connection goes by the name shown in the field, whether picked from the popup
                 // or typed.
                 String devName = txt_bluename.getText().toString().trim();
                 String code=txt_code.getText().toString().trim();

                 // Both values are needed: the name to connect, and the code for the login frame
                 // sent on success.
                 if(code==null || code.length()==0 || devName==null||devName.length()==0)
                 {
                     Toast.makeText(getApplicationContext(), "请输完整数据",  Toast.LENGTH_SHORT).show();
                     return;
                 }

                 tipsAddTxt("正在连接蓝牙...");
                 // A false return is reported at once; otherwise the outcome arrives later through
                 // the listener's onConnectedOK or onConnectedFailed.
                 if(!BlueAdapter.getInstance().needConnectDevice(devName))
                 {
                     tipsAddTxt("蓝牙连接失败...请重扫描");
                     Toast.makeText(getApplicationContext(), "蓝牙连接失败...请重扫描",  Toast.LENGTH_SHORT).show();
                 }
              }
          }
        );

        //加锁
        btn_lock.setOnClickListener(

                new View.OnClickListener()
                {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
            public void onClick(View v) {
                // Each control button passes one fixed frame as hex text to sendMessage, the same
                // form the login frame is converted to; no connection state is checked here.
                BlueAdapter.getInstance().sendMessage("0x82 02 40 00 3B");
            }
        }
        );


      //解锁
        btn_unlock.setOnClickListener(
                new View.OnClickListener()
                {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
            public void onClick(View v)
            {
                BlueAdapter.getInstance().sendMessage("0x82 02 08 00 73");
            }
        }
        );
        mBtn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlueAdapter.getInstance().sendMessage("0x82 02 00 10 6B");
            }
        });
        mBtn_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlueAdapter.getInstance().sendMessage("0x82 02 00 10 6B");
            }
        });
        mBtn_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlueAdapter.getInstance().sendMessage("0x82 02 01 00 7A");
            }
        });
        mBtn_boot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlueAdapter.getInstance().sendMessage("0x82 02 00 80 FB");
            }
        });
    }

    /**
     * Returns true only when all four permissions are granted (on Marshmallow and later) and the
     * Bluetooth adapter is switched on; before Marshmallow only the adapter state counts.
     */
    public boolean checkPermission() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.M) {
            int check = checkSelfPermission("android.permission.BLUETOOTH");
            int check2 = checkSelfPermission("android.permission.BLUETOOTH_ADMIN");
            int check3 = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            int check4 = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            // Any result but PERMISSION_GRANTED means not granted. The request is answered
            // asynchronously, so this call returns false and the user has to act again once
            // permission is given.
            if (check != PackageManager.PERMISSION_GRANTED || check2 != PackageManager.PERMISSION_GRANTED || check3 != PackageManager.PERMISSION_GRANTED || check4 != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                        1);
                return false;
            }
            return bluetoothAdapter.isEnabled();
        }
        return bluetoothAdapter.isEnabled();
    }


    // Frame: type, length, preId, data..., then the inverted byte sum as checksum
    public static byte[] newBlueMessage(byte msgType, byte preId, byte[] data)
    {
        // The length byte counts preId plus data; data over 126 bytes makes it wrap negative and
        // the array allocation throw.
        byte byteLength = (byte) (data.length +1);
        // Total size is the data length plus four: type, length, preId and checksum.
        byte[] result = new byte[byteLength+2+1];
        result[0] = msgType;
        result[1] = byteLength;
        result[2] = preId;
        System.arraycopy(data, 0, result,3 , data.length);
        byte sum = 0;
        // The sum runs over the whole array while the last slot is still 0, so it covers exactly
        // the bytes before the checksum; byte addition wraps modulo 256.
        for (byte b : result)
        {
            sum+=b;
        }
        // XOR with 0xFF flips every bit: for bytes 01 03 01 31 32 the sum is 0x68, giving 0x97.
        sum = (byte) (sum^0xFF);
        result[result.length-1] = sum;

        return result;
    }



}
