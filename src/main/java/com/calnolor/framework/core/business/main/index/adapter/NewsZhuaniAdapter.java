/*
 * Shows topic cards in a RecyclerView, each with a large image, a time and a tag taken from a JSON
 * item. Tapping a card opens NewsSpecialTopicActivity with that item's requestURL.
 * formatPublishTime turns a "yyyy-MM-dd HH:mm" timestamp into a relative label when it lies within
 * the last 24 hours.
 */
package com.calnolor.framework.core.business.main.index.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.activitys.newsZhuanti.NewsSpecialTopicActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 新闻专题提供者
 */
public class NewsZhuaniAdapter extends BaseRecyclerAdapter<NewsZhuaniAdapter.NewsViewHolder> {

    private Context mContext;
    private List<JSONObject> mDataList;

    public NewsZhuaniAdapter(Context context, List<JSONObject> newsList) {
        mContext = context;
        mDataList = newsList;
    }

    @Override
    public NewsViewHolder getViewHolder(View view) {
        return new NewsViewHolder(view, false);
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_zhuanti_news, parent, false);
        return new NewsViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position, boolean isItem) {
        final JSONObject obj = mDataList.get(position);
        // Null entries are skipped, and the recycled view keeps its earlier contents.
        if (obj != null) {
            holder.time.setText(obj.optString("distribute_time"));
            holder.tip.setText(obj.optString("tag"));
            // Loads the image into the card with no size override.
            Glide.with(mContext).load(obj.optString("imageURL_big")).into(holder.newsImage);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewsSpecialTopicActivity.class);
                    intent.putExtra("requestURL", obj.optString("requestURL"));
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as empty.
        return mDataList == null ? 0 : mDataList.size();
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {
        ImageView newsImage;
        TextView time;
        TextView tip;

        public NewsViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                newsImage = (ImageView) itemView.findViewById(R.id.news_image);
                time = (TextView) itemView.findViewById(R.id.time);
                tip = (TextView) itemView.findViewById(R.id.tip);
            }
        }
    }

    /**
     * 字符串时间转化为可读时间，超过24小时则返回原字符串
     */
    public String formatPublishTime(final String time) {
        // Also the result when parsing fails: the ParseException is printed and "刚刚" is returned.
        String formatTime = "刚刚";
        // Parses with the device's default time zone, so the input is read as local time.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date publish_time;
        try {
            publish_time = df.parse(time);
            // Age in milliseconds; a time in the future gives a negative value, which falls into
            // the first branch.
            long timeCha = (new Date().getTime() - publish_time.getTime());
            if (timeCha < 1000 * 60) {    //小于1分钟
                formatTime = "刚刚";
            } else if (timeCha >= 1000 * 60 && timeCha < 1000 * 60 * 60) {    //大于1分小于60分
                // Whole minutes, rounded down: 5 minutes 30 seconds is 330000 ms, giving 5分钟前.
                formatTime = (timeCha / (1000 * 60)) + "分钟前";
            } else if (timeCha >= 1000 * 60 * 60 && timeCha < 1000 * 60 * 60 * 24) {    //大于1小时小于24小时
                // Whole hours, rounded down: 3 hours 59 minutes gives 3小时前.
                formatTime = (timeCha / (1000 * 3600)) + "小时前";
            } else {
                formatTime = time;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formatTime;
    }

}
