/*
 * Bottom sheet dialog that opens fully expanded on a transparent container, so only the content
 * layout's own background shows.
 */
package com.calnolor.framework.core.business.main.discover.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

/**
 * 底部弹出面板：直接完全展开，背景由内容布局自己绘制
 */
public class CommentBottomSheetDialog extends BottomSheetDialog {

    public CommentBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Done in onStart because the support library's sheet container exists only once the
        // dialog is shown; the null check covers a layout without it.
        View bottomSheet = findViewById(android.support.design.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(Color.TRANSPARENT);
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            // Skipping the collapsed state makes a downward drag from expanded hide the sheet
            // instead of stopping at the peek height.
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
