/*
 * Shows a list of TrendsPhotoBean entries as thumbnail cells in a RecyclerView, followed by one
 * trailing "add" cell. Content cells show either an image loaded by Glide from glidePath or a
 * stored bitmap, and their overlays reflect each bean's upload state. Every clickable view gets
 * the adapter itself as its click listener and its adapter position as its tag, so onClick can
 * pass the view and position on to the registered OnItemClickListener. The bottom cell reveals an
 * add-video or add-picture area depending on setVideo, and the last bound bottom view is kept in
 * itemView.
 */
package com.calnolor.framework.core.business.main.mine.disclose.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.mine.disclose.bean.TrendsPhotoBean;

import java.util.List;

public class SelectImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;

    private List<TrendsPhotoBean> mList;
    private Context mContext;
    /**
     * Number of trailing cells appended after the content; getItemCount adds it, so 3 beans give 4
     * items (positions 0 to 2 are content and 3 is the bottom cell).
     */
    private int mBottomCount = 1;
    private LayoutInflater inflater;
    private OnItemClickListener mOnItemClickListener = null;
    private View itemView;
    private boolean isVideo;

    public View getItemView() {
        return itemView;
    }

    public void setItemView(View itemView) {
        this.itemView = itemView;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public SelectImageAdapter(List<TrendsPhotoBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * True only for positions at or past the content size, for example position 3 when there are 3
     * beans; always false if there are no trailing cells.
     */
    public boolean isBottomView(int position) {
        if (mBottomCount == 0) {
            return false;
        }
        return position >= getContentItemCount();
    }

    /**
     * Any position beyond the list becomes the bottom type, so position 3 of 4 with 3 beans maps
     * to ITEM_TYPE_BOTTOM.
     */
    @Override
    public int getItemViewType(int position) {
        int contentItemCount = getContentItemCount();
        if (mBottomCount != 0 && position >= contentItemCount) {
            return ITEM_TYPE_BOTTOM;
        }
        return ITEM_TYPE_CONTENT;
    }

    public int getContentItemCount() {
        return mList.size();
    }

    /**
     * Any viewType other than ITEM_TYPE_CONTENT gets the bottom layout and holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        if (viewType == ITEM_TYPE_CONTENT) {
            view = inflater.inflate(R.layout.item_select_image, parent, false);
            viewHolder = new TrendImageHolder(view);
            return viewHolder;
        } else {
            view = inflater.inflate(R.layout.item_pubish_trend_selected_image, parent, false);
            viewHolder = new BottomViewHolder(view);
            return viewHolder;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TrendImageHolder) {
            TrendImageHolder localHolder = (TrendImageHolder) holder;
            // Clears the tag left from the previous bind before the image load; the position tag
            // is set again below, after loading starts.
            localHolder.ivTrendSelectedImage.setTag(null);
            // A null or empty glidePath falls back to the bean's in-memory subBitmap.
            if(!TextUtils.isEmpty(mList.get(position).glidePath)){
                Glide.with(mContext).load(mList.get(position).glidePath).placeholder(R.mipmap.icon_stub).into(localHolder.ivTrendSelectedImage);
            }else {
                localHolder.ivTrendSelectedImage.setImageBitmap(mList.get(position).subBitmap);
            }
            // Position tags let the shared onClick tell which row and which child was tapped.
            localHolder.ivTrendDeleteImage.setOnClickListener(this);
            localHolder.ivTrendSelectedImage.setOnClickListener(this);
            localHolder.ivTrendDeleteImage.setTag(position);
            localHolder.ivTrendSelectedImage.setTag(position);
            localHolder.tvProgress.setTag(position);
            localHolder.smallProgress.setTag(position);
            localHolder.desc.setTag(position);
            if(mList.get(position).isVideo){
                localHolder.videoIv.setVisibility(View.VISIBLE);
            }else {
                localHolder.videoIv.setVisibility(View.GONE);
            }
            // The states are checked in order: failed, then uploading, then complete, so isFailed
            // wins if several flags are set.
            if(mList.get(position).isFailed){
                localHolder.tvProgress.setVisibility(View.GONE);
                localHolder.smallProgress.setVisibility(View.GONE);
                localHolder.ivTrendDeleteImage.setVisibility(View.VISIBLE);
                localHolder.desc.setVisibility(View.VISIBLE);
                localHolder.desc.setText("上传失败");

            }
            else if (mList.get(position).isUpload) {
                localHolder.desc.setVisibility(View.GONE);
                // At 100 the delete button returns and the bar is full, with the percent text
                // hidden. Otherwise, with progress 42, the bar is at 42, the text reads "42%" and
                // delete stays hidden.
                if (mList.get(position).progress == 100) {
                    localHolder.ivTrendDeleteImage.setVisibility(View.VISIBLE);
                    localHolder.smallProgress.setProgress(100);
                    localHolder.tvProgress.setText("100%");
                    localHolder.tvProgress.setVisibility(View.GONE);
                    localHolder.smallProgress.setVisibility(View.VISIBLE);
                } else {
                    localHolder.ivTrendDeleteImage.setVisibility(View.GONE);
                    localHolder.smallProgress.setVisibility(View.VISIBLE);
                    localHolder.tvProgress.setVisibility(View.VISIBLE);
                    localHolder.smallProgress.setProgress(mList.get(position).progress);
                    localHolder.tvProgress.setText(mList.get(position).progress + "%");
                }


            } else if (mList.get(position).isComplete) {
                localHolder.smallProgress.setVisibility(View.VISIBLE);
                localHolder.ivTrendDeleteImage.setVisibility(View.VISIBLE);
                localHolder.desc.setVisibility(View.GONE);
                localHolder.tvProgress.setVisibility(View.GONE);


            } else {
                localHolder.smallProgress.setVisibility(View.GONE);
                localHolder.tvProgress.setVisibility(View.GONE);
                localHolder.ivTrendDeleteImage.setVisibility(View.VISIBLE);
                localHolder.desc.setVisibility(View.VISIBLE);

            }
        } else if (holder instanceof BottomViewHolder) {
            // Keeps this bottom view reachable through getItemView.
            setItemView(holder.itemView);
            BottomViewHolder bottomViewHolder = (BottomViewHolder) holder;
            bottomViewHolder.mRlAddPicture.setOnClickListener(this);
            bottomViewHolder.mRlAddPicture.setTag(position);
            bottomViewHolder.mRlAddVideo.setOnClickListener(this);
            bottomViewHolder.mRlAddVideo.setTag(position);
            // Only one area is made visible here; the other keeps whatever visibility it had
            // before.
            if(isVideo){
                bottomViewHolder.mRlAddVideo.setVisibility(View.VISIBLE);
            }else {
                bottomViewHolder.mRlAddPicture.setVisibility(View.VISIBLE);
            }
        }
        // Tags the row root too, although click listeners are attached only to the child views.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return getContentItemCount() + mBottomCount;
    }

    @Override
    public void onClick(View v) {
        // Does nothing without a listener; the cast relies on the integer position tags set in
        // onBindViewHolder.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * Holds the views of one thumbnail cell.
     */
    static class TrendImageHolder extends RecyclerView.ViewHolder {
        ImageView ivTrendSelectedImage;
        ImageView ivTrendDeleteImage;
        ImageView videoIv;
        SeekBar smallProgress;
        TextView tvProgress;
        TextView desc;

        TrendImageHolder(View itemView) {
            super(itemView);
            ivTrendSelectedImage = (ImageView) itemView.findViewById(R.id.iv_trend_selected_image);
            ivTrendDeleteImage = (ImageView) itemView.findViewById(R.id.iv_trend_delete_image);
            videoIv=(ImageView)itemView.findViewById(R.id.video_iv);
            smallProgress = itemView.findViewById(R.id.small_progress);
            tvProgress = itemView.findViewById(R.id.tv_progress);
            desc=itemView.findViewById(R.id.desc);
        }
    }

    /**
     * Holds the add-picture and add-video areas of the trailing cell.
     */
    static class BottomViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRlAddPicture;
        RelativeLayout mRlAddVideo;

        public BottomViewHolder(View itemView) {
            super(itemView);
            mRlAddPicture = (RelativeLayout) itemView.findViewById(R.id.rl_add_picture);
            mRlAddVideo = (RelativeLayout) itemView.findViewById(R.id.rl_add_video);

        }
    }

    /**
     * Receives the tapped child view, not the row, together with its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }
}
