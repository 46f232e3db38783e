/*
 * Video or live detail response extending the shared base response. Every scalar field is a
 * string, including counts such as replys and likes and flags such as isLiked and live_status, so
 * callers must convert them themselves.
 */
package com.valdedex.bean;

import com.calnolor.framework.core.business.bean.BaseInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频/直播详情 DBVideo.jsp / ZBVideo.jsp
 */
public class VideoInfo extends BaseInfoBean {

    public String nodeId;
    public String channelId;
    public String statistics_time;
    public String videoType;
    public String headImage;
    public String shareURL;
    public String shareImageURL;
    public String shortDesc;
    public String videoShowType;
    public String name;
    public String distribute_time;
    public String author;
    public String cpName;
    public String videoURL;
    public String video_size;
    public String imageURL;
    public String videoStatus;
    public String userId;
    public String cpId;
    public String contId;
    public String videoId;
    public String live_status;
    public String dataObjId;
    public String replys;
    public String likes;
    public String isLiked;
    /**
     * Live-room text entries, empty by default.
     */
    public List<LiveTabBean> liveRoomList = new ArrayList<>();
}
