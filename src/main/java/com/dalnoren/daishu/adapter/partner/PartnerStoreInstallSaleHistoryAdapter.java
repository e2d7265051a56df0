package com.dalnoren.daishu.adapter.partner;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalnoren.daishu.R;
import com.dalnoren.daishu.adapter.AllBaseAdapter;
import com.dalnoren.daishu.utils.AllUtils;

import java.util.Map;

/**
 * Each row is one sale of an install place from Store/getAgentSaleHistory (nickname of the buyer,
 * num: the car's plate, price, addtime in epoch seconds), held as a map of string fields. Row views
 * are built in SaleHistoryHolder.
 */
public class PartnerStoreInstallSaleHistoryAdapter extends AllBaseAdapter<Map<String, String>> {

    public PartnerStoreInstallSaleHistoryAdapter(Context cxt) {
        super(cxt);
    }

    @Override
    public BaseViewHolder getHolder() {
        return new SaleHistoryHolder();
    }

    public class SaleHistoryHolder extends BaseViewHolder {
        public TextView nickname;
        public TextView num;
        public TextView time;
        public TextView price;

        @Override
        public View initView() {
            View view = View.inflate(mContext, R.layout.list_item_partner_store_install_sale_history, null);
            nickname = (TextView) view.findViewById(R.id.tv_nickname_install_sale_history);
            num = (TextView) view.findViewById(R.id.tv_num_install_sale_history);
            time = (TextView) view.findViewById(R.id.tv_time_install_sale_history);
            price = (TextView) view.findViewById(R.id.tv_price_install_sale_history);
            return view;
        }

        public void refreshView(int position) {
            Map<String, String> data = mList.get(position);
            if (data != null) {
                nickname.setText(data.get("nickname"));
                num.setText("车牌号：" + data.get("num"));
                price.setText(data.get("price") + "元");
                // addtime is epoch seconds; a missing one leaves the time line empty.
                time.setText(data.get("addtime") == null ? "" : AllUtils.getInstance().timedate(data.get("addtime")));
            }
        }
    }
}
