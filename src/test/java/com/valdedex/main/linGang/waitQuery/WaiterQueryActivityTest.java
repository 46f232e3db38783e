/*
 * Robolectric UI test of the queue-query screens, reached from tab 0 of the home screen. It checks
 * the per-area waiting counts, then opens one area and checks the per-window counts on the next
 * screen.
 */
package com.valdedex.main.linGang.waitQuery;

import android.app.Activity;

import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WaiterQueryActivityTest {

    /** Tab 0 "排队查询": waiting counts per service area (the sum of its windows), then per window of one area. */
    @Test
    public void queueByAreaThenWindow() throws Exception {
        Activity home = Flow.tab(0);
        Screen.click(home.findViewById(R.id.ll_paiduichaxun));
        Activity areas = Flow.next();
        Screen.until(() -> Screen.text(areas).contains("现场预约"));
        // The labels and counts are matched as one string joined by newlines, so both their order
        // and their adjacency in the screen text are checked.
        assertTrue(Screen.text(areas).contains("商事登记\n6人等待\n工程建设\n3人等待"));
        Screen.click(Screen.withText(areas, "商事登记"));
        Activity windows = Flow.next();
        // "证照领取" only signals that the window list has loaded; the assertion below checks the
        // entries listed before it.
        Screen.until(() -> Screen.text(windows).contains("证照领取"));
        assertTrue(Screen.text(windows).contains("[商事登记]排队情况\n企业设立\n3人等待\n变更注销\n2人等待"));
    }
}
