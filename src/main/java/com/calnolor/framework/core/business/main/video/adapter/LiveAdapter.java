/*
 * Binds a list of JSON records to rows inflated from the video_live_item layout in a refreshable
 * RecyclerView, where each row can expand or collapse its info text. Row holders look up their
 * child views only when created through onCreateViewHolder. onBindViewHolder then attaches a
 * DoClick listener holding the row position to the image and to extend_lay, and stores the info
 * TextView as the tag of extend_lay. DoClick reads that tag back on click, so binding must set it
 * before a tap can toggle the row.
 */
package com.calnolor.framework.core.business.main.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.flyco.roundview.RoundTextView;
import com.calnolor.framework.core.business.R;

import java.util.List;

import org.json.JSONObject;

public class LiveAdapter  extends BaseRecyclerAdapter<LiveAdapter.QaViewHolder> {
    private List<JSONObject> mDataList;
    private Context mContext;

    public LiveAdapter(Context context, List<JSONObject> datas) {
        this.mContext = context;
        this.mDataList = datas;
    }

    @Override
    public LiveAdapter.QaViewHolder getViewHolder(View view) {
        return new LiveAdapter.QaViewHolder(view, false);
    }

    @Override
    public LiveAdapter.QaViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean pos) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.video_live_item, parent, false);
        return new LiveAdapter.QaViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(LiveAdapter.QaViewHolder collectionViewHolder, final int position, boolean bol) {
        // Each bind creates new listeners with the position current at bind time, so the list must
        // not change order without the adapter being notified, or a click reads a different entry.
        collectionViewHolder.video_image.setOnClickListener(new DoClick(mDataList, position));
        collectionViewHolder.extend_lay.setOnClickListener(new DoClick(mDataList, position));
        // The info TextView is stored here so the click handler can reach it from the clicked
        // layout alone.
        collectionViewHolder.extend_lay.setTag(collectionViewHolder.info);
    }

    @Override
    public int getAdapterItemCount() {
        // A null list is treated as empty, giving a count of zero.
        return (mDataList == null) ? 0 : mDataList.size();
    }

    public class QaViewHolder extends RecyclerView.ViewHolder {
        ImageView  video_image,icon_pic,extend;
        TextView title,info,time,comment,fabulous ;
        RoundTextView status,author;
        RelativeLayout extend_lay ;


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
                status= (RoundTextView) view.findViewById(R.id.stauts);
                author= (RoundTextView) view.findViewById(R.id.author);
                extend_lay = (RelativeLayout) view.findViewById(R.id.extend_lay);
                extend = (ImageView) view.findViewById(R.id.extend);
            }
        }
    }

    private class DoClick implements View.OnClickListener {
        private List<JSONObject> list;
        private int position;

        public DoClick(List<JSONObject> list, int pos) {
            this.list = list;
            this.position = pos;
        }

        @Override
        public void onClick(View view) {
            JSONObject jsonObject= mDataList.get(position);
            int id = view.getId();
            // Only a click on extend_lay toggles the row; for video_image this condition is false
            // and the click has no effect.
            if (id != R.id.video_image && id == R.id.extend_lay) {
                View info = (View) view.getTag();
                // findViewById searches extend_lay and its descendants, so the arrow icon is
                // updated only when extend sits inside that layout; otherwise it is null and
                // skipped.
                ImageView extend = (ImageView) view.findViewById(R.id.extend);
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
