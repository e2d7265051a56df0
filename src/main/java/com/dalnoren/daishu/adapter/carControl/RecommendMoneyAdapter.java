/*
 * Shows the user's referral earnings in a list. RecommendMoneyHolder inflates
 * list_item_recommend_money once per row view, and refreshView fills nickname, price, time and
 * remark from the row map each time the row is shown.
 */
package com.dalnoren.daishu.adapter.carControl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalnoren.daishu.R;
import com.dalnoren.daishu.adapter.AllBaseAdapter;
import com.dalnoren.daishu.utils.AllUtils;

import java.util.Map;

/**
 * Each row is one earning of Member/getUserEarnPriceInfo (nickname, price, addtime in epoch
 * seconds, optional remark), held as a map of string fields. Row views are built in
 * RecommendMoneyHolder.
 */
public class RecommendMoneyAdapter extends AllBaseAdapter<Map<String, String>> {

    public RecommendMoneyAdapter(Context cxt) {
        super(cxt);
    }

    @Override
    public BaseViewHolder getHolder() {
        return new RecommendMoneyHolder();
    }

    public class RecommendMoneyHolder extends BaseViewHolder {
        public TextView nickname;
        public TextView remark;
        public TextView time;
        public TextView price;

        @Override
        public View initView() {
            View view = View.inflate(mContext, R.layout.list_item_recommend_money, null);
            nickname = (TextView) view.findViewById(R.id.tv_nickname_recommend_money);
            remark = (TextView) view.findViewById(R.id.tv_remark_recommend_money);
            time = (TextView) view.findViewById(R.id.tv_time_recommend_money);
            price = (TextView) view.findViewById(R.id.tv_price_recommend_money);
            return view;
        }

        public void refreshView(int position) {
            Map<String, String> data = mList.get(position);
            // A null row leaves the views as they were, which for a recycled view is an earlier
            // row's content.
            if (data != null) {
                nickname.setText(data.get("nickname"));
                // The price is always shown as a gain, for example "12.5" gives "+12.5元"; a
                // missing one gives "+null元".
                price.setText("+" + data.get("price") + "元");
                // addtime is epoch seconds; a missing one leaves the time line empty.
                time.setText(data.get("addtime") == null ? "" : AllUtils.getInstance().timedate(data.get("addtime")));
                // A null or empty remark hides its line. The other branch must make it visible
                // again, because a recycled row may have had it hidden.
                if (TextUtils.isEmpty(data.get("remark"))) {
                    remark.setVisibility(View.GONE);
                } else {
                    remark.setText(data.get("remark"));
                    remark.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
