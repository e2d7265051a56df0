package com.dalnoren.daishu.activity.carshop;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.dalnoren.daishu.R;
import com.dalnoren.daishu.activity.BaseActivity;
import com.dalnoren.daishu.adapter.shopcar.ShopCarRecyclerAdpater;
import com.dalnoren.daishu.bean.BaseDataBean;
import com.dalnoren.daishu.data.Global;
import com.dalnoren.daishu.listener.IBaseDataListener;
import com.dalnoren.daishu.presenter.BaseDataPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cars for sale, a page at a time (the next page loads when the list is scrolled to its
 * end), through ShopCarRecyclerAdpater of type 2: each row shows the discount over the struck
 * guide price and the 主推/特价 badge.
 */
public class ShopCarActivity extends BaseActivity {

    public LinearLayout mLl_root_shop_car_activity;
    public RecyclerView mRecycler_shop_car_activity;
    public ShopCarRecyclerAdpater mShopCarRecyclerAdpater;
    /**
     * The rows shown; the adapter keeps this list, so adding to it and notifying shows them.
     */
    private final List<Map<String, String>> mCarList = new ArrayList<>();
    /**
     * The last page asked for; stepped back when a page comes back empty.
     */
    public int mCurrentPage = 1;
    private boolean mLoading;
    private String mTitle = "车辆商城";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_car);
        initTopBar(mTitle);
        initRecyclerView();
        loadCarList();
    }

    private void initRecyclerView() {
        mLl_root_shop_car_activity = (LinearLayout) findViewById(R.id.ll_root_shop_car_activity);
        mRecycler_shop_car_activity = (RecyclerView) findViewById(R.id.recycler_shop_car_activity);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycler_shop_car_activity.setLayoutManager(layoutManager);
        DividerItemDecoration gap = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        gap.setDrawable(ContextCompat.getDrawable(this, R.drawable.screen_card_gap));
        mRecycler_shop_car_activity.addItemDecoration(gap);
        // Type 2: the cars for sale, each with its discount over the struck guide price and its badge.
        mShopCarRecyclerAdpater = new ShopCarRecyclerAdpater(R.layout.recycler_item_shop_car_activity, mCarList, 2);
        mShopCarRecyclerAdpater.setContext(this);
        mShopCarRecyclerAdpater.setShareRootView(mLl_root_shop_car_activity);
        mRecycler_shop_car_activity.setAdapter(mShopCarRecyclerAdpater);
        mRecycler_shop_car_activity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The last row in sight asks for the next page.
                if (dy > 0 && !mLoading
                        && layoutManager.findLastVisibleItemPosition() >= mCarList.size() - 1) {
                    mCurrentPage++;
                    loadCarList();
                }
            }
        });
    }

    private void loadCarList() {
        mLoading = true;
        Map<String, String> params = new HashMap<>();
        params.put("page", mCurrentPage + "");
        BaseDataPresenter presenter = new BaseDataPresenter(this);
        presenter.loadData("http://app.backend.example/v1/Shop/getCarList", params, null, new IBaseDataListener() {
            @Override
            public void onSuccess(BaseDataBean data) {
                mLoading = false;
                List<Map<String, String>> list = (List<Map<String, String>>) data.response;
                if (list != null && list.size() > 0) {
                    mCarList.addAll(list);
                    mShopCarRecyclerAdpater.notifyDataSetChanged();
                } else {
                    // An empty page steps back, so a later scroll asks for it again.
                    mCurrentPage--;
                }
            }

            @Override
            public void onFailure(BaseDataBean data) {
                mLoading = false;
                mCurrentPage--;
                Global.showToast(data.msg, ShopCarActivity.this);
            }

            @Override
            public void onError() {
                mLoading = false;
                mCurrentPage--;
                Global.showToast("网络错误", ShopCarActivity.this);
            }
        });
    }
}
