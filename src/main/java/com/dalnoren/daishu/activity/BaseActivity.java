package com.dalnoren.daishu.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The base of the app's screens; each screen draws its own top bar.
 */
public class BaseActivity extends AppCompatActivity {
}
