/*
 * Collects fixed values: paging bounds, node identifier strings, a version code, two base host
 * strings, and a long list of endpoint strings grouped by feature. Most endpoints are relative
 * paths under /portal that carry no host, while a few are complete URLs on a separate service host
 * and must be used as they stand. A small group in the middle holds bare field and parameter names
 * instead of paths. Every member is a public static final String or int, so as compile-time
 * constants their values are copied into any class that reads them, and a change here only takes
 * effect once those classes are recompiled. Several names hold the same path, so editing one
 * leaves the others unchanged.
 */
package com.calnolor.framework.core.business.constant;

/**
 * 
 * Description: 接口地址
 * 
 */
public final class WebConstant {
	// 最小分页大小
	public static final int MIN_LIMIT = 10;
	// 最大分页大小
	public static final int MAX_LIMIT = 20;
	// 帖子的图文id
	public static final String TOPIC_NODE_ID = "1300";
	// 视频版
	public static final String VIDEO_NODE_ID = "771";
	// 琥珀
	public static final String AMBER_NODE_ID  = "1238";
	// 版本号
	public static final String versionCode = "400";
	// 域名：现场正式环境
	 public static final String IP = "http://media-app.example:8081";

	//h5页面ip
	public final static String H5IP = "http://media-app.example:8081";
	// 获取APP广告图的路径
	public static final String appAd = "/portal/resources/v1/advert.jsp";

	// 请求帖子列表
	public static final String topic_list = "/portal/resources/v1/topicInfoList.jsp";
	// 获取帖子详情
	public static final String topic_list_detail = "/portal/resources/v1/topicInfo.jsp";
	// JS相对路径 新闻切换时调用
	public static final String content = "/portal/resources/v1/content.jsp";
	/**
	 * Relative path with no host; like the other v1 resource paths it needs a host such as IP
	 * placed in front before it can be requested.
	 */
	public static final String home = "/portal/resources/v1/home.jsp";

	// 热门关键字
	public static final String hotKey = "/portal/resources/v1/hotKey.jsp";
	// 搜索
	public static final String search = "/portal/resources/v1/search.jsp";
	
	// 获取下拉菜单条目的路径
	public static final String searchTypes = "/portal/resources/v1/searchTypes.jsp";
	// 分别搜索
	public static final String searchByType = "/portal/resources/v1/searchByType.jsp";
	// 账号登录
	public static final String login = "/portal/system/login";
	// 第三方登录
	public static final String society_login = "/portal/society/login";
	// 第三方账号绑定
	public static final String society_bind = "/portal/society/bind";
	// 账号注册
	public static final String register = "/portal/account/register";
	// 编辑个人信息
	public static final String update = "/portal/account/update";
	// 上传头像
	public static final String headerImage = "/portal/account/headerImage";
	// 用户详情
	public static final String detail = "/portal/account/detail";
	// 用户信息
	public static final String userinfo = "/portal/account/detail";
	// 签到
	public static final String sign = "/portal/account/sign";
	// 上报设备号
	public static final String deviceId = "/portal/account/deviceId";
	// 修改用户设置
	public static final String nodeOrder = "/portal/node/nodeOrder";
	// 新闻频道
	public static final String channel = "/portal/resources/v1/channel.jsp";
	// 子频道
	public static final String kidNodes = "/portal/resources/v1/kidNodes.jsp";
	// 图文的url
	public static final String nodePage = "/portal/resources/v1/nodePage.jsp";
	// 收藏
	public static final String add = "/portal/favorite/add";
	// 取消收藏
	public static final String cancelfavorite = "portal/favorite/cancel";
	// 判断是否收藏
	public static final String isFavorite = "/portal/favorite/isFavorite";

	// 服务
	public static final String server = "/portal/resources/v1/server.jsp";
	// 账号注销
	public static final String logout = "/portal/system/logout";
	// 赞一下
	public static final String admire = "/portal/admire/admire";
	// 获取验证码(注册/修改手机号)
	public static final String verifyCode = "/portal/verifyCode";
	//获取主播页地址
	public static final String zhibo = "/portal/resources/v1/zhibo.jsp";
	// 点播
	public static final String dianbo = "/portal/resources/v1/dianbo.jsp";
	// 评论列表
	public static final String commentlist = "/portal/comment/list";
	// 评论点赞 评论
	public static final String comment = "/portal/comment/comment";
	// 回复
	public static final String reply = "/portal/reply/reply";
	// 返回图文左侧菜单导航栏所有模块信息
	public static final String mapInfo = "/portal/resources/v1/mapInfo.jsp";

	// 反馈
	public static final String userFeedBack = "/portal/account/userBack";
	// 获得我的收藏列表
	public static final String myfavorite = "/portal/favorite/my";
	// 浏览
	public static final String skim = "/portal/history/skim";
	// 查看浏览历史
	public static final String myskim = "/portal/history/myskim";
	// 获取滚动新闻列表
	public static final String newspaper = "/portal/resources/v1/newspaper.jsp";
	// 提问
	public static final String take = "/portal/question/take";
	// 我的回答
	public static final String myanswer = "/portal/answer/my";
	// 获取问答列表
	public static final String question_list = "/portal/question/list";
	// 获取问答列表
	public static final String questionList = "/portal/question/list";
	// 关注
	public static final String test = "/portal/relation/add";
	//获取问答详情
	public static final String questionDetail = "/portal/question/detail";
	// 添加关注
	public static final String USER_FOCUS_ON = "/portal/relation/add";
	// 取消关注
	public static final String CANCEL_FOCUS_ON = "/portal/relation/cancel";
	// 获取用户的关注列表
	public static final String USER_LIST = "/portal/relation/userList";
	// 获取用户的关注的媒体号列表
	public static final String USER_MEDIA_CP_LIST = "/portal/relation/cpList";
	// 提交问答
	public static final String COMMIT_QUESTION_TAKE = "/portal/question/take";
	// 回答
	public static final String SEND_ANSWER = "/portal/answer/answer";
	// 关闭问答
	public static final String questionClose = "/portal/question/close";
	// 获取回答列表
	public static final String ANSWER_LIST = "/portal/answer/list";
	// 回复答案
	public static final String REPLY_ANSWER = "/portal/replya/reply";
	// 赞回答
	public static final String COMMIT_ADMIRE = "/portal/admire/admire";
	//直播打赏
	public static final String REWARD = "/portal/aodianyun/reward";
	// 正在直播
	public static final String startUp = "/portal/resources/v1/startUp.jsp";
	// 部门列表
	public static final String areaSideList = "/portal/resources/v1/areaSideList.jsp";
	// 公告列表
	public static final String publicMsg = "/portal/resources/v1/publicMsg.jsp";
	// 媒体号列表
	public static final String discoverFollowList = "/portal/resources/v1/cpFollowContList.jsp";
	// 热推列表
	public static final String discoverHotList = "/portal/resources/v1/cpContList.jsp";
	// 单位服务列表
	public static final String areaList = "/portal/resources/v1/areaList.jsp";
	//每日报告
	public static final String DETAIL_REPORT = "/portal/logRecord/count";
	//发送消息
	public static final String SEND_MESSAGE = "/portal/message/send";
	
	// 1.请求接口“video1.jsp”传参数isNeedVideoTitleInNodeId=0不接受视频标题id，
	// 返回的视频列表不带视频标题id
	// 2.请求接口“video1.jsp”传参数isNeedVideoTitleInNodeId=1
	// 接受视频标题id，然后返回视频列表并带视频标题id
	public static final String video_a = "/portal/resources/v1/video1.jsp";
	/**
	 * Plain video.jsp path; the isNeedVideoTitleInNodeId switch described above belongs to
	 * video_a, and this constant names a different page in the same folder.
	 */
	public static final String video = "/portal/resources/v1/video.jsp";
	//下载皮肤压缩包
	public static final String downloadZip = "/portal/resources/v1/skin.jsp";
	// 获取定位列表
	public static final String map = "/portal/resources/v1/map.jsp";
	public static final String DBVideo = "/portal/resources/v1/DBVideo.jsp"; //带Token，直接返回第一个节点下的图文相关信息
	public static final String ZBVideo = "/portal/resources/v1/ZBVideo.jsp"; //带Token，跳转跟多节点图文页面
	// 秒拍
	public static final String miaopai = "/portal/resources/v1/miaopai.jsp";
	/**
	 * Relative path of fee.jsp in the v1 resources folder, named in capitals like a few neighbours
	 * but built the same way as the lowercase paths.
	 */
	public static final String FEE = "/portal/resources/v1/fee.jsp";
	// 活动资讯
	public static final String activityInformation = "/portal/resources/v1/activity.jsp";
	/**
	 * A complete URL with its own host and port, unlike the relative paths; placing IP in front of
	 * it would give an invalid address, so it has to be used as written.
	 */
	public static final String getAllStreetWaitCount = "http://service-hall.example:9091/zwdtSW/shequ/getAllStreetWaitCount.do";
	// 中台接口
	public static final String getWaitCountByStreetNo = "http://service-hall.example:9091/zwdtSW/shequ/getWaitCountByStreetNo.do";
	/**
	 * Same service host as the two constants above, but under booking/appointment rather than the
	 * shequ folder; a host change has to be made in each of these full URLs separately.
	 */
	public static final String getShequWait = "http://service-hall.example:9091/zwdtSW/booking/appointment/getShequWait.do";
	//政务地图
	public static final String spotInfo = "/portal/resources/v1/spotInfo.jsp";
	// 园区简介
	public static final String business = "/portal/resources/v1/business.jsp";
	// 直播获取推送地址
	public static final String LIVE_GETSRC = "/portal/aodianyun/getSrc";
	// 直播开始
	public static final String LIVE_STARTLIVE = "/portal/aodianyun/startLive";
	// 直播推送秒数
	public static final String PUSH_SECONDBEAT = "/portal/aodianyun/pushSecondBeat";
	//直播结束
	public static final String END_LIVE = "/portal/aodianyun/endLive";
	//跟新直播连线人数
	public static final String UPDATE_LINE_NUM = "/portal/aodianyun/updateLivePeoples";
	//注册媒体号
	public final static String REGISTER_CP  = "/portal/syncCp/registerCp";
//	讯飞H5页
	public final static  String IMPORTANT_NEWS = "http://203.0.113.10/portal/resources/v1/yaowen.jsp?nodeId=368";
	//利用nodeId获取视频列表
	public final static String videoByNodeId = "/portal/resources/v1/videoByNodeId.jsp";
	//直播间获取连线人数
	public final static String getLivePeoples = "/portal/aodianyun/getLivePeoples";
	//上传废纸
	public final static String findByWeekAndRid_web = "http://service-hall.example:9091/lgapi/findByWeekAndRid_web";
	//获取可预约日期
	public final static  String lgreservationdateList = "http://service-hall.example:9091/lgapi/lgreservationdateList";
	//获取验证码
	public final static String captcha = "http://service-hall.example:9091/lgapi/captcha";
	//预约服务
	public final static String appointment = "http://service-hall.example:9091/lgapi/appointment";
	//我的预约
	public final static String myAppointment = "http://service-hall.example:9091/lgapi/myAppointment";
	//取消预约
	public final static String cancelAppointment = "http://service-hall.example:9091/lgapi/cancelAppointment";
	//废纸列表
	public final static String listwx = "http://service-hall.example:9091/lgreservation/listwx";
	//返回部门预约列表（要预约部门所在二级）
	public static final String singleAmberChannel = "/portal/resources/v1/hupo.jsp";
	//返回所有二级部门菜单列表，与map.jsp的返回结果一样
	public static final String amberColumn="/portal/resources/v1/hupoNodeList.jsp";
	//返回所有猜你喜欢的部门发布的琥珀
	public static final String amberRecommend="/portal/resources/v1/hupoRecommend.jsp";
	//获取七牛账号的上传固定UR
	public static final String getAmberUploadKey="/portal/hupo/getUploadUrl";
	//点赞接口（琥珀）
	public static final String syncAction="/portal/logRecord/syncAction";
	//用户喜欢的琥珀
	public static final String syncPerfer="/portal/logRecord/syncPerfer";

	/**
	 * The HOME_ group serves a user's home page; HOME_GETUSERINFO points at userDetail, a
	 * different path from detail and userinfo, which both hold /portal/account/detail.
	 */
	public final static String HOME_GETUSERINFO = "/portal/account/userDetail";
	/**
	 * Answers by a given user, kept under /portal/answer beside myanswer, which uses
	 * /portal/answer/my instead.
	 */
	public final static String HOME_HISQA = "/portal/answer/user";
	public final static String HOME_HISCOMMENT = "/portal/comment/user";
	/**
	 * Differs from HOME_HISCOMMENT only in the last segment, my instead of user, the same split
	 * used by myanswer and HOME_HISQA.
	 */
	public final static String HOME_MYCOMMENT = "/portal/comment/my";
	/**
	 * Unlike HOME_ZMHWZLIST below, this path is a v1 .jsp resource rather than a /portal/cp
	 * action, so the video and article lists come from different kinds of endpoints.
	 */
	public final static String HOME_ZMHVIDEOLIST = "/portal/resources/v1/cpVideo.jsp";//从媒体发布列表获取视频
	public final static String HOME_ZMHWZLIST = "/portal/cp/contents";//发布者个人主页获取文章列表接口返回的字段encode，需要
	//进行decode;发布者个人主页获取文章列表接口和媒体发布列表获取文章列表接口返回的字段search_time,需
	//要进行格式化

	/**
	 * 媒体发布接口
	 */
	public final static  String RESULT = "res";
	/**
	 * RESULT_DATA and the message keys beside it contain no slash; with RESULT they are field
	 * names rather than endpoints and are not meant to be joined with a host.
	 */
	public final static  String RESULT_DATA = "obj";
	public final static  String RESULT_MESSAGE = "resMsg";
	public final static  String RESULT_SCORE_MESSAGE = "scoreMsg";
	/**
	 * MEDIA_TYPE_LIST and MEDIA_LIST both sit under /portal/cp and differ only in the last
	 * segment, typeList versus list.
	 */
	public final static  String MEDIA_TYPE_LIST = "/portal/cp/typeList";//.获取媒体炼狱号列表接口
	public final static  String MEDIA_LIST = "/portal/cp/list";//2.获取媒体炼狱号列表接口（按媒体号分类）
	/**
	 * Holds the same path as isFavorite, so the two constants must be kept in step by hand if the
	 * endpoint moves.
	 */
	public final static  String IS_COLLECTION = "/portal/favorite/isFavorite";//5.判断用户是否收藏
	/**
	 * Same value as USER_FOCUS_ON and test; all three name /portal/relation/add, so each must be
	 * edited if that path changes.
	 */
	public final static  String ADD_FOCUS_ON = "/portal/relation/add";//6.添加关注
	public final static  String CANCEL_COLLECTION = "/portal/favorite/cancel";//7.取消收藏
	public final static  String MEDIA_LIST_DETAIL = "/portal/cp/detail";//媒体号详情
	/**
	 * TYPE through TO_TYPE are bare key names with no slash; PAGE_SIZE and PAGE_OFFSET name paging
	 * values, while MIN_LIMIT and MAX_LIMIT above hold the sizes 10 and 20.
	 */
	public final static  String TYPE = "type";
	public final static  String PAGE_SIZE = "pageSize";
	public final static  String PAGE_OFFSET = "pageOffset";
	public final static  String DEVICE_ID = "deviceId";
	public final static  String TO_USER_ID = "toUserId";
	public final static  String TO_TYPE = "toType";

	/**
	 * 消息推送
	 */
	public static final String systemMsgInfo = "/portal/resources/v1/systemMsgInfo.jsp";
	/**
	 * Both systemMsg and systemMsgInfo are v1 .jsp pages, whereas the message actions below, such
	 * as ifmessages and readSysMsg, are /portal/message actions without a file extension.
	 */
	public static final String systemMsg = "/portal/resources/v1/systemMsg.jsp";
	/**
	 * Lists nodes under /portal/node, the same folder as nodeOrder, rather than through the v1
	 * .jsp pages such as channel and kidNodes.
	 */
	public static final String NODE_LIST = "/portal/node/list";
	public final static String ifmessages = "/portal/message/messages";//判断是否有消息
	public final static String myMessageList = "portal/message/myList";//我的消息列表
	/**
	 * Shares the /portal/message folder with readSysMsg further down, but the two are separate
	 * actions with separate paths.
	 */
	public final static String readMessage = "/portal/message/readMessage";
	public final static String agency = "/portal/resources/v1/agency.jsp";//机构列表
	public final static String agencyInfo = "/portal/resources/v1/agencyInfo.jsp";//机构详情
	public final static String policy = "/portal/resources/v1/policy.jsp";//政策列表
	public final static String policyInfo = "/portal/resources/v1/policyInfo.jsp";//政策详情
	/**
	 * Shares the /portal/history folder with skim and myskim.
	 */
	public final static String clearskim = "/portal/history/clearskim";//清除浏览历史
	public final static String videoChannel = "/portal/resources/v1/videoChannel.jsp";//视频版频道
	public final static String appPrivacy = "/portal/resources/v1/appPrivacy.jsp";//隐私政策
	public final static String unRead = "/portal/message/unRead";//新信息消息
	public final static String readSysMsg = "/portal/message/readSysMsg";//更新阅读状态

	/**
	 * 个人预约
	 */
	public final static String appointMy = "/portal/appoint/my";

	/**
	 * 个人发稿
	 */
	public final static String changeStatus = "/portal/appPublish/changeStatus";//新闻更改状态
	/**
	 * Upload URL for the appPublish group; getAmberUploadKey carries the same note but targets
	 * /portal/hupo/getUploadUrl, so the two are separate endpoints.
	 */
	public static final String getVodVideoUploadUrl = "/portal/appPublish/getUploadUrl";//获取七牛账号的上传固定UR
	public static final String createVideo = "/portal/appPublish/createVideo";//个人发布接口
	/**
	 * Sits beside getVodVideoUploadUrl in the appPublish folder but ends in getUploadImageUrl, so
	 * video and image uploads use different endpoints.
	 */
	public static final String getUploadImageUrl = "/portal/appPublish/getUploadImageUrl";//获取七牛账号的上传固定URL的凭证
	/**
	 * Video upload in the hupo folder, apart from the appPublish upload endpoints just above.
	 */
	public static final String amberUploadVideo = "/portal/hupo/uploadHupuVideo";

	/**
	 * 琥珀组件
	 */
	public final static String amberChannel = "/portal/resources/v1/hupoNodePage.jsp";
	/**
	 * Draft list served by myArticles.jsp; the constant name and the page name differ, so search
	 * by value when tracing it.
	 */
	public final static String myDraft = "/portal/resources/v1/myArticles.jsp";
	/**
	 * 打开应用，展示startImage.jsp
	 */
	public final static String startImage = "/portal/resources/v1/startImage.jsp";

	/**
	 * 自媒体账号接口
	 */
	public final static String myAmberChannel = "/portal/resources/v1/myHupoList.jsp";
	/**
	 * 推荐
	 */
	public final static String tuijian = "/portal/resources/v1/tuijian.jsp";

	/**
	 * Relative v1 path of poster.jsp, placed after the recommendation page without a note of its
	 * own.
	 */
	public final static String poster = "/portal/resources/v1/poster.jsp";

	/**
	 * 显示我的审稿列表数量
	 */
	public final static String myOverSeeingDraft = "/portal/resources/v1/auditArticleList.jsp";

	/**
	 * 审阅之后权限判断接口
	 */
	public final static String oversee = "/portal/appPublish/appAuditArticle";

	/**
	 * Sibling of myAmberChannel: userHupoList.jsp against myHupoList.jsp in the same v1 folder.
	 */
	public final static String userAmberChannel = "/portal/resources/v1/userHupoList.jsp";

	/**
	 * 我的活动列表
	 */
	public final static String myActivity = "/portal/activity/myActivity";

	/**
	 * 活动报名
	 */
	public final static String activityRegister = "/portal/activity/register";

	/**
	 * 用户发布列表
	 */
	public final static String userNews = "/portal/hupo/userNews";

	/**
	 * 删除发布
	 */
	public final static String deleteUserNews = "/portal/hupo/deleteUserNews";

	/**
	 * 取消报名
	 */
	public final static String cancelActivity = "/portal/activity/remove";
	/**
	 * The last three paths sit in three different folders, hupo, v1 resources and appoint;
	 * appointRegister pairs with appointMy above, both under /portal/appoint.
	 */
	public final static String getListUploadUrl = "/portal/hupo/getListUploadUrl";
	public final static String appShare = "/portal/resources/v1/appShare.jsp";
	public final static String appointRegister = "/portal/appoint/register";
}
