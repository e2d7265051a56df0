/*
 * Turns each team member, held as a map of strings, into one row of myteam_item. The base adapter
 * gets a MyTeamAdapterHolder from getHolder, initView looks up the row's views once, and
 * refreshView fills them for a position from the keys header, num, addtime, nickname and groupid,
 * with groupid picking one of nine fixed role labels.
 */
package com.dalnoren.daishu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnoren.daishu.R;
import com.dalnoren.daishu.utils.AllUtils;

import java.util.Map;

public class MyTeamAdapter extends AllBaseAdapter<Map<String, String>> {

    public MyTeamAdapter(Context cxt) {
        super(cxt);
    }

    @Override
    public BaseViewHolder getHolder() {

        // A new holder per call, so each inflated row keeps its own view references.
        return new MyTeamAdapterHolder();
    }

    public class MyTeamAdapterHolder extends BaseViewHolder {
        public TextView name;
        public TextView time;
        public TextView type;
        public TextView number;
        public ImageView head_img;

        @Override
        public View initView() {
            // A null root means the layout_ attributes on the layout's top element are not
            // resolved against a parent during inflation.
            View view = View.inflate(mContext, R.layout.myteam_item, null);
            name = (TextView) view.findViewById(R.id.name);
            time = (TextView) view.findViewById(R.id.time);
            type = (TextView) view.findViewById(R.id.type);
            number = (TextView) view.findViewById(R.id.number);
            head_img = (ImageView) view.findViewById(R.id.head_img);
            return view;
        }

        public void refreshView(int position) {
            Map<String, String> data = mList.get(position);
            // A null map writes nothing, so the row keeps whatever text and image it already
            // showed.
            if (data != null) {
                AllUtils.getInstance().displayImage(head_img,
                        mList.get(position).get("header"), AllUtils.CIRCLE, 0);
                // If num is missing, string concatenation shows the word null followed by the
                // unit.
                number.setText(mList.get(position).get("num") + "人");
                time.setText("加入时间：" + data.get("addtime"));
                name.setText(data.get("nickname"));
                // groupid must be present, since switching on a null String throws
                // NullPointerException; a value outside 1 to 9 matches no case and leaves the type
                // text as it was.
                switch (data.get("groupid"))
                {
                    case "1":
                       type.setText( "普通用户");
                        break;
                    case  "2":
                        type.setText("金袋鼠" );
                        break;
                    case  "3":
                        type.setText("经销商" );
                        break;
                    case  "4":
                        type.setText("高级经销商" );
                        break;
                    case  "5":
                        type.setText("金牌经销商" );
                        break;
                    case  "6":
                        type.setText("代理商" );
                        break;
                    case  "7":
                        type.setText("高级代理商" );
                        break;
                    case  "8":
                        type.setText("合伙人" );
                        break;
                    case  "9":
                        type.setText("高级合伙人" );
                        break;
                }
            }
        }
    }
}
