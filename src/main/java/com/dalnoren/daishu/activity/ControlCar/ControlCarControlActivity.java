/*
 * onCreate builds the three fragments once and serves them from a FragmentPagerAdapter whose page
 * count and getItemPosition follow mBorrowMode. openBorrowCarMode changes that flag and calls
 * notifyDataSetChanged, so the pager drops or restores pages. The stored borrow setting is applied
 * at the end of onCreate, after the adapter and tabs exist. The control page passes car values in
 * through the set...Value methods. Each of these stores a public field and makes the condition
 * page redraw from these fields. 维修模式 is opened for a result, and the mode it returns goes back
 * through setRepairValue.
 */
package com.dalnoren.daishu.activity.ControlCar;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalnoren.daishu.R;
import com.dalnoren.daishu.activity.BaseActivity;
import com.dalnoren.daishu.fragment.carcontrol.CarConditionFragment;
import com.dalnoren.daishu.fragment.carcontrol.ControlCarFragment1;
import com.dalnoren.daishu.fragment.carcontrol.ManageCarFragment;
import com.dalnoren.daishu.utils.SpUtils;

/**
 * 车辆控制: 控车 (ControlCarFragment1), 车况 (what the control page hands over, with the repair
 * mode entry) and 管理 (the member's cars) as pages under tabs. Borrow mode leaves only the
 * control page. The control page draws the screen's top bar (its back arrow closes the screen).
 */
public class ControlCarControlActivity extends BaseActivity {

    /**
     * This is matched in onActivityResult together with result code 2 from the repair screen.
     */
    private static final int REQUEST_REPAIR = 1;//维修模式
    /**
     * The order must match getItem: position 0 is control, 1 is condition, 2 is manage.
     */
    private static final String[] TITLES = {"控车", "车况", "管理"};

    public ViewPager mVp_control_car;
    public TabLayout mTb_layout_control_car;
    public ControlCarFragment1 mControlFragment;
    private CarConditionFragment mConditionFragment;
    private ManageCarFragment mManageFragment;
    private FragmentPagerAdapter mPagerAdapter;
    private boolean mBorrowMode;//借车模式只显示控车页

    /**
     * What the control page hands over, shown on the 车况 page.
     */
    public String mCarPic;
    public String mCarNum;
    public String mGps;
    public String mCarRail;
    public String mRepair;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_car_control);

        mVp_control_car = (ViewPager) findViewById(R.id.vp_control_car);
        mTb_layout_control_car = (TabLayout) findViewById(R.id.tb_layout_control_car);
        mControlFragment = new ControlCarFragment1();
        mConditionFragment = new CarConditionFragment();
        mManageFragment = new ManageCarFragment();
        mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 1:
                        return mConditionFragment;
                    case 2:
                        return mManageFragment;
                    default:
                        return mControlFragment;
                }
            }

            @Override
            public int getCount() {
                // In borrow mode the count is 1, so only position 0, the control fragment, can be
                // reached.
                return mBorrowMode ? 1 : TITLES.length;
            }

            @Override
            public int getItemPosition(Object object) {
                // 借车模式下去掉控车以外的页面
                if (mBorrowMode && object != mControlFragment) {
                    return PagerAdapter.POSITION_NONE;
                }
                // This is also returned when borrow mode ends; the count rising back to 3 lets the
                // pager create pages 1 and 2 again.
                return PagerAdapter.POSITION_UNCHANGED;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The pager asks only for positions below getCount, so index 0..2 stays within
                // TITLES.
                return TITLES[position];
            }
        };
        // A limit of 2 with three pages keeps every page in the adapter created, not only the
        // visible one and its neighbour.
        mVp_control_car.setOffscreenPageLimit(TITLES.length - 1);
        mVp_control_car.setAdapter(mPagerAdapter);
        // This comes after setAdapter so the tabs take their titles from getPageTitle.
        mTb_layout_control_car.setupWithViewPager(mVp_control_car);

        // 上次打开的借车模式仍然有效
        openBorrowCarMode(ControlCarFragment1.BORROW_ACCREDIT.equals(
                SpUtils.getString(this, "borrow_car", ControlCarFragment1.BORROW_USER)));
    }

    /**
     * true: only the control page stays, tabs hidden; false: every page again.
     */
    public void openBorrowCarMode(boolean open) {
        mBorrowMode = open;
        if (open) {
            // The pager jumps to page 0 before notifyDataSetChanged, so the page being shown is
            // never one of those removed. false means no scroll animation.
            mVp_control_car.setCurrentItem(0, false);
        }
        mPagerAdapter.notifyDataSetChanged();
        // The tab strip is hidden because a single page needs no tabs.
        mTb_layout_control_car.setVisibility(open ? View.GONE : View.VISIBLE);
    }

    /**
     * Each setter redraws the condition page once, so setting all five values causes five redraws.
     */
    public void setCarPicValue(String carPic) {
        mCarPic = carPic;
        mConditionFragment.refreshView();
    }

    public void setCarNumValue(String carNum) {
        mCarNum = carNum;
        mConditionFragment.refreshView();
    }

    public void setGpsValue(String gps) {
        mGps = gps;
        mConditionFragment.refreshView();
    }

    public void setCarRailValue(String carRail) {
        mCarRail = carRail;
        mConditionFragment.refreshView();
    }

    /**
     * "1" repair mode on, anything else off.
     */
    public void setRepairValue(String repair) {
        mRepair = repair;
        mConditionFragment.refreshView();
    }

    /**
     * Opens 维修模式 for the car shown; its result code 2 brings the new mode back.
     */
    public void openRepairCarMode() {
        Intent intent = new Intent(this, RepairCarModeActivity.class);
        // mRepair is passed as it is, and it is null if the control page has not set it yet.
        intent.putExtra("mode", mRepair);
        intent.putExtra("carNum", mCarNum);
        intent.putExtra("logo", mCarPic);
        startActivityForResult(intent, REQUEST_REPAIR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, any other result code or a missing Intent leaves mRepair unchanged.
        if (requestCode == REQUEST_REPAIR && resultCode == 2 && data != null) {
            setRepairValue(data.getStringExtra("mode"));
        }
    }
}
