/*
 * Fetches the street waiting counts and passes them to the view. requestConversationList posts to
 * a fixed endpoint, parses the body as a JSON array of WaiterQueryList with fastjson, and forwards
 * the result through viewCall.
 */
package com.valdedex.main.linGang.waitQuery.fragment;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.valdedex.bean.WaiterQueryList;
import com.calnolor.framework.core.business.main.base.BaseRecyclerPresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.net.RestClient;

import java.util.List;

public class ConversationReplyPresenter extends BaseRecyclerPresenter<CommonListBean, ConversationReplyContract.View> implements ConversationReplyContract.Presenter {

    public ConversationReplyPresenter(ConversationReplyContract.View view, Context context) {
        super(view);

    }

    @Override
    public void requestConversationList(int start, String nodeId) {
        // start and nodeId are not added to the request, which carries no parameters.
        RestClient.builder()
                .url("http://wx.portal.example:9091/zwdtSW/shequ/getAllStreetWaitCount.do")
                .success(data -> {
                    try {
                        List<WaiterQueryList> list = JSON.parseArray(data, WaiterQueryList.class);
                        // A null parse result stops here without calling the view.
                        if (list == null) {
                            return;
                        }
                        viewCall(view->view.requestConversationListSuccess(list));

                    } catch (Exception e) {
                        // Parse failures are printed, and the failure and error callbacks are
                        // empty. In these cases the view is not called, so its refresh state is
                        // not ended.
                        e.printStackTrace();
                    }
                })
                .failure(() -> {})
                .error((code, msg) -> {})
                .build().post();

    }



}
