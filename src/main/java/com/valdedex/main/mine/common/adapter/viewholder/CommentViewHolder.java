/*
 * Binds one CommentBean into a comment row: a round avatar loaded with Glide or reset to a
 * default, an optional article cover, a display name, an owner badge, the time, the text, the like
 * count and the like icon. The delete toggle and the row click get new listeners on every bind,
 * and these listeners close over the bound bean. Toggling delete posts RxBus events with codes 259
 * and 260 so that whoever owns the adapter can maintain its delete list. A row click routes to a
 * video or news detail page chosen by the data object id.
 */
package com.valdedex.main.mine.common.adapter.viewholder;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.roundview.RoundTextView;
import com.valdedex.R;
import com.valdedex.bean.comment.CommentBean;
import com.calnolor.framework.core.business.constant.Event;
import com.valdedex.util.RouterUtils;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.main.activitys.newsDetail.GlideCircleTransform;
import com.calnolor.framework.core.business.util.BooleanUtils;
import com.calnolor.framework.core.business.util.TimeUtils;
import com.calnolor.framework.core.business.util.Utils;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.ArrayList;

public class CommentViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set on every bind from the bean, and read later by the row click listener to choose the
     * detail page type.
     */
    protected String dataObjId;

    protected int mScreenWidth;

    private TextView tvArticleTitle;
    public ImageView delete;
    private ImageView ivArticleCover;

    private RoundTextView txtPerson;
    private TextView txtName;
    private TextView txtTime;
    private TextView txtContent;

    private ImageView imgIcon;
    private ImageView imgLike;
    private TextView txtNum;

    public CommentViewHolder(View itemView, boolean edit) {
        super(itemView);
        imgIcon = (ImageView) itemView.findViewById(R.id.img_icon);
        txtName = (TextView) itemView.findViewById(R.id.txt_name);
        txtPerson = (RoundTextView) itemView.findViewById(R.id.txt_person);
        txtContent = (TextView) itemView.findViewById(R.id.txt_content);
        imgLike = (ImageView) itemView.findViewById(R.id.img_like);
        txtNum = (TextView) itemView.findViewById(R.id.txt_num);
        txtTime = (TextView) itemView.findViewById(R.id.txt_time);
        delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        ivArticleCover = (ImageView) itemView.findViewById(R.id.iv_article_cover);
        tvArticleTitle = (TextView) itemView.findViewById(R.id.tv_article_title);
    }

    /**
     * edit controls whether the delete toggle is shown; selected is the adapter's answer to
     * whether this bean is already in its delete list.
     */
    public void bindData(final CommentBean data, boolean edit, boolean selected) {
        // A null bean skips all work, leaving whatever an earlier bind put into the views.
        if (data != null) {
            String url = Utils.checkValue(data.getUserUploadfile());
            String imgUrl = Utils.checkValue(data.getImgUrl());
            if (!TextUtils.isEmpty(url)) {
                Glide.with(itemView.getContext()).load(url)
                        .apply(RequestOptions.bitmapTransform(new GlideCircleTransform(itemView.getContext())))
                        .placeholder(R.mipmap.mine_icon_headimg).error(R.mipmap.mine_icon_headimg)
                        .into(imgIcon);
            } else {
                // Clearing cancels any pending Glide load on this recycled view, so an earlier
                // avatar cannot arrive after the default has been set.
                Glide.with(itemView.getContext()).clear(imgIcon);
                imgIcon.setImageResource(R.mipmap.mine_icon_headimg);
            }

            dataObjId = data.getDataobjid();

            // An empty cover URL or the literal "0" both mean no cover, and the cover view is then
            // removed from the layout.
            if (!TextUtils.isEmpty(imgUrl) && !"0".equals(imgUrl)) {
                ivArticleCover.setVisibility(View.VISIBLE);
                Glide.with(itemView.getContext()).load(imgUrl).into(ivArticleCover);
            } else {
                ivArticleCover.setVisibility(View.GONE);
            }

            String username = "";
            // The name shown comes from the stored profile value under "sName", not from the bean,
            // so every row shows the same name.
            username = FrameWorkPreference.getCustomAppProfile("sName");

            txtName.setText(username);
            // The owner badge is shown only when isOwner is exactly "1".
            txtPerson.setVisibility(Utils.checkValue(data.getIsOwner()).equals("1") ? View.VISIBLE : View.GONE);
            String time = TimeUtils.timeToLogic(data.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            txtTime.setText(time);
            txtContent.setText(Utils.checkValue(data.getDesc()));
            txtNum.setText(Utils.checkValue(String.valueOf(data.getAdmireNum())));
            tvArticleTitle.setText(data.getContName());

            ArrayList<Object> admireInfos = new ArrayList<>();

            admireInfos.clear();

            String isAdmire = data.getIsAdmire();

            // Liked items get the blue icon; otherwise the icon follows the NightMode app flag,
            // showing the night or the day version.
            if ("1".equals(isAdmire)) {
                imgLike.setImageResource(R.mipmap.icon_list_zan_blue);
            } else {
                if (FrameWorkPreference.getAppFlag("NightMode")) {
                    imgLike.setImageResource(R.mipmap.icon_praise_night);
                } else {
                    imgLike.setImageResource(R.mipmap.icon_praise_day);
                }
            }
            if (edit) {
                delete.setVisibility(View.VISIBLE);
            } else {
                delete.setVisibility(View.GONE);
            }
            // Selection is restored from the adapter on each bind, because a recycled holder may
            // still carry the state of another item.
            delete.setSelected(selected);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on an unselected icon selects it and then posts code 259 with the
                    // bean; a click on a selected icon posts 260 and then deselects it, so each
                    // click sends exactly one event.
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
                    // Routing by data object type: VOD opens DBVideo.jsp, live opens ZBVideo.jsp,
                    // and anything else opens the content page. For example, contId 42 on a plain
                    // item gives "/portal/resources/v1/content.jsp?contId=42", which is passed to
                    // the news detail router with an empty referer.
                    if (BooleanUtils.isDataObjVod(dataObjId)) {
                        String detailUrl = "/portal/resources/v1/" + "DBVideo.jsp?contId=" + data.getContId();
                        RouterUtils.switchToVideoDetailPager(data.getContId(), detailUrl, data.getImgUrl(), "");
                    } else if (BooleanUtils.isDataObjLiving(dataObjId)) {
                        String detailUrl = "/portal/resources/v1/" + "ZBVideo.jsp?contId=" + data.getContId();
                        RouterUtils.switchToVideoDetailPager(data.getContId(), detailUrl, data.getImgUrl(), "");
                    } else {
                        String detailUrl = "/portal/resources/v1/" + "content.jsp?contId=" + data.getContId();
                        RouterUtils.switchToNewsDetailPager(data.getContId(), detailUrl, data.getImgUrl(), "");
                    }
                }
            });
        }
    }
}
