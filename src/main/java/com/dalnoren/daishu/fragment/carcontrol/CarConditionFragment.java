/*
 * Draws the car values it reads from the host activity's public fields each time refreshView runs,
 * and passes a tap on the repair row on to that activity. The views are found once in
 * initRootView. initData draws them the first time, and the activity can call refreshView again
 * later to redraw. mShownPic keeps the logo from loading again while its URL stays the same.
 */
package com.dalnoren.daishu.fragment.carcontrol;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnoren.daishu.R;
import com.dalnoren.daishu.activity.ControlCar.ControlCarControlActivity;
import com.dalnoren.daishu.fragment.BaseFragment;
import com.dalnoren.daishu.utils.AllUtils;

/**
 * 车况 page of ControlCarControlActivity: the car's logo, plate, position, fence and repair mode
 * as the control page hands them over, with the entry to 维修模式.
 */
public class CarConditionFragment extends BaseFragment {

    private ImageView mIv_car_pic_car_condition;
    private TextView mTv_car_num_car_condition;
    private TextView mTv_gps_car_condition;
    private TextView mTv_rail_car_condition;
    private TextView mTv_repair_car_condition;
    /**
     * Reset to null in initRootView, so a new view loads the logo even when the URL matches the
     * last one shown.
     */
    private String mShownPic;//已显示的车辆logo

    @Override
    public View initRootView() {
        View view = View.inflate(mContext, R.layout.fragment_car_condition, null);
        mIv_car_pic_car_condition = (ImageView) view.findViewById(R.id.iv_car_pic_car_condition);
        mTv_car_num_car_condition = (TextView) view.findViewById(R.id.tv_car_num_car_condition);
        mTv_gps_car_condition = (TextView) view.findViewById(R.id.tv_gps_car_condition);
        mTv_rail_car_condition = (TextView) view.findViewById(R.id.tv_rail_car_condition);
        mTv_repair_car_condition = (TextView) view.findViewById(R.id.tv_repair_car_condition);
        LinearLayout llRepair = (LinearLayout) view.findViewById(R.id.ll_repair_car_condition);
        llRepair.setOnClickListener(this);
        mShownPic = null;
        return view;
    }

    @Override
    public void initTopBar() {

    }

    @Override
    public void initData() {
        refreshView();
    }

    /**
     * Shows the values the activity holds; nothing before the page's view exists.
     */
    public void refreshView() {
        // The first check stops a refresh that comes before initRootView has found the views. The
        // second returns when the page is detached (getActivity() is null) or sits in another
        // activity, so the cast below cannot fail.
        if (mTv_car_num_car_condition == null || !(getActivity() instanceof ControlCarControlActivity)) {
            return;
        }
        ControlCarControlActivity activity = (ControlCarControlActivity) getActivity();
        mTv_car_num_car_condition.setText(TextUtils.isEmpty(activity.mCarNum) ? "暂无车辆" : activity.mCarNum);
        mTv_gps_car_condition.setText("车辆位置：" + (TextUtils.isEmpty(activity.mGps) ? "--" : activity.mGps));
        mTv_rail_car_condition.setText("电子围栏：" + (TextUtils.isEmpty(activity.mCarRail) ? "未设置" : activity.mCarRail));
        // Only the string "1" counts as on; null, "0" or any other value shows 已关闭. setSelected
        // puts the on state into the view's drawable state.
        boolean repairOpen = "1".equals(activity.mRepair);
        mTv_repair_car_condition.setText(repairOpen ? "已开启" : "已关闭");
        mTv_repair_car_condition.setSelected(repairOpen);
        // An empty URL keeps the logo already shown. For example, two refreshes with the same URL
        // load the image only once.
        if (!TextUtils.isEmpty(activity.mCarPic) && !activity.mCarPic.equals(mShownPic)) {
            mShownPic = activity.mCarPic;
            AllUtils.getInstance().displayImage(mIv_car_pic_car_condition, activity.mCarPic, AllUtils.CIRCLE, 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_repair_car_condition) {
            ((ControlCarControlActivity) getActivity()).openRepairCarMode();
        }
    }
}
