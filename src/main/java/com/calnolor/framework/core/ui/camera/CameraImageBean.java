/*
 * Process-wide holder for the uri of the last photo file handed to the camera; it is set before
 * capture and read when the result returns.
 */
package com.calnolor.framework.core.ui.camera;

import android.net.Uri;

/**
 * 保存拍照图片的地址
 */
public final class CameraImageBean {

    private static final CameraImageBean INSTANCE = new CameraImageBean();

    private Uri mPath = null;

    public static CameraImageBean getInstance() {
        return INSTANCE;
    }

    public Uri getPath() {
        return mPath;
    }

    public void setPath(Uri path) {
        this.mPath = path;
    }
}
