/*
 * Models one reply under a comment, built from a JSON object by analysisChildrenBean. The parser
 * reads each scalar with the lenient opt getters, then turns the optional parent array into
 * ParentBean entries through ParentBean.analysisParentBean. The plain setters and getters carry no
 * checks, so the bean holds whatever the parser or caller supplies.
 */
package com.valdedex.bean.comment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChildrenBean {

    private String                      replyId;
    private String                      commentId;
    private String                      userId;
    private String                      userName;
    private String                      userUploadfile;
    private String                      desc;
    private String                      createTime;
    private int                         admireNum;
    private String                      isAdmire;
    /**
     * Stays null unless a non-empty parent array was parsed or setParent was called.
     */
    private List<ParentBean>            parent;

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

    //解析ChildrenBean
    public static ChildrenBean analysisChildrenBean(JSONObject childJsonObject){
        // Missing keys give empty strings for the string fields and 0 for admireNum, so absent
        // fields do not stop parsing.
        ChildrenBean childrenBean = new ChildrenBean();
        childrenBean.setReplyId(childJsonObject.optString("replyId"));
        childrenBean.setCommentId(childJsonObject.optString("commentId"));
        childrenBean.setUserId(childJsonObject.optString("userId"));
        childrenBean.setUserName(childJsonObject.optString("userName"));
        childrenBean.setUserUploadfile(childJsonObject.optString("userUploadfile"));
        childrenBean.setDesc(childJsonObject.optString("desc"));
        childrenBean.setCreateTime(childJsonObject.optString("createTime"));
        childrenBean.setAdmireNum(childJsonObject.optInt("admireNum"));
        childrenBean.setIsAdmire(childJsonObject.optString("isAdmire"));
        // optJSONArray returns null when the key is missing or not an array. In that case, or for
        // an empty array, setParent is skipped and getParent returns null rather than an empty
        // list.
        JSONArray parentJsonArray = childJsonObject.optJSONArray("parent");
        if(null != parentJsonArray && 0 < parentJsonArray.length()){
            List<ParentBean> parentBeans = new ArrayList<>();
            for(int i = 0 ; i < parentJsonArray.length() ; i ++){
                // Each element is parsed separately. An element that is not a JSON object makes
                // getJSONObject throw; the trace is printed and that entry is skipped, so an array
                // of three with a string in the middle yields two parents.
                try {
                    ParentBean parentBean = ParentBean.analysisParentBean(parentJsonArray.getJSONObject(i));
                    parentBeans.add(parentBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The list may end up empty if every element failed, unlike the skipped case above,
            // where parent stays null.
            childrenBean.setParent(parentBeans);
        }
        return childrenBean;
    }
}
