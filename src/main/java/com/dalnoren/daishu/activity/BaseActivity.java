package com.dalnoren.daishu.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dalnoren.daishu.R;

/**
 * The base of the app's screens; initTopBar sets up the shared top bar.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Sets the shared top bar's title and makes its back arrow finish the screen.
     */
    protected void initTopBar(String title) {
        ((TextView) findViewById(R.id.tv_title_topbar_fragment_car_control)).setText(title);
        findViewById(R.id.iv_return_topbar_fragment_car_control).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
