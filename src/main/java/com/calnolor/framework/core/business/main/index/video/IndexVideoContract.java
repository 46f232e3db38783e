/*
 * Pairs the video list presenter, which can fetch the account's feature flags, with a recycler
 * view that can also show or hide a live button.
 */
package com.calnolor.framework.core.business.main.index.video;

import com.calnolor.framework.core.business.main.base.BaseRecyclerContract;
import com.calnolor.framework.core.business.main.base.IBasePresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

public interface IndexVideoContract {
    interface Presenter extends IBasePresenter {
        void requestPermission(String url);
    }

    interface View extends BaseRecyclerContract.View<CommonListBean> {
        void showLiveButton(boolean isLiving);
    }
}
