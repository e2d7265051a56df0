/*
 * Reads and writes strings and booleans in one private SharedPreferences file named by NAME. Each
 * call looks the file up again through the context it is given.
 */
package com.dalnoren.daishu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept on the phone, in one SharedPreferences file.
 */
public class SpUtils {
    private static final String NAME = "daishu";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply() writes to disk in the background and returns at once. A read straight afterwards
        // already sees the new value, because the in-memory copy changes first.
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
