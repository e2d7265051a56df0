/*
 * Shows a car's maintenance-mode switch with its plate number and logo, and asks the server to
 * flip it. onCreate binds the views, then initIntent reads the "mode", "carNum" and "logo" extras
 * and applies them through initView, then initTopBar sets the title. A tap on the mode image sends
 * the opposite of the state it shows. Only on a successful reply does the image flip and the
 * activity finish with result code 2 and the new state. After startup, the image's selected state
 * is the only record of the current mode.
 */
package com.dalnoren.daishu.activity.ControlCar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoren.daishu.R;
import com.dalnoren.daishu.activity.BaseActivity;
import com.dalnoren.daishu.bean.BaseDataBean;
import com.dalnoren.daishu.data.Global;
import com.dalnoren.daishu.listener.IBaseDataListener;
import com.dalnoren.daishu.presenter.BaseDataPresenter;
import com.dalnoren.daishu.utils.AllUtils;

import java.util.HashMap;

public class RepairCarModeActivity extends BaseActivity {

    @BindView(R.id.iv_return_topbar_fragment_car_control)
    ImageView mIvReturnTopbarFragmentCarControl;
    @BindView(R.id.tv_title_topbar_fragment_car_control)
    TextView mTvTitleTopbarFragmentCarControl;
    @BindView(R.id.iv_add_topbar_fragment_car_control)
    ImageView mIvAddTopbarFragmentCarControl;
    @BindView(R.id.iv_modify_topbar_fragment_car_control)
    TextView mIvModifyTopbarFragmentCarControl;
    @BindView(R.id.iv_mingxi_topbar_fragment_car_control)
    TextView mIvMingxiTopbarFragmentCarControl;
    @BindView(R.id.rl_topbar_manage_fragment_car_control)
    RelativeLayout mRlTopbarManageFragmentCarControl;
    @BindView(R.id.iv_logo_repair_car_mode_activity)
    ImageView mIvLogoRepairCarModeActivity;
    @BindView(R.id.tv_car_num_repair_car_mode_activity)
    TextView mTvCarNumRepairCarModeActivity;
    @BindView(R.id.iv_mode_repair_car_mode_activity)
    ImageView mIvModeRepairCarModeActivity;
    @BindView(R.id.tv_explain_repair_car_mode_activity)
    TextView mTvExplainRepairCarModeActivity;

    /**
     * Set as the top bar title by initTopBar.
     */
    public String mTitle = "维修模式";

    /**
     * "1" means the mode is on; any other value, including a missing extra (null), shows it as
     * off.
     */
    public String mMode;
    public String mCarNum;
    public String mLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_car_mode);
        // Binding must come before initIntent and initTopBar, since both write to bound view
        // fields that stay null until this call.
        ButterKnife.bind(this);

        initIntent();
        initTopBar();
    }

    private void initTopBar() {
        mTvTitleTopbarFragmentCarControl.setText(mTitle);

        mIvAddTopbarFragmentCarControl.setVisibility(View.INVISIBLE);
    }

    private void initView() {
        // For example, mode "1" selects the image, while "0" or null leaves it unselected.
        if ("1".equals(mMode)) {
            mIvModeRepairCarModeActivity.setSelected(true);
        } else {
            mIvModeRepairCarModeActivity.setSelected(false);
        }

        // An empty or missing plate number leaves the layout's own text in place.
        if (!TextUtils.isEmpty(mCarNum)) {
            mTvCarNumRepairCarModeActivity.setText(mCarNum);
        }
        if (!TextUtils.isEmpty(mLogo)) {
            AllUtils.getInstance().displayImage(mIvLogoRepairCarModeActivity, mLogo ,AllUtils.CIRCLE,0);
        }
    }

    private void initIntent() {

        Intent intent = getIntent();
        mMode = intent.getStringExtra("mode");
        mCarNum = intent.getStringExtra("carNum");
        mLogo = intent.getStringExtra("logo");
        Log.e("Token","logo4:                          "+mLogo);

        // Called here so the view is filled only after the extras have been read.
        initView();
    }

    @OnClick({R.id.iv_return_topbar_fragment_car_control, R.id.rl_topbar_manage_fragment_car_control, R.id.iv_mode_repair_car_mode_activity})
    public void onViewClicked(View view) {
        // Each bound view arrives here with its id, and the switch picks the action by that id.
        switch (view.getId()) {
            case R.id.iv_return_topbar_fragment_car_control:
                finish();
                break;
            case R.id.iv_mode_repair_car_mode_activity:
                changeModeState();
                break;
        }
    }

    /**
     * Sends the opposite of what the image shows: selected sends "0", unselected sends "1". The
     * image itself is not changed until the server replies with success.
     */
    private void changeModeState() {
        if (mIvModeRepairCarModeActivity.isSelected()) {
            sendModeStateToServer("0");
        } else {
            sendModeStateToServer("1");
        }
    }

    private void sendModeStateToServer(String modeState) {
        HashMap<String, String> params = new HashMap<>();
        // The requested state goes to the server under the "open" key.
        params.put("open", "" + modeState);
        BaseDataPresenter baseDataPresenter = new BaseDataPresenter(RepairCarModeActivity.this);
        baseDataPresenter.loadData("http://app.example/v1/KulalaCar/maintenance", params, null, new IBaseDataListener() {
            @Override
            public void onSuccess(BaseDataBean data) {
                Intent intent = new Intent();
                // The flip reads the image again instead of using modeState, so the "mode" result
                // always matches the image's new selected state.
                if (mIvModeRepairCarModeActivity.isSelected()) {
                    mIvModeRepairCarModeActivity.setSelected(false);
                    intent.putExtra("mode", "0");
                } else {
                    mIvModeRepairCarModeActivity.setSelected(true);
                    intent.putExtra("mode", "1");
                }
                // Result code 2 with the "mode" extra hands the new state back to the activity
                // that started this one.
                setResult(2, intent);
                finish();

            }

            @Override
            public void onFailure(BaseDataBean data) {
                // On failure the server's message is shown, and both the switch and the activity
                // stay as they are.
                Global.showToast(data.msg, RepairCarModeActivity.this);
            }

            @Override
            public void onError() {

            }
        });
    }


}
