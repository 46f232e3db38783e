/*
 * Shows video articles in a RecyclerView, inflating item_video for each row. Filling a row is left
 * to VideoViewHolder.bindData, which gets the article and the context.
 */
package com.valdedex.main.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdedex.R;
import com.valdedex.main.video.adapter.viewholder.VideoViewHolder;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

import java.util.List;

/**
 * @description 视频适配器
 */
public class VideoAdapter  extends RecyclerView.Adapter<VideoViewHolder> {

    private Context mContext;
    private List<CommonListBean.ArticleListEntity> mVideoList;

    public VideoAdapter(Context context, List<CommonListBean.ArticleListEntity> list) {
        this.mContext = context;
        this.mVideoList = list;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.item_video,parent,false);

        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // The whole bean and the context go to the holder, which sets up its own views.
        holder.bindData(mVideoList.get(position),mContext);

    }

    @Override
    public int getItemCount() {
        // Needs a non-null list; a null list throws here, while the other adapters in this package
        // report zero rows.
        return mVideoList.size();
    }


}
