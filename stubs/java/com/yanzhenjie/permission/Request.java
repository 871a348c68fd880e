/*
 * Stand-in for AndPermission (com.yanzhenjie.permission): a permission request built by AndPermission.with(..).
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

public class Request {

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    Request(Activity activity) {
        this.activity = activity;
    }

    public Request requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Request permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** Asks the system; the answer comes back to the activity's onRequestPermissionsResult. */
    public void send() {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
