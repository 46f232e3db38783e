/*
 * Carries out the appointment screen's server calls and reports results to the view through
 * viewCall. requestMeOrderList posts the id card with a page size of 10 and the given offset,
 * converts each returned row into a CommonListBean.ArticleListEntity, and delivers the entries
 * wrapped in a ConversationList through requestConversationListSuccess. cancelMeOrder posts an id
 * card and number and reports success without reading the reply. Both send network failures to
 * showContentServerFail, and server errors with their message to showContentServerError.
 */
package com.valdedex.main.linGang.MeOrder.fragment;

import android.content.Context;

import com.valdedex.bean.ConversationList;
import com.valdedex.bean.MeOrderList;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.main.base.BaseRecyclerPresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.net.RestClient;

public class ConversationReplyPresenter extends BaseRecyclerPresenter<CommonListBean,ConversationReplyContract.View> implements ConversationReplyContract.Presenter {


    /**
     * The context argument is not kept; only the view is passed on.
     */
    public ConversationReplyPresenter(ConversationReplyContract.View view, Context context) {
        super(view);
    }

    @Override
    public void requestConversationList(int start, String title) {
        ConversationList conversationList = new ConversationList();
        CommonListBean.ArticleListEntity articleListEntity1 = new CommonListBean.ArticleListEntity();
        CommonListBean.ArticleListEntity articleListEntity2 = new CommonListBean.ArticleListEntity();
        CommonListBean.ArticleListEntity articleListEntity3 = new CommonListBean.ArticleListEntity();
        conversationList.obj.questions.add(articleListEntity1);
        conversationList.obj.questions.add(articleListEntity2);
        conversationList.obj.questions.add(articleListEntity3);
    }

    @Override
    public void requestMeOrderList(int start, String idCard) {
        // The offset is the caller's page counter passed unchanged, and the limit fixes the page
        // size at 10.
        RestClient.builder()
                .url("http://appoint.example:9091/lgapi/myAppointment")
                .params("idcard",idCard)
                .params("limit",10)
                .params("offset",start)
                .success(response -> {
                    // Parsing and mapping run inside try, so a malformed reply, or one missing its
                    // data or rows part, is printed and dropped and the view gets no callback at
                    // all.
                    try {
                        MeOrderList meOrderInfo = FrameWorkCore.getJsonObject(response,
                                MeOrderList.class);
                        if (meOrderInfo == null) {
                            return;
                        } else {
                            ConversationList meOrderList = new ConversationList();
                            // Each row becomes a new entry with its ten fields copied across by
                            // name. An empty rows list still reaches the view as an empty result.
                            for(MeOrderList.Rows rows : meOrderInfo.data.rows){
                                CommonListBean.ArticleListEntity articleListEntity = new CommonListBean.ArticleListEntity();
                                articleListEntity.daystr = rows.daystr;
                                articleListEntity.number = rows.number;
                                articleListEntity.times = rows.times;
                                articleListEntity.phone = rows.phone;
                                articleListEntity.addtime = rows.addtime;
                                articleListEntity.idcard = rows.idcard;
                                articleListEntity.tname = rows.tname;
                                articleListEntity.businessname = rows.businessname;
                                articleListEntity.username = rows.username;
                                articleListEntity.status = rows.status;
                                meOrderList.obj.questions.add(articleListEntity);
                            }

                            // The rows are delivered through the notice-list callback, so the
                            // fragment shows them with the same clear-or-append handling it uses
                            // for that list.
                            viewCall(view -> view.requestConversationListSuccess(meOrderList));

                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                })
                .failure(() -> {
                    viewCall(view -> view.showContentServerFail());

                })
                .error((code, msg) -> {
                    viewCall(view -> view.showContentServerError(msg));

                })
                .build()
                .post();

    }

    @Override
    public void cancelMeOrder(String idCard, String number) {
        RestClient.builder()
                .url("http://appoint.example:9091/lgapi/cancelAppointment")
                .params("idcard",idCard)
                .params("number",number)
                .success(response -> {
                    // Any success reply counts as a completed cancel; the response body is not
                    // checked.
                    try {
                        viewCall(view -> view.cancelMeOrderSuccess());

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                })
                .failure(() -> {
                    viewCall(view -> view.showContentServerFail());

                })
                .error((code, msg) -> {
                    viewCall(view -> view.showContentServerError(msg));

                })
                .build()
                .post();

    }
}
