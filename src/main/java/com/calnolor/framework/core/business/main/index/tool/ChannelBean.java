/*
 * Mutable holder for one channel row, with no logic or validation. Fields stay null or 0 until
 * their setters run, and isShow is held as text, so callers compare strings rather than test a
 * boolean.
 */
package com.calnolor.framework.core.business.main.index.tool;

/**
 * 本地栏目表 NEWS_CHANNEL 的一行
 */
public class ChannelBean {
    private int id;
    private String chName;
    private String enName;
    private String isShow;
    private String loginName;
    private int rank;

    public void setId(int id) {
        this.id = id;
    }

    public String getChName() {
        return chName;
    }

    public void setChName(String chName) {
        this.chName = chName;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
