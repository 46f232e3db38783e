/*
 * Measures an image view to match a bound video view's scaling, but only while that video view is
 * fullscreen. setImageDrawable records the drawable's intrinsic width and height and requests a
 * layout. onMeasure uses those sizes through doMeasure only when a WDTVideoView has been bound,
 * reports fullscreen, and both sizes are positive; otherwise the stock ImageView measuring
 * applies. doMeasure picks a fitting routine from the video view's scale type, and each routine
 * turns the two MeasureSpecs into a width and height pair.
 */
package com.calnolor.player.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.calnolor.player.video.WDTVideoView;

public class WDTImageView extends AppCompatImageView {
    /**
     * Source of the fullscreen state and scale type; it stays null until bind is called, and while
     * it is null onMeasure uses the default measuring.
     */
    private WDTVideoView pvv;
    /**
     * Intrinsic drawable size in pixels, 0 until a non-null drawable is set; drawables without an
     * intrinsic size report -1, which also keeps the default measuring.
     */
    private int width = 0;
    private int height = 0;

    public WDTImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WDTImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WDTImageView(Context context) {
        super(context);
    }


    /**
     * Only stores the reference and requests no layout, so the new state takes effect on the next
     * measure pass.
     */
    public void bind(WDTVideoView pvv) {
        this.pvv = pvv;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (pvv == null || !pvv.isFullscreen() || width <= 0 || height <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int[] measuredSize = doMeasure(width, height, widthMeasureSpec, heightMeasureSpec);
            this.setMeasuredDimension(measuredSize[0], measuredSize[1]);
        }
    }

    private int[] doMeasure(int width, int height, int widthMeasureSpec, int heightMeasureSpec) {
        // View.getDefaultSize gives the intrinsic size for an UNSPECIFIED spec and the spec's size
        // otherwise; scale types other than 4 and 2 return these unchanged.
        int width2 = getDefaultSize(width, widthMeasureSpec);
        int height2 = getDefaultSize(height, heightMeasureSpec);

        if (width > 0 && height > 0) {
            // scale type 4: keep aspect ratio inside the bounds
            if (pvv.getScaleType() == 4) {
                int[] measuredSize = measureFitLonger(width, height, widthMeasureSpec, heightMeasureSpec);
                width2 = measuredSize[0];
                height2 = measuredSize[1];
            }
            // scale type 2: stretch to the bounds
            if (pvv.getScaleType() == 2) {
                int[] measuredSize = measureFitXY(width, height, widthMeasureSpec, heightMeasureSpec);
                width2 = measuredSize[0];
                height2 = measuredSize[1];
            }
        }

        return new int[]{width2, height2};
    }

    private int[] measureFitXY(int width, int height, int widthMeasureSpec, int heightMeasureSpec) {
        int ll = MeasureSpec.getMode(widthMeasureSpec);
        int ww = MeasureSpec.getSize(widthMeasureSpec);
        int hh = MeasureSpec.getSize(heightMeasureSpec);
        int hl = MeasureSpec.getMode(heightMeasureSpec);

        int newLength, newHeight;
        // Both sides fixed: the result is exactly the spec sizes, so the image is stretched
        // whatever its ratio.
        if (ll == MeasureSpec.EXACTLY && hl == MeasureSpec.EXACTLY) {
            newLength = ww;
            newHeight = hh;
        } else if (ll == MeasureSpec.EXACTLY) {
            newLength = ww;
            newHeight = hh * newLength / width;
            if (hl == MeasureSpec.AT_MOST) {
                newHeight = hh;
            }
        } else if (hl == MeasureSpec.EXACTLY) {
            newHeight = hh;
            newLength = ww * newHeight / height;
            if (ll == MeasureSpec.AT_MOST) {
                newLength = ww;
            }
        } else {
            newLength = width;
            newHeight = height;
        }

        return new int[]{newLength, newHeight};
    }

    private int[] measureFitLonger(int width, int height, int widthMeasureSpec, int heightMeasureSpec) {
        int ll = MeasureSpec.getMode(widthMeasureSpec);
        int ww = MeasureSpec.getSize(widthMeasureSpec);
        int hh = MeasureSpec.getSize(heightMeasureSpec);
        int hl = MeasureSpec.getMode(heightMeasureSpec);

        int newLength, newHeight;

        // Both sides fixed: the ratios are compared by cross-multiplying, so no fractions are
        // needed, and the limiting side is filled. Example: a 1280x720 image in 1080x1920 gives
        // 720*1080=777600, below 1280*1920=2457600, so the width is 1080 and the height is
        // 1080*720/1280=607.
        if (ll == MeasureSpec.EXACTLY && hl == MeasureSpec.EXACTLY) {
            if (height * ww < width * hh) {
                newLength = ww;
                newHeight = newLength * height / width;
            } else if (height * ww > width * hh) {
                newHeight = hh;
                newLength = newHeight * width / height;
            } else {
                newLength = ww;
                newHeight = hh;
            }
        } else if (ll == MeasureSpec.EXACTLY) {
            newLength = ww;
            newHeight = newLength * height / width;

            // The derived height may not pass an AT_MOST bound; if it does, the height is fitted
            // to the bound and the width is rescaled to keep the ratio.
            if (hl == MeasureSpec.AT_MOST && newHeight > hh) {
                newHeight = hh;
                newLength = newHeight * width / height;
            }
        } else if (hl == MeasureSpec.EXACTLY) {
            newHeight = hh;
            newLength = newHeight * width / height;
            if (ll == MeasureSpec.AT_MOST && newLength > ww) {
                newLength = ww;
                newHeight = newLength * height / width;
            }
        } else {
            newLength = width;
            newHeight = height;
            if (hl == MeasureSpec.AT_MOST) {
                newHeight = hh;
                newLength = newHeight * width / height;
            }
            if (ll == MeasureSpec.AT_MOST) {
                newLength = ww;
                newHeight = newLength * height / width;
            }
        }

        return new int[]{newLength, newHeight};
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A null drawable keeps the last recorded size; requestLayout makes onMeasure run again
        // with the new one.
        if (drawable != null) {
            width = drawable.getIntrinsicWidth();
            height = drawable.getIntrinsicHeight();
            this.requestLayout();
        }

    }

}
