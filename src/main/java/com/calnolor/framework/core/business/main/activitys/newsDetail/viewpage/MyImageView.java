/*
 * An image view that supports pinch zoom, panning while zoomed, and double-tap to zoom in or
 * reset. Gestures change mMatrix, a zoom-and-pan matrix applied on top of the fit-center
 * placement. applyMatrix then keeps the content centred or edge-aligned within the view, and sets
 * the combined matrix as the image matrix. Touches are handled here while zoomed or multi-touch,
 * so a parent pager does not page away.
 */
package com.calnolor.framework.core.business.main.activitys.newsDetail.viewpage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可双指缩放、拖动、双击复原 / 放大的图片控件
 */
public class MyImageView extends AppCompatImageView {

    /**
     * Limits are relative to the fitted size: scale 1 is the fit-center size, and 4 is four times
     * it.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * The identity matrix means no zoom or pan. It is reset whenever a new image is set, and on a
     * double tap while zoomed.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * A scratch buffer reused by every matrix read, so each read does not allocate.
     */
    private final float[] mValues = new float[9];
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public MyImageView(Context context) {
        this(context, null);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getCurrentScale();
                float factor = detector.getScaleFactor();
                // Keeps the total scale between 1 and 4. At scale 3, a pinch factor of 1.5 is cut
                // to 4/3, giving 4. At scale 1, any shrinking factor is raised to 1.
                factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning applies only when zoomed in. At fit size, drags change nothing but are
                // still consumed.
                if (getCurrentScale() > 1f) {
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap toggles between the fitted view and 2× zoom centred on the tap
                // point.
                if (getCurrentScale() > 1f) {
                    mMatrix.reset();
                } else {
                    mMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // A new image starts unzoomed and back in fit-center mode until a gesture switches to the
        // matrix.
        mMatrix.reset();
        setScaleType(ScaleType.FIT_CENTER);
        super.setImageDrawable(drawable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no image, touches get the default view handling instead of the gesture detectors.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // 放大状态下拖动图片，不让父控件(如 ViewPager)翻页
            getParent().requestDisallowInterceptTouchEvent(getCurrentScale() > 1f || event.getPointerCount() > 1);
        }
        // Returning true keeps this view receiving the rest of each gesture.
        return true;
    }

    /**
     * Only the x scale is read, because every scale step here is uniform, so it equals the y
     * scale.
     */
    private float getCurrentScale() {
        mMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    // 在 FIT_CENTER 的基础上叠加手势矩阵，并把图片限制在控件范围内
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        // Before layout, or with no image, nothing is applied and the view stays in its current
        // scale mode.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            return;
        }
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        // The fit-center scale. For a 1000×2000 area and a 500×500 image, base is min(2, 4) = 2,
        // the image shows at 1000×1000, baseLeft is 0 and baseTop is 500.
        float base = Math.min(vw / dw, vh / dh);
        float scale = getCurrentScale();
        mMatrix.getValues(mValues);
        float contentW = dw * base * scale;
        float contentH = dh * base * scale;
        float baseLeft = (vw - dw * base) / 2f;
        float baseTop = (vh - dh * base) / 2f;
        // Where the content's left and top edges land once mMatrix scales and shifts the fitted
        // position.
        float left = baseLeft * scale + mValues[Matrix.MTRANS_X];
        float top = baseTop * scale + mValues[Matrix.MTRANS_Y];
        // Content narrower than the view is centred. Wider content is clamped so no gap shows at
        // either edge. With contentW 2000, vw 1000 and left 100, left is clamped to 0, so dx is
        // -100.
        float dx = contentW <= vw ? (vw - contentW) / 2f - left : Math.min(0, Math.max(vw - contentW, left)) - left;
        float dy = contentH <= vh ? (vh - contentH) / 2f - top : Math.min(0, Math.max(vh - contentH, top)) - top;
        mMatrix.postTranslate(dx, dy);
        // The final matrix applies the fit scale, then the centering offset, then the gesture
        // matrix, in that order.
        Matrix draw = new Matrix();
        draw.setScale(base, base);
        draw.postTranslate(baseLeft, baseTop);
        draw.postConcat(mMatrix);
        // The scale type must be MATRIX for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(draw);
    }
}
