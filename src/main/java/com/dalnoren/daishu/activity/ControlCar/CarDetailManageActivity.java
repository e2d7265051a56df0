/*
 * Shows a read-only detail page for one bound car, using values passed in the launching Intent.
 * onCreate sets the layout, then initIntent copies the extras into fields, then initView finds the
 * views and ends by calling initData to fill them. That order matters because initData reads both
 * the copied fields and the found views. In the shared top bar the add button is removed and the
 * modify button hidden, and only the return arrow responds, by finishing the activity. modify
 * builds an Intent for AddCarManageActivity from the same fields.
 */
package com.dalnoren.daishu.activity.ControlCar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnoren.daishu.R;
import com.dalnoren.daishu.activity.BaseActivity;
import com.dalnoren.daishu.utils.AllUtils;

public class CarDetailManageActivity extends BaseActivity implements View.OnClickListener {


    public TextView mTv_title_topbar_fragment_car_control;
    public ImageView mIv_add_topbar_fragment_car_control;
    private TextView mIv_modify_topbar_fragment_car_control;
    public ImageView mIv_return_topbar_fragment_car_control;

    /**
     * 绑定车辆时的车牌信息
     */
    public String mProv_key;
    public String mNum;
    /**
     * The plate as shown: the province key followed by the number. For example, prov_key "京" and
     * num "A12345" give "京A12345". If either extra is missing, Java string concatenation inserts
     * the text "null" in its place.
     */
    public String mCarnumber;
    public String mBrand;
    public String mSeries;
    public String mModule;
    /**
     * Image source passed to AllUtils.displayImage for the brand logo view.
     */
    public String mLogo;
    /**
     * Record id read from the Intent; this class only passes it on, in modify.
     */
    public String mId;
    public TextView mTv_car_car_number_pic_car_detail_car_control_activity;
    public ImageView mIv_car_pinpai_pic_car_detail_car_control_activity;
    public TextView mTv1_car_car_number_pic_car_detail_car_control_activity;
    public TextView mTv_car_pinpai_pic_car_detail_car_control_activity;
    public TextView mTv_car_chexi_car_detail_car_control_activity;
    public TextView mTv_car_kuanxing_detail_car_control_activity;
    public TextView mTv_car_vin_detail_car_control_activity;
    public TextView mTv_car_engine_number_detail_car_control_activity;
    public TextView mTv_car_keep_date_detail_car_control_activity;
    public TextView mTv_car_activate_state_detail_car_control_activity;
    /**
     * Read from the "is_active" extra, which defaults to false when absent. Only a true value
     * changes the status text.
     */
    private boolean is_active;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, because findViewById finds nothing until
        // the layout exists.
        setContentView(R.layout.activity_car_detail_car_control);
        // 获取所有相关的intent
        initIntent();
        // 初始化view
        initView();
    }

    private void initIntent() {
        Intent intent = getIntent();
        mProv_key = intent.getStringExtra("prov_key");
        mNum = intent.getStringExtra("num");
        mCarnumber = mProv_key+mNum;
        mBrand = intent.getStringExtra("brand");
        mSeries = intent.getStringExtra("series");
        mModule = intent.getStringExtra("module");
        mLogo = intent.getStringExtra("logo");
        mId = intent.getStringExtra("id");
        // A missing boolean extra takes the default given here rather than null.
        is_active = intent.getBooleanExtra("is_active",false);
    }

    private void initView() {
        // 初始化顶部导航栏
        initTopBar();

        mTv_car_car_number_pic_car_detail_car_control_activity =
                (TextView) findViewById(R.id.tv_car_car_number_pic_car_detail_car_control_activity);
        mIv_car_pinpai_pic_car_detail_car_control_activity =
                (ImageView) findViewById(R.id.iv_car_pinpai_pic_car_detail_car_control_activity);
        mTv1_car_car_number_pic_car_detail_car_control_activity =
                (TextView) findViewById(R.id.tv1_car_car_number_pic_car_detail_car_control_activity);
        mTv_car_pinpai_pic_car_detail_car_control_activity =
                (TextView) findViewById(R.id.tv_car_pinpai_pic_car_detail_car_control_activity);
        mTv_car_chexi_car_detail_car_control_activity =
                (TextView) findViewById(R.id.tv_car_chexi_car_detail_car_control_activity);
        mTv_car_kuanxing_detail_car_control_activity =
                (TextView) findViewById(R.id.tv_car_kuanxing_detail_car_control_activity);
        mTv_car_vin_detail_car_control_activity =
                (TextView) findViewById(R.id.tv_car_vin_detail_car_control_activity);
        mTv_car_engine_number_detail_car_control_activity =
                (TextView) findViewById(R.id.tv_car_engine_number_detail_car_control_activity);
        mTv_car_keep_date_detail_car_control_activity =
                (TextView) findViewById(R.id.tv_car_keep_date_detail_car_control_activity);
        mTv_car_activate_state_detail_car_control_activity =
                (TextView) findViewById(R.id.tv_car_activate_state_detail_car_control_activity);
        // Called last, because it writes into the views found above.
        initData();
    }

    /**
     * This field initializer runs before onCreate, so the title is already set when initTopBar
     * reads it.
     */
    private String mTitle = "车辆详情";

    private void initData() {
        // 设置品牌logo图片
        AllUtils.getInstance().displayImage(mIv_car_pinpai_pic_car_detail_car_control_activity, mLogo, AllUtils.CIRCLE,0);

        // 设置车辆详细信息
        mTv_car_car_number_pic_car_detail_car_control_activity.setText(mCarnumber);
        // The same combined plate string is shown in two places on the page.
        mTv1_car_car_number_pic_car_detail_car_control_activity.setText(mCarnumber);
        mTv_car_pinpai_pic_car_detail_car_control_activity.setText(mBrand);
        mTv_car_chexi_car_detail_car_control_activity.setText(mSeries);
        mTv_car_kuanxing_detail_car_control_activity.setText(mModule);

        // When the flag is false, nothing is written, so the state view keeps the text from the
        // layout.
        if (is_active){
            mTv_car_activate_state_detail_car_control_activity.setText("已激活");
        }
    }

    private void initTopBar() {
        mTv_title_topbar_fragment_car_control = (TextView) findViewById(R.id.tv_title_topbar_fragment_car_control);
        // The modify control is a TextView in this layout, so it is cast to TextView.
        mIv_modify_topbar_fragment_car_control = (TextView) findViewById(R.id.iv_modify_topbar_fragment_car_control);
        mIv_add_topbar_fragment_car_control = (ImageView) findViewById(R.id.iv_add_topbar_fragment_car_control);
        mIv_return_topbar_fragment_car_control = (ImageView) findViewById(R.id.iv_return_topbar_fragment_car_control);
        mTv_title_topbar_fragment_car_control.setText(mTitle);
        // GONE takes the add button out of the layout entirely, while INVISIBLE below hides the
        // modify button but still reserves its space.
        mIv_add_topbar_fragment_car_control.setVisibility(View.GONE);
        mIv_modify_topbar_fragment_car_control.setVisibility(View.INVISIBLE);
        mIv_modify_topbar_fragment_car_control.setOnClickListener(this);
        mIv_return_topbar_fragment_car_control.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the return arrow's id is handled. Any other id, including the modify button's,
        // falls to default and does nothing.
        switch (v.getId()) {
            case R.id.iv_return_topbar_fragment_car_control://顶部的返回箭头
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Passes the plate parts separately, not the combined mCarnumber, together with brand, logo,
     * series, module and id. It uses the same keys initIntent reads, but does not pass is_active.
     */
    private void modify() {
        Intent intent = new Intent(this,AddCarManageActivity.class);
        intent.putExtra("prov_key",mProv_key);
        intent.putExtra("num",mNum);
        intent.putExtra("brand",mBrand);
        intent.putExtra("logo",mLogo);
        intent.putExtra("series",mSeries);
        intent.putExtra("module",mModule);
        intent.putExtra("id",mId);
        startActivity(intent);
    }
}
