/*
 * Adds runtime permission and photo handling to BaseDelegate. requestPermission either calls
 * allowPermission at once or asks the system with request code 2, and onRequestPermissionsResult
 * turns that answer into allowPermission or denyPermission. Other request codes go to
 * PermissionCheckerDelegatePermissionsDispatcher. On the photo path, onActivityResult sends a
 * taken or picked image to UCrop and hands the crop output to the callback registered as
 * CallbackType.ON_CROP.
 */
package com.calnolor.framework.core.delegates;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.calnolor.framework.core.ui.camera.CameraImageBean;
import com.calnolor.framework.core.ui.camera.FrameWorkActivityCamera;
import com.calnolor.framework.core.util.callback.CallbackManager;
import com.calnolor.framework.core.util.callback.CallbackType;
import com.calnolor.framework.core.util.callback.IGlobalCallback;
import com.yalantis.ucrop.UCrop;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 权限检查；相机权限的申请由 PermissionCheckerDelegatePermissionsDispatcher 完成（不再跑注解处理器）
 */
public abstract class PermissionCheckerDelegate extends BaseDelegate {

    // 0、1 由 PermissionCheckerDelegatePermissionsDispatcher 使用
    private static final int REQUEST_PERMISSION = 2;

    /**
     * 拍照或从相册选图，结果裁剪后交给 CallbackType.ON_CROP 回调
     */
    void startCamera() {
        // This fragment is the panel's target, so both the camera and the gallery results return
        // to this class's onActivityResult.
        FrameWorkActivityCamera.start(this);
    }

    public void startCameraWithCheck() {
        // Unlike startCamera, this entry goes through
        // PermissionCheckerDelegatePermissionsDispatcher rather than opening the panel directly.
        PermissionCheckerDelegatePermissionsDispatcher.startCameraWithPermissionCheck(this);
    }

    /**
     * 本工程没有扫码页面，由传入的页面拍照取图
     */
    void startScan(BaseDelegate delegate) {
        // The panel is attached to the given delegate, so its results reach that delegate's
        // onActivityResult, not this one's.
        FrameWorkActivityCamera.start(delegate);
    }

    void onCameraDenied() {
        Toast.makeText(getContext(), "不允许拍照", Toast.LENGTH_LONG).show();
    }

    void onCameraNever() {
        Toast.makeText(getContext(), "永久拒绝权限", Toast.LENGTH_LONG).show();
    }

    void onCameraRationale(final PermissionRequest request) {
        // proceed continues the pending permission request and cancel abandons it;
        // setCancelable(false) makes the user choose one, so the request is never left unresolved
        // by dismissing the dialog.
        new AlertDialog.Builder(getContext())
                .setPositiveButton("同意使用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝使用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage("权限管理")
                .show();
    }

    /**
     * 申请权限，全部允许时回调 allowPermission()，否则回调 denyPermission()
     */
    public void requestPermission(String... permissions) {
        // When every permission is already granted, allowPermission runs synchronously inside this
        // call, before it returns.
        if (PermissionUtils.hasSelfPermissions(getContext(), permissions)) {
            allowPermission();
        } else {
            requestPermissions(permissions, REQUEST_PERMISSION);
        }
    }

    public abstract void allowPermission();

    public abstract void denyPermission();

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 2 is handled here and kept apart from codes 0 and 1, so the two flows never take
        // each other's results.
        if (requestCode == REQUEST_PERMISSION) {
            // verifyPermissions needs every entry granted; a single denial among several requested
            // permissions leads to denyPermission.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                allowPermission();
            } else {
                denyPermission();
            }
        } else {
            PermissionCheckerDelegatePermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK and UCrop.RESULT_ERROR, such as a cancelled camera, are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case FrameWorkActivityCamera.TAKE_PHOTO:
                    final Uri photoUri = CameraImageBean.getInstance().getPath();
                    UCrop.of(photoUri, photoUri)
                            .withMaxResultSize(400, 400)
                            .withAspectRatio(1, 1)
                            .start(getContext(), this);
                    break;
                case FrameWorkActivityCamera.PICK_PHOTO:
                    // A pick that returns no data uri starts no crop, so no ON_CROP callback
                    // follows.
                    if (data != null && data.getData() != null) {
                        // Picked images are cropped into a new app file instead of writing over
                        // the gallery source.
                        final Uri cropUri = Uri.fromFile(FrameWorkActivityCamera.createCropFile());
                        UCrop.of(data.getData(), cropUri)
                                .withMaxResultSize(400, 400)
                                .withAspectRatio(1, 1)
                                .start(getContext(), this);
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    // UCrop.getOutput reads the cropped image's uri from the result intent; if no
                    // ON_CROP callback is registered, the result is dropped.
                    final IGlobalCallback<Uri> callback = CallbackManager
                            .getInstance()
                            .getCallback(CallbackType.ON_CROP);
                    if (callback != null) {
                        callback.executeCallback(UCrop.getOutput(data));
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Toast.makeText(getContext(), "剪裁出错", Toast.LENGTH_SHORT).show();
        }
    }
}
