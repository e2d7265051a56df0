/*
 * Shows two amounts fetched from the server, a current amount and a history total, and sends taps
 * to an earnings detail screen, a withdrawal history screen and two web pages. onCreate binds the
 * views, sets up the top bar and starts the first load. onRestart starts another load each time
 * the activity returns after being stopped. A load posts type "1" through BaseDataPresenter, and a
 * successful reply with both amounts present goes to refreshData, which picks yuan or
 * ten-thousand-yuan units for each amount separately.
 */
package com.dalnoren.daishu.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoren.daishu.R;
import com.dalnoren.daishu.activity.RecommendMoneyActivity;
import com.dalnoren.daishu.activity.WebActivity;
import com.dalnoren.daishu.activity.partner.TiXianHistoryActivity;
import com.dalnoren.daishu.bean.BaseDataBean;
import com.dalnoren.daishu.data.Global;
import com.dalnoren.daishu.listener.IBaseDataListener;
import com.dalnoren.daishu.presenter.BaseDataPresenter;
import com.dalnoren.daishu.utils.AllUtils;

import java.util.HashMap;
import java.util.Map;

public class AccountBalanceActivity extends AppCompatActivity {

    @BindView(R.id.iv_return_topbar_fragment_car_control)
    ImageView mIvReturnTopbarFragmentCarControl;
    @BindView(R.id.tv_title_topbar_fragment_car_control)
    TextView mTvTitleTopbarFragmentCarControl;
    @BindView(R.id.iv_add_topbar_fragment_car_control)
    ImageView mIvAddTopbarFragmentCarControl;
    @BindView(R.id.iv_modify_topbar_fragment_car_control)
    TextView mIvModifyTopbarFragmentCarControl;
    @BindView(R.id.tv_shouyimingxi_account_balance_activity)
    TextView mTvShouyimingxiAccountBalanceActivity;
    @BindView(R.id.tv_tixianjilu_account_balance_activity)
    TextView mTvTixianjiluAccountBalanceActivity;
    @BindView(R.id.ll_top_account_balance_activity)
    LinearLayout mLlTopAccountBalanceActivity;
    @BindView(R.id.iv_bg_account_balance_activity)
    ImageView mIvBgAccountBalanceActivity;
    @BindView(R.id.tv_tixian_account_balance_activity)
    TextView mTvTixianAccountBalanceActivity;
    @BindView(R.id.rl_cicle_account_balance_activity)
    RelativeLayout mRlCicleAccountBalanceActivity;
    @BindView(R.id.tv_danwei_account_balance_activity)
    TextView mTvDanweiAccountBalanceActivity;
    @BindView(R.id.btn_tixian_account_balance_activity)
    Button mBtnTixianAccountBalanceActivity;
    @BindView(R.id.tv_leijishouyi_account_balance_activity)
    TextView mTvLeijishouyiAccountBalanceActivity;
    @BindView(R.id.tv_leijishouyi_money_account_balance_activity)
    TextView tv_leijishouyi_money_account_balance_activity;


    /**
     * Raw strings from the last successful reply, stored even when they are empty and no refresh
     * happens; refreshData takes them as arguments rather than reading these fields.
     */
    public String mHistory_price;
    public String mPrice;
    private String mTitle = "账户余额";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_balance);
        // Fills every @BindView field and attaches the click handler; it must come before
        // initTopBar, which dereferences those fields.
        ButterKnife.bind(this);

        initTopBar();

        loadMoneyFromServer();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart is only reached after the activity was stopped, for example while WebActivity
        // or TiXianHistoryActivity covered it, so the amounts are fetched again on return.
        loadMoneyFromServer();
    }

    private void initTopBar() {
        mTvTitleTopbarFragmentCarControl.setText(mTitle);
        // INVISIBLE rather than GONE keeps the hidden icon's space, so the rest of the bar keeps
        // its layout.
        mIvAddTopbarFragmentCarControl.setVisibility(View.INVISIBLE);

        mIvModifyTopbarFragmentCarControl.setVisibility(View.VISIBLE);
        mIvModifyTopbarFragmentCarControl.setText("账户设置");
    }

    /**
     * The id list matches the five views given click listeners in
     * AccountBalanceActivity_ViewBinding; an id not handled by the switch does nothing.
     */
    @OnClick({R.id.tv_shouyimingxi_account_balance_activity, R.id.tv_tixianjilu_account_balance_activity, R.id.btn_tixian_account_balance_activity, R.id.iv_return_topbar_fragment_car_control,R.id.iv_modify_topbar_fragment_car_control})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_shouyimingxi_account_balance_activity:
                AllUtils.getInstance().startActivity(this, RecommendMoneyActivity.class);
                break;
            case R.id.tv_tixianjilu_account_balance_activity:
                // TiXianHistoryActivity receives this type through the "mType" extra.
                startTiXianHistoryActivity("1");
                break;
            case R.id.btn_tixian_account_balance_activity:
                // Both web pages are URLs looked up by key in Global.H5Map and handed to
                // WebActivity under the "url" extra.
                enterTiXianWeb(Global.H5Map.get("user_tixian"));
                break;
            case R.id.iv_return_topbar_fragment_car_control:
                finish();
                break;
            case R.id.iv_modify_topbar_fragment_car_control:
                enterTiXianWeb(Global.H5Map.get("agent_setting"));
                break;
        }
    }

    private void enterTiXianWeb(String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void startTiXianHistoryActivity(String type) {
        Intent intent = new Intent(this, TiXianHistoryActivity.class);
        intent.putExtra("mType", type);
        startActivity(intent);
    }

    private void loadMoneyFromServer() {

        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");

        new BaseDataPresenter(this).loadData("http://app.example/v1/Member/getAgentEarn", params, null, new IBaseDataListener() {

            @Override
            public void onSuccess(BaseDataBean data) {
                // A null response fails the instanceof test and nothing on screen changes; the
                // cast is unchecked, so each value read below must really be a String or its
                // assignment throws ClassCastException.
                if (data.response instanceof Map) {
                    Map<String, String> map = (Map<String, String>) data.response;
                    if (map != null) {
                        mHistory_price = map.get("history_price");
                        mPrice = map.get("price");
                        // If either amount is missing or empty, the views keep whatever they
                        // showed before.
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

    /**
     * Both strings must parse as floats, or Float.parseFloat throws NumberFormatException. Balance
     * and history are scaled independently, so one can be in yuan while the other is in
     * ten-thousands.
     */
    private void refreshData(String history_price, String price) {
        float history = Float.parseFloat(history_price);
        float priceMoney = Float.parseFloat(price);
        // amounts above 10,000 are shown in units of 10,000 yuan
        float priceInWan = priceMoney / 10000;
        float historyInWan = history / 10000;

        // The test is strictly greater. 25000 shows "2.5" with the ten-thousand unit label, while
        // exactly 10000 gives priceInWan = 1.0 and shows "10000.0" in yuan.
        if (priceInWan > 1) {
            mTvTixianAccountBalanceActivity.setText("" + priceInWan);
            mTvDanweiAccountBalanceActivity.setText("(单位：万元）");
        } else {
            mTvTixianAccountBalanceActivity.setText("" + priceMoney);
            mTvDanweiAccountBalanceActivity.setText("（单位：元）");
        }

        // History "15000" gives historyInWan 1.5, shows "1.5" and switches the heading to the
        // ten-thousand label; history "8000" gives 0.8 and shows "8000.0", and in that branch only
        // the amount is set, so the heading keeps whatever text it already holds.
        if (historyInWan > 1) {
            mTvLeijishouyiAccountBalanceActivity.setText("累计收益（万元）");
            tv_leijishouyi_money_account_balance_activity.setText("" + historyInWan);
        } else {
            tv_leijishouyi_money_account_balance_activity.setText("" + history);

        }

    }
}
