/*
 * Exercises the sign-in screen through the Mine helpers and checks the outcome on AccountManager's
 * sign state. A password sign-in and an SMS-code sign-in succeed. Refused forms leave the screen
 * open and nobody signed in. Every account entry on the home screen leads to UserLoginActivity
 * while signed out.
 */
package com.valdedex.main.mine.login;

import android.widget.TextView;

import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.stategridtopnews.TopNewsActivity;
import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.mine.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {

    @Test
    public void passwordSignInShowsTheAccountOnMine() throws Exception {
        TopNewsActivity home = Mine.signedIn("13800000001", "lg123456");
        Screen.until(() -> Screen.text(home).contains("临港小王"));
        // For this account the signed-in user id is the mobile number itself.
        assertEquals("13800000001", AccountManager.getSignUserId());
    }

    @Test
    public void smsCodeSignIn() throws Exception {
        TopNewsActivity home = Mine.open();
        Screen.click(Mine.view(home, R.id.tv_login_name));
        UserLoginActivity login = Mine.next(UserLoginActivity.class);
        Mine.type(login, R.id.et_phone, "13800000002");
        String code = Mine.smsCode(login);
        // The code from Mine.smsCode is passed where the other tests pass a password.
        Mine.login(login, "13800000002", code);
        // The toast is the failure message, so a refused sign-in reports what the app said.
        assertTrue(Mine.toast(), login.isFinishing());
        assertTrue(AccountManager.getSignState());
    }

    @Test
    public void refusedSignIns() throws Exception {
        TopNewsActivity home = Mine.open();
        Screen.click(Mine.view(home, R.id.mine_icon));
        UserLoginActivity login = Mine.next(UserLoginActivity.class);
        // wrong password: the portal's answer is shown, nobody is signed in
        Mine.login(login, "13800000001", "wrong-pass");
        assertEquals("手机号或密码错误", Mine.toast());
        assertFalse(login.isFinishing());
        // empty password goes to the portal (the form checks only the number) and is refused there
        Mine.login(login, "13800000001", "");
        assertEquals("手机号或密码错误", Mine.toast());
        // a number that is not 11 digits is refused before any request; so is asking it for a code
        Mine.login(login, "", "lg123456");
        assertEquals("请输入11位手机号", Mine.toast());
        // Clearing recorded toasts makes the next assertion read the toast raised by this click,
        // not the one before.
        ShadowToast.reset();
        Screen.click(login.findViewById(R.id.get_captcha_code));
        assertEquals("请先填写手机号用以获取验证码", Mine.toast());
        assertFalse(AccountManager.getSignState());
        // third-party sign-in: no WeChat/QQ/Weibo on this device
        ShadowToast.reset();
        Screen.click(login.findViewById(R.id.ll_wechat));
        assertEquals("请先安装微信", Mine.toast());
        Screen.click(login.findViewById(R.id.ll_qq));
        assertEquals("请先安装QQ", Mine.toast());
    }

    @Test
    public void signedOutEntriesLeadToLogin() throws Exception {
        TopNewsActivity home = Mine.open();
        assertEquals("登录", ((TextView) Mine.view(home, R.id.tv_login_name)).getText().toString());
        // All eight entries need a signed-in user.
        int[] entries = {R.id.ll_collection, R.id.ll_history, R.id.ll_comment, R.id.ll_message, R.id.rl_mine_my_event,
                R.id.rl_mine_modify_password, R.id.rl_mine_personal_info, R.id.rl_mine_interact_letter};
        // Each entry must start UserLoginActivity; finishing it returns the next click to the home
        // screen.
        for (int id : entries) {
            Screen.click(Mine.view(home, id));
            Mine.next(UserLoginActivity.class).finish();
        }
    }
}
