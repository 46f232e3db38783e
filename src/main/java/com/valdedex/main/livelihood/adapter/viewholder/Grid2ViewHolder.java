/*
 * Binds one tile in a horizontal strip of columns, sized to 1/3.5 of the screen width so about
 * three and a half tiles show at once. newBindData takes a server-provided column and picks its
 * destination from outStatus, falling back to matches on the column name. bindData instead uses
 * the adapter position to pick a built-in icon from mImages and a fixed destination. Both methods
 * replace the click listener on every bind, so a recycled tile only goes where its latest data
 * points.
 */
package com.valdedex.main.livelihood.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valdedex.R;
import com.valdedex.util.RouterUtils;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.util.ScreenUtils;

/**
 * 栏目
 */

public class Grid2ViewHolder extends RecyclerView.ViewHolder {
    private FrameLayout fl_livelihood_gird;
    private ImageView iv_hotel;
    /**
     * Icons for the built-in tiles, indexed by adapter position, so positions 0 to 6 are valid.
     * The click branches in bindData use the same order, so reordering this array needs matching
     * changes there.
     */
    private Integer[] mImages = {R.mipmap.icon_kaifangshimindaxue_seven, R.mipmap.icon_wenhua_two,
            R.mipmap.icon_haimianchengshi_three, R.mipmap.icon_zhihuiminsheng_five, R.mipmap.icon_xinpianquchanyedaxue_four,
            R.mipmap.icon_daxuetang_one, R.mipmap.icon_jiankangbaike_six};
    public Grid2ViewHolder(View itemView) {
        super(itemView);
        fl_livelihood_gird = itemView.findViewById(R.id.fl_livelihood_gird);
        iv_hotel = itemView.findViewById(R.id.iv_hotel);
    }
    public void newBindData(CommonListBean.ColumnBean columnBean) {
        int screenWidth = ScreenUtils.getScreenWidth(itemView.getContext());
        ViewGroup.LayoutParams layoutParams = fl_livelihood_gird.getLayoutParams();
        // Only the width on the existing params is changed. For a 1080-pixel screen, 1080 / 3.5 =
        // 308.57, which truncates to 308 pixels.
        layoutParams.width= (int) (screenWidth/3.5);
        Glide.with(itemView.getContext())
                .load(columnBean.imageURL)
                .placeholder(R.mipmap.news_img_list_loading)
                .error(R.mipmap.news_img_list_loading)
                .into(iv_hotel);
        // outStatus "0" opens an in-app column by nodeId, "1" opens outLink as a web page and "2"
        // opens an image page with imageHead. The name checks below are tried only when outStatus
        // is none of these, and a name that matches none of them leaves the tap with no effect.
        iv_hotel.setOnClickListener(v -> {
            if (columnBean.outStatus.equals("0")) {
                RouterUtils.switchToLivelihoodPager(columnBean.name, columnBean.nodeId);
            } else if (columnBean.outStatus.equals("1")) {
                // The outLink and the name each fill several slots of the router call.
                RouterUtils.switchToWebH5Pager(columnBean.outLink, columnBean.name, columnBean.outLink, columnBean.name, columnBean.name, columnBean.name, columnBean.name);
            } else if (columnBean.outStatus.equals("2")) {
                RouterUtils.switchToImageInfoPager(columnBean.name, "", columnBean.imageHead);
            } else if (columnBean.name.equals("健康百科")) {
                RouterUtils.switchToLivelihoodInfoPager(columnBean.name, columnBean.nodeId);
            } else if (columnBean.name.equals("文化科普")) {
                RouterUtils.switchToLivelihoodInfoPager(columnBean.name, columnBean.nodeId);
            } else if(columnBean.name.equals("产业大学")){
                RouterUtils.switchToLinGangInColledgeVideo(columnBean.name);
            } else if(columnBean.name.equals("临港大学堂")){
                RouterUtils.switchToLinGangColledgeVideo();
            }
        });
    }
    /**
     * position also picks the destination below. A position outside 0 to 6 throws when indexing
     * mImages.
     */
    public void bindData(final int position) {
        int screenWidth = ScreenUtils.getScreenWidth(itemView.getContext());
        ViewGroup.LayoutParams layoutParams = fl_livelihood_gird.getLayoutParams();
        layoutParams.width= (int) (screenWidth/3.5);
        iv_hotel.setImageResource(mImages[position]);
        iv_hotel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Position 0 opens a fixed web page, 1 and 6 open info lists with fixed node
                    // ids, 2 and 3 open fixed web pages, and 4 and 5 open the two video screens.
                    if (position == 0) {
                        RouterUtils.switchToWebH5Pager("http://lg.sou.edu.cn/zh/home.html?v=1.1.12", "临港开放市民大学", "http://lg.sou.edu.cn/zh/home.html?v=1.1.12",
                                "临港开放市民大学", "临港开放市民大学", "临港开放市民大学", "临港开放市民大学");
                    } else if (position == 1) {
                        RouterUtils.switchToLivelihoodInfoPager("文化科普", "1400");
                    } else if (position == 2) {
                        RouterUtils.switchToWebH5Pager("http://portal.example:8081/portal/omp/clt/resource/web/H5/linGang/spongecity/index.html", "海绵城市", "http://portal.example:8081/portal/omp/clt/resource/web/H5/linGang/spongecity/index.html",
                                "海绵城市", "海绵城市", "海绵城市", "海绵城市");
                    } else if (position == 3) {
                        RouterUtils.switchToWebH5Pager("http://ehome.example/home.html", "智慧民生e点通", "http://ehome.example/home.html",
                                "智慧民生e点通", "智慧民生e点通", "智慧民生e点通", "智慧民生e点通");
                    } else if (position == 4) {
                        RouterUtils.switchToLinGangInColledgeVideo("产业大学");
                    } else if(position == 5){
                        RouterUtils.switchToLinGangColledgeVideo();
                    } else if(position == 6){
                        RouterUtils.switchToLivelihoodInfoPager("健康百科","1399");
                    }
            }
        });
    }
}
