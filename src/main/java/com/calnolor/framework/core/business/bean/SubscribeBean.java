package com.calnolor.framework.core.business.bean;

import java.io.Serializable;

public class SubscribeBean implements Serializable {
    private String nodeId;//	频道ID
    private String name;//	频道名称
    // subscribe=true android客户端是否显示订阅栏 默认false
    // wap=true  手机wap是否显示订阅栏 默认 false(web模式下此属性不启作用，全部不显示)
    // lowClient=true pc是否显示订阅栏  默认true  (web模式下失效)
    // www=true  wap是否显示订阅栏 默认 false (web模式下生效)
    // web模式下失效代表为所有平台生效
    private boolean subscribe;
    /**
     * As primitive booleans, wap, lowClient and www, like subscribe, hold false until a setter
     * runs, and this class applies no other default.
     */
    private boolean wap;
    private boolean lowClient;
    private boolean www;

    private String headImage;//	频道图标
    /**
     * children is a string flag, not a collection of child nodes.
     */
    private String children;//	是否有子节点	no 无子节点，yes 有子节点
    private String isFollowed;//	订阅标志	1: 已关注  2: 取消关注 1:没有关注 0:无权限订阅

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getChildren() {
        return children;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    public String getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(String isFollowed) {
        this.isFollowed = isFollowed;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public boolean isWap() {
        return wap;
    }

    public void setWap(boolean wap) {
        this.wap = wap;
    }

    public boolean isLowClient() {
        return lowClient;
    }

    public void setLowClient(boolean lowClient) {
        this.lowClient = lowClient;
    }

    public boolean isWww() {
        return www;
    }

    public void setWww(boolean www) {
        this.www = www;
    }
}
