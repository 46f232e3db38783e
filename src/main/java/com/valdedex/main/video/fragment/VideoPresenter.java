/*
 * Presenter for the video list; all loading logic is inherited from BaseRecyclerPresenter, and the
 * context passed by VideoFragment is not used.
 */
package com.valdedex.main.video.fragment;

import android.content.Context;

import com.calnolor.framework.core.business.main.base.BaseRecyclerPresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

public class VideoPresenter extends BaseRecyclerPresenter<CommonListBean, IVideoContract.View> implements IVideoContract.Presenter {

    public VideoPresenter(IVideoContract.View view, Context context) {
        super(view);
    }

}
