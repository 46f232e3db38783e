/*
 * Glide transformation that center-crops to the target size and then rounds the corners. The
 * corner radius is converted from dp to pixels once, at construction. The pixel radius is part of
 * equals, hashCode and the disk cache key, so transforms with different radii are cached
 * separately and equal radii share entries.
 */
package com.calnolor.framework.core.business.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角变换，圆角半径单位 dp
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.calnolor.framework.core.business.util.GlideRoundTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int mRadius;

    public GlideRoundTransform(Context context, int dp) {
        // Rounds to the nearest pixel. Density 2.75 with 8 dp gives 22.0 + 0.5, which becomes 22;
        // density 1.5 with 3 dp gives 4.5 + 0.5, which becomes 5.
        mRadius = (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the bitmap fill outWidth by outHeight, so the corners are rounded
        // on the final edges and not on the source image.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, mRadius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + mRadius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The four big-endian bytes of the radius follow the ID. For example, radius 22 adds 00 00
        // 00 16, so different radii produce different keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(mRadius).array());
    }
}
