/*
 * One live-room text entry; only getters are defined, and nothing in the class assigns the fields.
 */
package com.valdedex.bean;

/**
 * 直播间图文
 */
public class LiveTabBean {

    private String distributeTime;
    private String name;
    private String mainBody;

    public String getDistributeTime() {
        return distributeTime;
    }

    public String getName() {
        return name;
    }

    public String getMainBody() {
        return mainBody;
    }
}
