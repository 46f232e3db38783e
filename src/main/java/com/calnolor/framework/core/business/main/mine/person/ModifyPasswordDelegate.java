/*
 * Screen for changing the account password. Commit reads two fields, requires the first to be
 * non-empty and both to match, then posts modifyType 5 with the RSA-encrypted, URL-encoded
 * password to /portal/account/update as a signed query string. The server message is toasted, and
 * res 9009 closes the screen; nothing is stored locally.
 */
package com.calnolor.framework.core.business.main.mine.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.ModifyNameBean;
import com.calnolor.framework.core.business.util.Md5Util;
import com.calnolor.framework.core.business.util.RSAUtil;
import com.calnolor.framework.core.business.util.ToastCustomUtils;
import com.calnolor.framework.core.business.util.UiUtils;
import com.calnolor.framework.core.delegates.FrameWorkDelegate;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.net.RestClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class ModifyPasswordDelegate extends FrameWorkDelegate {

    private EditText mEtPassword;
    private EditText mEtPasswordAgain;

    @Override
    public Object setLayout() {
        return R.layout.delegate_modify_password;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        UiUtils.setTitlt($(R.id.tv_title), "修改密码");
        mEtPassword = $(R.id.et_password);
        mEtPasswordAgain = $(R.id.et_password_again);
        $(R.id.arrow_back).setOnClickListener(v -> getSupportDelegate().pop());
        $(R.id.btn_commit).setOnClickListener(v -> {
            try {
                modifyPassword();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        });
    }

    private void modifyPassword() throws UnsupportedEncodingException {
        // Both inputs are trimmed, so leading or trailing spaces are dropped before comparing and
        // sending.
        String password = mEtPassword.getText().toString().trim();
        String passwordAgain = mEtPasswordAgain.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            mEtPassword.setError("请输入新密码");
            return;
        }
        // Checked only after the empty test, so an empty first field is reported there even if the
        // second differs; "abc" against "abd" marks the confirmation field.
        if (!password.equals(passwordAgain)) {
            mEtPasswordAgain.setError("两次输入的密码不一致");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("modifyType", "5");
        // Encrypt before URL-encoding so that Base64 characters such as +, / and = survive in the
        // URL.
        params.put("password", URLEncoder.encode(RSAUtil.encrypt(password), "UTF-8"));
        RestClient.builder()
                .url("/portal/account/update?" + Md5Util.getRequstSignUrl(params))
                .success(response -> {
                    FrameWorkLogger.json("USER_PROFILE", response);
                    ModifyNameBean data = FrameWorkCore.getJsonObject(response, ModifyNameBean.class);
                    if (data != null) {
                        ToastCustomUtils.showShortCustomBottomToast(getActivity(), data.getResMsg());
                        // Any other code keeps the form open for another attempt after the toast.
                        if (9009 == data.getRes()) {
                            getSupportDelegate().pop();
                        }
                    }
                })
                .build()
                .post();
    }

    @Override
    public void allowPermission() {

    }

    @Override
    public void denyPermission() {

    }
}
