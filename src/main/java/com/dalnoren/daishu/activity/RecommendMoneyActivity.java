/*
 * Shows a paged list of earnings under a fixed top-bar title. `ButterKnife.bind` fills the
 * annotated view fields and wires the click handler, and `initTopBar` and `initLv` then use those
 * fields. The refresh listener sets page 1 and clears the adapter, and load-more advances the
 * page; both then call `loadMoneyList`, which appends the returned rows or sets them as the first
 * page. The back arrow finishes the screen.
 */
package com.dalnoren.daishu.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoren.daishu.R;
import com.dalnoren.daishu.adapter.carControl.RecommendMoneyAdapter;
import com.dalnoren.daishu.bean.BaseDataBean;
import com.dalnoren.daishu.data.Global;
import com.dalnoren.daishu.listener.IBaseDataListener;
import com.dalnoren.daishu.presenter.BaseDataPresenter;
import com.dalnoren.daishu.view.SuperRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecommendMoneyActivity extends AppCompatActivity {
    /**
     * Fields are package-private so the generated binding class can assign them; each is looked up
     * by the layout id named in its annotation.
     */
    @BindView(R.id.tv_title_topbar_fragment_car_control)
    TextView mTvTitleTopbarFragmentCarControl;
    @BindView(R.id.iv_return_topbar_fragment_car_control)
    ImageView mIvReturnTopbarFragmentCarControl;
    @BindView(R.id.iv_add_topbar_fragment_car_control)
    ImageView mIvAddTopbarFragmentCarControl;
    @BindView(R.id.iv_modify_topbar_fragment_car_control)
    TextView mIvModifyTopbarFragmentCarControl;
    @BindView(R.id.iv_mingxi_topbar_fragment_car_control)
    TextView mIvMingxiTopbarFragmentCarControl;
    @BindView(R.id.rl_topbar_manage_fragment_car_control)
    RelativeLayout mRlTopbarManageFragmentCarControl;
    @BindView(R.id.lv_recommend_activity)
    ListView mLvRecommendActivity;
    @BindView(R.id.sr_recommend_activity)
    SuperRefreshLayout mSrRecommendActivity;
    /**
     * Text placed in the top-bar title by `initTopBar`.
     */
    public String mTitle = "收益明细";
    /**
     * Holds only the page most recently returned; the adapter keeps the accumulated rows.
     */
    private ArrayList<Map<String, String>> mRecommendMoneyList;
    /**
     * Starts at the int default of 0; the refresh listener sets it to 1 before it requests.
     */
    public int mCurrentPage;
    private RecommendMoneyAdapter mRecommendMoneyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommnd_money);
        // Must run before `initTopBar` and `initLv`, which dereference the bound view fields.
        ButterKnife.bind(this);
        initTopBar();
        initLv();
    }

    private void initIntent() {
        getIntent().getStringExtra("type");
    }

    private void initLv() {
        mRecommendMoneyAdapter = new RecommendMoneyAdapter(this);
        mLvRecommendActivity.setAdapter(mRecommendMoneyAdapter);
        mSrRecommendActivity.setCanLoadMore();
        mSrRecommendActivity.setSuperRefreshLayoutListener(new SuperRefreshLayout.SuperRefreshLayoutListener() {
            @Override
            public void onRefreshing() {
                mCurrentPage = 1;
                // Clearing first makes the next success take the `setList` branch rather than
                // append to stale rows.
                mRecommendMoneyAdapter.clearList();
                loadMoneyList();
            }

            @Override
            public void onLoadMore() {
                mCurrentPage++;
                loadMoneyList();

            }
        });
        mSrRecommendActivity.setRefreshingLoad();
    }

    private void loadMoneyList() {
        Map<String, String> mParams = new HashMap<>();
        // Sent as a decimal string, e.g. "1" for a refresh and "2" after one load-more.
        mParams.put("page", mCurrentPage + "");
        BaseDataPresenter mPresenter = new BaseDataPresenter(this);
        mPresenter.loadData("http://app.backend.example/v1/Member/getUserEarnPriceInfo", mParams, null, new IBaseDataListener() {
            @Override
            public void onSuccess(BaseDataBean data) {
                mRecommendMoneyList = (ArrayList<Map<String, String>>) data.response;
                if (mRecommendMoneyList != null && mRecommendMoneyList.size() > 0) {
                    // A non-empty adapter means earlier pages are shown, so new rows go after
                    // them; otherwise they become the list's first rows.
                    if (mRecommendMoneyAdapter.getList() != null && mRecommendMoneyAdapter.getList().size() > 0) {
                        mRecommendMoneyAdapter.addList(mRecommendMoneyList);
                    } else {
                        mRecommendMoneyAdapter.setList(mRecommendMoneyList);
                    }
                    mSrRecommendActivity.onLoadComplete();
                } else {
                    mSrRecommendActivity.onLoadComplete();
                }
            }

            // Both failure callbacks end the loading state, so the layout can accept the next
            // pull, and step the page back, so that pull asks for the same page again.
            @Override
            public void onFailure(BaseDataBean data) {
                Global.showToast(data.msg, RecommendMoneyActivity.this);
                mCurrentPage--;
                mSrRecommendActivity.onLoadComplete();

            }

            @Override
            public void onError() {
                mCurrentPage--;
                mSrRecommendActivity.onLoadComplete();

            }
        });
    }

    private void initTopBar() {
        mTvTitleTopbarFragmentCarControl.setText(mTitle);
        // INVISIBLE hides the add icon but keeps its space in the layout, so the other top-bar
        // views stay where they are.
        mIvAddTopbarFragmentCarControl.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.iv_return_topbar_fragment_car_control, R.id.rl_topbar_manage_fragment_car_control})
    public void onViewClicked(View view) {
        // Both ids are wired to this method by the binding class; the manage row is matched but
        // its click does nothing.
        switch (view.getId()) {
            case R.id.iv_return_topbar_fragment_car_control:
                finish();
                break;
            case R.id.rl_topbar_manage_fragment_car_control:
                break;
        }
    }
}
