/*
 * Runs once per process before any screen. It stores the application context for code that has no
 * Context of its own, records the screen width in Global, and sets up the shared ImageLoader so
 * later screens can use ImageLoader.getInstance().
 */
package com.dalnoren.daishu.activity;

import android.app.Application;
import android.content.Context;

import com.dalnoren.daishu.data.Global;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: keeps the global context and initialises the image loader once.
 */
public class App extends Application {
    private static Context sGlobalContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sGlobalContext = getApplicationContext();
        // This is read only here, so a later rotation or display change does not update
        // Global.screenWidth.
        Global.screenWidth = getResources().getDisplayMetrics().widthPixels;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static Context getGlobalContext() {
        return sGlobalContext;
    }
}
