package com.calnolor.framework.core.business.sign.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;
import com.calnolor.stategridtopnews.TopNewsActivity;
import com.valdedex.Screen;
import com.valdedex.main.mine.forgetPassword.ForgetPasswordActivity;
import com.valdedex.main.mine.register.UserRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        Screen.installed();
    }

    /** The bottom bar opens the sign-in screen when the last sign-in failed; mobile + password signs in. */
    @Test
    public void failedSignInAtStartOpensLoginAndPasswordSignsIn() throws Exception {
        FrameWorkPreference.setAppFlag("isLoginFaildJump", true);
        Screen.start();
        Screen.run(3000);
        LoginActivity login = open(started(LoginActivity.class));
        assertEquals("登录", ((TextView) login.findViewById(R.id.tv_title)).getText().toString());
        signIn(login, "13800000002", "lg654321");
        Screen.until(AccountManager::getSignState);
        assertEquals("13800000002", AccountManager.getSignUserId());
        assertTrue(login.isFinishing());
        assertFalse(FrameWorkPreference.getAppFlag("isLoginFaildJump"));
    }

    /** Opened from a system message while signed out: the SMS code of a new mobile signs in (and registers it). */
    @Test
    public void systemMessageOpensLoginAndSmsCodeSignsIn() throws Exception {
        Screen.start();
        Screen.run(500);
        Intent fromMessage = new Intent(RuntimeEnvironment.getApplication(), TopNewsActivity.class).putExtra("isFrom", "system_message");
        Robolectric.buildActivity(TopNewsActivity.class, fromMessage).setup();
        Screen.run(3000);
        LoginActivity login = open(started(LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_phone)).setText("13900000451");
        login.findViewById(R.id.get_captcha_code).performClick();
        Screen.until(() -> smsCode("13900000451") != null);
        Screen.run(1200);
        assertTrue(((TextView) login.findViewById(R.id.get_captcha_code)).getText().toString().endsWith("s后重新获取"));
        signIn(login, "13900000451", smsCode("13900000451"));
        Screen.until(AccountManager::getSignState);
        assertEquals("13900000451", AccountManager.getSignUserId());
    }

    @Test
    public void badPhoneOrPasswordKeepsSignedOutAndLinksOpenRegisterAndForget() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login, "1380000000", "lg654321");
        Screen.run(1500);
        assertEquals("手机号码错误", ((EditText) login.findViewById(R.id.et_phone)).getError().toString());
        signIn(login, "13800000002", "wrong-password");
        Screen.run(3000);
        assertFalse(AccountManager.getSignState());
        assertFalse(login.isFinishing());

        login.findViewById(R.id.tv_go_register).performClick();
        assertEquals(UserRegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.tv_forget_password).performClick();
        assertEquals(ForgetPasswordActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    private static void signIn(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_sign_up).performClick();
    }

    private static LoginActivity open(Intent intent) {
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static Intent started(Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** The code the portal stand-in sent to this mobile (what the user reads from the SMS). */
    @SuppressWarnings("unchecked")
    private static String smsCode(String mobile) throws Exception {
        java.lang.reflect.Field codes = Class.forName("portal.Store").getDeclaredField("CODES");
        codes.setAccessible(true);
        return ((Map<String, String>) codes.get(null)).get(mobile);
    }
}
