/*
 * Maps string type codes from server data onto named yes/no checks, grouped by field: push news
 * types, list item object types, live states and message kinds, home modules, permissions, header
 * image slots and gender. Each check compares with TextUtils.equals, so a null or unmatched code
 * yields false instead of throwing. The same code string means different things in different
 * groups, so callers must pick the check that belongs to the field they read. The one stateful
 * check reads a read marker from FrameWorkPreference.
 */
package com.calnolor.framework.core.business.util;

import android.text.TextUtils;

import com.calnolor.framework.core.util.storage.FrameWorkPreference;

/**
 * 封装判断逻辑的工具类
 */
public class BooleanUtils {
    /*
     * 判断新闻类型
     * */
    //稿件
    public static boolean isContribution(String type) {
        // Codes "1" to "8" in this group are the push types dispatched by
        // PushLaunchUtils.clickAppInnerEvent; the match is exact, so a code with spaces or leading
        // zeros, such as " 1", does not match.
        return TextUtils.equals("1", type);
    }

    //点播(视频)
    public static boolean isVodVideo(String type) {
        return TextUtils.equals("2", type);
    }

    //视频资讯
    public static boolean isSecondCamera(String type) {
        return TextUtils.equals("3", type);
    }

    //视频看看
    public static boolean isLiveVideo(String type) {
        return TextUtils.equals("4", type);
    }

    //嘉宾访谈
    public static boolean isLiveYesterday(String type) {
        return TextUtils.equals("5", type);
    }

    //网页
    public static boolean isH5(String type) {
        return TextUtils.equals("6", type);
    }

    //琥珀
    public static boolean isAmber(String type) {
        return TextUtils.equals("7", type);
    }

    //专题
    public static boolean isSpecialTopic(String type) {
        return TextUtils.equals("8", type);
    }

    // 是否已读
    public static boolean isHasRead(String contId) {
        // An item counts as read when the profile value stored under its own id equals that id;
        // for example, contId "42" is read only if key "42" holds "42".
        return TextUtils.equals(FrameWorkPreference.getCustomAppProfile(contId), contId);
    }

    //稿件
    public static boolean isDataObjContribution(String type) {
        // From here the codes describe list item object types, used by PushLaunchUtils.clickEvent;
        // "3" here is a contribution, while in the push group above "3" is a different kind.
        return TextUtils.equals("3", type);
    }

    //搜索稿件
    public static boolean isDataObjSearchContribution(String type) {
        return TextUtils.equals("15", type);
    }

    //专题
    public static boolean isDataObjSpecialTopic(String type) {
        return TextUtils.equals("4", type);
    }

    //点播
    public static boolean isDataObjVod(String type) {
        return TextUtils.equals("5", type);
    }

    //直播
    public static boolean isDataObjLiving(String type) {
        // Two codes, "10" and "6", both count as living, so either one routes to the live detail
        // page.
        return TextUtils.equals("10", type) || TextUtils.equals("6", type);
    }

    //网页
    public static boolean isDataObjH5(String type) {
        return TextUtils.equals("11", type);
    }

    /**
     * Code "0" is the fallback kind, which PushLaunchUtils opens the same way as a contribution.
     */
    public static boolean isDataObjDefault(String type) {
        return TextUtils.equals("0", type);
    }

    //荐读
    public static boolean isDataObjRecommendNotice(String type) {
        return TextUtils.equals("111", type);
    }

    /*
     * 直播内容
     * */
    //预告
    public static boolean isLivingOrder(String type) {
        // Live state codes reuse "1" to "3", as do the live message checks and live type checks
        // below; nothing in the argument tells them apart, so the caller must know which field it
        // holds.
        return TextUtils.equals("1", type);
    }

    //直播进行中
    public static boolean isLivingGoing(String type) {
        return TextUtils.equals("2", type);
    }

    //回看
    public static boolean isLivingPlayback(String type) {
        return TextUtils.equals("3", type);
    }

    //直播弹幕
    public static boolean isLivingBarrage(String contId) {
        return TextUtils.equals("1", contId);
    }

    //直播礼物
    public static boolean isLivingGift(String contId) {
        return TextUtils.equals("2", contId);
    }

    //直播完成
    public static boolean isLivingFinish(String contId) {
        return TextUtils.equals("3", contId);
    }

    //直播类型
    //会议直播
    public static boolean isLivingMeeting(String contId) {
        return TextUtils.equals("1", contId);
    }

    //普通直播
    public static boolean isLivingCommon(String contId) {
        return TextUtils.equals("2", contId);
    }

    // 琥珀视频
    public static boolean isAmberVideo(String contId) {
        // "14" is tested against object type codes in PushLaunchUtils.clickEvent.
        return TextUtils.equals("14", contId);
    }

    //首页模块
    public static boolean isIndexVideo(String type) {
        // Home module codes overlap the object type codes; "5" also matches isDataObjVod.
        return TextUtils.equals("5", type);
    }

    public static boolean isIndexNewsPaper(String type) {
        return TextUtils.equals("6", type);
    }

    public static boolean isIndexAmberVideo(String type) {
        return TextUtils.equals("7", type);
    }

    public static boolean isIndexSubject(String type) {
        return TextUtils.equals("4", type);
    }

    //工具类
    //直播权限值为 1 或 2 时返回 true
    public static boolean isLivePermissionAllowed(String type) {
        return TextUtils.equals("1", type) || TextUtils.equals("2", type);
    }

    // 应用内广告权限是否为 1
    public static boolean isAppInnerAdPermissionAllowed(String type) {
        return TextUtils.equals("1", type);
    }

    /*
     * 页面头图(poster.jsp topImageUrl)：imageType 1 日间 / 2 夜间；locationType 1 营商 / 2 民生 / 3 临港
     * */
    //营商页头图(日间)
    public static boolean isBussnessPagerHeaderDay(String imageType, String locationType) {
        // Both arguments must match, so a known location with an unknown image type matches none
        // of the six header checks.
        return TextUtils.equals("1", imageType) && TextUtils.equals("1", locationType);
    }

    //营商页头图(夜间)
    public static boolean isBussnessPagerHeaderNight(String imageType, String locationType) {
        return TextUtils.equals("2", imageType) && TextUtils.equals("1", locationType);
    }

    //民生页头图(日间)
    public static boolean isLivelihoodPagerHeaderDay(String imageType, String locationType) {
        return TextUtils.equals("1", imageType) && TextUtils.equals("2", locationType);
    }

    //民生页头图(夜间)
    public static boolean isLivelihoodPagerHeaderNight(String imageType, String locationType) {
        return TextUtils.equals("2", imageType) && TextUtils.equals("2", locationType);
    }

    //临港页头图(日间)
    public static boolean isLinGangPagerHeaderDay(String imageType, String locationType) {
        return TextUtils.equals("1", imageType) && TextUtils.equals("3", locationType);
    }

    //临港页头图(夜间)
    public static boolean isLinGangPagerHeaderNight(String imageType, String locationType) {
        return TextUtils.equals("2", imageType) && TextUtils.equals("3", locationType);
    }

    //性别：1 男
    public static boolean isMan(String gender) {
        // Any value other than "1", including null, is not treated as male.
        return TextUtils.equals("1", gender);
    }
}
