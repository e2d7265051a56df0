/*
 * ButterKnife binds the layout. initView then gathers the four plan views into parallel arrays,
 * writes each plan's months and price from PLAN_MONTHS and PLAN_PRICES, and preselects Alipay.
 * Tapping the plate field fetches the member's cars into three parallel lists and opens a picker
 * that fills the plate field and the end-date text. 提交 looks the chosen plate up in mCarNums to
 * get the car id and posts an order with the chosen plan and pay type. It then hands the returned
 * order number and price to PayTask; only a success status toasts success and closes the screen.
 */
package com.dalnoren.daishu.activity.ControlCar;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.dalnoren.daishu.R;
import com.dalnoren.daishu.activity.BaseActivity;
import com.dalnoren.daishu.bean.BaseDataBean;
import com.dalnoren.daishu.data.Global;
import com.dalnoren.daishu.listener.IBaseDataListener;
import com.dalnoren.daishu.presenter.BaseDataPresenter;
import com.dalnoren.daishu.utils.AllUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 流量充值: choose one of the member's cars (its service end date shown), a plan and Alipay or
 * WeChat, then 提交 creates the order and asks the payment service.
 */
public class RechargeActivity extends BaseActivity {

    @BindView(R.id.iv_return_topbar_fragment_car_control)
    ImageView mIvReturnTopbarFragmentCarControl;
    @BindView(R.id.tv_title_topbar_fragment_car_control)
    TextView mTvTitleTopbarFragmentCarControl;
    @BindView(R.id.iv_add_topbar_fragment_car_control)
    ImageView mIvAddTopbarFragmentCarControl;
    @BindView(R.id.iv_modify_topbar_fragment_car_control)
    TextView mIvModifyTopbarFragmentCarControl;
    @BindView(R.id.iv_mingxi_topbar_fragment_car_control)
    TextView mIv_mingxi_topbar_fragment_car_control;
    @BindView(R.id.rl_topbar_manage_fragment_car_control)
    RelativeLayout mRlTopbarManageFragmentCarControl;
    @BindView(R.id.et_car_num_recharge_activity)
    TextView mEtCarNumRechargeActivity;
    @BindView(R.id.tv_top_chongzhi1_recharge_activity)
    TextView mTvTopChongzhi1RechargeActivity;
    @BindView(R.id.tv_bottom_chongzhi1_recharge_activity)
    TextView mTvBottomChongzhi1RechargeActivity;
    @BindView(R.id.ll_chongzhi1_recharge_activity)
    LinearLayout mLlChongzhi1RechargeActivity;
    @BindView(R.id.tv_top_chongzhi2_recharge_activity)
    TextView mTvTopChongzhi2RechargeActivity;
    @BindView(R.id.tv_bottom_chongzhi2_recharge_activity)
    TextView mTvBottomChongzhi2RechargeActivity;
    @BindView(R.id.ll_chongzhi2_recharge_activity)
    LinearLayout mLlChongzhi2RechargeActivity;
    @BindView(R.id.tv_top_chongzhi3_recharge_activity)
    TextView mTvTopChongzhi3RechargeActivity;
    @BindView(R.id.tv_bottom_chongzhi3_recharge_activity)
    TextView mTvBottomChongzhi3RechargeActivity;
    @BindView(R.id.ll_chongzhi3_recharge_activity)
    LinearLayout mLlChongzhi3RechargeActivity;
    @BindView(R.id.tv_top_chongzhi4_recharge_activity)
    TextView mTvTopChongzhi4RechargeActivity;
    @BindView(R.id.tv_bottom_chongzhi4_recharge_activity)
    TextView mTvBottomChongzhi4RechargeActivity;
    @BindView(R.id.ll_chongzhi4_recharge_activity)
    LinearLayout mLlChongzhi4RechargeActivity;
    @BindView(R.id.tv_chongzhi_date_recharge_activity)
    TextView mTvChongzhiDateRechargeActivity;
    @BindView(R.id.iv_zhifubao_recharge_activity)
    ImageView mIvZhifubaoRechargeActivity;
    @BindView(R.id.iv_weixin_recharge_activity)
    ImageView mIvWeixinRechargeActivity;
    @BindView(R.id.btn_submit_recharge_activity)
    Button mBtnSubmitRechargeActivity;

    /**
     * These codes are sent as pay_type both in the order request and in the payment string.
     * selectPayType compares against them to mark one icon.
     */
    public static final String PAY_ALIPAY = "1";
    public static final String PAY_WEIXIN = "2";
    /**
     * 充值套餐: months and price of plans 1..4.
     */
    private static final String[] PLAN_MONTHS = {"1", "3", "6", "12"};
    /**
     * Index i of both arrays describes the same plan, and it matches the i-th entry of mPlans. For
     * example, plan index 2 shows "6个月" and "90元" and sends months "6" with price "90".
     */
    private static final String[] PLAN_PRICES = {"20", "50", "90", "160"};

    private String mTitle = "流量充值";
    private LinearLayout[] mPlans;
    private TextView[] mPlanTops;
    private TextView[] mPlanBottoms;
    /**
     * -1 means no plan is chosen, and submit refuses until selectPlan sets it to 0..3.
     */
    public int mPlan = -1;//选中的套餐
    public String mPayType = PAY_ALIPAY;
    /**
     * These three lists run in parallel: index i of each belongs to the same car, and all three
     * are refilled together on each load.
     */
    public ArrayList<String> mCarNums = new ArrayList<>();//车牌
    public ArrayList<String> mEndTimes = new ArrayList<>();//服务截止时间（秒）
    public ArrayList<String> mCarIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);

        // This is the local no-argument initTopBar, not BaseActivity's. It sets the title and
        // shows the 明细 entry, and the back arrow is handled in onViewClicked.
        initTopBar();
        initView();
    }

    private void initTopBar() {
        mTvTitleTopbarFragmentCarControl.setText(mTitle);
        mIv_mingxi_topbar_fragment_car_control.setVisibility(View.VISIBLE);
    }

    private void initView() {
        mPlans = new LinearLayout[]{mLlChongzhi1RechargeActivity, mLlChongzhi2RechargeActivity,
                mLlChongzhi3RechargeActivity, mLlChongzhi4RechargeActivity};
        mPlanTops = new TextView[]{mTvTopChongzhi1RechargeActivity, mTvTopChongzhi2RechargeActivity,
                mTvTopChongzhi3RechargeActivity, mTvTopChongzhi4RechargeActivity};
        mPlanBottoms = new TextView[]{mTvBottomChongzhi1RechargeActivity, mTvBottomChongzhi2RechargeActivity,
                mTvBottomChongzhi3RechargeActivity, mTvBottomChongzhi4RechargeActivity};
        // The loop needs all five arrays to have the same length, four, one entry per plan.
        for (int i = 0; i < mPlans.length; i++) {
            mPlanTops[i].setText(PLAN_MONTHS[i] + "个月");
            mPlanBottoms[i].setText(PLAN_PRICES[i] + "元");
        }
        // Alipay is selected at start so that mPayType and the two icons agree before any tap.
        selectPayType(PAY_ALIPAY);
    }

    @OnClick({R.id.iv_return_topbar_fragment_car_control, R.id.iv_mingxi_topbar_fragment_car_control,
            R.id.et_car_num_recharge_activity, R.id.ll_chongzhi1_recharge_activity, R.id.ll_chongzhi2_recharge_activity,
            R.id.ll_chongzhi3_recharge_activity, R.id.ll_chongzhi4_recharge_activity, R.id.iv_zhifubao_recharge_activity,
            R.id.iv_weixin_recharge_activity, R.id.btn_submit_recharge_activity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return_topbar_fragment_car_control://返回
                finish();
                break;
            case R.id.iv_mingxi_topbar_fragment_car_control://充值明细
                AllUtils.getInstance().startActivity(this, RechargeHistoryActivity.class);
                break;
            // Tapping the plate field does not edit it. Each tap fetches the car list again and
            // opens the picker.
            case R.id.et_car_num_recharge_activity://选择车辆
                loadCarList();
                break;
            case R.id.ll_chongzhi1_recharge_activity:
                selectPlan(0);
                break;
            case R.id.ll_chongzhi2_recharge_activity:
                selectPlan(1);
                break;
            case R.id.ll_chongzhi3_recharge_activity:
                selectPlan(2);
                break;
            case R.id.ll_chongzhi4_recharge_activity:
                selectPlan(3);
                break;
            case R.id.iv_zhifubao_recharge_activity:
                selectPayType(PAY_ALIPAY);
                break;
            case R.id.iv_weixin_recharge_activity:
                selectPayType(PAY_WEIXIN);
                break;
            case R.id.btn_submit_recharge_activity:
                submit();
                break;
            default:
                break;
        }
    }

    private void selectPlan(int plan) {
        mPlan = plan;
        for (int i = 0; i < mPlans.length; i++) {
            // All three views of each plan get the flag, so the selector drawables highlight only
            // the chosen plan. For example, choosing plan 1 clears plans 0, 2 and 3.
            mPlans[i].setSelected(i == plan);
            mPlanTops[i].setSelected(i == plan);
            mPlanBottoms[i].setSelected(i == plan);
        }
    }

    private void selectPayType(String payType) {
        mPayType = payType;
        mIvZhifubaoRechargeActivity.setSelected(PAY_ALIPAY.equals(payType));
        mIvWeixinRechargeActivity.setSelected(PAY_WEIXIN.equals(payType));
    }

    /**
     * 获取会员的车辆, then lists their plates; choosing one shows its service end date.
     */
    private void loadCarList() {
        new BaseDataPresenter(this).loadData("http://app.backend.example/v1/KulalaMemberCar/getCarList", new HashMap<String, String>(), null, new IBaseDataListener() {
            @Override
            public void onSuccess(BaseDataBean data) {
                // The lists are cleared first so a reload replaces the old cars instead of
                // appending. A response that is not a List leaves them empty.
                mCarNums.clear();
                mEndTimes.clear();
                mCarIds.clear();
                if (data.response instanceof List) {
                    for (Map<String, String> car : (List<Map<String, String>>) data.response) {
                        // A missing prov_key becomes "", so the plate is just the number. For
                        // example, prov_key "京" with num "A12345" gives "京A12345". This text is
                        // what submit later looks up.
                        mCarNums.add((car.get("prov_key") == null ? "" : car.get("prov_key")) + car.get("num"));
                        mEndTimes.add(car.get("end_time"));
                        mCarIds.add(car.get("id"));
                    }
                }
                // With no cars, only a toast is shown and no picker opens.
                if (mCarNums.isEmpty()) {
                    Global.showToast("暂无车辆", RechargeActivity.this);
                    return;
                }
                // Height 0: as high as its rows; as wide as the field
                AllUtils.getInstance().showPopupWidnowAll2(0, 0, mEtCarNumRechargeActivity.getWidth(), RechargeActivity.this,
                        mEtCarNumRechargeActivity, mCarNums, mEndTimes, mEtCarNumRechargeActivity, mTvChongzhiDateRechargeActivity, "选择车辆");
            }

            @Override
            public void onFailure(BaseDataBean data) {
                Global.showToast(data.msg, RechargeActivity.this);
            }

            @Override
            public void onError() {
                Global.showToast("网络错误,获取车辆失败", RechargeActivity.this);
            }
        });
    }

    /**
     * 提交: a car and a plan must be chosen; the order is created, then paid.
     */
    private void submit() {
        // The picker writes the chosen plate into the field, and indexOf maps it back to that
        // car's index in the parallel lists. Text that is not in the list, as before any choice,
        // gives -1. If two cars share the same plate text, the first one is used.
        int car = mCarNums.indexOf(mEtCarNumRechargeActivity.getText().toString());
        if (car < 0) {
            Global.showToast("请选择车辆", this);
            return;
        }
        // The car is checked first, so a member missing both is told to choose the car.
        if (mPlan < 0) {
            Global.showToast("请选择充值套餐", this);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", mCarIds.get(car));
        // Price and months come from the same index, so they always describe one plan.
        params.put("price", PLAN_PRICES[mPlan]);
        params.put("months", PLAN_MONTHS[mPlan]);
        params.put("pay_type", mPayType);
        new BaseDataPresenter(this).loadData("http://app.backend.example/v1/KulalaOrderBills/createOrder", params, null, new IBaseDataListener() {
            @Override
            public void onSuccess(BaseDataBean data) {
                // The response is read as a map holding order_no and price. A null response stops
                // here with 下单失败.
                Map<String, String> order = (Map<String, String>) data.response;
                if (order == null) {
                    Global.showToast("下单失败", RechargeActivity.this);
                    return;
                }
                // The price comes from the server's order, not from PLAN_PRICES. For example,
                // order_no "A1", price "50" and pay type "2" give
                // "order_no=A1&price=50&pay_type=2".
                pay("order_no=" + order.get("order_no") + "&price=" + order.get("price") + "&pay_type=" + mPayType);
            }

            @Override
            public void onFailure(BaseDataBean data) {
                Global.showToast(data.msg, RechargeActivity.this);
            }

            @Override
            public void onError() {
                Global.showToast("网络错误,下单失败", RechargeActivity.this);
            }
        });
    }

    /**
     * Both ways to pay go to the one payment stand-in (WeChat as well as Alipay), which answers at
     * once and always unpaid, so nothing is extended.
     */
    private void pay(String orderInfo) {
        String result = new PayTask(this).pay(orderInfo, true);
        // A null result or any other status counts as unpaid, and the screen stays open so the
        // member can submit again.
        if (result != null && result.contains("resultStatus={9000}")) {
            Global.showToast("支付成功", this);
            finish();
        } else {
            Global.showToast("支付未完成", this);
        }
    }
}
