/*
 * Serializable holder for one answer preview under a question, with only the author name and text.
 */
package com.calnolor.framework.core.business.bean;

import java.io.Serializable;

/**
 * description    :问题下的回答
 */
public class QuestionChildrenBean implements Serializable {
    private String userName;
    private String desc;

    public String getUserName() {
        return userName;
    }

    public String getDesc() {
        return desc;
    }
}
