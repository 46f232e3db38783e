/*
 * Pairs the video tab view, which receives a parsed VideoList through getVideoIndexDataSuccess,
 * with a presenter whose getVideoIndexData fetches that list.
 */
package com.valdedex.main.video;

import com.valdedex.bean.VideoList;
import com.calnolor.framework.core.business.main.base.BaseCommonContract;
import com.calnolor.framework.core.business.main.base.IBasePresenter;

public interface IVideoDelegateContrat {

    interface View  extends BaseCommonContract.View {

        void getVideoIndexDataSuccess(VideoList videoList);

    }

    interface Presenter extends IBasePresenter {

        void getVideoIndexData();


    }
}
