/*
 * Lists the partner's install places a page at a time in a ListView inside SuperRefreshLayout. A
 * refresh sets the page counter to 1 and empties the adapter, a load-more raises it by one, and
 * loadData then posts that page number to Store/getInstallList. Each answer either fills or
 * extends the adapter, and every outcome ends the layout's loading state with onLoadComplete. Both
 * listener callbacks set mCurrtPage before calling loadData, which reads it when building its
 * params. Tapping a row opens InstallStoreOrderListActivity with that row's "id".
 */
package com.dalnoren.daishu.activity.partner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoren.daishu.R;
import com.dalnoren.daishu.activity.BaseActivity;
import com.dalnoren.daishu.adapter.partner.CarControlInstallAdapter;
import com.dalnoren.daishu.bean.BaseDataBean;
import com.dalnoren.daishu.data.Global;
import com.dalnoren.daishu.listener.IBaseDataListener;
import com.dalnoren.daishu.presenter.BaseDataPresenter;
import com.dalnoren.daishu.view.SuperRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The partner's install places, paged, with pull-to-refresh and load-more; a tap on one opens its
 * sale history in InstallStoreOrderListActivity.
 */
public class CarControlInstallActivity extends BaseActivity {

    /**
     * These views are bound by ButterKnife.bind in onCreate; the top-bar ids are the shared top
     * bar's.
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
    @BindView(R.id.listview_car_control_install_activity)
    ListView mListviewCarControlInstallActivity;
    @BindView(R.id.sr_car_control_install_activity)
    SuperRefreshLayout mSrCarControlInstallActivity;
    private String mTitle = "安装点";
    /**
     * Holds only the rows of the latest answer; the rows on screen live in mAdapter.
     */
    private ArrayList<Map<String, String>> mList;
    /**
     * Page counter: 1 on refresh, one more per load-more, one back when a page comes back empty
     * or fails.
     */
    int mCurrtPage;
    private CarControlInstallAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_control_install);
        // Must follow setContentView, since the bound views are looked up in that layout, and must
        // precede initTopBar and initView, which read them.
        ButterKnife.bind(this);
        initTopBar();
        initView();
    }

    /**
     * A no-argument overload that writes mTitle straight into the bound title view.
     */
    private void initTopBar() {
        mTvTitleTopbarFragmentCarControl.setText(mTitle);
    }

    /**
     * Only the back arrow acts. A click on the manage row does nothing.
     */
    @OnClick({R.id.iv_return_topbar_fragment_car_control, R.id.rl_topbar_manage_fragment_car_control})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return_topbar_fragment_car_control:
                finish();
                break;
            case R.id.rl_topbar_manage_fragment_car_control:
                break;
        }
    }

    private void initView() {
        mAdapter = new CarControlInstallAdapter(this);
        mListviewCarControlInstallActivity.setAdapter(mAdapter);
        mListviewCarControlInstallActivity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CarControlInstallActivity.this, InstallStoreOrderListActivity.class);
                // The row's map is read by position from the adapter; a row without an "id" key
                // passes a null extra.
                intent.putExtra("id", mAdapter.getItem(position).get("id"));
                startActivity(intent);
            }
        });

        mSrCarControlInstallActivity.setCanLoadMore();
        mSrCarControlInstallActivity.setSuperRefreshLayoutListener(new SuperRefreshLayout.SuperRefreshLayoutListener() {
            @Override
            public void onRefreshing() {
                // A refresh starts again from page 1 over an emptied list.
                mCurrtPage = 1;
                // clearList notifies the list at once, so the old rows vanish before the new page
                // arrives.
                mAdapter.clearList();
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Before any refresh the counter is still 0, so a first load-more asks for page 1.
                mCurrtPage = mCurrtPage + 1;
                loadData();
            }
        });
        // Called last, after the adapter and listener are in place, so any load it starts can use
        // both.
        mSrCarControlInstallActivity.setRefreshingLoad();
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", mCurrtPage + "");
        BaseDataPresenter baseDataPresenter = new BaseDataPresenter(CarControlInstallActivity.this);
        baseDataPresenter.loadData("http://app.backend.example/v1/Store/getInstallList", params, null, new IBaseDataListener() {
            @Override
            public void onSuccess(BaseDataBean data) {
                mList = (ArrayList<Map<String, String>>) data.response;
                if (mList != null && mList.size() > 0) {
                    // An empty adapter, as after a refresh's clearList, takes the page through
                    // setList, which copies it; otherwise the page is appended. For example, page
                    // 1 with 10 rows shows 10, and page 2 with 10 more shows 20.
                    if (mAdapter.getList() != null && mAdapter.getList().size() > 0) {
                        mAdapter.addList(mList);
                    } else {
                        mAdapter.setList(mList);
                    }
                    mSrCarControlInstallActivity.onLoadComplete();
                } else {
                    mSrCarControlInstallActivity.onLoadComplete();
                    // An empty page steps the counter back, so the next load-more asks for it
                    // again.
                    mCurrtPage = mCurrtPage - 1;
                }
            }

            @Override
            public void onFailure(BaseDataBean data) {
                Global.showToast(data.msg, CarControlInstallActivity.this);
                mSrCarControlInstallActivity.onLoadComplete();
                // After a failed refresh the counter drops from 1 to 0, so the next load-more asks
                // for page 1 again.
                mCurrtPage = mCurrtPage - 1;
            }

            @Override
            public void onError() {
                // Handled like onFailure, but without a toast.
                mSrCarControlInstallActivity.onLoadComplete();
                mCurrtPage = mCurrtPage - 1;
            }
        });
    }
}
