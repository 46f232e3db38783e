/*
 * Handles touches on a TextView. Two-finger gestures become zoom messages, and short single-finger
 * taps on a MyImageSpan become an image message, both sent to the Handler given to setHandler. The
 * one instance from getInstance keeps the gesture mode, the down coordinates and the Handler.
 * Every TextView using it therefore shares that state, and the last setHandler call wins.
 * onTouchEvent returns true on both of its paths and never calls LinkMovementMethod's own touch
 * handling.
 */
package com.calnolor.framework.core.business.main.activitys.newsDetail.htmlspanner;

import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickLinkMovementMethod extends LinkMovementMethod {

    /**
     * Without a Handler, taps and pinches are still detected, but no message is sent.
     */
    private Handler mHandler = null;
    private static ClickLinkMovementMethod sInstance;
    /**
     * Sent as the message object with every zoom message. Nothing here ever changes it.
     */
    private float scale = 5;
    private int mode = EventPointType.NONE;
    private int x1;
    private int x2;
    private int y1;
    private int y2;
    float oldDist;

    /**
     * Lazily creates the single shared instance. There is no locking around the null check.
     */
    public static ClickLinkMovementMethod getInstance()
    {
        if (sInstance == null)
            sInstance = new ClickLinkMovementMethod();

        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {


        // With two or more pointers, the event serves only the pinch gesture and is returned as
        // consumed.
        if (event.getPointerCount() > 1) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    mode = EventPointType.DRAG;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    mode = EventPointType.NONE;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A further finger went down. A distance over 10 px starts ZOOM, so fingers
                    // placed almost together do not zoom.
                    oldDist = spacing(event);
                    if (oldDist > 10f) {
                        mode = EventPointType.ZOOM;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // oldDist is set only on pointer-down, so each move is compared with the
                    // distance at the start of the gesture. Starting at 50 px, moves at 60 and 70
                    // each send a zoomOut message, and a move at exactly 50 sends nothing.
                    if (mode == EventPointType.ZOOM) {
                        float newDist = spacing(event);
                        if (newDist > oldDist) {
                            zoomOut();
                        }
                        if (newDist < oldDist) {
                            zoomIn();
                        }
                    }
                    break;
            }
            return true;
        }


        // Single-pointer path: the down position is remembered so the up event can test whether
        // the finger moved.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = (int) event.getX();
            y1 = (int) event.getY();
        }

        // Example: down at (100,200) and up at (105,208) differ by 5 and 8, both under 10, so this
        // is a tap. An up at (100,215) differs by 15 and is ignored.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            x2 = (int) event.getX();
            y2 = (int) event.getY();
            // a tap: the finger barely moved between down and up
            if (Math.abs(x1 - x2) < 10 && Math.abs(y1 - y2) < 10) {
                // The touch position is turned into layout coordinates by removing padding and
                // adding scroll, so a tap on scrolled text maps to the right character offset.
                int x = x2;
                int y = y2;
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                // Only the first ImageSpan at the offset is checked, and it counts only if it is a
                // MyImageSpan. Plain ImageSpans are ignored.
                ImageSpan[] is = buffer.getSpans(off, off, ImageSpan.class);
                if (is.length != 0 && is[0] instanceof MyImageSpan) {
                    // The span's range is selected in the buffer before the message is sent, with
                    // what 2 and the span as its object.
                    Selection.setSelection(buffer, buffer.getSpanStart(is[0]), buffer.getSpanEnd(is[0]));
                    if (mHandler != null) {
                        Message msg = mHandler.obtainMessage();
                        msg.obj = is[0];
                        msg.what = 2;
                        msg.sendToTarget();
                    }
                }
            }
        }
        return true;
    }

    //响应放大
    private void zoomIn() {
        // Sends what 3 with the fixed scale. It is called when the fingers move closer together.
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.obj = scale;
            msg.what = 3;
            msg.sendToTarget();
        }
    }


    //响应缩小
    private void zoomOut() {
        // Sends what 4 with the fixed scale. It is called when the fingers move apart.
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.obj = scale;
            msg.what = 4;
            msg.sendToTarget();
        }
    }


    //两点距离
    private float spacing(MotionEvent event) {
        // Measures the straight-line distance between pointers 0 and 1, so (0,0) and (30,40) give
        // 50. If reading pointer 1 throws, the catch returns 0, which stays under the 10 px zoom
        // threshold.
        try {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    @Override
    public boolean canSelectArbitrarily() {
        // Reports that the selection can be placed at any offset, as Selection.setSelection does
        // on an image tap.
        return true;
    }

    @Override
    public boolean onKeyUp(TextView widget, Spannable buffer,
                           int keyCode, KeyEvent event) {
        // Returning false leaves key-up events unhandled instead of passing them to
        // LinkMovementMethod's link-key handling.
        return false;
    }
}
