/*
 * Pairs each Video with the JSON record at the same index and hands both to
 * NewVideoViewHolder.bindData, which fills rows inflated from item_video. The row count comes from
 * the video list alone, so the info list must hold at least as many entries. A type value chosen
 * at construction decides, once per inflated row, whether extend_lay is shown.
 */
package com.calnolor.framework.core.business.main.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.video.NewVideoViewHolder;
import com.calnolor.player.source.Video;

import java.util.List;

import org.json.JSONObject;

public class NewVideoAdapter extends BaseRecyclerAdapter<NewVideoViewHolder> {

    private Context mContext;

    private List<Video> mVideoList;
    private List<JSONObject> minfoList;
    // 为 2 时隐藏展开布局
    private  int  mType ;

    public NewVideoAdapter(Context context, List<Video> videoList,List<JSONObject> infoList,int type) {
        this.mContext =context;
        this.mVideoList = videoList;
        this.minfoList = infoList;
        this.mType = type;

    }


    @Override
    public NewVideoViewHolder getViewHolder(View view) {
        return new NewVideoViewHolder(view, false);
    }

    @Override
    public NewVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean pos) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video, parent, false);
        // Visibility is set only when a row is inflated, not on bind, so it stays fixed for
        // recycled holders; mType is never changed after construction.
        if (mType ==2) view.findViewById(R.id.extend_lay).setVisibility(View.GONE);
        else  view.findViewById(R.id.extend_lay).setVisibility(View.VISIBLE);
        return new NewVideoViewHolder(view, true);
    }


    @Override
    public void onBindViewHolder(NewVideoViewHolder collectionViewHolder, final int position, boolean bol) {
        collectionViewHolder.bindData(mVideoList.get(position),minfoList.get(position),mContext);
    }

    @Override
    public int getAdapterItemCount() {
        return mVideoList.size();
    }

}
