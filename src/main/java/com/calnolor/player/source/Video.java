/*
 * Holds one video's title, length, cover image address, video address, size text and duration
 * text. Equality and hash code depend only on the video address.
 */
package com.calnolor.player.source;

import android.text.TextUtils;

/**
 * 视频播放实体
 */
public class Video {

    // 视频标题
    private String title;

    // 视频时长
    private long length;

    // 封面图地址
    private String imageUrl;

    // 视频地址
    private String videoUrl;

    // 视频大小
    private String videoSize;

    // 视频时长(文字)
    private String videoDuration;

    public Video() {
    }

    public Video(String title, long length, String imageUrl, String videoUrl, String videoSize, String videoDuration) {
        this.title = title;
        this.length = length;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.videoSize = videoSize;
        this.videoDuration = videoDuration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    /**
     * 视频地址相同即为同一个视频
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Video)) {
            return false;
        }
        // TextUtils.equals also treats two null addresses as equal.
        return TextUtils.equals(videoUrl, ((Video) obj).videoUrl);
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, so Videos behave consistently as HashMap keys or
        // HashSet entries; a null address hashes to 0.
        return videoUrl == null ? 0 : videoUrl.hashCode();
    }
}
