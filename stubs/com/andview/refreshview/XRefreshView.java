// Stand-in for XRefreshView (not served here): vertical container around one content view with pull-to-refresh (custom header) and load-more at the end of a RecyclerView (footer of its BaseRecyclerAdapter).
package com.andview.refreshview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.andview.refreshview.callback.IFooterCallBack;
import com.andview.refreshview.callback.IHeaderCallBack;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

public class XRefreshView extends LinearLayout {

    public interface XRefreshViewListener {
        void onRefresh();

        /** isSilence: the load was started by the list reaching its end, not by the user pulling. */
        void onLoadMore(boolean isSilence);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }

    private View mHeaderView;
    private IHeaderCallBack mHeader;
    private int mHeaderHeight;
    private View mContentView;
    private XRefreshViewListener mListener;

    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable;
    private boolean mAutoLoadMore = true;
    private boolean mMoveForHorizontal;
    private boolean mHideFooterWhenComplete;
    private int mPinnedTime = 1000;

    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mLoadComplete;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mHorizontalMove;
    private boolean mPulling;
    private boolean mReady;
    private int mOffset;

    private final Runnable mResetHeader = new Runnable() {
        @Override
        public void run() {
            resetHeader();
        }
    };

    private final Runnable mAutoLoad = new Runnable() {
        @Override
        public void run() {
            startLoadMore();
        }
    };

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // at the end of a list that is longer than the view
            if (mAutoLoadMore && atEnd(recyclerView) && (dy > 0 || !atStart(recyclerView))) {
                // not from inside the RecyclerView's layout/scroll pass: the callback may change the adapter
                removeCallbacks(mAutoLoad);
                post(mAutoLoad);
            }
        }
    };

    /** The last row is laid out and its bottom is within the list. */
    private static boolean atEnd(RecyclerView recyclerView) {
        View last = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
        return last != null
                && recyclerView.getChildAdapterPosition(last) == recyclerView.getAdapter().getItemCount() - 1
                && last.getBottom() <= recyclerView.getHeight() - recyclerView.getPaddingBottom();
    }

    /** The first row is laid out at the top of the list. */
    private static boolean atStart(RecyclerView recyclerView) {
        View first = recyclerView.getChildAt(0);
        return first == null
                || recyclerView.getChildAdapterPosition(first) == 0 && first.getTop() >= recyclerView.getPaddingTop();
    }

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mListener = listener;
    }

    public void setCustomHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        // A header that does not implement IHeaderCallBack stays a plain child and pull refresh
        // stays off in this stub, whereas XRefreshView throws a RuntimeException for it.
        mHeader = header instanceof IHeaderCallBack ? (IHeaderCallBack) header : null;
        if (header != null) {
            addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (mHeader != null) {
                mHeader.hide();
            }
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        IFooterCallBack footer = footer();
        if (!enable && footer != null) {
            footer.show(false);
        }
    }

    public void setAutoRefresh(boolean autoRefresh) {
        if (autoRefresh) {
            post(new Runnable() {
                @Override
                public void run() {
                    startRefresh();
                }
            });
        }
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    /** How long the finished state of the header stays shown after stopRefresh. */
    public void setPinnedTime(int pinnedTime) {
        mPinnedTime = pinnedTime;
    }

    /** true: a mostly horizontal drag is left to the content (e.g. a pager inside) and never pulls the header. */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        mMoveForHorizontal = moveForHorizontal;
    }

    public void setHideFooterWhenComplete(boolean hide) {
        mHideFooterWhenComplete = hide;
    }

    // This stand-in has no pull-up gesture: loading more starts when the list reaches its end
    // (or on invokeLoadMore), so the three pull-up options below change nothing.
    public void enableReleaseToLoadMore(boolean enable) {
    }

    public void enableRecyclerViewPullUp(boolean enable) {
    }

    public void enablePullUpWhenLoadCompleted(boolean enable) {
    }

    public void startRefresh() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        // a refresh reloads from the first page
        mLoadComplete = false;
        IFooterCallBack footer = footer();
        if (footer != null) {
            footer.onStateReady();
        }
        if (mHeader != null) {
            removeCallbacks(mResetHeader);
            showHeader();
            setHeaderOffset(mHeaderHeight);
            mHeader.onStateRefreshing();
        }
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    public void stopRefresh() {
        stopRefresh(true);
    }

    public void stopRefresh(boolean success) {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        if (mHeader != null) {
            mHeader.onStateFinish(success);
            if (success) {
                mHeader.setRefreshTime(System.currentTimeMillis());
            }
            removeCallbacks(mResetHeader);
            postDelayed(mResetHeader, mPinnedTime);
        }
    }

    public void invokeLoadMore() {
        startLoadMore();
    }

    public void stopLoadMore() {
        stopLoadMore(true);
    }

    public void stopLoadMore(boolean hideFooter) {
        mLoading = false;
        IFooterCallBack footer = footer();
        if (footer != null) {
            footer.onStateFinish(hideFooter);
            if (hideFooter) {
                footer.show(false);
            }
        }
    }

    /** true: everything is loaded, the end of the list no longer loads more. */
    public void setLoadComplete(boolean complete) {
        mLoadComplete = complete;
        IFooterCallBack footer = footer();
        if (complete) {
            mLoading = false;
            if (footer != null) {
                if (mHideFooterWhenComplete) {
                    footer.show(false);
                } else {
                    footer.show(true);
                    footer.onStateComplete();
                }
            }
        } else if (footer != null) {
            footer.onStateReady();
        }
    }

    private void startLoadMore() {
        if (!mPullLoadEnable || mLoading || mLoadComplete || mRefreshing || mListener == null) {
            return;
        }
        mLoading = true;
        IFooterCallBack footer = footer();
        if (footer != null) {
            if (!footer.isShowing()) {
                footer.show(true);
            }
            footer.onStateRefreshing();
        }
        mListener.onLoadMore(false);
    }

    private IFooterCallBack footer() {
        if (mContentView instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) mContentView).getAdapter();
            if (adapter instanceof BaseRecyclerAdapter) {
                View footer = ((BaseRecyclerAdapter) adapter).getCustomLoadMoreView();
                if (footer instanceof IFooterCallBack) {
                    return (IFooterCallBack) footer;
                }
            }
        }
        return null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child != mHeaderView && mContentView == null) {
            mContentView = child;
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(mScrollListener);
            }
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mContentView) {
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).removeOnScrollListener(mScrollListener);
            }
            mContentView = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mAutoLoad);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no custom header nothing can be pulled here, whereas XRefreshView falls back to its
        // own default header.
        if (!mPullRefreshEnable || mHeader == null || mRefreshing || mContentView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mHorizontalMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (mMoveForHorizontal && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mHorizontalMove = true;
                }
                if (!mHorizontalMove && dy > mTouchSlop && dy > Math.abs(dx)
                        && !mContentView.canScrollVertically(-1)) {
                    mLastY = ev.getY();
                    beginPull();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mPulling) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // half of the finger's way, so the header follows with some resistance
                int delta = (int) ((ev.getY() - mLastY) / 2);
                if (delta != 0) {
                    mLastY = ev.getY();
                    movePull(delta);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                if (mReady) {
                    startRefresh();
                } else {
                    resetHeader();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void beginPull() {
        mPulling = true;
        mReady = false;
        mOffset = 0;
        removeCallbacks(mResetHeader);
        showHeader();
        mHeader.onStateNormal();
        setHeaderOffset(0);
    }

    private void movePull(int delta) {
        mOffset = Math.max(0, mOffset + delta);
        setHeaderOffset(mOffset);
        mHeader.onHeaderMove((double) mOffset / mHeaderHeight, mOffset, delta);
        if (!mReady && mOffset >= mHeaderHeight) {
            mReady = true;
            mHeader.onStateReady();
        } else if (mReady && mOffset < mHeaderHeight) {
            mReady = false;
            mHeader.onStateNormal();
        }
    }

    private void showHeader() {
        mHeader.show();
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeaderHeight = Math.max(1, mHeader.getHeaderHeight());
    }

    /** offset: how much of the header shows, from 0 (all above the top) to its height (fully shown). */
    private void setHeaderOffset(int offset) {
        LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
        lp.topMargin = offset - mHeaderHeight;
        mHeaderView.setLayoutParams(lp);
    }

    private void resetHeader() {
        if (mHeader != null) {
            setHeaderOffset(0);
            mHeader.hide();
            mHeader.onStateNormal();
        }
    }
}
