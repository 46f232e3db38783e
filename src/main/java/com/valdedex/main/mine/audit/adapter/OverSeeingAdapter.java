/*
 * Binds DraftListBean content entries to item_draft_my rows for an XRefreshView
 * BaseRecyclerAdapter. onCreateViewHolder inflates a row and looks up its child views, while
 * getViewHolder wraps a supplied view without lookups. onBindViewHolder fills author, time, status
 * label, title style by read state, title size from stored preferences, and the image through
 * Glide. The entry list is held by reference, so the row count follows the caller's list.
 */
package com.valdedex.main.mine.audit.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.valdedex.R;
import com.calnolor.framework.core.business.bean.DraftListBean;
import com.calnolor.framework.core.business.constant.FontSizeHelper;
import com.calnolor.framework.core.business.util.BooleanUtils;
import com.calnolor.framework.core.business.util.UiUtils;
import com.calnolor.framework.core.business.util.Utility;

import java.util.List;

public class OverSeeingAdapter extends BaseRecyclerAdapter<OverSeeingAdapter.QaViewHolder> {
    private static final String TAG = OverSeeingAdapter.class.getSimpleName();
    private Activity mContext;
    private List<DraftListBean.ContentListEntity> mDataList;
    private boolean isOnline;
    private String title;

    /**
     * The list is stored, not copied; additions by the owner become visible once the adapter is
     * notified.
     */
    public OverSeeingAdapter(Activity context, List<DraftListBean.ContentListEntity> dataList, boolean isOnline, String title) {
        mContext = context;
        mDataList = dataList;
        this.isOnline = isOnline;
        this.title = title;
    }



    @Override
    public QaViewHolder getViewHolder(View view) {
        // Holders made here skip the findViewById lookups, so all their view fields stay null and
        // onBindViewHolder cannot use them.
        return new QaViewHolder(view,false);
    }

    @Override
    public QaViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.item_draft_my, parent, false);
        return new QaViewHolder(view,true);

    }

    @Override
    public void onBindViewHolder(QaViewHolder holder, int position, boolean isItem) {
        // A null entry skips all binding, so a recycled row keeps whatever the previous item put
        // there.
        DraftListBean.ContentListEntity entity = mDataList.get(position);
        if (entity != null) {
            if (entity!=null) {

                // The author text is replaced only when name is non-empty; otherwise the recycled
                // row keeps its old author.
                if (!TextUtils.isEmpty(entity.name)) holder.author.setText(entity.name);
                holder.time.setText(entity.distribute_time);

                // Null, empty or "0" hides the label; "101", "102" and "103" show their fixed
                // labels; any other non-zero code shows the label with the text left from an
                // earlier bind.
                if (!TextUtils.isEmpty(entity.status) && !"0".equals(entity.status)) {
                    holder.status.setVisibility(View.VISIBLE);
                    if ("101".equals(entity.status)) {
                        holder.status.setText("待审");
                    } else if("102".equals(entity.status)) {
                        holder.status.setText("采用");
                    }  else if("103".equals(entity.status)) {
                        holder.status.setText("弃用");
                    }
                } else {
                    holder.status.setVisibility(View.GONE);
                    holder.status.setText(entity.status);
                }

                // dataObjId is an adapter-wide field reused on each bind; "0" is the fallback tag
                // if reading the entry throws.
                try {
                    dataObjId = entity.dataObjId;
                }catch (Exception e){
                    dataObjId = "0";
                }

                holder.newsTitle.setTag(dataObjId);

                // Read state is looked up by contId and chooses the grey (666666) or black title
                // style.
                boolean isHasRead = BooleanUtils.isHasRead(entity.contId);
                UiUtils.setTextAppearance(holder.newsTitle, isHasRead ? R.style.SkinTextView_666666 :
                        R.style.SkinTextView_000000);

                holder.tv_cancel.setVisibility(View.GONE);


                    holder.newsTitle.setText(entity.name);


                // The grade comes from the "detail_font_size" preferences with a default of 2, and
                // a mapped size of 0 keeps the layout's own text size.
                int fontGrade = mContext.getSharedPreferences("detail_font_size", Activity.MODE_PRIVATE).getInt
                        ("fontSizeGrade", 2);
                int fontSizeByGrade = FontSizeHelper.getFontSizeByGrade(fontGrade);
                if (fontSizeByGrade != 0) {
                    holder.newsTitle.setTextSize(fontSizeByGrade);
                }

                holder.videoIv.setVisibility(View.GONE);
                holder.videoDurationTv.setVisibility(View.GONE);

                Glide.with(mContext).load(entity.imageUrl).into(holder.newsImage);
                holder.newsImage.setVisibility(View.VISIBLE);
                // The text block fills the row with an 11dp top margin and a 110dp right margin,
                // converted to pixels for this device.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(0, Utility.dp2px(mContext,11), Utility.dp2px(mContext,110), 0);
                holder.linearLayout.setLayoutParams(layoutParams);


                // Both listeners are replaced on every bind with empty bodies, so taps on the row
                // and on rl_news do nothing.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                holder.rl_news.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });


            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows.
        return mDataList == null ? 0 : mDataList.size();
    }


    /**
     * Holds the child views of one row; every field stays null unless isItem was true.
     */
    public class QaViewHolder extends RecyclerView.ViewHolder {
        public ImageView newsImage;
        public TextView newsTitle;
        public TextView author, time, status;
        public LinearLayout linearLayout;
        public TextView videoDurationTv;
        public ImageView videoIv;
        public TextView comment;
        public TextView tv_cancel;
        public RelativeLayout rl_news;

        private QaViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                newsImage = (ImageView) itemView.findViewById(R.id.news_image);
                newsTitle = (TextView) itemView.findViewById(R.id.news_title);
                author = (TextView) itemView.findViewById(R.id.author);
                time = (TextView) itemView.findViewById(R.id.time);
                comment = (TextView) itemView.findViewById(R.id.comment);
                status = (TextView) itemView.findViewById(R.id.status);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);
                videoDurationTv = (TextView) itemView.findViewById(R.id.video_duration_tv);
                tv_cancel = (TextView) itemView.findViewById(R.id.tv_cancel);
                videoIv = (ImageView) itemView.findViewById(R.id.video_iv);
                rl_news = (RelativeLayout) itemView.findViewById(R.id.rl_news);

            }
        }
    }

    /**
     * Holds only the id of the most recently bound row; onBindViewHolder copies it into the title
     * tag right after setting it.
     */
    private String dataObjId;

}
