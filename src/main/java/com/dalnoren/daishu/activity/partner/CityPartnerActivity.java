/*
 * Shows the promotion-details screen with a fixed title and two text entries that open the partner
 * store list and the car-control install list. The return icon closes the screen.
 */
package com.dalnoren.daishu.activity.partner;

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
import com.dalnoren.daishu.utils.AllUtils;

public class CityPartnerActivity extends BaseActivity {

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
    @BindView(R.id.tv_store_city_partner)
    TextView mTvStoreCityPartner;
    @BindView(R.id.tv_install_place_city_partner)
    TextView mTvInstallPlaceCityPartner;

    private String mTitle = "推广详情";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_partner);
        // Binding must follow setContentView because the views are looked up in the window's
        // content; in the other order the first required lookup throws.
        ButterKnife.bind(this);
        // Runs only after binding, since initTopBar writes to the bound fields.
        initTopBar();
    }


    private void initTopBar() {
        mTvTitleTopbarFragmentCarControl.setText(mTitle);
        // INVISIBLE hides the add icon but keeps the space it occupies in the layout, unlike GONE.
        mIvAddTopbarFragmentCarControl.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.iv_return_topbar_fragment_car_control, R.id.tv_store_city_partner, R.id.tv_install_place_city_partner})
    public void onViewClicked(View view) {
        // Only the three ids in the annotation reach this method, and each has a case. The
        // remaining bound views, such as the manage bar, get no listener.
        switch (view.getId()) {
            case R.id.tv_store_city_partner:
                AllUtils.getInstance().startActivity(this, PartnerStoreActivity.class);
                break;
            case R.id.tv_install_place_city_partner:
                AllUtils.getInstance().startActivity(this, CarControlInstallActivity.class);
                break;
            case R.id.iv_return_topbar_fragment_car_control:
                // finish closes only this screen; the two other cases open a new screen and leave
                // this one running.
                finish();
                break;
        }
    }
}
