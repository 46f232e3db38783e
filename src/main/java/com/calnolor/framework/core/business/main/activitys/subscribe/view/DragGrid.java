/*
 * GridView that reorders a DragAdapter's items by drag and drop. A long press starts a drag with
 * the cell as its shadow and hides the original cell. Each time the pointer reaches a different
 * cell during the drag, the item is moved there and mDragPosition follows it. When the drag ends,
 * the cell shows again and the order is saved only if something moved. If the adapter is not a
 * DragAdapter, long presses and drag events are ignored.
 */
package com.calnolor.framework.core.business.main.activitys.subscribe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.calnolor.framework.core.business.main.activitys.subscribe.adapter.DragAdapter;

/**
 * 长按栏目后拖动排序的 GridView，松手后保存顺序
 */
public class DragGrid extends GridView implements AdapterView.OnItemLongClickListener, View.OnDragListener {

    //当前被拖拽栏目所在的位置
    private int mDragPosition = INVALID_POSITION;
    /**
     * Makes sure a drop with no move does not store or post the order.
     */
    private boolean mMoved;

    public DragGrid(Context context) {
        super(context);
        init();
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnItemLongClickListener(this);
        setOnDragListener(this);
    }

    private DragAdapter getDragAdapter() {
        return getAdapter() instanceof DragAdapter ? (DragAdapter) getAdapter() : null;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        DragAdapter adapter = getDragAdapter();
        if (adapter == null) {
            return false;
        }
        mDragPosition = position;
        mMoved = false;
        // Starts a drag with no clip data and no flags; the shadow is drawn from the pressed cell.
        view.startDrag(null, new DragShadowBuilder(view), null, 0);
        adapter.setHidePosition(position);
        return true;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        DragAdapter adapter = getDragAdapter();
        // Also returns false when no long press here started a drag, so other drags are not taken.
        if (adapter == null || mDragPosition == INVALID_POSITION) {
            return false;
        }
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_LOCATION:
                // pointToPosition gives INVALID_POSITION over gaps between cells, and then nothing
                // moves.
                int position = pointToPosition((int) event.getX(), (int) event.getY());
                if (position != INVALID_POSITION && position != mDragPosition) {
                    adapter.exchange(mDragPosition, position);
                    mDragPosition = position;
                    mMoved = true;
                }
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                mDragPosition = INVALID_POSITION;
                adapter.setHidePosition(-1);
                if (mMoved) {
                    mMoved = false;
                    adapter.saveOrder();
                }
                break;
            default:
                break;
        }
        // Returns true for every action, including ACTION_DRAG_STARTED, which the platform needs
        // in order to keep sending this view the later events of the drag.
        return true;
    }
}
