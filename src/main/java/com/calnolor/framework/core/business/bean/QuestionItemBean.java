/*
 * Serializable entry for a question in the Q&A list, with author fields, timestamps, like count
 * and answer previews. Implementing Serializable lets the whole entry be put into a Bundle or
 * Intent.
 */
package com.calnolor.framework.core.business.bean;

import java.io.Serializable;
import java.util.List;

/**
 * description    :问答列表项
 */
public class QuestionItemBean implements Serializable {
    private String questionId;
    private String userId;
    private String userName;
    private String userUploadfile;
    private String desc;
    private String createTime;
    private String updateTime;
    /**
     * The like count is a string here, unlike AnswerList's int, so any change must parse and
     * reformat it; for example "3" must become "4".
     */
    private String admireNum;
    private String isAdmire;
    private List<QuestionChildrenBean> children;
    //是否已点赞，本地状态
    private boolean add;

    public String getQuestionId() {
        return questionId;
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

    public String getUpdateTime() {
        return updateTime;
    }

    public String getAdmireNum() {
        return admireNum;
    }

    public void setAdmireNum(String admireNum) {
        this.admireNum = admireNum;
    }

    public String getIsAdmire() {
        return isAdmire;
    }

    public List<QuestionChildrenBean> getChildren() {
        return children;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
