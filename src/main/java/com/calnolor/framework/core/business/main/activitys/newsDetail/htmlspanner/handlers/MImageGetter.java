/*
 * Serves images for Html.fromHtml. getDrawable returns an empty UrlDrawable placeholder at once
 * and queues a Glide load on the TextView's thread. When the image arrives, UrlDrawable scales it
 * to the available width, adopts its size, and resets the TextView's text so the layout makes
 * room. The gif flag picks between an animated drawable and a static bitmap. UrlDrawable forwards
 * animation frames to the TextView through its Drawable.Callback methods.
 */
package com.calnolor.framework.core.business.main.activitys.newsDetail.htmlspanner.handlers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Html 图片加载：先返回占位 Drawable，图片下载后按可用宽度等比缩放并刷新 TextView
 */
public class MImageGetter implements Html.ImageGetter {

    private final TextView mTextView;
    private final Context mContext;
    private final int mMaxWidth;
    private final boolean mGif;

    /**
     * Uses maxWidth 0, so images are fitted to the TextView's content width, and loads them as
     * static bitmaps.
     */
    public MImageGetter(TextView textView, Context context) {
        this(textView, context, 0, false);
    }

    /**
     * @param maxWidth 图片最大显示宽度，0 表示取 TextView 的宽度
     * @param gif      是否按动图加载（gif 会播放）
     */
    public MImageGetter(TextView textView, Context context, int maxWidth, boolean gif) {
        mTextView = textView;
        mContext = context;
        mMaxWidth = maxWidth;
        mGif = gif;
    }

    @Override
    public Drawable getDrawable(final String source) {
        // The placeholder has zero bounds until setDrawable runs, so the text lays out as if the
        // image were absent until it loads.
        final UrlDrawable urlDrawable = new UrlDrawable();
        // Glide 需要在主线程发起请求（fromHtml 可能在子线程调用）
        mTextView.post(new Runnable() {
            @Override
            public void run() {
                load(source, urlDrawable);
            }
        });
        return urlDrawable;
    }

    private void load(String source, final UrlDrawable urlDrawable) {
        // Loading as a Drawable keeps gif animation, and an Animatable result is started right
        // away. The bitmap path yields a single static frame instead.
        if (mGif) {
            Glide.with(mContext).load(source).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    urlDrawable.setDrawable(resource);
                    if (resource instanceof Animatable) {
                        ((Animatable) resource).start();
                    }
                }
            });
        } else {
            Glide.with(mContext).asBitmap().load(source).into(new SimpleTarget<android.graphics.Bitmap>() {
                @Override
                public void onResourceReady(@NonNull android.graphics.Bitmap resource,
                                            @Nullable Transition<? super android.graphics.Bitmap> transition) {
                    urlDrawable.setDrawable(new BitmapDrawable(mContext.getResources(), resource));
                }
            });
        }
    }

    /**
     * With maxWidth 0 and a TextView 1080 px wide with 20 px padding on each side, the width is
     * 1040. Before layout, when the width is 0 or less, the screen width is used.
     */
    private int availableWidth() {
        if (mMaxWidth > 0) {
            return mMaxWidth;
        }
        int width = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
        return width > 0 ? width : mContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 包裹真正图片的 Drawable，图片到达前大小为 0
     */
    private class UrlDrawable extends Drawable implements Drawable.Callback {

        /**
         * The loaded image. It stays null until setDrawable accepts one, so drawing and alpha or
         * filter calls do nothing before then.
         */
        private Drawable mDrawable;

        void setDrawable(Drawable drawable) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // An image with no intrinsic size is ignored, and the placeholder keeps its zero size.
            if (width <= 0 || height <= 0) {
                return;
            }
            int maxWidth = availableWidth();
            // Images are only shrunk, never enlarged. A 2000×1000 image with a 1000 px limit
            // becomes 1000×500. height is multiplied before dividing, so integer division does not
            // truncate the ratio early.
            if (width > maxWidth) {
                height = height * maxWidth / width;
                width = maxWidth;
            }
            drawable.setBounds(0, 0, width, height);
            // Registering as callback routes an animated image's frame invalidations and schedules
            // through this wrapper to the TextView.
            drawable.setCallback(this);
            mDrawable = drawable;
            // The wrapper takes the same bounds as the image, because the ImageSpan measures the
            // wrapper, not the inner drawable.
            setBounds(0, 0, width, height);
            // 重新排版使新尺寸生效
            mTextView.setText(mTextView.getText());
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (mDrawable != null) {
                mDrawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            if (mDrawable != null) {
                mDrawable.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            if (mDrawable != null) {
                mDrawable.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            // Reported as translucent, since the wrapper may be empty or show an image with
            // transparent areas.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void invalidateDrawable(@NonNull Drawable who) {
            mTextView.invalidate();
        }

        @Override
        public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
            // when is an absolute uptime-clock time, so it is turned into a delay relative to now
            // before posting.
            mTextView.postDelayed(what, when - android.os.SystemClock.uptimeMillis());
        }

        @Override
        public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
            mTextView.removeCallbacks(what);
        }
    }
}
