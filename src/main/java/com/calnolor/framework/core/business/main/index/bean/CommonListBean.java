/*
 * Data classes for one page of a news channel, with Gson annotations on a few fields, filled from
 * a JSON response. The top-level bean holds channel metadata, a paging link and many lists of
 * ArticleListEntity. ImportantNewsFragment reads contentList from it: the first entry's childList
 * supplies banner items, the remaining entries become list rows, and the last entry's nextPageURL
 * is the next page to request. Nested types describe channel heads, column resources, self-media
 * channels, CP recommendations, activity images, articles and videos. No method runs here; all
 * behaviour lies in how callers read these public fields.
 */
package com.calnolor.framework.core.business.main.index.bean;

import com.google.gson.annotations.SerializedName;
import com.calnolor.framework.core.business.bean.BaseInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description: 新闻下拉刷新的实体类
 */

public class CommonListBean extends BaseInfoBean {

    /**
     * Every list starts empty, so a reader that only assigns keys present in the response leaves
     * absent lists empty rather than null. Gson does this when it builds the bean through its
     * no-argument constructor.
     */
    public List<ArticleListEntity> contentList = new ArrayList<>();//总contentList
    public List<ArticleListEntity> contList = new ArrayList<>();
    public List<ArticleListEntity> articleList = new ArrayList<>();
    public List<ArticleListEntity> posterList = new ArrayList<>();
    public List<ArticleListEntity> recommendContList = new ArrayList<>();
    public List<ArticleListEntity> topicInfoList = new ArrayList<>();
    public List<ArticleListEntity> serverList = new ArrayList<>();//服务天地
    public List<ArticleListEntity> specialList = new ArrayList<>();//抢购地带
    public List<CpListEntity> cpList = new ArrayList<>();//CP1小编推荐
    public List<ArticleListEntity> videoList = new ArrayList<>();//视频
    public List<ArticleListEntity> liveList = new ArrayList<>();//直播
    public List<ArticleListEntity> playBackList = new ArrayList<>();//回放
    public List<ArticleListEntity> recommendList = new ArrayList<>();//CP2小编推荐
    public List<DynamicChannelEntity> dynamicChannel = new ArrayList<>();//自媒体
    public List<ArticleListEntity> textList = new ArrayList<>();//用于存放文本
    public List<ArticleListEntity> topImageUrl = new ArrayList<>();//用于存放图片地址
    public List<ArticleListEntity> linkList = new ArrayList<>();
    public List<ArticleListEntity> relationArticle = new ArrayList<>();//相关新闻


    /**
     * Page link at bean level; the fragment instead takes the next page from the nextPageURL of
     * the last entry in contentList.
     */
    public String nextPageURL; //获取下一页链接
    public String channelId;
    public String name;
    public String outLinkURL;
    public String modeType;
    public String nodeContent; // 频道的描述信息
    public String topKey;
    public String nodeId;//专题id

    /**
     * Initialised so that headInfo is non-null even when the response carries no head object.
     */
    public HeadInfo headInfo = new HeadInfo();
    public List<HeadInfo> headInfos = new ArrayList<>(); //频道上方专题节点
    public List<HeadInfo> nodeImages = new ArrayList<>(); //分页面
    public List<ColumnBean> resourceList = new ArrayList<>();

    /**
     * Entry of resourceList; every value, outStatus included, is kept as the text the server
     * sends.
     */
    public static class ColumnBean {
        public String nodeId;
        public String name;
        public String imageHead;
        public String imageURL;
        public String outLink;
        public String outStatus;
    }


    public static class HeadInfo {
        public String headContent; // 头部节点描述
        public String headNightImage; // 头部背景图
        public String headLightImage; // 头部背景图
        public String nodeImage; // 节点图标
    }

    /**
     * Self-media channel block holding its own request URL and article list.
     */
    public static class DynamicChannelEntity {
        public String requestURL;
        /**
         * SerializedName binds the JSON keys name, nodeId and contList to the X-suffixed fields.
         * Renaming a field keeps the mapping; changing an annotation value changes which key is
         * read.
         */
        @SerializedName("name")
        public String nameX;
        @SerializedName("nodeId")
        public String nodeIdX;
        @SerializedName("contList")
        public List<ArticleListEntity> contListX;
    }

    /**
     * Follow state is held as a String, like the other flags in these beans, so it is compared as
     * text.
     */
    public static class CpListEntity implements Serializable {
        public String cpId;
        public String cpName;
        public String headImage;
        public String isFollowed;//是否关注
    }


    public static class ActivityImageUrl implements Serializable {
        public String fileType;
        public String imageURL;
    }


    /**
     * One item of any list here, from article rows to banner slides and question entries. It is
     * Serializable, and the element types of its nested lists are Serializable as well, so Java
     * serialization of an item also walks into imageList, childList, contentList and
     * activityImageUrl.
     */
    public static class ArticleListEntity implements Serializable {
        public String address;
        /**
         * Defaults kept as strings; they stand whenever the response omits these keys.
         */
        public String picWidth = "6";
        public String picHeight = "1.7";

        /**
         * dataobjid (int), dataObjId (String) and dataObjectId (int) are three distinct fields.
         * Gson matches names case-sensitively, so each binds only to its exact key.
         */
        public int dataobjid;
        public int status;
        public String activityStatus;//活动状态
        public String daystr;//时间转换活动时间格式
        public String businessname;
        public String headImage;
        public String idcard;
        public String number;
        public String startTime;
        public String desc;


        public String questionId; //问人 问题id
        public String type; //问人 类型 v:vip ;h:乡上
        public String imgUrl; //问人 头像地址
        public String outLink;
        public String userUploadfile; //问人 图片地址
        public String tname; //问人 类型
        public String answer; //问人 回答者姓名
        public String displayType; //问人回答的样式
        public String createTime; //问人回答的创建时间

        public String liveStatus;
        public String video_type;
        public String replys;
        public String cpName;
        public String statistics_time;//观看直播的人数
        public String shortDesc;

        public String openTime;
        public String activityId;
        public String endTime;

        public String dataObjType;
        public String dataObjId;
        public String name;
        public String contId;
        public String contName;
        public String nodeId;
        public String isAdmire;//投票
        public String prdContId;
        public String specialContId;
        public String cpId;

        /**
         * publishTime as a long and publishtime as a String are separate keys; read whichever one
         * the responding endpoint fills.
         */
        public long publishTime;
        public String publishtime;
        public String content;
        public String shareURL;//分享的url
        public String shareImageURL;//分享图片的url
        public String location;//经纬度
        public String phone;
        public String mail;
        public String author;//作者
        public int admireNum; //投票数
        public String imageBig;
        public String nodeName;
        public String image_length;
        public String image_width;
        public String imageShare;
        public String imageSmall;
        public String imageURL;
        public String likes;
        public String isLiked;
        public String isFollowed;
        public String video_duration;
        public String video_size;
        public String videoURL;

        public String answerTime;
        public int tabPosition; //顶部tab位置

        public int cardMode;//四大通用卡片 0，无样式，1  一大一小，2 一张大图，3 三张图片

        public long lastModifyTime;
        public long updateTime;
        public long favoriteTime;
        public int top;//置顶属性
        public String imageType;
        public String videoId;
        public String parentId;
        /**
         * Declared as Object, like fields below, so Gson fills it with its generic form: maps,
         * lists, strings, doubles or booleans.
         */
        public Object imageVideo;
        public String requestURL;
        public String nextPageURL;

        public String telphone;
        public String channelId;
        public long length;
        public String times;

        public String commentId;
        public List<String> character;
        public boolean like;
        public boolean flag;
        public int comments;

        public int modeType;

        //订阅接口新增字段
        public String outStatus;
        public String outName;

        public String policyId;
        public String policyName;
        public String explainId;
        public String explainName;

        public String locationType;

        public String imageURL_big;
        public String imageURL_small;

        /**
         * The class nests itself, so an item can hold its own items, such as a topic's images, to
         * any depth the response gives.
         */
        public List<ArticleListEntity> imageList = new ArrayList<>();//专题
        public String tag;
        public String topic;


        public float picScale;

        public Object fields;

        public String isOwner;//是否是自己的贴子

        public String distribute_time;
        public String addtime;

        public String referer;//分享的类型 weixin
        /**
         * ImportantNewsFragment copies the childList of the first contentList entry into its
         * banner, so on a channel page that entry carries slides rather than an article.
         */
        public ArrayList<ArticleListEntity> childList = new ArrayList<>();//起始页获得数据 childContList 的集合
        public List<ArticleListEntity> contentList = new ArrayList<>();//起始页获得数据 childList 的集合

        public int dataObjectId;


        public boolean isAd;
        public String requestUrl;
        public boolean supRms;
        public boolean supWap;
        public boolean supWww;

        /**
         * live_status and liveStatus, username and userName, requestUrl and requestURL, and
         * telphone and telPhone are also separate keys that differ only in case or an underscore.
         */
        public String live_status;
        public String live_type;
        public String username;
        public String userName;
        public String userId;
        public List<ActivityImageUrl> activityImageUrl = new ArrayList<>(); //投诉介绍图片

        public String telPhone; //创业，电话
        public String priceInfo;//创业，一句话介绍

        // 发现首页
        public String moreURL;
    }


    /**
     * Video card data with every count, such as likes, views and shares, held as text, so numeric
     * use needs parsing.
     */
    public static class VideoListEntity implements Serializable {
        public String author;
        public String name;
        public String contId;
        public String isLiked;       //点赞状态
        public String likes;         //点赞数
        public String isFollowed;    //关注状态
        public String userId;        //用户ID
        public String channelId;        //频道ID
        public String imageURL;        //活动预览小图
        public String videoURL;        //预览视频
        public String statistics_time;        //预览视频的时间
        public String headImage;
        public String video_duration;
        public String shortDesc;

        public String image_length;
        public String image_width;
        public String nodeId;
        public String cpId;
        public String cpName;
        public String views;        //浏览数量
        public String distribute_time;
        public String displayType;
        public String replys;
        public String videoId;


        public String shareImageURL;
        public String shareURL;
        public String requestURL;
        public String userData;
        public String videoShowType;         //表示长视频还是短视频直播

        public String shares;
        public String video_size;
    }

}
