/*
 * Supplies the rows of an article RecyclerView, inflating item_policy_list for each row and
 * handing all filling-in to PolicyViewHolder.bindData together with the current title. The list
 * given to the constructor is kept by reference, so a caller that edits that list and then
 * notifies the adapter sees the change. Each row's view type is the entry's cardMode, but creation
 * ignores the type and always builds the same holder.
 */
package com.valdedex.main.linGang.policy.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.valdedex.R;
import com.valdedex.main.linGang.policy.adapter.viewholder.PolicyViewHolder;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.List;

public class PolicyListAdapter extends BaseRecyclerAdapter<PolicyViewHolder> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected boolean readMode;
    protected int mScreenWidth;
    protected RecyclerView.ViewHolder mViewHolder;
    private List<CommonListBean.ArticleListEntity> mArticleListEntityList;
    protected String mTitle = "";

    public PolicyListAdapter(Context context, List<CommonListBean.ArticleListEntity> articleListEntityList) {
        this.mContext = context;
        this.mArticleListEntityList = articleListEntityList;
        this.readMode = FrameWorkPreference.getAppFlag("readMode");
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        this.mScreenWidth = BaseTools.getWindowsWidth((Activity) mContext);
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public PolicyViewHolder getViewHolder(View view) {
        return new PolicyViewHolder(view);
    }

    @Override
    public PolicyViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new PolicyViewHolder(mInflater.inflate(R.layout.item_policy_list, parent, false));
    }

    @Override
    public int getAdapterItemCount() {
        // The count comes straight from the shared list, so it must be updated together with a
        // notify call.
        return mArticleListEntityList.size();
    }

    @Override
    public void onBindViewHolder(PolicyViewHolder holder, final int position, boolean isItem) {
        CommonListBean.ArticleListEntity articleListEntityListBean = mArticleListEntityList.get(position);
        // mTitle is read when the row binds, so setTitle has to be called before rows bind for the
        // title to reach the click handler.
        holder.bindData(articleListEntityListBean, mContext, mTitle);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        CommonListBean.ArticleListEntity videoNewsList = mArticleListEntityList.get(position);
        // The entry's cardMode becomes the view type as it stands, with no mapping.
        return videoNewsList.cardMode;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }
}
