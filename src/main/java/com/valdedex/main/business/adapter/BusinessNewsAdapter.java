/*
 * Shows a list of article entries in a RecyclerView, with one item layout per row, and passes each
 * entry to BusinessNewsViewHolder for binding. The adapter keeps the list reference it was given,
 * so item count and binding follow that list's current contents. The type given at construction
 * picks the bindData overload for every row. Read mode and screen width are read once, when the
 * adapter is built.
 */
package com.valdedex.main.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.valdedex.R;
import com.valdedex.main.business.adapter.viewholder.BusinessNewsViewHolder;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.List;

public class BusinessNewsAdapter extends BaseRecyclerAdapter<BusinessNewsViewHolder> {

    protected Context mContext;
    protected RecyclerView.ViewHolder mViewHolder;
    private List<CommonListBean.ArticleListEntity> mArticleListEntityList;
    protected LayoutInflater mInflater;
    protected boolean readMode;
    protected int mScreenWidth;
    /**
     * Stays 0 when the two-argument constructor is used, which sends every row to the plain
     * bindData overload.
     */
    protected int mType;

    public BusinessNewsAdapter(Context context, List<CommonListBean.ArticleListEntity> articleListEntityList) {
        mContext = context;
        mArticleListEntityList = articleListEntityList;
        readMode = FrameWorkPreference.getAppFlag("readMode");
        // The context is cast to Activity, so passing any other Context type throws
        // ClassCastException at construction.
        mScreenWidth = BaseTools.getWindowsWidth((Activity) context);
        mInflater = LayoutInflater.from(context);
    }

    public BusinessNewsAdapter(Context context, List<CommonListBean.ArticleListEntity> articleListEntityList, int type) {
        mContext = context;
        mArticleListEntityList = articleListEntityList;
        readMode = FrameWorkPreference.getAppFlag("readMode");
        mScreenWidth = BaseTools.getWindowsWidth((Activity) context);
        mInflater = LayoutInflater.from(context);
        this.mType = type;
    }

    @Override
    public BusinessNewsViewHolder getViewHolder(View view) {
        return new BusinessNewsViewHolder(view);
    }

    @Override
    public BusinessNewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean attachToRoot) {
        // attachToRoot is passed as false because the RecyclerView attaches the row view itself.
        return new BusinessNewsViewHolder(mInflater.inflate(R.layout.item_business_news, parent, false));
    }

    @Override
    public void onBindViewHolder(BusinessNewsViewHolder holder, int position, boolean isItem) {
        // Types 1 and 2 use the overload that hides labels and changes click routing per type. Any
        // other value, including the default 0, uses the two-argument overload.
        if (mType == 1 || mType == 2) {
            holder.bindData(mArticleListEntityList.get(position), mContext, mType);
        } else {
            holder.bindData(mArticleListEntityList.get(position), mContext);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return mArticleListEntityList.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every position reports view type 1, so all rows share the single holder created in
        // onCreateViewHolder.
        return 1;
    }
}
