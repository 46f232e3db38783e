/*
 * Flat record of a parent comment, copied key by key from a JSON object by analysisParentBean.
 * Unlike CommentBean, it has no nested list. optString and optInt make missing keys read as empty
 * strings or 0.
 */
package com.valdedex.bean.comment;

import org.json.JSONObject;

public class ParentBean {

    /**
     * All identifiers are kept as the raw strings from the JSON; nothing here checks that they
     * refer to existing records.
     */
    private String                  parentId;
    private String                  replyId;
    private String                  commentId;
    private String                  answerId;
    private String                  userId;
    private String                  userName;
    /**
     * Read with optInt, so an absent or non-numeric "admireNum" becomes 0.
     */
    private int                     admireNum;
    private String                  desc;
    /**
     * Kept as the unparsed JSON text; nothing in this class turns it into a date.
     */
    private String                  createTime;
    private String                  status;
    private String                  userUploadfile;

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

    //解析ParentBean
    public static ParentBean analysisParentBean(JSONObject parentJsonObject){
        // The argument must not be null: the first optString call would throw a
        // NullPointerException.
        ParentBean parentBean = new ParentBean();
        // Each missing key becomes an empty string rather than null, so the getters never return
        // null after parsing.
        parentBean.setReplyId(parentJsonObject.optString("replyId"));
        parentBean.setCommentId(parentJsonObject.optString("commentId"));
        parentBean.setAnswerId(parentJsonObject.optString("answerId"));
        parentBean.setUserId(parentJsonObject.optString("userId"));
        parentBean.setParentId(parentJsonObject.optString("parentId"));
        // Absent counts read as 0, so 0 cannot tell "no admires" from "field missing".
        parentBean.setAdmireNum(parentJsonObject.optInt("admireNum"));
        parentBean.setStatus(parentJsonObject.optString("status"));
        parentBean.setCreateTime(parentJsonObject.optString("createTime"));
        parentBean.setUserName(parentJsonObject.optString("userName"));
        parentBean.setUserUploadfile(parentJsonObject.optString("userUploadfile"));
        parentBean.setDesc(parentJsonObject.optString("desc"));
        return parentBean;
    }
}
