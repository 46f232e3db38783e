/*
 * Adapts a list of article entries into rows of a nested news list, choosing a row layout for each
 * entry. getAdapterItemViewType marks entries whose dataObjId passes
 * BooleanUtils.isDataObjSpecialTopic as type 10 and all others as type 0. onCreateViewHolder
 * builds the matching holder, and onBindViewHolder recomputes the same type to cast the holder and
 * hand it the entry. The readMode flag fixed at construction picks the regular or large layout for
 * type 0 rows and is passed on to those holders.
 */
package com.valdedex.main.news.dynamic.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.valdedex.R;
import com.valdedex.main.news.common.adapter.viewholder.ImportNewsViewHolder;
import com.valdedex.main.news.common.adapter.viewholder.NewsDefaultViewHolder;
import com.valdedex.main.news.common.adapter.viewholder.NewsInfoForumViewHolder;
import com.valdedex.main.news.common.adapter.viewholder.NewsViewHolder;
import com.valdedex.main.news.common.adapter.viewholder.SpecialTopicViewHolder;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;
import com.calnolor.framework.core.business.util.BooleanUtils;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.List;

public class CommonNewsAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    protected Context mContext;

    //新闻列表
    private List<CommonListBean.ArticleListEntity> mArticleListEntityList;
    protected LayoutInflater mInflater;

    protected RecyclerView.ViewHolder mViewHolder;
    protected int mScreenWidth;

    protected boolean readMode;
    protected String dataObjId;

    /**
     * The context must be an Activity, since it is cast to read the window width. readMode is
     * first read from the stored "readMode" app flag and then overwritten by the argument, so the
     * argument is the value the adapter keeps.
     */
    public CommonNewsAdapter(Context context, List<CommonListBean.ArticleListEntity> mArticleListEntityList, boolean readMode) {
        this.mContext = context;
        this.mArticleListEntityList = mArticleListEntityList;
        this.readMode = FrameWorkPreference.getAppFlag("readMode");
        mScreenWidth = BaseTools.getWindowsWidth((Activity) mContext);
        mInflater = LayoutInflater.from(context);
        this.readMode = readMode;
    }

    @Override
    public NewsViewHolder getViewHolder(View itemView) {
        return new NewsViewHolder(itemView, readMode);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type, boolean viewContainer) {
        RecyclerView.ViewHolder viewHolder = null;
        // Only 0 and 10 come from getAdapterItemViewType here; the default holder covers any other
        // type value the base adapter passes in.
        switch (type) {
            case 0://普通
                if (readMode == false) {
                    viewHolder = new ImportNewsViewHolder(mInflater.inflate(R.layout.item_lingang_news, viewGroup, false), readMode);
                } else {
                    viewHolder = new ImportNewsViewHolder(mInflater.inflate(R.layout.item_lingang_news_big, viewGroup, false), readMode);
                }
                break;
            case 10://话题
                viewHolder = new SpecialTopicViewHolder(mInflater.inflate(R.layout.item_special_topic_news, viewGroup, false), true);
                break;
            default:
                viewHolder = new NewsDefaultViewHolder(mInflater.inflate(R.layout.item_news_default, viewGroup, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public int getAdapterItemViewType(int pos) {
        int type = 0;
        if (BooleanUtils.isDataObjSpecialTopic(mArticleListEntityList.get(pos).dataObjId)) {//话题
            type = 10;
        }
        return type;
    }

    @Override
    public int getAdapterItemCount() {
        // The list must be non-null; a null list throws here instead of counting as empty.
        return mArticleListEntityList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos, boolean isItem) {
        // The type is recomputed from the same entry, so the cast below matches the holder built
        // for it in onCreateViewHolder; changing one switch without the other would cause a
        // ClassCastException.
        int type = getAdapterItemViewType(pos);
        switch (type) {
            case 0://普通
                ((ImportNewsViewHolder)viewHolder).bindData(mArticleListEntityList.get(pos), mContext, "", readMode);
                break;
            case 10://话题
                ((SpecialTopicViewHolder)viewHolder).bindData(mArticleListEntityList.get(pos), mContext);
                break;
            default:
                ((NewsDefaultViewHolder)viewHolder).bindData();
                break;
        }

    }

    /**
     * 平滑过渡 类似于scrollToPositon
     *
     * @param position
     * @param opType
     */
    public void smooth(int position, int opType) {
        // Forwards only when mViewHolder holds a NewsInfoForumViewHolder, and that holder takes
        // opType first and position second, the reverse of this method's parameters.
        if (mViewHolder != null && mViewHolder instanceof NewsInfoForumViewHolder) {
            ((NewsInfoForumViewHolder) mViewHolder).smooth(opType, position);
        }
    }
}
