/*
 * Sends the network requests behind CommonFragment: paged comments, history, favorites, and
 * deletion of selected history or favorite ids, each built with RestClient and sent as a POST.
 * Load responses are parsed with FrameWorkCore.getJsonObject and passed to the matching view
 * callback through viewCall. The failure and error handlers are empty, so on those paths the view
 * receives no callback.
 */
package com.valdedex.main.mine.common;

import android.content.Context;

import com.valdedex.bean.MyCollectionList;
import com.valdedex.bean.MyCommentList;
import com.valdedex.bean.MyEventList;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.main.base.BaseRecyclerPresenter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.net.RestClient;

public class CommonPresenter extends BaseRecyclerPresenter<CommonListBean,CommonContract.View> implements CommonContract.Presenter{

    public CommonPresenter(CommonContract.View view, Context context) {
        super(view);
    }

    @Override
    public void loadMyComment(String card_no, int page, int pageSize) {
        RestClient
                .builder()
                .url("/portal/comment/my")
                .params("start",page*pageSize)
                .params("end",(page+1)*pageSize-1)
                .success(response -> {
                    try{
                        MyCommentList myCommentList = FrameWorkCore.getJsonObject(response, MyCommentList.class);
                        // An unparseable response is dropped without notifying the view.
                        if(myCommentList == null){
                            return;
                        }
                        // Any res value other than 9007 is sent to showContentStatusError instead
                        // of the success callback.
                        if(9007 != myCommentList.res){
                            viewCall(view -> view.showContentStatusError(myCommentList));
                            return;
                        }

                        viewCall(view -> view.loadMyCommentSuccess(myCommentList));
                    }catch (Exception e){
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

    @Override
    public void loadMyHistory(String url) {
        RestClient
                .builder()
                .url(url)
                .success(response -> {
                    try{
                        MyEventList mMyEventList = FrameWorkCore.getJsonObject(response, MyEventList.class);
                        if(mMyEventList == null){
                            return;
                        }
                        viewCall(view -> view.loadMyHistorySuccess(mMyEventList));
                    }catch (Exception e){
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

    @Override
    public void deleteMyHistory(String contIds) {
        RestClient
                .builder()
                .url("/portal/history/clearskim")
                .params("contIds",contIds)
                .success(response -> {
                    try{
                        viewCall(view -> view.deleteMyHistorySuccess());
                    }catch (Exception e){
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

    @Override
    public void loadMyCollection(String url) {
        RestClient
                .builder()
                .url(url)
                .params("type","1")
                .success(response -> {
                    try{
                        MyCollectionList mMyCollectionList = FrameWorkCore.getJsonObject(response, MyCollectionList.class);
                        if(mMyCollectionList == null){
                            return;
                        }
                        viewCall(view -> view.loadMyCollectionSuccess(mMyCollectionList));
                    }catch (Exception e){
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

    @Override
    public void cancelCollection(String contIds) {
        RestClient
                .builder()
                .url("portal/favorite/cancel")
                .params("contIds",contIds)
                .success(response -> {
                    viewCall(view -> view.cancelCollectionSuccess());
                })
                .failure(() -> {

                })
                .error((code, msg) -> {

                })
                .build()
                .post();
    }
}
