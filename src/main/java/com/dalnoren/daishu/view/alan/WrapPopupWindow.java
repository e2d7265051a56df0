/*
 * Shows a popup that lists strings, with the row at index drawn in its own colors and with a
 * visible mark. Tapping a row passes its position to the optional listener and then dismisses the
 * popup. The list and the index are fixed at construction, and the inner adapter reads both each
 * time it builds a row.
 */
package com.dalnoren.daishu.view.alan;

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

/**
 * 列表选择弹窗：列出字符串，标出index所在的一项，点选后回调所选位置并关闭。
 */
public class WrapPopupWindow extends PopupWindow {

    private final Context mContext;
    private final ArrayList<String> mList;
    private final int mIndex;
    private OnTextSeclectedListener mOnTextSeclectedListener;

    /**
     * @param height 0: as high as its rows
     * @param width 0: as wide as its rows
     * @param index the row marked as chosen (none when out of the list)
     * @param source heading shown above the list when not empty
     */
    public WrapPopupWindow(Context context, int height, int width, ArrayList<String> list, int index,
                           String source) {
        super(context);
        mContext = context;
        // A null list becomes an empty one, so neither the adapter nor the range check below ever
        // sees null.
        mList = list != null ? list : new ArrayList<String>();
        mIndex = index;
        View contentView = View.inflate(context, R.layout.view_wrap_popup_window, null);
        TextView tvSource = (TextView) contentView.findViewById(R.id.tv_source_wrap_popup_window);
        // A null or empty heading leaves the heading view as the layout defines it.
        if (!TextUtils.isEmpty(source)) {
            tvSource.setText(source);
            tvSource.setVisibility(View.VISIBLE);
        }
        ListView listView = (ListView) contentView.findViewById(R.id.lv_wrap_popup_window);
        listView.setAdapter(new WrapAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnTextSeclectedListener != null) {
                    mOnTextSeclectedListener.textSelected(position);
                }
                // The listener runs before the popup closes.
                dismiss();
            }
        });
        // Scrolls the marked row into view only when index lies inside the list, so a value such
        // as -1 marks nothing.
        if (mIndex >= 0 && mIndex < mList.size()) {
            listView.setSelection(mIndex);
        }
        setContentView(contentView);
        // Only 0 means wrap; any other value, including MATCH_PARENT (-1), is passed through
        // unchanged.
        setWidth(width != 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(height != 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.transparent)));
    }

    /**
     * 选中回调
     */
    public interface OnTextSeclectedListener {
        /**
         * selectedItem is the tapped row's position in the list.
         */
        void textSelected(int selectedItem);
    }

    public void setOnTextSeclectedListener(OnTextSeclectedListener listener) {
        mOnTextSeclectedListener = listener;
    }

    /**
     * Rows show the list entries in order, and each item id is the row's position.
     */
    private class WrapAdapter extends BaseAdapter {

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
            // Rows are recycled, and every styled property below is set in both the marked and the
            // unmarked case, so a reused row never keeps the marked look.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.view_wrap_popup_window_item, null);
            }
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title_item_wrap_popup_window);
            TextView tvMark = (TextView) convertView.findViewById(R.id.tv_mark_item_wrap_popup_window);
            tvTitle.setText(mList.get(position));
            boolean selected = position == mIndex;
            tvTitle.setTextColor(mContext.getResources().getColor(
                    selected ? R.color.views_selected_text : R.color.views_text_main));
            // INVISIBLE rather than GONE keeps the mark's space in unmarked rows.
            tvMark.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            convertView.setBackgroundColor(mContext.getResources().getColor(
                    selected ? R.color.views_selected_bg : R.color.views_popup_bg));
            return convertView;
        }
    }
}
