/*
 * Fetches one page of the topic list and reports one of four outcomes to the view: content, a
 * non-success result code, a transport failure, or a server error with its message. Every call
 * back to the view goes through viewCall.
 */
package com.calnolor.framework.core.business.main.discover.topic;

import android.content.Context;

import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.main.base.BaseRecyclerPresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.net.RestClient;

public class DiscoverTopicPresenter extends BaseRecyclerPresenter<CommonListBean, DiscoverTopicContract.View> implements DiscoverTopicContract.Presenter {

    public DiscoverTopicPresenter(DiscoverTopicContract.View view, Context context) {
        super(view);
    }

    @Override
    public void refreshContent(String... params) {
        // params[0] is the path to post to, for the first page and later pages alike, so at least
        // one argument is needed.
        RestClient.builder()
                .url(params[0])
                .params("nodeId", "1300")
                .success(response -> {
                    try {
                        CommonListBean object = FrameWorkCore.getJsonObject(response, CommonListBean.class);
                        // A null parse result is dropped without telling the view anything.
                        if (object == null) return;

                        // Comparing from the literal treats a null resultCode as an error instead
                        // of throwing.
                        if (!"0000".equals(object.resultCode)) {
                            viewCall(iBaseView -> iBaseView.showContentStatusError(object));
                            return;
                        }
                        viewCall(iBaseView -> iBaseView.showContent(object));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .failure(() -> viewCall(iBaseView -> iBaseView.showContentServerFail()))
                .error((code, msg) -> viewCall(iBaseView -> iBaseView.showContentServerError(msg)))
                .build()
                .post();
    }
}
