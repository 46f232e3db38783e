/*
 * Feeds a list of article entries into a recycler list as video cards. Each new row inflates the
 * video item layout and shows or hides its expand section by the type given at construction. The
 * entry at each position is then handed to the view holder for binding.
 */
package com.calnolor.framework.core.business.main.video.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.video.video.adapter.viewholder.VideoViewHolder;

import java.util.List;

public class VideoAdapter extends BaseRecyclerAdapter<VideoViewHolder> {

    private List<CommonListBean.ArticleListEntity> mVideoList;
    private Context mContext;
    /**
     * Type chosen by the caller; the value 2 hides the expand section in each row this adapter
     * creates, any other value shows it.
     */
    private int mType;

    public VideoAdapter(Context context, List<CommonListBean.ArticleListEntity> list, int paramType) {
        this.mContext = context;
        this.mVideoList = list;
        mType = paramType;
    }

    @Override
    public VideoViewHolder getViewHolder(View view) {
        // Holder built with isItem false, so none of its child views are looked up and its view
        // fields stay null.
        return new VideoViewHolder(view, false);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean footer) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_video, parent, false);
        if(mType==2){
            rootView.findViewById(R.id.extend_lay).setVisibility(View.GONE);
        }else{
            rootView.findViewById(R.id.extend_lay).setVisibility(View.VISIBLE);
        }
        return new VideoViewHolder(rootView, true);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position, boolean payloads) {
        // Reads the caller's list directly, so positions stay valid only while the list matches
        // the count reported below.
        CommonListBean.ArticleListEntity data =  mVideoList.get(position);
        holder.bindData(data, mContext);
    }

    @Override
    public int getAdapterItemCount() {
        return mVideoList.size();
    }
}
