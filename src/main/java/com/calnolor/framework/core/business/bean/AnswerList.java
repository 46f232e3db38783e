/*
 * Data holder for one answer in a Q&A thread: author fields, text, time, an int like count, flags
 * kept as strings, and its replies as ChildrenItem objects.
 */
package com.calnolor.framework.core.business.bean;

import java.util.List;

/**
 * description    :问答的回答列表项
 */
public class AnswerList {
    private String answerId;
    private String userId;
    private String userName;
    private String userUploadfile;
    private String desc;
    private String createTime;
    private int admireNum;
    /**
     * Kept as a string rather than a boolean, so callers compare its text.
     */
    private String isAdmire;
    private String isOwner;
    private List<ChildrenItem> children;
    //点赞后置为false，本地状态
    private boolean enabled = true;

    public String getAnswerId() {
        return answerId;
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

    /**
     * The like count is an int here and can be changed in place on the client.
     */
    public void setAdmireNum(int admireNum) {
        this.admireNum = admireNum;
    }

    public String getIsAdmire() {
        return isAdmire;
    }

    public String getIsOwner() {
        return isOwner;
    }

    public List<ChildrenItem> getChildren() {
        return children;
    }

    /**
     * Defaults to true and is changed only through setEnabled; it is never part of any other
     * field's value.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
