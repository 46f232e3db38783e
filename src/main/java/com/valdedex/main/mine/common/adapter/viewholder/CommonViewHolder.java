/*
 * Fills one article row with a publisher name (with a fixed fallback), the publish date, the
 * comment count and the title. The row shows either a cover image with a title beside it or a
 * full-width title alone, plus a video badge for VOD and live items. The delete toggle and the row
 * click work as in the comment holder: toggling posts RxBus codes 259 and 260 with the entry, and
 * a click routes to a video or news detail page by the data object id. dataObjId is a field
 * written during bind and read when the row is clicked.
 */
package com.valdedex.main.mine.common.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valdedex.R;
import com.calnolor.framework.core.business.constant.Event;
import com.valdedex.util.RouterUtils;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.main.activitys.search.HighlightTextView;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;
import com.calnolor.framework.core.business.util.BooleanUtils;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    private static final int VIDEO_DEFAULT_ONE = -1;
    private static final int VIDEO_DEFAULT_TWO = 0;

    /**
     * Holds the entry's data object id as text; both the tag on newsTitle and the click routing
     * use it.
     */
    protected String dataObjId;
    protected int mScreenWidth;
    public HighlightTextView newsTitle;          //新闻标题-带大图
    public HighlightTextView newsTitleLong;      //新闻标题-无大图
    public TextView tv_video_publish_name;       //视频发布名称
    public TextView tv_video_publish_date;       //视频发布日期
    public TextView tv_video_comment;            //评论
    public RelativeLayout linearLayout;
    public ImageView newsImage;                     //新闻图片
    public ImageView videoIv;

    public ImageView delete;
    public View vCommon;

    /**
     * Looks up every child view once, so later binds don't search the view hierarchy again.
     */
    public CommonViewHolder(View itemView, boolean edit) {
        super(itemView);
        newsImage = (ImageView) itemView.findViewById(R.id.news_image);
        delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        newsTitle = (HighlightTextView) itemView.findViewById(R.id.news_title);
        newsTitleLong = (HighlightTextView) itemView.findViewById(R.id.news_title_long);
        tv_video_publish_name = (TextView) itemView.findViewById(R.id.tv_video_publish_name);
        tv_video_publish_date = (TextView) itemView.findViewById(R.id.tv_video_publish_date);
        tv_video_comment = (TextView) itemView.findViewById(R.id.tv_video_comment);
        linearLayout = (RelativeLayout) itemView.findViewById(R.id.linearLayout);
        videoIv = (ImageView) itemView.findViewById(R.id.video_iv);
        vCommon = (View) itemView.findViewById(R.id.v_common);
    }

    /*
      绑定数据
     */
    public void bindData(final CommonListBean.ArticleListEntity data, Context cxt, final String searchKeyword, boolean edit, boolean selected) {

        // Null entries are skipped, leaving the views as an earlier bind left them.
        if (data != null) {

            // cxt must be an Activity; any other Context makes this cast throw ClassCastException.
            mScreenWidth = BaseTools.getWindowsWidth((Activity) cxt);

            // An empty publisher name or the literal "0" falls back to a fixed default name.
            if (!TextUtils.isEmpty(data.cpName) && !"0".equals(data.cpName)) {
                tv_video_publish_name.setText(data.cpName);
            } else {
                tv_video_publish_name.setText("上海临港");
            }
            tv_video_publish_date.setText(data.distribute_time);

            // String concatenation turns the id into text for the BooleanUtils checks and the view
            // tag.
            dataObjId = data.dataObjectId + "";


            // 设置标签
            newsTitle.setTag(dataObjId);
            // The comment count fills the placeholder in the comment_ string resource.
            tv_video_comment.setText(cxt.getString(R.string.comment_, data.comments));
            // With a keyword, the title is highlighted from the keyword's first occurrence for the
            // keyword's length; for example, the name "Port news today" with the keyword "news"
            // gives start 5 and length 4. The adapter passes an empty keyword, so when called from
            // there only the plain branch runs.
            if (TextUtils.isEmpty(searchKeyword)) {
                newsTitle.setText(data.name);
            } else {
                newsTitle.setText(data.name);
                int beginIndex = data.name.indexOf(searchKeyword);
                newsTitle.setHighlightPosition(beginIndex);
                newsTitle.setHighlightNum(searchKeyword.length());
                newsTitle.setHighlightColor(cxt.getResources().getColor(R.color.blue));
            }


            // An image URL other than empty or "0" selects the layout with an image and the short
            // title; the video badge is first shown, then kept only for live or VOD items.
            if (!TextUtils.isEmpty(data.imageURL) && !data.imageURL.equals("0")) {
                Glide.with(cxt).load(data.imageURL).into(newsImage);
                newsImage.setVisibility(View.VISIBLE);
                videoIv.setVisibility(View.VISIBLE);
                newsTitleLong.setVisibility(View.GONE);
                newsTitle.setVisibility(View.VISIBLE);
                if (BooleanUtils.isDataObjLiving(dataObjId) || BooleanUtils.isDataObjVod(dataObjId)) {
                    videoIv.setVisibility(View.VISIBLE);
                } else {
                    videoIv.setVisibility(View.GONE);
                }
            } else {

                // Without an image, the row uses the long title view and hides both the image and
                // the badge, so a recycled row does not keep leftovers from an image item.
                newsImage.setVisibility(View.GONE);
                videoIv.setVisibility(View.GONE);
                newsTitleLong.setVisibility(View.VISIBLE);
                newsTitle.setVisibility(View.GONE);
                if (TextUtils.isEmpty(searchKeyword)) {
                    newsTitleLong.setText(data.name);
                } else {
                    newsTitleLong.setText(data.name);
                    int beginIndex = data.name.indexOf(searchKeyword);
                    newsTitleLong.setHighlightPosition(beginIndex);
                    newsTitleLong.setHighlightNum(searchKeyword.length());
                    newsTitleLong.setHighlightColor(cxt.getResources().getColor(R.color.blue));
                }
            }

            if (edit) {
                delete.setVisibility(View.VISIBLE);
            } else {
                delete.setVisibility(View.GONE);
            }
            // Selected state comes from the adapter's delete list on each bind, overriding
            // whatever state a recycled holder carried.
            delete.setSelected(selected);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click flips the state and posts one event: 259 when selecting and 260
                    // when deselecting, both carrying this entry.
                    if (!delete.isSelected()) {
                        delete.setSelected(true);//选中
                        RxBus.getDefault().post(new Event(259, data));
                    } else {
                        RxBus.getDefault().post(new Event(260, data));
                        delete.setSelected(false);
                    }
                }
            });


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // VOD and plain content pass the entry's referer to the router, while live
                    // items pass an empty referer. For example, contId 42 on a live item yields
                    // "/portal/resources/v1/ZBVideo.jsp?contId=42".
                    if (BooleanUtils.isDataObjVod(dataObjId)) {
                        String detailUrl = "/portal/resources/v1/" + "DBVideo.jsp?contId=" + data.contId;
                        RouterUtils.switchToVideoDetailPager(data.contId, detailUrl, data.imageURL, data.referer);
                    } else if (BooleanUtils.isDataObjLiving(dataObjId)) {
                        String detailUrl = "/portal/resources/v1/" + "ZBVideo.jsp?contId=" + data.contId;
                        RouterUtils.switchToVideoDetailPager(data.contId, detailUrl, data.imageURL, "");
                    } else {
                        String detailUrl = "/portal/resources/v1/" + "content.jsp?contId=" + data.contId;
                        RouterUtils.switchToNewsDetailPager(data.contId, detailUrl, data.imageURL, data.referer);
                    }
                }
            });
        }
    }

}
