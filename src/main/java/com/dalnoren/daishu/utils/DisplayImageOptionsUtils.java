package com.dalnoren.daishu.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片显示参数: the image loader's options for a plain, a rounded and a round picture, each
 * cached in memory and on disk.
 */
public class DisplayImageOptionsUtils {

    /**
     * 普通图片
     */
    public DisplayImageOptions init() {
        return builder().build();
    }

    /**
     * 圆角图片, corners in pixels
     */
    public DisplayImageOptions roundDisplayImageOptions(int corners) {
        return builder().displayer(new RoundedBitmapDisplayer(corners)).build();
    }

    /**
     * 圆形图片
     */
    public DisplayImageOptions circleImageInit() {
        return builder().displayer(new CircleBitmapDisplayer()).build();
    }

    private DisplayImageOptions.Builder builder() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }
}
