/*
 * Data holder for one reply under an answer: author, text, time, like count, and a list of
 * ParentReplayBean entries for the reply it responds to.
 */
package com.calnolor.framework.core.business.bean;

import java.util.List;

/**
 * description    :回答下的回复
 */
public class ChildrenItem {
    private String answerId;
    private String replyaId;
    private String userId;
    private String userName;
    private String userUploadfile;
    private String desc;
    private String createTime;
    private int admireNum;
    private List<ParentReplayBean> parent;

    public String getAnswerId() {
        return answerId;
    }

    public String getReplyaId() {
        return replyaId;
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

    public List<ParentReplayBean> getParent() {
        return parent;
    }
}
