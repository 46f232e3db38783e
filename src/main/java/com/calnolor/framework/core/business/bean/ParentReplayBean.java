/*
 * Holds only the user name of the reply being answered.
 */
package com.calnolor.framework.core.business.bean;

/**
 * description    :被回复的那条回复
 */
public class ParentReplayBean {
    private String userName;

    public String getUserName() {
        return userName;
    }
}
