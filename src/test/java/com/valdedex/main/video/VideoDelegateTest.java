/*
 * Switches the bottom bar to its fourth entry and checks that the video page shows the live
 * banner, a playback and a video. Tapping them must start the right activities with the right
 * extras, and the "more" links open VideoActivity with a type. The opens helper clicks a view,
 * takes the next recorded start from the application shadow and compares only the short class
 * name. next() consumes recorded intents, so leftover starts are drained before any of these
 * checks.
 */
package com.valdedex.main.video;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.calnolor.stategridtopnews.TopNewsActivity;
import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.video.Activity.VideoActivity;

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

/** Tab 3 "电网号" (视频): live banner, playback list, video grid, and the "more" lists (VideoActivity). */
@RunWith(RobolectricTestRunner.class)
public class VideoDelegateTest {

    private TopNewsActivity activity;

    @Before
    public void setUp() throws Exception {
        Screen.installed();
    }

    /**
     * Each call removes one intent from the application's recorded starts and returns null once
     * none are left.
     */
    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private Intent opens(View view, String activityName) {
        Screen.click(view);
        Intent intent = next();
        assertNotNull("nothing started, expected " + activityName, intent);
        // Everything up to the last dot is stripped, so e.g.
        // ".main.video.Activity.VideoInfoActivity" compares as "VideoInfoActivity".
        assertEquals(activityName, intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        return intent;
    }

    @Test
    public void videoTabShowsLiveBannerPlaybacksAndVideos() throws Exception {
        activity = Screen.start();
        Screen.run(1500);
        // Child index 3 is the fourth entry of the bottom bar.
        Screen.click(((ViewGroup) activity.findViewById(R.id.bottom_bar)).getChildAt(3));
        Screen.until(() -> Screen.text(activity).contains("航拍临港：滴水湖的四季"));
        // Emptying the queue first means each opens() call below sees only the start caused by its
        // own click.
        while (next() != null) {
            // the start asks for permissions; that is not part of this job
        }
        String text = Screen.text(activity);
        // video.jsp: liveList (on air) as the banner with its state, playBackList, videoList
        assertTrue(text.contains("临港新片区产业政策发布会") && text.contains("直播中"));
        assertTrue(text.contains("滴水湖半程马拉松精彩回看"));
        assertTrue(text.contains("店小二带你办：企业设立登记"));

        Intent video = opens(Screen.withText(activity, "航拍临港：滴水湖的四季"), "VideoInfoActivity");
        assertEquals("1000130040", video.getStringExtra("video_detail_contId"));
        assertTrue(video.getStringExtra("video_detail_url").endsWith("/portal/resources/v1/DBVideo.jsp?contId=1000130040"));
        // The banner image is found inside the same parent as the live title, so the live item's
        // own banner is clicked.
        View banner = ((ViewGroup) Screen.withText(activity, "临港新片区产业政策发布会").getParent()).findViewById(R.id.iv_lingang_banner);
        assertEquals("1000130050", opens(banner, "VideoInfoActivity").getStringExtra("video_detail_contId"));

        // "更多" opens the whole video list; "更多" of the playbacks the live list
        Intent more = opens(activity.findViewById(R.id.tv_more), "VideoActivity");
        assertEquals("video", more.getStringExtra("type"));
        assertEquals("live", opens(activity.findViewById(R.id.tv_more_live), "VideoActivity").getStringExtra("type"));
        VideoActivity all = Robolectric.buildActivity(VideoActivity.class, more).setup().get();
        Screen.until(() -> Screen.text(all).contains("航拍临港：滴水湖的四季"));
        String list = Screen.text(all);
        assertTrue(list.contains("视频") && list.contains("店小二带你办：企业设立登记"));
        // The list opened with type "video" must leave out the playback item shown on the tab.
        assertFalse(list.contains("滴水湖半程马拉松精彩回看"));
    }
}
