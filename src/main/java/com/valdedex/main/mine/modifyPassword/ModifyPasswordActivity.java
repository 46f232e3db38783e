/*
 * Sets a new login password for the signed-in account. The password and its confirmation are
 * checked, then the password is RSA-encrypted, URL-encoded and sent as a signed account update
 * with modifyType 5, the same request the registration flow uses. When res is 9009 the screen
 * closes; any parsed reply shows its resMsg as a toast. No local profile data changes here.
 */
package com.valdedex.main.mine.modifyPassword;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;

import com.valdedex.R;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.bean.ModifyNameBean;
import com.calnolor.framework.core.business.util.Md5Util;
import com.calnolor.framework.core.business.util.RSAUtil;
import com.calnolor.framework.core.business.util.ToastCustomUtils;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.net.RestClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码（验证码注册的账号没有旧密码，这里直接设置新密码）
 */

public class ModifyPasswordActivity extends BaseActivity {

    private TextInputEditText mEtPassword;
    private TextInputEditText mEtPasswordConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);

        initView();
        initStatusBarHeight();
        setHeaderContent(getResources().getString(R.string.mine_modify_password));
        initListener();
    }

    /**
     * Wires only the submit button, and no field is prefilled because no password is passed in.
     */
    private void initListener() {
        findView(R.id.btn_sign_up).setOnClickListener(v -> {
            try {
                modifyPassword();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        });
    }

    private void initView() {
        mViewStatus = findView(R.id.view_status);
        mIvArrow = findView(R.id.iv_custom_left_arrow);
        mIvCertain = findView(R.id.iv_custom_right_certain);
        mTvTitle = findView(R.id.tv_custom_title);
        mEtPassword = findView(R.id.et_password);
        mEtPasswordConfirm = findView(R.id.et_password_confirm);
    }

    private boolean checkForm() {
        // Unlike on the name and email screens, the password is not trimmed, so spaces count
        // toward its length and are sent as typed.
        String password = mEtPassword.getText().toString();
        // Accepts lengths 6 to 16 inclusive: 5 characters fail, 6 and 16 pass, and 17 fails.
        if (password.length() < 6 || password.length() > 16) {
            mEtPassword.setError(getResources().getString(R.string.mine_password_error));
            return false;
        }
        // Checked only once the length is valid; the mismatch error is set on the confirm field,
        // not the password field.
        if (!password.equals(mEtPasswordConfirm.getText().toString())) {
            mEtPasswordConfirm.setError(getResources().getString(R.string.mine_password_confirm_error));
            return false;
        }
        return true;
    }

    public void modifyPassword() throws UnsupportedEncodingException {
        if (!checkForm()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("modifyType", "5");
        // Reads the field again here, after checkForm passed on the same text.
        params.put("password", URLEncoder.encode(RSAUtil.encrypt(mEtPassword.getText().toString())));
        RestClient.builder()
                .url("/portal/account/update?"
                        + Md5Util.getRequstSignUrl(params))
                .success(response -> {
                    FrameWorkLogger.json("USER_PROFILE", response);
                    ModifyNameBean data = FrameWorkCore.getJsonObject(response, ModifyNameBean.class);
                    if (data != null) {
                        // On any other res the screen stays open, so the user can retry after the
                        // toast.
                        if (9009 == data.getRes()) {
                            finish();
                        }
                        ToastCustomUtils.showShortCustomBottomToast(ModifyPasswordActivity.this, data.getResMsg());
                    }
                })
                .build()
                .post();
    }
}
