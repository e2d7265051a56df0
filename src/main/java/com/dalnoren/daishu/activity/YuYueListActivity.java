/*
 * Shows a paged list of bookings filtered by one of five status tabs, and sends the tapped tab's
 * index to the server as the status. Tab clicks, pull-to-refresh and a confirmed cancellation all
 * set the page to 1, empty the adapter and reload with the remembered tab index. Load-more only
 * raises the page. Each response is either appended to the adapter's rows or replaces them. Row
 * actions from the adapter come back through click(), which opens a confirmation dialog, the
 * detail screen or the payment web page.
 */
package com.dalnoren.daishu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalnoren.daishu.Dialog.WarnDialog;
import com.dalnoren.daishu.Interface.OrderDetailListener;
import com.dalnoren.daishu.R;
import com.dalnoren.daishu.adapter.YuYueListAdapter;
import com.dalnoren.daishu.bean.BaseDataBean;
import com.dalnoren.daishu.data.Global;
import com.dalnoren.daishu.data.TypevauleGotoDictionary;
import com.dalnoren.daishu.listener.IBaseDataListener;
import com.dalnoren.daishu.presenter.BaseDataPresenter;
import com.dalnoren.daishu.view.SuperRefreshLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class YuYueListActivity extends BaseActivity implements OrderDetailListener{


    private YuYueListAdapter yuYueListAdapter;
    /**
     * Page number sent with each list request. Load-more raises it, and a failure or error lowers
     * it again, so the next load-more asks for the same page.
     */
    private int mCurrentPage = 1;
    private Context context;
    private ArrayList<Map<String, String>> list;
    private TabLayout tabLayout;
    /**
     * Each tab's position in this array is sent as the status parameter, so reordering the titles
     * changes which status each tab requests (0 to 4).
     */
    private String[] title = {"未接单", "已接单", "待付款", "已完成", "已拒绝"};
    private ListView lv_recommend_activity;
    private ImageView back;
    private SuperRefreshLayout sr_recommend_activity;
    /**
     * Index of the last tapped tab. Refresh, load-more and the reload after a cancellation all
     * reuse it; the initial 0 matches the getList(0) call in onCreate.
     */
    private int clickposition = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuyuelist_layout);
        context = this;

        initView();
        // initView must run first, because the response callback writes into the adapter and
        // refresh layout that it creates.
        getList(0);
    }

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.circle_tab);
        lv_recommend_activity = (ListView) findViewById(R.id.lv_recommend_activity);
        sr_recommend_activity = (SuperRefreshLayout) findViewById(R.id.sr_recommend_activity);
        sr_recommend_activity.setListView(lv_recommend_activity);
        sr_recommend_activity.setSuperRefreshLayoutListener(new SuperRefreshLayout.SuperRefreshLayoutListener() {
            @Override
            public void onRefreshing() {
                mCurrentPage = 1;
                // Emptying the adapter first makes onSuccess take its setList branch, so the first
                // page replaces the old rows instead of being appended.
                if (yuYueListAdapter.getList() != null) {
                    //集合不为空,清空数据
                    yuYueListAdapter.clearList();
                }
                getList(clickposition);
            }

            @Override
            public void onLoadMore() {
                // After page 1 has loaded, the next load-more requests page 2 with the same
                // status.
                mCurrentPage++;
                getList(clickposition);
            }
        });

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        yuYueListAdapter = new YuYueListAdapter(context);
        yuYueListAdapter.setListener(this);
        lv_recommend_activity.setAdapter(yuYueListAdapter);
        updatetab();
    }

    private void updatetab() {
        // Fixed mode keeps all five tabs on screen with equal width instead of a scrolling strip.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);//显示方式

        for (int i = 0; i < title.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(title[i]));

        }

        for (int i = 0; i < tabLayout.getTabCount(); i++) {

            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // A missing tab ends the loop, so later tabs would get no click handler.
            if (tab == null)
                return;

            // 通过反射取得标签的视图，以便接管点击事件
            Class c = tab.getClass();
            try {
                // Reads the tab's private "mView" field to reach its view; if the support library
                // lacks that field, the exception is only printed and that tab gets no reload
                // handler.
                Field field = c.getDeclaredField("mView");
                field.setAccessible(true);
                final View view = (View) field.get(tab);
                if (view == null) {
                    return;
                }
                // The tag carries the tab index to the shared listener; tapping the third tab sets
                // clickposition to 2 and requests status "2".
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCurrentPage = 1;
                        if (yuYueListAdapter.getList() != null) {
                            //集合不为空,清空数据
                            yuYueListAdapter.clearList();
                        }
                        clickposition = (int) v.getTag();
                        getList((int) v.getTag());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Sends the current page and the given status; the callback decides whether the rows are
     * appended or replace the list.
     */
    private void getList(int position) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", mCurrentPage + "");
        params.put("status", position + "");

        new BaseDataPresenter(context).loadData("http://app.carservice.example/v1/Bespeak/get_bespeak_list", params, null,
                new IBaseDataListener() {
                    @Override
                    public void onSuccess(BaseDataBean data) {

                        list = (ArrayList<Map<String, String>>) data.response;
                        if (list != null && list.size() > 0) {
                            // Rows already present mean this is a load-more page, so it is
                            // appended; otherwise the response becomes the whole list.
                            if (yuYueListAdapter.getList() != null&&yuYueListAdapter.getList().size()>0) {
                                yuYueListAdapter.addList(list);
                            } else {
                                yuYueListAdapter.setList(list);

                            }
                            // onLoadComplete is called on every path so the refresh or load-more
                            // indicator always stops.
                            sr_recommend_activity.onLoadComplete();
                        }else{
                            // An empty page keeps the page counter as it is; only failures and
                            // errors roll it back.
                            Global.showToast("暂无预约清单",context);
                            sr_recommend_activity.onLoadComplete();
                        }


                    }

                    @Override
                    public void onFailure(BaseDataBean data) {
                        Global.showToast(data.msg, context);
                        // Undoes the increment from onLoadMore; after a refresh this takes the
                        // counter from 1 down to 0.
                        mCurrentPage--;
                        sr_recommend_activity.onLoadComplete();
                    }

                    @Override
                    public void onError() {
                        Global.showToast("网络错误", context);
                        mCurrentPage--;
                        sr_recommend_activity.onLoadComplete();
                    }
                });
    }


    /**
     * Routes by status: "0" asks to cancel, "2" asks to delete, and "3" opens the detail screen
     * when type is "1" or the payment page otherwise. Any other status does nothing. The detail
     * screen receives id under the "order_id" key, while payment uses order_id.
     */
    @Override
    public void click(String status, String type, String order_id,String id) {
        if (status.equals("0")) {
            cancleRequest(id,"是否取消订单?");
        } else if (status.equals("3")) {
            if(type.equals("1")){
                Intent intent  = new Intent(YuYueListActivity.this,YuYueDetailActivity.class);
                intent.putExtra("order_id",id);
                startActivity(intent);
            }else{
                payRequest(order_id);
            }


        } else if (status.equals("2")) {
            cancleRequest(id,"是否删除订单?");
        }
    }

    /**
     * 付款请求
     */
    private void payRequest(String order_id) {

        intentToWeb(Global.H5Map.get("buy_bespeak"),order_id);
        // The list closes even when intentToWeb opened nothing, for example when the user is not
        // logged in or the URL is "#".
        finish();
    }
    /**
     * Acts only when Global.checkoutLogin passes. A null or "#" URL is ignored, and tab-switch
     * URLs go to TypevauleGotoDictionary. Any other URL opens WebActivity with the order id
     * appended as a path segment, so "base" and "42" give "base/42".
     */
    public void intentToWeb( String url,String order_id){
        if(Global.checkoutLogin(YuYueListActivity.this)){
            if(url == null || url.equals("#")){
                // 什么也不做
            }else{
                if(url.startsWith("http://dalnoren-app/open_tabview")){
                    // 切换
                    TypevauleGotoDictionary typevauleGotoDictionary = new TypevauleGotoDictionary(YuYueListActivity.this);
                    typevauleGotoDictionary.gotoViewChoose(url);
                }else{
                    if(url != null){
                        Intent intent = new Intent(YuYueListActivity.this,WebActivity.class);
                        intent.putExtra("url",url+"/"+order_id);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Both cancel and delete use this dialog and the same cancel endpoint. The request is sent
     * only after the user confirms, and network errors are silent.
     */
    private void cancleRequest(final String id,String msg) {
        WarnDialog dialog = new WarnDialog(context, msg, new WarnDialog.EnsureListener() {
            @Override
            public void ensure() {

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("id", id);


                new BaseDataPresenter(context).loadData("http://app.carservice.example/v1/Bespeak/cancel", params, null,
                        new IBaseDataListener() {
                            @Override
                            public void onSuccess(BaseDataBean data) {

                                Global.showToast("取消成功", context);

                                // Same reset as pull-to-refresh, so the current tab reloads from
                                // page 1 without the removed booking.
                                mCurrentPage = 1;
                                if (yuYueListAdapter.getList() != null) {
                                    //集合不为空,清空数据
                                    yuYueListAdapter.clearList();
                                }
                                getList(clickposition);

                            }

                            @Override
                            public void onFailure(BaseDataBean data) {
                                Global.showToast(data.msg, context);
                            }

                            @Override
                            public void onError() {

                            }
                        });

            }
        });
        dialog.show();


    }

    /**
     * Left empty; it exists only to fulfil OrderDetailListener.
     */
    @Override
    public void clickOrderdetail(String orderid) {

    }
}
