/*
 * Wraps the top-level comment response: analysisCommentRes reads the result code "res", the
 * message "resMsg" and the "obj" payload, which it passes to CommentObjBean.
 */
package com.valdedex.bean.comment;

import com.calnolor.framework.core.business.bean.BaseInfoBean;

import org.json.JSONObject;

/**
 * 评论信息返回类
 * */
public class CommentList extends BaseInfoBean {

    private int                 res;
    private String              resMsg;
    private CommentObjBean      obj;

    public void setRes(int res) {
        this.res = res;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public void setObj(CommentObjBean obj) {
        this.obj = obj;
    }

    public int getRes() {
        return res;
    }

    public String getResMsg() {
        return resMsg;
    }

    public CommentObjBean getObj() {
        return obj;
    }

    public static CommentList analysisCommentRes(JSONObject commResJsonObj){
        CommentList commentList = new CommentList();
        // A null response gives a bean with res 0 and null resMsg and obj, instead of throwing.
        if(null != commResJsonObj) {
            commentList.setRes(commResJsonObj.optInt("res"));
            commentList.setResMsg(commResJsonObj.optString("resMsg"));
            // optJSONObject returns null when "obj" is missing, and CommentObjBean turns null into
            // an empty bean. So obj is non-null whenever the response itself is.
            commentList.setObj(CommentObjBean.analysisCommentObjBean(commResJsonObj.optJSONObject("obj")));
        }
        return commentList;
    }
}
