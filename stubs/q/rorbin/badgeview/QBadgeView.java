// Stand-in for BadgeView (not served here): draws a red number badge over the bound target view (in the target's overlay), hidden at 0.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

/**
 * Draws a red rounded badge with its number, shown as "99+" above 99, over the bound target by
 * adding a drawable to the target's overlay and resizing it on each target layout change; nothing
 * is drawn while the number is 0.
 */
public class QBadgeView extends View implements Badge {

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mPadding;
    private int mBadgeNumber;
    private int mGravity = Gravity.END | Gravity.TOP;
    private View mTarget;

    /** Draws the badge over the target, in the target's overlay. */
    private final Drawable mOverlayDrawable = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            drawBadge(canvas, bounds.width(), bounds.height());
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    private final OnLayoutChangeListener mTargetLayoutListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            mOverlayDrawable.setBounds(0, 0, right - left, bottom - top);
        }
    };

    public QBadgeView(Context context) {
        super(context);
        mBackgroundPaint.setColor(Color.RED);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                context.getResources().getDisplayMetrics()));
        mPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                context.getResources().getDisplayMetrics());
    }

    /**
     * This stub draws in the target's overlay and leaves the view tree unchanged, unlike
     * BadgeView, which wraps the target in a container that replaces it in its parent.
     */
    @Override
    public Badge bindTarget(View targetView) {
        if (mTarget == targetView) {
            return this;
        }
        if (mTarget != null) {
            mTarget.getOverlay().remove(mOverlayDrawable);
            mTarget.removeOnLayoutChangeListener(mTargetLayoutListener);
        }
        mTarget = targetView;
        if (targetView != null) {
            mOverlayDrawable.setBounds(0, 0, targetView.getWidth(), targetView.getHeight());
            targetView.getOverlay().add(mOverlayDrawable);
            targetView.addOnLayoutChangeListener(mTargetLayoutListener);
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        mBadgeNumber = badgeNumber;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        mGravity = gravity;
        refresh();
        return this;
    }

    private void refresh() {
        invalidate();
        if (mTarget != null) {
            mTarget.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBadge(canvas, getWidth(), getHeight());
    }

    private void drawBadge(Canvas canvas, int width, int height) {
        if (mBadgeNumber == 0) {
            return;
        }
        String text = mBadgeNumber > 99 ? "99+" : String.valueOf(mBadgeNumber);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        int badgeHeight = (int) (fm.descent - fm.ascent) + mPadding;
        int badgeWidth = Math.max(badgeHeight, (int) mTextPaint.measureText(text) + 2 * mPadding);
        Rect badge = new Rect();
        Gravity.apply(mGravity, badgeWidth, badgeHeight, new Rect(0, 0, width, height), badge,
                getLayoutDirection());
        float radius = badgeHeight / 2f;
        canvas.drawRoundRect(new RectF(badge), radius, radius, mBackgroundPaint);
        canvas.drawText(text, badge.exactCenterX(), badge.exactCenterY() - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
