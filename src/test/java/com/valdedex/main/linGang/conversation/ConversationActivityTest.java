/*
 * Tests the online question flow. After Flow.signedIn, the form is sent once without a theme to
 * get the on-phone refusal, then again with one to get the success toast. Reopening the same icon
 * shows the list screen, where page 1 holds the new question next to an earlier one. A second test
 * opens the question detail directly by its ARouter path and closes the question.
 */
package com.valdedex.main.linGang.conversation;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    /** Tab 0 "在线咨询": a form with an empty field is refused on the phone; a complete one is stored and listed under 我的咨询. */
    @Test
    public void askAndFindTheQuestion() throws Exception {
        Activity home = Flow.signedIn();
        Screen.click(home.findViewById(R.id.iv_open_conversation));
        Activity ask = Flow.next();
        Screen.run(500);
        set(ask, R.id.et_conversation_name, "王小明");
        set(ask, R.id.et_conversation_email, "wxm@example.com");
        set(ask, R.id.et_conversation_phone, "13912345678");
        set(ask, R.id.et_conversation_address, "环湖西二路888号");
        set(ask, R.id.et_conversation_content, "人才公寓可以带家属入住吗？");
        Screen.click(ask.findViewById(R.id.btn_conversation_commit));
        // All fields but the theme are filled, so this is the toast the check must give, and the
        // form stays open.
        assertEquals("咨询主题不能为空", Flow.toast());
        assertFalse(ask.isFinishing());
        set(ask, R.id.et_conversation_theme, "人才公寓入住");
        Screen.click(ask.findViewById(R.id.btn_conversation_commit));
        Screen.until(ask::isFinishing);
        assertEquals("提交成功，我们会尽快答复", Flow.toast());

        Screen.click(home.findViewById(R.id.iv_open_conversation));
        Activity again = Flow.next();
        ((ViewPager) again.findViewById(R.id.index_viewPager)).setCurrentItem(1);
        Screen.until(() -> Screen.text(again).contains("人才公寓可以带家属入住吗？"));
        // An earlier question is listed alongside the new one, so the list shows more than the
        // latest submission.
        assertTrue(Screen.text(again).contains("请问在临港工作满多久可以申请人才公寓？"));
    }

    /** The question page is reached only by its route: question, answer, and closing the question. */
    @Test
    public void questionDetailByRoute() throws Exception {
        Flow.tab(0);
        // greenChannel skips ARouter interceptors; type "1" and id "7001" select the question
        // whose answer is checked below.
        ARouter.getInstance().build("/activity/conversationInfo").withString("conversation_type", "1")
                .withString("conversation_id", "7001").greenChannel().navigation();
        Activity info = Flow.next();
        Screen.until(() -> Screen.text(info).contains("在新片区注册企业连续缴纳社保满3个月即可申请"));
        assertTrue(Screen.text(info).contains("人才公寓申请条件"));
        Screen.click(Screen.withText(info, "关闭咨询"));
        Screen.until(info::isFinishing);
        // Closing answers with the same short success toast as a submission, and the page
        // finishes.
        assertEquals("提交成功", Flow.toast());
    }

    private static void set(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
