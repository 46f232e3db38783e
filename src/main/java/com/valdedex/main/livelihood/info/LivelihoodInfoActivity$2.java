/*
 * Click handler for the second banner image, built by loadBannerTwo with the first article of that
 * banner's response.
 */
package com.valdedex.main.livelihood.info;

import android.view.View;

import com.valdedex.util.RouterUtils;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

class LivelihoodInfoActivity$2 implements View.OnClickListener {
    final LivelihoodInfoActivity mActivity;
    final CommonListBean.ArticleListEntity mArticleListEntity;

    LivelihoodInfoActivity$2(LivelihoodInfoActivity livelihoodInfoActivity, CommonListBean.ArticleListEntity articleListEntity) {
        this.mActivity = livelihoodInfoActivity;
        this.mArticleListEntity = articleListEntity;
    }

    @Override
    public void onClick(View view) {
        // The article supplies just its image URL and referer; the content id and address opened
        // in the news detail pager are fixed values that differ from the first banner's.
        RouterUtils.switchToNewsDetailPager("1000128292", "http://portal.example:8081/portal/resources/v1/content.jsp?contId=1000128292&channelNodeId=1429&excludeContId=1000128293", this.mArticleListEntity.imageURL, this.mArticleListEntity.referer);
    }
}
