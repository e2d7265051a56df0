/*
 * Checks the car shop list through the activity's recycler view and adapter fields. secondRow
 * builds the activity, waits until the holder at position 1 is bound, checks a first page of 10
 * cars and returns that row; it also sets shop, which the second test reads for started
 * activities. One test checks prices, the struck-through guide price, the payer count and the
 * badge by status; the other opens the share sheet from a row and checks that the chooser wraps a
 * send intent carrying the car's text.
 */
package com.dalnoren.daishu.activity.carshop;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnoren.daishu.BackendTest;
import com.dalnoren.daishu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopCarActivityTest extends BackendTest {

    private ShopCarActivity shop;

    /** The second car's row (丰田 凯美瑞, status 2 = 主推) once the first page is shown. */
    private View secondRow() {
        // findViewHolderForAdapterPosition gives null until the row is bound, so waiting on it
        // means the first page has loaded and been laid out.
        shop = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
        waitUntil(() -> shop.mRecycler_shop_car_activity.findViewHolderForAdapterPosition(1) != null);
        assertEquals(10, shop.mShopCarRecyclerAdpater.getItemCount());
        return shop.mRecycler_shop_car_activity.findViewHolderForAdapterPosition(1).itemView;
    }

    @Test
    public void showsTheDiscountOverTheStruckGuidePriceAndTheBadge() {
        View row = secondRow();

        assertEquals("丰田 凯美瑞 2021款 2.0G", ((TextView) row.findViewById(R.id.tv_car_pinpai_recycler_item_shop_car_activity)).getText().toString());
        // The sale price and guide price both show two decimals; the guide price is visible and
        // drawn with the strike-through paint flag.
        assertEquals("¥17.68万", ((TextView) row.findViewById(R.id.tv_car_price_recycler_item_shop_car_activity)).getText().toString());
        TextView guide = row.findViewById(R.id.zhidaojia);
        assertEquals("指导价19.98万", guide.getText().toString());
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertTrue((guide.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("47人付款", ((TextView) row.findViewById(R.id.number)).getText().toString());
        // A status 2 car shows the badge made from pic_zhutui_icon, while the status 1 car at
        // position 0 hides it.
        ImageView badge = row.findViewById(R.id.icon);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(R.mipmap.pic_zhutui_icon, shadowOf(badge.getDrawable()).getCreatedFromResId());
        // Status 1: no badge
        View first = shop.mRecycler_shop_car_activity.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, first.findViewById(R.id.icon).getVisibility());
    }

    @Test
    public void theShareIconHandsTheCarsLinkToTheShareSheet() {
        secondRow().findViewById(R.id.iv_share_recycler_item_shop_car_activity).performClick();
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        assertTrue(sheet.isShowing());

        // Choosing the link entry starts ACTION_CHOOSER around an ACTION_SEND whose text is a
        // title followed by the page of car 2, and closes the sheet.
        sheet.getContentView().findViewById(R.id.ll_share_link_share_popup_window).performClick();

        Intent chooser = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("袋鼠好车 http://app.carshop.example/shop/car/2.html", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(!sheet.isShowing());
    }
}
