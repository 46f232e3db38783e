/*
 * Opens the answer list of a question the way the Q&A rows do, from a QuestionItemBean in the
 * extras. Answering without sign-in must lead to LoginActivity. After sign-in, an answer and a
 * reply to it must show up. Another question must show only its own answers, and an answerer's
 * avatar must open that user's home page.
 */
package com.calnolor.framework.core.business.main.activitys.question;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.QuestionItemBean;
import com.calnolor.framework.core.business.main.mine.pesonHomePage.MyHomePageActivity;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.valdedex.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.calnolor.framework.core.business.main.Steps.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AnswerDetailListActivityTest {

    /**
     * Q1 goes with question 7001 and Q2 with 7002; question() needs the matching text to know the
     * screen has loaded.
     */
    private static final String Q1 = "请问在临港工作满多久可以申请人才公寓？", Q2 = "外资企业在临港设立需要准备哪些材料？";

    @Before
    public void setUp() {
        Screen.installed();
    }

    /** Answering needs sign-in; answers are kept per question; replies show under them; an answerer's avatar opens their page. */
    @Test
    public void answeringNeedsSignInAndIsKeptPerQuestion() throws Exception {
        // Without sign-in, tapping answer must start LoginActivity.
        Screen.click(question("7002", Q2).findViewById(R.id.txt_answer));
        started(LoginActivity.class);

        signIn("13900000681");
        Activity signed = question("7002", Q2);
        Screen.click(signed.findViewById(R.id.txt_answer));
        send(R.id.edt_content, R.id.img_sure, "需要准备投资主体资格证明和公司章程");
        Screen.until(() -> shows(signed, "需要准备投资主体资格证明和公司章程"));
        // Row 1 is the first answer under the question, and the reply is written to it.
        Screen.click(row(signed, 1).findViewById(R.id.txt_reply));
        send(R.id.edt_content, R.id.img_sure, "谢谢解答");
        Screen.until(() -> shows(signed, "谢谢解答"));

        Activity other = question("7001", Q1);
        View answer = row(other, 1);
        assertEquals("我去年申请的，流程很快。", text(answer, R.id.txt_content));
        // An answer written under 7002 must not appear under 7001.
        assertFalse(shows(other, "需要准备投资主体资格证明和公司章程"));
        Screen.click(answer.findViewById(R.id.img_icon));
        // The avatar passes the answerer's id, 10002, as "toUserId", not the asker's 10001.
        assertEquals("10002", started(MyHomePageActivity.class).getStringExtra("toUserId"));
    }

    /** As the Q&A rows pass it: a QuestionItemBean under "bundle". */
    private static Activity question(String id, String desc) throws Exception {
        // The bean is built from JSON and put under "bundle", the key the answer screen reads.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle", FrameWorkCore.getJsonObject("{\"questionId\":\"" + id + "\",\"userId\":\"10001\",\"userName\":\"临港小王\","
                + "\"desc\":\"" + desc + "\",\"createTime\":\"2024-05-28 10:00:00\"}", QuestionItemBean.class));
        Activity answers = open(intent(AnswerDetailListActivity.class).putExtras(bundle));
        // The screen counts as loaded once its question text equals desc.
        Screen.until(() -> text(answers, R.id.quetion).equals(desc));
        return answers;
    }

    private static View row(Activity answers, int position) throws Exception {
        RecyclerView list = answers.findViewById(R.id.rv_answer_list);
        // The wait needs more rows than position + 1, e.g. at least three rows for position 1,
        // before item() scrolls to the row.
        Screen.until(() -> list.getAdapter().getItemCount() > position + 1);
        return item(list, position);
    }
}
