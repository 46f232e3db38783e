/*
 * Icon text view that takes part in skin switching: skin helpers read its background and text
 * attributes at construction, track later changes to them, and reapply them from the current skin
 * in applySkin.
 */
package com.calnolor.framework.core.delegates.bottom;

import android.content.Context;
import android.util.AttributeSet;

import com.joanzapata.iconify.widget.IconTextView;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;
import skin.support.widget.SkinCompatTextHelper;

public class CustomTextView extends IconTextView implements SkinCompatSupportable {
    private SkinCompatBackgroundHelper mBackgroundTintHelper;
    private SkinCompatTextHelper mTextHelper;
    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The helpers are assigned only after super returns. Overridden methods called by the
        // superclass constructor would find them null, which is why every use checks for null.
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);
        mTextHelper = SkinCompatTextHelper.create(this);
        mTextHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resid);
        }
    }

    @Override
    public void setTextAppearance(int resid) {
        // Sends the one-argument form through the two-argument form so that the text helper
        // records the appearance.
        setTextAppearance(getContext(), resid);
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        if (mTextHelper != null) {
            mTextHelper.onSetTextAppearance(context, resid);
        }
    }


    @Override
    public void applySkin() {
        // Each helper reapplies its stored attributes using the current skin's resources.
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }

        if (mTextHelper != null) {
            mTextHelper.applySkin();
        }

    }
}
