package com.calnolor.framework.core.business.sign.activity;

import android.content.Intent;

import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.stategridtopnews.TopNewsActivity;
import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.mine.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The calnolor sign-in screen, opened by the bottom bar when the app is started from a system message while signed out. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void openedFromASystemMessage() throws Exception {
        Mine.portal();
        Screen.installed();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopNewsActivity.class).putExtra("isFrom", "system_message");
        Robolectric.buildActivity(TopNewsActivity.class, intent).setup();
        Screen.run(1500);
        LoginActivity login = Mine.next(LoginActivity.class);
        // a wrong password leaves the screen open and nobody signed in; a number of the wrong length is marked on the field
        Mine.type(login, R.id.et_phone, "13800000001");
        Mine.type(login, R.id.et_password, "wrong-pass");
        Screen.click(login.findViewById(R.id.btn_sign_up));
        Screen.run(1500);
        assertFalse(login.isFinishing());
        assertFalse(AccountManager.getSignState());
        Mine.type(login, R.id.et_phone, "1380000000");
        Screen.click(login.findViewById(R.id.btn_sign_up));
        assertTrue(((android.widget.TextView) login.findViewById(R.id.et_phone)).getError() != null);
        Mine.type(login, R.id.et_phone, "13800000001");
        Mine.type(login, R.id.et_password, "lg123456");
        Screen.click(login.findViewById(R.id.btn_sign_up));
        Screen.until(login::isFinishing);
        assertTrue(AccountManager.getSignState());
    }
}
