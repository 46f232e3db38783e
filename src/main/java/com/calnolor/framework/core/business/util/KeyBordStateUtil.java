/*
 * Detects the soft keyboard by measuring the decor view's visible frame on every global layout
 * pass, and notifies listeners only when the shown or hidden state flips. The tallest visible
 * height seen so far serves as the baseline, and a drop of more than a quarter of it counts as the
 * keyboard being open.
 */
package com.calnolor.framework.core.business.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据可见区域高度变化判断软键盘弹出 / 收起
 */
public class KeyBordStateUtil {

    private final View mRootView;
    private final List<onKeyBordStateListener> mListeners = new ArrayList<>();
    private int mOriginHeight;
    private boolean mKeyBoardShowing;

    public KeyBordStateUtil(Activity activity) {
        mRootView = activity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            mRootView.getWindowVisibleDisplayFrame(rect);
            int visibleHeight = rect.height();
            // The baseline only grows, so it settles on the full height even if the first pass
            // happens with the keyboard open.
            if (mOriginHeight == 0 || visibleHeight > mOriginHeight) {
                mOriginHeight = visibleHeight;
            }
            int keyboardHeight = mOriginHeight - visibleHeight;
            // Example: baseline 2000 and visible 1200 give 800 > 500, so the keyboard is reported
            // shown with height 800; a 100px drop stays hidden.
            boolean showing = keyboardHeight > mOriginHeight / 4;
            // Repeated layouts in the same state return here, so each listener gets one call per
            // change.
            if (showing == mKeyBoardShowing) {
                return;
            }
            mKeyBoardShowing = showing;
            for (onKeyBordStateListener listener : mListeners) {
                if (showing) {
                    listener.onSoftKeyBoardShow(keyboardHeight);
                } else {
                    listener.onSoftKeyBoardHide();
                }
            }
        }
    };

    public void addOnKeyBordStateListener(onKeyBordStateListener listener) {
        mListeners.add(listener);
    }

    public interface onKeyBordStateListener {
        void onSoftKeyBoardShow(int keyboardHeight);

        void onSoftKeyBoardHide();
    }
}
