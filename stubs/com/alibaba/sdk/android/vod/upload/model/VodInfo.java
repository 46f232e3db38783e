// Stand-in for the Alibaba VOD upload SDK (not served here): the video-on-demand metadata of an upload.
package com.alibaba.sdk.android.vod.upload.model;

public class VodInfo {

    private String title;

    public VodInfo() {
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
