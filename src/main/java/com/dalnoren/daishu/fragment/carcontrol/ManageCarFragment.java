/*
 * Lists the member's cars and carries the adapter's delete and default-change events to the
 * server. loadCarList posts to the car-list endpoint, reads the loose Map/List answer again as
 * CarControlCarListBean through gson, and hands the rows to mAdapter. deleteCar posts the car id
 * and reports the outcome back to the adapter. setDefaultRefresh reloads the list and has the
 * control page fetch its car state again, so it needs a ControlCarControlActivity host.
 */
package com.dalnoren.daishu.fragment.carcontrol;

import android.view.View;
import android.widget.ListView;

import com.dalnoren.daishu.R;
import com.dalnoren.daishu.activity.ControlCar.ControlCarControlActivity;
import com.dalnoren.daishu.adapter.carControl.ManageCarFragmentAdpater1;
import com.dalnoren.daishu.bean.BaseDataBean;
import com.dalnoren.daishu.bean.CarControlCarListBean;
import com.dalnoren.daishu.data.Global;
import com.dalnoren.daishu.fragment.BaseFragment;
import com.dalnoren.daishu.listener.IBaseDataListener;
import com.dalnoren.daishu.presenter.BaseDataPresenter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 管理 page of ControlCarControlActivity: the member's cars through ManageCarFragmentAdpater1,
 * deleting a car on the server and, after a new default, reloading it and the control page's car.
 */
public class ManageCarFragment extends BaseFragment implements ManageCarFragmentAdpater1.MangeCar {

    private ListView mLv_manage_car_fragment;
    public ManageCarFragmentAdpater1 mAdapter;

    @Override
    public View initRootView() {
        View view = View.inflate(mContext, R.layout.fragment_manage_car, null);
        mLv_manage_car_fragment = (ListView) view.findViewById(R.id.lv_manage_car_fragment);
        // The empty view shows while the adapter has no rows, for example after clearList on a
        // failed load.
        mLv_manage_car_fragment.setEmptyView(view.findViewById(R.id.tv_empty_manage_car_fragment));
        return view;
    }

    @Override
    public void initTopBar() {

    }

    @Override
    public void initData() {
        // The adapter must exist before loadCarList, because every callback of that load writes
        // into mAdapter.
        mAdapter = new ManageCarFragmentAdpater1(mContext);
        mAdapter.setDleteCarListener(this);
        mLv_manage_car_fragment.setAdapter(mAdapter);
        loadCarList();
    }

    /**
     * 获取车辆列表
     */
    public void loadCarList() {
        String url = "http://app.backend.example/v1/KulalaMemberCar/getCarList";
        new BaseDataPresenter(mContext).loadData(url, new HashMap<String, String>(), null, new IBaseDataListener() {
            @Override
            public void onSuccess(BaseDataBean data) {
                CarControlCarListBean carList = toCarListBean(data);
                // A null response (no car array) becomes an empty list, so the adapter is never
                // handed null.
                mAdapter.setList(carList.response != null ? carList.response
                        : new ArrayList<CarControlCarListBean.ResponseBean>());
            }

            @Override
            public void onFailure(BaseDataBean data) {
                // A failure answer from the server clears the old rows, while onError only toasts
                // and leaves them.
                mAdapter.clearList();
                Global.showToast(data.msg, mContext);
            }

            @Override
            public void onError() {
                Global.showToast("网络错误,获取车辆失败", mContext);
            }
        });
    }

    /**
     * The answer read again as CarControlCarListBean.
     */
    private CarControlCarListBean toCarListBean(BaseDataBean data) {
        Gson gson = new Gson();
        // Gson turns the decoded Object (a List of Maps for cars) back into a tree. Anything else,
        // such as a Map or JsonNull, is replaced by null, so a non-list answer gives a null
        // response instead of a parse error.
        JsonElement cars = gson.toJsonTree(data.response);
        if (!cars.isJsonArray()) {
            cars = null;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", data.code);
        answer.addProperty("msg", data.msg);
        answer.add("response", cars);
        return gson.fromJson(answer, CarControlCarListBean.class);
    }

    /**
     * 删除车辆: the adapter removes the row when the result comes back.
     */
    @Override
    public void deleteCar(final String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", id);
        new BaseDataPresenter(mContext).loadData("http://app.backend.example/v1/KulalaMemberCar/delCar", params, null, new IBaseDataListener() {
            @Override
            public void onSuccess(BaseDataBean data) {
                // The adapter toasts this message followed by 删除成功
                mAdapter.deleteCallback(id, true, "");
            }

            @Override
            public void onFailure(BaseDataBean data) {
                mAdapter.deleteCallback(id, false, data.msg);
            }

            @Override
            public void onError() {
                mAdapter.deleteCallback(id, false, "网络错误,删除车辆失败");
            }
        });
    }

    @Override
    public void setDefaultRefresh() {
        // The adapter calls this through MangeCar after a default change. Both the list and the
        // control page's car state are fetched again.
        loadCarList();
        ((ControlCarControlActivity) getActivity()).mControlFragment.getCarState();
    }
}
