/*
 * Answers the fragment's two requests. requestConversationList builds a fixed local result without
 * a network call. requestSceneryList posts the node id and start to the server, parses the JSON
 * into SceneryList and hands it to the view. Results, transport failures and error codes all reach
 * the view through viewCall from the base presenter.
 */
package com.valdedex.main.livelihood.common.fragment;

import android.content.Context;

import com.valdedex.bean.ConversationList;
import com.valdedex.bean.SceneryList;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.main.base.BaseRecyclerPresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.net.RestClient;

public class ConversationReplyPresenter extends BaseRecyclerPresenter<CommonListBean, ConversationReplyContract.View> implements ConversationReplyContract.Presenter {
    public ConversationReplyPresenter(ConversationReplyContract.View view, Context context) {
        super(view);
    }

    @Override
    public void requestConversationList(int start,String userId) {

        ConversationList listBean = new ConversationList();
        CommonListBean.ArticleListEntity listEntity = new CommonListBean.ArticleListEntity();
        CommonListBean.ArticleListEntity listEntity1 = new CommonListBean.ArticleListEntity();
        CommonListBean.ArticleListEntity listEntity2 = new CommonListBean.ArticleListEntity();
        listBean.obj.questions.add(listEntity);
        listBean.obj.questions.add(listEntity1);
        listBean.obj.questions.add(listEntity2);
        viewCall(view -> {
            view.requestConversationListSuccess(listBean);
        });
    }

    @Override
    public void requestSceneryList(String nodeId,String start) {
        RestClient.builder()
                .url("/portal/resources/v1/spotInfo.jsp")
                .params("nodeId", nodeId)
                .params("start", start)
                .success(response -> {
                    try {
                        SceneryList commonListBean = FrameWorkCore.getJsonObject(response, SceneryList.class);
                        // A response that parses to null is dropped without calling the view, so
                        // none of its callbacks run for that request.
                        if (commonListBean == null) {
                            return;
                        }
                        //返回数据
                        viewCall(view -> {
                            view.requestSceneryListSuccess(commonListBean);
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .failure(() -> {
                    // A transport failure maps to the base view's server-fail state. An error code
                    // maps to showContentServerError with the server's message.
                    viewCall(ConversationReplyContract.View::showContentServerFail);

                })
                .error((code, msg) -> {
                    viewCall(view -> {
                        view.showContentServerError(msg);
                    });
                })
                .build()
                .post();

    }


}
