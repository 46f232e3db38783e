/*
 * Turns push messages and tapped list items into page navigation. Push data arrives through
 * clickAppInnerEvent, which picks a launcher from the push type code, or through launchApp, which
 * stores every push field in FrameWorkPreference, sets the fromPush flag and starts an activity
 * named by package and class. List items, given as JSON or as a parsed entity, go through
 * clickEvent, which picks the page from the object type code. Most targets open through
 * RouterUtils; only the web page push and launchApp start an Intent directly.
 */
package com.calnolor.framework.core.business.util;

import android.content.Context;
import android.content.Intent;

import com.calnolor.framework.core.business.bean.PushData;
import com.valdedex.main.h5.WebH5Activity;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;
import com.valdedex.util.RouterUtils;

import org.json.JSONObject;

public class PushLaunchUtils {

    public static void contributionLaunch(Context context, String msgContId) {
        String contentId = msgContId;
        // Content pages are addressed by a relative path with the id appended as the contId query
        // parameter; no encoding is applied, so the id is inserted as given.
        String nContentUrl = "/portal/resources/v1/content.jsp?contId=" + contentId;
        RouterUtils.switchToNewsDetailPager(contentId, nContentUrl, "", "");
    }

    public static void vodVideoLaunch(Context context, String msgContId) {
        String contentId = msgContId;
        String nContentUrl = "/portal/resources/v1/DBVideo.jsp?contId=" + contentId;
        RouterUtils.switchToVideoDetailPager(contentId, nContentUrl, "");
    }

    /**
     * This type uses the same video detail path as vodVideoLaunch.
     */
    public static void secondCameraLaunch(Context context, String msgContId) {
        String contentId = msgContId;
        String nContentUrl = "/portal/resources/v1/DBVideo.jsp?contId=" + contentId;
        RouterUtils.switchToVideoDetailPager(contentId, nContentUrl, "");
    }

    public static void liveVideoLaunch(Context context, String msgContId) {
        String contId = msgContId;
        // The second argument, empty here, fills the slot that clickEvent fills with the item's
        // contId.
        RouterUtils.switchToLiveDetailPager(contId, "");

    }

    public static void liveYesterdayLaunch(Context context, String msgContId) {
        String contId = msgContId;
        RouterUtils.switchToLiveDetailPager(contId, "");
    }

    public static void h5Launch(Context context, PushData pushData) {
        Class toActivity = WebH5Activity.class;
        Intent intent = new Intent(context, toActivity);
        intent.putExtra("url", pushData.url);
        intent.putExtra("shareText", pushData.message);
        intent.putExtra("shareImageurl", pushData.shareImageUrl);
        intent.putExtra("shareType", pushData.shareType);
        intent.putExtra("pushShare", true);
        intent.putExtra("contId", pushData.contId);
        // FLAG_ACTIVITY_NEW_TASK lets the page start from a non-activity context, such as one
        // handling the push.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void amberLaunch(Context context, PushData pushData) {

    }

    public static void specialTopicLaunch(Context context, PushData pushData) {
        RouterUtils.switchToTopicPager(pushData.url);
    }

    public static void launchApp(Context context, PushData pushData) {
        //将推送数据存入配置
        FrameWorkPreference.addCustomAppProfile("pushType", pushData.pushType);
        // The title and message are saved under the share keys, the same key names h5Launch uses
        // as extras, with the message as shareText.
        FrameWorkPreference.addCustomAppProfile("contId", pushData.contId);
        FrameWorkPreference.addCustomAppProfile("url", pushData.url);
        FrameWorkPreference.addCustomAppProfile("shareImageurl", pushData.shareImageUrl);
        FrameWorkPreference.addCustomAppProfile("shareType", pushData.shareType);
        FrameWorkPreference.addCustomAppProfile("shareTitle", pushData.title);
        FrameWorkPreference.addCustomAppProfile("shareText", pushData.message);
        FrameWorkPreference.setAppFlag("fromPush", true);
        Intent intent = new Intent();
        // The target is named by explicit package and class strings rather than a class reference,
        // so the component must exist under exactly those names at run time.
        intent.setClassName("com.lingang", "com.calnolor.stategridtopnews.TopNewsActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void clickEvent(JSONObject json, Context context, String mDataObjType) {
        // Branch order follows the object type codes: "3" or "15" contribution, "4" topic, "6" or
        // "10" live, "11" web page, "0" default, "5" video; any other code opens nothing.
        if (BooleanUtils.isDataObjContribution(mDataObjType) || (BooleanUtils.isDataObjSearchContribution(mDataObjType))) {

            // optString returns an empty string for a missing key, so absent fields reach the
            // router as "" instead of null.
            RouterUtils.switchToNewsDetailPager(json.optString("prdContId"), json.optString("requestURL"), json.optString("imageURL_big"), json.optString("referer"));

        } else if (BooleanUtils.isDataObjSpecialTopic(mDataObjType)) {
            RouterUtils.switchToTopicPager(json.optString("requestURL"));

        } else if (BooleanUtils.isDataObjLiving(mDataObjType)) {
            RouterUtils.switchToLiveDetailPager(json.optString("prdContId"), json.optString("contId"));

        } else if (BooleanUtils.isDataObjH5(mDataObjType)) {
            //网页
            RouterUtils.switchToBrowserPager(json.optString("requestURL"), json.optString("name"), json.optString("requestURL"), json.optString("name"), json.optString("shortDesc"), json.optString("imageURL_big"), json.optString("contId"));
        } else if (BooleanUtils.isDataObjDefault(mDataObjType)) {
            //默认
            RouterUtils.switchToNewsDetailPager(json.optString("prdContId"), json.optString("requestURL"), json.optString("imageURL_big"), json.optString("referer"));
        } else if (BooleanUtils.isDataObjVod(mDataObjType)) {
            // Video items pass contId as the first argument and the smaller imageURL, unlike
            // contribution items, which pass prdContId and imageURL_big.
            RouterUtils.switchToVideoDetailPager(json.optString("contId"), json.optString("requestURL"), json.optString("imageURL"));
        } else if (BooleanUtils.isAmberVideo(mDataObjType)) {

        }
    }

    /**
     * Same routing as the JSON overload, reading fields directly from the parsed entity; both
     * overloads must be kept in step when a type is added.
     */
    public static void clickEvent(CommonListBean.ArticleListEntity articleListEntity, Context context, String mDataObjType) {
        if (BooleanUtils.isDataObjContribution(mDataObjType) || (BooleanUtils.isDataObjSearchContribution(mDataObjType))) {

            RouterUtils.switchToNewsDetailPager(articleListEntity.prdContId, articleListEntity.requestURL, articleListEntity.imageURL_big, articleListEntity.referer);

        } else if (BooleanUtils.isDataObjSpecialTopic(mDataObjType)) {
            RouterUtils.switchToTopicPager(articleListEntity.requestURL);

        } else if (BooleanUtils.isDataObjLiving(mDataObjType)) {
            RouterUtils.switchToLiveDetailPager(articleListEntity.prdContId, articleListEntity.contId);

        } else if (BooleanUtils.isDataObjH5(mDataObjType)) {
            //网页
            RouterUtils.switchToBrowserPager(articleListEntity.requestURL, articleListEntity.name, articleListEntity.requestURL, articleListEntity.name, articleListEntity.shortDesc, articleListEntity.imageURL_big, articleListEntity.contId);
        } else if (BooleanUtils.isDataObjDefault(mDataObjType)) {
            //默认
            RouterUtils.switchToNewsDetailPager(articleListEntity.prdContId, articleListEntity.requestURL, articleListEntity.imageURL_big, articleListEntity.referer);
        } else if (BooleanUtils.isDataObjVod(mDataObjType)) {
            RouterUtils.switchToVideoDetailPager(articleListEntity.contId, articleListEntity.requestURL, articleListEntity.imageURL);
        } else if (BooleanUtils.isAmberVideo(mDataObjType)) {

        }
    }

    //推送跳转
    public static void clickAppInnerEvent(Context context, PushData pushData) {
        // Push types use the news type codes "1" to "8" from BooleanUtils, not the object type
        // codes used by clickEvent; an unmatched pushType does nothing.
        if (BooleanUtils.isContribution(pushData.pushType)) {
            PushLaunchUtils.contributionLaunch(context, pushData.contId);
        } else if (BooleanUtils.isVodVideo(pushData.pushType)) {
            PushLaunchUtils.vodVideoLaunch(context, pushData.contId);
        } else if (BooleanUtils.isSecondCamera(pushData.pushType)) {
            PushLaunchUtils.secondCameraLaunch(context, pushData.contId);
        } else if (BooleanUtils.isLiveVideo(pushData.pushType)) {
            PushLaunchUtils.liveVideoLaunch(context, pushData.contId);
        } else if (BooleanUtils.isLiveYesterday(pushData.pushType)) {
            // Types "4" and "5" both end in the live detail page with an empty second argument.
            PushLaunchUtils.liveYesterdayLaunch(context, pushData.contId);
        } else if (BooleanUtils.isH5(pushData.pushType)) {
            PushLaunchUtils.h5Launch(context, pushData);
        } else if (BooleanUtils.isAmber(pushData.pushType)) {
            PushLaunchUtils.amberLaunch(context, pushData);
        } else if (BooleanUtils.isSpecialTopic(pushData.pushType)) {
            PushLaunchUtils.specialTopicLaunch(context, pushData);
        }
    }
}
