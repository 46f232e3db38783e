// Stand-in for Umeng U-Share (not served here): with the platform's app on the device (its package known to the package manager),
// authorization answers onComplete with that platform's user on this device (made here from the platform and ANDROID_ID, the same
// on every call); without it, onError with "not installed", as the SDK does when the app is missing. Activity results carry nothing to handle.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        final Map<String, String> user = installed(activity, platform) ? user(activity, platform) : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (user != null) {
                    listener.onComplete(platform, ACTION_GET_PROFILE, user);
                } else {
                    listener.onError(platform, ACTION_GET_PROFILE, new Throwable(notInstalledMessage(platform)));
                }
            }
        });
    }

    /** The members the app reads: the id (Weibo's "id", the others' "openid", and "uid"), the nickname and the picture (none). */
    private static Map<String, String> user(Context context, SHARE_MEDIA platform) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = UUID.nameUUIDFromBytes((app(platform) + ":" + device).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        Map<String, String> user = new HashMap<>();
        user.put(platform == SHARE_MEDIA.SINA ? "id" : "openid", id);
        user.put("uid", id);
        user.put("name", pick(platform, "微信用户", "QQ用户", "微博用户") + id.substring(0, 4));
        user.put("iconurl", "");
        return user;
    }

    static boolean installed(Context context, SHARE_MEDIA platform) {
        try {
            context.getPackageManager().getPackageInfo(app(platform), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String app(SHARE_MEDIA platform) {
        return pick(platform, "com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo");
    }

    private static String pick(SHARE_MEDIA platform, String weixin, String qq, String sina) {
        switch (platform) {
            case QQ:
            case QZONE:
                return qq;
            case SINA:
                return sina;
            default:
                return weixin;
        }
    }

    static String notInstalledMessage(SHARE_MEDIA platform) {
        return "没有安装应用: " + platform + " (the app is not installed)";
    }
}
