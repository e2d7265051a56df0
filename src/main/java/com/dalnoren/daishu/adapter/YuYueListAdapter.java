/*
 * Shows a list of bookings, each a Map of strings, in rows inflated from yuyue_list_item, and
 * forwards taps to an OrderDetailListener set from outside. getHolder gives the base adapter a
 * YuYueListHolder, whose initView finds the views once and whose refreshView fills them from the
 * map for one position. The "status" key then chooses which of the action icon, booking code,
 * label and price are visible. Tapping the row area passes the booking id to clickOrderdetail, and
 * tapping the action icon passes status, payment, orderid and id to click.
 */
package com.dalnoren.daishu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnoren.daishu.Interface.OrderDetailListener;
import com.dalnoren.daishu.R;
import com.dalnoren.daishu.utils.AllUtils;

import java.util.Map;

public class YuYueListAdapter extends AllBaseAdapter<Map<String, String>> {
    /**
     * Read only when a tap happens, so it may be set after rows are bound but must be set before
     * the first tap on a row or icon.
     */
    public OrderDetailListener listener;
    public void setListener(OrderDetailListener listener)
    {
        this.listener=listener;
    }

    public YuYueListAdapter(Context cxt) {
        super(cxt);
    }

    @Override
    public BaseViewHolder getHolder() {
        return new YuYueListHolder();
    }

    public class YuYueListHolder extends BaseViewHolder {
        public ImageView img;
        public ImageView type_icon;
        public TextView shopaddress;
        public TextView shopname;
        public TextView content;
        public TextView order_sn;
        public TextView time;
        public TextView label;
        public TextView yuyuenumber;
        public TextView phone;
        private TextView txt_price;
        private TextView txt_remark;
        private LinearLayout lly_click;


        @Override
        public View initView() {
            View view = View.inflate(mContext, R.layout.yuyue_list_item, null);
            img = (ImageView) view.findViewById(R.id.img);
            type_icon = (ImageView) view.findViewById(R.id.type_icon);
            shopaddress = (TextView) view.findViewById(R.id.shopaddress);
            phone = (TextView) view.findViewById(R.id.phone);

            shopname = (TextView) view.findViewById(R.id.shopname);
            content = (TextView) view.findViewById(R.id.content);
            order_sn = (TextView) view.findViewById(R.id.order_sn);
            time = (TextView) view.findViewById(R.id.time);
            label = (TextView) view.findViewById(R.id.label);
            yuyuenumber = (TextView) view.findViewById(R.id.yuyuenumber);
            txt_remark = (TextView) view.findViewById(R.id.txt_remark);
            lly_click = (LinearLayout) view.findViewById(R.id.lly_click);
            txt_price = (TextView) view.findViewById(R.id.txt_price);

            return view;
        }

        public void refreshView(int position) {
            // Final so both click listeners can capture it; each bind replaces them, so a reused
            // row always reports the map of its latest position.
            final Map<String, String> map = mList.get(position);
            if(map!=null) {
                AllUtils.getInstance().displayImage(img, map.get("storeimg"), AllUtils.CIRCLE, 0);
                // Prefixing an empty string turns a missing storename into the text null instead
                // of passing null to setText.
                shopname.setText(""+map.get("storename"));
                phone.setText("联系电话：" + map.get("storephone"));
                shopaddress.setText("地址：" + map.get("storeaddress"));
                time.setText(map.get("bespeaktime"));
                txt_remark.setText("用户备注:"+map.get("content"));
                // content shows the store name too, the same value as shopname.
                content.setText(map.get("storename"));
                lly_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.clickOrderdetail(map.get("id"));
                    }
                });
                type_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.click(map.get("status"), map.get("payment"), map.get("orderid"), map.get("id"));
                    }
                });
                // status must be non-null, because a switch on a null String throws
                // NullPointerException. Statuses other than "0" to "3" show no action icon, code
                // or price.
                type_icon.setVisibility(View.VISIBLE);
                // The icon was made visible just before, so a row reused from status 1 or the
                // default case gets it back; each branch then sets all four of icon, code, label
                // and price, either itself or through that reset.
                switch (map.get("status")) {
                    case "0":
                        type_icon.setImageResource(R.mipmap.pic_orderquxiao);
                        yuyuenumber.setVisibility(View.GONE);
                        label.setVisibility(View.GONE);
                        txt_price.setVisibility(View.GONE);
                        // Every branch, the default included, writes the order number, so order_sn
                        // never keeps a previous row's value.
                        order_sn.setText("订单号：" + map.get("bespeakordersn"));

                        break;
                    case "1":
                        // Status 1 alone shows the booking code and its label and hides the icon,
                        // though the icon's click listener stays attached.
                        yuyuenumber.setText("预约码：" + map.get("code"));
                        label.setVisibility(View.VISIBLE);
                        yuyuenumber.setVisibility(View.VISIBLE);
                        type_icon.setVisibility(View.GONE);
                        txt_price.setVisibility(View.GONE);
                        order_sn.setText("订单号：" + map.get("bespeakordersn"));
                        break;
                    case "2":
                        type_icon.setImageResource(R.mipmap.pic_orderdel);
                        yuyuenumber.setVisibility(View.GONE);
                        label.setVisibility(View.GONE);
                        txt_price.setVisibility(View.GONE);
                        order_sn.setText("订单号：" + map.get("bespeakordersn"));
                        break;
                    case "3":
                        txt_price.setVisibility(View.VISIBLE);
                        txt_price.setText("订单金额:"+map.get("price"));
                        // payment must be present for status 3, as equals is called on it; 1 shows
                        // the check-detail icon, any other value the pay icon.
                        if(map.get("payment").equals("1")) {
                            type_icon.setVisibility(View.VISIBLE);
                            type_icon.setImageResource(R.mipmap.ico_ordercheckdetail);
                            order_sn.setText("订单号：" + map.get("bespeakordersn"));
                        }else {
                            type_icon.setImageResource(R.mipmap.ico_orderpay);
                            order_sn.setText("订单号：" + map.get("bespeakordersn"));
                        }
                        yuyuenumber.setVisibility(View.GONE);
                        label.setVisibility(View.GONE);
                        break;
                    default:
                        order_sn.setText("订单号：" + map.get("bespeakordersn"));
                        type_icon.setVisibility(View.GONE);
                        yuyuenumber.setVisibility(View.GONE);
                        label.setVisibility(View.GONE);
                        txt_price.setVisibility(View.GONE);
                }
            }
        }
    }
}
