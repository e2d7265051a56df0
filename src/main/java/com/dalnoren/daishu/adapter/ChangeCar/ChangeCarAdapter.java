/*
 * Shows modification shops in a list. ChangeCarHolder inflates list_item_change_car once per row
 * view and keeps its four views, and refreshView fills them from the row map's keys each time the
 * row is shown.
 */
package com.dalnoren.daishu.adapter.ChangeCar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnoren.daishu.R;
import com.dalnoren.daishu.adapter.AllBaseAdapter;
import com.dalnoren.daishu.utils.AllUtils;

import java.util.Map;

/**
 * Each row is one modification shop of Modification/index (thumb, title, address, content: what it
 * offers), held as a map of string fields. Row views are built in ChangeCarHolder.
 */
public class ChangeCarAdapter extends AllBaseAdapter<Map<String, String>> {

    public ChangeCarAdapter(Context cxt) {
        super(cxt);
    }

    @Override
    public BaseViewHolder getHolder() {
        return new ChangeCarHolder();
    }

    public class ChangeCarHolder extends BaseViewHolder {
        public ImageView thumb;
        public TextView title;
        public TextView address;
        public TextView content;

        @Override
        public View initView() {
            // Inflated with no parent; the four views are kept in the holder so refreshView needs
            // no lookups.
            View view = View.inflate(mContext, R.layout.list_item_change_car, null);
            thumb = (ImageView) view.findViewById(R.id.iv_thumb_change_car);
            title = (TextView) view.findViewById(R.id.tv_title_change_car);
            address = (TextView) view.findViewById(R.id.tv_address_change_car);
            content = (TextView) view.findViewById(R.id.tv_content_change_car);
            return view;
        }

        public void refreshView(int position) {
            Map<String, String> data = mList.get(position);
            // A null row leaves the views as they were, which for a recycled view is an earlier
            // row's content.
            if (data != null) {
                AllUtils.getInstance().displayImage(thumb, data.get("thumb"), AllUtils.DEFAULT, 0);
                title.setText(data.get("title"));
                // String concatenation turns a missing key into the text "null", for example
                // "地址：null".
                address.setText("地址：" + data.get("address"));
                content.setText("服务项目：" + data.get("content"));
            }
        }
    }
}
