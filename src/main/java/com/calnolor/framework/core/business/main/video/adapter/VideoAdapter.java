/*
 * Turns a list of JSON records into rows of a refreshable recycler list, where tapping a row's
 * image opens the video detail screen. onCreateViewHolder inflates the item layout and builds a
 * holder that looks up its child views. getViewHolder builds one that does no lookups. On binding,
 * the row's record is read once and captured by the image's click listener. The listener copies
 * the record's content id, request URL, image URL and referer into the intent extras.
 */
package com.calnolor.framework.core.business.main.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.activitys.videoDetail.VideoDetailActivity;

import java.util.List;

import org.json.JSONObject;

public class VideoAdapter extends BaseRecyclerAdapter<VideoAdapter.QaViewHolder> {
    private List<JSONObject> mDataList;
    private Context mContext;

    public VideoAdapter(Context context, List<JSONObject> datas) {
        this.mContext = context;
        this.mDataList = datas;
    }

    @Override
    public VideoAdapter.QaViewHolder getViewHolder(View view) {
        // With false, no child views are looked up and every view field of the holder stays null.
        return new VideoAdapter.QaViewHolder(view, false);
    }

    @Override
    public VideoAdapter.QaViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean pos) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.video_video_item, parent, false);
        return new VideoAdapter.QaViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(VideoAdapter.QaViewHolder collectionViewHolder, final int position, boolean bol) {
        // Read at bind time, so a click uses the record bound then; rebinding the row replaces the
        // listener with one for the new record.
        JSONObject jsonObject = mDataList.get(position);

        collectionViewHolder.video_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,VideoDetailActivity.class);
                // Missing keys become empty strings through optString rather than null extras.
                intent.putExtra("contId", jsonObject.optString("contId"));
                intent.putExtra("url", jsonObject.optString("requestURL"));
                intent.putExtra("image", jsonObject.optString("imageURL"));
                intent.putExtra("referer", jsonObject.optString("referer"));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        // A null list is treated as empty.
        return (mDataList == null) ? 0 : mDataList.size();
    }

    public class QaViewHolder extends RecyclerView.ViewHolder {
        ImageView  video_image,icon_pic;
        TextView title,info,time,comment,fabulous,look;



        /**
         * pos decides whether child views are looked up; false leaves every field null.
         */
        public QaViewHolder(View view, boolean pos) {
            super(view);
            if (pos) {
                video_image = (ImageView) view.findViewById(R.id.video_image);
                icon_pic = (ImageView) view.findViewById(R.id.icon_pic);
                title = (TextView) view.findViewById(R.id.title);
                info= (TextView) view.findViewById(R.id.info);
                time= (TextView) view.findViewById(R.id.time);
                comment= (TextView) view.findViewById(R.id.comment);
                fabulous= (TextView) view.findViewById(R.id.fabulous);
                look= (TextView) view.findViewById(R.id.look);

            }
        }
    }


}
