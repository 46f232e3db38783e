/*
 * Checks that a question goes out only from a signed-in user with non-blank text, and that a sent
 * question posts one refresh event. The test subscribes to RxBus events with what 273 before the
 * screen starts, then taps commit. The first tap is unsigned and leads to sign-in; the second has
 * blank text and is refused; the third is sent.
 */
package com.calnolor.framework.core.business.main.activitys.question;

import android.content.Intent;
import android.widget.EditText;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.valdedex.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommitQuestionActivityTest {

    @Test
    public void asksForSignInThenSendsTheQuestion() throws Exception {
        Screen.installed();
        List<Event> refreshes = new ArrayList<>();
        // Subscribed before the screen starts, so no refresh event can be missed; disposed at the
        // end.
        Disposable subscription = RxBus.getDefault().register(Event.class).filter(e -> e.what == 273).subscribe(refreshes::add);
        CommitQuestionActivity activity = Robolectric.buildActivity(CommitQuestionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommitQuestionActivity.class)).setup().get();
        assertTrue(Screen.text(activity).startsWith("提问\n"));
        EditText content = activity.findViewById(R.id.met_content);
        content.setText("新片区人才公寓怎么申请？");

        // Not signed in, so commit must start LoginActivity instead of sending.
        Screen.click(activity.findViewById(R.id.rv_commit));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // This sign-in uses a mobile and password, unlike the SMS sign-in of the other tests. The
        // login screen finishes once it succeeds.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_password)).setText("lg654321");
        Screen.click(login.findViewById(R.id.btn_sign_up));
        Screen.until(login::isFinishing);

        // Spaces alone count as empty: the field gets an error and the screen stays open.
        content.setText("  ");
        Screen.click(activity.findViewById(R.id.rv_commit));
        assertEquals("请输入要提交的问题!", content.getError().toString());
        Screen.run(500);
        assertFalse(activity.isFinishing());

        content.setText("新片区人才公寓怎么申请？");
        Screen.click(activity.findViewById(R.id.rv_commit));
        Screen.until(activity::isFinishing);
        // Exactly one refresh event must arrive, so the question was sent once.
        assertEquals(1, refreshes.size());
        subscription.dispose();
    }
}
