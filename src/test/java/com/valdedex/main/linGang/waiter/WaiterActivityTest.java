/*
 * Robolectric UI test of the 店小二 screen, opened from cell 1 of the tab 2 grid. It follows three
 * branches from that one screen: an agency detail screen, a case that starts a video screen (only
 * the intent's content id is checked), and the video list with one video opened from it. The later
 * branches click views on the first screen even after another screen has been started.
 */
package com.valdedex.main.linGang.waiter;

import android.app.Activity;
import android.content.Intent;

import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WaiterActivityTest {

    /** Tab 2 grid "临港店小二": service agencies (agency page), related cases (article), and the 店小二 videos. */
    @Test
    public void agenciesCasesAndVideos() throws Exception {
        Activity home = Flow.tab(2);
        Flow.tapLinGangCell(home, 1);
        Activity waiter = Flow.next();
        Screen.until(() -> Screen.text(waiter).contains("临港人才服务中心"));
        Screen.click(Screen.withText(waiter, "临港人才服务中心"));
        Activity agency = Flow.next();
        Screen.until(() -> Screen.text(agency).contains("办理人才引进、居住证积分、人才公寓申请等业务。"));
        assertTrue(Screen.text(agency).startsWith("临港人才服务中心"));

        // The right-hand selector switches this screen from the agency list to the case list.
        Screen.click(waiter.findViewById(R.id.tv_select_right));
        Screen.until(() -> Screen.text(waiter).contains("店小二服务案例：三天完成外资企业设立"));
        Screen.click(Screen.withText(waiter, "店小二服务案例：三天完成外资企业设立"));
        // The case is not built into a screen; only the content id carried by the started intent
        // is checked.
        assertEquals("1000130025", Flow.nextIntent().getStringExtra("video_detail_contId"));

        // The second header opens the video list, which is a separate screen that the test steps
        // into.
        Screen.click(waiter.findViewById(R.id.cl_header2));
        Activity videos = Flow.next();
        Screen.until(() -> Screen.text(videos).contains("店小二带你办：企业设立登记"));
        assertTrue(Screen.text(videos).startsWith("店小二"));
        Screen.click(Screen.withText(videos, "店小二带你办：企业设立登记"));
        Intent video = Flow.nextIntent();
        assertEquals("1000130041", video.getStringExtra("video_detail_contId"));
    }
}
