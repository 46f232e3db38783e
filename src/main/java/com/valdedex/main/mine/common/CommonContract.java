/*
 * Declares the view and presenter contract shared by the collection, history and comment lists,
 * built on the base recycler contract with CommonListBean items. Each presenter load or delete
 * request has a matching success callback on the view, for example loadMyHistory with
 * loadMyHistorySuccess and cancelCollection with cancelCollectionSuccess.
 */
package com.valdedex.main.mine.common;

import com.valdedex.bean.MyCollectionList;
import com.valdedex.bean.MyCommentList;
import com.valdedex.bean.MyEventList;
import com.calnolor.framework.core.business.main.base.BaseRecyclerContract;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

/**
 * 我的收藏 / 浏览历史 / 我的评论
 */
public interface CommonContract {

    interface View extends BaseRecyclerContract.View<CommonListBean> {

        //我的评论
        void loadMyCommentSuccess(MyCommentList myCommentList);

        //浏览历史
        void loadMyHistorySuccess(MyEventList myEventList);

        //删除浏览历史
        void deleteMyHistorySuccess();

        //我的收藏
        void loadMyCollectionSuccess(MyCollectionList myCollectionList);

        //取消收藏
        void cancelCollectionSuccess();
    }

    interface Presenter extends BaseRecyclerContract.Presenter {

        void loadMyComment(String cardNo, int page, int pageSize);

        void loadMyHistory(String url);

        void deleteMyHistory(String contIds);

        void loadMyCollection(String url);

        void cancelCollection(String contIds);
    }
}
