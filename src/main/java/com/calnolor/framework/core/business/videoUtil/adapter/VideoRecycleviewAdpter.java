/*
 * Binds video rows like a plain video adapter, but on the refresh library's BaseRecyclerAdapter.
 * Rows come from onCreateViewHolder, the count from getAdapterItemCount, and binding goes through
 * VideoViewHolder.bindData with position-paired video and JSON lists. The type code given to the
 * constructor also decides, at inflation, whether each row's expand area starts out visible.
 */
package com.calnolor.framework.core.business.videoUtil.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.videoUtil.adapter.holder.VideoViewHolder;
import com.calnolor.player.source.Video;

import java.util.List;

import org.json.JSONObject;

public class VideoRecycleviewAdpter extends BaseRecyclerAdapter<VideoViewHolder> {

    private Context mContext;
    private List<Video> mVideoList;
    private List<JSONObject> minfoList;
    private int mType;

    public VideoRecycleviewAdpter(Context context, List<Video> videoList, List<JSONObject> infoList, int mType) {
        this.mContext = context;
        this.mVideoList = videoList;
        this.minfoList = infoList;
        this.mType = mType;
    }

    @Override
    public VideoViewHolder getViewHolder(View view) {
        // Holders created here skip the child-view lookup, so all their view fields stay null and
        // bindData must not be called on them.
        return new VideoViewHolder(view, false);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_video, parent, false);
        // Type 2 hides the expand section at inflation. bindData later sets its visibility again
        // from the shortDesc field, so the final state follows the data.
        if (mType == 2) {
            itemView.findViewById(R.id.extend_lay).setVisibility(View.GONE);
        } else {
            itemView.findViewById(R.id.extend_lay).setVisibility(View.VISIBLE);
        }
        VideoViewHolder holder = new VideoViewHolder(itemView, true);
        return holder;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position, boolean isItem) {
        Video video = mVideoList.get(position);
        JSONObject jsonObject = minfoList.get(position);
        holder.bindData(video, jsonObject, mType, mContext);
    }

    @Override
    public int getAdapterItemCount() {
        return mVideoList.size();
    }

}
