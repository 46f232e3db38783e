/*
 * Measures a RecyclerView's content by measuring every adapter item up front, so the list can
 * report its full size when the parent gives it no fixed bound. onMeasure takes each view from the
 * recycler, measures it with an unbounded height, adds its margins and hands it back to the
 * recycler. Sizes are summed along the orientation and the largest is kept across it. Padding is
 * added last, and an EXACTLY spec from the parent wins over the computed size.
 */
package com.calnolor.framework.core.business.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按全部子项的高度测量的 LinearLayoutManager，用于嵌套在滚动容器中的 RecyclerView
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        // Every item the state reports is measured, so the cost grows with item count; with 0
        // items the result is just the padding.
        for (int i = 0; i < state.getItemCount(); i++) {
            View view;
            try {
                // If the recycler cannot supply a view for a position, the loop stops and the
                // sizes gathered so far are used.
                view = recycler.getViewForPosition(i);
            } catch (IndexOutOfBoundsException e) {
                break;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(), params.width);
            // Height is measured against an UNSPECIFIED parent spec, so a WRAP_CONTENT child
            // reports its natural height instead of being limited by the list's own bound; width
            // keeps the real width spec.
            int childHeightSpec = ViewGroup.getChildMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    getPaddingTop() + getPaddingBottom(), params.height);
            view.measure(childWidthSpec, childHeightSpec);
            int childWidth = view.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int childHeight = view.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            // The measured view goes back to the recycler so the later layout pass can reuse it.
            recycler.recycleView(view);
            if (getOrientation() == HORIZONTAL) {
                width += childWidth;
                height = Math.max(height, childHeight);
            } else {
                height += childHeight;
                width = Math.max(width, childWidth);
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        // Vertical example: two items 100 and 120 px tall with 10 px top and bottom margins give
        // 120 + 140 = 260, and 8 px top and bottom padding makes 276.
        height += getPaddingTop() + getPaddingBottom();
        // AT_MOST and UNSPECIFIED both take the summed content size, so the result can exceed an
        // AT_MOST bound.
        setMeasuredDimension(widthMode == View.MeasureSpec.EXACTLY ? widthSize : width,
                heightMode == View.MeasureSpec.EXACTLY ? heightSize : height);
    }
}
