/*
 * Runs the login screen: phone-and-password login, a captcha button with a 60-second countdown,
 * and sign-in through the WEIXIN, QQ and SINA share platforms. Clicks build requests for
 * UserLoginPresenter, and results come back through the IUserLoginContract.View callbacks, which
 * close the shared dialog, post RxBus events, store account state and finish the screen. A
 * third-party login takes two hops: authorization returns a platform map to authorizationSuccess,
 * which calls societyLogin, whose reply lands in societyLoginSuccess.
 */
package com.valdedex.main.mine.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdedex.R;
import com.valdedex.bean.UserInfo;
import com.valdedex.util.RouterUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.bean.CaptchaCodeBean;
import com.calnolor.framework.core.business.bean.SignInBean;
import com.calnolor.framework.core.business.bean.SignInThirdBean;
import com.calnolor.framework.core.business.constant.Constant;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.database.DatabaseManager;
import com.calnolor.framework.core.business.database.UserProfile;
import com.calnolor.framework.core.business.util.DialogUtils;
import com.calnolor.framework.core.business.util.Md5Util;
import com.calnolor.framework.core.business.util.RSAUtil;
import com.calnolor.framework.core.business.util.ToastCustomUtils;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.ui.drawer.CustomViewDragHelper;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;
import com.wuxiaolong.androidutils.library.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserLoginActivity extends BaseActivity implements IUserLoginContract.View {
    /**
     * Read in onCreate; any non-empty value makes onDestroy call
     * CustomViewDragHelper.setmIsDrawlayoutOpen(true).
     */
    private static final String EXTRA_KEY_FROM_TYPE = "fromType";

    private String TAG = UserLoginActivity.class.getSimpleName();
    private TextInputEditText mPhone = null;
    private TextInputEditText mPassword = null;
    private UserLoginPresenter mUserLoginPresenter;
    private LinearLayoutCompat mWechat = null;
    private LinearLayout mQQ = null;
    private LinearLayout mWB = null;
    /**
     * Seconds left on the captcha countdown; getCaptcha sets it to 60 and its Runnable decrements
     * it once per tick.
     */
    private int runCount;

    private ImageView mIvLoginInputPhone;
    private ImageView mIvLoginInputPhoneClose;
    private ImageView mIvLoginInputPassword;
    private ImageView mIvLoginInputPasswordRight;
    private TextView get_captcha_code;
    /**
     * societyLoginSuccess writes openId, sname and the type code here before opening the
     * phone-binding page.
     */
    SharedPreferences sp;
    /**
     * A single progress dialog shared by every request path; each path shows it only if it is not
     * already showing, and the callbacks or onResume dismiss it.
     */
    Dialog dialog;
    /**
     * True while the countdown runs, which makes the captcha button ignore clicks; the Runnable
     * sets it on each positive tick and clears it at zero.
     */
    private boolean runMs = false;
    private FrameLayout mFlMineHeader;
    private String fromType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        ARouter.getInstance().inject(this);
        // The activity serves both as the contract view and as the context, so results return
        // through the View methods below.
        mUserLoginPresenter = new UserLoginPresenter(this, this);
        dialog = DialogUtils.creatRequestDialog(this);
        sp = getSharedPreferences("dianwangNews", Context.MODE_PRIVATE);
        fromType = getIntent().getStringExtra(EXTRA_KEY_FROM_TYPE);
        // initView must run before initDayMode and initListener, because both dereference the
        // views it binds and would throw NullPointerException on unbound fields.
        initView();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initStatusBarHeight();
        setHeaderContent(getResources().getString(R.string.user_login));
        initDayMode();
        initListener();

    }

    /**
     * The dialog is shown first and closed again if checkForm fails; otherwise it stays open until
     * loginSuccess or onResume closes it.
     */
    private void onClickSignIn() throws UnsupportedEncodingException {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        String username = mPhone.getText().toString();
        String password = mPassword.getText().toString();
        Map<String, String> params = new HashMap<>();

        // keyData joins RSAUtil.encrypt(phone) and RSAUtil.encrypt(password + ";dw;" + phone +
        // AppUtils.md5(password)) with ",jy,", then URL-encodes the result. For example, password
        // "abc" and phone "12345678901" give the second plaintext "abc;dw;12345678901" followed by
        // AppUtils.md5("abc").
        params.put("keyData", URLEncoder.encode(RSAUtil.encrypt(username) + ",jy," + RSAUtil.encrypt(password + ";dw;" + username + AppUtils.md5(password))));
        if (checkForm()) {
            mUserLoginPresenter.userLogin(params);
        } else {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * mViewStatus, mIvArrow, mIvCertain and mTvTitle are assigned here without being declared in
     * this class, so they are fields inherited from BaseActivity.
     */
    public void initView() {
        mFlMineHeader = findView(R.id.fl_mine_header);
        mViewStatus = findView(R.id.view_status);
        mIvArrow = findView(R.id.iv_custom_left_arrow);
        mIvCertain = findView(R.id.iv_custom_right_certain);
        mTvTitle = findView(R.id.tv_custom_title);

        mIvLoginInputPhone = findView(R.id.iv_login_input_phone);
        mIvLoginInputPhoneClose = findView(R.id.iv_login_input_phone_close);

        mIvLoginInputPassword = findView(R.id.iv_login_input_password);
        mIvLoginInputPasswordRight = findView(R.id.iv_login_input_password_right);

        mTvTitle = findView(R.id.tv_custom_title);
        mTvTitle = findView(R.id.tv_custom_title);
        mPhone = findView(R.id.et_phone);
        mPassword = findView(R.id.et_password);
        mWechat = findView(R.id.ll_wechat);
        get_captcha_code = findView(R.id.get_captcha_code);
        mQQ = findView(R.id.ll_qq);
        mWB = findView(R.id.ll_wb);
    }

    /**
     * Called last in onCreate, after initView has bound every view these listeners use.
     */
    private void initListener() {
        //输入手机号
        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入框删除x显示隐藏设置
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    // The clear icon shows only while the phone field holds text: typing "1" shows
                    // it, and deleting the last digit hides it again.
                    mIvLoginInputPhoneClose.setVisibility(View.VISIBLE);
                } else {
                    mIvLoginInputPhoneClose.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //修改手机号取消x
        mIvLoginInputPhoneClose.setOnClickListener(v -> {
            mPhone.setText("");
            mIvLoginInputPhoneClose.setVisibility(View.GONE);
        });
        //发送验证码
        get_captcha_code.setOnClickListener(v -> {
            // A click while the countdown runs does nothing, so a new code can be requested only
            // after the button resets.
            if (!runMs) {
                getCaptcha();
            }
        });
        //登录
        findView(R.id.btn_sign_up).setOnClickListener(v -> {
            try {
                onClickSignIn();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        });
        mWechat.setOnClickListener(v -> {
            if (isWeixinAvilible(ContextUtil.getContext())) {
                // Within this class the flag is set only on the WEIXIN path, and onDestroy resets
                // it.
                Constant.isWeiXinLogin = true;
                // The second argument is a type code carried through authorization into
                // authorizationSuccess and societyLogin. It is "3" here, "4" for QQ and "5" for
                // SINA, and only "5" changes which map key is read.
                authorization(SHARE_MEDIA.WEIXIN, "3");
            } else {
                ToastCustomUtils.showShortCustomBottomToast(this, getResources().getString(R.string.user_login_wechat_install_tip));
            }
        });
        mQQ.setOnClickListener(v -> {
            if (isQQClientAvailable(ContextUtil.getContext())) {
                authorization(SHARE_MEDIA.QQ, "4");
            } else {
                ToastCustomUtils.showShortCustomBottomToast(this, getResources().getString(R.string.user_login_qq_install_tip));
            }
        });
        mWB.setOnClickListener(v -> {
            if (isWBClientAvailable(ContextUtil.getContext())) {
                authorization(SHARE_MEDIA.SINA, "5");
            } else {
                ToastCustomUtils.showShortCustomBottomToast(this, getResources().getString(R.string.user_login_sina_install_tip));
            }
        });
        //注册
        findView(R.id.tv_go_register).setOnClickListener(v -> RouterUtils.switchToUserRegisterPager());
        //密码忘记
        findView(R.id.tv_forget_password).setOnClickListener(v -> RouterUtils.switchToForgetPasswordPager());
    }

    /**
     * 初始化日夜间模式
     */
    private void initDayMode() {
        // Each of the five images picks its night or day background from the same NightMode flag,
        // which is read once per image.
        if (FrameWorkPreference.getAppFlag("NightMode")) {
            mFlMineHeader.setBackgroundResource(R.mipmap.mine_header_night_bg);
        } else {
            mFlMineHeader.setBackgroundResource(R.mipmap.mine_header_bg);
        }
        if (FrameWorkPreference.getAppFlag("NightMode")) {
            mIvLoginInputPhone.setBackgroundResource(R.mipmap.icon_user_login_phone_night);
        } else {
            mIvLoginInputPhone.setBackgroundResource(R.mipmap.icon_user_login_phone_day);
        }
        if (FrameWorkPreference.getAppFlag("NightMode")) {
            mIvLoginInputPhoneClose.setBackgroundResource(R.mipmap.icon_user_login_phone_clear_night);
        } else {
            mIvLoginInputPhoneClose.setBackgroundResource(R.mipmap.icon_user_login_phone_clear_day);
        }
        if (FrameWorkPreference.getAppFlag("NightMode")) {
            mIvLoginInputPassword.setBackgroundResource(R.mipmap.icon_user_login_password_night);
        } else {
            mIvLoginInputPassword.setBackgroundResource(R.mipmap.icon_user_login_password_day);
        }
        if (FrameWorkPreference.getAppFlag("NightMode")) {
            mIvLoginInputPasswordRight.setBackgroundResource(R.mipmap.icon_user_login_password_tip_night);
        } else {
            mIvLoginInputPasswordRight.setBackgroundResource(R.mipmap.icon_user_login_password_tip_day);
        }
    }

    /**
     * Returns true only when the phone text is exactly 11 characters; a 10-digit entry, for
     * example, shows the phone error toast and returns false.
     */
    private boolean checkForm() {
        String username = mPhone.getText().toString();
        String password = mPassword.getText().toString();
        boolean valid = false;
        if (!username.isEmpty() && username.length() == 11) {
            valid = true;
        } else {
            ToastCustomUtils.showShortCustomBottomToast(this, getResources().getString(R.string.user_login_phone_error));
        }
        return valid;
    }


    /**
     * 获取验证码
     *
     * @return 空字符串
     */
    public String getCaptcha() {
        // Every tap that reaches here restarts the count at 60 with a new Handler and Runnable.
        runCount = 60;//重新获取计时
        final Handler handler = new Handler();

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The first run comes one second after the tap and shows 60s, and each later
                // second shows 59 down to 1. The run after 1s finds 0, restores the button text
                // and stops posting, about 61 seconds after the tap.
                if (runCount == 0) {
                    runMs = false;
                    get_captcha_code.setEnabled(true);
                    get_captcha_code.setText("获取验证码");
                    handler.removeCallbacks(this);
                } else if (runCount > 0) {
                    runMs = true;
                    get_captcha_code.setText(runCount + "s后重新获取");
                    handler.postDelayed(this, 1000);
                    runCount--;
                }
            }
        };
        String username = mPhone.getText().toString();
        boolean valid = false;
        // The same 11-character rule as checkForm guards both the countdown and the request; a
        // shorter number shows a toast and starts neither.
        if (!username.isEmpty() && username.length() == 11) {
            valid = true;
            handler.postDelayed(runnable, 1000);//延迟1秒
        } else {
            ToastCustomUtils.showShortCustomBottomToast(this, getResources().getString(R.string.user_login_phone_code_tip));
        }
        if (valid) {
            // The phone is passed through RSAUtil.encrypt before it reaches the presenter, and the
            // reply arrives in requestTelCodeSuccess.
            mUserLoginPresenter.requestTelCode(RSAUtil.encrypt(username));
        }
        return "";
    }

    /**
     * On success the presenter calls authorizationSuccess with the platform map and with bindPs as
     * its type.
     */
    private void authorization(SHARE_MEDIA type,String bindPs) {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        mUserLoginPresenter.authorization(this, type,bindPs);
    }

    /**
     * 友盟第三方登录
     */
    private void societyLogin(String openId, String sname,String trpe) {
        // Reopens the dialog that authorizationSuccess has just dismissed, so it covers the server
        // sign-in request that follows.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        mUserLoginPresenter.societyLogin(openId, sname,trpe);
    }

    /**
     * 判断是否已经安装了微信
     *
     * @param context
     * @return
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package and returns true at the first exact package-name match.
        // The QQ and SINA checks below follow the same pattern with their own package names.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * 判断qq是否可用
     *
     * @param context
     * @return
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断微博是否可用
     *
     * @param context
     * @return
     */
    public static boolean isWBClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.sina.weibo")) {
                    return true;
                }
            }
        }
        return false;
    }

    //获取用户信息
    private void getPersonInfo() {
        // Fetches the account detail after a password login. The request is signed from an empty
        // parameter map, and its result is only stored, never shown.
        Map<String, String> params = new HashMap<>();

        try {
            RestClient
                    .builder()
                    .url("/portal/account/detail?" + Md5Util.getRequstSignUrl(params))
                    .success(response -> {
                        UserInfo userHead = FrameWorkCore.getJsonObject(response, UserInfo.class);
                        // Only response code 9007 is stored; any other code or a null result
                        // leaves the account and the database untouched.
                        if (userHead != null && 9007 == (userHead.getRes())) {
                            AccountManager.setSignUserId(userHead.getObj().getMobile());
                            // Deleting all rows before the insert leaves exactly one UserProfile,
                            // holding the fetched fields plus the stored phone and token.
                            DatabaseManager.getInstance().getDao().deleteAll();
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
    protected void onResume() {
        super.onResume();
        // Closes a dialog still open when the screen returns to the foreground, for example after
        // authorization ends in onError or onCancel, which in UserLoginPresenter only log.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every exit, including the finish() calls after a successful login, so event 294
        // is posted whether or not login succeeded.
        Constant.isWeiXinLogin = false;
        RxBus.getDefault().post(new Event(294));
        if (!TextUtils.isEmpty(fromType)) {
            CustomViewDragHelper.setmIsDrawlayoutOpen(true);
        }
    }

    @Override
    public void loginSuccess(SignInBean bean) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (bean != null) {
            // On code 9009 the screen posts event 290, sets the sign state, starts the profile
            // fetch and finishes without waiting for that fetch. Any other code only shows the
            // server message, and a null bean only closes the dialog.
            if (9009 == (bean.getRes())) {
                RxBus.getDefault().post(new Event(290));
                AccountManager.setSignState(true);
                getPersonInfo();
                // An exception while reading the phone from the bean, such as a null obj, is
                // swallowed so that finish() still runs.
                try {
                    AccountManager.setSignUserId(bean.getObj().getMobile());
                } catch (Exception ex) {

                }
                finish();
            } else {
                ToastCustomUtils.showShortCustomBottomToast(this, bean.getResMsg());
            }
        }
    }

    @Override
    public void requestTelCodeSuccess(CaptchaCodeBean bean) {
        if (1001 == (bean.getRes())) {
            ToastCustomUtils.showShortCustomBottomToast(this, bean.getResMsg());
        } else {
            ToastCustomUtils.showShortCustomBottomToast(this, bean.getResMsg());
        }
    }

    @Override
    public void societyLoginSuccess(SignInThirdBean bean, String openId, String sname, String type) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        try {
            // Code 9009 signs in directly, while 1218 saves the third-party identity and hands
            // over to the phone-binding page. Other codes show the server message, and a null bean
            // throws inside the try and is only printed.
            if (bean.getRes() == 9009) {
                RxBus.getDefault().post(new Event(290));
                AccountManager.setSignState(true);
                finish();
            } else if (1218 == bean.getRes()) {
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("openId", openId);
                edit.putString("sname", sname);
                edit.putString("trpe", type);
                // commit() writes synchronously, so the values are stored before the binding page
                // opens; note that the type is stored under the key "trpe".
                edit.commit();
                RouterUtils.switchToBindPhonePager();
                finish();
            } else {
                ToastCustomUtils.showShortCustomBottomToast(this, bean.getResMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void authorizationSuccess(Map<String, String> map, String type) {
        Log.d(TAG, "onComplete 授权完成");

        String uid = map.get("uid");
        String openid = map.get("openid");
        String unionid = map.get("unionid");
        String access_token = map.get("access_token");
        String refresh_token = map.get("refresh_token");
        String expires_in = map.get("expires_in");
        String name = map.get("name");
        String gender = map.get("gender");
        String iconurl = map.get("iconurl");
        // uid: 用户id
        //openid: 用户openid,
        //unionid: uniuon id,
        //access_token: 授权凭证,
        //refresh_token:refresh_token
        //expires_in: access_token过期时间
        String id = map.get("id");

        Log.d("log--", "onComplete " + map.keySet());
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        try {
            // Type "5" sends the map's "id" value as openId and every other type sends "openid";
            // both use "name" as sname.
            if (type.equals("5")) {
                //微博登录
                societyLogin(id, name,type);
            } else {
                societyLogin(openid, name,type);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding the result to UMShareAPI lets it complete the authorization started in
        // UserLoginPresenter.authorization and reach its UMAuthListener.
        super.onActivityResult(requestCode, resultCode, data);
        /**使用SSO授权必须添加如下代码 */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
