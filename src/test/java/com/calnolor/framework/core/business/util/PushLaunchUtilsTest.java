/*
 * Checks that PushLaunchUtils.clickAppInnerEvent maps each push type to the screen it starts from
 * the application context, and which extras it passes along. push fires one event, takes the
 * single recorded intent, checks its target class, and checks that nothing else was started. data
 * builds a PushData whose fields are the same in every case except the push type. The types 7, 9
 * and null must start nothing.
 */
package com.calnolor.framework.core.business.util;

import android.app.Application;
import android.content.Intent;

import com.calnolor.framework.core.business.bean.PushData;
import com.valdedex.main.h5.WebH5Activity;
import com.valdedex.main.news.info.NewsInfoActivity;
import com.valdedex.main.topic.TopicInfoActivity;
import com.valdedex.main.video.Activity.VideoInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushLaunchUtilsTest {

    /** Each push type opens its screen, through the app's ARouter routes (the push service's context, as the app gives it). */
    @Test
    public void eachPushTypeOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        Intent news = push(app, "1", NewsInfoActivity.class);
        // Type 1 opens news with the content.jsp path built from the push's contId, which is also
        // passed on as its own extra.
        assertEquals("/portal/resources/v1/content.jsp?contId=1000130001", news.getStringExtra("video_detail_url"));
        assertEquals("1000130001", news.getStringExtra("video_detail_contId"));
        // Types 2 and 3 both open video with the DBVideo.jsp path.
        for (String vod : new String[]{"2", "3"}) {
            Intent video = push(app, vod, VideoInfoActivity.class);
            assertEquals("/portal/resources/v1/DBVideo.jsp?contId=1000130001", video.getStringExtra("video_detail_url"));
            assertEquals("1000130001", video.getStringExtra("video_detail_contId"));
        }
        // Types 4 and 5 also open video, but with the ZBVideo.jsp path.
        for (String live : new String[]{"4", "5"}) {
            Intent video = push(app, live, VideoInfoActivity.class);
            assertEquals("/portal/resources/v1/ZBVideo.jsp?contId=1000130001", video.getStringExtra("video_detail_url"));
        }
        // Type 6 copies the link, summary, image and share type into the web page extras, sets
        // pushShare to true and passes the contId.
        Intent h5 = push(app, "6", WebH5Activity.class);
        assertEquals("http://portal.example:8081/page.html", h5.getStringExtra("url"));
        assertEquals("推送摘要", h5.getStringExtra("shareText"));
        assertEquals("http://media.example:8081/img/share.png", h5.getStringExtra("shareImageurl"));
        assertEquals("1", h5.getStringExtra("shareType"));
        assertTrue(h5.getBooleanExtra("pushShare", false));
        assertEquals("1000130001", h5.getStringExtra("contId"));
        // Type 8 opens the topic screen with the push link as its requestURL.
        Intent topic = push(app, "8", TopicInfoActivity.class);
        assertEquals("http://portal.example:8081/page.html", topic.getStringExtra("requestURL"));

        for (String none : new String[]{"7", "9", null}) {  // amber (nothing to open) and unknown types
            PushLaunchUtils.clickAppInnerEvent(app, data(none));
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    private static Intent push(Application app, String pushType, Class<?> screen) {
        PushLaunchUtils.clickAppInnerEvent(app, data(pushType));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("push type " + pushType, screen.getName(), intent.getComponent().getClassName());
        // Each event must start exactly one screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        return intent;
    }

    private static PushData data(String pushType) {
        // The arguments are, in order: title, summary, contId, type, link, share image and share
        // type, as the extras checked above show.
        return new PushData("推送标题", "推送摘要", "1000130001", pushType, "http://portal.example:8081/page.html",
                "http://media.example:8081/img/share.png", "1");
    }
}
