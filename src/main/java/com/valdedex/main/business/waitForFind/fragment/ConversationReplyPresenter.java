/*
 * Fetches the waiting counts for one code. requestConversationList posts the code as the StreetNo
 * parameter, parses the response body as a JSON array of WaiterQueryList, and hands the list to
 * the view.
 */
package com.valdedex.main.business.waitForFind.fragment;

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
    public void requestConversationList(String  codeId) {
        String getWaitCountByStreetNo = "http://queue.example:9091/zwdtSW/shequ/getWaitCountByStreetNo.do";
        RestClient.builder()
                .url(getWaitCountByStreetNo)
                .params("StreetNo", codeId)
                .success(response -> {
                    try {
                        // A null parse result is dropped silently and a parse exception is only
                        // logged, so the view is called only with a non-null list. The failure and
                        // error callbacks are empty.
                        List<WaiterQueryList> list = JSON.parseArray(response, WaiterQueryList.class);
                        if (list == null) {
                            return;
                        }
                        viewCall(view -> view.requestConversationListSuccess(list));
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
