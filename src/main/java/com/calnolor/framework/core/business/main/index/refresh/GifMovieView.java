/*
 * Plays a GIF from a raw resource by drawing android.graphics.Movie frames on a self-invalidating
 * loop. setMovieResource decodes the GIF and resets the clock, and onMeasure works out a centred
 * fit-inside scale. onDraw turns elapsed uptime into a frame time. mCurrentTime is kept so
 * setPaused can freeze on a frame and later resume from it.
 */
package com.calnolor.framework.core.business.main.index.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.support.annotation.RawRes;
import android.util.AttributeSet;
import android.view.View;

/**
 * 播放 raw 目录下 gif 的 View（如刷新 / 加载中的 logo 动画）
 */
public class GifMovieView extends View {

    private static final int DEFAULT_DURATION = 1000;

    private Movie mMovie;
    /**
     * Uptime at which frame 0 would have been shown; 0 means the clock starts on the next draw.
     */
    private long mMovieStart;
    private int mCurrentTime;
    private boolean mPaused;
    private float mScale = 1f;
    private float mLeft;
    private float mTop;

    public GifMovieView(Context context) {
        super(context);
    }

    public GifMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifMovieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMovieResource(@RawRes int movieResId) {
        mMovie = Movie.decodeStream(getResources().openRawResource(movieResId));
        mMovieStart = 0;
        requestLayout();
        invalidate();
    }

    public void setPaused(boolean paused) {
        mPaused = paused;
        if (!paused) {
            // 从暂停处继续
            mMovieStart = SystemClock.uptimeMillis() - mCurrentTime;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie == null || mMovie.width() == 0 || mMovie.height() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int movieWidth = mMovie.width();
        int movieHeight = mMovie.height();
        int width = resolveSize(movieWidth, widthMeasureSpec);
        int height = resolveSize(movieHeight, heightMeasureSpec);
        // Fits the whole movie inside the view. A 100x50 movie in a 200x200 view gives scale
        // min(2, 4) = 2, then mLeft (200 - 200) / 2 = 0 and mTop (200 - 100) / 2 = 50.
        mScale = Math.min((float) width / movieWidth, (float) height / movieHeight);
        mLeft = (width - movieWidth * mScale) / 2f;
        mTop = (height - movieHeight * mScale) / 2f;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null) {
            return;
        }
        if (!mPaused) {
            long now = SystemClock.uptimeMillis();
            if (mMovieStart == 0) {
                mMovieStart = now;
            }
            // GIFs reporting no duration loop over 1000 ms instead, which also keeps the modulo
            // from dividing by zero.
            int duration = mMovie.duration() > 0 ? mMovie.duration() : DEFAULT_DURATION;
            mCurrentTime = (int) ((now - mMovieStart) % duration);
        }
        mMovie.setTime(mCurrentTime);
        canvas.save();
        canvas.translate(mLeft, mTop);
        canvas.scale(mScale, mScale);
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        if (!mPaused && getVisibility() == VISIBLE) {
            // Schedules the next frame only while playing and visible. Once the loop stops, an
            // invalidate such as the one in setPaused restarts it.
            postInvalidateOnAnimation();
        }
    }
}
