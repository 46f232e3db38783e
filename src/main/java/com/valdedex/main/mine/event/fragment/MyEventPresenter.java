/*
 * Fetches one page of the user's registered activities from the backend and routes the outcome to
 * the view through viewCall.
 */
package com.valdedex.main.mine.event.fragment;

import android.content.Context;

import com.valdedex.bean.MyEventList;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.main.base.BaseRecyclerPresenter;
import com.calnolor.framework.core.net.RestClient;

public class MyEventPresenter extends BaseRecyclerPresenter<MyEventList, MyEventContract.View> implements MyEventContract.Presenter {

    public MyEventPresenter(MyEventContract.View view, Context mContext) {
        super(view);
    }

    @Override
    public void requestMyActivity(String userId, String start) {
        // Posts userId and start; a parsed MyEventList goes to showContent, a null parse result or
        // a transport failure goes to showContentServerFail, and a server error code goes to
        // showContentServerError with its message.
        RestClient.builder()
                .url("/portal/activity/myActivity")
                .params("userId", userId)
                .params("start", start)
                .success(response -> {
                    try {
                        MyEventList jsonObject = FrameWorkCore.getJsonObject(response, MyEventList.class);
                        if (jsonObject == null) {
                            viewCall(view -> view.showContentServerFail());
                        } else {
                            viewCall(view -> view.showContent(jsonObject));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }).failure(() ->
                viewCall(view -> view.showContentServerFail()))
                .error((code, msg) ->
                        viewCall(view -> view.showContentServerError(msg)))
                .build().post();
    }

}
