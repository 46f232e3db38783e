/*
 * Serializable holder for one picked photo or video: paths, server ids, upload state flags,
 * progress and an in-memory Bitmap.
 */
package com.calnolor.framework.core.business.main.mine.disclose.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class TrendsPhotoBean implements Serializable{

    public String id;
    public String imagePath;
    public String glidePath;
    public String imageId;
    public String videoId;
    public boolean isComplete;
    public boolean isUpload;
    public boolean isFailed;
    public boolean isVideo;
    public int progress;
    public Bitmap subBitmap;
}
