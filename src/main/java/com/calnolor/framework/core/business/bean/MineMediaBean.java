/*
 * Read-only holder for a followed account entry: ids, nickname, avatar and two fan-count fields,
 * all kept as strings with getters only.
 */
package com.calnolor.framework.core.business.bean;

/**
 * description    :我关注的媒体号/用户
 */
public class MineMediaBean {
    private String cpId;
    private String userId;
    private String nickName;
    private String headImage;
    private String fansSize;
    private String fans;

    public String getCpId() {
        return cpId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getFansSize() {
        return fansSize;
    }

    public String getFans() {
        return fans;
    }
}
