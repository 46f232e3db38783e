package com.calnolor.framework.core.business.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Launch-page and ad item. Flags and codes are strings, e.g. province is "no" for nationwide and
 * "yes" for province/city.
 */
public class AdInfoBean extends BaseInfoBean {


    public String index;
    public String contId;
    public String name;
    public String startDesc;
    public String imageURL;
    public String imageURL_big;
    public String zipCloudUrl;
    public String zipCloudUrl_ANDROID;
    public String videoURL;
    public String linkType;
    public String linkTypeName;
    /**
     * What linkName holds depends on type: a full URL for url, an image URL for video, a product
     * Id for product, a content Id for singleInfo, a topic Id for topic, a channel Id for list.
     */
    public String linkName;
    public String type;
    public String requestURL;
    /**
     * Holds the second and third launch images. It starts empty, so a bean built here never holds
     * a null list.
     */
    public List<ContentList> contentList=new ArrayList<>();
    public String prdContId;
    public String isFollowed;
    public String shortDesc;
    public String province;// no:全国，yes：省市
    public String navigateUnSelectedColor;
    public String navigateSelectedColor;
    public String channelUnSelectedColor;
    public String channelSelectedColor;
    public String skinId;

    public static class ContentList  {
        public String contId;
        public String name;
        public String linkType;
        public String startType;
        public String startDesc;
        public List<StartImage> startImage=new ArrayList<>();
        public String requestURL;
    }

    public static class StartImage  {
        public String imageType;
        public String imageURL;
    }
}

//返回结果：res   说明：0 成功，1 失败
// resMsg   说明：当res为0时obj里面的请求结果 当res为1时obj里面的错误信息
//index   说明：第几页
//contId   说明：内容Id
//name   说明：内容名称
//startDesc   说明：开机描述
//imageURL   说明：小图地址
//imageURL_big   说明：大图地址
//zipCloudUrl说明：iOS版3D包地址
//zipCloudUrl_ANDROID说明：Android版3D包地址
//videoURL   说明：视频地址
//linkType   说明：链接类型
//linkTypeName   说明：链接类型名称
//linkName   说明：link的网址或者资源的Id
//type   说明：链接类型 url、video、product、singleinfo、list
//requestURL   说明：图片或视频读取地址
//contentList   说明：启动页第二张、第三张图
//prdContId   说明：产品ID
//isFollowed   说明：是否订阅
//shortDesc   说明：内容摘要
//province   说明：0（no）全国，1（yes）省市
//navigateUnSelectedColor   说明：导航栏未选中颜色
//navigateSelectedColor   说明：导航栏选中颜色
//channelUnSelectedColor说明：频道栏未选中颜色
//channelSelectedColor   说明：频道栏选中颜色
//skinId   说明：皮肤Id type=url时 linkName值是一个详细的网址 type=video时 linkName值是一个图片的网址 type=product时 linkName值是一个产品Id type=singleInfo时 linkName值是一个内容Id  type=topic时 linkName值是一个TopicId  type=list时 linkName值是一个频道Id  isFollowed=0，没有订阅isFollowed=1，已经订阅
