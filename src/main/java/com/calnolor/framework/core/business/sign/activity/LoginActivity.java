/*
 * Drives the sign-in screen: a phone number and password are checked, encrypted into one keyData
 * value and posted to the portal login endpoint, while a captcha button runs a 60-second countdown
 * and requests a code for the entered number. Each social button first checks that the matching
 * client package is installed, then asks UMShareAPI for platform info and passes the returned
 * identifier and nickname to the society login endpoint. Both login paths treat a res of 9009 as
 * success: they post Event(290), mark AccountManager signed in, store the mobile as user id and
 * finish. One shared progress dialog is shown before each request and dismissed on completion or
 * on resume, and a social login answering 1218 saves its details in preferences and opens the
 * phone-binding screen.
 */
package com.calnolor.framework.core.business.sign.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.bean.CaptchaCodeBean;
import com.calnolor.framework.core.business.bean.SignInBean;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.util.DialogUtils;
import com.calnolor.framework.core.business.util.Md5Util;
import com.calnolor.framework.core.business.util.RSAUtil;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.ui.drawer.CustomViewDragHelper;
import com.wuxiaolong.androidutils.library.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private String TAG = this.getClass().getSimpleName();
    private static final String EXTRA_KEY_FROM_TYPE = "fromType";
    /**
     * Non-empty only when the launching intent carried the fromType extra; onDestroy uses it to
     * decide whether to set the drawer flag.
     */
    private String fromType;

    private AppCompatTextView mTitle = null;//标题
    private TextInputEditText mPhone = null;//手机号码
    private TextInputEditText mPassword = null;//密码
    private LinearLayoutCompat mWechat = null;//微信
    private LinearLayout mQQ = null;//QQ
    private LinearLayout mWB = null;//微博
    private TextInputEditText mCode = null;//验证码
    private TextView get_captcha_code;//验证码按钮
    /**
     * The captcha button's listener skips getCaptcha while this is set. It turns true at the first
     * countdown tick, one second after the click, and false again when the count reaches zero.
     */
    private boolean runMs = false;//是否获取验证码倒计时
    /**
     * Set to 60 by getCaptcha and decremented once per tick by the countdown runnable.
     */
    private int runCount;//获取验证码倒计时60s
    /**
     * Progress dialog shared by password sign-in, platform authorization and society login; each
     * path shows it only if it is not already showing, so overlapping calls reuse the same dialog.
     */
    Dialog dialog;//dialog
    /**
     * societyLogin writes openId, sname and trpe here before the binding screen opens.
     */
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delegate_sign_in);
        // Created before initView wires the buttons, because every click path that sends a request
        // shows this dialog.
        dialog = DialogUtils.creatRequestDialog(LoginActivity.this);
        // Mode 0 is Context.MODE_PRIVATE.
        sp = getSharedPreferences("dianwangNews", 0);
        // Null when the extra is absent; the TextUtils.isEmpty check in onDestroy covers both null
        // and empty.
        fromType = getIntent().getStringExtra(EXTRA_KEY_FROM_TYPE);
        initView();
        findView(R.id.arrow_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.finish();
            }
        });
        // Keeps the soft keyboard closed when the screen opens, even though the phone field can
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Runs after initView, which has already assigned mViewStatus.
        initStatusBarHeight();
    }

    /**
     * 登录方法
     */
    private void onClickSignIn() throws UnsupportedEncodingException {
        // The dialog goes up before validation, so the else branch below has to dismiss it when
        // checkForm rejects the input.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        String username = mPhone.getText().toString();
        String password = mPassword.getText().toString();
        Map<String, String> params = new HashMap<String, String>();
        // keyData is RSA(username) + ",jy," + RSA(password + ";dw;" + username + md5(password)),
        // URL-encoded with the platform default charset. For username 13800000000 and password
        // abc, the second plaintext is abc;dw;13800000000 followed by the MD5 of abc.
        String keyData = URLEncoder.encode(RSAUtil.encrypt(username) + ",jy," + RSAUtil.encrypt(password + ";dw;" + username + AppUtils.md5(password)));
        params.put("keyData", keyData);//登陆加密参数
        if (checkForm()) {
            // Md5Util.getRequstSignUrl turns the params map into the query string appended after
            // login?, and the request is sent as a POST.
            RestClient.builder()
                    .url("/portal/system/login?" + Md5Util.getRequstSignUrl(params))
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String data) {
                            // Dismissed before parsing, so the dialog closes whatever response
                            // code comes back.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            FrameWorkLogger.json("USER_PROFILE", data);
                            SignInBean signInBean = FrameWorkCore.getJsonObject(data, SignInBean.class);
                            // Only a non-null bean whose res equals 9009 leads to sign-in; any
                            // other result leaves the user on this screen with the form intact.
                            if (signInBean != null && 9009 == signInBean.getRes()) {
                                RxBus.getDefault().post(new Event(290));
                                AccountManager.setSignState(true);//登录状态
                                // Wrapped so that a missing obj cannot stop finish(); the
                                // signed-in state has already been set by this point.
                                try {
                                    AccountManager.setSignUserId(signInBean.getObj().getMobile());//userid
                                } catch (Exception e) {
                                }
                                finish();
                            }
                        }
                    })
                    .build()
                    .post();
        } else {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 设置控件图标间距
     */
    public void setDrawableSize(int id, EditText text) {
        // Sets a 15-pixel gap between the field's compound drawable and its text.
        text.setCompoundDrawablePadding(15);
    }


    /**
     * 初始化控件ID 监听
     */
    public void initView() {
        // Each view is looked up once here and kept in a field; the click listeners below read
        // these fields at click time.
        mViewStatus = findView(R.id.view_status);
        mTitle = (AppCompatTextView) findView(R.id.tv_title);

        mPhone = (TextInputEditText) findView(R.id.et_phone);
        mPassword = (TextInputEditText) findView(R.id.et_password);
        mWechat = (LinearLayoutCompat) findView(R.id.ll_wechat);
        mCode = (TextInputEditText) findView(R.id.et_code);
        get_captcha_code = findView(R.id.get_captcha_code);
        // While a countdown is running, clicks do nothing because runMs is checked first.
        get_captcha_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!runMs) {//如果不是获取验证码状态点击
                    getCaptcha();
                }
            }
        });
        //登录
        findView(R.id.btn_sign_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClickSignIn declares UnsupportedEncodingException; here it is only printed, so
                // the screen stays open with no message.
                try {
                    onClickSignIn();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

        //微信
        mWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the client package a toast is shown and neither the dialog nor
                // authorization starts.
                if (isWeixinAvilible(ContextUtil.getContext())) {
                    // The second argument is the trpe code: 3 for WEIXIN, 4 for QQ, 5 for SINA;
                    // societyLogin forwards it and it is saved on the binding path.
                    authorization(SHARE_MEDIA.WEIXIN, "3");
                } else {
                    Toast.makeText(ContextUtil.getContext(), "请先安装微信", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //QQ
        mQQ = (LinearLayout) findView(R.id.ll_qq);
        mQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isQQClientAvailable(ContextUtil.getContext())) {
                    authorization(SHARE_MEDIA.QQ, "4");
                } else {
                    Toast.makeText(ContextUtil.getContext(), "请先安装QQ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //微博
        mWB = (LinearLayout) findView(R.id.ll_wb);
        mWB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWBClientAvailable(ContextUtil.getContext())) {
                    authorization(SHARE_MEDIA.SINA, "5");
                } else {
                    Toast.makeText(ContextUtil.getContext(), "请先安装微博", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mTitle.setText("登录");

        // Register and forgot-password screens open on top of this one without finishing it, so
        // back returns here.
        findView(R.id.tv_go_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, com.valdedex.main.mine.register.UserRegisterActivity.class);
                startActivity(intent);
            }
        });
        findView(R.id.tv_forget_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, com.valdedex.main.mine.forgetPassword.ForgetPasswordActivity.class);
                startActivity(intent);
            }
        });
        setDrawableSize(R.mipmap.login_icon_phone, mPhone);
        setDrawableSize(R.mipmap.login_icon_password, mPassword);
        setDrawableSize(R.mipmap.login_icon_code, mCode);
    }

    //1.手机号码 是否为空 11位
    private boolean checkForm() {
        String phone = mPhone.getText().toString();
        String password = mPassword.getText().toString();
        String code = mCode.getText().toString();
        boolean isPass = true;

        // Passes only at exactly 11 characters: 13800000000 passes, while 1380000000 (10
        // characters) or an empty field fails.
        if (phone.isEmpty() || phone.length() != 11) {
            mPhone.setError("手机号码错误");
            isPass = false;
        } else {
            // Clearing the error removes a message left by an earlier failed attempt.
            mPhone.setError(null);
        }

        return isPass;
    }

    /**
     * 获取验证码
     */
    public String getCaptcha() {
        // Each call resets the count to 60 and creates its own Handler and Runnable.
        runCount = 60;
        final Handler handler = new Handler();
        // While runCount > 0, each tick shows the remaining seconds, reschedules itself one second
        // later and decrements. Starting from 60, the ticks at 1s through 60s show 60 down to 1
        // and leave runCount at 0. The tick at 61s restores the button text and clears runMs.
        final Runnable runnable = new Runnable() {
            public void run() {
                if (runCount == 0) {
                    runMs = false;
                    get_captcha_code.setEnabled(true);
                    get_captcha_code.setText("获取验证码");
                    // Nothing is rescheduled at zero, and removeCallbacks also drops any pending
                    // post of this runnable.
                    handler.removeCallbacks(this);
                } else if (runCount > 0) {
                    runMs = true;
                    get_captcha_code.setText(runCount + "s后重新获取");
                    handler.postDelayed(this, 1000);
                    runCount--;
                }
            }
        };
        boolean start = true;
        String phoneNo = mPhone.getText().toString();
        // Same 11-character rule as checkForm; on failure no countdown starts and no request is
        // sent.
        if (phoneNo.isEmpty() || phoneNo.length() != 11) {
            mPhone.setError("手机号码错误");
            start = false;
            Toast.makeText(ContextUtil.getContext(), "请先填写手机号用以获取验证码.", Toast.LENGTH_SHORT).show();
        } else {
            mPhone.setError(null);
            //开始倒计时
            handler.postDelayed(runnable, 1000);
        }
        if (start) {
            RestClient.builder()
                    .url("/portal/verifyCode")
                    .params("mobile", RSAUtil.encrypt(phoneNo))
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String data) {
                            FrameWorkLogger.json("CAPTCHA_CODE", data);
                            Gson gson = new Gson();
                            // Whatever res the server returns, the countdown started above keeps
                            // running, since the failure and error handlers are empty as well.
                            CaptchaCodeBean captchaCodeBean = FrameWorkCore.getJsonObject(data, CaptchaCodeBean.class);
                            int res = captchaCodeBean.getRes();
                        }
                    })
                    .failure(new IFailure() {
                        @Override
                        public void onFailure() {
                        }
                    })
                    .error(new IError() {
                        @Override
                        public void onError(int code, String msg) {
                        }
                    })
                    .build()
                    .post();
        }
        return "";
    }

    /**
     * 第三方平台授权
     */
    private void authorization(final SHARE_MEDIA platform, String trpe) {
        // Shown before the share SDK hands over to the platform client; onComplete or onResume
        // dismisses it.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // On completion, getPlatformInfo delivers the user's platform fields as the string map
        // read below.
        UMShareAPI.get(ContextUtil.getContext()).getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                //授权开始的回调
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                String uid = data.get("uid");
                String openId = data.get("openid");
                String unionId = data.get("unionid");
                String accessToken = data.get("access_token");
                String refreshToken = data.get("refresh_token");
                String expiration = data.get("expires_in");
                String sname = data.get("name");//昵称
                String gender = data.get("gender");
                String iconurl = data.get("iconurl");
                String id = data.get("id");

                Log.d("log--", "onComplete");

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The catch also covers a NullPointerException from URLEncoder.encode in
                // societyLogin when the platform returns no id, openid or name, in which case no
                // request is sent.
                try {
                    if (trpe.equals("5")) {//微博的id与其他平台的openId是一个概念都是授权的标识
                        societyLogin(id, sname, trpe);
                    } else {
                        societyLogin(openId, sname, trpe);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                //授权失败的回调
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                //授权取消的回调
            }
        });
    }

    /**
     * 第三方登录接口
     *
     * @param openId
     * @param sname
     */
    private void societyLogin(final String openId, final String sname, final String trpe) throws UnsupportedEncodingException {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Each value is URL-encoded on its own before Md5Util.getRequstSignUrl builds the query
        // string from the map.
        Map<String, String> params = new HashMap<String, String>();
        params.put("openId", URLEncoder.encode(openId));//openId
        params.put("sname", URLEncoder.encode(sname));//name
        RestClient.builder()
                .url("/portal/society/login?" + Md5Util.getRequstSignUrl(params))
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String data) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        FrameWorkLogger.json("USER_PROFILE", data);
                        // The bean supplies only the mobile number; the res decision below comes
                        // from a plain JSONObject, where optInt yields 0 if res is missing.
                        SignInBean signInBean = FrameWorkCore.getJsonObject(data, SignInBean.class);
                        try {
                            JSONObject jo = new JSONObject(data);
                            if (jo.optInt("res") == 9009) {//登录成功
                                RxBus.getDefault().post(new Event(290));
                                AccountManager.setSignState(true);//登录状态
                                try {
                                    AccountManager.setSignUserId(signInBean.getObj().getMobile());//userid
                                } catch (Exception e) {
                                }
                                finish();
                            } else if (1218 == jo.optInt("res")) {
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("openId", openId);
                                editor.putString("sname", sname);
                                editor.putString("trpe", trpe);
                                editor.commit();
                                //跳转到绑定页面
                                Intent intent = new Intent(LoginActivity.this, com.valdedex.main.mine.bindPhone.BindPhoneActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .build()
                .post();
    }


    /*
       检测设备是否安装了微信客户端
   * @param context
    */
    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package for an exact name match and stops at the first hit; a null
        // list or no match gives false.
        boolean isInstall = false;
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pn = packageInfos.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    isInstall = true;
                    break;
                }
            }
        }
        return isInstall;
    }

    public static boolean isQQClientAvailable(Context context) {
        // Same scan as isWeixinAvilible, matched against the package of the client used for
        // SHARE_MEDIA.QQ.
        boolean isInstall = false;
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pn = packageInfos.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    isInstall = true;
                    break;
                }
            }
        }
        return isInstall;
    }

    public static boolean isWBClientAvailable(Context context) {
        // Same scan again, matched against the package of the client used for SHARE_MEDIA.SINA.
        boolean isInstall = false;
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pn = packageInfos.get(i).packageName;
                if (pn.equals("com.sina.weibo")) {
                    isInstall = true;
                    break;
                }
            }
        }
        return isInstall;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes a dialog left up while another screen or app was in front, such as a platform
        // authorization that ended in error or cancel.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Event(294) is posted on every destroy, whether or not sign-in succeeded.
        RxBus.getDefault().post(new Event(294));
        if (!TextUtils.isEmpty(fromType)) {//侧滑返回参数
            CustomViewDragHelper.setmIsDrawlayoutOpen(true);
        }
    }
}
