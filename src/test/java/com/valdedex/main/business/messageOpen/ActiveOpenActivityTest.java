package com.valdedex.main.business.messageOpen;

import android.app.Activity;
import android.content.Intent;

import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.Flow;
import com.valdedex.main.news.info.NewsInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ActiveOpenActivityTest {

    /** Tab 0 "公告公示": the notices of the portal's public-message node, newest first; a notice opens its article. */
    @Test
    public void noticesFromTabZero() throws Exception {
        Activity home = Flow.tab(0);
        Screen.click(home.findViewById(R.id.ll_message_open));
        Activity notices = Flow.next();
        Screen.until(() -> Screen.text(notices).contains("重大行政决策事项目录公示"));
        String text = Screen.text(notices);
        assertTrue(text.indexOf("2024年度预算执行情况") < text.indexOf("重大行政决策事项目录公示"));
        Screen.click(Screen.withText(notices, "重大行政决策事项目录公示"));
        Intent detail = Flow.nextIntent();
        assertEquals(NewsInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1000130020", detail.getStringExtra("video_detail_contId"));
    }
}
