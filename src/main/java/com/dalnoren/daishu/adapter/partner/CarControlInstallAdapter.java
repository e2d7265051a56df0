/*
 * Shows install places in CarControlInstallActivity's list. CarControlInstallHolder inflates
 * item_car_control_install once per row view, and refreshView writes four labelled texts from the
 * row map. The activity supplies the rows through setList and addList.
 */
package com.dalnoren.daishu.adapter.partner;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalnoren.daishu.R;
import com.dalnoren.daishu.adapter.AllBaseAdapter;

import java.util.Map;

/**
 * The partner's install places, one map a row: title, address, phone and the number sold
 * (sale_num).
 */
public class CarControlInstallAdapter extends AllBaseAdapter<Map<String, String>> {

    public CarControlInstallAdapter(Context cxt) {
        super(cxt);
    }

    @Override
    public BaseViewHolder getHolder() {
        return new CarControlInstallHolder();
    }

    public class CarControlInstallHolder extends BaseViewHolder {
        public TextView tv_title_item_car_control_install;
        public TextView tv_address_item_car_control_install;
        public TextView tv_phone_item_car_control_install;
        public TextView tv_sale_num_item_car_control_install;

        @Override
        public View initView() {
            // Inflated without a parent; the holder keeps the four text views for reuse.
            View view = View.inflate(mContext, R.layout.item_car_control_install, null);
            tv_title_item_car_control_install = (TextView) view.findViewById(R.id.tv_title_item_car_control_install);
            tv_address_item_car_control_install = (TextView) view.findViewById(R.id.tv_address_item_car_control_install);
            tv_phone_item_car_control_install = (TextView) view.findViewById(R.id.tv_phone_item_car_control_install);
            tv_sale_num_item_car_control_install = (TextView) view.findViewById(R.id.tv_sale_num_item_car_control_install);
            return view;
        }

        @Override
        public void refreshView(int position) {
            // Unlike the other adapters there is no null check here, so every row must be a map; a
            // null row throws NullPointerException at the first get.
            Map<String, String> data = mList.get(position);
            tv_title_item_car_control_install.setText(data.get("title"));
            tv_address_item_car_control_install.setText("地址：" + data.get("address"));
            tv_phone_item_car_control_install.setText("电话：" + data.get("phone"));
            // The count sits between the labels, for example sale_num "3" gives "已售3台"; a missing
            // one gives "已售null台".
            tv_sale_num_item_car_control_install.setText("已售" + data.get("sale_num") + "台");
        }
    }
}
