/*
 * Feeds a RecyclerView with video rows. Each row inflates the item layout, builds a fully
 * initialised VideoViewHolder, and passes bindData the video, its matching JSON info object, the
 * shared type code and the context. The two lists are kept by reference and paired by position.
 */
package com.calnolor.framework.core.business.videoUtil.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.videoUtil.adapter.holder.VideoViewHolder;
import com.calnolor.player.source.Video;

import java.util.List;

import org.json.JSONObject;

public class VideoAdapter extends RecyclerView.Adapter<VideoViewHolder> {

    private Context mContext;
    private List<Video> mVideoList;
    private List<JSONObject> minfoList;
    private int mType;

    public VideoAdapter(Context context, List<Video> videoList, List<JSONObject> infoList, int mType) {
        this.mContext = context;
        this.mVideoList = videoList;
        this.minfoList = infoList;
        this.mType = mType;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_video, parent, false);
        // Passing true makes the holder look up its child views and size the player, which
        // bindData relies on.
        VideoViewHolder holder = new VideoViewHolder(itemView, true);
        return holder;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // Both lists are read at the same index, so the info list must be at least as long as the
        // video list, whose size alone sets the item count.
        Video video = mVideoList.get(position);
        JSONObject jsonObject = minfoList.get(position);
        holder.bindData(video, jsonObject, mType, mContext);
    }

    @Override
    public int getItemCount() {
        return mVideoList.size();
    }

}
