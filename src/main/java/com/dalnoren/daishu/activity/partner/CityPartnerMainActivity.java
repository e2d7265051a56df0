/*
 * Runs the city partner home screen. On creation it fills the top bar, reports one visit to the
 * server and fetches the agent's withdrawable and accumulated earnings. It shows each figure in
 * yuan or in ten-thousands of yuan. Earnings are fetched again whenever the activity restarts from
 * the stopped state. The fetch callback stores both raw strings in public fields and calls
 * refreshData only when neither is empty. Bound clicks open the withdrawal web page, the
 * withdrawal history or the store, bill and install lists, or close the screen.
 */
package com.dalnoren.daishu.activity.partner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoren.daishu.R;
import com.dalnoren.daishu.activity.WebActivity;
import com.dalnoren.daishu.bean.BaseDataBean;
import com.dalnoren.daishu.data.Global;
import com.dalnoren.daishu.listener.IBaseDataListener;
import com.dalnoren.daishu.presenter.BaseDataPresenter;
import com.dalnoren.daishu.utils.AllUtils;

import java.util.HashMap;
import java.util.Map;

public class CityPartnerMainActivity extends AppCompatActivity {

    @BindView(R.id.iv_return_topbar_fragment_car_control)
    ImageView mIvReturnTopbarFragmentCarControl;
    @BindView(R.id.tv_title_topbar_fragment_car_control)
    TextView mTvTitleTopbarFragmentCarControl;
    @BindView(R.id.iv_add_topbar_fragment_car_control)
    ImageView mIvAddTopbarFragmentCarControl;
    @BindView(R.id.iv_modify_topbar_fragment_car_control)
    TextView mIvModifyTopbarFragmentCarControl;
    @BindView(R.id.rl_cicle_city_partner_main_activity)
    RelativeLayout mRlCicleCityPartnerMainActivity;
    @BindView(R.id.tv_tixian_city_partner_main_activity)
    TextView mTvTixianCityPartnerMainActivity;
    @BindView(R.id.btn_tixian_city_partner_main_activity)
    Button mBtnTixianCityPartnerMainActivity;
    @BindView(R.id.tv_leijishouyi_city_partner_main_activity)
    TextView mTvLeijishouyiCityPartnerMainActivity;
    @BindView(R.id.iv_bg_city_partner_main_activity)
    ImageView mIvBgCityPartnerMainActivity;
    @BindView(R.id.tv_tixian_mingxi_city_partner_main_activity)
    TextView mTvTixianMingxiCityPartnerMainActivity;
    @BindView(R.id.tv_store_guanli_city_partner_main_activity)
    TextView mTvStoreGuanliCityPartnerMainActivity;
    @BindView(R.id.tv_zhangdan_guanli_city_partner_main_activity)
    TextView mTvZhangdanGuanliCityPartnerMainActivity;
    @BindView(R.id.tv_install_store_city_partner_main_activity)
    TextView mTvInstallStoreCityPartnerMainActivity;
    @BindView(R.id.tv_danwei_city_partner_main_activity)
    TextView mTvDanweiCityPartnerMainActivity;
    /**
     * Raw strings from the last Map response, overwritten on each one even when display is
     * skipped; a missing key leaves null here.
     */
    public String mHistory_price;
    public String mPrice;

    private String mTitle = "城市合伙人";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_partner_main);
        ButterKnife.bind(this);
        initTopBar();
        // Sent only from onCreate, so one visit per activity instance; onRestart does not repeat
        // it.
        sendMessageToServer();
        loadMoneyFromServer();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-fetches earnings each time the activity returns from being stopped, for example after
        // a screen it launched is closed.
        loadMoneyFromServer();
    }

    //向服务器上报一次浏览记录
    private void sendMessageToServer() {
        HashMap<String, String> params = new HashMap<>();
        // If the user map has no id, string concatenation sends the text null as the id.
        params.put("userid", "" + Global.USERINFOMAP.get("id"));
        params.put("visits", "1");
        // All three callbacks are empty, so the report's outcome is ignored and nothing is shown
        // on failure or error.
        new BaseDataPresenter(this).loadData("http://api.example/v1/partner/visits", params, null, new IBaseDataListener() {
            @Override
            public void onSuccess(BaseDataBean data) {
            }

            @Override
            public void onFailure(BaseDataBean data) {
            }

            @Override
            public void onError() {
            }
        });
    }

    //从服务器获取代理商佣金的相关数据
    private void loadMoneyFromServer() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type","2");
        new BaseDataPresenter(this).loadData("http://api.example/v1/Member/getAgentEarn", params, null, new IBaseDataListener() {
            @Override
            public void onSuccess(BaseDataBean data) {
                // A response that is not a Map, including null, is ignored and the displayed
                // totals stay unchanged.
                if (data.response instanceof Map) {
                    Map<String, String> map = (Map) data.response;
                    if (map != null) {
                        mHistory_price = map.get("history_price");
                        mPrice = map.get("price");
                        // With either value missing or empty, both text views keep their previous
                        // content.
                        if (!TextUtils.isEmpty(mHistory_price) && !TextUtils.isEmpty(mPrice)) {
                            refreshData(mHistory_price, mPrice);
                        }
                    }
                }
            }

            @Override
            public void onFailure(BaseDataBean data) {
            }

            @Override
            public void onError() {
            }
        });
    }

    private void refreshData(String history_price, String price) {
        // Both strings must be decimal numbers; parseFloat throws NumberFormatException otherwise.
        float history = Float.parseFloat(history_price);
        float priceMoney = Float.parseFloat(price);
        float priceInWan = priceMoney / 10000;
        float historyInWan = history / 10000;
        // The test is strictly greater than 1. A price of 25000 gives 2.5 and shows 2.5 in 万元.
        // 10000 gives exactly 1.0 and shows 10000.0 in 元, and 8000 also prints as 8000.0.
        if (priceInWan > 1) {
            mTvTixianCityPartnerMainActivity.setText("" + priceInWan);
            mTvDanweiCityPartnerMainActivity.setText("（单位：万元）");
        } else {
            mTvTixianCityPartnerMainActivity.setText("" + priceMoney);
            mTvDanweiCityPartnerMainActivity.setText("（单位：元）");
        }
        // Accumulated earnings use the same threshold on their own, so the two figures can show
        // different units. For example, 150000 shows 累计收益：15.0万元.
        if (historyInWan > 1) {
            mTvLeijishouyiCityPartnerMainActivity.setText("累计收益：" + historyInWan + "万元");
        } else {
            mTvLeijishouyiCityPartnerMainActivity.setText("累计收益：" + history + "元");
        }

    }


    private void initTopBar() {
        mTvTitleTopbarFragmentCarControl.setText(mTitle);
        mIvAddTopbarFragmentCarControl.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.iv_return_topbar_fragment_car_control, R.id.tv_store_guanli_city_partner_main_activity, R.id.tv_zhangdan_guanli_city_partner_main_activity, R.id.tv_install_store_city_partner_main_activity, R.id.tv_tixian_mingxi_city_partner_main_activity, R.id.btn_tixian_city_partner_main_activity})
    public void onViewClicked(View view) {
        // Each of the six ids in the annotation has a case.
        switch (view.getId()) {
            case R.id.btn_tixian_city_partner_main_activity:    //点击提现
                enterTiXianWeb();
                break;
            case R.id.tv_store_guanli_city_partner_main_activity:
                AllUtils.getInstance().startActivity(this, PartnerStoreActivity.class);
                break;
            case R.id.tv_zhangdan_guanli_city_partner_main_activity:
                AllUtils.getInstance().startActivity(this, BillManagerActivity.class);
                break;
            case R.id.tv_tixian_mingxi_city_partner_main_activity:
                // The string 2 is passed unchanged as the mType extra, the same value sent as type
                // in the earnings request.
                startTiXianHistoryActivity("2");
                break;
            case R.id.tv_install_store_city_partner_main_activity:
                AllUtils.getInstance().startActivity(this, CarControlInstallActivity.class);
                break;
            case R.id.iv_return_topbar_fragment_car_control:
                finish();
                break;
        }
    }

    private void startTiXianHistoryActivity(String type) {
        Intent intent = new Intent(this, TiXianHistoryActivity.class);
        intent.putExtra("mType",type);
        startActivity(intent);
    }

    private void enterTiXianWeb() {
        Intent intent = new Intent(this, WebActivity.class);
        // The page address comes from Global.H5Map under agent_tixian; if that key is absent, the
        // url extra is null.
        intent.putExtra("url", Global.H5Map.get("agent_tixian"));
        startActivity(intent);
    }
}
