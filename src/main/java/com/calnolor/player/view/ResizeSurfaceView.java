/*
 * Measures a SurfaceView so video frames keep a chosen scaling against whatever size the parent
 * offers. Callers pass the video's pixel size through setVideoSize and a VideoScaleType through
 * setScaleType. Both, like setRotation, request a new layout only when the value changes.
 * onMeasure swaps the width and height specs for a 90 or 270 degree rotation. doMeasure then picks
 * measureFitLonger or measureFitXY by scale type, and falls back to the plain default size while
 * the video size is still zero.
 */
package com.calnolor.player.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class ResizeSurfaceView extends SurfaceView {

    /**
     * Video size in pixels. It starts at 0x0, which makes doMeasure skip both scaling methods
     * until setVideoSize supplies a positive size; the Point passed in is stored by reference.
     */
    protected Point mVideoSize;

    /**
     * Current scaling mode, FIT_LONGER after init. doMeasure compares it with ==, so only the two
     * VideoScaleType values change the measured result.
     */
    private @VideoScaleType  int mScaleType;

    public ResizeSurfaceView(Context context) {
        super(context);
        init();
    }

    public ResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Shared by both constructors so mVideoSize is never null when onMeasure reads it.
     */
    private void init() {
        mVideoSize = new Point(0, 0);
        mScaleType = VideoScaleType.FIT_LONGER;
    }

    public void setVideoSize(Point videoSize) {
        // Null is ignored, and an equal size skips requestLayout, so repeated calls with the same
        // dimensions trigger no layout pass.
        if (videoSize != null && !mVideoSize.equals(videoSize)) {
            mVideoSize = videoSize;
            requestLayout();
        }
    }

    public void setScaleType(@VideoScaleType int scaleType) {
        // Tests the new value's bits against the current mode. FIT_XY 2 and FIT_LONGER 4 share no
        // bits, so switching between them passes, while setting the same mode again does not.
        if ((mScaleType & scaleType) != scaleType) {
            this.mScaleType = scaleType;
            requestLayout();
        }
    }

    @Override
    public void setRotation(float rotation) {
        // Only a real change triggers requestLayout, because onMeasure reads the rotation to
        // decide whether to swap the specs.
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.i("JZResizeTextureView", "onMeasure  [" + this.hashCode() + "] ");
        // The cast truncates the float, so only rotations that truncate to exactly 90 or 270 count
        // as sideways below.
        int viewRotation = (int) getRotation();
        int videoWidth = mVideoSize.x;
        int videoHeight = mVideoSize.y;
        Log.i("JZResizeTextureView", "videoWidth = " + videoWidth + ", videoHeight = " + videoHeight);

        Log.i("JZResizeTextureView", "viewRotation = " + viewRotation);

        // When the view is turned sideways its width spans the parent's height, so the specs are
        // exchanged before measuring and the results stay in the view's own unrotated axes.
        if (viewRotation == 90 || viewRotation == 270) {
            int temp = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = temp;
        }
        int[] wh = doMeasure(videoWidth, videoHeight, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(wh[0], wh[1]);
    }

    private int[] doMeasure(int videoWidth, int videoHeight, int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize gives the spec size for EXACTLY and AT_MOST and the video size for
        // UNSPECIFIED. This result stands whenever the video size is not yet positive.
        int widthMeasure = getDefaultSize(videoWidth, widthMeasureSpec);
        int heightMeasure = getDefaultSize(videoHeight, heightMeasureSpec);
        int[] measure = new int[]{widthMeasure, heightMeasure};
        if (videoWidth > 0 && videoHeight > 0) {
            if (mScaleType == VideoScaleType.FIT_LONGER) {
                measure = measureFitLonger(videoWidth, videoHeight, widthMeasureSpec, heightMeasureSpec);
            }
            if (mScaleType == VideoScaleType.FIT_XY) {
                measure = measureFitXY(videoWidth, videoHeight, widthMeasureSpec, heightMeasureSpec);
            }
        }
        return measure;
    }

    /*
           MATCH_PARENT  matchwidthSize  exactly (精确值)
           WRAP_CONTENT   widthSize    atmost （尽量大）
           UNSPECIFIED widthSize   unspecified （不确定）
         */
    private int[] measureFitXY(int videoWidth, int videoHeight, int widthMeasureSpec, int heightMeasureSpec) {
        // When neither spec is EXACTLY, the raw video size is returned unchanged.
        int finishWidth = videoWidth;
        int finishHeight = videoHeight;

        int wResult = MeasureSpec.getMode(widthMeasureSpec);
        int wSpec = MeasureSpec.getSize(widthMeasureSpec);

        int hResult = MeasureSpec.getMode(heightMeasureSpec);
        int hSpec = MeasureSpec.getSize(heightMeasureSpec);
        // With both sides exact, the view takes the whole offered box and ignores the video's
        // aspect ratio.
        if (wResult == MeasureSpec.EXACTLY && hResult == MeasureSpec.EXACTLY) {
            finishWidth = wSpec;
            finishHeight = hSpec;
            //request layout with layoutparams.match_parent for both width and height
        }else if (wResult == MeasureSpec.EXACTLY) {
            //request layout with layoutparams.match_parent for width
            finishHeight = hSpec * wSpec / videoWidth;
            finishWidth = wSpec;

            // An AT_MOST height replaces the computed height, so the view fills the full offered
            // box.
            if (hResult == MeasureSpec.AT_MOST) {
                finishWidth = wSpec;
                finishHeight = hSpec;
            }
        } else if (hResult == MeasureSpec.EXACTLY ) {
            finishWidth = wSpec * hSpec / videoHeight;

            // With an exact height, an AT_MOST width replaces the computed width with the full
            // offered width.
            if (wResult == MeasureSpec.AT_MOST) {

                finishWidth = wSpec;
            }
            finishHeight = hSpec;
        }
        return new int[]{finishWidth, finishHeight};
    }


    /*
        MATCH_PARENT  matchwidthSize  exactly (精确值)
        WRAP_CONTENT   widthSize    atmost （尽量大）
        UNSPECIFIED widthSize   unspecified （不确定）
      */
    private int[] measureFitLonger(int videoWidth, int videoHeight, int widthMeasureSpec, int heightMeasureSpec) {

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int finishWidth = videoWidth;
        int finishHeight = videoHeight;


        if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
            // the size of parent is exactly
            // compute the window's resolution 视频其中一边要铺满
            int windowsWidth = widthSpecSize;
            int windowsHeight = heightSpecSize;

            // Compares aspect ratios by cross multiplication, without division: a video narrower
            // than the box fills its height, a wider one fills its width. For 1920x1080 video in a
            // 1080x1920 box, 3686400 > 1166400, so the width is 1080 and the height is
            // 1080*1080/1920 = 607.
            if (videoWidth * windowsHeight < windowsWidth * videoHeight) {
                finishWidth = videoWidth * windowsHeight / videoHeight;
                finishHeight = windowsHeight;
            } else if (videoWidth * windowsHeight > windowsWidth * videoHeight) {
                finishHeight = videoHeight * windowsWidth / videoWidth;
                finishWidth = windowsWidth;
            } else {
                finishWidth = windowsWidth;
                finishHeight = windowsHeight;
            }
        } else if (widthSpecMode == MeasureSpec.EXACTLY) {
            // only the width is exactly, probably request layout with layoutparams.match_parent
            // compute height
            finishHeight = videoHeight * widthSpecSize / videoWidth;
            finishWidth = widthSpecSize;
            int maxHeight = heightSpecSize;
            // If the aspect-scaled height exceeds an AT_MOST limit, the height is capped and the
            // width rescaled. For 1280x720 video at an exact width of 1080 with at most 500
            // height, the height of 607 is too tall, so the result becomes 888x500.
            if (heightSpecMode == MeasureSpec.AT_MOST && finishHeight > maxHeight) {
                // cannot take this height
                finishWidth = videoWidth * heightSpecSize / videoHeight;
                finishHeight = maxHeight;
            }
        } else if (heightSpecMode == MeasureSpec.EXACTLY) {
            // only the height is exactly, probably request layout with layoutparams.match_parent
            // compute width
            finishWidth = videoWidth * heightSpecSize / videoHeight;
            finishHeight = heightSpecSize;
            int maxWidth = widthSpecSize;
            // Same cap as above, applied to the width when only the height is exact.
            if (widthSpecMode == MeasureSpec.AT_MOST && finishWidth > maxWidth) {
                // cannot take this width
                finishHeight = videoHeight * widthSpecSize / videoWidth;
                finishWidth = maxWidth;
            }

        } else {
            // neither the width nor the height are exactly, such as request
            // layout with layoutparams.WRAP_CONTENT
            if (heightSpecMode == MeasureSpec.AT_MOST) {
                // fit the available height
                finishHeight = heightSpecSize;
                finishWidth = heightSpecSize * videoWidth / videoHeight;
            }
            // When both sides are AT_MOST, this width fit runs last and overrides the height fit.
            // An UNSPECIFIED side leaves the video's own size in place.
            if (widthSpecMode == MeasureSpec.AT_MOST) {
                // fit the available width
                finishHeight = videoHeight * widthSpecSize / videoWidth;
                finishWidth = widthSpecSize;
            }
        }
        return new int[]{finishWidth, finishHeight};
    }


    /**
     * Builds params for placing this view in a FrameLayout: match parent on both sides with centre
     * gravity, so a measured size smaller than the parent is centred in it.
     */
    public FrameLayout.LayoutParams generateDefaultLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        return lp;
    }

}
