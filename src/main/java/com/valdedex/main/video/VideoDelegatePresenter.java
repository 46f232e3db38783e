/*
 * Fetches the video category list with a POST to the node list endpoint with parentNodeId 771,
 * then hands the parsed VideoList to the view through the base class's viewCall. The failure and
 * error handlers do nothing, so when the request fails the view keeps its initial pager.
 */
package com.valdedex.main.video;

import android.content.Context;

import com.valdedex.bean.VideoList;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.bean.BaseInfoBean;
import com.calnolor.framework.core.business.main.base.BaseCommonPresenter;
import com.calnolor.framework.core.net.RestClient;

public class VideoDelegatePresenter extends BaseCommonPresenter<BaseInfoBean, IVideoDelegateContrat.View>
        implements IVideoDelegateContrat.Presenter {
    public VideoDelegatePresenter(IVideoDelegateContrat.View view,Context context) {
        super(view);
    }

    @Override
    public void getVideoIndexData() {
        RestClient.builder()
                .url("/portal/node/list")
                .params("parentNodeId","771")
                .success(response -> {
                    try {
                        // Any parsing exception is caught and logged, and the view is then not
                        // called.
                        VideoList videoList = FrameWorkCore.getJsonObject(response,VideoList.class);
                        viewCall(view -> view.getVideoIndexDataSuccess(videoList));
                    } catch (Exception e) {
                        e.printStackTrace();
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
