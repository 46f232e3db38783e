/*
 * A Robolectric test sends a private message from one account and checks that only the recipient's
 * PrivateMessageActivity lists it. signIn fills the phone and password fields of LoginActivity and
 * waits until that screen finishes, so later screens run under that account. The message ends with
 * System.nanoTime, so the checks match only this run's message. The sender's own list is checked
 * first, after a fixed wait. The second account then signs in, and its first row opens
 * PrivateMessgeDetailActivity.
 */
package com.calnolor.framework.core.business.main.mine.message.privatemessage;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.mine.message.PrivateMessgeDetailActivity;
import com.calnolor.framework.core.business.main.mine.pesonHomePage.SendMessageActivity;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.valdedex.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivateMessageActivityTest {

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    private static void signIn(String phone, String password) throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        Screen.click(login.findViewById(R.id.btn_sign_up));
        Screen.until(login::isFinishing);
    }

    @Test
    public void listsTheMessagesSentToTheSignedInUser() throws Exception {
        Screen.installed();
        String message = "周六一起去滴水湖跑步吗？" + System.nanoTime();
        signIn("13800000001", "lg123456");
        SendMessageActivity send = open(SendMessageActivity.class, new Intent().putExtra("toUserId", "10002"));
        ((EditText) send.findViewById(R.id.met_content)).setText(message);
        Screen.click(send.findViewById(R.id.rv_commit));
        // The send screen finishing is taken as the point where the message is sent.
        Screen.until(send::isFinishing);

        PrivateMessageActivity own = open(PrivateMessageActivity.class, new Intent());
        // A fixed run is used here because the next check asserts an absence, and a wait-until
        // condition on it would succeed at once.
        Screen.run(1500);
        assertFalse(Screen.text(own).contains(message));

        signIn("13800000002", "lg654321");
        PrivateMessageActivity activity = open(PrivateMessageActivity.class, new Intent());
        Screen.until(() -> Screen.text(activity).contains(message));
        // The text must begin with the heading, then the sender name, then the message, each
        // ending in a newline. This makes the new message the first row.
        assertTrue(Screen.text(activity).startsWith("我的私信\n临港小王\n" + message + "\n"));

        ListView list = activity.findViewById(R.id.lv_message);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The detail screen is built from the intent the row tap started, so it gets the extras
        // the list put in.
        Intent next = shadowOf(activity).getNextStartedActivity();
        PrivateMessgeDetailActivity detail = Robolectric.buildActivity(PrivateMessgeDetailActivity.class, next).setup().get();
        assertEquals("临港小王\n" + message + "\n", Screen.text(detail));
    }
}
