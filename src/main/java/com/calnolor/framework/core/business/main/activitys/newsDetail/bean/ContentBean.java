/*
 * Holds the content of a detail page as public fields grouped in nested static classes: a list of
 * body blocks, votes with their options, the maker, related video entries and recommended
 * articles. No parsing code is here. The class only fixes the field names and types, and adds them
 * to whatever BaseInfoBean declares.
 */
package com.calnolor.framework.core.business.main.activitys.newsDetail.bean;

import com.calnolor.framework.core.business.bean.BaseInfoBean;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

import java.util.ArrayList;
import java.util.List;

public class ContentBean extends BaseInfoBean {

    /**
     * The lists and maker start as empty objects rather than null, so a fresh instance can be
     * iterated without null checks.
     */
    public List<ContentTextListEntity> contentTextList = new ArrayList<>();
    public List<VoteListDTO> voteList = new ArrayList<>();
    public MakerDTO maker = new MakerDTO();
    public List<VideoChannelDTO> articleList = new ArrayList<>();
    public List<CommonListBean.ArticleListEntity> recommendList = new ArrayList<>();

    /**
     * Every field here is a String, including imageWidth and imageHeight, so the sizes must be
     * parsed before they can be used as numbers.
     */
    public static class ContentTextListEntity {
        public String type;
        public String imageURL;
        public String imageWidth;
        public String imageHeight;
        public String txt;
        public String audioURL;
        public String videoURL;
    }

    public static class VoteListDTO {
        public String voteId;
        public String title;
        /**
         * Unlike the outer lists, optionList starts null.
         */
        public List<OptionListDTO> optionList;

        public static class OptionListDTO {
            public String optionId;
            public String voteId;
            public String description;
            /**
             * A boxed Integer, so it can be null, and unboxing a null num throws
             * NullPointerException.
             */
            public Integer num;
            /**
             * Defaults to false until something sets it.
             */
            public boolean isSelect;
        }
    }

    public static class MakerDTO {
        public String makerId;
        public String makerNickName;
        public String makerHeadImage;
        public String makerDesc;
        public String makerIsFollowed;
        public String toType;
        public String toUserId;
    }

    /**
     * VideoChannelDTO and its nested ArticleListDTO declare the same fields. Only VideoChannelDTO
     * adds an articleList, which starts empty, so entries nest just one level deep.
     */
    public static class VideoChannelDTO {

        public String shareURL;
        public String contId;
        public String name;
        public String imageURL;
        public String imageURL_small;
        public String shareImageURL;
        public String distribute_time;
        public String shortDesc;
        public String statistics_time;
        public String videoId;
        public String videoURL;
        /**
         * length is a long, while video_size and video_duration are Strings.
         */
        public long length;
        public String video_size;
        public String video_type;
        public String video_duration;
        public String displayType;
        public String dataObjId;
        public String dataObjType;
        public String videoShowType;
        public String toType;
        public String toUserId;
        public String canFollow;
        public String isFollowed;
        public String nodeName;
        public String nodeId;
        public String likes;
        public String replys;
        public String liveStatus;
        public String isLiked;
        /**
         * like is a boolean kept alongside the String isLiked. They are separate fields, and
         * nothing here keeps them in step.
         */
        public boolean like;
        public String prdContId;
        public String cpId;
        public String cpName;
        public String requestURL;
        public String imageURL_big;
        public String referer;
        public List<ArticleListDTO> articleList = new ArrayList<>();

        public static class ArticleListDTO {

            public String shareURL;
            public String contId;
            public String name;
            public String imageURL;
            public String imageURL_small;
            public String shareImageURL;
            public String distribute_time;
            public String shortDesc;
            public String statistics_time;
            public String videoId;
            public String videoURL;
            public long length;
            public String video_size;
            public String video_type;
            public String video_duration;
            public String displayType;
            public String dataObjId;
            public String dataObjType;
            public String videoShowType;
            public String toType;
            public String toUserId;
            public String canFollow;
            public String isFollowed;
            public String nodeName;
            public String nodeId;
            public String likes;
            public String replys;
            public String liveStatus;
            public String isLiked;
            public boolean like;
            public String prdContId;
            public String cpId;
            public String cpName;
            public String requestURL;
            public String imageURL_big;
            public String referer;
        }
    }
}
