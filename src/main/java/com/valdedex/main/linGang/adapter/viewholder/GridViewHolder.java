/*
 * Holds one grid cell's name label and icon, and routes a tap on the icon to a destination screen
 * through RouterUtils. There are two ways to bind. One takes a server column entry, whose
 * outStatus and name pick the route and whose image Glide loads. The other takes a fixed title and
 * a local drawable, and matches the title against string resources. Each bind replaces the icon's
 * click listener, so a recycled holder routes only for its latest data.
 */
package com.valdedex.main.linGang.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valdedex.R;
import com.valdedex.util.RouterUtils;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.util.ToastCustomUtils;

public class GridViewHolder extends RecyclerView.ViewHolder {

    public TextView mTvName;
    public ImageView mIvLinGang;

    public GridViewHolder(View itemView) {
        super(itemView);
        // Both views are looked up once here and reused across binds.
        mTvName = itemView.findViewById(R.id.tv_lingang_name);
        mIvLinGang = itemView.findViewById(R.id.iv_lingang_icon);
    }

    public void bindData(Context context, CommonListBean.ColumnBean columnBean) {
        mTvName.setText(columnBean.name);
        // The loading drawable shows while the image loads and stays in place if loading fails.
        Glide.with(context)
                .load(columnBean.imageURL)
                .placeholder(R.mipmap.news_img_list_loading)
                .error(R.mipmap.news_img_list_loading)
                .into(mIvLinGang);
        // The listener goes on the icon, not on itemView.
        mIvLinGang.setOnClickListener(v -> {
            // outStatus picks the route. "0" opens a list screen for the column's nodeId. "1"
            // opens outLink in a web page, passing outLink twice and the name five times. "2"
            // opens an image page for imageHead, with an empty second argument. Any other value
            // falls back to matching the name.
            if (columnBean.outStatus.equals("0")) {
                RouterUtils.switchToLivelihoodPager(columnBean.name, columnBean.nodeId);
            } else if (columnBean.outStatus.equals("1")) {
                RouterUtils.switchToWebH5Pager(columnBean.outLink, columnBean.name, columnBean.outLink,
                        columnBean.name, columnBean.name, columnBean.name, columnBean.name);
            } else if (columnBean.outStatus.equals("2")) {
                RouterUtils.switchToImageInfoPager(columnBean.name, "", columnBean.imageHead);
            } else {
                // Names are compared as exact strings, and a name that matches none of the four
                // does nothing on click.
                if (columnBean.name.equals("前沿产业")) {
                    RouterUtils.switchToIndustryPager();
                } else if (columnBean.name.equals("临港店小二")) {
                    RouterUtils.switchToWaiterPager();
                } else if (columnBean.name.equals("政策解读")) {
                    RouterUtils.switchToPolicyListPager();
                } else if (columnBean.name.equals("人才自由港")) {
                    RouterUtils.switchToLinGangInColledgeVideo("人才");
                }
            }
        });
    }

    /**
     * Used for locally defined cells: the drawable id is set directly, with no network loading.
     */
    public void bindData(String title, int image) {
        mTvName.setText(title);
        mIvLinGang.setImageResource(image);
        mIvLinGang.setOnClickListener(v -> {
            // Each comparison reads the string resource at click time, so the title must equal the
            // resource text exactly for the current configuration.
            if (title.equals(itemView.getResources().getString(R.string.lingang_waiter))) {
                RouterUtils.switchToWaiterPager();
            } else if (title.equals(itemView.getResources().getString(R.string.lingang_industry))) {
                RouterUtils.switchToIndustryPager();
            } else if (title.equals(itemView.getResources().getString(R.string.lingang_conversation))) {
                // The conversation screen needs a signed-in account; otherwise a short toast is
                // shown and the login screen opens instead.
                if (AccountManager.getSignState()) {
                    RouterUtils.switchToConversationPager();
                } else {
                    ToastCustomUtils.showShortTopCustomToast(itemView.getContext(), "请登录后操作");
                    RouterUtils.switchToUserLoginPager();
                }
            } else if (title.equals(itemView.getResources().getString(R.string.lingang_lobby))) {
                RouterUtils.switchToLobbyPager();
            } else if (title.equals(itemView.getResources().getString(R.string.lingang_policy))) {
                RouterUtils.switchToPolicyListPager();
            } else if (title.equals(itemView.getResources().getString(R.string.lingang_map))) {
                // These web entries open fixed pages, passing the same address twice and the label
                // five times.
                RouterUtils.switchToWebH5Pager("http://portal.example:8081/portal/omp/clt/resource/web/H5/map/index.html#/",
                        "临港地图", "http://portal.example:8081/portal/omp/clt/resource/web/H5/map/index.html#/",
                        "临港地图", "临港地图", "临港地图", "临港地图");
            } else if (title.equals(itemView.getResources().getString(R.string.lingang_changyoulingang))) {
                RouterUtils.switchToWebH5Pager("https://tour.example/h5/shdsh/pano/index.html",
                        "畅游临港", "https://tour.example/h5/shdsh/pano/index.html",
                        "畅游临港", "畅游临港", "畅游临港", "畅游临港");
            } else if (title.equals(itemView.getResources().getString(R.string.lingang_rencaiziyougang))) {
                RouterUtils.switchToLinGangInColledgeVideo("人才");
            } else if (title.equals(itemView.getResources().getString(R.string.lingang_yangshantebaoqu))) {
                RouterUtils.switchToWebH5Pager("http://portal.example:8081/portal/omp/clt/resource/web/H5/map/index.html#/lgYs",
                        "洋山特保区", "http://portal.example:8081/portal/omp/clt/resource/web/H5/map/index.html#/lgYs",
                        "洋山特保区", "洋山特保区", "洋山特保区", "洋山特保区");
            }
        });
    }

}
