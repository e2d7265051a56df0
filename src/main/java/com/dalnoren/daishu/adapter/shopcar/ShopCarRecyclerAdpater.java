/*
 * Binds each string-keyed map in the list to a car listing card and lets the card's share button
 * open a share popup. convert sets the card height by position, fills the price fields according
 * to type, loads the thumbnail, and wires the share click to shareToPeople. shareToPeople builds
 * the popup with the context from setContext and shows it on the view from setShareRootView, so
 * both setters must run before a share click has any effect. The popup and its link are cached in
 * fields and reused while the same link is shared again.
 */
package com.dalnoren.daishu.adapter.shopcar;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalnoren.daishu.R;
import com.dalnoren.daishu.utils.AllUtils;
import com.dalnoren.daishu.view.SharePopupWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCarRecyclerAdpater extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    /**
     * Only the value 2 selects the discount layout with guide price, discount and sales badge; any
     * other value shows a single price.
     */
    private int type;
    private SharePopupWindow mSharePopupWindow;
    private String mShareUrl;
    /**
     * Popup context, null until setContext is called.
     */
    private Context mMyContext;
    /**
     * Popup anchor; while it is null, shareToPeople builds the popup but never shows it.
     */
    private LinearLayout ll_root_shop_car_activity;

    public ShopCarRecyclerAdpater(@LayoutRes int layoutResId, @Nullable List<Map<String, String>> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    public void setContext(Context cxt) {
        this.mMyContext = cxt;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Map<String, String> item) {
        // Position 1 gets a 260dp card with the hint visible, and every other position gets 230dp
        // with the hint gone; both branches set visibility because holders are recycled between
        // positions.
        if (1 != helper.getAdapterPosition()) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AllUtils.getInstance().dip2px(230));
            helper.getView(R.id.ll_recycler_item_shop_car_activity).setLayoutParams(params);
            helper.getView(R.id.tv_hint_recycler_item_shop_car_activity).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_hint_recycler_item_shop_car_activity).setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AllUtils.getInstance().dip2px(260));
            helper.getView(R.id.ll_recycler_item_shop_car_activity).setLayoutParams(params);
        }

        ImageView icon = helper.getView(R.id.icon);

        TextView textView = helper.getView(R.id.tv_car_price_recycler_item_shop_car_activity);
        TextView zhidaojia = helper.getView(R.id.zhidaojia);
        // Strikes through the guide price so it reads as the crossed-out price next to the
        // discount.
        zhidaojia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        if (type == 2) {
            zhidaojia.setText("指导价" + item.get("price") + "万");
            zhidaojia.setVisibility(View.VISIBLE);
            textView.setText("¥" + item.get("discount") + "万");

            icon.setVisibility(View.VISIBLE);
            // A missing sales_status throws NullPointerException here; values other than 1 to 3
            // leave the icon visible with its current image.
            if (item.get("sales_status").equals("1")) {
                icon.setVisibility(View.GONE);
            } else if (item.get("sales_status").equals("2")) {//主推
                icon.setImageResource(R.mipmap.pic_zhutui_icon);
            } else if (item.get("sales_status").equals("3")) {//特价
                icon.setImageResource(R.mipmap.pic_tejia_icon);
            }
        } else {
            // This price has no 万 suffix, unlike the discount branch.
            textView.setText("¥" + item.get("price"));

            icon.setVisibility(View.GONE);
            zhidaojia.setVisibility(View.GONE);
        }

        // String concatenation turns a missing title or sale_nums into the text "null" instead of
        // throwing.
        helper.setText(R.id.tv_car_pinpai_recycler_item_shop_car_activity, item.get("title") + "").setText(R.id.number, item.get("sale_nums") + "人付款");
        ImageView iv_car_pic_recycler_item_shop_car_activity = helper.getView(R.id.iv_car_pic_recycler_item_shop_car_activity);
        AllUtils.getInstance().displayImage(iv_car_pic_recycler_item_shop_car_activity, item.get("thumb"), AllUtils.DEFAULT, 0);
        // A new listener on each bind captures this row's map, so a recycled holder shares the
        // item it currently shows.
        helper.getView(R.id.iv_share_recycler_item_shop_car_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = item.get("linkurl");
                // An empty or missing linkurl does nothing; otherwise the relative link is
                // appended to the fixed base URL before sharing.
                if (!TextUtils.isEmpty(url)) {
                    shareToPeople("http://app.carshop.example/" + url);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is simply its position.
        return position;
    }

    public void shareToPeople(String linkUrl) {
        // rebuild the popup when another item's link is shared
        if (null == mSharePopupWindow || !TextUtils.equals(linkUrl, mShareUrl)) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("title", "袋鼠好车");
            hashMap.put("url", linkUrl);
            mSharePopupWindow = new SharePopupWindow(mMyContext, hashMap);
            mShareUrl = linkUrl;
        }
        if (null != ll_root_shop_car_activity) {
            mSharePopupWindow.showAtLocation(ll_root_shop_car_activity, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // The listener is set again on every show, and a share choice dismisses the popup.
            mSharePopupWindow.setOnShareClickListener(new SharePopupWindow.OnShareClickListener() {
                @Override
                public void onShareClick() {
                    mSharePopupWindow.dismiss();
                }
            });
        }
    }

    /**
     * Must be called before any share click for the popup to appear.
     */
    public void setShareRootView(LinearLayout ll_root_shop_car_activity) {
        this.ll_root_shop_car_activity = ll_root_shop_car_activity;
    }
}
