/*
 * Runtime-permission helpers built on RxPermissions, plus a dialog that sends the user to the
 * app's system settings page after a denial.
 */
package com.calnolor.framework.core.util.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public final class PermissionUtils {

    /**
     * 权限申请结果回调
     */
    public interface PermissionCallBack {
        void allowPermission();

        void denyPermission();
    }

    /**
     * 申请权限，全部允许回调 allowPermission，否则回调 denyPermission
     */
    public static void requestPermission(Activity activity, final PermissionCallBack callBack, String... permissions) {
        // The cast requires a FragmentActivity and throws ClassCastException otherwise.
        // RxPermissions emits one Boolean that is true only when every listed permission is
        // granted.
        new RxPermissions((FragmentActivity) activity)
                .request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            callBack.allowPermission();
                        } else {
                            callBack.denyPermission();
                        }
                    }
                });
    }

    /**
     * 权限被拒绝后提示用户去设置里打开
     */
    public static void showDenyPermissionDialog(String message, final Activity activity) {
        // Dialog texts are fixed in code and are not taken from resources.
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's details page in system settings, addressed by a
                        // package: URI of its own package name.
                        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
