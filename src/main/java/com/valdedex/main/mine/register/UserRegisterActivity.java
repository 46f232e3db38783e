/*
 * Runs a phone plus SMS-code sign-in that subclasses reuse. getCaptcha asks the server to send a
 * code and starts a 60-second resend countdown. The submit button validates the form, logs in with
 * phone and code, then calls onCodeSignIn; here that sets the password through an account update,
 * and onPasswordSet then calls signedIn, which marks the account signed in, fetches the profile
 * into the local database and closes the screen. Subclasses override the layout, the title, the
 * extra login parameter and these hooks.
 */
package com.valdedex.main.mine.register;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputEditText;
import android.view.WindowManager;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.bean.UserInfo;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.bean.CaptchaCodeBean;
import com.calnolor.framework.core.business.bean.ModifyNameBean;
import com.calnolor.framework.core.business.bean.SignInBean;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.database.DatabaseManager;
import com.calnolor.framework.core.business.database.UserProfile;
import com.calnolor.framework.core.business.util.DialogUtils;
import com.calnolor.framework.core.business.util.Md5Util;
import com.calnolor.framework.core.business.util.RSAUtil;
import com.calnolor.framework.core.business.util.ToastCustomUtils;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.net.RestClient;
import com.wuxiaolong.androidutils.library.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 注册：手机号 + 短信验证码 + 密码
 * 用验证码登录（新手机号即注册），再设置密码；忘记密码、绑定手机号同样先用验证码登录
 */
public class UserRegisterActivity extends BaseActivity {

    /**
     * Subclasses read these fields. mPassword may be null, and checkForm then skips the password
     * rule.
     */
    protected TextInputEditText mPhone = null;
    protected TextInputEditText mCode = null;
    protected TextInputEditText mPassword = null;
    private TextView get_captcha_code;
    /**
     * True while the countdown runs; taps on the code button skip getCaptcha meanwhile.
     */
    private boolean runMs = false;
    /**
     * Seconds left before a code can be requested again.
     */
    private int runCount;
    /**
     * Request progress dialog created in onCreate; BindPhoneActivity dismisses it itself after
     * sign-in.
     */
    protected Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each subclass supplies its own form here, and the ids in initView are looked up in
        // whichever layout it returns.
        setContentView(layout());
        dialog = DialogUtils.creatRequestDialog(this);
        initView();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initStatusBarHeight();
        setHeaderContent(getResources().getString(title()));
        initListener();
    }

    protected int layout() {
        return R.layout.activity_user_register;
    }

    protected int title() {
        return R.string.mine_user_register;
    }

    private void initView() {
        mViewStatus = findView(R.id.view_status);
        mIvArrow = findView(R.id.iv_custom_left_arrow);
        mIvCertain = findView(R.id.iv_custom_right_certain);
        mTvTitle = findView(R.id.tv_custom_title);
        mPhone = findView(R.id.et_phone);
        mCode = findView(R.id.et_code);
        mPassword = findView(R.id.et_password);
        get_captcha_code = findView(R.id.get_captcha_code);
    }

    private void initListener() {
        //发送验证码
        get_captcha_code.setOnClickListener(v -> {
            if (!runMs) {
                getCaptcha();
            }
        });
        //注册
        findView(R.id.btn_sign_up).setOnClickListener(v -> {
            try {
                onClickRegister();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        });
    }

    protected boolean checkForm() {
        String phone = mPhone.getText().toString();
        String code = mCode.getText().toString().trim();
        // The phone must be exactly 11 characters. Only the length is checked, not the digits, and
        // the text is not trimmed, so a stray space makes it fail.
        if (phone.length() != 11) {
            ToastCustomUtils.showShortCustomBottomToast(this, getResources().getString(R.string.mine_phone_error));
            return false;
        }
        if (code.isEmpty()) {
            ToastCustomUtils.showShortCustomBottomToast(this, getResources().getString(R.string.mine_code_error));
            return false;
        }
        if (mPassword == null) {//绑定手机号只用验证码
            return true;
        }
        // The password must be 6 to 16 characters inclusive, as on the change-password screen, and
        // it is not trimmed.
        String password = mPassword.getText().toString();
        if (password.length() < 6 || password.length() > 16) {
            ToastCustomUtils.showShortCustomBottomToast(this, getResources().getString(R.string.mine_password_error));
            return false;
        }
        return true;
    }

    /**
     * 获取验证码
     */
    public void getCaptcha() {
        String phone = mPhone.getText().toString();
        if (phone.length() != 11) {
            ToastCustomUtils.showShortCustomBottomToast(this, getResources().getString(R.string.mine_phone_error));
            return;
        }
        // Reset to 60 each time the phone check passes; the runnable then ticks once per second.
        runCount = 60;//重新获取计时
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Trace: the first tick, one second after the tap, shows 60s, and each later tick
                // shows one less. After 1s is shown the count is 0, so the next tick, about 61
                // seconds after the tap, restores the button label and clears runMs.
                if (runCount == 0) {
                    runMs = false;
                    get_captcha_code.setEnabled(true);
                    get_captcha_code.setText(getResources().getString(R.string.mine_get_code));
                    handler.removeCallbacks(this);
                } else if (runCount > 0) {
                    runMs = true;
                    get_captcha_code.setText(runCount + "s后重新获取");
                    handler.postDelayed(this, 1000);
                    runCount--;
                }
            }
        };
        handler.postDelayed(runnable, 1000);//延迟1秒
        RestClient.builder()
                .url("/portal/verifyCode")
                .params("mobile", RSAUtil.encrypt(phone))
                .success(response -> {
                    FrameWorkLogger.json("CAPTCHA_CODE", response);
                    CaptchaCodeBean bean = FrameWorkCore.getJsonObject(response, CaptchaCodeBean.class);
                    if (bean != null) {
                        ToastCustomUtils.showShortCustomBottomToast(this, bean.getResMsg());
                    }
                })
                .build()
                .post();
    }

    /**
     * 验证码登录，新手机号由服务端注册
     */
    private void onClickRegister() throws UnsupportedEncodingException {
        if (!checkForm()) {
            return;
        }
        // Shown here and left up through the password request; the failure branch and the later
        // success handlers dismiss it.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        String phone = mPhone.getText().toString();
        String code = mCode.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        // keyData joins two RSA-encrypted parts with the literal ",jy,": the first is the phone,
        // the second is the code, ";dw;", the phone and the MD5 of the code. For code 1234 and
        // phone P, the second plain text is 1234;dw;P followed by the md5 of 1234.
        params.put("keyData", URLEncoder.encode(RSAUtil.encrypt(phone) + ",jy," + RSAUtil.encrypt(code + ";dw;" + phone + AppUtils.md5(code))));
        // Adds the mode-specific parameter: codeType 1 here, codeType 2 for password reset, and
        // openId for phone binding.
        putLoginType(params);
        RestClient.builder()
                .url("/portal/system/login?" + Md5Util.getRequstSignUrl(params))
                .success(response -> {
                    FrameWorkLogger.json("USER_PROFILE", response);
                    SignInBean bean = FrameWorkCore.getJsonObject(response, SignInBean.class);
                    // Only res 9009 counts as signed in. Any other reply, including one that does
                    // not parse, dismisses the dialog, and only a parsed reply shows its message.
                    if (bean != null && 9009 == bean.getRes()) {
                        try {
                            onCodeSignIn(phone);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (bean != null) {
                            ToastCustomUtils.showShortCustomBottomToast(this, bean.getResMsg());
                        }
                    }
                })
                .build()
                .post();
    }

    protected void putLoginType(Map<String, String> params) {
        params.put("codeType", "1");//注册：已注册的手机号由服务端拒绝
    }

    /**
     * 验证码登录成功后
     */
    protected void onCodeSignIn(String phone) throws UnsupportedEncodingException {
        // Only this base flow and ForgetPasswordActivity reach setPassword; BindPhoneActivity
        // overrides this hook to sign in directly.
        setPassword(phone);
    }

    /**
     * 设置登录密码
     */
    private void setPassword(String phone) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        // The same modifyType 5 update that ModifyPasswordActivity sends, here sent only after the
        // code login has succeeded.
        params.put("modifyType", "5");
        params.put("password", URLEncoder.encode(RSAUtil.encrypt(mPassword.getText().toString())));
        RestClient.builder()
                .url("/portal/account/update?" + Md5Util.getRequstSignUrl(params))
                .success(response -> {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    FrameWorkLogger.json("USER_PROFILE", response);
                    ModifyNameBean data = FrameWorkCore.getJsonObject(response, ModifyNameBean.class);
                    if (data != null) {
                        if (9009 == data.getRes()) {
                            // On other res values the user stays on the form with the server's
                            // message and can submit again.
                            onPasswordSet(phone);
                        } else {
                            ToastCustomUtils.showShortCustomBottomToast(this, data.getResMsg());
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * Default end of the flow; ForgetPasswordActivity overrides this to log out instead.
     */
    protected void onPasswordSet(String phone) {
        signedIn(phone, R.string.mine_register_success);
    }

    /**
     * Event 290 is posted on RxBus before the account state changes. The phone serves as the user
     * id until the profile reply replaces it with the server's mobile, and the screen closes
     * without waiting for that reply.
     */
    protected void signedIn(String phone, int message) {
        RxBus.getDefault().post(new Event(290));
        AccountManager.setSignState(true);
        AccountManager.setSignUserId(phone);
        getPersonInfo();
        ToastCustomUtils.showShortCustomBottomToast(this, getResources().getString(message));
        finish();
    }

    //获取用户信息
    private void getPersonInfo() {
        Map<String, String> params = new HashMap<>();
        try {
            RestClient
                    .builder()
                    .url("/portal/account/detail?" + Md5Util.getRequstSignUrl(params))
                    .success(response -> {
                        UserInfo userHead = FrameWorkCore.getJsonObject(response, UserInfo.class);
                        // This reply is accepted on res 9007, not 9009; on anything else nothing
                        // is stored.
                        if (userHead != null && 9007 == (userHead.getRes())) {
                            AccountManager.setSignUserId(userHead.getObj().getMobile());
                            // Clears the whole profile table before inserting, leaving only this
                            // user's row, which is the row the modify screens look up by
                            // Mobile_phone.
                            DatabaseManager.getInstance().getDao().deleteAll();
                            // The stored mobile is the sign-in id just set from the reply, and the
                            // token is whatever AccountManager holds after the login.
                            UserProfile user = new UserProfile(
                                    Long.valueOf(userHead.getObj().getUserId()),
                                    userHead.getObj().getSname(),
                                    userHead.getObj().getUploadfile(),
                                    userHead.getObj().getSex(),
                                    AccountManager.getSignUserId(),
                                    userHead.getObj().getArea(),
                                    userHead.getObj().getMail(),
                                    AccountManager.getToekn());
                            DatabaseManager.getInstance().getDao().insert(user);
                        }
                    })
                    .build()
                    .post();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing when the screen goes away, for example when a
        // reply never arrives.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
