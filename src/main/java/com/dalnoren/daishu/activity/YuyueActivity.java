/*
 * Collects a booking request: a service type from the radio group, a car from a popup list, a time
 * from a date picker, a shop, and name, phone and note fields. Creating the screen sets up the
 * picker, loads the user's cars and fetches nearby shops for type "1". Changing the type fetches
 * shops again and shows the first result as the chosen shop. A separate shop screen (result 1000)
 * or the add-car screen (result 2000) can also change the choice. Submitting checks the phone,
 * then empty fields, then the shop, and only then posts the booking.
 */
package com.dalnoren.daishu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnoren.daishu.R;
import com.dalnoren.daishu.activity.ControlCar.AddCarManageActivity;
import com.dalnoren.daishu.adapter.CarInfoAdapter;
import com.dalnoren.daishu.bean.BaseDataBean;
import com.dalnoren.daishu.data.Global;
import com.dalnoren.daishu.listener.IBaseDataListener;
import com.dalnoren.daishu.presenter.BaseDataPresenter;
import com.dalnoren.daishu.utils.AllUtils;
import com.dalnoren.daishu.view.mytimeview.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class YuyueActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;

    private RadioGroup radioGroup;
    private TextView car_info;
    private TextView timeview;
    private ImageView back;
    private RelativeLayout shop_rel;
    private RelativeLayout choosetime;
    private RelativeLayout choosecar;
    private EditText edt_beizhu;
    private EditText edt_name;
    private EditText edt_phone;
    private TextView suer_btn;
    private ImageView shop_img;
    private TextView shopname;
    private TextView shopphone;
    private TextView shopaddress;

    private PopupWindow carInfoPopupWindow;
    private CarInfoAdapter carInfoAdapter;
    /**
     * Only the car list request uses this, and nothing here changes it, so that request always
     * asks for page 1.
     */
    private int mCurrentPage = 1;
    private ArrayList<Map<String, String>> carinfolist;
    private ArrayList<Map<String, String>> shopinfolist;
    private CustomDatePicker customDatePicker;
    /**
     * Car labels shown in the popup. Whether it is empty decides if tapping the car row opens the
     * popup or the add-car screen.
     */
    private ArrayList<String> strs;
    /**
     * Sent as the distance parameter through float-to-string concatenation, which gives "10000.0".
     */
    private float mBaseDistance = 10000;
    /**
     * Either "1" or "2"; sent as joinid when fetching shops and passed to the shop screen.
     */
    private String type;
    private ArrayList<Map<String, String>> shoplist;
    /**
     * An empty value means no shop is chosen, and submitting is refused.
     */
    private String shop_id = "";

    /**
     * Stays empty until a car is picked from the popup; inputIsNull checks the car label rather
     * than this id.
     */
    private String carId = "";

    /**
     * Maps each car label to its id. Cars that share a label keep only the last id.
     */
    public HashMap<String, String> mIdMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuyue_layout);
        mContext = this;
        strs = new ArrayList<>();
        // Set before initView so the first shop query and the shop screen use type "1" until the
        // radio selection changes.
        type = "1";


        initView();
        initlistener();

        initTimeDialog();


        // The popup is built only after this request returns at least one car with a label, so
        // carInfoPopupWindow stays null until then.
        getCarInfoList();

        getfixPoint(type);
    }

    private void initView() {
        carinfolist = new ArrayList<>();
        shoplist = new ArrayList<>();
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        car_info = (TextView) findViewById(R.id.car_info);
        timeview = (TextView) findViewById(R.id.time);
        back = (ImageView) findViewById(R.id.back);
        shop_rel = (RelativeLayout) findViewById(R.id.shop_rel);
        choosetime = (RelativeLayout) findViewById(R.id.choosetime);
        choosecar = (RelativeLayout) findViewById(R.id.choosecar);
        edt_beizhu = (EditText) findViewById(R.id.edt_beizhu);
        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_phone = (EditText) findViewById(R.id.edt_phone);

        suer_btn = (TextView) findViewById(R.id.suer_btn);
        shop_img = (ImageView) findViewById(R.id.shop_img);
        shopname = (TextView) findViewById(R.id.shopname);
        shopphone = (TextView) findViewById(R.id.shopphone);
        shopaddress = (TextView) findViewById(R.id.shopaddress);


    }

    private void initlistener() {

        back.setOnClickListener(this);
        shop_rel.setOnClickListener(this);
        choosetime.setOnClickListener(this);
        choosecar.setOnClickListener(this);
        suer_btn.setOnClickListener(this);

        //给RadionButton加上监听器，随时检测RadionButton的变化
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                selectRadioButton();  //检测RadioButton的变化
            }
        });


    }

    private void initTimeDialog() {

        // Uses the same "yyyy-MM-dd HH:mm" pattern the picker requires for its start and end
        // bounds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        final String now = sdf.format(new Date());
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                timeview.setText(time);
            }

        }, now, "2120-12-31 23:59"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行

        customDatePicker.showSpecificTime(true);
        customDatePicker.setIsLoop(true);

    }

    private void selectRadioButton()     //获得被选中的RadioButton，根据其文本切换预约类型
    {
        RadioButton rb = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
        // The text of the checked button, not its id, decides the booking type.
        getType(rb.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.shop_rel:

                Intent intent = new Intent(mContext, YyShopActivity.class);
                intent.putExtra("type", type);
                startActivityForResult(intent, 1);
                break;
            case R.id.choosecar:
                // Whenever strs is non-empty the popup exists, because only getActivateCarList
                // fills strs and it then calls createCarPop.
                if (strs.size() == 0) {
                    Intent addCarIntent = new Intent(mContext, AddCarManageActivity.class);
                    startActivityForResult(addCarIntent,2);
                } else {
                    if (carInfoPopupWindow.isShowing()) {
                        showPop(false);
                    } else {
                        showPop(true);
                    }
                }
                break;
            case R.id.choosetime:
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                final String now = sdf.format(new Date());
                // The picker reopens at the current time on every tap, not at the time chosen
                // earlier.
                customDatePicker.show(now);
                break;
            case R.id.suer_btn:
                // The checks run in order: with a 10-digit phone, the phone message shows even if
                // every other field is blank.
                if (edt_phone.getText().length() != 11) {
                    // 没有填写正确的手机号
                    Global.showToast("请填写正确的手机号~！",mContext);
                } else if (inputIsNull()) {
                    Global.showToast("请填写所有信息后再次预约~！",mContext);
                } else {
                    if(!shop_id.equals("")){
                        // 提交
                        postInfo();
                    }else{
                        Global.showToast("请选择要预约的商铺~！",mContext);
                    }


                }
                break;
            default:
                break;
        }
    }

    private void showPop(boolean show) {
        if (show) {
            carInfoPopupWindow.showAsDropDown(car_info);
        } else {
            carInfoPopupWindow.dismiss();

        }
    }

    /**
     * Four labels map to two types: the first two give "1" and the last two give "2". Each match
     * fetches shops again, and unknown text leaves the type and shop unchanged.
     */
    private void getType(String str) {

        switch (str) {
            case "维修":
                type = "1";
                getfixPoint(type);
                break;
            case "保养":
                type = "1";
                getfixPoint(type);
                break;
            case "改装":
                type = "2";
                getfixPoint(type);
                break;
            case "洗车":
                type = "2";
                getfixPoint(type);
                break;
            default:
                break;

        }
    }


    private void createCarPop() {
        //加载弹出框的布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.yuyue_carinfo_choose_layout, null);
        ListView listView = (ListView) contentView.findViewById(R.id.carinfo_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes strs, the same list the adapter shows, so the label matches the
                // tapped row.
                car_info.setText(strs.get(position));
                if (mIdMap != null) {
                    // Looks up the id by the label just set; a label missing from the map gives
                    // null.
                    carId = mIdMap.get(car_info.getText().toString());
                }
                Log.e("123", carId + "");
                carInfoPopupWindow.dismiss();
            }
        });
        carInfoAdapter = new CarInfoAdapter(strs, mContext);
        listView.setAdapter(carInfoAdapter);

        // The popup is focusable; with the transparent background and outside-touch setting, a tap
        // outside closes it.
        carInfoPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        carInfoPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//透明背景
        carInfoPopupWindow.setOutsideTouchable(true);//设置外部点击关闭ppw
        carInfoPopupWindow.setTouchable(true);

    }

    private void getCarInfoList() {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", mCurrentPage + "");

        new BaseDataPresenter(mContext).loadData("http://app.carservice.example/v1/KulalaMemberCar/getCarList", params, null,
                new IBaseDataListener() {
                    @Override
                    public void onSuccess(BaseDataBean data) {

                        // An empty result only shows a message and leaves strs and the popup as
                        // they were.
                        carinfolist = (ArrayList<Map<String, String>>) data.response;
                        if (carinfolist != null && carinfolist.size() > 0) {
                            getActivateCarList(carinfolist);
                        } else {
                            Global.showToast("没有您的车辆信息", mContext);
                        }

                    }

                    @Override
                    public void onFailure(BaseDataBean data) {
                        Global.showToast(data.msg, mContext);
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * Builds labels from prov_key followed by num; prov_key "A" with num "12345" gives "A12345".
     * Entries missing either field are skipped, so strs can hold fewer items than the response.
     * Each call builds a new popup over strs.
     */
    private void getActivateCarList(ArrayList<Map<String, String>> carinfolist) {
        mIdMap = new HashMap<>();
        Log.e("123", carinfolist.size() + "");
        for (int i = 0; i < carinfolist.size(); i++) {
            Map<String, String> map = carinfolist.get(i);
            String id = map.get("id");
            if(map.get("prov_key")!=null&&map.get("num")!=null){
                // Labels are appended to whatever strs already holds.
                strs.add(map.get("prov_key") + map.get("num"));
                mIdMap.put(map.get("prov_key") + map.get("num"), id);
            }

        }

        createCarPop();

    }

    /**
     * True when any text field or the car label is empty, or when the time still shows its
     * placeholder text.
     */
    private boolean inputIsNull() {

        if (TextUtils.isEmpty(edt_beizhu.getText().toString())
                || TextUtils.isEmpty(edt_name.getText().toString())
                || TextUtils.isEmpty(edt_phone.getText().toString())
                || car_info.getText().toString().equals("")
                || timeview.getText().toString().equals("")
                || timeview.getText().toString().equals("选择您要预约的时间")) {
            return true;
        }

        return false;

    }

    /**
     * Always requests page 1 of shops around Global.mCurrLat and Global.mCurrLng for the given
     * type and fixed distance.
     */
    private void getfixPoint(String type) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", "1");
        params.put("joinid", type);
        params.put("lat", Global.mCurrLat + "");
        params.put("lng", Global.mCurrLng + "");
        params.put("distance", mBaseDistance + "");

        new BaseDataPresenter(mContext).loadData("http://app.carservice.example/v1/store/getlist", params, null,
                new IBaseDataListener() {
                    @Override
                    public void onSuccess(BaseDataBean data) {

                        // Keeps the latest response; refreshShopView later searches only this
                        // list.
                        shopinfolist = (ArrayList<Map<String, String>>) data.response;
                        if (shopinfolist != null && shopinfolist.size() > 0) {
                            shopByJosnToBean(shopinfolist);
                        } else {
                            // 新类型附近没有商铺：不再保留上一类型的商铺
                            shop_id = "";
                            // Clearing shop_id means a shop from the previous type can no longer
                            // be submitted.
                            shop_img.setImageResource(R.drawable.yuyue_layout_shop_img);
                            shopname.setText("");
                            shopphone.setText("");
                            shopaddress.setText("");
                            Global.showToast("附近没有相应商铺", mContext);
                        }

                    }

                    @Override
                    public void onFailure(BaseDataBean data) {
                        Global.showToast(data.msg, mContext);
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * Every entry is added to shoplist, but only the first one is shown and becomes shop_id.
     */
    private void shopByJosnToBean(ArrayList<Map<String, String>> list) {

        for (int i = 0; i < list.size(); i++) {
            Map<String, String> map = list.get(i);
            shoplist.add(map);
            if (i == 0) {
                // 展示数据
                AllUtils.getInstance().displayImage(shop_img, map.get("thumb"), AllUtils.CIRCLE, 0);
                shopname.setText(map.get("name"));
                shopphone.setText(map.get("phone"));
                shopaddress.setText(map.get("address"));
                shop_id = map.get("id");
            }
        }
    }

    /**
     * carid may still be empty here, since validation checks only the car label.
     */
    private void postInfo() {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("carid", carId);
        params.put("name", edt_name.getText().toString());
        params.put("phone", edt_phone.getText().toString());
        params.put("content", edt_beizhu.getText().toString());
        params.put("storeid",shop_id);
        params.put("bespeaktime",timeview.getText().toString());

        new BaseDataPresenter(mContext).loadData("http://app.carservice.example/v1/Bespeak/add_loans", params, null,
                new IBaseDataListener() {
                    @Override
                    public void onSuccess(BaseDataBean data) {

                        Global.showToast("预约成功！",mContext);
                        // The form closes only on success; failures keep the entered data for
                        // another try.
                        finish();

                    }

                    @Override
                    public void onFailure(BaseDataBean data) {
                        Global.showToast(data.msg, mContext);
                    }

                    @Override
                    public void onError() {
                        Global.showToast("网络错误,预约失败", mContext);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The shop screen returns result 1000 with a "shop_id" extra.
        if(requestCode==1&&resultCode==1000){
            shop_id = data.getStringExtra("shop_id");
            refreshShopView();
        }
        if (requestCode==2&&resultCode==2000){
            // After a car is added (result 2000), the list is fetched again so the new car can
            // appear.
            getCarInfoList();
        }
    }

    /**
     * Shows the shop whose id equals shop_id from the last nearby list. If none matches, the old
     * shop stays displayed while shop_id holds the new id.
     */
    private void refreshShopView(){
        for(int i=0;shopinfolist!=null&&i<shopinfolist.size();i++){
            Map<String,String> map = shopinfolist.get(i);
            if(map.get("id").equals(shop_id)){
                AllUtils.getInstance().displayImage(shop_img,map.get("thumb"),AllUtils.CIRCLE,0);
                shopname.setText(map.get("name"));
                shopphone.setText(map.get("phone"));
                shopaddress.setText(map.get("address"));

            }
        }
    }
}
