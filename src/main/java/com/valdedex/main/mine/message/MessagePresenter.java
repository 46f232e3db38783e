/*
 * Sends the message requests of the list screen to the server and hands the parsed results back to
 * its view. Each method builds a POST through RestClient with form parameters. On success the JSON
 * body is logged, parsed into MessageList and passed to the view through viewCall. Only the list
 * request reports failures and errors back, which the view uses to stop its refresh indicators and
 * undo its page counter.
 */
package com.valdedex.main.mine.message;

import android.content.Context;

import com.valdedex.bean.MessageList;
import com.valdedex.bean.UserInfo;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.main.base.BaseCommonPresenter;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.net.RestClient;

public class MessagePresenter extends BaseCommonPresenter<UserInfo, IMessageContract.View> implements IMessageContract.Presenter {

    public MessagePresenter(IMessageContract.View view, Context context) {
        super(view);
    }

    /**
     * @描述 获取消息列表
     */
    @Override
    public void requestSystemMessageList(String mStart) {
        // start is the page number as a string, as built by MessageActivity, while nodeId is sent
        // with a fixed value.
        RestClient.builder()
                .url("/portal/resources/v1/systemMsg.jsp")
                .params("nodeId", "1338")
                .params("start", mStart)
                .success(json -> {
                    FrameWorkLogger.json("CAPTCHA_CODE", json);
                    MessageList messageList = FrameWorkCore.getJsonObject(json, MessageList.class);
                    // The parsed object is captured by the lambda and delivered to
                    // requestSystemMessageListSuccess, which reads its systemMsgList.
                    viewCall(view -> view.requestSystemMessageListSuccess(messageList));
                })
                .failure(() -> {
                    // Failure and error go to separate view methods; the error message is passed
                    // along, but the code is not.
                    viewCall(view -> view.showContentServerFail());
                })
                .error((code, msg) -> {
                    viewCall(view -> view.showContentServerError(msg));
                })
                .build()
                .post();
    }
    /**
     * @描述 获取消息
     */
    @Override
    public void requestSystemMessageInfo(String mContId) {
        // Fetches one message by content id; failures and errors are ignored, so the view hears
        // only of success.
        RestClient.builder()
                .url("/portal/resources/v1/systemMsgInfo.jsp")
                .params("contId", mContId)
                .success(json -> {
                    FrameWorkLogger.json("CAPTCHA_CODE", json);
                    MessageList messageList = FrameWorkCore.getJsonObject(json, MessageList.class);
                    viewCall(view -> view.requestSystemMessageInfoSuccess(messageList));
                })
                .failure(() -> {

                })
                .error((code, msg) -> {

                })
                .build()
                .post();

    }
    /**
     * @描述 消息已读
     */
    @Override
    public void readSystemMessageInfo(String mContId) {
        // Marks a message as read; the response is not used, and no view method is called in any
        // outcome.
        RestClient.builder()
                .url("/portal/message/readSysMsg")
                .params("contId", mContId)
                .success(json -> {

                })
                .failure(() -> {

                })
                .error((code, msg) -> {

                })
                .build()
                .post();
    }

}
