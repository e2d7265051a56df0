/*
 * Inflates a title bar into this FrameLayout and wires its controls. The back arrow finishes
 * whichever Activity hosts the view. Taps on the city or the address text go to the optional
 * OnChangeCarListener along with the tapped view. The address block keeps the visibility the
 * layout gives it until showChangeCar() makes it visible and hands back the address TextView for
 * the caller to fill.
 */
package com.dalnoren.daishu.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalnoren.daishu.R;

/**
 * 顶部标题栏：返回箭头（关闭所在的Activity）、标题，以及爱车改装用的地址入口（城市和所选区域）。
 */
public class TopBarView extends FrameLayout {

    private TextView mTvTitle;
    private View mLlAddress;
    private TextView mTvCity;
    private TextView mTvAddress;
    private OnChangeCarListener mOnChangeCarListener;

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated views become children of this bar and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_top_bar, this, true);
        mTvTitle = (TextView) findViewById(R.id.tv_title_top_bar_view);
        mLlAddress = findViewById(R.id.ll_address_top_bar_view);
        mTvCity = (TextView) findViewById(R.id.tv_city_top_bar_view);
        mTvAddress = (TextView) findViewById(R.id.tv_address_top_bar_view);
        findViewById(R.id.iv_back_top_bar_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext() may be a wrapper around the Activity, so it is unwrapped first;
                // with no Activity in the chain the tap does nothing.
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        // One listener serves both the city and the address text and passes on which of them was
        // tapped.
        OnClickListener addressClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnChangeCarListener != null) {
                    mOnChangeCarListener.addressClick(v);
                }
            }
        };
        mTvAddress.setOnClickListener(addressClick);
        mTvCity.setOnClickListener(addressClick);
    }

    /**
     * 爱车改装的回调：搜索和地址入口
     */
    public interface OnChangeCarListener {
        void searchClick();

        void addressClick(View v);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * 显示地址入口，返回显示所选区域的TextView
     */
    public TextView showChangeCar() {
        mLlAddress.setVisibility(View.VISIBLE);
        return mTvAddress;
    }

    public void setOnChangeCarListener(OnChangeCarListener listener) {
        mOnChangeCarListener = listener;
    }

    /**
     * 显示定位到的城市
     */
    public void setLocationCity(String city) {
        mTvCity.setText(city);
        // A null or empty city hides the view so it takes no space.
        mTvCity.setVisibility(TextUtils.isEmpty(city) ? View.GONE : View.VISIBLE);
    }

    /**
     * Follows getBaseContext() through nested ContextWrappers until one of them is an Activity,
     * and returns null when the chain ends first.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
