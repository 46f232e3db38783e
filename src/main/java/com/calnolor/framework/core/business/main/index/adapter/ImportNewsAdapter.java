/*
 * Adapter for a channel's mixed card list, where each article's cardMode is used directly as the
 * view type: 0 ordinary news, 1 and 4 news lists, 3 single character, 5 broadcast banner, 6 forum,
 * and any other value a default row. Card types 1, 3, 4, 5 and 6 render the article's childList
 * and skip binding when it is empty. Every bind runs inside a try block, so a bad item is logged
 * instead of crashing the list. smooth forwards scrolling to the most recently created forum
 * holder.
 */
package com.calnolor.framework.core.business.main.index.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.index.adapter.viewholder.BroadcastBannerViewHolder;
import com.calnolor.framework.core.business.main.index.adapter.viewholder.CommonNewsViewHolder;
import com.calnolor.framework.core.business.main.index.adapter.viewholder.ImportNewsViewHolder;
import com.calnolor.framework.core.business.main.index.adapter.viewholder.NewsCharacterViewHolder;
import com.calnolor.framework.core.business.main.index.adapter.viewholder.NewsDefaultViewHolder;
import com.calnolor.framework.core.business.main.index.adapter.viewholder.NewsInfoForumViewHolder;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;
import com.calnolor.framework.core.business.util.EmptyUtils;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.List;

/**
 * 栏目Adapter
 *
 */
public class ImportNewsAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    private List<CommonListBean.ArticleListEntity> mArticleListEntityList;
    protected boolean readMode;
    protected int mScreenWidth;
    protected LayoutInflater mInflater;
    protected String dataObjId;
    /**
     * Set whenever a forum (type 6) holder is created; with several forum cards only the last one
     * created is kept.
     */
    protected RecyclerView.ViewHolder mViewHolder;

    private static final int VIDEO_DEFAULT_ONE = -1;
    private static final int VIDEO_DEFAULT_TWO = 0;

    /**
     * Builds the adapter without a list; mArticleListEntityList stays null.
     */
    public ImportNewsAdapter(Context pContext) {
        mContext = pContext;
        // Read mode comes from the stored "readMode" flag, not from an argument.
        readMode = FrameWorkPreference.getAppFlag("readMode");
        // Requires an Activity context, otherwise this cast throws ClassCastException.
        mScreenWidth = BaseTools.getWindowsWidth((Activity) pContext);
        mInflater = LayoutInflater.from(pContext);
    }

    public ImportNewsAdapter(Context pContext, List<CommonListBean.ArticleListEntity> articleListEntityList) {
        mContext = pContext;
        mArticleListEntityList = articleListEntityList;
        readMode = FrameWorkPreference.getAppFlag("readMode");
        mScreenWidth = BaseTools.getWindowsWidth((Activity) pContext);
        mInflater = LayoutInflater.from(pContext);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new NewsDefaultViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType, boolean mIsAttachedToBottom) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 5:
                holder = new BroadcastBannerViewHolder(mInflater.inflate(R.layout.item_home_rec_broadcast_banner, parent, false));
                break;
            // Types 4 and 1 share the same layout and holder class.
            case 4:
            case 1:
                holder = new CommonNewsViewHolder(mInflater.inflate(R.layout.item_import_news, parent, false));
                break;
            case 6:
                holder = new NewsInfoForumViewHolder(mInflater.inflate(R.layout.item_newsinfo_forum_horizontalrecycler_view, parent, false));
                // Remembered so smooth can reach the horizontal forum list later.
                mViewHolder = holder;
                break;
            case 3:
                holder = new NewsCharacterViewHolder(mInflater.inflate(R.layout.item_news_single_character, parent, false));
                break;
            case 0: //通用新闻默认布局
                // Type 0 uses item_news_big in read mode and item_news otherwise.
                if (!readMode) {
                    //非大字模式
                    holder = new ImportNewsViewHolder(mInflater.inflate(R.layout.item_news, parent, false), readMode);
                } else {
                    holder = new ImportNewsViewHolder(mInflater.inflate(R.layout.item_news_big, parent, false), readMode);
                }
                break;
            default:
                holder = new NewsDefaultViewHolder(mInflater.inflate(R.layout.item_news_default, parent, false));
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean mIsAttachedToBottom) {
        // Catches cast mismatches, index errors and holder failures alike, and logs only the
        // exception message.
        try {
            // Recomputed from cardMode, so it must equal the type the holder was created with.
            int viewType = getAdapterItemViewType(position);
            switch (viewType) {
                case 0: //通用
                    ((ImportNewsViewHolder) holder).bindData(mArticleListEntityList.get(position), mContext, "", readMode);
                    break;
                case 1:
                case 4:
                    // With an empty childList the bind is skipped, and the holder keeps whatever
                    // it was created or last bound with.
                    if (!EmptyUtils.isEmpty(mArticleListEntityList.get(position).childList)) {
                        ((CommonNewsViewHolder) holder).bindData(mArticleListEntityList.get(position).childList, mContext, readMode);
                    }
                    break;
                case 3://单人物
                    if (!EmptyUtils.isEmpty(mArticleListEntityList.get(position).childList)) {
                        ((NewsCharacterViewHolder) holder).bindData(mArticleListEntityList.get(position).childList, position);
                    }
                    break;
                case 5:
                    if (!EmptyUtils.isEmpty(mArticleListEntityList.get(position).childList)) {
                        ((BroadcastBannerViewHolder) holder).bindBroadcastBanner(mArticleListEntityList.get(position));
                    }
                    break;
                case 6: //论坛
                    if (!EmptyUtils.isEmpty(mArticleListEntityList.get(position).childList)) {
                        ((NewsInfoForumViewHolder) holder).bindData(mArticleListEntityList.get(position));
                    }
                    break;
                default:
                    ((NewsDefaultViewHolder) holder).bindData();
                    break;
            }
        } catch (Exception e) {
            FrameWorkLogger.e("ImportNewsAdapter", e.getMessage());
        }

    }

    /**
     * 0：通用
     * 1、4：新闻列表
     * 3：单人物
     * 5：轮播
     * 6：论坛
     */
    @Override
    public int getAdapterItemViewType(int position) {
        // cardMode is used as given; for example a cardMode of 2 matches no case in
        // onCreateViewHolder and gets the default row.
        return mArticleListEntityList.get(position).cardMode;
    }

    @Override
    public int getAdapterItemCount() {
        // Throws NullPointerException if the adapter was built without a list.
        return mArticleListEntityList.size();
    }

    public void smooth(int pos, int totalItemCount) {
        // The holder's smooth takes totalItemCount first and pos second, the reverse order of this
        // method's parameters.
        if (mViewHolder != null && mViewHolder instanceof NewsInfoForumViewHolder) {
            ((NewsInfoForumViewHolder) mViewHolder).smooth(totalItemCount, pos);
        }

    }
}
