/*
 * Turns a list of JSON records into rows of a refreshable recycler list. In each row, tapping the
 * image opens the video detail screen, and tapping a layout shows or hides an info text.
 * onCreateViewHolder inflates the item layout and builds a holder that looks up its child views.
 * Binding gives the image and the toggle layout a click listener that knows the row position. It
 * also stores the holder's info view as the toggle layout's tag, so the shared listener can reach
 * it later from the clicked view alone.
 */
package com.calnolor.framework.core.business.main.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.activitys.videoDetail.VideoDetailActivity;

import java.util.List;

import org.json.JSONObject;

public class MiniVideoAdapter  extends BaseRecyclerAdapter<MiniVideoAdapter.QaViewHolder> {
    /**
     * Kept as the caller's reference, so the adapter sees whatever the caller later does to this
     * list; a null list counts as zero rows.
     */
    private List<JSONObject> mDataList;
    private Context mContext;

    public MiniVideoAdapter(Context context, List<JSONObject> datas) {
        this.mContext = context;
        this.mDataList = datas;
    }

    @Override
    public MiniVideoAdapter.QaViewHolder getViewHolder(View view) {
        return new MiniVideoAdapter.QaViewHolder(view, false);
    }

    @Override
    public MiniVideoAdapter.QaViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean pos) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.video_minivideo_item, parent, false);
        return new MiniVideoAdapter.QaViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(MiniVideoAdapter.QaViewHolder collectionViewHolder, final int position, boolean bol) {
        collectionViewHolder.video_image.setOnClickListener(new DoClick(mDataList, position));
        collectionViewHolder.extend_lay.setOnClickListener(new DoClick(mDataList, position));
        // The tag is how DoClick finds this row's info view, since the listener gets only the
        // clicked view and no holder.
        collectionViewHolder.extend_lay.setTag(collectionViewHolder.info);
    }

    @Override
    public int getAdapterItemCount() {
        return (mDataList == null) ? 0 : mDataList.size();
    }

    public class QaViewHolder extends RecyclerView.ViewHolder {
        ImageView  video_image,icon_pic,extend;
        TextView title,info,time,comment,fabulous,look;
        RelativeLayout extend_lay ;


        /**
         * When pos is true, child views are looked up from the inflated item layout; when false,
         * all fields are left null.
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
                extend_lay = (RelativeLayout) view.findViewById(R.id.extend_lay);
                extend = (ImageView) view.findViewById(R.id.extend);
            }
        }
    }

    /**
     * Handles clicks for both the image and the toggle layout of one row, choosing the action by
     * the clicked view's id.
     */
    private class DoClick implements View.OnClickListener {
        private List<JSONObject> list;
        private int position;

        public DoClick(List<JSONObject> list, int pos) {
            this.list = list;
            this.position = pos;
        }

        @Override
        public void onClick(View view) {
            // The record is fetched when the click happens, not at bind time, so it reflects the
            // adapter list's contents at that moment.
            JSONObject jsonObject= mDataList.get(position);
            int id = view.getId();
            if (id == R.id.video_image) {
                //播放视频详情
                Intent intent=new Intent(mContext,VideoDetailActivity.class);
                // optString gives an empty string for a missing key, so each extra is a string
                // even when the record lacks that field.
                intent.putExtra("contId", jsonObject.optString("contId"));
                intent.putExtra("url", jsonObject.optString("requestURL"));
                intent.putExtra("image", jsonObject.optString("imageURL"));
                intent.putExtra("referer", jsonObject.optString("referer"));
                mContext.startActivity(intent);
            } else if (id == R.id.extend_lay) {
                View info = (View) view.getTag();
                // The search runs only inside the clicked layout, so it finds this row's arrow
                // icon.
                ImageView extend = (ImageView) view.findViewById(R.id.extend);
                // Visible collapses to GONE with the deploy icon; any other state, GONE or
                // INVISIBLE, expands to VISIBLE with the packup icon.
                if (info != null && info.getVisibility()== View.VISIBLE) {
                    info.setVisibility(View.GONE);
                    if (extend!=null)  extend.setImageResource(R.mipmap.button_list_introduce_deploy);
                } else {
                    info.setVisibility(View.VISIBLE);
                    if (extend!=null) extend.setImageResource(R.mipmap.button_list_introduce_packup);
                }
            }
        }

    }
}
