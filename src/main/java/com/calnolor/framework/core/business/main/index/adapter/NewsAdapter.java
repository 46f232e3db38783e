/*
 * RecyclerView adapter, built on XRefreshView's BaseRecyclerAdapter, over a list of JSON news
 * items. Each item's dataObjId picks type 0, an openable item bound through NewsViewHolder, or
 * type 1, a plain NewsDefaultViewHolder. For type 0 the layout is chosen by readMode, which is
 * read from preferences once at construction, so a later change takes a new adapter. The fields
 * are protected so subclasses can use them.
 */
package com.calnolor.framework.core.business.main.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.index.adapter.viewholder.NewsDefaultViewHolder;
import com.calnolor.framework.core.business.main.index.adapter.viewholder.NewsViewHolder;
import com.calnolor.framework.core.business.util.BooleanUtils;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.List;

import org.json.JSONObject;

/**
 * 新闻列表adapter（JSON数据：相关新闻、栏目列表、专题分类列表）
 */
public class NewsAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<JSONObject> mDataList;
    /**
     * Read only in the constructor; true picks the big item layout.
     */
    protected boolean readMode;
    protected LayoutInflater mInflater;

    public NewsAdapter(Context context, List<JSONObject> dataList) {
        mContext = context;
        mDataList = dataList;
        readMode = FrameWorkPreference.getAppFlag("readMode");
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new NewsDefaultViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // viewType comes from getAdapterItemViewType, and the holder class made here must match
        // the cast in onBindViewHolder.
        if (viewType == 0) {
            if (!readMode) {
                return new NewsViewHolder(mInflater.inflate(R.layout.item_news, parent, false), readMode);
            } else {
                return new NewsViewHolder(mInflater.inflate(R.layout.item_news_big, parent, false), readMode);
            }
        }
        return new NewsDefaultViewHolder(mInflater.inflate(R.layout.item_news_default, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        // The type is worked out again at bind time, so the cast holds only while the item at that
        // position has the same dataObjId it had when its holder was made.
        if (getAdapterItemViewType(position) == 0) {
            ((NewsViewHolder) holder).bindData(mDataList.get(position), mContext, "", readMode);
        } else {
            ((NewsDefaultViewHolder) holder).bindData();
        }
    }

    /**
     * 0：可打开的新闻（稿件、专题、点播、直播、网页）；1：其他
     */
    @Override
    public int getAdapterItemViewType(int position) {
        // A missing dataObjId is treated as "0" before the type checks.
        String dataObjId = mDataList.get(position).optString("dataObjId", "0");
        if (BooleanUtils.isDataObjContribution(dataObjId) || BooleanUtils.isDataObjSearchContribution(dataObjId)
                || BooleanUtils.isDataObjSpecialTopic(dataObjId) || BooleanUtils.isDataObjVod(dataObjId)
                || BooleanUtils.isDataObjLiving(dataObjId) || BooleanUtils.isDataObjH5(dataObjId)
                || BooleanUtils.isDataObjDefault(dataObjId) || BooleanUtils.isAmberVideo(dataObjId)) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getAdapterItemCount() {
        // A null list shows as zero items.
        return mDataList == null ? 0 : mDataList.size();
    }
}
