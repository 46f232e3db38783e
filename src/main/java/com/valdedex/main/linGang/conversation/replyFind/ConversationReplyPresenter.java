/*
 * Posts start and userId to /portal/question/list, parses the response into ConversationIndoList,
 * and hands it to the view through viewCall. Transport failures go to showContentServerFail
 * instead, and server errors go to showContentServerError along with the server's message.
 */
package com.valdedex.main.linGang.conversation.replyFind;

import android.content.Context;

import com.valdedex.bean.ConversationIndoList;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.main.base.BaseRecyclerPresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.net.RestClient;

public class ConversationReplyPresenter extends BaseRecyclerPresenter<CommonListBean, ConversationReplyContract.View>
        implements ConversationReplyContract.Presenter {

    public ConversationReplyPresenter(ConversationReplyContract.View view, Context context) {
        super(view);
    }

    @Override
    public void requestConversationList( int start, String userId) {
        RestClient.builder()
                .url("/portal/question/list")
                .params("start",start)
                .params("userId",userId)
                .success(response -> {
                    // A null parse result returns early, and a thrown exception is only printed.
                    // In both cases nothing reaches the view for that response, so the fragment's
                    // refresh or load-more indicator is not finished by this callback.
                    try {
                        final ConversationIndoList entity = FrameWorkCore.getJsonObject(response, ConversationIndoList.class);
                        if (entity == null) {
                            return;
                        }
                        // The view is reached only through viewCall, the same way as on the
                        // failure and error paths.
                        viewCall(view -> view.requestConversationListSuccess(entity));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .failure(() -> viewCall(view -> {
                    view.showContentServerFail();
                }))
                .error((code, msg) -> viewCall(view -> {
                    view.showContentServerError(msg);
                }))
                .build()
                .post();
    }
}
