/*
 * Holds one record parsed from JSON by the static analysisParentBean, which copies eleven keys
 * into matching private fields through the setters. The getters expose those fields afterwards.
 */
package com.calnolor.framework.core.business.main.activitys.newsDetail.bean;

import org.json.JSONObject;

/**
 * Unlike CommentBean, it has replyId and answerId but no list of children, so parsing stops at
 * this single level.
 */
public class ParentBean {
    private String replyId;
    private String commentId;
    private String answerId;
    private String userId;
    private String parentId;
    /**
     * The only numeric field. It is read with optInt, so a missing or non-numeric value becomes 0.
     */
    private int admireNum;
    private String status;
    private String createTime;
    private String userName;
    private String userUploadfile;
    private String desc;

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setAdmireNum(int admireNum) {
        this.admireNum = admireNum;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserUploadfile(String userUploadfile) {
        this.userUploadfile = userUploadfile;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getUserId() {
        return userId;
    }

    public String getParentId() {
        return parentId;
    }

    public int getAdmireNum() {
        return admireNum;
    }

    public String getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserUploadfile() {
        return userUploadfile;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * A null argument throws NullPointerException at the first optString call. Missing keys do not
     * throw: text fields become empty strings, so callers cannot tell an absent key from an empty
     * value.
     */
    public static ParentBean analysisParentBean(JSONObject jsonObject) {
        ParentBean bean = new ParentBean();
        bean.setReplyId(jsonObject.optString("replyId"));
        bean.setCommentId(jsonObject.optString("commentId"));
        bean.setAnswerId(jsonObject.optString("answerId"));
        bean.setUserId(jsonObject.optString("userId"));
        bean.setParentId(jsonObject.optString("parentId"));
        bean.setAdmireNum(jsonObject.optInt("admireNum"));
        bean.setStatus(jsonObject.optString("status"));
        bean.setCreateTime(jsonObject.optString("createTime"));
        bean.setUserName(jsonObject.optString("userName"));
        bean.setUserUploadfile(jsonObject.optString("userUploadfile"));
        // Each key is read once and none depends on another, so the order of these calls does not
        // matter.
        bean.setDesc(jsonObject.optString("desc"));
        return bean;
    }
}
