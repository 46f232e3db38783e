// Stand-in for XRefreshView (not served here): RecyclerView adapter that puts an optional header view before and a load-more footer view after the subclass's items.
package com.andview.refreshview.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // each header/footer view gets its own view type: its holder is recycled and reused (the view stays in the list
    // across data changes), and a replaced view never comes back through an old pooled holder
    private static int sNextType = Integer.MIN_VALUE + 1;
    private int headerType = sNextType++;
    private int footerType = sNextType++;

    protected View customHeaderView;
    protected View customLoadMoreView;

    /** Holder for the header and footer views. */
    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    /** position is the item position, the header excluded. */
    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    public abstract int getAdapterItemCount();

    public int getAdapterItemViewType(int position) {
        return 0;
    }

    public View setHeaderView(int layoutId, RecyclerView recyclerView) {
        // callers may add the header before the RecyclerView has its LayoutManager
        View headerView = LayoutInflater.from(recyclerView.getContext()).inflate(layoutId, new FrameLayout(recyclerView.getContext()), false);
        setHeaderView(headerView, recyclerView);
        return headerView;
    }

    /** A null view removes the header. */
    public void setHeaderView(View headerView, RecyclerView recyclerView) {
        if (headerView != null && headerView.getParent() instanceof ViewGroup && headerView.getParent() != recyclerView) {
            ((ViewGroup) headerView.getParent()).removeView(headerView);
        }
        if (headerView != customHeaderView) {
            headerType = sNextType++;
        }
        customHeaderView = headerView;
        spanFullWidth(recyclerView);
        notifyDataSetChanged();
    }

    public void setCustomLoadMoreView(View footerView) {
        if (footerView != null && footerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) footerView.getParent()).removeView(footerView);
        }
        if (footerView != customLoadMoreView) {
            footerType = sNextType++;
        }
        customLoadMoreView = footerView;
        notifyDataSetChanged();
    }

    public View getCustomLoadMoreView() {
        return customLoadMoreView;
    }

    public void removeFooterView() {
        customLoadMoreView = null;
        notifyDataSetChanged();
    }

    /** Adapter position of the first item (1 when there is a header). */
    public int getStart() {
        return customHeaderView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getStart() + getAdapterItemCount() + (customLoadMoreView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (customHeaderView != null && position == 0) {
            return headerType;
        }
        if (customLoadMoreView != null && position == getItemCount() - 1) {
            return footerType;
        }
        return getAdapterItemViewType(position - getStart());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == headerType || viewType == footerType) {
            View view = viewType == headerType ? customHeaderView : customLoadMoreView;
            if (view.getParent() instanceof ViewGroup && view.getParent() != parent) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return getViewHolder(view);
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == headerType || type == footerType) {
            return;
        }
        onBindViewHolder((VH) holder, position - getStart(), true);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        spanFullWidth(recyclerView);
    }

    private void spanFullWidth(RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return type == headerType || type == footerType ? manager.getSpanCount() : 1;
                }
            });
        }
    }
}
