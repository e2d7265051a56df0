/*
 * ButterKnife binds the shared top bar and the three 借车 text views after setContentView, and
 * onCreate then writes the title into the bound title view. Clicks on four views are routed to
 * onViewClicked, which acts only on the back arrow; the other ids fall to default.
 */
package com.dalnoren.daishu.activity.ControlCar;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoren.daishu.R;
import com.dalnoren.daishu.activity.BaseActivity;

/**
 * 借车: the screen its binding describes, with its title and a working back arrow.
 */
public class BorrowCarActivity extends BaseActivity {

    /**
     * Each field's type must match its view in activity_borrow_car, since bind casts the view it
     * finds to the field's type.
     */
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
    @BindView(R.id.tv_accredit_borrow_activity)
    TextView mTvAccreditBorrowActivity;
    @BindView(R.id.tv_contacts_borrow_activity)
    TextView mTvContactsBorrowActivity;
    @BindView(R.id.tv_accredit_contacts_borrow_activity)
    TextView mTvAccreditContactsBorrowActivity;

    private String mTitle = "借车";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrow_car);
        // bind must follow setContentView because it looks the views up in the inflated layout.
        // Before it, every @BindView field is null.
        ButterKnife.bind(this);

        // The bound title view is set directly instead of calling BaseActivity.initTopBar. The
        // back arrow is therefore handled in onViewClicked.
        mTvTitleTopbarFragmentCarControl.setText(mTitle);
    }

    @OnClick({R.id.iv_return_topbar_fragment_car_control, R.id.rl_topbar_manage_fragment_car_control,
            R.id.tv_accredit_borrow_activity, R.id.tv_accredit_contacts_borrow_activity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return_topbar_fragment_car_control://返回
                finish();
                break;
            default:
                break;
        }
    }
}
