/*
 * Defines the login screen's view and presenter halves. The presenter takes password login,
 * captcha requests, platform authorization and third-party sign-in. It answers each one through
 * the matching view callback, carrying the parsed response bean.
 */
package com.valdedex.main.mine.login;

import android.app.Activity;

import com.valdedex.bean.UserInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.calnolor.framework.core.business.bean.CaptchaCodeBean;
import com.calnolor.framework.core.business.bean.SignInBean;
import com.calnolor.framework.core.business.bean.SignInThirdBean;
import com.calnolor.framework.core.business.main.base.BaseCommonContract;
import com.calnolor.framework.core.business.main.base.IBasePresenter;

import java.util.Map;

public interface IUserLoginContract {
    interface View extends BaseCommonContract.View<UserInfo> {
        void loginSuccess(SignInBean bean);

        void requestTelCodeSuccess(CaptchaCodeBean bean);
        void societyLoginSuccess (SignInThirdBean bean, String openId, String sname, String type);

        /**
         * The type argument is the bindPs code that was passed to authorization, so the view can
         * choose which map key to send on.
         */
        void authorizationSuccess(Map<String, String> map,String type);
    }

    interface Presenter extends IBasePresenter {
        void userLogin(Map<String,String> map);

        void requestTelCode(String phone);

        void societyLogin(String openId,String sname,String type);

        void authorization(Activity activity, SHARE_MEDIA type,String bindPs);
    }
}
