/*
 * Recycler adapter for the news list that picks a row layout and a view holder for each article.
 * getAdapterItemViewType maps an article to a type number: a nonzero cardMode is used as is,
 * otherwise dataObjId picks video, H5, special topic or plain. onCreateViewHolder inflates a
 * layout for that number, and onBindViewHolder casts the holder to the class made for the same
 * number and hands it the article or its childList. The list is held by reference, so caller
 * changes appear on the next bind, while the read mode flag is read once from preferences at
 * construction.
 */
package com.valdedex.main.news.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.valdedex.R;
import com.valdedex.main.news.common.adapter.viewholder.BroadcastBannerViewHolder;
import com.valdedex.main.news.common.adapter.viewholder.CommonNewsViewHolder;
import com.valdedex.main.news.common.adapter.viewholder.H5ViewHolder;
import com.valdedex.main.news.common.adapter.viewholder.ImportNewsViewHolder;
import com.valdedex.main.news.common.adapter.viewholder.ImportVideoViewHolder;
import com.valdedex.main.news.common.adapter.viewholder.NewsCharacterViewHolder;
import com.valdedex.main.news.common.adapter.viewholder.NewsDefaultViewHolder;
import com.valdedex.main.news.common.adapter.viewholder.NewsInfoForumViewHolder;
import com.valdedex.main.news.common.adapter.viewholder.SpecialTopicViewHolder;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.util.BooleanUtils;
import com.calnolor.framework.core.business.util.EmptyUtils;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.List;

/**
 * 临港新闻列表adapter：按卡片类型（cardMode）和内容类型（dataObjId）显示
 */
public class LinGangNewsAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    protected Context mContext;

    //新闻列表
    private List<CommonListBean.ArticleListEntity> mArticleListEntityList;
    protected LayoutInflater mInflater;
    /**
     * Captured once in the constructor; changing the preference later does not affect an adapter
     * that already exists.
     */
    protected boolean readMode;

    public LinGangNewsAdapter(Context context, List<CommonListBean.ArticleListEntity> articleListEntityList) {
        this.mContext = context;
        this.mArticleListEntityList = articleListEntityList;
        this.readMode = FrameWorkPreference.getAppFlag("readMode");
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View itemView) {
        // Returns a default holder for any item view passed in, whatever its type.
        return new NewsDefaultViewHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type, boolean viewContainer) {
        RecyclerView.ViewHolder viewHolder = null;
        // Every case here must create the holder class that onBindViewHolder casts to for the same
        // number, or binding throws ClassCastException, which the catch there only logs.
        switch (type) {
            case 0://普通
                // Read mode switches plain articles to the big layout, and the same flag is passed
                // to the holder.
                if (!readMode) {
                    viewHolder = new ImportNewsViewHolder(mInflater.inflate(R.layout.item_lingang_news, viewGroup, false), readMode);
                } else {
                    viewHolder = new ImportNewsViewHolder(mInflater.inflate(R.layout.item_lingang_news_big, viewGroup, false), readMode);
                }
                break;
            // Types 1 and 4 share one layout and one holder class.
            case 1:
            case 4://新闻列表卡片
                viewHolder = new CommonNewsViewHolder(mInflater.inflate(R.layout.item_import_news, viewGroup, false));
                break;
            case 3://单人物
                viewHolder = new NewsCharacterViewHolder(mInflater.inflate(R.layout.item_news_single_character, viewGroup, false));
                break;
            case 5://轮播
                viewHolder = new BroadcastBannerViewHolder(mInflater.inflate(R.layout.item_lingang_broadcast_banner, viewGroup, false));
                break;
            case 6://论坛
                viewHolder = new NewsInfoForumViewHolder(mInflater.inflate(R.layout.item_newsinfo_forum_horizontalrecycler_view, viewGroup, false));
                break;
            case 8://直播、点播、琥珀视频
                viewHolder = new ImportVideoViewHolder(mInflater.inflate(R.layout.item_video_news, viewGroup, false), true);
                break;
            case 9://H5新闻
                viewHolder = new H5ViewHolder(mInflater.inflate(R.layout.item_h5_news, viewGroup, false), true);
                break;
            case 10://专题
                viewHolder = new SpecialTopicViewHolder(mInflater.inflate(R.layout.item_special_topic_news, viewGroup, false), true);
                break;
            // Any other number, such as a cardMode of 2 or 7, gets the default layout.
            default:
                viewHolder = new NewsDefaultViewHolder(mInflater.inflate(R.layout.item_news_default, viewGroup, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos, boolean isItem) {
        // Any exception while binding, such as an out-of-range pos or a holder of the wrong class,
        // is logged and the row gets no fresh data.
        try {
            CommonListBean.ArticleListEntity entity = mArticleListEntityList.get(pos);
            switch (getAdapterItemViewType(pos)) {
                case 0://普通
                    ((ImportNewsViewHolder) viewHolder).bindData(entity, mContext, "", readMode);
                    break;
                case 1:
                case 4:
                    // Card types 1, 3, 4, 5 and 6 bind nothing when childList is empty, so a
                    // recycled holder keeps showing its previous content.
                    if (!EmptyUtils.isEmpty(entity.childList)) {
                        ((CommonNewsViewHolder) viewHolder).bindData(entity.childList, mContext, readMode);
                    }
                    break;
                case 3:
                    if (!EmptyUtils.isEmpty(entity.childList)) {
                        ((NewsCharacterViewHolder) viewHolder).bindData(entity.childList, pos);
                    }
                    break;
                case 5:
                    if (!EmptyUtils.isEmpty(entity.childList)) {
                        ((BroadcastBannerViewHolder) viewHolder).bindBroadcastBanner(entity);
                    }
                    break;
                case 6:
                    if (!EmptyUtils.isEmpty(entity.childList)) {
                        ((NewsInfoForumViewHolder) viewHolder).bindData(entity);
                    }
                    break;
                case 8:
                    ((ImportVideoViewHolder) viewHolder).bindData(entity, mContext);
                    break;
                case 9:
                    ((H5ViewHolder) viewHolder).bindData(entity, mContext);
                    break;
                case 10:
                    ((SpecialTopicViewHolder) viewHolder).bindData(entity, mContext);
                    break;
                // Default holders take no article data.
                default:
                    ((NewsDefaultViewHolder) viewHolder).bindData();
                    break;
            }
        } catch (Exception e) {
            FrameWorkLogger.e("LinGangNewsAdapter", e.getMessage());
        }
    }

    /**
     * 卡片：1、4 新闻列表；3 单人物；5 轮播；6 论坛
     * 普通卡片(0)按内容：0 通用；8 视频；9 H5；10 专题
     */
    @Override
    public int getAdapterItemViewType(int pos) {
        // Example: cardMode 5 returns 5 without looking at dataObjId; cardMode 0 with a dataObjId
        // that isDataObjLiving accepts returns 8.
        CommonListBean.ArticleListEntity entity = mArticleListEntityList.get(pos);
        if (entity.cardMode != 0) {
            return entity.cardMode;
        }
        String dataObjId = entity.dataObjId;
        // The video tests run first, so an id that also passes the H5 or special topic test is
        // shown as video.
        if (BooleanUtils.isDataObjLiving(dataObjId)
                || BooleanUtils.isDataObjVod(dataObjId)
                || BooleanUtils.isAmberVideo(dataObjId)) {
            return 8;
        } else if (BooleanUtils.isDataObjH5(dataObjId)) {
            return 9;
        } else if (BooleanUtils.isDataObjSpecialTopic(dataObjId)) {
            return 10;
        }
        // cardMode 0 with a dataObjId that matches none of the tests is a plain article, type 0.
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        // Follows the list's current size, so the caller must notify the adapter after changing
        // the list.
        return mArticleListEntityList.size();
    }
}
