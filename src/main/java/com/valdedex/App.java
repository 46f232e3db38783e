/*
 * Application entry point that sets up app-wide libraries once per process in onCreate: the
 * network framework host, routing, analytics, fonts, skin loading, icon fonts and the database. A
 * static block installs the shared refresh header and footer factories. It also keeps static
 * references to the application and to one registered TopNewsActivity that other code can reach.
 */
package com.valdedex;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$activity;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.constant.WebConstant;
import com.calnolor.framework.core.business.database.DatabaseManager;
import com.calnolor.framework.core.business.icon.FontFrameWorkModule;
import com.calnolor.stategridtopnews.TopNewsActivity;
import com.joanzapata.iconify.Iconify;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.utils.ContextUtil;
import com.valdedex.changeSkin.CustomSDCardLoader;
import com.valdedex.changeSkin.DefaultZipSDCardLoader;
import com.wuxiaolong.androidutils.library.SharedPreferencesUtil;

import skin.support.SkinCompatManager;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class App extends Application {

    /**
     * Static handle to the application; null until onCreate assigns it.
     */
    public static Application appContext;
    /**
     * Holds whatever TopNewsActivity was last passed in; getTopNewsActivity returns null until
     * then.
     */
    private static TopNewsActivity sTopNewsActivity;

    static {
        // SmartRefreshLayout 2.x 内核不带头部/尾部：下拉刷新与上拉加载用经典样式
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        ContextUtil.setContext(this);
        // The API base URL is the WebConstant.IP value with a trailing slash appended.
        FrameWorkCore.init(this)
                .withApiHost(WebConstant.IP + "/")
                .configure();
        ARouter.init(this);
        // ARouter 在设备上扫描 dex 找到生成的路由；这里直接注册，在任何宿主上都能找到
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$activity());
        UMConfigure.init(this, "YOUR_APP_ID", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_MESSAGE_SECRET");
        // The default font path comes from the CURRENT_FONTS preference, so a font saved earlier
        // applies from launch.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(SharedPreferencesUtil.getString(this, "CURRENT_FONTS", ""))
                .setFontAttrId(R.attr.fontPath)
                .build());
        // Skin loading strategies are registered in this order: the custom SD card loader, then
        // the zip loader.
        SkinCompatManager.withoutActivity(this)
                .addStrategy(new CustomSDCardLoader())
                .addStrategy(new DefaultZipSDCardLoader());
        Iconify.with(new FontFrameWorkModule());
        DatabaseManager.getInstance().init(this);
    }

    public static void setTopNewsActivity(TopNewsActivity activity) {
        sTopNewsActivity = activity;
    }

    public static TopNewsActivity getTopNewsActivity() {
        return sTopNewsActivity;
    }
}
