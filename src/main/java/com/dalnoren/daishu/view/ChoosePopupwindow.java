package com.dalnoren.daishu.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnoren.daishu.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 地区选择弹窗：列出各项的"title"，标出已选的一项，点选后回调所选位置并关闭。
 */
public class ChoosePopupwindow extends PopupWindow {

    private final Context mContext;
    private final ArrayList<Map<String, String>> mList;
    private final int mSelected;
    private OnTextSeclectedListener mOnTextSeclectedListener;

    /**
     * @param width 0: as wide as the screen
     * @param height 0: as high as its rows
     * @param currLocation the located district, shown above the list when known
     */
    public ChoosePopupwindow(Context context, int width, int height, ArrayList<Map<String, String>> list,
                             int selected, String currLocation) {
        super(context);
        mContext = context;
        mList = list != null ? list : new ArrayList<Map<String, String>>();
        mSelected = selected;
        View contentView = View.inflate(context, R.layout.view_choose_popup_window, null);
        TextView tvLocation = (TextView) contentView.findViewById(R.id.tv_location_choose_popup_window);
        if (!TextUtils.isEmpty(currLocation)) {
            tvLocation.setText(context.getString(R.string.views_current_location, currLocation));
            tvLocation.setVisibility(View.VISIBLE);
        }
        ListView listView = (ListView) contentView.findViewById(R.id.lv_choose_popup_window);
        listView.setAdapter(new ChooseAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnTextSeclectedListener != null) {
                    mOnTextSeclectedListener.textSelected(position);
                }
                dismiss();
            }
        });
        if (mSelected >= 0 && mSelected < mList.size()) {
            listView.setSelection(mSelected);
        }
        setContentView(contentView);
        setWidth(width != 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height != 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.transparent)));
    }

    /**
     * 选中回调
     */
    public interface OnTextSeclectedListener {
        void textSelected(int position);
    }

    public void setOnTextSeclectedListener(OnTextSeclectedListener listener) {
        mOnTextSeclectedListener = listener;
    }

    private class ChooseAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.view_choose_popup_window_item, null);
            }
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title_item_choose_popup_window);
            TextView tvMark = (TextView) convertView.findViewById(R.id.tv_mark_item_choose_popup_window);
            Map<String, String> item = mList.get(position);
            tvTitle.setText(item != null ? item.get("title") : "");
            boolean selected = position == mSelected;
            tvTitle.setTextColor(mContext.getResources().getColor(
                    selected ? R.color.views_selected_text : R.color.views_text_main));
            tvMark.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            convertView.setBackgroundColor(mContext.getResources().getColor(
                    selected ? R.color.views_selected_bg : R.color.views_popup_bg));
            return convertView;
        }
    }
}
