/*
 * Shows a paged list of car modification entries from the server, optionally filtered by an area
 * picked in a drop-down. Refreshes and load-more requests from SuperRefreshLayout both go through
 * getStoreTempData, with currPage tracking the last page asked for. Tapping the address before
 * coordinates are known sets mStartLoaction, so the next refresh locates the device first.
 * startLocation stores the coordinates and district, and getShaiXuanList fetches the city's areas,
 * prepends 全部, preselects the district and loads the filtered list. Later address taps open
 * ChoosePopupwindow, whose selection reloads with the new area.
 */
package com.dalnoren.daishu.activity.ChangeCar;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.dalnoren.daishu.R;
import com.dalnoren.daishu.activity.BaseActivity;
import com.dalnoren.daishu.adapter.ChangeCar.ChangeCarAdapter;
import com.dalnoren.daishu.bean.BaseDataBean;
import com.dalnoren.daishu.data.Global;
import com.dalnoren.daishu.listener.IBaseDataListener;
import com.dalnoren.daishu.presenter.BaseDataPresenter;
import com.dalnoren.daishu.utils.LocationUtil;
import com.dalnoren.daishu.view.ChoosePopupwindow;
import com.dalnoren.daishu.view.SuperRefreshLayout;
import com.dalnoren.daishu.view.TopBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 爱车改装Activity
 */
public class ChangeCarActivity extends BaseActivity {

	//view
	public TopBarView mTopbar;
	public SuperRefreshLayout mSuperRefresh;
	public ListView mListView;
	public ChangeCarAdapter mAdapter;
	public ImageView mIvSearch;
	private TextView mTxtAddress;
	public RelativeLayout mRelativeLayout;


	//数据
	public int currPage = 1;
	/**
	 * True only while the latest request is a load more; onSuccess uses it to show the no-data
	 * toast only for refreshes.
	 */
	public boolean mIsLoadMore;
	public String currLocation = "";
	/**
	 * Set only by an address tap while no coordinates are known; until then every refresh skips
	 * locating and loads without an area filter.
	 */
	public boolean mStartLoaction;//是否开始定位
	////定位
	private double currLat,currLng;

	//筛选
	private ChoosePopupwindow popupwindow;
	/**
	 * Stays null until the area list loads, and while null, requests carry no area parameter; once
	 * set, index 0 is the added 全部 entry.
	 */
	private ArrayList<Map<String, String>> addressList;//地点列表
	/**
	 * Index into addressList of the chosen area; it starts at 0, the 全部 entry once the list
	 * exists.
	 */
	private int currSelected;
	/**
	 * Sent as pid when fetching the area list.
	 */
	private String typeid = "2";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_car);
		init();// 初始化界面
	}

	@Override
	protected void onResume() {
		mSuperRefresh.setRefreshingLoad();//加载数据
        currPage=1;
		super.onResume();
	}

	private void init() {
		//初始化views
		mTopbar = (TopBarView) findViewById(R.id.tobbar_change_car);
		mSuperRefresh = (SuperRefreshLayout) findViewById(R.id.sr_change_car);
		mListView = (ListView) findViewById(R.id.listview_change_car);
		mAdapter = new ChangeCarAdapter(this);
		mListView.setAdapter(mAdapter);
		//初始化刷新以及数据
		initTopbarAndRefreshing();
		mIsLoadMore = false;
	}

	/**
	 * 初始化topbar
	 */
	private void initTopbarAndRefreshing(){
		mTopbar.setTitle("爱车改装");
		mTxtAddress = mTopbar.showChangeCar();
		mTopbar.setOnChangeCarListener(new TopBarView.OnChangeCarListener() {
			public void searchClick() {
			}

			public void addressClick(View v) {
			    // A zero latitude or longitude is treated as no fix yet, so the tap starts
			    // locating through a refresh instead of opening the popup, which is built from
			    // addressList.
			    if (currLat == 0 || currLng == 0) {
			    	mStartLoaction = true;
			    	//开始加载数据,获取地址列表
			    	mSuperRefresh.setRefreshingLoad();
				} else {
					showPopupWidnow(v);
				}
			}

		});

	    mSuperRefresh.setCanLoadMore();
	    mSuperRefresh.setSuperRefreshLayoutListener(new SuperRefreshLayout.SuperRefreshLayoutListener() {
			@Override
			public void onRefreshing() {
				mIsLoadMore = false;
				// 尚未定位且需要定位时先定位，否则直接加载列表
				if ((currLat == 0 || currLng == 0) && mStartLoaction) {
					mAdapter.clearList();
					currPage = 1;
					startLocation(true);
				}else {
					mAdapter.clearList();
					currPage = 1;
					getStoreTempData();
				}
			}



			@Override
			public void onLoadMore() {
				mIsLoadMore = true;
				// The page is advanced before the request; failures and empty responses step it
				// back so the same page is asked for again.
				currPage++;
				Log.e("当前页面",currPage + "&&&");
				getStoreTempData();
			}
		});
	    mSuperRefresh.setRefreshingLoad();
	}

	/**
	 * 获取改装信息数据
	 */
	private void getStoreTempData(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", currPage + "");
		if (addressList != null) {
			// Sends the id of the selected area, which is "0" when 全部 is chosen.
			params.put("area", addressList.get(currSelected).get("id"));
		}
		new BaseDataPresenter(this).loadData("http://app.carservice.example/v1/Modification/index", params, null, new IBaseDataListener() {

			@Override
			public void onSuccess(BaseDataBean data) {
				ArrayList<Map<String, String>> changeCarList = (ArrayList<Map<String, String>>) data.response;
				if (changeCarList != null && changeCarList.size() > 0) {
					// After a refresh the adapter list is empty, so the first page replaces it and
					// later pages append.
					if (mAdapter.getList() != null && mAdapter.getList().size() > 0) {
						mAdapter.addList(changeCarList);
					}else {
						mAdapter.setList(changeCarList);
					}
					mSuperRefresh.onLoadComplete();
				}else {
					mSuperRefresh.onLoadComplete();
					if (!mIsLoadMore) {
						Global.showToast("该地区暂无数据", ChangeCarActivity.this);
					}
					// Undoes the advance from onLoadMore: an empty page 3 leaves currPage at 2; on
					// an empty refresh it drops from 1 to 0, so the next load more asks for page
					// 1.
					currPage--;
				}
			}

			@Override
			public void onFailure(BaseDataBean data) {
				currPage--;
				mSuperRefresh.onLoadComplete();
			}

			@Override
			public void onError() {
				currPage--;
				mSuperRefresh.onLoadComplete();
			}
		});
	}

	/**
	 * 弹出地址选择popupwindow
	 */
	private void showPopupWidnow(View v) {
		if (popupwindow != null) {
			popupwindow.dismiss();
		}

		// Passes the current selection and district so the popup opens on the active choice.
		popupwindow = new ChoosePopupwindow(this, Global.screenWidth, 0, addressList, currSelected, currLocation);
		popupwindow.showAsDropDown(v, -5, 0);
		popupwindow.setOnTextSeclectedListener(new ChoosePopupwindow.OnTextSeclectedListener() {
			@Override
			public void textSelected(int position) {
				// The index refers to addressList, so 全部 at index 0 sends area "0" on the reload.
				currSelected = position;
				mTxtAddress.setText(addressList.get(position).get("title"));
				//重新加载数据
				mSuperRefresh.setRefreshingLoad();
			}
		});
		popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Clearing the reference means the next showPopupWidnow call has nothing to
				// dismiss.
				popupwindow = null;
			}
		});
	}

	/**
	 * 开始定位，定位成功后按需获取地址列表
	 */
	public void startLocation(final boolean isGetList){
		new LocationUtil(ChangeCarActivity.this).initLocationAndStart(true,1000,false,null).setAMapLocationChanged(new LocationUtil.AMapLocationChanged() {
			@Override
			public void aMapLocation(AMapLocation aMapLocation) {
				Global.locationCity = aMapLocation.getCity();
				// Writes coordinates both to Global and to the fields; nonzero fields make later
				// address taps open the popup instead of locating again.
				Global.mCurrLat = currLat = aMapLocation.getLatitude();
				Global.mCurrLng = currLng = aMapLocation.getLongitude();
				mTopbar.setLocationCity(Global.locationCity);
				Log.e("定位结果","city "+ Global.locationCity + "   **"+ aMapLocation.getDistrict());
				// The district, not the city, is what gets matched against area titles to
				// preselect an area.
				currLocation = aMapLocation.getDistrict();
				if (isGetList) {
					//获取地址列表
					getShaiXuanList(aMapLocation.getCity());
				}
			}
		});
	}

	public void getShaiXuanList(String cityName) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("city", cityName);
		params.put("pid", typeid);
		new BaseDataPresenter(this).loadData("http://app.carservice.example/v1/store/get_type", params, null, new IBaseDataListener() {

			@SuppressWarnings("unchecked")
			public void onSuccess(BaseDataBean data) {
				Map<String, Object> map = (Map<String, Object>) data.response;
				addressList = (ArrayList<Map<String, String>>) map.get("citylist");
				//手动添加一条数据 全部
				Map<String, String> city = new HashMap<String, String>();
				city.put("title", "全部");
				city.put("id", "0");
				// Inserting at index 0 shifts every server entry up by one, so currSelected
				// indexes this combined list.
				addressList.add(0,city);
				//获取当前定位的位置，并获取在列表中的位置，默认选择
				for (int i = 0; i < addressList.size(); i++) {
					// If no title equals the district, currSelected keeps its earlier value, 0 on
					// the first load, which is 全部.
					if (currLocation.equals(addressList.get(i).get("title"))) {
						currSelected = i;
						break;
					}
				}
				// addressList is set by now, so this request carries the area filter.
				getStoreTempData();
				mTxtAddress.setText(currLocation);
				//关闭刷新的进度动画
				mSuperRefresh.onLoadComplete();
			}
			public void onFailure(BaseDataBean data) {
				mSuperRefresh.onLoadComplete();
			}
			public void onError() {
				mSuperRefresh.onLoadComplete();
			}
		});
	}

}
