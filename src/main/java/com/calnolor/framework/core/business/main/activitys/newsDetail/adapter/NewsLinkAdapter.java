/*
 * Shows a list of linked items, each a JSON object, as rows with a title from "name" and a type
 * icon chosen by the "dataObjId" string. A tap passes the whole object and its type to
 * PushLaunchUtils.clickEvent. The constructor casts the context to Activity to read the window
 * width, so the adapter must be created with an Activity.
 */
package com.calnolor.framework.core.business.main.activitys.newsDetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;
import com.calnolor.framework.core.business.util.PushLaunchUtils;

import java.util.List;

import org.json.JSONObject;

public class NewsLinkAdapter extends BaseRecyclerAdapter<NewsLinkAdapter.NewsViewHolder> {


    /**
     * Each row's data is read straight from these JSON objects with optString, so missing keys
     * give defaults instead of exceptions.
     */
    private List<JSONObject> mDataList;
    private int mScreenWidth = 0;
    private Context mContext;
    private SharedPreferences sp;

    public NewsLinkAdapter(Context context, List<JSONObject> dataList) {
        mContext = context;
        mDataList = dataList;
        // The cast makes an Activity context a precondition; any other Context throws
        // ClassCastException here.
        mScreenWidth = BaseTools.getWindowsWidth((Activity) mContext);
    }


    @Override
    public NewsViewHolder getViewHolder(View view) {
        return new NewsViewHolder(view, false);
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View convertView = LayoutInflater.from(mContext).inflate(
                R.layout.item_news_link, parent, false);
        return new NewsViewHolder(convertView, true);
    }

    @Override
    public void onBindViewHolder(final NewsViewHolder holder, int position, boolean isItem) {
        // For a null entry nothing is bound, and a recycled row keeps its old title and icon.
        final JSONObject obj = mDataList.get(position);

        if (obj != null) {
            holder.newsTitle.setText(obj.optString("name"));  // 标题
            // The color is set again on every bind, so recycled rows always show the link color.
            holder.newsTitle.setTextColor(mContext.getResources().getColor(R.color.txt_color_news_link));
            //按内容类型显示图标

            switch (obj.optString("dataObjId", "0")) {
                // A missing dataObjId defaults to "0", which shares the article icon with "3".
                case "0":
                    holder.newsImage.setImageResource(R.mipmap.icon_wengao);
                    break;
                case "3":
                    holder.newsImage.setImageResource(R.mipmap.icon_wengao);
                    break;
                case "4":
                    holder.newsImage.setImageResource(R.mipmap.icon_zhuanti);
                    break;
                case "5":
                    holder.newsImage.setImageResource(R.mipmap.icon_miaopai);
                    break;
                case "10":
                    holder.newsImage.setImageResource(R.mipmap.icon_zhibo);
                    break;
                case "11":
                    holder.newsImage.setImageResource(R.mipmap.icon_h5);
                    break;
                // Any unlisted type clears the icon with resource 0, so a recycled row doesn't
                // keep an earlier icon.
                default:
                    holder.newsImage.setImageResource(0);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type is read again at click time with the same "0" default; an object
                    // without dataObjId therefore logs and launches as "0".
                    String dataObjId = "0";
                    try {
                        dataObjId = obj.optString("dataObjId", "0");
                    } catch (Exception e) {
                    }
                    Log.d("log-dataObjId-", dataObjId);
                    // The full JSON object goes along with the type, and PushLaunchUtils decides
                    // what to open.
                    PushLaunchUtils.clickEvent(obj, mContext, dataObjId);
                }
            });

        }
    }

    @Override
    public int getAdapterItemCount() {
        // A null list reports zero rows.
        return mDataList == null ? 0 : mDataList.size();
    }


    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    public class NewsViewHolder extends RecyclerView.ViewHolder {
        ImageView newsImage;
        TextView newsTitle;


        /**
         * With isItem false, both fields stay null, so only holders from onCreateViewHolder are
         * bound.
         */
        public NewsViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                newsImage = (ImageView) view.findViewById(R.id.news_image);
                newsTitle = (TextView) view.findViewById(R.id.news_title);

            }
        }
    }
}
