/*
 * Shows a paged list of sale-history rows for one place, whose id comes from the launching
 * intent's "id" extra. onCreate binds the views, reads the id and sets up the top bar. It then
 * wires a SuperRefreshLayout whose refresh and load-more callbacks both go through loadData with
 * the current page number. loadData sends the page and id through BaseDataPresenter and, on
 * success, appends or sets the returned rows on the adapter. Every outcome ends the layout's
 * loading state.
 */
package com.dalnoren.daishu.activity.partner;

import android.content.Intent;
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
import com.dalnoren.daishu.adapter.partner.PartnerStoreInstallSaleHistoryAdapter;
import com.dalnoren.daishu.bean.BaseDataBean;
import com.dalnoren.daishu.listener.IBaseDataListener;
import com.dalnoren.daishu.presenter.BaseDataPresenter;
import com.dalnoren.daishu.view.SuperRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InstallStoreOrderListActivity extends AppCompatActivity {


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
    /**
     * Fixed title text that initTopBar puts into the top bar.
     */
    private String mTitle = "安装点详情";
    /**
     * Most recent page of rows received from the presenter, replaced on each success.
     */
    private ArrayList<Map<String,String>> mList;
    /**
     * Page counter. It is reset to 1 on refresh, raised by one per load-more, and stepped back
     * when a page comes back empty or fails.
     */
    int mCurrtPage;
    @BindView(R.id.listview_install_store_order_list_activity)
    ListView mListviewInstallStoreOrderListActivity;
    @BindView(R.id.sr_install_store_order_list_activity)
    SuperRefreshLayout mSrInstallStoreOrderListActivity;
    private PartnerStoreInstallSaleHistoryAdapter mAdapter;
    /**
     * Place id sent as the "id" request parameter. In this class it is set only by initIntent.
     */
    public String mPlaceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_store_order_list);
        // Must follow setContentView, since binding looks views up in the window. initTopBar and
        // initView below use the bound fields, so they must come after it.
        ButterKnife.bind(this);

        initIntent();
        initTopBar();

        initView();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if(intent != null){
            // If the extra is absent, mPlaceId stays null and is still put into the request params.
            mPlaceId = intent.getStringExtra("id");
        }
    }

    private void initTopBar() {
        mTvTitleTopbarFragmentCarControl.setText(mTitle);
        // INVISIBLE rather than GONE keeps the icon's space in the layout, so the title does not
        // shift.
        mIvAddTopbarFragmentCarControl.setVisibility(View.INVISIBLE);

    }

    @OnClick({R.id.iv_return_topbar_fragment_car_control, R.id.rl_topbar_manage_fragment_car_control})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The return arrow closes the activity.
            case R.id.iv_return_topbar_fragment_car_control:
                finish();
                break;
            case R.id.rl_topbar_manage_fragment_car_control:
                break;
        }
    }


    private void initView() {
        mAdapter = new PartnerStoreInstallSaleHistoryAdapter(this);
        mListviewInstallStoreOrderListActivity.setAdapter(mAdapter);

        // Load-more is enabled before the listener is set. onRefreshing and onLoadMore both call
        // loadData and differ only in how they set mCurrtPage.
        mSrInstallStoreOrderListActivity.setCanLoadMore();
        mSrInstallStoreOrderListActivity.setSuperRefreshLayoutListener(new SuperRefreshLayout.SuperRefreshLayoutListener() {
            @Override
            public void onRefreshing() {
                // A refresh always restarts at page 1 and empties the adapter, so the first
                // success after it takes the setList branch.
                mCurrtPage = 1;
                if (mAdapter.getList() != null) {
                    mAdapter.clearList();
                }
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Before the first refresh mCurrtPage is 0, so a load-more at that point requests
                // page 1 (0 + 1).
                mCurrtPage = mCurrtPage + 1;
                loadData();
            }
        });
        // Called last, once the adapter and listener are in place.
        mSrInstallStoreOrderListActivity.setRefreshingLoad();

    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        // The page is sent as a decimal string; for example, page 3 becomes "3".
        params.put("page", mCurrtPage + "");
        params.put("id", mPlaceId);
        // A new presenter, bound to this activity, is created for each request.
        BaseDataPresenter baseDataPresenter = new BaseDataPresenter(InstallStoreOrderListActivity.this);
        baseDataPresenter.loadData("http://app.partner-service.example/v1/Store/getAgentSaleHistory", params, null, new IBaseDataListener() {
            @Override
            public void onSuccess(BaseDataBean data) {
                // The response is cast unchecked to a list of string maps. A null response is
                // treated the same as an empty page.
                mList =  (ArrayList<Map<String, String>>) data.response;
                if(mList != null && mList.size()>0){
                    // Rows are appended only when the adapter already shows some. Otherwise, as
                    // after a refresh, the adapter's list is replaced.
                    if (mAdapter.getList() != null && mAdapter.getList().size() > 0) {
                        mAdapter.addList(mList);
                    } else {
                        mAdapter.setList(mList);
                    }

                    mSrInstallStoreOrderListActivity.onLoadComplete();
                }else{
                    mSrInstallStoreOrderListActivity.onLoadComplete();
                    // Empty page: the counter steps back, for example from 4 to 3, so the next
                    // load-more asks for page 4 again.
                    mCurrtPage = mCurrtPage-1;
                }
            }

            @Override
            public void onFailure(BaseDataBean data) {
                // Steps the counter back, as an empty page does, and ends the loading indicator.
                // The list is left as it is.
                mCurrtPage = mCurrtPage-1;
                mSrInstallStoreOrderListActivity.onLoadComplete();
            }

            @Override
            public void onError() {
                // Handled the same way as onFailure.
                mCurrtPage = mCurrtPage-1;
                mSrInstallStoreOrderListActivity.onLoadComplete();
            }
        });
    }



}
