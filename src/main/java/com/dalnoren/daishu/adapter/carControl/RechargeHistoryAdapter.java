package com.dalnoren.daishu.adapter.carControl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalnoren.daishu.R;
import com.dalnoren.daishu.adapter.AllBaseAdapter;
import com.dalnoren.daishu.utils.AllUtils;

import java.util.Map;

/**
 * Each row is one recharge of KulalaOrderBills/orderRecord (order_no, num: the car's plate,
 * price, addtime in epoch seconds, status "1" paid), held as a map of string fields. Row views are
 * built in RechargeHistoryHolder.
 */
public class RechargeHistoryAdapter extends AllBaseAdapter<Map<String, String>> {

    public RechargeHistoryAdapter(Context cxt) {
        super(cxt);
    }

    @Override
    public BaseViewHolder getHolder() {
        return new RechargeHistoryHolder();
    }

    public class RechargeHistoryHolder extends BaseViewHolder {
        public TextView orderNo;
        public TextView status;
        public TextView num;
        public TextView price;
        public TextView time;

        @Override
        public View initView() {
            View view = View.inflate(mContext, R.layout.list_item_recharge_history, null);
            orderNo = (TextView) view.findViewById(R.id.tv_order_no_recharge_history);
            status = (TextView) view.findViewById(R.id.tv_status_recharge_history);
            num = (TextView) view.findViewById(R.id.tv_num_recharge_history);
            price = (TextView) view.findViewById(R.id.tv_price_recharge_history);
            time = (TextView) view.findViewById(R.id.tv_time_recharge_history);
            return view;
        }

        public void refreshView(int position) {
            Map<String, String> data = mList.get(position);
            if (data != null) {
                orderNo.setText("订单号：" + data.get("order_no"));
                num.setText("车牌号：" + data.get("num"));
                price.setText(data.get("price") + "元");
                // addtime is epoch seconds; a missing one leaves the time line empty.
                time.setText(data.get("addtime") == null ? "" : AllUtils.getInstance().timedate(data.get("addtime")));
                // Only status "1" is paid; any other value, or none, shows as unpaid.
                if ("1".equals(data.get("status"))) {
                    status.setText("已支付");
                    status.setTextColor(mContext.getResources().getColor(R.color.adapters_paid));
                } else {
                    status.setText("未支付");
                    status.setTextColor(mContext.getResources().getColor(R.color.adapters_unpaid));
                }
            }
        }
    }
}
