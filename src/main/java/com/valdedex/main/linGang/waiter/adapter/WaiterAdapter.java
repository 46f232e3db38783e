/*
 * Adapts business article entries to a refreshable recycler list, inflating item_business_news for
 * each row. The holder receives the entry, the context, the current mType and the row position,
 * and uses them to decide the row's look and click target. The list is the caller's own, so the
 * caller updates it and notifies the adapter.
 */
package com.valdedex.main.linGang.waiter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.valdedex.R;
import com.valdedex.main.business.adapter.viewholder.BusinessNewsViewHolder;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

import java.util.List;

/**
 * 店小二 / 人才 列表适配器：type 1、3 打开详情，其它打开服务机构详情
 */
public class WaiterAdapter extends BaseRecyclerAdapter<BusinessNewsViewHolder> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected int mType;
    private List<CommonListBean.ArticleListEntity> mArticleListEntityList;

    public WaiterAdapter(Context context, List<CommonListBean.ArticleListEntity> articleListEntityList) {
        mContext = context;
        mArticleListEntityList = articleListEntityList;
        // The inflater is created once here and reused for every row.
        mInflater = LayoutInflater.from(context);
    }

    public void setType(int type) {
        // Set the type before rows are bound, or notify afterwards; rows bound earlier keep the
        // value they were given, which is 0 if this was never called.
        mType = type;
    }

    @Override
    public BusinessNewsViewHolder getViewHolder(View view) {
        return new BusinessNewsViewHolder(view);
    }

    @Override
    public BusinessNewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new BusinessNewsViewHolder(mInflater.inflate(R.layout.item_business_news, parent, false));
    }

    @Override
    public void onBindViewHolder(BusinessNewsViewHolder holder, int position, boolean isItem) {
        holder.bindData(mArticleListEntityList.get(position), mContext, mType, position);
    }

    @Override
    public int getAdapterItemCount() {
        return mArticleListEntityList.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every row reports type 1, so all rows share one layout and one kind of holder.
        return 1;
    }
}
