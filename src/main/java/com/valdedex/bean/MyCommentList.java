/*
 * Comment list response extending the shared list bean, with its payload typed as CommentObjBean.
 */
package com.valdedex.bean;

import com.valdedex.bean.comment.CommentObjBean;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

/**
 * 我的评论 /portal/comment/my
 */
public class MyCommentList extends CommonListBean {

    public CommentObjBean obj;
}
