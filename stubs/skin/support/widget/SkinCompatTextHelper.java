// Stand-in for Android-skin-support (not served here): remembers a TextView's text colour resource (own or from its text appearance) and sets it from the loaded skin.
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import skin.support.SkinCompatManager;

/**
 * Tracks only the text colour in this stub, unlike the library's text helper, which also re-skins
 * the hint colour and the compound drawables.
 */
public class SkinCompatTextHelper {

    private final TextView mView;
    private int mTextColorResId;

    private SkinCompatTextHelper(TextView view) {
        mView = view;
        if (view instanceof SkinCompatSupportable) {
            SkinCompatManager.addObserver((SkinCompatSupportable) view);
        }
    }

    public static SkinCompatTextHelper create(TextView textView) {
        return new SkinCompatTextHelper(textView);
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = mView.getContext();
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textAppearance}, defStyleAttr, 0);
        int appearance = a.getResourceId(0, 0);
        a.recycle();
        if (appearance != 0) {
            mTextColorResId = textColorOf(context, appearance);
        }
        a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor}, defStyleAttr, 0);
        int textColor = a.getResourceId(0, 0);
        a.recycle();
        if (textColor != 0) {
            mTextColorResId = textColor;
        }
        applySkin();
    }

    public void onSetTextAppearance(Context context, int resId) {
        int textColor = textColorOf(context, resId);
        if (textColor != 0) {
            mTextColorResId = textColor;
            applySkin();
        }
    }

    public void applySkin() {
        if (mTextColorResId != 0) {
            mView.setTextColor(SkinCompatManager.getColorStateList(mView.getContext(), mTextColorResId));
        }
    }

    private static int textColorOf(Context context, int textAppearance) {
        TypedArray a = context.obtainStyledAttributes(textAppearance, new int[]{android.R.attr.textColor});
        int textColor = a.getResourceId(0, 0);
        a.recycle();
        return textColor;
    }
}
