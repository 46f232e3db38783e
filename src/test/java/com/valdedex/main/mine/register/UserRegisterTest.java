/*
 * Covers registration and password reset. One test registers, signs out and resets the password by
 * SMS code, then checks which password signs in. The other feeds the register and forget-password
 * forms bad input and reads the refusal toast each time. submit clears the recorded toasts,
 * presses btn_sign_up and waits until the screen finishes or a new toast appears, so each
 * assertion reads the answer to that very submit.
 */
package com.valdedex.main.mine.register;

import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.stategridtopnews.TopNewsActivity;
import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.mine.Mine;
import com.valdedex.main.mine.forgetPassword.ForgetPasswordActivity;
import com.valdedex.main.mine.login.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserRegisterTest {

    private static String newMobile() {
        // Eight random digits after 139 make an 11-digit number; a draw of 0 gives 13910000000.
        return "139" + (10000000 + new Random().nextInt(89999999));
    }

    private static void submit(android.app.Activity screen) throws Exception {
        ShadowToast.reset();
        Screen.click(screen.findViewById(R.id.btn_sign_up));
        // Either outcome ends the wait: a finishing screen on success, a toast on refusal; without
        // the reset, an earlier toast would end it at once.
        Screen.until(() -> screen.isFinishing() || !Mine.toast().isEmpty());
    }

    /** 注册 on "我的", sign out in 设置, 忘记密码 on the sign-in screen, then the new password signs in. */
    @Test
    public void registerThenResetThePassword() throws Exception {
        TopNewsActivity home = Mine.open();
        String mobile = Mine.registered(home, "first123");
        assertEquals("注册成功", Mine.toast());
        assertTrue(AccountManager.getSignState());
        Mine.signOut(home);
        assertFalse(AccountManager.getSignState());

        Screen.click(Mine.view(home, R.id.mine_icon));
        UserLoginActivity login = Mine.next(UserLoginActivity.class);
        Screen.click(login.findViewById(R.id.tv_forget_password));
        ForgetPasswordActivity forget = Mine.next(ForgetPasswordActivity.class);
        Mine.type(forget, R.id.et_phone, mobile);
        Mine.type(forget, R.id.et_code, Mine.smsCode(forget));
        Mine.type(forget, R.id.et_password, "second123");
        Mine.type(forget, R.id.et_password_confirm, "second123");
        submit(forget);
        assertEquals("密码已重置，请使用新密码登录", Mine.toast());
        assertFalse(AccountManager.getSignState());

        // login is still the sign-in screen opened before 忘记密码; it is reused after the forget
        // screen has finished.
        Mine.login(login, mobile, "first123");
        assertEquals("手机号或密码错误", Mine.toast());
        Mine.login(login, mobile, "second123");
        assertTrue(login.isFinishing());
        assertTrue(AccountManager.getSignState());
    }

    @Test
    public void refusedForms() throws Exception {
        TopNewsActivity home = Mine.open();
        Screen.click(Mine.view(home, R.id.tv_register));
        UserRegisterActivity register = Mine.next(UserRegisterActivity.class);
        // checked on the form: code, password length
        Mine.type(register, R.id.et_phone, "13800000002");
        submit(register);
        // Only a number was typed, so the missing code is reported before the password is looked
        // at.
        assertEquals("请输入验证码", Mine.toast());
        Mine.type(register, R.id.et_code, "123456");
        Mine.type(register, R.id.et_password, "12345");
        submit(register);
        // A code is present now, but "12345" has 5 characters, below the 6-16 range the message
        // names.
        assertEquals("请输入6-16位密码", Mine.toast());
        // a registered number is not registered again (nor its password changed)
        Mine.type(register, R.id.et_code, Mine.smsCode(register));
        Mine.type(register, R.id.et_password, "other123");
        submit(register);
        assertEquals("该手机号已注册，请直接登录", Mine.toast());
        assertFalse(AccountManager.getSignState());

        register.finish();
        Screen.click(Mine.view(home, R.id.mine_icon));
        UserLoginActivity login = Mine.next(UserLoginActivity.class);
        // a number nobody registered: no password to reset
        String unknown = newMobile();
        Screen.click(login.findViewById(R.id.tv_forget_password));
        ForgetPasswordActivity forget = Mine.next(ForgetPasswordActivity.class);
        Mine.type(forget, R.id.et_phone, unknown);
        Mine.type(forget, R.id.et_code, Mine.smsCode(forget));
        Mine.type(forget, R.id.et_password, "second123");
        Mine.type(forget, R.id.et_password_confirm, "second124");
        submit(forget);
        // The mismatch is caught on the form before the portal is asked whether the number exists.
        assertEquals("两次输入的密码不一致", Mine.toast());
        Mine.type(forget, R.id.et_password_confirm, "second123");
        submit(forget);
        assertEquals("该手机号尚未注册，请先注册", Mine.toast());
        // The refused registration left this account's password as it was, so its usual password
        // still signs in.
        Mine.login(login, "13800000002", "lg654321");
        assertTrue(login.isFinishing());
    }
}
