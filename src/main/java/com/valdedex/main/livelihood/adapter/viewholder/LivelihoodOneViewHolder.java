/*
 * Hosts the livelihood header: a sideways-scrolling single-row list of columns fed to GridAdapter,
 * and a poster loader that fetches header images from the server. The poster request parses the
 * response into CommonListBean. It then scans the topImageUrl entries for the first one that suits
 * the current day or night mode and loads that entry's first image into the ImageView passed in.
 */
package com.valdedex.main.livelihood.adapter.viewholder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valdedex.R;
import com.valdedex.main.livelihood.adapter.GridAdapter;
import com.calnolor.framework.core.business.util.BooleanUtils;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.ArrayList;
import java.util.List;

public class LivelihoodOneViewHolder extends RecyclerView.ViewHolder {
    private List<CommonListBean.ColumnBean> mResourceList;
    private RecyclerView rcv_livelihood_recommend;
    private LinearLayout ll_keliu;
    private LinearLayout ll_canyin;
    private LinearLayout ll_jiudian;
    private ImageView iv_dishuihu_map;

    public LivelihoodOneViewHolder(View itemView) {
        super(itemView);
        ll_keliu = (LinearLayout) itemView.findViewById(R.id.ll_keliu);
        ll_canyin = (LinearLayout) itemView.findViewById(R.id.ll_canyin);
        ll_jiudian = (LinearLayout) itemView.findViewById(R.id.ll_jiudian);
        iv_dishuihu_map = (ImageView) itemView.findViewById(R.id.iv_dishuihu_map);
        rcv_livelihood_recommend = (RecyclerView) itemView.findViewById(R.id.rcv_livelihood_recommend);
    }

    public void newBindData(List<CommonListBean.ColumnBean> mResourceList) {
        // setHasFixedSize tells RecyclerView that changes to the adapter's contents do not change
        // the list's own size, so it can skip relayout for them.
        rcv_livelihood_recommend.setHasFixedSize(true);
        // With HORIZONTAL orientation the span count counts rows, so a span of 1 gives one row
        // that scrolls sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 1);
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);//设置滑动方向为横向
        rcv_livelihood_recommend.setLayoutManager(layoutManager);
        // A new adapter is made on every bind, so the strip always shows the list passed in.
        GridAdapter vehicleAdapter = new GridAdapter(itemView.getContext(), mResourceList);
        rcv_livelihood_recommend.setAdapter(vehicleAdapter);
    }


    /**
     * 请求海报
     */
    private void requestPoster(ImageView mIvDishuihuMap) {
        // Posts nodeId 1295 to the poster endpoint, with a loading indicator tied to the item's
        // context. Failures and error codes are ignored, so the ImageView keeps whatever it
        // already showed.
        RestClient.builder()
                .url("/portal/resources/v1/poster.jsp")
                .params("nodeId", "1295")
                .loader(itemView.getContext(), null)
                .success(response -> {
                    ArrayList mResourceList = new ArrayList<>();
                    CommonListBean resultBean = FrameWorkCore.getJsonObject(response, CommonListBean.class);
                    // The topImageUrl entries are cast to ArticleListEntity below, so each cast
                    // depends on the parsed list holding that type.
                    mResourceList.addAll(resultBean.topImageUrl);
                    // The NightMode preference decides which BooleanUtils check is used to match
                    // an entry by its imageType and locationType.
                    if (FrameWorkPreference.getAppFlag("NightMode")) {//夜间模式
                        for (Object data : mResourceList) {
                            CommonListBean.ArticleListEntity bean = (CommonListBean.ArticleListEntity) data;
                            if (BooleanUtils.isLivelihoodPagerHeaderNight(bean.imageType, bean.locationType)) {
                                Glide.with(itemView.getContext()).load(bean.activityImageUrl.get(0).imageURL)
                                        .fitCenter().placeholder(R.mipmap.icon_big_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(mIvDishuihuMap);
                                // The loop stops after the first match, so later matches never
                                // replace it, and with no match the image stays as it was. The
                                // matched entry must have at least one activity image.
                                break;
                            }
                        }
                    } else {//日间模式
                        for (Object data : mResourceList) {
                            CommonListBean.ArticleListEntity bean = (CommonListBean.ArticleListEntity) data;
                            if (BooleanUtils.isLivelihoodPagerHeaderDay(bean.imageType, bean.locationType)) {
                                Glide.with(itemView.getContext()).load(bean.activityImageUrl.get(0).imageURL)
                                        .fitCenter().placeholder(R.mipmap.icon_big_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(mIvDishuihuMap);
                                break;
                            }
                        }
                    }
                })
                .failure(() -> {
                })
                .error((code, msg) -> {

                })
                .build()
                .post();
    }
}
