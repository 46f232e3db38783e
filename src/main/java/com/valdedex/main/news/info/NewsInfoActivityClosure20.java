/*
 * Receives the result of a FileUtil processing step for a video cover image and uploads it through
 * NewsInfoActivity.uploadVideoCover. The upload uses the auth, address and image URL held in the
 * AmberAccessBean's obj. On success the produced file's path is uploaded; on error the original
 * imagePath is uploaded instead, so the cover is sent in both outcomes.
 */
package com.valdedex.main.news.info;

import com.calnolor.framework.core.business.bean.AmberAccessBean;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.util.file.FileUtil;

import java.io.File;

class NewsInfoActivityClosure20 implements FileUtil.LubanCallbackLisener {
    final NewsInfoActivity activity;
    final AmberAccessBean bean;
    final String imagePath;

    NewsInfoActivityClosure20(NewsInfoActivity activity, AmberAccessBean bean, String imagePath) {
        this.activity = activity;
        this.bean = bean;
        this.imagePath = imagePath;
    }

    @Override
    public void onSuccess(File file) {
        FrameWorkLogger.d(NewsInfoActivity.class.getSimpleName(), "onSuccess ===== " + file.getPath());
        activity.uploadVideoCover(bean.getObj().imgUploadAuth, bean.getObj().imgUploadAddress, bean.getObj().imgUrl, file.getPath());
    }

    @Override
    public void onError(Throwable e) {
        FrameWorkLogger.d(NewsInfoActivity.class.getSimpleName(), "onError ===== " + e.getMessage());
        activity.uploadVideoCover(bean.getObj().imgUploadAuth, bean.getObj().imgUploadAddress, bean.getObj().imgUrl, imagePath);
    }

    @Override
    public void onStart() {
    }
}
