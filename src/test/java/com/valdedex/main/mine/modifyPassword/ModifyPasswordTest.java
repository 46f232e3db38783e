/*
 * Registers a new user and changes the password on the modify screen after two refused attempts.
 * It then signs out and checks that only the new password signs in.
 */
package com.valdedex.main.mine.modifyPassword;

import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.stategridtopnews.TopNewsActivity;
import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.mine.Mine;
import com.valdedex.main.mine.login.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordTest {

    @Test
    public void newPasswordSignsIn() throws Exception {
        TopNewsActivity home = Mine.open();
        // Mine.registered returns the new mobile, which is used below to sign in again.
        String mobile = Mine.registered(home, "old12345");
        Screen.click(Mine.view(home, R.id.rl_mine_modify_password));
        ModifyPasswordActivity modify = Mine.next(ModifyPasswordActivity.class);
        // too short, then not the same twice: refused on the form
        Mine.type(modify, R.id.et_password, "new12");
        Mine.type(modify, R.id.et_password_confirm, "new12");
        Screen.click(modify.findViewById(R.id.btn_sign_up));
        Mine.type(modify, R.id.et_password, "new12345");
        Screen.click(modify.findViewById(R.id.btn_sign_up));
        // Neither the five-character pair nor the mismatched pair may close the screen; the pause
        // lets a late finish show up before the check.
        Screen.run(300);
        assertFalse(modify.isFinishing());
        Mine.type(modify, R.id.et_password_confirm, "new12345");
        Screen.click(modify.findViewById(R.id.btn_sign_up));
        Screen.until(modify::isFinishing);
        assertEquals("修改成功", Mine.toast());

        Mine.signOut(home);
        assertFalse(AccountManager.getSignState());
        // Signed out, the modify-password entry opens the sign-in screen instead.
        Screen.click(Mine.view(home, R.id.rl_mine_modify_password));
        UserLoginActivity login = Mine.next(UserLoginActivity.class);
        Mine.login(login, mobile, "old12345");
        // The old password is refused with the same message as any wrong password.
        assertEquals("手机号或密码错误", Mine.toast());
        Mine.login(login, mobile, "new12345");
        assertTrue(login.isFinishing());
    }
}
