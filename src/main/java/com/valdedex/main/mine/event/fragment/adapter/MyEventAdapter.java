/*
 * Binds registered-activity items to rows of the refresh-capable RecyclerView. It reads from the
 * same list object the fragment passes in, so the fragment's additions and clears show up once the
 * fragment calls notifyDataSetChanged. Each row receives its item, the context and the user id
 * through MyEventViewHolder.bindData.
 */
package com.valdedex.main.mine.event.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.valdedex.R;
import com.valdedex.main.mine.event.fragment.adapter.viewholder.MyEventViewHolder;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.List;

public class MyEventAdapter extends BaseRecyclerAdapter<MyEventViewHolder> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected int mScreenWidth;
    protected boolean readMode;
    protected String mUserId;
    private List<CommonListBean.ArticleListEntity> mArticleListEntityList;

    /**
     * context must be an Activity, because it is cast for the screen-width lookup.
     */
    public MyEventAdapter(Context context, List<CommonListBean.ArticleListEntity> articleListEntityList, String mUserId) {
        mContext = context;
        mArticleListEntityList = articleListEntityList;
        readMode = FrameWorkPreference.getAppFlag("readMode");
        mScreenWidth = BaseTools.getWindowsWidth((Activity) context);
        mInflater = LayoutInflater.from(mContext);
        this.mUserId = mUserId;
    }


    @Override
    public MyEventViewHolder getViewHolder(View view) {
        return new MyEventViewHolder(view);
    }

    @Override
    public MyEventViewHolder onCreateViewHolder(ViewGroup viewGroup, int i, boolean b) {
        // Every view type inflates the same item layout.
        return new MyEventViewHolder(mInflater.inflate(R.layout.item_my_event, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyEventViewHolder myCollectViewHolder, int i, boolean b) {
        myCollectViewHolder.bindData(mArticleListEntityList.get(i), mContext, mUserId);
    }


    @Override
    public int getAdapterItemViewType(int position) {
        // The view type comes from the item's cardMode, although onCreateViewHolder does not
        // branch on it.
        return mArticleListEntityList.get(position).cardMode;
    }

    @Override
    public int getAdapterItemCount() {
        return mArticleListEntityList.size();
    }
}
