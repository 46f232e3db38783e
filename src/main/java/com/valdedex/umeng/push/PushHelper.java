/*
 * Sets up Umeng push once per process and routes a tapped push to a screen. init delegates to the
 * nested utility, which guards with a static flag. It points Umeng at UMengParseMessageService for
 * incoming messages, registers the Xiaomi, Huawei and Vivo vendor channels, then registers the
 * device and sets notification sound. openPushPager chooses between handling the push inside the
 * app or launching the app, based on whether App reports a top news activity.
 */
package com.valdedex.umeng.push;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.lidroid.xutils.util.LogUtils;
import com.valdedex.App;
import com.calnolor.framework.core.business.util.PushLaunchUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.calnolor.framework.core.business.bean.PushData;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushHelper {

    public static String TAG = PushHelper.class.getSimpleName();

    /**
     * 初始化推送
     *
     * @param application
     */
    public static void init(Application application) {
        UMengPushUtil.init(application);
    }


    /**
     * 接受到推送，打开指定页面
     *
     * @param pushData
     */
    public static void openPushPager(Context context,PushData pushData) {
        // With a top news activity present the push data goes to clickAppInnerEvent; when it is
        // null, launchApp is used with the same data instead.
        if (App.getTopNewsActivity()!=null){
            Log.d("log--","have");
            PushLaunchUtils.clickAppInnerEvent(context,pushData);
        }else {
            Log.d("log--","nohave");
            PushLaunchUtils.launchApp(context,pushData);
        }
    }


    public static class UMengPushUtil {
        private static boolean sHasInit = false;
        /**
         * 初始化推送，只执行一次
         */
        public static void init(Application application) {
            // The flag is set before any registration work, so a later init call does nothing even
            // if registration below failed.
            if (!sHasInit) {
                sHasInit = true;
                /*初始化*/
                PushAgent mPushAgent = PushAgent.getInstance(application);
                mPushAgent.setPushIntentServiceClass(UMengParseMessageService.class);
                /*小米厂商通道配置*/
                MiPushRegistar.register(application, "YOUR_MI_APP_ID","YOUR_MI_APP_KEY");
                /*华为厂商通道配置*/
                HuaWeiRegister.register(application);
                /*Vivo推送配置*/
                VivoRegister.register(application);
                // Exceptions thrown directly by register are only printed, so init still goes on
                // to set notification sound; results of the registration itself arrive through the
                // callbacks.
                try {
                    mPushAgent.register(new IUmengRegisterCallback() {
                        @Override
                        public void onSuccess(String deviceToken) {
                            LogUtils.d("PushAgent register onSuccess, (deviceToken: " + deviceToken + ")");
                        }

                        @Override
                        public void onFailure(String s, String s1) {
                            LogUtils.d("PushAgent register onFailure, (" + s + ", " + s1 + ")");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mPushAgent.setNotificationPlaySound(1);
            }
        }
    }
}
