/*
 * Resets a forgotten password through the inherited register flow: it signs in by SMS code with
 * codeType 2, sets the new password, then logs out instead of staying signed in. It adds a
 * confirm-password match on top of the base form checks.
 */
package com.valdedex.main.mine.forgetPassword;

import android.support.design.widget.TextInputEditText;

import com.valdedex.R;
import com.valdedex.main.mine.register.UserRegisterActivity;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.business.util.ToastCustomUtils;
import com.calnolor.framework.core.net.RestClient;

import java.util.Map;

/**
 * 忘记密码：手机号 + 短信验证码 + 新密码
 * 用验证码登录后重设密码，再退出登录，回到登录页用新密码登录
 */
public class ForgetPasswordActivity extends UserRegisterActivity {

    @Override
    protected int layout() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected int title() {
        return R.string.mine_forget_password;
    }

    @Override
    protected boolean checkForm() {
        // The base form checks the phone, the code and the password length first, so the match
        // check runs only on an otherwise valid form.
        if (!super.checkForm()) {
            return false;
        }
        TextInputEditText passwordConfirm = findView(R.id.et_password_confirm);
        if (!mPassword.getText().toString().equals(passwordConfirm.getText().toString())) {
            ToastCustomUtils.showShortCustomBottomToast(this, getResources().getString(R.string.mine_password_confirm_error));
            return false;
        }
        return true;
    }

    @Override
    protected void putLoginType(Map<String, String> params) {
        params.put("codeType", "2");//找回密码：只对已注册的手机号
    }

    /**
     * 重设密码时的验证码登录不保留，退出登录
     */
    @Override
    protected void onPasswordSet(String phone) {
        // The logout request has no success handler, and the local sign state is cleared right
        // after it is sent, without waiting for the reply.
        RestClient.builder()
                .url("/portal/system/logout")
                .build()
                .post();
        AccountManager.setSignState(false);
        ToastCustomUtils.showShortCustomBottomToast(this, getResources().getString(R.string.mine_forget_password_success));
        finish();
    }
}
