package com.dalnoren.daishu.activity;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen that asks for the permissions it needs.
 */
public class BaseFragmentActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 100;

    /**
     * Asks for those of permissions that are not granted yet; nothing when all are.
     */
    public void requestPermissionBaseFragmentActivity(String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
        }
    }
}
