package com.dalnoren.daishu.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dalnoren.daishu.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The base of the plain screens: the shared top bar with the screen's title and a back arrow that
 * finishes it, over a list of the extras it was started with.
 */
public abstract class PlainActivity extends BaseActivity {
    private final String mTitle;
    public TextView mTvExtrasPlainActivity;

    protected PlainActivity(String title) {
        mTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        initTopBar(mTitle);
        mTvExtrasPlainActivity = (TextView) findViewById(R.id.tv_extras_plain_activity);
        mTvExtrasPlainActivity.setText(extrasText());
    }

    /**
     * One "key：value" line per extra, sorted by key; "无" when there are none.
     */
    private String extrasText() {
        Bundle extras = getIntent().getExtras();
        if (extras == null || extras.isEmpty()) {
            return "无";
        }
        List<String> keys = new ArrayList<>(extras.keySet());
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(key).append("：").append(extras.get(key));
        }
        return text.toString();
    }
}
