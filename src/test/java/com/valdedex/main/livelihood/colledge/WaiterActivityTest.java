/*
 * Robolectric UI test of the 人才自由港 screen, opened from tab 0. It waits for the policy list and the
 * introduction, switches the pager to the video page and checks that tapping a video starts the
 * video player with the expected content id.
 */
package com.valdedex.main.livelihood.colledge;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.Flow;
import com.valdedex.main.video.Activity.VideoInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WaiterActivityTest {

    /** Tab 0 "人才自由港": the node's introduction, 政策原文 (policy articles) and 视频图解 (videos, opening the player). */
    @Test
    public void talentPolicyAndVideos() throws Exception {
        Activity home = Flow.tab(0);
        Screen.click(home.findViewById(R.id.ll_rencaiziyougang));
        Activity talent = Flow.next();
        Screen.until(() -> Screen.text(talent).contains("政策解读：新片区人才住房政策问答")
                && Screen.text(talent).contains("人才自由港为来临港工作生活的各类人才提供落户、住房、子女入学等一站式服务。"));
        // The right-hand selector moves the ViewPager to page 1, the video page.
        Screen.click(talent.findViewById(R.id.tv_select_right));
        assertEquals(1, ((ViewPager) talent.findViewById(R.id.index_viewPager)).getCurrentItem());
        Screen.until(() -> Screen.text(talent).contains("人才自由港：海外人才服务指南"));
        Screen.click(Screen.withText(talent, "人才自由港：海外人才服务指南"));
        Intent video = Flow.nextIntent();
        // The full class name is compared, so the player must be VideoInfoActivity itself, not
        // another screen of the same short name.
        assertEquals(VideoInfoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("1000130043", video.getStringExtra("video_detail_contId"));
    }
}
