/*
 * Plain holder for a push message's payload. All seven fields are public and are set in the
 * constructor in the order title, message, contId, pushType, url, shareImageUrl, shareType.
 */
package com.calnolor.framework.core.business.bean;

/**
 * description    :推送消息携带的数据
 */
public class PushData {
    public String title;
    public String message;
    public String contId;
    public String pushType;
    public String url;
    public String shareImageUrl;
    public String shareType;

    public PushData(String title, String message, String contId, String pushType, String url,
                    String shareImageUrl, String shareType) {
        this.title = title;
        this.message = message;
        this.contId = contId;
        this.pushType = pushType;
        this.url = url;
        this.shareImageUrl = shareImageUrl;
        this.shareType = shareType;
    }
}
