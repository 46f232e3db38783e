/*
 * Pairs the video list's view and presenter types; the view receives CommonListBean pages through
 * the base recycler contract, and neither interface adds methods.
 */
package com.valdedex.main.video.fragment;

import com.calnolor.framework.core.business.main.base.BaseRecyclerContract;
import com.calnolor.framework.core.business.main.base.IBasePresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

/**
 * description:视频列表给界面定义的接口
 */
public interface IVideoContract {
    interface View extends BaseRecyclerContract.View<CommonListBean> {
    }

    interface Presenter extends IBasePresenter {
    }
}
