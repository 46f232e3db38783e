/*
 * Binds one row per topic category in a RecyclerView, and each row shows the category name, a link
 * to its full list and a nested vertical list of its entries. On every bind the row's "contList"
 * array is copied into a fresh list and wrapped in a new NewsAdapter. That list and adapter are
 * stored in the shared mNewsList and mNewsAdapter fields, so those fields refer to the most
 * recently bound row. Only the last row shows the "more topics" button, which posts an event on
 * RxBus and then calls doBack on the owning activity.
 */
package com.calnolor.framework.core.business.main.index.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.main.activitys.newsZhuanti.MoreSpecialTopicActivity;
import com.calnolor.framework.core.business.main.activitys.newsZhuanti.NewsSpecialTopicActivity;
import com.calnolor.framework.core.business.util.Utility;
import com.calnolor.framework.core.log.FrameWorkLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题分类提供者
 */
public class NewsClassifyAdapter extends BaseRecyclerAdapter<NewsClassifyAdapter.NewsViewHolder> {

    private Context mContext;
    private List<JSONObject> mDataList;
    /**
     * Replaced on every bind; holds the entries of whichever row was bound last.
     */
    private List<JSONObject> mNewsList;
    /**
     * 新闻list列表的适配器
     */
    private NewsAdapter mNewsAdapter;
    private String moreURL = "";
    private NewsSpecialTopicActivity mActivity;

    public NewsClassifyAdapter(Context context, List<JSONObject> newsList, NewsSpecialTopicActivity activity) {
        mContext = context;
        mDataList = newsList;
        mActivity = activity;
    }

    /**
     * Passing false leaves every view field of the holder null.
     */
    @Override
    public NewsViewHolder getViewHolder(View view) {
        return new NewsViewHolder(view, false);
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_zhuanti_news_classify, parent, false);
        return new NewsViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(final NewsViewHolder holder, int position, boolean isItem) {
        FrameWorkLogger.d("@@##","position++++++++++"+position);
        final JSONObject obj = mDataList.get(position);
        FrameWorkLogger.d("@@##","obj++++++++++"+obj);
        try {
            // A row without a "contList" array throws JSONException here, which skips the rest of
            // the bind, so the recycled view keeps whatever an earlier row set on it.
            JSONArray jsonArray = obj.getJSONArray("contList");
            FrameWorkLogger.d("@@##","jsonArray++++++++++"+jsonArray);
            if (obj != null) {
                holder.title_text.setText(obj.optString("name"));
                // Opens the category's full list, passing its moreURL under the "requestURL" key
                // together with its name.
                holder.title_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(mContext,MoreSpecialTopicActivity.class);
                        intent.putExtra("requestURL",obj.optString("moreURL"));
                        intent.putExtra("name",obj.optString("name"));
                        FrameWorkLogger.d("@@##","++++++++++"+obj.optString("requestURL"));
                        mContext.startActivity(intent);
                    }
                });
                mNewsList = new ArrayList<>();
                Utility.addJSONArray2List(jsonArray, mNewsList);
                mNewsAdapter = new NewsAdapter(mContext, mNewsList);
                FrameWorkLogger.d("@@##","mNewsList++++++++++"+mNewsList);
                // Only the final position shows the button: with 4 categories, position 3 shows it
                // and positions 0 to 2 hide it, which also resets views recycled from the last
                // row.
                if (getAdapterItemCount() - 1 == position){
                    FrameWorkLogger.d("@@##","最后一个++++++++++"+getAdapterItemCount()+"+++++++"+position);
                    holder.more_zhuanti.setVisibility(View.VISIBLE);
                    holder.more_zhuanti.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //更多专题
                            RxBus.getDefault().post(new Event(289));
                            // Posts event 289 on the shared bus, then closes the activity this
                            // adapter was created with.
                            mActivity.doBack();
                        }
                    });
                }else {
                    holder.more_zhuanti.setVisibility(View.GONE);
                }
                holder.rv_news_list_item.setVisibility(View.VISIBLE);
                // A new layout manager and adapter are attached on each bind, so the nested list
                // is built from scratch and not reused from the recycled view.
                holder.rv_news_list_item.setLayoutManager(new LinearLayoutManager(mContext));
                holder.rv_news_list_item.setHasFixedSize(true);
                holder.rv_news_list_item.setAdapter(mNewsAdapter);
                if (mNewsList.size() > 0){
                    mNewsAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as empty.
        return mDataList == null ? 0 : mDataList.size();
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {
        TextView title_text;
        TextView title_next;
        RecyclerView rv_news_list_item;
        RelativeLayout more_zhuanti;

        /**
         * Views are looked up only for real rows, and the holder keeps them so later binds skip
         * findViewById.
         */
        public NewsViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                title_text = (TextView) itemView.findViewById(R.id.title_text);
                title_next = (TextView) itemView.findViewById(R.id.title_next);
                rv_news_list_item = (RecyclerView) itemView.findViewById(R.id.rv_news_list_item);
                more_zhuanti = (RelativeLayout) itemView.findViewById(R.id.more_zhuanti);
            }
        }
    }
}
