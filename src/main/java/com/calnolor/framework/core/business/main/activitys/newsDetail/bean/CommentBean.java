/*
 * Holds one comment read from JSON. The static analysisCommentBean fills its scalar fields with
 * optString and optInt, then turns each object in the "children" array into a ChildrenBean through
 * ChildrenBean.analysisChildrenBean. Everything else is plain getters and setters, so a parsed
 * bean can still be changed afterwards. The parser never reads parentId or isOwner, so they stay
 * null unless a caller sets them.
 */
package com.calnolor.framework.core.business.main.activitys.newsDetail.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentBean {
    private String commentId;
    private String contId;
    private String contName;
    private String userId;
    private String parentId;
    private String desc;
    private String createTime;
    private int admireNum;
    private String status;
    private String userName;
    private String userUploadfile;
    /**
     * Stays null when the JSON has no "children" array or that array is empty, so callers must
     * check for null before iterating.
     */
    private List<ChildrenBean> children;
    /**
     * Filled from the JSON key "isAdmire", not "is_admire", and accessed through getIsAdmire and
     * setIsAdmire.
     */
    private String is_admire;
    private String imgUrl;
    private String isOwner;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIsAdmire() {
        return is_admire;
    }

    public void setIsAdmire(String is_admire) {
        this.is_admire = is_admire;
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

    /**
     * A null argument throws NullPointerException at the first optString call. Missing keys do not
     * throw: optString gives an empty string and optInt gives 0, so an absent field looks the same
     * as an empty one.
     */
    public static CommentBean analysisCommentBean(JSONObject jsonObject) {
        CommentBean bean = new CommentBean();
        bean.setCommentId(jsonObject.optString("commentId"));
        bean.setContId(jsonObject.optString("contId"));
        bean.setContName(jsonObject.optString("contName"));
        bean.setUserId(jsonObject.optString("userId"));
        bean.setDesc(jsonObject.optString("desc"));
        bean.setCreateTime(jsonObject.optString("createTime"));
        bean.setStatus(jsonObject.optString("status"));
        // A missing or non-numeric admireNum becomes 0.
        bean.setAdmireNum(jsonObject.optInt("admireNum"));
        bean.setUserName(jsonObject.optString("userName"));
        bean.setUserUploadfile(jsonObject.optString("userUploadfile"));
        bean.setIsAdmire(jsonObject.optString("isAdmire"));
        bean.setImgUrl(jsonObject.optString("imgUrl"));

        JSONArray array = jsonObject.optJSONArray("children");
        if (array != null && array.length() > 0) {
            List<ChildrenBean> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // An element that is not a JSON object makes getJSONObject throw, and it is logged
                // and skipped. With three elements, one of them a string, the list ends up holding
                // two children.
                try {
                    ChildrenBean childrenBean = ChildrenBean.analysisChildrenBean(array.getJSONObject(i));
                    list.add(childrenBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // This runs whenever the array had at least one element. If every element was skipped,
            // children is an empty list rather than null.
            bean.setChildren(list);
        }
        return bean;
    }
}
