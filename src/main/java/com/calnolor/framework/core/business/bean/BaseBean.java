/*
 * Generic response envelope: res holds the status code, three string fields hold messages, and obj
 * holds a payload whose type each subclass fixes through T.
 */
package com.calnolor.framework.core.business.bean;

import java.io.Serializable;

public class BaseBean<T> implements Serializable {
    private int res;
    private String resMsg;
    /**
     * Serializing a BaseBean with Java serialization also requires the object held in obj to be
     * Serializable, or writing it fails.
     */
    private T obj;
    private String scoreMsg;
    private String resultMsg;

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }

    public String getScoreMsg() {
        return scoreMsg;
    }

    public void setScoreMsg(String scoreMsg) {
        this.scoreMsg = scoreMsg;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
