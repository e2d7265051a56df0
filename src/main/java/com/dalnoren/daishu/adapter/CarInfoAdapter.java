package com.dalnoren.daishu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalnoren.daishu.R;

import java.util.ArrayList;

/**
 * Each row is one plate number of the booking screen's car popup. The adapter shows the caller's
 * list itself, so plates the caller adds later appear after notifyDataSetChanged.
 */
public class CarInfoAdapter extends AllBaseAdapter<String> {

    public CarInfoAdapter(ArrayList<String> list, Context cxt) {
        super(cxt);
        mList = list;
    }

    @Override
    public BaseViewHolder getHolder() {
        return new CarInfoHolder();
    }

    public class CarInfoHolder extends BaseViewHolder {
        public TextView plate;

        @Override
        public View initView() {
            View view = View.inflate(mContext, R.layout.list_item_car_info, null);
            plate = (TextView) view.findViewById(R.id.tv_plate_car_info);
            return view;
        }

        public void refreshView(int position) {
            plate.setText(mList.get(position));
        }
    }
}
