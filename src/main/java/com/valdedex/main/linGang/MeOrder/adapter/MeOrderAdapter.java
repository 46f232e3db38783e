/*
 * Feeds appointment entries to a RecyclerView: each position binds one
 * CommonListBean.ArticleListEntity into a MeOrderViewHolder and hands it the cancel callback the
 * owner supplied. The adapter holds the list by reference, so the owner changes that list and then
 * calls notifyDataSetChanged to refresh the rows.
 */
package com.valdedex.main.linGang.MeOrder.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.valdedex.R;
import com.valdedex.main.linGang.MeOrder.adapter.viewholder.MeOrderViewHolder;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.List;

public class MeOrderAdapter  extends BaseRecyclerAdapter<MeOrderViewHolder> {


    protected Context mContext;
    protected boolean readMode;
    protected int mScreenWidth;
    protected RecyclerView.ViewHolder mViewHolder;
    protected LayoutInflater mInflater;
    protected CancelOrderCallBack mCancelOrderCallBack;

    private List<CommonListBean.ArticleListEntity> mArticleListEntityList;

    /**
     * The context must be an Activity, because it is cast to one to read the window width; a plain
     * Context fails here with ClassCastException.
     */
    public MeOrderAdapter(Context context,
                          List<CommonListBean.ArticleListEntity> data,CancelOrderCallBack cancelOrderCallBack){
        mContext = context;
        mArticleListEntityList = data;
        readMode = FrameWorkPreference.getAppFlag("readMode");
        mScreenWidth = BaseTools.getWindowsWidth((Activity) mContext);
        mInflater = LayoutInflater.from(mContext);
        mCancelOrderCallBack = cancelOrderCallBack;
    }


    @Override
    public MeOrderViewHolder getViewHolder(View view) {
        return new MeOrderViewHolder(view);
    }

    @Override
    public MeOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Every view type inflates the same item_me_order row, so the cardMode value returned by
        // getAdapterItemViewType never changes the layout.
        return new MeOrderViewHolder(mInflater.inflate(R.layout.item_me_order,parent,false));
    }

    @Override
    public void onBindViewHolder(MeOrderViewHolder holder, int position, boolean isItem) {
        holder.bindData(mArticleListEntityList.get(position),position,mCancelOrderCallBack);
    }


    @Override
    public int getAdapterItemViewType(int position) {
        return mArticleListEntityList.get(position).cardMode;
    }

    @Override
    public int getAdapterItemCount() {
        return mArticleListEntityList.size();
    }

    /**
     * Implemented by the owner to cancel one appointment, identified by the id card and number
     * that the row shows.
     */
    public interface CancelOrderCallBack{
        public void cancelOrder(String idCard,String number);
    }
}
