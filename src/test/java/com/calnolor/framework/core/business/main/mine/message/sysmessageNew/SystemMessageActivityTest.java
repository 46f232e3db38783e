/*
 * A Robolectric test opens SystemMessageActivity and waits for a known message. It checks the
 * heading, that the newer message comes before the older one, and the body and time of one entry.
 * It then builds PrivateMessgeDetailActivity from the first row's click intent and expects that
 * message's title and body.
 */
package com.calnolor.framework.core.business.main.mine.message.sysmessageNew;

import android.content.Intent;
import android.widget.ListView;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.mine.message.PrivateMessgeDetailActivity;
import com.valdedex.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {

    @Test
    public void listsTheSystemMessagesNewestFirstAndOpensOne() throws Exception {
        Screen.installed();
        SystemMessageActivity activity = Robolectric.buildActivity(SystemMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemMessageActivity.class)).setup().get();
        Screen.until(() -> Screen.text(activity).contains("隐私政策更新提示"));
        String text = Screen.text(activity);
        assertTrue(text, text.startsWith("系统消息\n"));
        // Order is checked by comparing the positions of the two titles in the combined screen
        // text.
        assertTrue(text, text.indexOf("端午节办事大厅开放时间") < text.indexOf("欢迎使用临港头条"));
        assertTrue(text, text.contains("感谢您的使用，登录后可收藏、评论和报名活动。\n2024-06-01 09:00:00"));

        ListView list = activity.findViewById(R.id.lv_message);
        // Position 0 holds the message whose title and body the detail screen must show.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        PrivateMessgeDetailActivity detail = Robolectric.buildActivity(PrivateMessgeDetailActivity.class, next).setup().get();
        assertEquals("端午节办事大厅开放时间\n端午节期间政务服务中心6月10日照常开放半天。\n", Screen.text(detail));
    }
}
