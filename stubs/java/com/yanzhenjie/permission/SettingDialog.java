/*
 * Stand-in for AndPermission (com.yanzhenjie.permission): the dialog that sends the user to the app's
 * system settings page after a permission was denied for good.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class SettingDialog {

    private final AlertDialog dialog;

    SettingDialog(final Context context, final int requestCode) {
        // Title, message and buttons are fixed here, while the library's dialog lets the caller
        // set them.
        dialog = new AlertDialog.Builder(context)
                .setTitle("权限申请失败")
                .setMessage("我们需要的一些权限被您拒绝，请您到设置页面手动授权。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        if (context instanceof Activity) {
                            ((Activity) context).startActivityForResult(intent, requestCode);
                        } else {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
