/*
 * RecyclerView adapter for the paged server list. It keeps a reference to the fragment's own list,
 * so entries added there appear after notifyDataSetChanged without any copy. Rows built in
 * onCreateViewHolder come from the discover_server_listview_item layout as
 * DiscoverServerViewHolder, and the item count is the list's size.
 */
package com.calnolor.framework.core.business.main.discover.server.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.discover.server.adapter.viewholder.DiscoverServerViewHolder;
import com.calnolor.framework.core.business.main.index.adapter.viewholder.NewsDefaultViewHolder;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.log.FrameWorkLogger;

import java.util.List;


public class DiscoverServerAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    protected int mScreenWidth;
    protected boolean readMode;
    protected String dataObjId;
    protected Context mContext;
    private List<CommonListBean.ArticleListEntity> mArticleListEntityList;
    protected LayoutInflater mInflater;

    public DiscoverServerAdapter(Context context, List<CommonListBean.ArticleListEntity> articleListEntities) {
        mContext = context;
        mArticleListEntityList = articleListEntities;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new NewsDefaultViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean manual) {
        return new DiscoverServerViewHolder(mInflater.inflate(R.layout.discover_server_listview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mRecyclerViewHolder, int position, boolean manual) {
        // A bind error, such as a holder of another type arriving here or a stale position, is
        // logged under the tag ImportNewsAdapter, and the row keeps its previous content.
        try {
            ((DiscoverServerViewHolder) mRecyclerViewHolder).bindData(mArticleListEntityList.get(position));
        } catch (Exception e) {
            FrameWorkLogger.e("ImportNewsAdapter", e.getMessage());
        }

    }

    @Override
    public int getAdapterItemCount() {
        // The count is read live from the shared list, so it reflects the fragment's additions and
        // clears at each notify.
        return mArticleListEntityList.size();
    }

}
