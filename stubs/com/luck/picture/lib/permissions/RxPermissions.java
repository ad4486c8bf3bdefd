/**
 * Stand-in for PictureSelector's RxPermissions (not served by any registry): request() emits
 * true when every permission is already granted; otherwise it asks for them through
 * ActivityCompat.requestPermissions and emits false. It then completes.
 */
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

public class RxPermissions {

    private static final int REQUEST_CODE = 42;

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (allGranted(permissions)) {
                    return Boolean.TRUE;
                }
                ActivityCompat.requestPermissions(mActivity, permissions, REQUEST_CODE);
                // Emits false right after asking, without waiting for the user's answer, unlike
                // RxPermissions, which emits only once the permission dialog's result comes back.
                return Boolean.FALSE;
            }
        });
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
