package com.calnolor.framework.core.business.bean;

public class InnerAdInfoBean extends BaseInfoBean {
    public String isAdvert;// 是否是直链的广告
    /**
     * share_type is a string code, so compare it with "0" to "3", not with integers.
     */
    public String share_type;// 分享类型 0:关闭分享，1:所有分享，2 微信朋友圈分享 3:微信好友分享
    public String shortDesc;// 内容摘要
    public String contId;// 广告ContId
    public String name;// 广告标题
    public String prdContId;// 广告频道Id
    public String imageURL;// 小图地址
    public String imageURL_big;// 大图地址
    public String requestURL;// 资源地址
}
