/*
 * Lets the user pick a shop from a paged list of shops near the stored coordinates, filtered by
 * the "type" extra sent as joinid. The refresh and load-more callbacks adjust mCurrentPage and
 * call getfixPoint, whose response either fills an empty adapter or appends to it. Tapping a row
 * returns that shop's id to the caller as an Intent extra with result code 1000 and closes the
 * screen.
 */
package com.dalnoren.daishu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalnoren.daishu.R;
import com.dalnoren.daishu.adapter.FixShopAdapter;
import com.dalnoren.daishu.bean.BaseDataBean;
import com.dalnoren.daishu.data.Global;
import com.dalnoren.daishu.listener.IBaseDataListener;
import com.dalnoren.daishu.presenter.BaseDataPresenter;
import com.dalnoren.daishu.view.SuperRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择门店Activity
 */
public class YyShopActivity extends BaseActivity{
	private Context context;
	private ListView lv_recommend_activity;// 商户列表数据
	private SuperRefreshLayout sr_recommend_activity;
	private String type;
	/**
	 * Advanced before each load more and stepped back on failure or error, but not after an empty
	 * response.
	 */
	private int mCurrentPage = 1;//分页
	/**
	 * Sent unchanged as the distance parameter.
	 */
	private float mBaseDistance = 10000;
	private ArrayList<Map<String, String>> shoplist;
	private FixShopAdapter fixShopAdapter;
	private ImageView back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.yuyue_shop_layout);
		context=this;
		initView();
		// An empty type skips the first load and shows a toast instead.
		type=getIntent().getStringExtra("type");
		if(!type.equals("")){
			// 获取附近商铺信息
			getfixPoint(type);
		}else{
			Global.showToast("暂时无法获取附近商户，请稍后再试！~", context);
		}
	}

	private void initView() {
		shoplist = new ArrayList<>();
		// 初始化布局文件
		lv_recommend_activity = (ListView) findViewById(R.id.lv_recommend_activity);
		sr_recommend_activity = (SuperRefreshLayout) findViewById(R.id.sr_recommend_activity);
		sr_recommend_activity.setListView(lv_recommend_activity);
		sr_recommend_activity.setSuperRefreshLayoutListener(new SuperRefreshLayout.SuperRefreshLayoutListener() {
			/**
			 * 刷新
			 */
			public void onRefreshing() {
				mCurrentPage = 1;
				// Clearing before the request makes the first page go through setList instead of
				// being appended to old rows.
				if (fixShopAdapter.getList() != null){
					fixShopAdapter.clearList();
				}
				// 获取附近商铺信息
				getfixPoint(type);
			}
			/**
			 * 加载更多
			 */
			public void onLoadMore() {
				mCurrentPage++;
				// 获取附近商铺信息
				getfixPoint(type);
			}
		});
		// 返回按钮点击事件
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    YyShopActivity.this.finish();
			}
		});
		// 初始化商铺列表信息
		fixShopAdapter = new FixShopAdapter(context);
		lv_recommend_activity.setAdapter(fixShopAdapter);
		// 设置商铺列表的点击事件，返回所选商铺id
		lv_recommend_activity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent();
				// Reads the id from the adapter's list at the tapped position, so it matches the
				// row shown.
				intent.putExtra("shop_id", fixShopAdapter.getList().get(position).get("id"));
				YyShopActivity.this.setResult(1000, intent);
				YyShopActivity.this.finish();
			}
		});
	}

	/**
	 * 获取附近商铺信息
	 */
	private void getfixPoint(String type) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", mCurrentPage + "");
		params.put("joinid", type);
		// Coordinates come from Global, which locating code such as
		// ChangeCarActivity.startLocation writes.
		params.put("lat", Global.mCurrLat + "");
		params.put("lng", Global.mCurrLng + "");
		params.put("distance", mBaseDistance + "");
		// 使用BaseDataPresenter来读取网络数据请求
		new BaseDataPresenter(context).loadData("http://app.carservice.example/v1/store/getlist", params, null, new IBaseDataListener() {
			@Override
			public void onSuccess(BaseDataBean data) {
				// 获取商铺信息成功后的操作
				shoplist = (ArrayList<Map<String, String>>) data.response;
				if (shoplist != null && shoplist.size()>0) {
					if (fixShopAdapter.getList() != null && fixShopAdapter.getList().size() > 0) {
						fixShopAdapter.addList(shoplist);
					} else {
						fixShopAdapter.setList(shoplist);
					}
					sr_recommend_activity.onLoadComplete();
				} else {
					// 没有商户，提示
					Global.showToast("附近没有相应商铺", context);
					sr_recommend_activity.onLoadComplete();
				}
			}

			@Override
			public void onFailure(BaseDataBean data) {
				// 提示失败信息
				Global.showToast(data.msg, context);
				// Steps back so a retry asks for the same page: a failed page 2 leaves
				// mCurrentPage at 1.
				mCurrentPage--;
				sr_recommend_activity.onLoadComplete();
			}

			@Override
			public void onError() {
				mCurrentPage--;
				sr_recommend_activity.onLoadComplete();
			}
		});
	}
}
