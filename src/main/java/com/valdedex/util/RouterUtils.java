/*
 * Opens the app's screens through ARouter. Public methods attach the extras a target screen reads
 * under fixed keys, then navigate at once to an /activity/... path with greenChannel, so no
 * ARouter interceptor runs. Overloads supply empty strings for missing arguments and delegate to
 * the full version. Several entry points share one route, such as browser and H5 pages, or live
 * and video details. switchToMainPager chooses among the detail routes from a list item's
 * dataObjId, and routes without extras go through the private navigation helper; no method returns
 * a result, so callers cannot tell whether a screen opened.
 */
package com.valdedex.util;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calnolor.framework.core.business.constant.WebConstant;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.util.BooleanUtils;
import com.valdedex.bean.ActivityInfo;

/**
 * 页面跳转：按 ARouter 路由表(ARouter$$Group$$activity)打开页面并带上目标页面读取的参数
 * 应用没有拦截器，跳转走 greenChannel（路由组由 App 注册，不依赖 dex 扫描出的拦截器服务）
 */
public class RouterUtils {

    /*
     * 新闻 / 视频 / 直播 / 专题 / 网页
     * */
    public static void switchToNewsDetailPager(String contId, String url, String imageUrl, String referer) {
        // News details carry their content id, address and referer under the same video_detail_*
        // keys as the video detail route.
        ARouter.getInstance().build("/activity/newsDetail")
                .withString("video_detail_contId", contId)
                .withString("video_detail_url", url)
                .withString("video_detail_referer", referer)
                .greenChannel().navigation();
    }

    public static void switchToVideoDetailPager(String contId, String url, String imageUrl, String referer) {
        // Arguments go into the extras unchanged, null included; only the delegating overloads
        // below supply empty strings.
        ARouter.getInstance().build("/activity/videoInfo")
                .withString("video_detail_contId", contId)
                .withString("video_detail_url", url)
                .withString("video_detail_image", imageUrl)
                .withString("video_detail_referer", referer)
                .greenChannel().navigation();
    }

    /**
     * Same route without a referer: an empty string is sent, so the target gets "" rather than a
     * missing extra.
     */
    public static void switchToVideoDetailPager(String contId, String url, String imageUrl) {
        switchToVideoDetailPager(contId, url, imageUrl, "");
    }

    /**
     * 直播详情：直播页面与视频详情同一页面，内容地址为 ZBVideo.jsp
     */
    public static void switchToLiveDetailPager(String contId, String itemContId) {
        // Live items open the video detail screen with a built address: contId "42" gives url
        // WebConstant.ZBVideo + "?contId=42", with an empty image and referer.
        switchToVideoDetailPager(contId, WebConstant.ZBVideo + "?contId=" + contId, "", "");
    }

    public static void switchToSpecialTopicPager(String requestURL, String name) {
        ARouter.getInstance().build("/activity/topic")
                .withString("requestURL", requestURL)
                .withString("name", name)
                .greenChannel().navigation();
    }

    /**
     * Topic page without a title: the name extra is an empty string.
     */
    public static void switchToTopicPager(String requestURL) {
        switchToSpecialTopicPager(requestURL, "");
    }

    public static void switchToWebH5Pager(String url, String title, String shareUrl, String shareTitle,
                                          String shareText, String shareImageurl, String contId) {
        ARouter.getInstance().build("/activity/webH5")
                .withString("url", url)
                .withString("title", title)
                .withString("shareUrl", shareUrl)
                .withString("shareTitle", shareTitle)
                .withString("shareText", shareText)
                .withString("shareImageurl", shareImageurl)
                .withString("contId", contId)
                .greenChannel().navigation();
    }

    /**
     * Browser pages open the same webH5 route with exactly the same seven extras.
     */
    public static void switchToBrowserPager(String url, String title, String shareUrl, String shareTitle,
                                            String shareText, String shareImageurl, String contId) {
        switchToWebH5Pager(url, title, shareUrl, shareTitle, shareText, shareImageurl, contId);
    }

    /**
     * 按列表项的 dataObjId 打开对应详情
     */
    public static void switchToMainPager(String dataObjId, CommonListBean.ArticleListEntity entity) {
        // Branches are tested in order and the first match wins; an id that matches none opens
        // nothing, and entity is read only inside a matched branch.
        if (BooleanUtils.isDataObjContribution(dataObjId) || BooleanUtils.isDataObjSearchContribution(dataObjId)
                || BooleanUtils.isDataObjDefault(dataObjId)) {
            // Contribution, search contribution and default items all open news details with
            // prdContId and the big image, while the vod branch uses contId and imageURL.
            switchToNewsDetailPager(entity.prdContId, entity.requestURL, entity.imageURL_big, entity.referer);
        } else if (BooleanUtils.isDataObjSpecialTopic(dataObjId)) {
            switchToSpecialTopicPager(entity.requestURL, entity.name);
        } else if (BooleanUtils.isDataObjVod(dataObjId)) {
            switchToVideoDetailPager(entity.contId, entity.requestURL, entity.imageURL, entity.referer);
        } else if (BooleanUtils.isDataObjLiving(dataObjId)) {
            // Live items pass prdContId as the content id that builds the address and contId as
            // the item id.
            switchToLiveDetailPager(entity.prdContId, entity.contId);
        } else if (BooleanUtils.isDataObjH5(dataObjId)) {
            // H5 items reuse requestURL and name as both the page address and title and the share
            // address and title; shortDesc becomes the share text.
            switchToWebH5Pager(entity.requestURL, entity.name, entity.requestURL, entity.name, entity.shortDesc,
                    entity.imageURL_big, entity.contId);
        }
    }

    public static void switchToVideo(String type) {
        // type "live" selects the first label and any other value, null included, the second;
        // equals is called on the literal, so a null type does not throw.
        ARouter.getInstance().build("/activity/video")
                .withString("type", type)
                .withString("name", "live".equals(type) ? "直播" : "视频")
                .greenChannel().navigation();
    }

    /*
     * 营商 / 临港
     * */
    public static void switchToActiveOpenPager(String title, int type) {
        // The type goes as an int extra, not a string, unlike most routes here.
        ARouter.getInstance().build("/activity/activeOpen")
                .withString("message_open_title", title)
                .withInt("message_open_type", type)
                .greenChannel().navigation();
    }

    public static void switchToOpenGuidePager() {
        navigation("/activity/openGuide");
    }

    public static void switchToConversationPager() {
        navigation("/activity/conversation");
    }

    public static void switchToMeOrderPager() {
        navigation("/activity/meOrder");
    }

    public static void switchToWaiterQueryPager() {
        navigation("/activity/waiterQuery");
    }

    public static void switchToWaitForFindPager(String name, String streetNo) {
        // streetNo is sent under the "requestURL" key, so the target reads the street number where
        // other routes carry a URL.
        ARouter.getInstance().build("/activity/waitForFind")
                .withString("name", name)
                .withString("requestURL", streetNo)
                .greenChannel().navigation();
    }

    public static void switchToWaiterPager() {
        navigation("/activity/waiter");
    }

    public static void switchToWaiterInfoPager(String contId) {
        ARouter.getInstance().build("/activity/waiterInfo")
                .withString("message_cont_id", contId)
                .greenChannel().navigation();
    }

    public static void switchToWaiterVideo() {
        // The name extra is a fixed string, not a caller argument.
        ARouter.getInstance().build("/activity/waiterVideo")
                .withString("name", "店小二")
                .greenChannel().navigation();
    }

    public static void switchToIndustryPager() {
        navigation("/activity/industry");
    }

    public static void switchToLobbyPager() {
        navigation("/activity/lobby");
    }

    public static void switchToDoGuidePager() {
        navigation("/activity/doGuide");
    }

    public static void switchToPolicyListPager() {
        navigation("/activity/policyList");
    }

    public static void switchToPolicyPager(String requestURL, String name) {
        ARouter.getInstance().build("/activity/policy")
                .withString("requestURL", requestURL)
                .withString("name", name)
                .greenChannel().navigation();
    }

    public static void switchToMapListPager() {
        navigation("/activity/mapList");
    }

    public static void switchToMapInfoPager(int position) {
        ARouter.getInstance().build("/activity/mapInfo")
                .withInt("map_position", position)
                .greenChannel().navigation();
    }

    public static void switchToSearchPager() {
        navigation("/activity/search");
    }

    public static void switchToSubscribePager() {
        navigation("/activity/subscribe");
    }

    /*
     * 民生
     * */
    public static void switchToLivelihoodPager(String name, String nodeId) {
        // Sends both name and nodeId; the one-argument overload below behaves differently.
        ARouter.getInstance().build("/activity/livelihood")
                .withString("name", name)
                .withString("nodeId", nodeId)
                .greenChannel().navigation();
    }

    public static void switchToLivelihoodPager(String name) {
        // This overload does not delegate with an empty string: nodeId is left out of the extras
        // entirely, so the target sees it as absent.
        ARouter.getInstance().build("/activity/livelihood")
                .withString("name", name)
                .greenChannel().navigation();
    }

    public static void switchToLivelihoodInfoPager(String type, String nodeId) {
        // type and nodeId travel under the conversation_type and conversation_id keys.
        ARouter.getInstance().build("/activity/livelihoodInfo")
                .withString("conversation_type", type)
                .withString("conversation_id", nodeId)
                .greenChannel().navigation();
    }

    public static void switchToLiveliCommonPager(String name, String contId) {
        ARouter.getInstance().build("/activity/liveliCommon")
                .withString("name", name)
                .withString("message_cont_id", contId)
                .greenChannel().navigation();
    }

    public static void switchToImageInfoPager(String name, String image, String imageUrl) {
        // name travels under conversation_type, the key the livelihood info route uses for its
        // type, and imageUrl under its own key beside video_detail_image.
        ARouter.getInstance().build("/activity/ImageInfo")
                .withString("conversation_type", name)
                .withString("video_detail_image", image)
                .withString("video_detail_image_imageUrl", imageUrl)
                .greenChannel().navigation();
    }

    public static void switchToLinGangColledgeVideo() {
        navigation("/activity/lingangColledge");
    }

    public static void switchToLinGangInColledgeVideo(String name) {
        ARouter.getInstance().build("/activity/lingangInColledge")
                .withString("name", name)
                .greenChannel().navigation();
    }

    public static void switchToEventInfoPager(ActivityInfo.ActivityListEntity entity) {
        // The entity goes as a Serializable extra under activity_info_entity.
        ARouter.getInstance().build("/activity/event")
                .withSerializable("activity_info_entity", entity)
                .greenChannel().navigation();
    }

    public static void switchToSceneryInfoPager(String name, CommonListBean.ArticleListEntity entity) {
        // The same activity_info_entity key carries an ArticleListEntity here, not an
        // ActivityListEntity as on the event route, so each target must cast to the type its own
        // route sends.
        ARouter.getInstance().build("/activity/sceneryInfo")
                .withString("name", name)
                .withSerializable("activity_info_entity", entity)
                .greenChannel().navigation();
    }

    /*
     * 我的
     * */
    public static void switchToUserLoginPager() {
        navigation("/activity/userLogin");
    }

    public static void switchToUserRegisterPager() {
        navigation("/activity/userRegister");
    }

    public static void switchToForgetPasswordPager() {
        navigation("/activity/forgetPassword");
    }

    public static void switchToBindPhonePager() {
        navigation("/activity/bindPhone");
    }

    public static void switchToUserInformationPager() {
        navigation("/activity/userInformation");
    }

    public static void switchToModifyNicknamePager(String name) {
        ARouter.getInstance().build("/activity/modifyNickname")
                .withString("user_s_name", name)
                .greenChannel().navigation();
    }

    public static void switchToModifyEmailPager(String email) {
        ARouter.getInstance().build("/activity/modifyEmail")
                .withString("user_email_name", email)
                .greenChannel().navigation();
    }

    public static void switchToModifyAddressPager(String address) {
        ARouter.getInstance().build("/activity/modifyAddress")
                .withString("user_address_name", address)
                .greenChannel().navigation();
    }

    public static void switchToModifyPasswordPager() {
        navigation("/activity/modifyPassword");
    }

    public static void switchToUserSettingPager() {
        navigation("/activity/setting");
    }

    public static void switchToFontSettingPager() {
        navigation("/activity/fontSetting");
    }

    public static void switchToReadSettingPager() {
        navigation("/activity/readSetting");
    }

    public static void switchToAboutUsPager() {
        navigation("/activity/aboutUs");
    }

    public static void switchToPrivacyPolicyPager() {
        navigation("/activity/privacyPolicy");
    }

    public static void switchToUserProtocolPager() {
        navigation("/activity/userProtocol");
    }

    public static void switchToMessagePager() {
        navigation("/activity/message");
    }

    public static void switchToMessageInfoPager(String contId) {
        ARouter.getInstance().build("/activity/messageInfo")
                .withString("message_cont_id", contId)
                .greenChannel().navigation();
    }

    public static void switchToCollectionPager() {
        navigation("/activity/collection");
    }

    public static void switchToHistoryPager() {
        navigation("/activity/history");
    }

    public static void switchToMyCommentPager() {
        navigation("/activity/myComment");
    }

    public static void switchToMyEventPager() {
        navigation("/activity/myEvent");
    }

    public static void switchToMyAuditPager() {
        navigation("/activity/audit");
    }

    /**
     * 审核稿件详情（DraftDetailActivity 直接读取 contId / url / referer）
     */
    public static void switchToMyAuditDetailPager(String contId, String url, String referer) {
        // These plain key names differ from the video_detail_* keys that news details use for the
        // same three values.
        ARouter.getInstance().build("/activity/auditdetail")
                .withString("contId", contId)
                .withString("url", url)
                .withString("referer", referer)
                .greenChannel().navigation();
    }

    private static void navigation(String path) {
        // Shared by routes that carry no extras; the path alone selects the screen.
        ARouter.getInstance().build(path).greenChannel().navigation();
    }
}
