/*
 * Binds a phone by reusing the registration flow: the inherited code sign-in runs with this
 * screen's layout and title. The login request carries the stored openId in place of a codeType,
 * and after sign-in this screen skips setting a password and goes straight to signedIn.
 */
package com.valdedex.main.mine.bindPhone;

import android.content.Context;

import com.valdedex.R;
import com.valdedex.main.mine.register.UserRegisterActivity;

import java.net.URLEncoder;
import java.util.Map;

/**
 * 绑定手机号：第三方登录返回 1218（账号未绑定）后，用手机号 + 短信验证码登录并绑定该第三方账号
 * 第三方账号的 openId 由登录页存在 SharedPreferences "dianwangNews" 中
 */
public class BindPhoneActivity extends UserRegisterActivity {

    @Override
    protected int layout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected int title() {
        return R.string.mine_bind_phone;
    }

    @Override
    protected void putLoginType(Map<String, String> params) {
        params.put("openId", URLEncoder.encode(getSharedPreferences("dianwangNews", Context.MODE_PRIVATE).getString("openId", "")));
    }

    @Override
    protected void onCodeSignIn(String phone) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        signedIn(phone, R.string.mine_bind_phone_success);
    }
}
