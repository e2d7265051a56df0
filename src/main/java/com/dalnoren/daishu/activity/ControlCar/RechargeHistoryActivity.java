/*
 * Shows a paged recharge history list with pull-to-refresh and load-more. onCreate binds the views
 * and sets up the top bar, then calls initData, which installs the adapter and a refresh listener
 * and finally calls setRefreshingLoad on the layout. The listener and loadHistoryFromServer share
 * currPage. A refresh restarts at page 1 on a cleared adapter, and load-more advances the page.
 * Every response callback ends the layout's loading state and undoes the advance when no rows were
 * added.
 */
package com.dalnoren.daishu.activity.ControlCar;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoren.daishu.R;
import com.dalnoren.daishu.activity.BaseActivity;
import com.dalnoren.daishu.adapter.carControl.RechargeHistoryAdapter;
import com.dalnoren.daishu.bean.BaseDataBean;
import com.dalnoren.daishu.listener.IBaseDataListener;
import com.dalnoren.daishu.presenter.BaseDataPresenter;
import com.dalnoren.daishu.view.SuperRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RechargeHistoryActivity extends BaseActivity {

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
    @BindView(R.id.listview_recharge_history)
    ListView mListviewRechargeHistory;
    @BindView(R.id.sr_recharge_history)
    SuperRefreshLayout mSrRechargeHistory;

    /**
     * Title shown in the top bar. It is set once, in initTopbar.
     */
    private String mTitle="充值明细";
    public RechargeHistoryAdapter mHistoryAdapter;
    /**
     * Page number sent as the page parameter. It is 0 until the first refresh sets it to 1.
     */
    private int currPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_history);
        // Must follow setContentView, because binding looks the ids up in the window's content.
        ButterKnife.bind(this);

        initTopbar();
        initData();
    }

    /**
     * 初始化顶部条
     */
    private void initTopbar() {
        // The add icon is made INVISIBLE rather than GONE, so it still takes up its place in the
        // top bar.
        mTvTitleTopbarFragmentCarControl.setText(mTitle);
        mIvAddTopbarFragmentCarControl.setVisibility(View.INVISIBLE);
    }

    private void initData() {
        mHistoryAdapter = new RechargeHistoryAdapter(this);

        mListviewRechargeHistory.setAdapter(mHistoryAdapter);

        // Load-more is switched on, and the listener installed, before the first load is triggered
        // at the end of this method.
        mSrRechargeHistory.setCanLoadMore();
        mSrRechargeHistory.setSuperRefreshLayoutListener(new SuperRefreshLayout.SuperRefreshLayoutListener() {
            @Override
            public void onRefreshing() {
                currPage = 1;
                // The rows are cleared before the request, so a refresh replaces the list rather
                // than extending it.
                mHistoryAdapter.clearList();
                loadHistoryFromServer();
            }

            @Override
            public void onLoadMore() {
                // Page is advanced before the request. It is moved back when the page comes back
                // empty or fails.
                currPage++;
                loadHistoryFromServer();
            }
        });
        mSrRechargeHistory.setRefreshingLoad();
    }

    private void loadHistoryFromServer() {
        HashMap<String, String> params = new HashMap<>();
        // The page is sent as a string. For example, the second load-more after a refresh sends
        // page=3.
        params.put("page", currPage + "");

        new BaseDataPresenter(this).loadData("http://app.example/v1/KulalaOrderBills/orderRecord", params, null, new IBaseDataListener() {
            @Override
            public void onSuccess(BaseDataBean data) {
                // Unchecked cast: a response that is not an ArrayList throws ClassCastException
                // here. A null response gives null and is handled like an empty page.
                ArrayList<Map<String, String>> historyLis = (ArrayList<Map<String, String>>) data.response;

                if (historyLis != null && historyLis.size() > 0) {
                    // Appends when the adapter already has rows, and otherwise replaces its list.
                    if (mHistoryAdapter.getList() != null && mHistoryAdapter.getList().size() > 0) {
                        mHistoryAdapter.addList(historyLis);
                    } else {
                        mHistoryAdapter.setList(historyLis);
                    }
                    mSrRechargeHistory.onLoadComplete();
                } else {
                    mSrRechargeHistory.onLoadComplete();
                    // An empty page undoes the advance. If page 4 comes back empty, currPage drops
                    // to 3 and the next load-more asks for page 4 again.
                    currPage--;
                }
            }

            @Override
            public void onFailure(BaseDataBean data) {
                // Failure and error roll back the same way. After a failed refresh currPage is 0,
                // so the next load-more requests page 1.
                currPage--;
                mSrRechargeHistory.onLoadComplete();
            }

            @Override
            public void onError() {
                currPage--;
                mSrRechargeHistory.onLoadComplete();
            }
        });
    }

    /**
     * Both the return icon and the title are bound to this handler, but only the return icon's id
     * has a case. A tap on the title falls to default and does nothing.
     */
    @OnClick({R.id.iv_return_topbar_fragment_car_control, R.id.tv_title_topbar_fragment_car_control
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return_topbar_fragment_car_control://返回键
                finish();
                break;
            default:
                break;
        }
    }
}
