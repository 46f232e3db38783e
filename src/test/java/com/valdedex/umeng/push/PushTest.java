/*
 * Feeds a hand-built push payload to UMengParseMessageService and checks where it leads in two
 * states. While TopNewsActivity is present, the content page is started at once. Without it, the
 * service starts TopNewsActivity in a new task and leaves the content id and a fromPush flag in
 * preferences. The second test then builds TopNewsActivity from that intent and checks that it
 * starts the news detail itself and clears the flag.
 */
package com.valdedex.umeng.push;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.calnolor.framework.core.util.storage.FrameWorkPreference;
import com.calnolor.stategridtopnews.TopNewsActivity;
import com.valdedex.App;
import com.valdedex.Screen;
import com.valdedex.main.BusinessBottomDelegate;
import com.valdedex.main.news.info.NewsInfoActivity;
import com.valdedex.main.video.Activity.VideoInfoActivity;

import org.android.agoo.common.AgooConstants;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message as the Umeng SDK hands it to the app's message service. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void routerOnThisApplication() throws Exception {
        Screen.installed();
    }

    @Test
    public void pushWhileTheAppRuns_opensTheContentAtOnce() throws Exception {
        Screen.start();
        Screen.run(500);
        // In these tests pushType "2" leads to VideoInfoActivity and "1" to NewsInfoActivity.
        receive("临港航拍", "1000130040", "2");
        Intent video = started(VideoInfoActivity.class);
        assertEquals("1000130040", video.getStringExtra("video_detail_contId"));
        assertEquals("/portal/resources/v1/DBVideo.jsp?contId=1000130040", video.getStringExtra("video_detail_url"));
        // Opening the content directly leaves fromPush unset.
        assertFalse(FrameWorkPreference.getAppFlag("fromPush"));
    }

    @Test
    public void pushWhileTheAppIsNotRunning_startsTheApp_whoseHomeTabOpensTheContent() throws Exception {
        App.setTopNewsActivity(null);  // a new process: no TopNewsActivity yet
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);  // as on a phone: an intent no activity answers fails
        receive("人才公寓二期交付", "1000130002", "1");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);  // the host's permission screen is not here
        Intent launch = started(TopNewsActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context such as the message service.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(FrameWorkPreference.getAppFlag("fromPush"));
        assertEquals("1000130002", FrameWorkPreference.getCustomAppProfile("contId"));

        TopNewsActivity activity = Screen.skipAd(Robolectric.buildActivity(TopNewsActivity.class, launch).setup().get());
        Screen.run(1000);
        assertNotNull(bottomBar(activity));
        Intent news = started(NewsInfoActivity.class);
        assertEquals("1000130002", news.getStringExtra("video_detail_contId"));
        assertEquals("/portal/resources/v1/content.jsp?contId=1000130002", news.getStringExtra("video_detail_url"));
        // The flag is cleared once the home screen has used it, so a later launch does not open
        // the content again.
        assertFalse(FrameWorkPreference.getAppFlag("fromPush"));

        NewsInfoActivity detail = Robolectric.buildActivity(NewsInfoActivity.class, news).setup().get();
        Screen.until(() -> Screen.text(detail).contains("滴水湖畔人才公寓二期正式交付使用"));
    }

    private static void receive(String title, String contId, String pushType) throws Exception {
        // The JSON is built by concatenation, so title and contId must contain no quote or
        // backslash, or the body would not parse.
        String body = "{\"body\":{\"title\":\"" + title + "\",\"text\":\"" + title + "\"},"
                + "\"extra\":{\"contId\":\"" + contId + "\",\"pushType\":\"" + pushType + "\"}}";
        // A new service is created on each call, and it is passed as its own context to onMessage.
        UMengParseMessageService service = Robolectric.buildService(UMengParseMessageService.class).create().get();
        service.onMessage(service, new Intent().putExtra(AgooConstants.MESSAGE_BODY, body));
        Screen.run(300);
    }

    private static Fragment bottomBar(TopNewsActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BusinessBottomDelegate) {
                return f;
            }
        }
        return null;
    }

    private static Intent started(Class<?> type) {
        Intent found = null;
        // Drains every recorded start and keeps the last whose component matches, so other starts
        // such as permission screens are skipped. Intents with no component are ignored, and the
        // assert fails if none matched.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        assertNotNull("no " + type.getSimpleName() + " started", found);
        return found;
    }
}
