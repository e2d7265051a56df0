package com.dalnoren.daishu.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dalnoren.daishu.R;
import com.dalnoren.daishu.view.alan.WrapPopupWindow;

import java.util.ArrayList;
import java.util.Map;

/**
 * 地区选择弹窗：列出各项的"title"，标出已选的一项，点选后回调所选位置并关闭。
 */
public class ChoosePopupwindow extends WrapPopupWindow {

    /**
     * @param width 0: as wide as the screen
     * @param height 0: as high as its rows
     * @param currLocation the located district, shown above the list when known
     */
    public ChoosePopupwindow(Context context, int width, int height, ArrayList<Map<String, String>> list,
                             int selected, String currLocation) {
        super(context, height, width != 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT, titles(list), selected,
                TextUtils.isEmpty(currLocation) ? "" : context.getString(R.string.views_current_location, currLocation));
    }

    private static ArrayList<String> titles(ArrayList<Map<String, String>> list) {
        ArrayList<String> titles = new ArrayList<>();
        if (list != null) {
            for (Map<String, String> item : list) {
                titles.add(item != null ? item.get("title") : "");
            }
        }
        return titles;
    }
}
