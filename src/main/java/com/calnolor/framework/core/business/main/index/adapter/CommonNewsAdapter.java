/*
 * Recycler adapter for a flat article list that picks each row's layout from the article's
 * dataObjId: live, on-demand or isAmberVideo ids give type 8, H5 gives 9, special topic gives 10,
 * and anything else gives 0, an ordinary news row whose layout depends on read mode.
 * getAdapterItemViewType classifies, onCreateViewHolder builds the matching holder class, and
 * onBindViewHolder casts back to that class. The codes in all three switches must therefore stay
 * in step, or binding throws ClassCastException. The list passed in is held by reference and its
 * size is the row count.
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
import com.calnolor.framework.core.business.main.index.adapter.viewholder.H5ViewHolder;
import com.calnolor.framework.core.business.main.index.adapter.viewholder.ImportNewsViewHolder;
import com.calnolor.framework.core.business.main.index.adapter.viewholder.ImportVideoViewHolder;
import com.calnolor.framework.core.business.main.index.adapter.viewholder.NewsDefaultViewHolder;
import com.calnolor.framework.core.business.main.index.adapter.viewholder.NewsInfoForumViewHolder;
import com.calnolor.framework.core.business.main.index.adapter.viewholder.NewsViewHolder;
import com.calnolor.framework.core.business.main.index.adapter.viewholder.SpecialTopicViewHolder;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;
import com.calnolor.framework.core.business.util.BooleanUtils;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.List;

/**
 * 通用新闻adapter
 *
 */
public class CommonNewsAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    /**
     * Nothing in this class assigns it, so smooth does nothing unless it is set elsewhere.
     */
    protected RecyclerView.ViewHolder mViewHolder;
    private List<CommonListBean.ArticleListEntity> mArticleListEntityList;
    /**
     * Large-text mode; the constructor argument decides its final value.
     */
    protected boolean readMode;
    protected int mScreenWidth;
    protected LayoutInflater mInflater;
    protected String dataObjId;

    private static final int VIDEO_DEFAULT_ONE = -1;
    private static final int VIDEO_DEFAULT_TWO = 0;

    public CommonNewsAdapter(Context pContext, List<CommonListBean.ArticleListEntity> articleListEntityList, boolean pReadMode) {
        mContext = pContext;
        mArticleListEntityList = articleListEntityList;
        // This stored value is replaced by pReadMode three lines later, so the argument wins.
        readMode = FrameWorkPreference.getAppFlag("readMode");
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        mScreenWidth = BaseTools.getWindowsWidth((Activity) pContext);
        mInflater = LayoutInflater.from(pContext);
        readMode = pReadMode;
    }

    @Override
    public NewsViewHolder getViewHolder(View view) {
        return new NewsViewHolder(view, readMode);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType, boolean mIsAttachedToBottom) {
        RecyclerView.ViewHolder holder = null;
        // viewType comes from getAdapterItemViewType, so only 0, 8, 9 and 10 are produced by this
        // class.
        switch (viewType) {
            case 8: //视频新闻默认
                holder = new ImportVideoViewHolder(mInflater.inflate(R.layout.item_video_news, parent, false), true);
                break;
            case 9: //H5新闻
                holder = new H5ViewHolder(mInflater.inflate(R.layout.item_h5_news, parent, false), true);
                break;
            case 10: //专题新闻
                holder = new SpecialTopicViewHolder(mInflater.inflate(R.layout.item_special_topic_news, parent, false), true);
                break;
            case 0: //通用新闻默认
                // Type 0 uses item_news_big in read mode and item_news otherwise, and the holder
                // is told the mode too.
                if (!readMode) {
                    //非大字模式
                    holder = new ImportNewsViewHolder(mInflater.inflate(R.layout.item_news, parent, false), readMode);
                } else {
                    holder = new ImportNewsViewHolder(mInflater.inflate(R.layout.item_news_big, parent, false), readMode);
                }
                break;
            default:
                // The fallback row needs no article data; its bind takes no arguments.
                holder = new NewsDefaultViewHolder(mInflater.inflate(R.layout.item_news_default, parent, false));
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean mIsAttachedToBottom) {
        // The type is recomputed from the position rather than read from the holder, so it must
        // match the type the holder was created for.
        int viewType = getAdapterItemViewType(position);
        switch (viewType) {
            case 0: //通用
                ((ImportNewsViewHolder) holder).bindData(mArticleListEntityList.get(position), mContext, "", readMode);
                break;
            case 8: //直播、点播、琥珀云视频
                ((ImportVideoViewHolder) holder).bindData(mArticleListEntityList.get(position), mContext);
                break;
            case 9: //H5新闻
                ((H5ViewHolder) holder).bindData(mArticleListEntityList.get(position), mContext);
                break;
            case 10: //专题新闻
                ((SpecialTopicViewHolder) holder).bindData(mArticleListEntityList.get(position), mContext);
                break;
            default:
                ((NewsDefaultViewHolder) holder).bindData();
                break;
        }
    }

    /**
     * 0-通用； 8-视频； 9-H5； 10-专题
     */
    @Override
    public int getAdapterItemViewType(int position) {
        // Video checks run first, so an id that is both on-demand video and H5 becomes 8, not 9.
        String dataObjId = mArticleListEntityList.get(position).dataObjId;
        if (BooleanUtils.isDataObjLiving(dataObjId)
                || BooleanUtils.isDataObjVod(dataObjId)
                || BooleanUtils.isAmberVideo(dataObjId)) {
            //直播or点播
            return 8;
        } else if (BooleanUtils.isDataObjH5(dataObjId)) {
            //H5新闻
            return 9;
        } else if (BooleanUtils.isDataObjSpecialTopic(dataObjId)) {
            //专题新闻
            return 10;
        }
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        // The list must be non-null; the constructor does not check it.
        return mArticleListEntityList.size();
    }

    /**
     * Note the holder's smooth takes totalItemCount first and pos second, the reverse of this
     * method.
     */
    public void smooth(int pos, int totalItemCount) {
        if (mViewHolder != null && mViewHolder instanceof NewsInfoForumViewHolder) {
            ((NewsInfoForumViewHolder) mViewHolder).smooth(totalItemCount, pos);
        }

    }
}
