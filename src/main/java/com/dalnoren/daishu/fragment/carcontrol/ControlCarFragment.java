/*
 * Runs a car-control screen. initRootView inflates the layout, looks up its views and sends their
 * clicks to onClick; initData then asks the server for the car's state, and parseCarState copies
 * it into fields and onto the start, lock, light and plate views. Each action click opens
 * showCarDialog with a title, body text, an instruction number and a UI flag. A confirm posts the
 * instruction through sendInstructionToServer and then calls setViewSelected, which toggles the
 * target view and plays sounds or starts or stops the fan spin. The selected state of each view is
 * the screen's record of that car state, and onClick reads it to choose between a toast and a
 * dialog.
 */
package com.dalnoren.daishu.fragment.carcontrol;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnoren.daishu.R;
import com.dalnoren.daishu.activity.ControlCar.CarMessageActivity;
import com.dalnoren.daishu.bean.BaseDataBean;
import com.dalnoren.daishu.data.Global;
import com.dalnoren.daishu.fragment.BaseFragment;
import com.dalnoren.daishu.listener.IBaseDataListener;
import com.dalnoren.daishu.presenter.BaseDataPresenter;
import com.dalnoren.daishu.utils.AllUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @类名：ControlCarFragment
 * @描述：控车
 */
public class ControlCarFragment extends BaseFragment {

    /**
     * Views are public and assigned in initRootView. onClick, setViewSelected, parseCarState and
     * startFanAnimation all use them, so initRootView must run first or these are null.
     */
    public ImageView mIv_return_control_car_control;
    public ImageView mIv_message_setting_control_car_control;
    public ImageView mIv_fan_control_car_control;
    /**
     * Set by startFanAnimation. parseCarState clears the fan animation only when this is non-null,
     * meaning a spin has been started at least once.
     */
    public RotateAnimation mRotate;
    public ImageView mIv_lock_car_state_control_car_control;
    public ImageView mIv_light_control_car_control;
    public ImageView mIv_show_control_car_control;
    public ImageView mIv_net_mode__control_car_control;
    public ImageView mIv_gps__control_car_control;
    public ImageView mIv_net_state__control_car_control;
    public ImageView mIv_voltage__control_car_control;
    public TextView mTv_net_mode_control_car_control;
    public TextView mTv_gps_control_car_control;
    public TextView mTv_net_state_control_car_control;
    public TextView mTv_voltage_control_car_control;
    public TextView mTv_car_id_control_car_control;
    public TextView mTv__control_car_control;
    public TextView mTv_no_control_car_control;
    public TextView mTv_boot_control_car_control;
    public TextView mTv_findcar_control_car_control;
    /**
     * These dialog widgets are reassigned on each showCarDialog call, so they always point at the
     * most recently opened dialog.
     */
    public Button mButton1_dialog_control_fragment_car_control;
    public Button mButton2_dialog_control_fragment_car_control;
    public Button mButton3_dialog_control_fragment_car_control;
    public TextView mTv_title_dialog_control_fragment_car_control;
    public TextView mTv_content_dialog_control_fragment_car_control;
    public ImageView mIv_start_car_control_car_control;
    /**
     * Flags passed to setViewSelected to pick the sound and view side effects. They are local
     * codes and separate from the instruction numbers below.
     */
    private static final int CAR_START = 0;
    private static final int CAR_END = 1;
    private static final int CAR_SHEFANG = 2;
    private static final int CAR_CHEFANG = 3;
    private static final int CAR_BOOT = 4;
    private static final int CAR_FIND = 5;
    /**
     * Instruction numbers sent to the server as the string value of the instruction parameter; for
     * example INSTRUCTION_LOCK is sent as "3".
     */
    private static final int INSTRUCTION_START = 1;
    private static final int INSTRUCTION_END = 2;
    private static final int INSTRUCTION_LOCK = 3;
    private static final int INSTRUCTION_UNLOCK = 4;
    private static final int INSTRUCTION_BOOT_START = 5;
    private static final int INSTRUCTION_FIND = 6;
    /**
     * Title and confirmation-text pairs used by showCarDialog, one pair per action in onClick.
     */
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

    @Override
    public View initRootView() {
        // Every clickable view below registers this fragment as its listener, so all their clicks
        // arrive in the single onClick switch.
        View view = View.inflate(mContext, R.layout.test, null);
        //回退键
        mIv_return_control_car_control = (ImageView) view.findViewById(R.id.iv_return_control_car_control);
        //消息和配置按钮
        mIv_message_setting_control_car_control = (ImageView) view.findViewById(R.id.iv_message_setting_control_car_control);
        mIv_return_control_car_control.setOnClickListener(this);
        mIv_message_setting_control_car_control.setOnClickListener(this);
        //风扇旋转
        mIv_fan_control_car_control = (ImageView) view.findViewById(R.id.iv_fan_control_car_control);
        //车辆是否锁定
        mIv_lock_car_state_control_car_control = (ImageView) view.findViewById(R.id.iv_lock_car_state_control_car_control);
        //车灯控制
        mIv_light_control_car_control = (ImageView) view.findViewById(R.id.iv_light_control_car_control);
        //点击事件
        mIv_fan_control_car_control.setOnClickListener(this);
        mIv_lock_car_state_control_car_control.setOnClickListener(this);
        mIv_light_control_car_control.setOnClickListener(this);
        //示意图显示和隐藏
        mIv_show_control_car_control = (ImageView) view.findViewById(R.id.iv_show_control_car_control);
        mIv_show_control_car_control.setOnClickListener(this);
        //车辆信息
        mIv_net_mode__control_car_control = (ImageView) view.findViewById(R.id.iv_net_mode__control_car_control);
        mIv_gps__control_car_control = (ImageView) view.findViewById(R.id.iv_gps__control_car_control);
        mIv_net_state__control_car_control = (ImageView) view.findViewById(R.id.iv_net_state__control_car_control);
        mIv_voltage__control_car_control = (ImageView) view.findViewById(R.id.iv_voltage__control_car_control);
        mTv_net_mode_control_car_control = (TextView) view.findViewById(R.id.tv_net_mode_control_car_control);
        mTv_gps_control_car_control = (TextView) view.findViewById(R.id.tv_gps_control_car_control);
        mTv_net_state_control_car_control = (TextView) view.findViewById(R.id.tv_net_state_control_car_control);
        mTv_voltage_control_car_control = (TextView) view.findViewById(R.id.tv_voltage_control_car_control);
        mTv_car_id_control_car_control = (TextView) view.findViewById(R.id.tv_car_id_control_car_control);
        //开关
        mTv__control_car_control = (TextView) view.findViewById(R.id.tv__control_car_control);
        mTv_no_control_car_control = (TextView) view.findViewById(R.id.tv_no_control_car_control);
        mTv_boot_control_car_control = (TextView) view.findViewById(R.id.tv_boot_control_car_control);
        mTv_findcar_control_car_control = (TextView) view.findViewById(R.id.tv_findcar_control_car_control);
        mIv_start_car_control_car_control = (ImageView) view.findViewById(R.id.iv_start_car_control_car_control);

        mTv__control_car_control.setOnClickListener(this);
        mTv_no_control_car_control.setOnClickListener(this);
        mTv_boot_control_car_control.setOnClickListener(this);
        mTv_findcar_control_car_control.setOnClickListener(this);
        mIv_start_car_control_car_control.setOnClickListener(this);
        return view;
    }

    @Override
    public void initTopBar() {

    }

    @Override
    public void initData() {
        // The state is fetched once here. The views must already exist, because parseCarState
        // writes to them when the response comes back.
        getCarState();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. For the action controls, the selected state tells whether the car
        // is already in that state.
        switch (v.getId()) {
            case R.id.iv_return_control_car_control:
                // mContext must be the hosting Activity; otherwise this cast throws a
                // ClassCastException.
                Activity carControlActivity = (Activity) mContext;
                carControlActivity.finish();
                break;
            case R.id.iv_message_setting_control_car_control:
                //进入车辆配置界面
                AllUtils.getInstance().startActivity(mContext, CarMessageActivity.class);
                break;
            // Tapping the fan only restarts the spin and sends no instruction.
            case R.id.iv_fan_control_car_control:
                startFanAnimation();
                break;
            case R.id.tv_boot_control_car_control://尾箱
                // Once the boot view is selected it stays selected. The dialog is the only path
                // that toggles it, and the dialog is offered only while the view is unselected.
                if (mTv_boot_control_car_control.isSelected()) {
                    //已经打开了
                    Global.showToast("汽车尾箱已打开", mContext);
                } else {
                    //没打开唤起对话框
                    showCarDialog(bootTitle, bootContent, INSTRUCTION_BOOT_START, mTv_boot_control_car_control, CAR_BOOT);
                }
                break;
            case R.id.iv_start_car_control_car_control://启动熄火
                // Unlike the other actions, start works both ways on the same view: a selected
                // view offers stop, an unselected one offers start, and a confirm toggles it
                // either way.
                if (mIv_start_car_control_car_control.isSelected()) {
                    showCarDialog(endTitle, endContent, INSTRUCTION_END, mIv_start_car_control_car_control, CAR_END);
                } else {
                    showCarDialog(startTitle, startContent, INSTRUCTION_START, mIv_start_car_control_car_control, CAR_START);
                }
                break;
            case R.id.tv__control_car_control://设防
                // Arm and disarm use separate views, and a confirmed action in setViewSelected
                // deselects the opposite one.
                if (mTv__control_car_control.isSelected()) {
                    Global.showToast("汽车已设防", mContext);
                } else {
                    showCarDialog(shefangTitle, shefangContent, INSTRUCTION_LOCK, mTv__control_car_control, CAR_SHEFANG);
                }
                break;
            case R.id.tv_no_control_car_control:
                if (mTv_no_control_car_control.isSelected()) {
                    Global.showToast("汽车已撤防", mContext);
                } else {
                    showCarDialog(chefangTitle, chefanggContent, INSTRUCTION_UNLOCK, mTv_no_control_car_control, CAR_CHEFANG);
                }
                break;
            case R.id.tv_findcar_control_car_control://寻车
                // Find is offered on every tap, because its flag always leaves the view selected.
                showCarDialog(findTitle, findContent, INSTRUCTION_FIND, mTv_findcar_control_car_control, CAR_FIND);
                break;
            default:
                break;
        }
    }

    /**
     * 设置View选择
     *
     * @param view    控件
     * @param isOk    是否点击的确定
     * @param carDesc 描述指令
     */
    public void setViewSelected(View view, boolean isOk, int carDesc) {
        // A cancel (isOk false) returns before any change, so only confirmations toggle the view
        // and reach the switch.
        if (isOk) {
            // Flips the selected state, so the switch below sees the state after the toggle.
            if (view.isSelected()) {
                view.setSelected(false);
            } else {
                view.setSelected(true);
            }
        } else {
            return;
        }

        // Each branch reads the state after the toggle. For example, confirming arm on an
        // unselected arm view selects it, so CAR_SHEFANG marks the lock image selected, deselects
        // disarm and plays the two arm sounds.
        switch (carDesc) {
            case CAR_START:
                // CAR_START starts the fan spin, and CAR_END below clears it.
                AllUtils.getInstance().playAudioMore(mContext, "car_control_start.mp3", "car_control_start_p.wav");
                startFanAnimation();
                break;
            case CAR_END:
                mIv_fan_control_car_control.clearAnimation();
                AllUtils.getInstance().playAudio(mContext, "car_control_end_p.wav");
                break;
            case CAR_SHEFANG:
                // Sounds and lock changes happen only when the arm view ended up selected.
                if (mTv__control_car_control.isSelected()) {
                    mIv_lock_car_state_control_car_control.setSelected(true);
                    mTv_no_control_car_control.setSelected(false);
                    AllUtils.getInstance().playAudioMore(mContext, "car_control_fang_bottom.wav", "car_control_shefang_p.wav");
                }
                break;
            case CAR_CHEFANG:
                // Disarm mirrors arm: it deselects the lock image and the arm view.
                if (mTv_no_control_car_control.isSelected()) {
                    mIv_lock_car_state_control_car_control.setSelected(false);
                    mTv__control_car_control.setSelected(false);
                    AllUtils.getInstance().playAudioMore(mContext, "car_control_fang_bottom.wav", "car_control_chefang_p.wav");
                }
                break;
            case CAR_BOOT:
                if (mTv_boot_control_car_control.isSelected()) {
                    AllUtils.getInstance().playAudioMore(mContext, "car_control_boot_bottom.wav", "car_control_boot_p.wav");
                }
                break;
            case CAR_FIND:
                // Set to selected after the toggle, so a second confirmed find does not leave the
                // view unselected.
                mTv_findcar_control_car_control.setSelected(true);
                AllUtils.getInstance().playAudio(mContext, "car_control_find.wav");
                break;
            default:
                break;
        }
    }

    /**
     * 风扇旋转动画
     */
    public void startFanAnimation() {
        // Builds a new animation on each call, which replaces any animation already running on the
        // fan. It pivots at the view centre (0.5 of width and height) and turns 361 degrees every
        // 1000 ms at a linear rate. It repeats without end until clearAnimation is called.
        mRotate = new RotateAnimation(0, 361, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotate.setInterpolator(new LinearInterpolator());
        mRotate.setDuration(1000);
        mRotate.setRepeatCount(Animation.INFINITE);
        mIv_fan_control_car_control.startAnimation(mRotate);
    }

    /**
     * Holds the last state response from getCarState, and parseCarState reads every key from it.
     */
    private Map<String, String> mCarStateMap;

    /**
     * 发送指令到服务器，从服务器控车
     *
     * @param instruction 指令编号
     */
    private void sendInstructionToServer(int instruction) {
        // The only parameter is the instruction number as a decimal string. The callbacks only
        // report the outcome in a toast and change no view.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("instruction", "" + instruction);
        new BaseDataPresenter(mContext).loadData("https://app.carservice.example/v1/KulalaCarControl/carControl", params, null,
                new IBaseDataListener() {
                    @Override
                    public void onSuccess(BaseDataBean data) {
                        // On success the server's message is shown with a sent-successfully
                        // suffix.
                        Global.showToast(data.msg + "命令发送成功", mContext);
                    }

                    @Override
                    public void onFailure(BaseDataBean data) {
                        Global.showToast(data.msg, mContext);
                    }

                    @Override
                    public void onError() {
                        Global.showToast("网络错误", mContext);
                    }
                });
    }

    /**
     * 获取车辆的当前状态，影响控车界面的正确展示
     */
    private void getCarState() {
        // Sends an empty parameter map, so the state request carries no input here.
        HashMap<String, String> params = new HashMap<String, String>();
        new BaseDataPresenter(mContext).loadData("https://app.carservice.example/v1/KulalaCar/getCarSatus", params, null,
                new IBaseDataListener() {
                    @Override
                    public void onSuccess(BaseDataBean data) {
                        // The response is treated as a map of string keys to string values. A null
                        // response skips parsing, and the views keep their current state.
                        mCarStateMap = (Map<String, String>) data.response;
                        if (mCarStateMap != null) {
                            parseCarState();
                        }
                    }

                    @Override
                    public void onFailure(BaseDataBean data) {
                        Global.showToast(data.msg, mContext);
                    }

                    @Override
                    public void onError() {
                        Global.showToast("网络错误", mContext);
                    }
                });
    }

    /**
     * Hold the last parsed state values, each taken straight from the response map and null for a
     * missing key. Only the start, lock, light, plate number and province values are applied to
     * views.
     */
    public String mIsStart;
    public String mIsLock;
    public String mIsOnline;
    public String mLightOpen;
    public String mLeftFrontOpen;
    public String mRightFrontOpen;
    public String mLeftBehindOpen;
    public String mRightBehindOpen;
    public String mAfterBehindOpen;
    public String mLeftFrontWindowOpen;
    public String mRightFrontWindowOpen;
    public String mLeftBehindWindowOpen;
    public String mRightBehindWindowOpen;
    public String mGps;
    public String mGpsTime;
    public String mGpsOpen;
    public String mRemainOil;
    public String mMiles;
    public String mStartTime;
    public String mNum;
    public String mProv_key;
    public String mCarId;
    public String mCreateTime;
    public String mSpeed;
    public String mLogo;

    /**
     * 解析车辆状态
     */
    private void parseCarState() {
        // Any value other than "0", including a missing key, counts as started: the start view is
        // selected, the fan spins and the lock image is selected.
        mIsStart = mCarStateMap.get("isStart");//是否启动
        if ("0".equals(mIsStart)) {
            mIv_start_car_control_car_control.setSelected(false);
            // The clear is skipped when no spin was ever started.
            if (mRotate != null) {
                mIv_fan_control_car_control.clearAnimation();
            }
            mIv_lock_car_state_control_car_control.setSelected(false);
        } else {
            mIv_start_car_control_car_control.setSelected(true);
            startFanAnimation();
            mIv_lock_car_state_control_car_control.setSelected(true);
        }
        //是否上锁
        mIsLock = mCarStateMap.get("isLock");
        // This runs after the start block, so the lock image ends up showing isLock alone. For
        // example, isStart "1" with isLock "0" leaves it unselected.
        if ("0".equals(mIsLock)) {
            mIv_lock_car_state_control_car_control.setSelected(false);
        } else {
            mIv_lock_car_state_control_car_control.setSelected(true);
        }
        //是否在线
        mIsOnline = mCarStateMap.get("isOnline");
        //车灯是否开：
        mLightOpen = mCarStateMap.get("lightOpen");
        if ("0".equals(mLightOpen)) {
            mIv_light_control_car_control.setVisibility(View.INVISIBLE);
        } else {
            mIv_light_control_car_control.setVisibility(View.INVISIBLE);
        }
        //左前门
        mLeftFrontOpen = mCarStateMap.get("leftFrontOpen");
        //右前门
        mRightFrontOpen = mCarStateMap.get("rightFrontOpen");
        //左后门
        mLeftBehindOpen = mCarStateMap.get("leftBehindOpen");
        //右后门
        mRightBehindOpen = mCarStateMap.get("rightBehindOpen");
        //尾箱
        mAfterBehindOpen = mCarStateMap.get("afterBehindOpen");
        //左前窗
        mLeftFrontWindowOpen = mCarStateMap.get("leftFrontWindowOpen");
        //右前窗
        mRightFrontWindowOpen = mCarStateMap.get("rightFrontWindowOpen");
        //左后窗
        mLeftBehindWindowOpen = mCarStateMap.get("leftBehindWindowOpen");
        //右后窗
        mRightBehindWindowOpen = mCarStateMap.get("rightBehindWindowOpen");
        //经纬度
        mGps = mCarStateMap.get("gps");
        //GPS定位时间
        mGpsTime = mCarStateMap.get("gpsTime");
        //GPS模块是否打开
        mGpsOpen = mCarStateMap.get("isGpsOpen");
        //剩余油量
        mRemainOil = mCarStateMap.get("remainOil");
        //行程里程
        mMiles = mCarStateMap.get("miles");
        //启动时间
        mStartTime = mCarStateMap.get("startTime");
        //车牌号码
        mNum = mCarStateMap.get("num");
        //省份
        mProv_key = mCarStateMap.get("prov_key");
        //设置车牌
        if (!TextUtils.isEmpty(mNum) && !TextUtils.isEmpty(mProv_key)) {
            // The plate shows the province followed by the number, and only when both are present;
            // otherwise the previous text stays.
            mTv_car_id_control_car_control.setText(mProv_key + mNum);
        }
        //车辆编号
        mCarId = mCarStateMap.get("carId");
        //创建时间
        mCreateTime = mCarStateMap.get("createTime");
        //速度
        mSpeed = mCarStateMap.get("speed");
        //品牌
        mLogo = mCarStateMap.get("logo");
    }

    /**
     * Shows a confirm dialog for one car action. Only a confirm sends instruction to the server and
     * changes targetView through setViewSelected with the given flag.
     */
    public void showCarDialog(String title, String content, final int instruction, final View targetView, final int flag) {
        // Builds a new dialog from a custom layout on each call.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = View.inflate(getActivity(), R.layout.dialog_control_control_fragment_car_control, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        //去掉默认背景
        Window window = dialog.getWindow();
        // The window background is set to transparent so only the inflated layout shows.
        window.setBackgroundDrawableResource(R.color.transparent);
        // The dialog is shown before its texts and button listeners are filled in, and those are
        // set right after.
        dialog.show();
        //标题
        mTv_title_dialog_control_fragment_car_control = (TextView) view.findViewById(R.id.tv_title_dialog_control_fragment_car_control);
        mTv_title_dialog_control_fragment_car_control.setText(title);
        //内容
        mTv_content_dialog_control_fragment_car_control = (TextView) view.findViewById(R.id.tv_content_dialog_control_fragment_car_control);
        mTv_content_dialog_control_fragment_car_control.setText(content);
        mButton1_dialog_control_fragment_car_control = (Button) view.findViewById(R.id.button1_dialog_control_fragment_car_control);
        mButton1_dialog_control_fragment_car_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button one is the cancel path. setViewSelected with false returns at once, so
                // this only closes the dialog.
                setViewSelected(targetView, false, flag);
                dialog.dismiss();
            }
        });
        //按钮：否
        mButton2_dialog_control_fragment_car_control = (Button) view.findViewById(R.id.button2_dialog_control_fragment_car_control);
        // The middle button is hidden but still takes its space, because INVISIBLE keeps the
        // layout.
        mButton2_dialog_control_fragment_car_control.setVisibility(View.INVISIBLE);
        //按钮：确定
        mButton3_dialog_control_fragment_car_control = (Button) view.findViewById(R.id.button3_dialog_control_fragment_car_control);
        mButton3_dialog_control_fragment_car_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent first, and the view is toggled straight after, without
                // waiting for the server's reply.
                sendInstructionToServer(instruction);
                setViewSelected(targetView, true, flag);
                dialog.dismiss();
            }
        });
    }
}
