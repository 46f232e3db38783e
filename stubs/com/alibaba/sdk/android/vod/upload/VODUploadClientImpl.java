// Stand-in for the Alibaba VOD upload SDK (not served here): keeps the added files and, on start(), reports each as failed on the main thread since the Aliyun VOD service is not reachable here.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.util.ArrayList;
import java.util.List;

public class VODUploadClientImpl implements VODUploadClient {

    private static final String FAILED_CODE = "ServiceUnavailable";
    private static final String FAILED_MESSAGE = "Aliyun VOD upload service is not available here";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<UploadFileInfo> mFiles = new ArrayList<>();
    private VODUploadCallback mCallback;
    private long mPartSize;

    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        mCallback = callback;
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        info.setUploadAuthAndAddress(uploadAuth, uploadAddress);
    }

    @Override
    public void addFile(String filePath, VodInfo vodInfo) {
        mFiles.add(new UploadFileInfo(filePath, vodInfo));
    }

    @Override
    public void setPartSize(long partSize) {
        mPartSize = partSize;
    }

    @Override
    public void start() {
        // Unlike the SDK, which uploads every added file and reports progress and success through
        // the callback, start here uploads nothing and posts onUploadFailed once per added file on
        // the main thread.
        for (final UploadFileInfo info : mFiles) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onUploadFailed(info, FAILED_CODE, FAILED_MESSAGE);
                    }
                }
            });
        }
    }
}
