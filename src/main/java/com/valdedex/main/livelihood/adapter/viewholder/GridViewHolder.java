/*
 * Binds one tile of the livelihood category grid: an icon, a caption and a tap target, with the
 * tile width set to 1/4.5 of the screen so about four and a half tiles fit across. newBindData
 * takes a server-provided column and routes taps by its outStatus. bindData uses the adapter
 * position to pick a built-in icon, a caption and a fixed destination.
 */
package com.valdedex.main.livelihood.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valdedex.R;
import com.valdedex.util.RouterUtils;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.util.ScreenUtils;

/**
 * 栏目
 */

public class GridViewHolder extends RecyclerView.ViewHolder {
    private FrameLayout ll_livelihood_grid;
    private ImageView iv_hotel;
    private TextView tv_hotel;
    /**
     * mImages and mNames are parallel arrays indexed by adapter position, with six entries each.
     * The click branches in bindData follow the same order.
     */
    private Integer[] mImages = {R.mipmap.icon_jiaoyuziyuan, R.mipmap.icon_health_source,
            R.mipmap.icon_yanglaofuwu, R.mipmap.icon_tickets, R.mipmap.icon_shehuizuzhi, R.mipmap.icon_shimindaxue};
    private String[] mNames = {"教育", "健康", "养老", "旅游", "社区事务", "社会组织"};

    public GridViewHolder(View itemView) {
        super(itemView);
        ll_livelihood_grid = itemView.findViewById(R.id.ll_livelihood_grid);
        iv_hotel = itemView.findViewById(R.id.iv_hotel);
        tv_hotel = itemView.findViewById(R.id.tv_hotel);
    }

    public void newBindData(CommonListBean.ColumnBean columnBean) {
        tv_hotel.setText(columnBean.name);
        Glide.with(itemView.getContext())
                .load(columnBean.imageURL)
                .placeholder(R.mipmap.news_img_list_loading)
                .error(R.mipmap.news_img_list_loading)
                .into(iv_hotel);
        int screenWidth = ScreenUtils.getScreenWidth(itemView.getContext());
        ViewGroup.LayoutParams layoutParams = ll_livelihood_grid.getLayoutParams();
        // For a 1080-pixel screen, 1080 / 4.5 = 240 pixels.
        layoutParams.width = (int) (screenWidth / 4.5);
        // outStatus "0" opens the column's in-app list by nodeId, "1" opens outLink as a web page
        // and "2" opens an image page. Any other value leaves the tap with no effect.
        iv_hotel.setOnClickListener(v -> {
            if (columnBean.outStatus.equals("0")) {
                RouterUtils.switchToLivelihoodPager(columnBean.name, columnBean.nodeId);
            } else if (columnBean.outStatus.equals("1")) {
                RouterUtils.switchToWebH5Pager(columnBean.outLink, columnBean.name, columnBean.outLink, columnBean.name, columnBean.name, columnBean.name, columnBean.name);
            } else if (columnBean.outStatus.equals("2")) {
                RouterUtils.switchToImageInfoPager(columnBean.name, "", columnBean.imageHead);
            }
        });
    }

    /**
     * position must be 0 to 5, or indexing the arrays throws.
     */
    public void bindData(final int position) {
        // 设置图片背景
        iv_hotel.setImageResource(mImages[position]);
        tv_hotel.setText(mNames[position]);
        int screenWidth = ScreenUtils.getScreenWidth(itemView.getContext());
        ViewGroup.LayoutParams layoutParams = ll_livelihood_grid.getLayoutParams();
        layoutParams.width = (int) (screenWidth / 4.5);
        iv_hotel.setOnClickListener(v -> {
            if (position == 0) {
                // Positions 0 to 3 read back the caption just set from mNames and pass it with a
                // fixed node id for each category.
                RouterUtils.switchToLivelihoodPager(tv_hotel.getText().toString().trim(), "1362");

            } else if (position == 1) {
                RouterUtils.switchToLivelihoodPager(tv_hotel.getText().toString().trim(), "1376");
            } else if (position == 2) {
                RouterUtils.switchToLivelihoodPager(tv_hotel.getText().toString().trim(), "1365");
            } else if (position == 3) {
                RouterUtils.switchToLivelihoodPager(tv_hotel.getText().toString().trim(), "1364");
            } else if (position == 4) {
                // Positions 4 and 5 open an image page with empty extra arguments.
                RouterUtils.switchToImageInfoPager("社会事务", "", "");
            } else if (position == 5) {
                RouterUtils.switchToImageInfoPager("社会组织", "", "");
            }
        });
    }
}
