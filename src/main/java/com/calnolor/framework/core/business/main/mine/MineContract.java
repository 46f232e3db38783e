/*
 * Declares the two roles for the mine screen. The view reuses the common list view contract and
 * adds a live-button toggle; the presenter adds a request that takes a token.
 */
package com.calnolor.framework.core.business.main.mine;

import com.calnolor.framework.core.business.main.base.BaseCommonContract;
import com.calnolor.framework.core.business.main.base.IBasePresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

public interface MineContract {
    interface View extends BaseCommonContract.View<CommonListBean> {
        void showLiveButton(boolean tag);
    }

    interface Presenter extends IBasePresenter {
        void requestPermission(String token);
    }
}
