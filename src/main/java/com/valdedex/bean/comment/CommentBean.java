/*
 * Holds one comment record and its nested replies, built from a JSON object by
 * analysisCommentBean. The parser copies each key with optString or optInt, so absent keys become
 * empty strings or 0 rather than errors. Each element of the "children" array is handed to
 * ChildrenBean.analysisChildrenBean. The parser never sets parentId or isOwner, so they stay null
 * unless their setters are called.
 */
package com.valdedex.bean.comment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentBean {

    private String                      dataobjid;
    private String                      commentId;
    private String                      contId;
    private String                      contName;
    private String                      parentId;
    private String                      userId;
    private String                      userName;
    private String                      desc;
    private String                      createTime;
    /**
     * Filled with optInt, so a missing or non-numeric "admireNum" reads as 0, not as an error.
     */
    private int                         admireNum;
    private String                      status;
    private String                      userUploadfile;
    private String                      isAdmire;
    private String                      imgUrl;
    private String                      isOwner;
    /**
     * Stays null when the JSON has no "children" array or the array is empty; it never holds an
     * empty list, so callers must check for null.
     */
    private List<ChildrenBean>          children;

    public String getDataobjid() {
        return dataobjid;
    }

    public void setDataobjid(String dataobjid) {
        this.dataobjid = dataobjid;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIsAdmire() {
        return isAdmire;
    }

    public void setIsAdmire(String isAdmire) {
        this.isAdmire = isAdmire;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContId(String contId) {
        this.contId = contId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setContName(String contName) {
        this.contName = contName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setAdmireNum(int admireNum) {
        this.admireNum = admireNum;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserUploadfile(String userUploadfile) {
        this.userUploadfile = userUploadfile;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getContId() {
        return contId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getContName() {
        return contName;
    }

    public String getDesc() {
        return desc;
    }

    public int getAdmireNum() {
        return admireNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    public String getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(String isOwner) {
        this.isOwner = isOwner;
    }

    public String getUserUploadfile() {
        return userUploadfile;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    //解析CommentBean
    public static CommentBean analysisCommentBean(JSONObject commJsonObj){
        // The caller must pass a non-null object, because the first optString call would throw a
        // NullPointerException on null.
        CommentBean commentBean = new CommentBean();
        // optString gives an empty string for an absent key, so every String field here is
        // non-null after parsing.
        commentBean.setCommentId(commJsonObj.optString("commentId"));
        commentBean.setContId(commJsonObj.optString("contId"));
        commentBean.setContName(commJsonObj.optString("contName"));
        commentBean.setUserId(commJsonObj.optString("userId"));
        commentBean.setDataobjid(commJsonObj.optString("dataobjid"));
        commentBean.setDesc(commJsonObj.optString("desc"));
        commentBean.setCreateTime(commJsonObj.optString("createTime"));
        commentBean.setStatus(commJsonObj.optString("status"));
        commentBean.setAdmireNum(commJsonObj.optInt("admireNum"));
        commentBean.setUserName(commJsonObj.optString("userName"));
        commentBean.setUserUploadfile(commJsonObj.optString("userUploadfile"));
        commentBean.setIsAdmire(commJsonObj.optString("isAdmire"));
        commentBean.setImgUrl(commJsonObj.optString("imgUrl"));
        JSONArray childJsonArray = commJsonObj.optJSONArray("children");
        // Building the list only for a non-empty array is what leaves children null, rather than
        // empty, for an empty or missing array.
        if(null != childJsonArray && 0 < childJsonArray.length()){
            List<ChildrenBean> childrenBeans = new ArrayList<>();
            for(int i = 0 ; i < childJsonArray.length() ; i ++){
                // An element that is not an object makes getJSONObject throw, and the catch skips
                // it. For example, an array of three with a plain string in the middle yields two
                // children.
                try {
                    ChildrenBean childrenBean = ChildrenBean.analysisChildrenBean(childJsonArray.getJSONObject(i));
                    childrenBeans.add(childrenBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            commentBean.setChildren(childrenBeans);
        }
        return commentBean;
    }
}
