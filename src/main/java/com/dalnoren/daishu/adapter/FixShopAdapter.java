/*
 * Shows repair stores in a list. FixShopHolder inflates list_item_fix_shop once per row view, and
 * refreshView fills it from the row map's thumb, name, phone and address keys each time the row is
 * shown.
 */
package com.dalnoren.daishu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnoren.daishu.R;
import com.dalnoren.daishu.utils.AllUtils;

import java.util.Map;

/**
 * Each row is one store of store/getlist (thumb, name, phone and address), held as a map of
 * string fields. Row views are built in FixShopHolder.
 */
public class FixShopAdapter extends AllBaseAdapter<Map<String, String>> {

    public FixShopAdapter(Context cxt) {
        super(cxt);
    }

    @Override
    public BaseViewHolder getHolder() {
        return new FixShopHolder();
    }

    public class FixShopHolder extends BaseViewHolder {
        public ImageView thumb;
        public TextView name;
        public TextView phone;
        public TextView address;

        @Override
        public View initView() {
            View view = View.inflate(mContext, R.layout.list_item_fix_shop, null);
            thumb = (ImageView) view.findViewById(R.id.iv_thumb_fix_shop);
            name = (TextView) view.findViewById(R.id.tv_name_fix_shop);
            phone = (TextView) view.findViewById(R.id.tv_phone_fix_shop);
            address = (TextView) view.findViewById(R.id.tv_address_fix_shop);
            return view;
        }

        public void refreshView(int position) {
            Map<String, String> data = mList.get(position);
            // A null row leaves the views as they were, which for a recycled view is an earlier
            // row's content.
            if (data != null) {
                // Loaded through AllUtils with BOUND, where ChangeCarAdapter passes DEFAULT.
                AllUtils.getInstance().displayImage(thumb, data.get("thumb"), AllUtils.BOUND, 0);
                name.setText(data.get("name"));
                // A missing phone shows as "联系电话：null", since concatenation prints null as text.
                phone.setText("联系电话：" + data.get("phone"));
                address.setText("地址：" + data.get("address"));
            }
        }
    }
}
