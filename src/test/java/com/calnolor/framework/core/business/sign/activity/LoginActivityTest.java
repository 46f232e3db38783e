/*
 * Tests for the sign-in screen, using helpers from Steps (open, started, intent, smsCode, text) to
 * reach started screens and read the sent SMS codes. The first test reaches sign-in from the
 * running app twice, once signing in with a password and once with an SMS code, and checks the
 * signed-in state and user id held by AccountManager after each. The second test builds the screen
 * directly and checks that a short phone number and a wrong password both keep the user signed
 * out. It also checks the links that open registration and password recovery.
 */
package com.calnolor.framework.core.business.sign.activity;

import android.widget.EditText;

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

import static com.calnolor.framework.core.business.main.Steps.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        Screen.installed();
    }

    /** Bottom bar → sign-in: failed last sign-in (password), system message (SMS code, new mobile). */
    @Test
    public void bottomBarOpensSignIn() throws Exception {
        // This flag makes the start lead to sign-in. The test later checks that a successful
        // sign-in clears it.
        FrameWorkPreference.setAppFlag("isLoginFaildJump", true);
        Screen.start();
        Screen.run(3000);
        LoginActivity login = open(started(LoginActivity.class));
        signIn(login, "13800000002", "lg654321");
        Screen.until(AccountManager::getSignState);
        assertEquals("13800000002", AccountManager.getSignUserId());
        assertTrue(login.isFinishing());
        assertFalse(FrameWorkPreference.getAppFlag("isLoginFaildJump"));

        // Signing out here lets the same test go through a second path to sign-in, starting from a
        // system message.
        AccountManager.setSignState(false);
        // The home screen is opened with the extra isFrom=system_message, which again leads to the
        // sign-in screen.
        TopNewsActivity home = Robolectric.buildActivity(TopNewsActivity.class, intent(TopNewsActivity.class, "isFrom", "system_message")).setup().get();
        Screen.run(1000);
        Screen.click(home.findViewById(R.id.tv_launcher_timer));  // the cached start-up ad, skipped
        Screen.run(1000);
        LoginActivity again = open(started(LoginActivity.class));
        ((EditText) again.findViewById(R.id.et_phone)).setText("13900000451");
        again.findViewById(R.id.get_captcha_code).performClick();
        // The test waits until a code exists for this number, then runs 1200 ms more so the button
        // shows its resend countdown.
        Screen.until(() -> smsCode("13900000451") != null);
        Screen.run(1200);
        assertTrue(text(again, R.id.get_captcha_code).endsWith("s后重新获取"));
        // The SMS code goes into the password field and is submitted with the same button.
        signIn(again, "13900000451", smsCode("13900000451"));
        Screen.until(AccountManager::getSignState);
        assertEquals("13900000451", AccountManager.getSignUserId());
    }

    @Test
    public void badPhoneOrPasswordKeepsSignedOutAndLinksOpenRegisterAndForget() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A 10-digit number, one short of 11, puts an error message on the phone field.
        signIn(login, "1380000000", "lg654321");
        Screen.run(1500);
        assertEquals("手机号码错误", ((EditText) login.findViewById(R.id.et_phone)).getError().toString());
        // A registered number with a wrong password must leave the user signed out and the screen
        // open.
        signIn(login, "13800000002", "wrong-password");
        Screen.run(3000);
        assertFalse(AccountManager.getSignState());
        assertFalse(login.isFinishing());
        login.findViewById(R.id.tv_go_register).performClick();
        started(UserRegisterActivity.class);
        login.findViewById(R.id.tv_forget_password).performClick();
        started(ForgetPasswordActivity.class);
    }

    /**
     * Fills the phone and password fields and clicks btn_sign_up, which submits the sign-in on
     * this screen.
     */
    private static void signIn(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_sign_up).performClick();
    }
}
