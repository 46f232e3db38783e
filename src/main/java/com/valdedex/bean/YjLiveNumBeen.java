/*
 * Live viewer count response; the count itself arrives as a string in obj.showNumber.
 */
package com.valdedex.bean;

/**
 * 直播在线人数 /portal/aodianyun/getLivePeoples（res 为字符串）
 */
public class YjLiveNumBeen {

    public String res;
    public String resMsg;
    public ObjEntity obj;

    public static class ObjEntity {
        public String showNumber;
    }
}
