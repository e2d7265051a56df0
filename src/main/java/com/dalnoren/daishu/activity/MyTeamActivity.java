/*
 * Shows the member's team as a paged list, with two counts at the top. Pull-to-refresh resets
 * `mCurrentPage` to 1 and clears the adapter, while load-more advances it; both then call
 * `getTeamInfo`, whose callbacks decide whether to set or append rows and when to step the page
 * back. Each response also carries an `other` payload, which `updateTitle` parses as JSON to fill
 * the two count views. Tapping a row opens a confirm dialog that calls the row's `phone` value,
 * but only when CALL_PHONE is granted.
 */
package com.dalnoren.daishu.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnoren.daishu.Dialog.WarnDialog;
import com.dalnoren.daishu.R;
import com.dalnoren.daishu.adapter.MyTeamAdapter;
import com.dalnoren.daishu.bean.BaseDataBean;
import com.dalnoren.daishu.data.Global;
import com.dalnoren.daishu.listener.IBaseDataListener;
import com.dalnoren.daishu.presenter.BaseDataPresenter;
import com.dalnoren.daishu.view.SuperRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTeamActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    private TextView txt_zhitui;
    private TextView txt_tuandui;
    private SuperRefreshLayout mSrLayoutShopCarActivity;
    private ListView listview;
    private RelativeLayout nodata;
    private MyTeamAdapter mTeamAdapter;
    /**
     * Holds only the page most recently returned, and is replaced on each success; the adapter
     * keeps the rows from all loaded pages.
     */
    private List<Map<String,String>> mTeamList = new ArrayList<>();
    /**
     * Raw extra payload of the last successful response, read back through `toString()` by
     * `updateTitle`.
     */
    private Object other;
    /**
     * One-based page number sent as the `page` parameter; the refresh listener, the load-more
     * listener and all three request callbacks read or change it.
     */
    public int mCurrentPage = 1;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myteam_layout);
        initView();
        getTeamInfo();
    }

    private void initView() {
        txt_zhitui = (TextView) findViewById(R.id.txt_zhitui);
        txt_tuandui = (TextView) findViewById(R.id.txt_tuandui);
        listview = (ListView) findViewById(R.id.listview);
        mSrLayoutShopCarActivity = (SuperRefreshLayout) findViewById(R.id.sr_layout_shop_car_activity);
        nodata = (RelativeLayout) findViewById(R.id.nodata);
        mTeamAdapter = new MyTeamAdapter(this);
        listview.setAdapter(mTeamAdapter);
        listview.setOnItemClickListener(this);
        mSrLayoutShopCarActivity.setListView(listview);
        mSrLayoutShopCarActivity.setSuperRefreshLayoutListener(new SuperRefreshLayout.SuperRefreshLayoutListener() {
            @Override
            public void onRefreshing() {
                // Resetting the page and clearing the adapter makes the next success take the
                // `setList` branch instead of appending to old rows.
                mCurrentPage = 1;
                if (mTeamAdapter.getList() != null) {
                    mTeamAdapter.clearList();
                }
                getTeamInfo();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent. If that page comes back empty
                // or fails, the handlers step it back.
                mCurrentPage++;
                getTeamInfo();
            }
        });
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getTeamInfo() {
        Map<String,String> params = new HashMap<String, String>();
        // The page travels as a decimal string, e.g. the first load-more after a refresh sends
        // "2".
        params.put("page",mCurrentPage+"");
        BaseDataPresenter presenter = new BaseDataPresenter(this);
        presenter.loadData("http://app.backend.example/v1/Member/getOneOfTeamList", params, null, new IBaseDataListener() {
            @Override
            public void onSuccess(BaseDataBean data) {
                // The response is taken as a list of string maps, one map per member row.
                mTeamList = (ArrayList<Map<String,String>>) data.response;
                other = data.other;
                // The counts are updated before the list is checked, so they refresh even when
                // this page has no rows.
                updateTitle();
                Log.e("TAG",other.toString());
                if (mTeamList != null && mTeamList.size() > 0) {
                    nodata.setVisibility(View.GONE);
                    // A non-empty adapter means an earlier page is on screen, so this page is
                    // appended; e.g. page 1 sets rows, and page 2 adds its rows after them.
                    if (mTeamAdapter.getList() != null && mTeamAdapter.getList().size() > 0) {
                        mTeamAdapter.addList(mTeamList);
                    } else {
                        mTeamAdapter.setList(mTeamList);
                    }
                    // Every callback path ends the layout's loading state, so the next pull or
                    // load-more is accepted.
                    mSrLayoutShopCarActivity.onLoadComplete();
                }else {
                    // The placeholder appears only when no rows have been loaded at all, so an
                    // empty later page leaves earlier rows visible.
                    nodata.setVisibility(mTeamAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
                    mSrLayoutShopCarActivity.onLoadComplete();
                    Global.showToast(data.msg,MyTeamActivity.this);
                    mCurrentPage--;
                }
            }

            @Override
            public void onFailure(BaseDataBean data) {
                //请求失败的代码
                mCurrentPage--;
                mSrLayoutShopCarActivity.onLoadComplete();
                Global.showToast(data.msg,MyTeamActivity.this);

            }

            @Override
            public void onError() {
                //请求错误的代码等
                mCurrentPage--;
                mSrLayoutShopCarActivity.onLoadComplete();
            }
        });
    }

    /**
     * `getString` throws when `per_num` or `team_num` is missing; the catch then leaves both texts
     * as they were, and one already set stays set.
     */
    private void updateTitle() {
        try {
            JSONObject jsonObject = new JSONObject(other.toString());
            String pernum = jsonObject.getString("per_num");
            String team = jsonObject.getString("team_num");
            txt_zhitui.setText(String.format("%s",pernum));
            txt_tuandui.setText(String.format("%s",team));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
        WarnDialog dialog = new WarnDialog(this, "是否拨打电话？", new WarnDialog.EnsureListener() {
            @Override
            public void ensure() {
                // Builds a `tel:` URI from the row's `phone` value, e.g. a value of "123" gives
                // `tel:123`.
                Intent intent = new Intent(
                        Intent.ACTION_CALL, Uri.parse("tel:"
                        + (mTeamAdapter.getItem(i)).get("phone")));
                // Without the CALL_PHONE grant the confirm does nothing; SplashActivity is where
                // this permission is requested.
                if (ActivityCompat.checkSelfPermission(MyTeamActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
            }
        });
        dialog.show();
    }
}
