/*
 * Shows one car's remote-control screen and turns taps into car commands, sent either to a server
 * over HTTP or to the car over a Bluetooth GATT link held by the BlueAdapter singleton. Car state
 * arrives two ways: getCarState polls the server into mCarStateMap, which parseCarState draws onto
 * the views, and a push broadcast carries JSON that refreshCarState draws the same way. A command
 * tap passes the gates in onClick and opens showCarDialog, whose confirm button records the
 * pending view and type in changeView and viewType. setViewSelected applies that change after the
 * server reports success or right after the Bluetooth write. Borrow mode, Bluetooth mode, the
 * simulation prompt and the data-expired flag are kept in SharedPreferences through SpUtils, so
 * the screen reopens in the same mode.
 */
package com.dalnoren.daishu.fragment.carcontrol;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dalnoren.daishu.Dialog.WarnDialog;
import com.dalnoren.daishu.R;
import com.dalnoren.daishu.activity.ControlCar.CarMessageActivity;
import com.dalnoren.daishu.activity.ControlCar.ControlCarControlActivity;
import com.dalnoren.daishu.activity.ControlCar.RechargeActivity;
import com.dalnoren.daishu.activity.ControlCar.lanya.BlueAdapter;
import com.dalnoren.daishu.activity.ControlCar.lanya.HexUtil;
import com.dalnoren.daishu.activity.ControlCar.lanya.OnBlueStateListener;
import com.dalnoren.daishu.activity.carshop.ShopCarActivity;
import com.dalnoren.daishu.bean.BaseDataBean;
import com.dalnoren.daishu.bean.CarControlNotifyBean;
import com.dalnoren.daishu.data.Global;
import com.dalnoren.daishu.fragment.BaseFragment;
import com.dalnoren.daishu.listener.IBaseDataListener;
import com.dalnoren.daishu.presenter.BaseDataPresenter;
import com.dalnoren.daishu.utils.AllUtils;
import com.dalnoren.daishu.utils.DalnorenBroadcastUtils;
import com.dalnoren.daishu.utils.SpUtils;
import com.google.gson.Gson;
import com.xw.repo.BubbleSeekBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ControlCarFragment1 extends BaseFragment {

    /**
     * Value saved under the "borrow_car" preference and sent as the type parameter when borrow
     * mode is turned on; BORROW_USER ("1") is the opposite value and the default when nothing is
     * saved.
     */
    public static final String BORROW_ACCREDIT = "2";
    public String mCarId;
    public String mCreateTime;
    public String mSpeed;
    public String mLogo;
    public String mRemainOil;
    public String mMiles;
    public String mVoltage;
    public String mGps;
    public String mGpsOpen;
    public String mGpsTime;
    public String mIsOnline;
    public String mIsStart;
    /**
     * Latest status from the server as string pairs; parseCarState reads every key from it, and a
     * missing key reads as null, which falls into the "off" branch of each check.
     */
    private Map<String, String> mCarStateMap;
    public ControlCarControlActivity mActivity;
    public ImageView mIv_return_control_car_control;//返回
    public ImageView mIv_show_control_car_control;//模拟演示关闭
    public ImageView mIv_message_setting_control_car_control;//车辆信息设置
    public ImageView mIv_net_mode__control_car_control;//网络连接模式图标
    public ImageView mIv_gps__control_car_control;//gps图标
    public ImageView mIv_voltage__control_car_control;//车辆蓄电情况图标
    public ImageView mIv_net_state__control_car_control;//车辆网络在线状态图标
    public TextView mTv_net_mode_control_car_control;//网络连接模式
    public TextView mTv_gps_control_car_control;//gps状态
    public TextView mTv_voltage_control_car_control;//电压
    public TextView mTv_net_state_control_car_control;//车辆网络状态
    /**
     * Start-duration slot sent as the "time" parameter with INSTRUCTION_START only;
     * showCarStartTimeDialog resets it to 0 and then derives it from the seek bar.
     */
    public int mCarTimeSlot;
    public String mLeftFrontOpen;
    public String mLeftBehindOpen;
    public String mRightFrontOpen;
    public String mRightBehindOpen;
    public String mAfterBehindOpen;
    public String mLeftFrontWindowOpen;
    public String mRightFrontWindowOpen;
    public String mLeftBehindWindowOpen;
    public String mRightBehindWindowOpen;
    public String mLightOpen;
    public ImageView iv_left_top_car_door_control_car_control;
    public ImageView iv_left_bottom_car_door_control_car_control;
    public ImageView iv_right_top_car_door_control_car_control;
    public ImageView iv_right_bottom_car_door_control_car_control;
    public ImageView iv_car_boot_open_control_car_control;
    public ImageView mIv_lock_car_state_control_car_control;
    public ImageView mIv_light_control_car_control;
    public TextView mTv_car_id_control_car_control;
    public TextView tv_defences_control_car_control;
    public TextView tv_no_defences_control_cara_control;
    public TextView tv_boot_control_car_control;
    public TextView tv_find_car_control_car_control;
    public ImageView mIv_fan_control_car_control;
    public ImageView mIv_start_car_control_car_control;
    public ImageView mIv_car_control_car_control;
    public ImageView mIv_borrow_car_mode_tooth_control_car_control;
    public Button mBtn_borrow_car_return_tooth_control_car_control;
    public String shefangTitle = "车辆设防";
    public String shefangContent = "确定要车辆设防吗？";
    public String chefangTitle = "车辆撤防";
    public String chefanggContent = "确定要车辆撤防吗？";
    public String startTitle = "启动车辆";
    public String startContent = "确定要启动车辆吗？";
    public String endTitle = "车辆熄火";
    public String endContent = "确定要车辆熄火吗？";
    public String bootTitle = "打开尾箱";
    public String bootContent = "确定要打开尾箱吗？";
    public String findTitle = "寻车";
    public String findContent = "确定要寻车吗？";
    public static final String BORROW_USER = "1";
    public String mIsLock;
    public boolean startShowSimulationDialog;
    /**
     * Set to true when the server answers a command with status "1"; this class never sets it back
     * to false.
     */
    public boolean structionExecuteSuccess;
    public DalnorenBroadcastUtils mBroadcastUtils;
    /**
     * True while the server reports m_open as "1"; while it is set, onClick and the borrow-mode
     * button refuse every command with a toast.
     */
    private boolean mIsRepairModeOpen;
    public TextView mTv_title_dialog_control_fragment_car_control;
    public TextView mTv_content_dialog_control_fragment_car_control;
    public Button mButton1_dialog_control_fragment_car_control;
    public Button mButton2_dialog_control_fragment_car_control;
    public Button mButton3_dialog_control_fragment_car_control;
    /**
     * Pending-change state written by the confirm button of showCarDialog: whether confirm was
     * pressed, the type number, and the view to flip; setViewSelected reads all three and then
     * clears them.
     */
    public boolean isPositiveButton;
    public int viewType;
    public View changeView;//改变的view
    public String mStartTime;
    /**
     * Delays the Bluetooth connect attempt by 2 seconds after a scan starts, in initBlueTooth.
     */
    Handler mHandler = new Handler();
    /**
     * Last device list delivered to onScanResult; initBlueTooth skips a new scan while this list
     * is non-empty and the previous scan is under 8 seconds old.
     */
    public List<BluetoothDevice> mDevicesList;//蓝牙列表
    /**
     * Only the first successful connection shows the "connected" toast, because onConnectedOK
     * clears this flag after its first run.
     */
    private boolean firstConnected = true;//判断第一次连接蓝牙
    /**
     * Codes sent as the "instruction" request parameter and also switched on in
     * sendInstructionToBlue to pick the Bluetooth message.
     */
    private static final int INSTRUCTION_START = 1;//命令启动
    private static final int INSTRUCTION_END = 2;//命令熄火
    private static final int INSTRUCTION_LOCK = 3;//命令设防
    private static final int INSTRUCTION_UNLOCK = 4;//命令撤防
    private static final int INSTRUCTION_BOOT_START = 5;//命令尾箱开启
    private static final int INSTRUCTION_FIND = 6;//命令寻车
    /**
     * Type codes passed to showCarDialog and setViewSelected; they use the same numbers as the
     * instruction codes, so CAR_START and INSTRUCTION_START are both 1 and land in the same case
     * of setViewSelected.
     */
    private static final int CAR_START = 1;//车启动
    private static final int CAR_END = 2;//车熄火
    private static final int CAR_CHEFANG = 4;//车撤防
    private static final int CAR_SHEFANG = 3;//车设防
    private static final int CAR_BOOT = 5;//车尾箱开启
    private static final int CAR_FIND = 6;//车寻车
    /**
     * Set by onConnectedOK once the verification message has been written and cleared by
     * onConnectedFailed; in Bluetooth mode onClick refuses commands while it is false.
     */
    public boolean connectBlueSucess;//判断是否连接蓝牙成功
    /**
     * Whether the user chose Bluetooth control; saved under the "BLUETOOTH" preference so that
     * initData can restore it on the next visit.
     */
    private boolean isBlueControl;//是否蓝牙连接是否可用
    public boolean mPipeiSucess;//是否和车辆已绑定的蓝牙匹配成功
    /**
     * Time in milliseconds of the last scan started by initBlueTooth, compared against the
     * 8-second window.
     */
    private long preSacnTime;//避免短时间内多次搜索蓝牙
    public String mBlueName;//车辆现有绑定蓝牙名称
    public String mBlueSig;//车辆现有绑定蓝牙验证密码
    /**
     * Set when the server reports both a bound Bluetooth name and signature; in onClick it only
     * decides which no-network toast is shown.
     */
    public boolean isCanStartBlueControl;//蓝牙是否可用
    private boolean is_guoqi = false;//是否过期
    public String mBorrowCarIsOpen;//是否开启借车模式
    private ImageView mIvBlueToothControlCarControl;
    private ImageView refresh_btn;
    public RotateAnimation mRotate;
    /**
     * Set by closeBorrrowCar before it refreshes, so that a failed status request still redraws
     * the screen from an empty map; parseCarState clears it at its end.
     */
    private boolean closeBorrowCar;//车辆是否关闭借车模式
    private String is_expires = "";
    public String mProv_key;
    public String mNum;
    /**
     * True while the simulated demonstration is on; confirmed commands then only change the views
     * and nothing is sent to the server or the car.
     */
    public boolean isSimulation;

    public ControlCarFragment1() {

    }

    @Override
    public void initTopBar() {

    }


    //初始化ui
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public View initRootView() {
        // Inflates the layout, wires the buttons and prepares the Bluetooth listener. Several
        // views send clicks to this fragment's onClick, which applies its shared gates before
        // acting on the view id; the refresh, return, settings, Bluetooth and borrow buttons have
        // their own handlers instead.
        View view = View.inflate(mContext, R.layout.car_control_ui, null);
        mIv_return_control_car_control = (ImageView) view.findViewById(R.id.iv_return_control_car_control);
        mIv_message_setting_control_car_control = (ImageView) view.findViewById(R.id.iv_message_setting_control_car_control);
        refresh_btn = (ImageView) view.findViewById(R.id.refresh_btn);
        refresh_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A manual refresh requests the full status from the server again.
                getCarState();
            }
        });
        mIv_return_control_car_control.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Return closes the whole host activity, not just this page.
                Activity carControlActivity = (Activity) mContext;
                carControlActivity.finish();
            }
        });
        mIv_message_setting_control_car_control.setOnClickListener(new View.OnClickListener() {//设置
            public void onClick(View view) {
                AllUtils.getInstance().startActivity(mContext, CarMessageActivity.class);
            }
        });
        mIv_fan_control_car_control = (ImageView) view.findViewById(R.id.iv_fan_control_car_control);//风扇
        mIv_lock_car_state_control_car_control = (ImageView) view.findViewById(R.id.iv_lock_car_state_control_car_control);//上锁
        mIv_light_control_car_control = (ImageView) view.findViewById(R.id.iv_light_control_car_control);//设防开关灯
        mIv_fan_control_car_control.setOnClickListener(this);
        mIv_lock_car_state_control_car_control.setOnClickListener(this);
        mIv_light_control_car_control.setOnClickListener(this);

        mIv_show_control_car_control = (ImageView) view.findViewById(R.id.iv_show_control_car_control);//关闭模拟演示按钮
        mIv_show_control_car_control.setOnClickListener(this);

        mIvBlueToothControlCarControl = (ImageView) view.findViewById(R.id.iv_blue_tooth_control_car_control);//点击进入蓝牙控制
        mIvBlueToothControlCarControl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Bluetooth mode is toggled by the button: turning it off saves false, closes an
                // open GATT link and puts the network label and icon back; turning it on goes
                // through initBlueTooth.
                if (isBlueControl) {
                    isBlueControl = false;
                    SpUtils.putBoolean(getActivity(), "BLUETOOTH", isBlueControl);
                    mIvBlueToothControlCarControl.setSelected(false);

                    if (BlueAdapter.getInstance().bluetoothGatt != null) {//关闭蓝牙连接
                        BlueAdapter.getInstance().stopConnected();
                    }

                    mIv_net_mode__control_car_control.setImageResource(R.mipmap.net_mode_true_control_car_control);
                    Global.showToast("断开蓝牙控制", mContext);
                    mTv_net_mode_control_car_control.setText("网络控制");
                } else {
                    // The phone adapter must be on; when bluetoothAdapter is null this check
                    // passes and initBlueTooth still runs.
                    if ((BlueAdapter.getInstance().bluetoothAdapter != null) && (!BlueAdapter.getInstance().bluetoothAdapter.isEnabled()))//判断手机蓝牙是否打开
                    {
                        Global.showToast("手机蓝牙未开启,请打开蓝牙", mContext);
                    } else {
                        initBlueTooth();
                    }
                }
            }
        });
        mIv_borrow_car_mode_tooth_control_car_control = (ImageView) view.findViewById(R.id.iv_borrow_car_mode_tooth_control_car_control);//点击进入借车模式
        mIv_borrow_car_mode_tooth_control_car_control.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Borrow mode can't be switched during repair mode; otherwise the button's current
                // selection tells which way to switch.
                if (mIsRepairModeOpen) {
                    Global.showToast("正处于维修模式，不能执行命令！", mContext);
                } else {
                    if (mIv_borrow_car_mode_tooth_control_car_control.isSelected())//关闭借车模式
                    {
                        // The -1 instruction and type mark this as a borrow-mode dialog; the
                        // non-empty last argument makes the confirm button call
                        // borrowModeOpenToServer with that type instead of sending a car command.
                        showCarDialog("关闭借车模式", "确认关闭借车模式吗？", -1, mIv_borrow_car_mode_tooth_control_car_control, -1, BORROW_USER);
                    } else//开启借车模式
                    {
                        showCarDialog("打开借车模式", "确认打开借车模式吗？", -1, mIv_borrow_car_mode_tooth_control_car_control, -1, BORROW_ACCREDIT);

                    }
                }
            }
        });
        mBtn_borrow_car_return_tooth_control_car_control = (Button) view.findViewById(R.id.btn_borrow_car_return_tooth_control_car_control);//归还车辆
        mBtn_borrow_car_return_tooth_control_car_control.setOnClickListener(this);
        // The return-car button becomes visible only once borrow mode is on, either from the saved
        // preference in initData or after the server accepts the switch.
        mBtn_borrow_car_return_tooth_control_car_control.setVisibility(View.GONE);//默认不显示


        mIv_net_mode__control_car_control = (ImageView) view.findViewById(R.id.iv_net_mode__control_car_control);
        mIv_gps__control_car_control = (ImageView) view.findViewById(R.id.iv_gps__control_car_control);
        mIv_net_state__control_car_control = (ImageView) view.findViewById(R.id.iv_net_state__control_car_control);
        mIv_voltage__control_car_control = (ImageView) view.findViewById(R.id.iv_voltage__control_car_control);
        mTv_net_mode_control_car_control = (TextView) view.findViewById(R.id.tv_net_mode_control_car_control);
        mTv_gps_control_car_control = (TextView) view.findViewById(R.id.tv_gps_control_car_control);
        mTv_net_state_control_car_control = (TextView) view.findViewById(R.id.tv_net_state_control_car_control);
        mTv_voltage_control_car_control = (TextView) view.findViewById(R.id.tv_voltage_control_car_control);
        // Network control is the default until initData restores a saved Bluetooth choice.
        mIv_net_mode__control_car_control.setSelected(true);//默认为网络连接


        mTv_car_id_control_car_control = (TextView) view.findViewById(R.id.tv_car_id_control_car_control);
        tv_defences_control_car_control = (TextView) view.findViewById(R.id.tv_defences_control_car_control);
        tv_no_defences_control_cara_control = (TextView) view.findViewById(R.id.tv_no_defences_control_cara_control);
        tv_boot_control_car_control = (TextView) view.findViewById(R.id.tv_boot_control_car_control);
        tv_find_car_control_car_control = (TextView) view.findViewById(R.id.tv_find_car_control_car_control);
        mIv_start_car_control_car_control = (ImageView) view.findViewById(R.id.iv_start_car_control_car_control);
        tv_defences_control_car_control.setOnClickListener(this);
        tv_no_defences_control_cara_control.setOnClickListener(this);
        tv_boot_control_car_control.setOnClickListener(this);
        tv_find_car_control_car_control.setOnClickListener(this);
        mIv_start_car_control_car_control.setOnClickListener(this);
        mIv_car_control_car_control = (ImageView) view.findViewById(R.id.iv_car_control_car_control);
        iv_left_top_car_door_control_car_control = (ImageView) view.findViewById(R.id.iv_left_top_car_door_control_car_control);
        iv_left_bottom_car_door_control_car_control = (ImageView) view.findViewById(R.id.iv_left_bottom_car_door_control_car_control);
        iv_right_top_car_door_control_car_control = (ImageView) view.findViewById(R.id.iv_right_top_car_door_control_car_control);
        iv_right_bottom_car_door_control_car_control = (ImageView) view.findViewById(R.id.iv_right_bottom_car_door_control_car_control);
        iv_car_boot_open_control_car_control = (ImageView) view.findViewById(R.id.iv_car_boot_open_control_car_control);
        // The listener is registered now so that scan and connection events reach this fragment
        // before initData may start a scan.
        initBlueAdapter();

        return view;
    }

    @Override//初始化数据
    public void initData() {
        // The host must be a ControlCarControlActivity; parseCarState and the borrow-mode calls
        // use its setters.
        mActivity = (ControlCarControlActivity) getActivity();

        setCarControlTuisongBroadcast();
        // When the saved mode is "2", borrow mode is shown at once: the settings button is hidden
        // and the borrow and return buttons are shown, the borrow button selected.
        mBorrowCarIsOpen = SpUtils.getString(getActivity(), "borrow_car", BORROW_USER);//获取借车模式是否开启
        if (BORROW_ACCREDIT.equals(mBorrowCarIsOpen))//已经开启了借车模式
        {
            mIv_message_setting_control_car_control.setVisibility(View.INVISIBLE);
            mIv_borrow_car_mode_tooth_control_car_control.setVisibility(View.VISIBLE);
            mIv_borrow_car_mode_tooth_control_car_control.setSelected(true);
            mBtn_borrow_car_return_tooth_control_car_control.setVisibility(View.VISIBLE);
        }
        // parseCarState saves the bound Bluetooth name and signature to preferences, and
        // initBlueTooth reads them back from there, not from the response.
        getCarState();
        //判断是否开启过蓝牙连接模式
        isBlueControl = SpUtils.getBoolean(getActivity(), "BLUETOOTH", false);
        mIvBlueToothControlCarControl.setSelected(isBlueControl);//有没有开启过蓝牙控制
        // A Bluetooth choice saved earlier reconnects at once when the phone adapter is on.
        if (isBlueControl)//开启过蓝牙控制
        {
            if ((BlueAdapter.getInstance().bluetoothAdapter != null) && (!BlueAdapter.getInstance().bluetoothAdapter.isEnabled()))//判断手机蓝牙是否打开
            {
                Global.showToast("手机蓝牙未开启,请打开蓝牙", mContext);
            } else {
                initBlueTooth();
            }
        }
    }


    /**
     * 获取车辆状态推送 设置广播
     */
    public void setCarControlTuisongBroadcast() {
        // Listens for the "car_conrol_notify" broadcast; the intent carries a Bundle under "data"
        // whose JPush extra field holds the car-state JSON, and empty payloads are ignored.
        // onDestroy unregisters the receiver.
        mBroadcastUtils = new DalnorenBroadcastUtils(mContext);
        mBroadcastUtils.receiveBroadcast("car_conrol_notify")
                .setOnReceivebroadcastListener(new DalnorenBroadcastUtils.OnReceiveBroadcastListener() {
                    @Override
                    public void receiveReturn(Intent data) {
                        if (data != null) {
                            Bundle bundle = data.getBundleExtra("data");
                            String msg = bundle.getString(JPushInterface.EXTRA_EXTRA);//Json
                            if (!TextUtils.isEmpty(msg))//如果推送内容不为空
                            {
                                parseNotifyJson(msg);
                            }
                        }
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen pulls fresh status, so changes made elsewhere appear.
        getCarState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onDestroy() {
        // The GATT link, the link's listener and the broadcast receiver are released with the
        // fragment itself, not with its view.
        super.onDestroy();
        if (BlueAdapter.getInstance().bluetoothGatt != null) {
            BlueAdapter.getInstance().stopConnected();
        }
        BlueAdapter.getInstance().setOnBlueStateListener(null);
        mBroadcastUtils.unregisterBroadcast();
    }


    /**
     * 解析tuisong json 推动语句
     */
    private void parseNotifyJson(String msg) {
        // Maps the pushed JSON onto CarControlNotifyBean with Gson; its txt fields are ints, where
        // the polled status uses strings.
        Gson gson = new Gson();
        CarControlNotifyBean carControlNotifyBean = gson.fromJson(msg, CarControlNotifyBean.class);
        refreshCarState(carControlNotifyBean);
    }

    /**
     * 根据后台推送消息来刷新车辆的信息
     *
     * @param controlNotifyBean
     */
    private void refreshCarState(CarControlNotifyBean controlNotifyBean) {
        // Draws a pushed state the same way parseCarState draws a polled one: a flag equal to 1
        // shows its icon or selected state, and any other value hides or clears it.
        int isStart = controlNotifyBean.txt.isStart;
        if (1 == isStart)//开启车辆
        {
            mIv_start_car_control_car_control.setSelected(true);
            startFanAnimation();
            mIv_lock_car_state_control_car_control.setSelected(true);
        } else//关闭车
        {
            mIv_start_car_control_car_control.setSelected(false);
            // The fan animation is cleared only if one has been created before.
            if (null != mRotate) {
                mIv_fan_control_car_control.clearAnimation();
            }//停止动画
            mIv_lock_car_state_control_car_control.setSelected(false);//车辆设防状态停止动画
        }

        int isOnline = controlNotifyBean.txt.isOnline;
        if (1 == isOnline)//网络在线
        {
            mIv_net_state__control_car_control.setSelected(true);
            mTv_net_state_control_car_control.setText("网络在线");
        } else//网络不在线
        {
            mIv_net_state__control_car_control.setSelected(false);
            mTv_net_state_control_car_control.setText("网络不在线");
        }
        //设置车辆的位置信息 SharedPreferences
        if (!TextUtils.isEmpty(controlNotifyBean.txt.gps) && BORROW_USER.equals(mBorrowCarIsOpen))//当是用户使用的情况下自动更改车辆位置
        {
            SpUtils.putString(getActivity(), "car_control_car_loaction", controlNotifyBean.txt.gps);
        }

        int isGpsOpen = controlNotifyBean.txt.gpsOpen;
        if (1 == isGpsOpen)//gps打开
        {
            mIv_gps__control_car_control.setSelected(true);
            mTv_gps_control_car_control.setText("GPS已打开");
        } else//gps未打开
        {
            mIv_gps__control_car_control.setSelected(false);
            mTv_gps_control_car_control.setText("GPS已关闭");
        }
        int mAfterBehindOpen = controlNotifyBean.txt.afterBehindOpen;
        if (0 == mAfterBehindOpen)//后车门未打开
        {
            iv_car_boot_open_control_car_control.setVisibility(View.INVISIBLE);
            tv_boot_control_car_control.setSelected(false);
        } else//后车门被打开
        {
            iv_car_boot_open_control_car_control.setVisibility(View.VISIBLE);
            tv_boot_control_car_control.setSelected(true);
        }

        // Unlike parseCarState, a normal voltage is shown exactly as pushed, without a "v" suffix;
        // any other status shows "0v".
        int voltageStatus = controlNotifyBean.txt.voltageStatus;
        if (1 == voltageStatus)//电压正常
        {
            mTv_voltage_control_car_control.setText(controlNotifyBean.txt.voltage + "");
            mIv_voltage__control_car_control.setSelected(true);
        } else//电压不足
        {
            mTv_voltage_control_car_control.setText("0v");
            mIv_voltage__control_car_control.setSelected(false);
        }

        int lightOpen = controlNotifyBean.txt.lightOpen;//判断外灯是否开启
        if (1 == lightOpen)//外灯是否开启
        {
            mIv_light_control_car_control.setVisibility(View.VISIBLE);
        } else//外灯未开启
        {
            mIv_light_control_car_control.setVisibility(View.INVISIBLE);
        }

        int leftFrontOpen = controlNotifyBean.txt.leftFrontOpen;//左前车门是否打开
        if (1 == leftFrontOpen)//左前车门是否开启
        {
            iv_left_top_car_door_control_car_control.setVisibility(View.VISIBLE);
        } else//左前车门未开启
        {
            iv_left_top_car_door_control_car_control.setVisibility(View.INVISIBLE);
        }

        int leftBehindOpen = controlNotifyBean.txt.leftBehindOpen;//左后车门是否打开
        if (1 == leftBehindOpen)//左后车门是否开启
        {
            iv_left_bottom_car_door_control_car_control.setVisibility(View.VISIBLE);
        } else//左后车门未开启
        {
            iv_left_bottom_car_door_control_car_control.setVisibility(View.INVISIBLE);
        }

        int rightFrontOpen = controlNotifyBean.txt.rightFrontOpen;//右前车门是否开启
        if (1 == rightFrontOpen)//右前车门是否开启
        {
            iv_right_top_car_door_control_car_control.setVisibility(View.VISIBLE);
        } else//右前车门未开启
        {
            iv_right_top_car_door_control_car_control.setVisibility(View.INVISIBLE);
        }

        int rightBehindOpen = controlNotifyBean.txt.rightBehindOpen;//右后车门是否开启
        if (1 == rightBehindOpen)//右后车门是否开启
        {
            iv_right_bottom_car_door_control_car_control.setVisibility(View.VISIBLE);
        } else//右后车门未开启
        {
            iv_right_bottom_car_door_control_car_control.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 向服务器发送命令
     *
     * @param instruction 启动熄火1启动2熄火3设防4撤防5尾箱开启6寻车
     */
    private void sendInstructionToServer(int instruction) {
        // Builds the command request: each instruction sends its code, and only INSTRUCTION_START
        // adds the time slot, for example instruction=1 with time=2 when slot 2 was picked.
        HashMap<String, String> params = new HashMap<>();
        params.put("instruction", instruction + "");
        switch (instruction) {
            case INSTRUCTION_START:
                params.put("time", mCarTimeSlot + "");
                break;
        }

        String url = "https://app.vehicle.example/v1/KulalaCarControl/carControl";
        BaseDataPresenter presenter = new BaseDataPresenter(mContext);
        presenter.loadData(url, params, null, new IBaseDataListener() {
            @Override
            public void onSuccess(BaseDataBean baseData) {
                // The response is read as a map holding a "result" map; only status "1" applies
                // the pending view change, another status shows a failure toast, and a missing map
                // does nothing.
                Map<String, Map<String, String>> response = (Map<String, Map<String, String>>) baseData.response;
                if (response != null) {
                    Map<String, String> result = response.get("result");
                    if (result != null) {
                        String status = result.get("status");
                        if ("1".equals(status)) {
                            structionExecuteSuccess = true;
                            // changeView is null when no confirm is pending, for example after
                            // setViewSelected has already run, so then no view is flipped.
                            if (changeView != null) {
                                setViewSelected(changeView, isPositiveButton, viewType);
                            }
                        } else {
                            Global.showToast("未知原因命令执行失败", mContext);
                        }
                    }
                }
            }

            @Override
            public void onFailure(final BaseDataBean baseData) {
                Global.showToast(baseData.msg, mContext);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 获取车辆状态
     */
    public void getCarState() {
        // Requests the full car status without parameters; a non-null response is drawn by
        // parseCarState and turns the simulation prompt off, so commands run normally.
        HashMap<String, String> params = new HashMap<>();
        String url = "https://app.vehicle.example/v1/KulalaCar/getCarSatus";

        BaseDataPresenter presenter = new BaseDataPresenter(mContext);
        presenter.loadData(url, params, null, new IBaseDataListener() {
            @Override
            public void onSuccess(BaseDataBean baseData) {
                mCarStateMap = (Map<String, String>) baseData.response;
                Log.e("TAG", baseData.response.toString());
                if (mCarStateMap != null) {
                    parseCarState();
                    SpUtils.putBoolean(mContext, "is_show_simulation", false);
                }
            }

            @Override
            public void onFailure(BaseDataBean baseData) {
                // After a borrowed car is returned, a failed request still resets the screen: an
                // empty map makes parseCarState hide every door, light and Bluetooth icon and show
                // "0v".
                if (closeBorrowCar) {
                    mCarStateMap = new HashMap<>();
                    parseCarState();
                }

                Global.showToast(baseData.msg, mContext);
                // The "not logged in" and "set a default car" messages only turn the simulation
                // prompt on; other failures still carry a status map holding the expiry flag and
                // the plate parts.
                if ("您尚未登录".equals(baseData.msg) || "请设置默认车辆".equals(baseData.msg)) {
                    SpUtils.putBoolean(mContext, "is_show_simulation", true);
                } else {
                    Log.e("TAG", baseData.response.toString());
                    mCarStateMap = (Map<String, String>) baseData.response;
                    is_expires = mCarStateMap.get("is_expires");
                    // "is_expires" equal to "1" saves the data-expired flag, and onClick then
                    // shows the recharge warning instead of running any command.
                    if (is_expires.equals("1")) {
                        SpUtils.putBoolean(mContext, "liuliang_guoqi", true);
                    } else {
                        SpUtils.putBoolean(mContext, "liuliang_guoqi", false);
                    }
                    // Any exception while reading the plate parts also turns the simulation prompt
                    // on, as does any non-empty failure message.
                    try {
                        Map<String, String> carInfoMap = (Map<String, String>) baseData.response;
                        if (carInfoMap != null) {
                            mNum = carInfoMap.get("num");
                            mProv_key = carInfoMap.get("prov_key");

                            if (!TextUtils.isEmpty(mNum) && !TextUtils.isEmpty(mProv_key)) {
                                mTv_car_id_control_car_control.setText(mProv_key + mNum);
                            }
                        }
                        if (!TextUtils.isEmpty(baseData.msg)) {
                            startShowSimulationDialog = true;
                            SpUtils.putBoolean(mContext, "is_show_simulation", true);
                        }
                    } catch (Exception e) {
                        SpUtils.putBoolean(mContext, "is_show_simulation", true);
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 解析车辆状态
     */
    private void parseCarState() {
        // mActivity may still be null here, so it is fetched from the host before use.
        if (mActivity == null) {
            mActivity = (ControlCarControlActivity) getActivity();
        }

        // Logo, fence distance, repair flag, GPS and plate number are handed to the host activity
        // through its setters.
        if (!TextUtils.isEmpty(mCarStateMap.get("logo"))) {
            mActivity.setCarPicValue(mCarStateMap.get("logo"));
            Log.e("Token", "logo1:                          " + mCarStateMap.get("logo"));
        }
        // Only whether "is_fence" is present is checked; the value handed on is the "distance"
        // entry.
        if (!TextUtils.isEmpty(mCarStateMap.get("is_fence"))) {
            mActivity.setCarRailValue(mCarStateMap.get("distance"));
        }
        // m_open equal to "1" turns repair mode on; any other value, including a missing key,
        // turns it off.
        if ("1".equals(mCarStateMap.get("m_open"))) {

            mActivity.setRepairValue("1");

            mIsRepairModeOpen = true;
        } else {
            mActivity.setRepairValue("0");
            mIsRepairModeOpen = false;
        }
        Log.e("Token", "状态刷新:");
        if (!TextUtils.isEmpty(mCarStateMap.get("gps"))) {
            mActivity.setGpsValue(mCarStateMap.get("gps"));
            Log.e("Token", "loaction1: " + mCarStateMap.get("gps"));
        }
        // A bound device needs both name and signature (the server key is spelled
        // "buletoothName"); when both are present they are saved for initBlueTooth and the
        // Bluetooth button is shown, otherwise the button is hidden.
        mBlueName = mCarStateMap.get("buletoothName");
        mBlueSig = mCarStateMap.get("blueCarsig");
        if (!TextUtils.isEmpty(mBlueName) && !TextUtils.isEmpty(mBlueSig))//车辆已有绑定蓝牙
        {
            isCanStartBlueControl = true;
            SpUtils.putString(mContext, "bind_bluetooth_car_name", mBlueName);//保存车辆已绑定的蓝牙名字
            SpUtils.putString(mContext, "bind_bluetooth_car_sig", mBlueSig);//保存车辆已绑定的蓝牙名字验证码
            mIvBlueToothControlCarControl.setVisibility(View.VISIBLE);
        } else//车辆没有绑定蓝牙
        {
            mIvBlueToothControlCarControl.setVisibility(View.INVISIBLE);
        }

        // The start flag also sets the lock icon, but the isLock block below runs afterwards and
        // sets that icon again, so with isStart "1" and isLock "0" the icon ends cleared.
        mIsStart = mCarStateMap.get("isStart");
        if ("1".equals(mIsStart)) {
            mIv_start_car_control_car_control.setSelected(true);
            startFanAnimation();
            mIv_lock_car_state_control_car_control.setSelected(true);//车辆设防状态停止动画
        } else {
            mIv_start_car_control_car_control.setSelected(false);
            if (null != mRotate) {
                mIv_fan_control_car_control.clearAnimation();
            }//停止动画
            mIv_lock_car_state_control_car_control.setSelected(false);//车辆设防状态停止动画
        }
        mIsLock = mCarStateMap.get("isLock");
        // isLock has three outcomes: empty or missing clears both defence buttons, "1" selects the
        // armed one, and any other value selects the disarmed one; onClick and showCarDialog read
        // these selections to pick the start path.
        if (TextUtils.isEmpty(mIsLock)) {
            mIv_lock_car_state_control_car_control.setSelected(false);
            tv_defences_control_car_control.setSelected(false);
            tv_no_defences_control_cara_control.setSelected(false);
        } else if ("1".equals(mIsLock)) {
            mIv_lock_car_state_control_car_control.setSelected(true);//车辆设防状态停止动画
            tv_defences_control_car_control.setSelected(true);//车辆设防按钮选中 ，选中后不能撤防
            tv_no_defences_control_cara_control.setSelected(false);
        } else {
            mIv_lock_car_state_control_car_control.setSelected(false);//车辆设防状态停止动画
            tv_defences_control_car_control.setSelected(false);
            tv_no_defences_control_cara_control.setSelected(true);//撤防

        }

        mIsOnline = mCarStateMap.get("isOnline");
        // Online state is drawn as an icon selection plus a text label, the same as in
        // refreshCarState.
        if ("1".equals(mIsOnline))//网络在线
        {
            mIv_net_state__control_car_control.setSelected(true);
            mTv_net_state_control_car_control.setText("网络在线");
        } else//网络不在线
        {
            mIv_net_state__control_car_control.setSelected(false);
            mTv_net_state_control_car_control.setText("网络不在线");
        }

        mLightOpen = mCarStateMap.get("lightOpen");//判断外灯是否开启
        if ("1".equals(mLightOpen))//外灯是否开启
        {
            mIv_light_control_car_control.setVisibility(View.VISIBLE);
        } else//外灯未开启
        {
            mIv_light_control_car_control.setVisibility(View.INVISIBLE);
        }
        mLeftFrontOpen = mCarStateMap.get("leftFrontOpen");//左前车门是否打开
        if ("1".equals(mLeftFrontOpen))//左前车门是否开启
        {
            iv_left_top_car_door_control_car_control.setVisibility(View.VISIBLE);
        } else//左前车门未开启
        {
            iv_left_top_car_door_control_car_control.setVisibility(View.INVISIBLE);
        }
        mRightFrontOpen = mCarStateMap.get("rightFrontOpen");//右前车门是否开启
        if ("1".equals(mRightFrontOpen))//右前车门是否开启
        {
            iv_right_top_car_door_control_car_control.setVisibility(View.VISIBLE);
        } else//右前车门未开启
        {
            iv_right_top_car_door_control_car_control.setVisibility(View.INVISIBLE);
        }
        mLeftBehindOpen = mCarStateMap.get("leftBehindOpen");//左后车门是否打开
        if ("1".equals(mLeftBehindOpen))//左后车门是否开启
        {
            iv_left_bottom_car_door_control_car_control.setVisibility(View.VISIBLE);
        } else//左后车门未开启
        {
            iv_left_bottom_car_door_control_car_control.setVisibility(View.INVISIBLE);
        }
        mRightBehindOpen = mCarStateMap.get("rightBehindOpen");//右后车门是否开启
        if ("1".equals(mRightBehindOpen))//右后车门是否开启
        {
            iv_right_bottom_car_door_control_car_control.setVisibility(View.VISIBLE);
        } else//右后车门未开启
        {
            iv_right_bottom_car_door_control_car_control.setVisibility(View.INVISIBLE);
        }
        // The trunk flag drives both the open-trunk icon and the trunk button's selection, which
        // setViewSelected later flips.
        mAfterBehindOpen = mCarStateMap.get("afterBehindOpen");//后车门是否打开
        if ("1".equals(mAfterBehindOpen))//后车门是否开启
        {
            iv_car_boot_open_control_car_control.setVisibility(View.VISIBLE);
            tv_boot_control_car_control.setSelected(true);
        } else//后车门未开启
        {
            iv_car_boot_open_control_car_control.setVisibility(View.INVISIBLE);
            tv_boot_control_car_control.setSelected(false);
        }
        // Window, GPS time, oil, mileage and start-time values are only kept in public fields;
        // this method draws none of them.
        mLeftFrontWindowOpen = mCarStateMap.get("leftFrontWindowOpen");//左前窗是否打开
        mRightFrontWindowOpen = mCarStateMap.get("rightFrontWindowOpen");//右前窗是否打开
        mLeftBehindWindowOpen = mCarStateMap.get("leftBehindWindowOpen");//左后窗是否打开
        mRightBehindWindowOpen = mCarStateMap.get("rightBehindWindowOpen");//右后窗是否打开
        mGps = mCarStateMap.get("gps");
        mGpsTime = mCarStateMap.get("gpsTime");
        mGpsOpen = mCarStateMap.get("isGpsOpen");
        // GPS state comes from the "isGpsOpen" key, while the location itself comes from "gps".
        if ("1".equals(mGpsOpen))//gps打开
        {
            mIv_gps__control_car_control.setSelected(true);
            mTv_gps_control_car_control.setText("GPS已打开");
        } else//gps未打开
        {
            mIv_gps__control_car_control.setSelected(false);
            mTv_gps_control_car_control.setText("GPS已关闭");
        }
        mRemainOil = mCarStateMap.get("remainOil");
        mMiles = mCarStateMap.get("miles");
        mStartTime = mCarStateMap.get("startTime");
        mNum = mCarStateMap.get("num");
        mProv_key = mCarStateMap.get("prov_key");

        // The plate is shown only when both parts are present, as prov_key followed by num, and is
        // handed to the host as well.
        if (!TextUtils.isEmpty(mNum) && !TextUtils.isEmpty(mProv_key)) {
            mTv_car_id_control_car_control.setText(mProv_key + mNum);
            mActivity.setCarNumValue(mProv_key + mNum);
        }
        mVoltage = mCarStateMap.get("voltage");
        // A non-empty voltage is shown with a "v" suffix, for example "12.6" becomes "12.6v"; an
        // empty value shows "0v" with the icon cleared.
        if (!TextUtils.isEmpty(mVoltage)) {
            mTv_voltage_control_car_control.setText(mVoltage + "v");
            mIv_voltage__control_car_control.setSelected(true);
        } else {
            mTv_voltage_control_car_control.setText("0v");
            mIv_voltage__control_car_control.setSelected(false);
        }
        mCarId = mCarStateMap.get("carId");
        mCreateTime = mCarStateMap.get("createTime");
        mSpeed = mCarStateMap.get("speed");
        mLogo = mCarStateMap.get("logo");
        // Clears the flag set by closeBorrrowCar once a redraw has happened.
        closeBorrowCar = false;
    }


    /**
     * Switches borrow mode on the server, type being BORROW_USER to close it or BORROW_ACCREDIT to
     * open it. On success the branch follows the borrow button's current selection, which still
     * shows the old mode, so selected means the mode is being closed. Each branch saves the new
     * mode, updates the buttons, tells the host through openBorrowCarMode and refreshes the
     * status.
     */
    public void borrowModeOpenToServer(final String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);

        String url = "https://app.vehicle.example/v1/KulalaMemberCar/masterOrGuest";
        BaseDataPresenter presenter = new BaseDataPresenter(getActivity());
        presenter.loadData(url, params, null, new IBaseDataListener() {
            @Override
            public void onSuccess(BaseDataBean baseData) {
                Global.showToast(baseData.msg, getActivity());
                if (mIv_borrow_car_mode_tooth_control_car_control.isSelected())//关闭借车模式
                {
                    SpUtils.putString(mContext, "borrow_car", BORROW_USER);
                    mIv_borrow_car_mode_tooth_control_car_control.setSelected(false);//借车模式按钮取消选中
                    mBtn_borrow_car_return_tooth_control_car_control.setSelected(false);//归还车辆取消选中
                    mBtn_borrow_car_return_tooth_control_car_control.setVisibility(View.INVISIBLE);//隐藏归还车辆按钮
                    mActivity.openBorrowCarMode(false);
                    getCarState();
                    mIv_message_setting_control_car_control.setVisibility(View.VISIBLE);
                } else//开启借车模式
                {
                    mIv_message_setting_control_car_control.setVisibility(View.INVISIBLE);
                    SpUtils.putString(mContext, "borrow_car", BORROW_ACCREDIT);
                    mIv_borrow_car_mode_tooth_control_car_control.setSelected(true);//借车模式按钮选中
                    getCarState();
                    mBtn_borrow_car_return_tooth_control_car_control.setVisibility(View.VISIBLE);//显示归还车辆按钮
                    mActivity.openBorrowCarMode(true);
                }
            }

            @Override
            public void onFailure(BaseDataBean baseData) {
                Global.showToast(baseData.msg, getActivity());


            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Ends a borrowed-car session on the server; on success the screen returns to user mode and
     * BORROW_USER is saved. closeBorrowCar is set before the refresh so that the screen is redrawn
     * even if the status request fails.
     */
    public void closeBorrrowCar() {
        HashMap<String, String> params = new HashMap<>();

        String url = "https://app.vehicle.example/v1//KulalaCar/endlAuth";
        BaseDataPresenter presenter = new BaseDataPresenter(getActivity());
        presenter.loadData(url, params, null, new IBaseDataListener() {
            @Override
            public void onSuccess(BaseDataBean baseData) {
                Global.showToast(baseData.msg, getActivity());
                mBtn_borrow_car_return_tooth_control_car_control.setSelected(false);//归还车辆选中取消
                mBtn_borrow_car_return_tooth_control_car_control.setVisibility(View.GONE);//归还车辆按钮隐藏
                mIv_borrow_car_mode_tooth_control_car_control.setSelected(false);//借车模式按钮选中取消
                SpUtils.putString(mContext, "borrow_car", BORROW_USER);//设置用户使用模式
                mActivity.openBorrowCarMode(false);//关闭借车模式
                mIv_message_setting_control_car_control.setVisibility(View.VISIBLE);

                closeBorrowCar = true;
                getCarState();//重新 刷新界面
            }

            @Override
            public void onFailure(BaseDataBean baseData) {
                Global.showToast(baseData.msg, getActivity());
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Each tap passes the same gates in order: the data-expired flag shows the recharge warning,
     * then a screen with no active device (prompt flag on, borrow and Bluetooth buttons not
     * selected) shows the simulation choice, then repair mode blocks everything. Only then does
     * the view id pick the command.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onClick(View view) {
        boolean isShowSimulation = SpUtils.getBoolean(mContext, "is_show_simulation", true);

        boolean is_guoqi = SpUtils.getBoolean(mContext, "liuliang_guoqi", false);
        if (is_guoqi) {
            WarnDialog warnDialog = new WarnDialog(mContext, "您的流量不足，请前往充值...", new WarnDialog.EnsureListener() {
                @Override
                public void ensure() {
                    // Recharge opens only for a logged-in user, as checked by
                    // Global.checkoutLogin.
                    if (Global.checkoutLogin(getActivity())) {
                        AllUtils.getInstance().startActivity(getActivity(), RechargeActivity.class);
                    }

                }
            });
            warnDialog.show();
        } else if (isShowSimulation && !mIv_borrow_car_mode_tooth_control_car_control.isSelected() && !mIvBlueToothControlCarControl.isSelected()) {
            // The prompt flag defaults to true when nothing is saved, so this choice appears until
            // a status request succeeds or simulation is entered.
            showCarSimulationDialog("提示", "暂无激活设备请选择", "激活设备", "模拟演示", "购买设备", false);
        } else {
            if (mIsRepairModeOpen) {
                Global.showToast("正处于维修模式，不能执行命令！", mContext);
            } else {
                switch (view.getId()) {
                    case R.id.iv_fan_control_car_control://电扇
                        startFanAnimation();
                        break;

                    case R.id.iv_show_control_car_control:
                        showCarSimulationDialog("提示", "是否退出模拟演示", "取消", "", "确定", true);
                        break;
                    case R.id.btn_borrow_car_return_tooth_control_car_control://归还车辆，取消借车模式
                        closeBorrrowCar();//返还游客借车模式的车辆
                        break;
                    case R.id.tv_defences_control_car_control://车辆设防
                        // The guard passes when any of four holds: the prompt flag, a network
                        // connection, Bluetooth mode or simulation. Inside it a command may go
                        // ahead only when Bluetooth is connected or Bluetooth mode is off;
                        // otherwise the user is told to wait. When the guard fails, the toast
                        // suggests Bluetooth only if the car has a bound device.
                        if (isShowSimulation || AllUtils.getInstance().isNetworkConnected() || isBlueControl || isSimulation)//AllUtils.getInstance().isNetworkConnected()代表网络判断
                        {
                            if (connectBlueSucess || !isBlueControl)//代表蓝牙连接成功以后者网络控制
                            {
                                showCarDialog(shefangTitle, shefangContent, INSTRUCTION_LOCK, tv_defences_control_car_control, CAR_SHEFANG);
                            } else {
                                Global.showToast("正在连接蓝牙请稍等", mContext);
                            }
                        } else {
                            if (isCanStartBlueControl) {
                                Global.showToast("没有网络,可以开启蓝牙控制车辆！", mContext);
                            } else {
                                Global.showToast("没有网络,无法执行命令！", mContext);
                            }
                        }
                        break;
                    case R.id.tv_no_defences_control_cara_control://车辆撤防
                        if (isShowSimulation || AllUtils.getInstance().isNetworkConnected() || isBlueControl || isSimulation)//AllUtils.getInstance().isNetworkConnected()代表网络判断
                        {
                            if (connectBlueSucess || !isBlueControl)//代表蓝牙连接成功以后者网络控制
                            {
                                showCarDialog(chefangTitle, chefanggContent, INSTRUCTION_UNLOCK, tv_no_defences_control_cara_control, CAR_CHEFANG);
                            } else {
                                Global.showToast("正在连接蓝牙请稍等", mContext);
                            }
                        } else {
                            if (isCanStartBlueControl) {
                                Global.showToast("没有网络,可以开启蓝牙控制车辆！", mContext);
                            } else {
                                Global.showToast("没有网络,无法执行命令！", mContext);
                            }
                        }
                        break;
                    case R.id.tv_boot_control_car_control://尾箱开启
                        if (isShowSimulation || AllUtils.getInstance().isNetworkConnected() || isBlueControl || isSimulation)//AllUtils.getInstance().isNetworkConnected()代表网络判断
                        {
                            if (connectBlueSucess || !isBlueControl)//代表蓝牙连接成功以后者网络控制
                            {
                                // The trunk opens only while the armed button is not selected.
                                if (!tv_defences_control_car_control.isSelected()) {
                                    showCarDialog(bootTitle, bootContent, INSTRUCTION_BOOT_START, tv_boot_control_car_control, CAR_BOOT);
                                } else {
                                    Global.showToast("汽车撤防状态才能开启尾箱", mContext);
                                }
                            } else {
                                Global.showToast("正在连接蓝牙请稍等", mContext);
                            }
                        } else {
                            if (isCanStartBlueControl) {
                                Global.showToast("没有网络,可以开启蓝牙控制车辆！", mContext);
                            } else {
                                Global.showToast("没有网络,无法执行命令！", mContext);
                            }
                        }
                        break;
                    case R.id.tv_find_car_control_car_control://寻车
                        if (isShowSimulation || AllUtils.getInstance().isNetworkConnected() || isBlueControl || isSimulation)//AllUtils.getInstance().isNetworkConnected()代表网络判断
                        {
                            if (connectBlueSucess || !isBlueControl)//代表蓝牙连接成功以后者网络控制
                            {
                                showCarDialog(findTitle, findContent, INSTRUCTION_FIND, tv_find_car_control_car_control, CAR_FIND);
                            } else {
                                Global.showToast("正在连接蓝牙请稍等", mContext);
                            }
                        } else {
                            if (isCanStartBlueControl) {
                                Global.showToast("没有网络,可以开启蓝牙控制车辆！", mContext);
                            } else {
                                Global.showToast("没有网络,无法执行命令！", mContext);
                            }
                        }
                        break;
                    case R.id.iv_start_car_control_car_control://启动车辆
                        if (isShowSimulation || AllUtils.getInstance().isNetworkConnected() || isBlueControl || isSimulation)//AllUtils.getInstance().isNetworkConnected()代表网络判断
                        {
                            if (connectBlueSucess || !isBlueControl)//代表蓝牙连接成功以后者网络控制
                            {
                                // A started car gets the stop dialog. For a stopped, armed car,
                                // simulation opens the time picker and flips the start button at
                                // once, a live Bluetooth link asks for confirmation, and network
                                // mode sends start directly if the disarmed button is selected, or
                                // opens the time picker otherwise. A stopped car that is not armed
                                // always gets the plain confirm dialog.
                                if (mIv_start_car_control_car_control.isSelected())//车已经启动
                                {
                                    showCarDialog(endTitle, endContent, INSTRUCTION_END, mIv_start_car_control_car_control, CAR_END);
                                } else//车未启动
                                {
                                    if (tv_defences_control_car_control.isSelected()) {
                                        if (isSimulation) {
                                            Log.e("TAG", tv_defences_control_car_control.isSelected() + "");
                                            showCarStartTimeDialog(INSTRUCTION_START);
                                            // The type passed is whatever viewType holds now; it
                                            // is 0 after setViewSelected has run, which matches no
                                            // case and only flips the button.
                                            setViewSelected(mIv_start_car_control_car_control, true, viewType);
                                        } else if (isBlueControl && connectBlueSucess) {
                                            showCarDialog(startTitle, startContent, INSTRUCTION_START, mIv_start_car_control_car_control, CAR_START);
                                        } else {
                                            if (!(isSimulation || isBlueControl)) {
                                                if (AllUtils.getInstance().isNetworkConnected())//连接了网络
                                                {
                                                    if (tv_no_defences_control_cara_control.isSelected())//没有设防
                                                    {
                                                        sendInstructionToServer(INSTRUCTION_START);//车辆启动
                                                    } else//已经设置设防
                                                    {
                                                        showCarStartTimeDialog(INSTRUCTION_START);//车辆设置启动时间
                                                    }
                                                } else {
                                                    Global.showToast("没有网络,无法执行命令", mContext);
                                                }
                                            }
                                        }
                                    } else {
                                        showCarDialog(startTitle, startContent, INSTRUCTION_START, mIv_start_car_control_car_control, CAR_START);
                                    }

                                }
                            } else {
                                Global.showToast("正在连接蓝牙请稍等", mContext);
                            }
                        } else {
                            if (isCanStartBlueControl) {
                                Global.showToast("没有网络,可以开启蓝牙控制车辆！", mContext);
                            } else {
                                Global.showToast("没有网络,无法执行命令！", mContext);
                            }
                        }
                        break;
                }
            }
        }
    }

    private void initBlueTooth() {
        //获取车辆绑定的蓝牙和密码
        mBlueName = SpUtils.getString(mContext, "bind_bluetooth_car_name", "");
        mBlueSig = SpUtils.getString(mContext, "bind_bluetooth_car_sig", "");
        if (!TextUtils.isEmpty(mBlueName) && !TextUtils.isEmpty(mBlueSig)) {
            isBlueControl = true;
            SpUtils.putBoolean(getActivity(), "BLUETOOTH", isBlueControl);//点击了才能打开开关
            mTv_net_mode_control_car_control.setText("蓝牙控制");
            mIv_net_mode__control_car_control.setImageResource(R.mipmap.net_mode_blue_control_car_control);
            mIvBlueToothControlCarControl.setSelected(true);

            long now = System.currentTimeMillis();
            // Rescans when no devices are known or the last scan is over 8000 ms old; for example,
            // a tap 5 s after a scan that found devices reuses them.
            if (mDevicesList == null || mDevicesList.size() == 0 || now - preSacnTime > 8 * 1000) {
                BlueAdapter.getInstance().gotoDiscoverDevice();
                Global.showToast("正在搜索蓝牙", mContext);
                preSacnTime = now;
            }
            // The connect attempt waits 2000 ms so the scan can report devices first; mPipeiSucess
            // keeps the value needConnectDevice returns for the bound name.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(mBlueName)) {
                        mPipeiSucess = BlueAdapter.getInstance()
                                .needConnectDevice(mBlueName);
                    }

                }
            }, 2000);
        } else {
            // Without a bound device the mode stays as it was and only the toast appears.
            Global.showToast("车辆没有绑定蓝牙", mContext);
        }
    }


    /**
     * Applies a confirmed command to the screen: with confirm pressed it flips the view's
     * selection, then the type adds sound, fan animation or icon changes. Afterwards the pending
     * state is cleared so that a later server reply can't apply it twice. Without confirm nothing
     * happens.
     */
    public void setViewSelected(View view, boolean isPositiveButton, int type) {

        if (isPositiveButton)//点击确定
        {
            if (view.isSelected())//被选择了
            {
                view.setSelected(false);
            } else//没有被选择
            {
                view.setSelected(true);
            }
            switch (type) {
                case INSTRUCTION_START://开启
                    AllUtils.getInstance().playAudioMore(mContext, "car_control_start.mp3", "car_control_start_p.wav");//启动声音播放
                    startFanAnimation();
                    break;
                case INSTRUCTION_END://熄火
                    mIv_fan_control_car_control.clearAnimation();//风扇停止
                    AllUtils.getInstance().playAudio(mContext, "car_control_end_p.wav");
                    break;
                // The armed button was just flipped, so if it had been selected the flip cleared
                // it; this selects it again, so arming always ends with armed selected and
                // disarmed cleared.
                case CAR_SHEFANG://设防
                    if (!tv_defences_control_car_control.isSelected()) {
                        tv_defences_control_car_control.setSelected(true);
                    }
                    if (tv_defences_control_car_control.isSelected()) {

                        mIv_lock_car_state_control_car_control.setSelected(true);//车辆设防状态停止动画
                        tv_no_defences_control_cara_control.setSelected(false);//车辆撤防按钮状态停止动画
                        AllUtils.getInstance().playAudioMore(mContext, "car_control_fang_bottom.wav", "car_control_shefang_p.wav");


                    }
                    break;
                case CAR_CHEFANG://撤防
                    // Same rule for disarming: the disarmed button always ends selected and the
                    // armed button cleared.
                    if (!tv_no_defences_control_cara_control.isSelected()) {
                        tv_no_defences_control_cara_control.setSelected(true);
                    }
                    if (tv_no_defences_control_cara_control.isSelected()) {

                        mIv_lock_car_state_control_car_control.setSelected(false);//车辆撤防状态停止动画
                        tv_defences_control_car_control.setSelected(false);//车辆设防按钮状态
                        AllUtils.getInstance().playAudioMore(mContext, "car_control_fang_bottom.wav", "car_control_chefang_p.wav");
                    }
                    break;
                case CAR_BOOT://尾箱开启
                    // The trunk button was just flipped: selected now shows the open-trunk icon
                    // with a sound, cleared now hides the icon.
                    if (tv_boot_control_car_control.isSelected()) {
                        AllUtils.getInstance().playAudioMore(mContext, "car_control_boot_bottom.wav", "car_control_boot_p.wav");
                        iv_car_boot_open_control_car_control.setVisibility(View.VISIBLE);
                    } else {
                        iv_car_boot_open_control_car_control.setVisibility(View.INVISIBLE);
                    }
                    break;
                case CAR_FIND://寻车
                    // Find-car highlights its button for 2000 ms whatever the flip did.
                    tv_find_car_control_car_control.setSelected(true);
                    tv_find_car_control_car_control.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_find_car_control_car_control.setSelected(false);
                        }
                    }, 2000);
                    AllUtils.getInstance().playAudio(mContext, "car_control_find.wav");

                    break;
            }
            // Clearing here is what stops sendInstructionToServer and sendInstructionToBlue from
            // flipping the same view again.
            this.isPositiveButton = false;
            this.viewType = 0;
            changeView = null;
        }
    }

    /**
     * Shows a confirm dialog with the middle button hidden. Cancel only sets isPositiveButton to
     * false and leaves changeView and viewType as they were. When the trailing args hold a
     * non-empty first entry, confirm becomes a borrow-mode switch with that type.
     */
    public void showCarDialog(String title, String body, final int instruction, final View view, final int type, final String... args) {
        AlertDialog.Builder b = new AlertDialog.Builder(mContext);
        View view_dialog = View.inflate(getActivity(), R.layout.dialog_control_control_fragment_car_control, null);
        b.setView(view_dialog);
        final AlertDialog dialog = b.create();
        // The dialog is shown before its views are looked up; the listeners are attached while it
        // is already on screen.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);//解决系统背景出现 导致四个角出现白角的问题
        dialog.show();

        mTv_title_dialog_control_fragment_car_control = (TextView) view_dialog.findViewById(R.id.tv_title_dialog_control_fragment_car_control);
        mTv_title_dialog_control_fragment_car_control.setText(title);

        mTv_content_dialog_control_fragment_car_control = (TextView) view_dialog.findViewById(R.id.tv_content_dialog_control_fragment_car_control);
        mTv_content_dialog_control_fragment_car_control.setText(body);

        mButton1_dialog_control_fragment_car_control = (Button) view_dialog.findViewById(R.id.button1_dialog_control_fragment_car_control);
        mButton1_dialog_control_fragment_car_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPositiveButton = false;
                dialog.dismiss();
            }
        });

        mButton2_dialog_control_fragment_car_control = (Button) view_dialog.findViewById(R.id.button2_dialog_control_fragment_car_control);
        mButton2_dialog_control_fragment_car_control.setVisibility(View.INVISIBLE);

        mButton3_dialog_control_fragment_car_control = (Button) view_dialog.findViewById(R.id.button3_dialog_control_fragment_car_control);
        mButton3_dialog_control_fragment_car_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPositiveButton = true;
                viewType = type;
                changeView = view;
                if (args.length > 0 && !TextUtils.isEmpty(args[0]))//借车模式切换
                {
                    borrowModeOpenToServer(args[0]);
                    dialog.dismiss();
                    return;
                }

                // Simulation only changes views; an armed car asked to start also opens the time
                // picker, whose confirm still calls sendInstructionToServer.
                if (isSimulation) {
                    Log.e("TAG", tv_defences_control_car_control.isSelected() + "");
                    if (tv_defences_control_car_control.isSelected())//车辆已设防
                    {
                        if (instruction == INSTRUCTION_START)//启动车辆
                        {
                            showCarStartTimeDialog(instruction);//继续选择车辆启动的时间
                        }
                    }
                    setViewSelected(changeView, isPositiveButton, viewType);
                } else {
                    // A live Bluetooth link sends the fixed message and applies the view change at
                    // once. Network mode sends start alone when the car is disarmed, or opens the
                    // time picker when it is armed; other instructions go straight to the server.
                    // In Bluetooth mode without a link nothing is sent, yet the dialog still
                    // closes.
                    if (isBlueControl && connectBlueSucess)//开启蓝牙连接并且连接成功
                    {
                        sendInstructionToBlue(instruction);
                    } else if (!(isSimulation || isBlueControl))//网络控制
                    {
                        if (AllUtils.getInstance().isNetworkConnected())//连接了网络
                        {
                            if (INSTRUCTION_START == instruction) {
                                if (tv_no_defences_control_cara_control.isSelected())//没有设防
                                {
                                    sendInstructionToServer(instruction);//车辆启动
                                } else//已经设置设防
                                {
                                    showCarStartTimeDialog(instruction);//车辆设置启动时间
                                }
                            } else {
                                sendInstructionToServer(instruction);
                            }
                        } else {
                            // Without network the method returns before dismiss, so the dialog
                            // stays open.
                            Global.showToast("没有网络,无法执行命令", mContext);
                            return;
                        }
                    }
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * Picks a start duration before INSTRUCTION_START is sent. mCarTimeSlot restarts at 0 each
     * time, so an untouched bar sends slot 0, and confirm sends whatever slot is set at that
     * moment.
     */
    public void showCarStartTimeDialog(final int instruction) {
        AlertDialog.Builder b = new AlertDialog.Builder(mContext);
        View view_dialog = View.inflate(getActivity(), R.layout.dialog_car_start_time, null);
        b.setView(view_dialog);
        final AlertDialog dialog = b.create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);//解决系统背景出现 导致四个角出现白角的问题
        if (!dialog.isShowing()) {
            dialog.show();
        }
        mCarTimeSlot = 0;
        BubbleSeekBar bbsb_seek_bar_set_start_time = (BubbleSeekBar) view_dialog.findViewById(R.id.seek_bar_set_start_time);
        Button btn_no_set_start_time = (Button) view_dialog.findViewById(R.id.btn_no_set_start_time);
        Button btn_yes_set_start_time = (Button) view_dialog.findViewById(R.id.btn_yes_set_start_time);
        btn_no_set_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_yes_set_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendInstructionToServer(instruction);
                dialog.dismiss();
            }
        });
        // The bar starts at its minimum, matching the slot of 0 set above.
        bbsb_seek_bar_set_start_time.setProgress(bbsb_seek_bar_set_start_time.getMin());
        bbsb_seek_bar_set_start_time.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v) {
                // Progress maps to a slot by integer division, for example 15 gives 15 / 5 - 1 = 2
                // and 12 gives 2 - 1 = 1.
                mCarTimeSlot = i / 5 - 1;
            }
        });
    }

    //蓝牙连接后发送的命令
    private void sendInstructionToBlue(int instruction) {

        // Each instruction maps to a fixed hex string handed to BlueAdapter; start and stop send
        // the same string.
        switch (instruction) {
            case INSTRUCTION_LOCK://设防
                BlueAdapter.getInstance().sendMessage("0x82 02 40 00 3B");
                break;
            case INSTRUCTION_UNLOCK://撤防
                BlueAdapter.getInstance().sendMessage("0x82 02 08 00 73");
                break;
            case INSTRUCTION_START://启动车辆
            case INSTRUCTION_END://车辆熄火
                BlueAdapter.getInstance().sendMessage("0x82 02 00 10 6B");
                break;
            case INSTRUCTION_BOOT_START://尾箱开启
                BlueAdapter.getInstance().sendMessage("0x82 02 00 80 FB");

                break;
            case INSTRUCTION_FIND://寻车
                BlueAdapter.getInstance().sendMessage("0x82 02 01 00 7A");

                break;
        }
        // Unlike the server path, the view is flipped right after the write without waiting for
        // any answer from the car.
        if (changeView != null)//不为null代表有改变的view
        {

            setViewSelected(changeView, isPositiveButton, viewType);

        }

    }


    /**
     * 显示模拟演示界面对话框
     *
     * @param title                 title 标题内容
     * @param content               content 内容内容
     * @param button1Text           menu_button1_content 按钮1内容
     * @param button2Text           menu_button2_content 按钮2内容
     * @param button3Text           menu_button3_content 按钮3按钮3内容
     * @param isEndSimulationDialog true为停止模拟演示
     */

    public void showCarSimulationDialog(String title, String content, String button1Text, String button2Text, String button3Text, final boolean isEndSimulationDialog) {
        // Works in two modes: prompting the user to pick device activation, simulation or
        // purchase, or confirming an exit from simulation.
        AlertDialog.Builder b = new AlertDialog.Builder(mContext);
        View view_dialog = View.inflate(getActivity(), R.layout.dialog_control_control_fragment_car_control, null);
        b.setView(view_dialog);
        final AlertDialog dialog = b.create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);//解决系统背景出现 导致四个角出现白角的问题
        dialog.show();

        mTv_title_dialog_control_fragment_car_control = (TextView) view_dialog.findViewById(R.id.tv_title_dialog_control_fragment_car_control);
        mTv_title_dialog_control_fragment_car_control.setText(title);

        mTv_content_dialog_control_fragment_car_control = (TextView) view_dialog.findViewById(R.id.tv_content_dialog_control_fragment_car_control);
        mTv_content_dialog_control_fragment_car_control.setText(content);

        mButton1_dialog_control_fragment_car_control = (Button) view_dialog.findViewById(R.id.button1_dialog_control_fragment_car_control);
        mButton1_dialog_control_fragment_car_control.setText(button1Text);
        mButton1_dialog_control_fragment_car_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In prompt mode the first button moves the host's ViewPager and tab layout to
                // page 2; in exit mode it only closes the dialog.
                if (!isEndSimulationDialog) {
                    if (getActivity() != null) {
                        ControlCarControlActivity carcontrolActivity = (ControlCarControlActivity) getActivity();
                        if (carcontrolActivity.mVp_control_car != null && carcontrolActivity.mTb_layout_control_car != null) {
                            carcontrolActivity.mVp_control_car.setCurrentItem(2);//切换到激活设备
                            carcontrolActivity.mTb_layout_control_car.getTabAt(2).select();//同步选中对应的标签
                        }
                    }
                }
                dialog.dismiss();
            }
        });

        mButton2_dialog_control_fragment_car_control = (Button) view_dialog.findViewById(R.id.button2_dialog_control_fragment_car_control);
        if (!isEndSimulationDialog) {
            mButton2_dialog_control_fragment_car_control.setVisibility(View.VISIBLE);
            mButton2_dialog_control_fragment_car_control.setText(button2Text);
            mButton2_dialog_control_fragment_car_control.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entering simulation saves the prompt flag as false, so onClick stops showing
                    // this dialog and runs commands locally.
                    mIv_show_control_car_control.setVisibility(View.VISIBLE);
                    startShowSimulationDialog = false;
                    SpUtils.putBoolean(mContext, "is_show_simulation", false);
                    isSimulation = true;
                    mTv_net_mode_control_car_control.setText("模拟演示");
                    mIv_net_mode__control_car_control.setImageResource(R.mipmap.net_mode_simulation_control_car_control);

                    dialog.dismiss();
                }
            });
        }
        mButton3_dialog_control_fragment_car_control = (Button) view_dialog.findViewById(R.id.button3_dialog_control_fragment_car_control);
        mButton3_dialog_control_fragment_car_control.setText(button3Text);
        mButton3_dialog_control_fragment_car_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In prompt mode the third button opens the shop screen; in exit mode it leaves
                // simulation, turns the prompt back on and restores the network label and icon.
                if (!isEndSimulationDialog) {
                    AllUtils.getInstance().startActivity(mContext, ShopCarActivity.class);

                } else {
                    mIv_show_control_car_control.setVisibility(View.INVISIBLE);
                    startShowSimulationDialog = true;
                    isSimulation = false;
                    SpUtils.putBoolean(mContext, "is_show_simulation", true);
                    mTv_net_mode_control_car_control.setText("网络控制");

                    mIv_net_mode__control_car_control.setImageResource(R.mipmap.net_mode_true_control_car_control);
                }
                dialog.dismiss();
            }
        });
    }

    public void startFanAnimation() {

        // Each call builds a new endless rotation of 361 degrees per 1000 ms about the fan's
        // center at constant speed, replacing the fan's previous animation; mRotate then stays
        // non-null, which the redraw code checks before clearing.
        mRotate = new RotateAnimation(0f, 361f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotate.setInterpolator(new LinearInterpolator());
        mRotate.setDuration(1000);//设置动画持续时间
        mRotate.setRepeatCount(Animation.INFINITE);
        mIv_fan_control_car_control.startAnimation(mRotate);


    }


    /****************************************************************************************************************************/
    //蓝牙智能连接

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void initBlueAdapter() {
        // BlueAdapter is a single shared instance, so this listener replaces any earlier one until
        // onDestroy clears it.
        BlueAdapter.getInstance().init(mContext);
        BlueAdapter.getInstance().setOnBlueStateListener(new OnBlueStateListener() {


            @Override
            public void onConnectedFailed(String error) {
                // A link that has ended (dropped or switched off) takes no command until the next
                // onConnectedOK.
                connectBlueSucess = false;
                if (isBlueControl) {
                    Global.showToast("连接蓝牙失败，距离蓝牙太远，或者选择控制的车辆不对", mContext);
                }
            }

            @Override
            public void onConnectedOK() {
                // After connecting, the verification message is built from the signature bytes
                // with type and key 0x01 and sent as a hex string; the link counts as usable as
                // soon as it is written, not after the car answers.
                if (firstConnected) {
                    Global.showToast("连接成功,可以发送指令", mContext);
                }
                if (!TextUtils.isEmpty(mBlueSig)) {
                    byte[] msg = newBlueMessage((byte) 0x01, (byte) 0x01, mBlueSig.getBytes());
                    BlueAdapter.getInstance().sendMessage(HexUtil
                            .bytesToHexString(msg));
                    connectBlueSucess = true;
                }
                firstConnected = false;

            }

            @Override
            public void onMessageSended(byte[] sended) {
                // Writes longer than 16 bytes are taken as the verification message, and a fixed
                // query string follows 200 ms later; since framing adds 4 bytes, a signature of 13
                // bytes or more gives such a write.
                if (sended.length > 16) {
                    //如果是发送的验证，则直接判定为验证通过。
                    //认证通过后发送查询指令
                    new CountDownTimer(200, 200) {

                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            BlueAdapter.getInstance().sendMessage("AA 02 55 0A F4");
                        }
                    }.start();


                } else if (sended.length == 5
                        && sended[0] == HexUtil.hexStringToBytes("AA")[0]
                        && sended[1] == 0x02
                        && sended[2] == HexUtil.hexStringToBytes("55")[0]
                        && sended[3] == HexUtil.hexStringToBytes("0A")[0]
                        && sended[4] == HexUtil.hexStringToBytes("F4")[0]) {


                }
            }

            @Override
            public void onReceiveData(byte[] data) {

            }

            @Override
            public void onScanResult(List<BluetoothDevice> devicesList) {
                // Kept so that initBlueTooth can skip rescanning within 8 seconds.
                mDevicesList = devicesList;

            }
        });
    }


    /**
     * Builds a frame of type, length, key, data and checksum; the length byte counts the key plus
     * the data, so the array is that length plus 3, for example 4 data bytes give length 5 and an
     * 8-byte frame.
     */
    public static byte[] newBlueMessage(byte setType, byte key, byte[] data) {
        //message的长度是整个数组减去协议类型的长度及自己本身的一个长度
        byte info_len = (byte) (data.length + 1);
        byte[] message = new byte[info_len + 3];
        message[0] = setType;
        message[1] = info_len;
        message[2] = key;
        //把有效的数据复制到结果里
        System.arraycopy(data, 0, message, 3, data.length);
        // The checksum adds every byte with byte wraparound, while the last slot is still 0, and
        // then inverts the sum; for type 0x01, key 0x01 and data {0x02, 0x03} the frame starts 01
        // 03 01 02 03, those bytes add to 0x0A, and the last byte becomes 0xF5.
        byte sum = 0x00;
        for (byte a : message) {
            sum += a;
        }

        sum = (byte) (sum ^ 0xff);
        //向结果数组加入验证码
        message[info_len + 2] = sum;
        return message;
    }


}
