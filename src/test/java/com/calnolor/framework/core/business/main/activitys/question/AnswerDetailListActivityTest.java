package com.calnolor.framework.core.business.main.activitys.question;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.QuestionItemBean;
import com.calnolor.framework.core.business.main.mine.pesonHomePage.MyHomePageActivity;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.valdedex.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnswerDetailListActivityTest {

    @Before
    public void setUp() {
        Screen.installed();
    }

    /** The answer list of a question, opened as a Q&A row opens it (the question as a QuestionItemBean in "bundle"). */
    @Test
    public void answersOfAQuestion() throws Exception {
        Activity answers = open("7001", "请问在临港工作满多久可以申请人才公寓？");
        assertEquals("全部回答", text(answers, R.id.title_label));
        assertEquals("临港小王", text(answers, R.id.name));
        View answer = item(answers, 1);
        assertEquals("滴水湖畔", ((TextView) answer.findViewById(R.id.txt_name)).getText().toString());
        Screen.click(answer.findViewById(R.id.img_icon));
        Intent user = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyHomePageActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("10002", user.getStringExtra("toUserId"));
    }

    /** Answering needs sign-in; an answer is stored with its question only; a reply to it shows under it. */
    @Test
    public void answeringNeedsSignInAndIsKeptPerQuestion() throws Exception {
        Activity answers = open("7002", "外资企业在临港设立需要准备哪些材料？");
        Screen.click(answers.findViewById(R.id.txt_answer));
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        signIn("13900000681");
        Activity signed = open("7002", "外资企业在临港设立需要准备哪些材料？");
        Screen.click(signed.findViewById(R.id.txt_answer));
        send("需要准备投资主体资格证明和公司章程");
        Screen.until(() -> Screen.text(signed).contains("需要准备投资主体资格证明和公司章程"));
        Screen.click(item(signed, 1).findViewById(R.id.txt_reply));
        send("谢谢解答");
        Screen.until(() -> Screen.text(signed).contains("谢谢解答"));

        Activity other = open("7001", "请问在临港工作满多久可以申请人才公寓？");
        Screen.until(() -> Screen.text(other).contains("我去年申请的，流程很快。"));
        assertFalse(Screen.text(other).contains("需要准备投资主体资格证明和公司章程"));
        assertTrue(Screen.text(signed).contains("需要准备投资主体资格证明和公司章程"));
    }

    private static Activity open(String questionId, String desc) throws Exception {
        QuestionItemBean question = FrameWorkCore.getJsonObject("{\"questionId\":\"" + questionId + "\",\"userId\":\"10001\",\"userName\":\"临港小王\","
                + "\"desc\":\"" + desc + "\",\"createTime\":\"2024-05-28 10:00:00\"}", QuestionItemBean.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle", question);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerDetailListActivity.class).putExtras(bundle);
        Activity answers = Robolectric.buildActivity(AnswerDetailListActivity.class, intent).setup().get();
        Screen.until(() -> text(answers, R.id.quetion).equals(desc));
        return answers;
    }

    private static void send(String words) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_content)).setText(words);
        Screen.click(dialog.findViewById(R.id.img_sure));
    }

    private static View item(Activity answers, int position) throws Exception {
        RecyclerView list = answers.findViewById(R.id.rv_answer_list);
        Screen.until(() -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null && list.getAdapter().getItemCount() > position + 1;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static void signIn(String mobile) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        login.findViewById(R.id.get_captcha_code).performClick();
        java.lang.reflect.Field codes = Class.forName("portal.Store").getDeclaredField("CODES");
        codes.setAccessible(true);
        Screen.until(() -> ((Map<String, String>) codes.get(null)).containsKey(mobile));
        ((EditText) login.findViewById(R.id.et_password)).setText(((Map<String, String>) codes.get(null)).get(mobile));
        login.findViewById(R.id.btn_sign_up).performClick();
        Screen.until(AccountManager::getSignState);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }
}
