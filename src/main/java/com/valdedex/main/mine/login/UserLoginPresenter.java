/*
 * Serves the login contract's requests: each network method builds a RestClient POST, parses the
 * JSON reply into its bean with FrameWorkCore.getJsonObject, and hands the bean to the matching
 * view callback through viewCall. Password and third-party logins carry their parameters only
 * inside the signed query from Md5Util.getRequstSignUrl, while the captcha request sends the phone
 * as a plain parameter. Authorization goes through UMShareAPI instead of RestClient and forwards
 * the platform map to the view.
 */
package com.valdedex.main.mine.login;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.valdedex.bean.UserInfo;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.bean.CaptchaCodeBean;
import com.calnolor.framework.core.business.bean.SignInBean;
import com.calnolor.framework.core.business.bean.SignInThirdBean;
import com.calnolor.framework.core.business.main.base.BaseCommonPresenter;
import com.calnolor.framework.core.business.util.Md5Util;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.net.RestClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UserLoginPresenter extends BaseCommonPresenter<UserInfo, IUserLoginContract.View>
        implements IUserLoginContract.Presenter {

    /**
     * The context argument is not kept; only the view is handed to the base presenter.
     */
    public UserLoginPresenter(IUserLoginContract.View view, Context context) {
        super(view);
    }

    @Override
    public void userLogin(Map<String, String> params) {
        try {
            // Only a success callback is registered, so loginSuccess is called only when a
            // response arrives.
            RestClient
                    .builder()
                    .url("/portal/system/login?" + Md5Util.getRequstSignUrl(params))
                    .success(response -> {
                        SignInBean resultBean = FrameWorkCore.getJsonObject(response, SignInBean.class);
                        viewCall(view -> view.loginSuccess(resultBean));
                    })
                    .build()
                    .post();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestTelCode(String phone) {
        // With empty failure and error handlers, the view hears nothing unless the request
        // succeeds.
        RestClient
                .builder()
                .url("/portal/verifyCode")
                .params("mobile", phone)
                .success(response -> {
                    FrameWorkLogger.json("CAPTCHA_CODE", response);
                    CaptchaCodeBean headBackBean = FrameWorkCore.getJsonObject(response, CaptchaCodeBean.class);
                    viewCall(view -> view.requestTelCodeSuccess(headBackBean));
                })
                .failure(() -> {
                })
                .error((code, msg) -> {
                }).build()
                .post();
    }

    @Override
    public void societyLogin(String openId, String sname,String type) {
        Map<String, String> params = new HashMap<>();
        // Only openId and sname are URL-encoded and signed. The type is not sent but is passed
        // back with the bean so the view can store it.
        params.put("openId", URLEncoder.encode(openId));
        params.put("sname", URLEncoder.encode(sname));
        try {
            RestClient
                    .builder()
                    .url("/portal/society/login?" + Md5Util.getRequstSignUrl(params))
                    .success(response -> {
                        FrameWorkLogger.json("USER_PROFILE", response);
                        SignInThirdBean signInBean = FrameWorkCore.getJsonObject(response, SignInThirdBean.class);
                        viewCall(view -> view.societyLoginSuccess(signInBean, openId, sname,type));
                    })
                    .build()
                    .post();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void authorization(final Activity act, final SHARE_MEDIA type,String bindPs) {
        UMShareAPI umShareAPI = UMShareAPI.get(ContextUtil.getContext());

        // Only onComplete reaches the view, passing the map with bindPs as the type code; start,
        // error and cancel only log.
        umShareAPI.getPlatformInfo(act, type, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.d(TAG,"onStart 授权开始");
            }


            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
                Log.d(TAG,"onComplete 授权完成");
                viewCall(view -> view.authorizationSuccess(map,bindPs));
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Log.d(TAG,"onError 授权失败");

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Log.d(TAG,"onCancel 授权取消");

            }
        });
    }
}
