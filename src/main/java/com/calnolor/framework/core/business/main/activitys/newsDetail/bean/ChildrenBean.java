/*
 * Holds one comment reply parsed from JSON: who wrote it, its text, time, like count and like
 * flag, plus the list of parent entries it answers. analysisChildrenBean fills every field from
 * the object, and builds the parent list through ParentBean.analysisParentBean.
 */
package com.calnolor.framework.core.business.main.activitys.newsDetail.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChildrenBean {
    /**
     * All text fields come from optString, so a missing key reads as an empty string, not null.
     */
    private String replyId;
    private String commentId;
    private String userId;
    private String userName;
    private String userUploadfile;
    private String desc;
    private String createTime;
    private int admireNum;
    /**
     * The like flag is kept as the raw string from the JSON, not converted to a boolean.
     */
    private String isAdmire;
    /**
     * Stays null when the JSON has no "parent" array or an empty one, so readers must check for
     * null rather than for an empty list.
     */
    private List<ParentBean> parent;

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setAdmireNum(int admireNum) {
        this.admireNum = admireNum;
    }

    public void setIsAdmire(String isAdmire) {
        this.isAdmire = isAdmire;
    }

    public void setParent(List<ParentBean> parent) {
        this.parent = parent;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getUserId() {
        return userId;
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

    public String getCreateTime() {
        return createTime;
    }

    public int getAdmireNum() {
        return admireNum;
    }

    public String getIsAdmire() {
        return isAdmire;
    }

    public List<ParentBean> getParent() {
        return parent;
    }

    /**
     * jsonObject is used without a null check, so the caller must pass a non-null object. A
     * missing "admireNum" becomes 0.
     */
    public static ChildrenBean analysisChildrenBean(JSONObject jsonObject) {
        ChildrenBean bean = new ChildrenBean();
        bean.setReplyId(jsonObject.optString("replyId"));
        bean.setCommentId(jsonObject.optString("commentId"));
        bean.setUserId(jsonObject.optString("userId"));
        bean.setUserName(jsonObject.optString("userName"));
        bean.setUserUploadfile(jsonObject.optString("userUploadfile"));
        bean.setDesc(jsonObject.optString("desc"));
        bean.setCreateTime(jsonObject.optString("createTime"));
        bean.setAdmireNum(jsonObject.optInt("admireNum"));
        bean.setIsAdmire(jsonObject.optString("isAdmire"));

        JSONArray array = jsonObject.optJSONArray("parent");
        if (array != null && array.length() > 0) {
            List<ParentBean> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // An element that is not a JSON object throws JSONException and is skipped. An
                // array of 3 with a string in the middle gives a list of 2.
                try {
                    ParentBean parentBean = ParentBean.analysisParentBean(array.getJSONObject(i));
                    list.add(parentBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            bean.setParent(list);
        }
        return bean;
    }
}
