/*
 * onCreate sets the layout and the shared top bar, then initView finds the five fields and makes
 * this activity the submit button's listener. The click runs addCar. addCar validates the form and
 * posts it through a BaseDataPresenter. Its IBaseDataListener callbacks decide whether the screen
 * closes with a result or stays open for another try.
 */
package com.dalnoren.daishu.activity.ControlCar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalnoren.daishu.R;
import com.dalnoren.daishu.activity.BaseActivity;
import com.dalnoren.daishu.bean.BaseDataBean;
import com.dalnoren.daishu.data.Global;
import com.dalnoren.daishu.listener.IBaseDataListener;
import com.dalnoren.daishu.presenter.BaseDataPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds a car to the member's cars: a form of the plate (province and number), brand and,
 * optionally, series and model, posted to the server. On success it answers RESULT_ADD_CAR
 * (YuyueActivity reloads its car list on it) and closes; the server's msg is toasted either way.
 */
public class AddCarManageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The result code YuyueActivity reloads its car list on.
     */
    public static final int RESULT_ADD_CAR = 2000;

    /**
     * These are filled by initView from activity_add_car_manage, so they are null until onCreate
     * has run.
     */
    public EditText mEt_prov_key_add_car_manage_activity;
    public EditText mEt_num_add_car_manage_activity;
    public EditText mEt_brand_add_car_manage_activity;
    public EditText mEt_series_add_car_manage_activity;
    public EditText mEt_module_add_car_manage_activity;
    public Button mBtn_submit_add_car_manage_activity;
    private String mTitle = "添加车辆";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car_manage);
        // This must come after setContentView, because initTopBar looks up the top bar's views in
        // the layout just set.
        initTopBar(mTitle);
        initView();
    }

    private void initView() {
        mEt_prov_key_add_car_manage_activity = (EditText) findViewById(R.id.et_prov_key_add_car_manage_activity);
        mEt_num_add_car_manage_activity = (EditText) findViewById(R.id.et_num_add_car_manage_activity);
        mEt_brand_add_car_manage_activity = (EditText) findViewById(R.id.et_brand_add_car_manage_activity);
        mEt_series_add_car_manage_activity = (EditText) findViewById(R.id.et_series_add_car_manage_activity);
        mEt_module_add_car_manage_activity = (EditText) findViewById(R.id.et_module_add_car_manage_activity);
        mBtn_submit_add_car_manage_activity = (Button) findViewById(R.id.btn_submit_add_car_manage_activity);
        // The submit button is the only view given this listener, so onClick only ever sees its
        // id.
        mBtn_submit_add_car_manage_activity.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_add_car_manage_activity:
                addCar();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the plate and the brand in the form's order, toasting the first one left empty, then
     * posts the form; the series and the model may stay empty.
     */
    private void addCar() {
        // Every field is trimmed, so a field holding only spaces counts as empty. For example, a
        // plate number of "  " fails the check below.
        String provKey = mEt_prov_key_add_car_manage_activity.getText().toString().trim();
        String num = mEt_num_add_car_manage_activity.getText().toString().trim();
        String brand = mEt_brand_add_car_manage_activity.getText().toString().trim();
        String series = mEt_series_add_car_manage_activity.getText().toString().trim();
        String module = mEt_module_add_car_manage_activity.getText().toString().trim();
        if (TextUtils.isEmpty(provKey)) {
            Global.showToast("请填写车牌省份", this);
            return;
        }
        if (TextUtils.isEmpty(num)) {
            Global.showToast("请填写车牌号码", this);
            return;
        }
        if (TextUtils.isEmpty(brand)) {
            Global.showToast("请填写品牌", this);
            return;
        }
        // The series and model are put even when empty, so every request carries all five keys,
        // with "" for an empty optional field.
        Map<String, String> params = new HashMap<>();
        params.put("prov_key", provKey);
        params.put("num", num);
        params.put("brand", brand);
        params.put("series", series);
        params.put("module", module);
        // A new presenter is made for each submit, so each tap sends its own request.
        BaseDataPresenter presenter = new BaseDataPresenter(this);
        presenter.loadData("http://app.backend.example/v1/KulalaMemberCar/addCar", params, null, new IBaseDataListener() {
            @Override
            public void onSuccess(BaseDataBean data) {
                Global.showToast(data.msg, AddCarManageActivity.this);
                // setResult must come before finish so the code reaches the caller.
                setResult(RESULT_ADD_CAR);
                finish();
            }

            // Failure and error leave the form open with its contents, so the member can correct
            // it and submit again.
            @Override
            public void onFailure(BaseDataBean data) {
                Global.showToast(data.msg, AddCarManageActivity.this);
            }

            @Override
            public void onError() {
                // onError has no server data, so a fixed text is shown instead of msg.
                Global.showToast("网络错误", AddCarManageActivity.this);
            }
        });
    }
}
