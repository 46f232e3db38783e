/*
 * Feeds a list of article entities to a RecyclerView and picks each row's layout from the entity's
 * dataObjId. getAdapterItemViewType maps that id to 8 for live, on-demand or other video items, to
 * 111 for recommend-notice items and to 0 otherwise. onCreateViewHolder inflates a matching holder
 * for each code, and onBindViewHolder casts the holder back and passes it the entity, the context
 * and the followed flag. The adapter keeps the caller's list reference, so callers that change the
 * list must notify the adapter.
 */
package com.calnolor.framework.core.business.main.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.discover.adapter.viewholder.DiscoverNewsViewHolder;
import com.calnolor.framework.core.business.main.discover.adapter.viewholder.DiscoverRecommendParentViewHolder;
import com.calnolor.framework.core.business.main.discover.adapter.viewholder.DiscoverVideoViewHolder;
import com.calnolor.framework.core.business.main.index.adapter.viewholder.NewsDefaultViewHolder;
import com.calnolor.framework.core.business.main.index.adapter.viewholder.NewsInfoForumViewHolder;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;
import com.calnolor.framework.core.business.util.BooleanUtils;
import com.calnolor.framework.core.log.FrameWorkLogger;

import java.util.List;

public class DiscoverNewsAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    private List<CommonListBean.ArticleListEntity> mArticleListEntityList;
    private static final int VIDEO_DEFAULT_ONE = -1;
    private static final int VIDEO_DEFAULT_TWO = 0;
    protected RecyclerView.ViewHolder mViewHolder;
    protected int mScreenWidth;
    protected LayoutInflater mInflater;
    protected boolean mIsFollowed;
    protected String dataObjId;


    public DiscoverNewsAdapter(Context context, List<CommonListBean.ArticleListEntity> data, boolean isFollowed) {
        this.mContext = context;
        this.mArticleListEntityList = data;
        // The context is cast to Activity to read the window width, so the adapter must be built
        // with an Activity context.
        this.mScreenWidth = BaseTools.getWindowsWidth((Activity) mContext);
        mInflater = LayoutInflater.from(mContext);
        this.mIsFollowed = isFollowed;
    }

    /**
     * Wraps a view the base class already has in a DiscoverNewsViewHolder, without inflating
     * anything.
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new DiscoverNewsViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // These codes must match those returned by getAdapterItemViewType; any code other than 0,
        // 8 and 111 falls to the default holder.
        switch (viewType) {
            case 0:
                //新闻默认视图
                return new DiscoverNewsViewHolder(mInflater.inflate(R.layout.item_discover_news, parent, false));
            case 8:
                //视频视图
                return new DiscoverVideoViewHolder(mInflater.inflate(R.layout.item_discover_video, parent, false));
            case 111:
                //推荐视图
                return new DiscoverRecommendParentViewHolder(mInflater.inflate(R.layout.recycler_recommend_item, parent, false));
            default:
                //默认视图
                return new NewsDefaultViewHolder(mInflater.inflate(R.layout.item_news_default, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        // Any exception during binding, such as a holder of the wrong class or an index out of
        // range, is logged under the "NewsAdapter" tag, and the row is left unbound.
        try {
            // The type is recomputed from the entity at this position, so it picks the same branch
            // that created the holder as long as the list did not change between creating and
            // binding.
            switch (getAdapterItemViewType(position)) {
                case 0:
                    //新闻
                    ((DiscoverNewsViewHolder) holder).bindData(mArticleListEntityList.get(position), mContext, mIsFollowed);
                    break;
                case 8:
                    //视频视图
                    ((DiscoverVideoViewHolder) holder).bindData(mArticleListEntityList.get(position), mContext, mIsFollowed);
                    break;
                case 111:
                    ((DiscoverRecommendParentViewHolder) holder).bindData(mArticleListEntityList.get(position), mContext, mIsFollowed);
                    break;
                default:
                    //默认
                    ((NewsDefaultViewHolder) holder).bindData();
                    break;
            }
        } catch (Exception e) {
            FrameWorkLogger.e("NewsAdapter", e.getMessage());
        }
    }


    @Override
    public int getAdapterItemViewType(int position) {
        String dataObjId = mArticleListEntityList.get(position).dataObjId;
        // The video checks come first, so an id that is both video and recommend-notice is shown
        // as video.
        if (BooleanUtils.isDataObjLiving(dataObjId) || BooleanUtils.isDataObjVod(dataObjId) || BooleanUtils.isAmberVideo(dataObjId)) {
            return 8;
        } else if (BooleanUtils.isDataObjRecommendNotice(dataObjId)) {
            return 111;
        }
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        return mArticleListEntityList.size();
    }

    /**
     * Forwards to the stored holder only when it is a NewsInfoForumViewHolder, passing last before
     * first.
     */
    public void smooth(int first, int last) {
        if (mViewHolder != null && mViewHolder instanceof NewsInfoForumViewHolder) {
            ((NewsInfoForumViewHolder) mViewHolder).smooth(last, first);
        }
    }
}
