/*
 * Holds the parsed response of the comment list request. analysisCommentRes copies the result code
 * and message from the JSON, and hands the "obj" member to CommentObjBean for the comment data.
 */
package com.calnolor.framework.core.business.main.activitys.newsDetail;

import com.calnolor.framework.core.business.main.activitys.newsDetail.bean.CommentObjBean;

import org.json.JSONObject;

/**
 * 评论列表返回 /portal/comment/list
 */
public class NewsDetailCommentRes {
    private int res;
    private String resMsg;
    private CommentObjBean obj;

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

    public static NewsDetailCommentRes analysisCommentRes(JSONObject jsonObject) {
        NewsDetailCommentRes bean = new NewsDetailCommentRes();
        // A null JSON object yields a bean with res 0 and a null message and obj. Missing keys
        // give res 0 and an empty resMsg, through optInt and optString.
        if (jsonObject != null) {
            bean.setRes(jsonObject.optInt("res"));
            bean.setResMsg(jsonObject.optString("resMsg"));
            bean.setObj(CommentObjBean.analysisCommentObjBean(jsonObject.optJSONObject("obj")));
        }
        return bean;
    }
}
