/*
 * Parses the string given as dataKey directly as JSON into a CommonListBean and passes it to the
 * view. It calls showContent when resultCode equals "0000" and showContentStatusError otherwise. A
 * null parse result does nothing, and any exception is printed and then ignored. The fragment's
 * network requests use the refreshContent inherited from BaseRecyclerPresenter.
 */
package com.valdedex.main.news.dynamic;

import android.content.Context;

import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.main.base.BaseRecyclerPresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

public class DynamicNewsPresenter extends BaseRecyclerPresenter<CommonListBean, DynamicNewsContract.View> implements DynamicNewsContract.Presenter {

    public DynamicNewsPresenter(DynamicNewsContract.View view, Context context) {
        super(view);
    }

    @Override
    public void loadCacheData(String dataKey) {
        try {
            String cacheJson = dataKey;
            CommonListBean cacheBean = FrameWorkCore.getJsonObject(cacheJson, CommonListBean.class);
            if (cacheBean == null) {
                return;
            }
            if (!"0000".equals(cacheBean.resultCode)) {
                viewCall(view -> view.showContentStatusError(cacheBean));
                return;
            }
            viewCall(view -> view.showContent(cacheBean));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
