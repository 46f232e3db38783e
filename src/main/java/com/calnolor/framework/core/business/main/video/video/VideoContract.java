/*
 * Declares the view and presenter pair for the video list: the view shows list pages plus a live
 * button toggle, and the presenter checks account rights for that button.
 */
package com.calnolor.framework.core.business.main.video.video;

import com.calnolor.framework.core.business.main.base.BaseRecyclerContract;
import com.calnolor.framework.core.business.main.base.IBasePresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

public interface VideoContract {
    interface View extends BaseRecyclerContract.View<CommonListBean> {

        void showLiveButton(boolean result);
    }

    interface Presenter extends IBasePresenter {
        void requestPermission(String type);
    }
}
