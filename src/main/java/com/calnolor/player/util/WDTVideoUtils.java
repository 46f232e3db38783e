/*
 * Static helpers shared by the video views: network type checks, screen metrics, and finding the
 * host Activity from any Context by unwrapping ContextWrapper chains. They also hide and restore
 * the action bar and status bar for fullscreen, and pause or refocus WDTVideoManager's current
 * player only when it belongs to a given Activity. The rest formats times, keeps two flags in a
 * private preferences file, and shows the mobile-network dialog. Card players switch to and from
 * the WDTAutoTinyView around a list, and portrait fullscreen is animated in and out.
 */
package com.calnolor.player.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import com.wdtvideolibrary.R;
import com.calnolor.player.IPlayerView;
import com.calnolor.player.WDTVideoManager;
import com.calnolor.player.audio.WDTAudioView;
import com.calnolor.player.listener.OnGlobalPlayListener;
import com.calnolor.player.video.WDTVideoView;
import com.calnolor.player.video.WDTVideoViewCard;
import com.calnolor.player.view.WDTAutoTinyView;

import java.util.Locale;

/**
 * 播放器工具类
 */
public class WDTVideoUtils {

    /**
     * Log tag used by d().
     */
    private static final String TAG = "WDTVideoView";

    private static final String SP_NAME = "wdt_video_player";

    // 移动网络播放提示框状态
    private static final String KEY_MOBILE_SHOW_DIALOG = "mobile_show_dialog";

    // 小窗播放显示状态
    private static final String KEY_SMALL_VIDEO_SHOW = "small_video_show";

    // 全屏切换动画时长
    private static final long FULLSCREEN_ANIMATION_DURATION = 300;

    // 播放器提示回调
    public static VideoToastCallback sVideoToastCallback;

    /**
     * Shared listener whose callback does nothing; every caller gets this same instance.
     */
    private static final WDTVideoView.ControlListener sControlListener = new WDTVideoView.ControlListener() {
        @Override
        public void onControlDisplay(boolean visibility) {
        }
    };

    /**
     * Shared listener with empty callbacks, returned by getOnGlobalPlayListener.
     */
    private static final OnGlobalPlayListener sOnGlobalPlayListener = new OnGlobalPlayListener() {
        @Override
        public void onPlayStart(boolean isTiny) {
        }

        @Override
        public void onPlayPause(boolean isTiny) {
        }

        @Override
        public void onPlayError(boolean isTiny) {
        }

        @Override
        public void onPlayCompleted(boolean isTiny) {
        }
    };

    /**
     * 播放器提示回调
     */
    public interface VideoToastCallback {
        void showToast(String message);
    }

    /**
     * 移动网络提示框确认回调
     */
    public interface CertainClickCallBack {
        void certainClick();
    }

    ///////////////////////////////////////////////网络///////////////////////////////////////////////

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // The application Context keeps the lookup independent of the caller's Context; a null
        // service gives null, so every check below is false.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Only TYPE_MOBILE counts here; other connected types, such as ethernet, pass isConnected
        // but neither this nor the Wi-Fi check.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    ///////////////////////////////////////////////屏幕///////////////////////////////////////////////

    public static int getScreenWidth(Context context) {
        // Pixels from the current display metrics, which swap with orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel for positive input, e.g. 12.3dp at density 2.0 gives 24.6 +
        // 0.5 = 25.1, so 25.
        return (int) (dpValue * scale + 0.5f);
    }

    ///////////////////////////////////////////////Activity///////////////////////////////////////////////

    /**
     * 从Context中找到所在的Activity
     */
    public static Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        }
        // Each wrapper layer is peeled through getBaseContext until an Activity appears; an
        // application Context ends at a non-wrapper base and returns null.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public static Activity getActivity(Context context) {
        return scanForActivity(context);
    }

    public static Window getWindow(Context context) {
        // Needs a Context that resolves to an Activity; when scanForActivity returns null this
        // throws NullPointerException.
        return scanForActivity(context).getWindow();
    }

    public static ViewGroup getDecorView(Context context) {
        return (ViewGroup) getWindow(context).getDecorView();
    }

    public static void setRequestedOrientation(Context context, int orientation) {
        Activity activity = scanForActivity(context);
        if (activity != null) {
            activity.setRequestedOrientation(orientation);
        }
    }

    /**
     * 全屏时隐藏ActionBar和状态栏
     *
     * @return 是否有隐藏，退出全屏时需要恢复
     */
    public static boolean hideSupportActionBar(Context context) {
        // hide becomes true only if this call actually changed the action bar or the window.
        boolean hide = false;
        Activity activity = scanForActivity(context);
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null && actionBar.isShowing()) {
                // With the animation off the bar disappears at once, before the fullscreen layout.
                actionBar.setShowHideAnimationEnabled(false);
                actionBar.hide();
                hide = true;
            }
        }
        Window window = getWindow(context);
        // A window that is already fullscreen doesn't count as hidden, so the return value stays
        // false.
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            hide = true;
        }
        return hide;
    }

    /**
     * 退出全屏时恢复ActionBar和状态栏
     */
    public static void showSupportActionBar(Context context) {
        Activity activity = scanForActivity(context);
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null && !actionBar.isShowing()) {
                actionBar.setShowHideAnimationEnabled(false);
                actionBar.show();
            }
        }
        // The flag is cleared unconditionally; hideSupportActionBar's return value tells callers
        // whether this restore is needed.
        getWindow(context).clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    ///////////////////////////////////////////////播放器控制///////////////////////////////////////////////

    /**
     * 返回键处理，全屏时先退出全屏
     *
     * @return true 已处理
     */
    public static boolean backPress(Context context) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return false;
        }
        // The fullscreen player is looked up by its tag id in the decor view; when back isn't
        // consumed the caller handles it normally.
        View fullscreen = activity.getWindow().getDecorView().findViewById(R.id.tag_id_fullscreen);
        if (fullscreen instanceof WDTVideoView && ((WDTVideoView) fullscreen).isFullscreen()) {
            ((WDTVideoView) fullscreen).finishFullscreen();
            return true;
        }
        return false;
    }

    /**
     * 暂停当前页面正在播放的视频
     */
    public static void pauseVideoPlayer(Context context) {
        IPlayerView current = WDTVideoManager.instance().getCurrentVideo();
        // Only video views are paused here; audio views are left to pauseAudioPlayer.
        if (current instanceof WDTVideoView && isSameActivity(context, current)) {
            WDTVideoManager.instance().pause(current);
        }
    }

    /**
     * 暂停当前页面正在播放的音频
     */
    public static void pauseAudioPlayer(Context context) {
        IPlayerView current = WDTVideoManager.instance().getCurrentVideo();
        if (current instanceof WDTAudioView && isSameActivity(context, current)) {
            WDTVideoManager.instance().pause(current);
        }
    }

    /**
     * 页面可见时恢复因不可见而暂停的视频
     */
    public static void onSupportVisible(Activity activity) {
        IPlayerView current = WDTVideoManager.instance().getCurrentVideo();
        if (current instanceof WDTVideoView && isSameActivity(activity, current)) {
            ((WDTVideoView) current).manualChangeFocus(true);
        }
    }

    /**
     * 页面不可见时暂停视频
     */
    public static void onSupportInvisible(Activity activity) {
        IPlayerView current = WDTVideoManager.instance().getCurrentVideo();
        if (current instanceof WDTVideoView && isSameActivity(activity, current)) {
            ((WDTVideoView) current).manualChangeFocus(false);
        }
    }

    private static boolean isSameActivity(Context context, IPlayerView player) {
        Activity activity = scanForActivity(context);
        // A Context that resolves to no Activity counts as the same, so the action applies to the
        // current player wherever it lives.
        return activity == null || activity == scanForActivity(player.getContext());
    }

    /**
     * 播放器提示回调
     */
    public static void setCallback(WDTVideoView videoView) {
        // The assignment shows WDTVideoView implements VideoToastCallback.
        sVideoToastCallback = videoView;
    }

    public static WDTVideoView.ControlListener getControlListener() {
        return sControlListener;
    }

    public static WDTVideoView.PlayListener getPlayListener() {
        // Unlike the two shared listeners, a new SimplePlayListener is created on every call.
        return new WDTVideoView.SimplePlayListener();
    }

    public static OnGlobalPlayListener getOnGlobalPlayListener() {
        return sOnGlobalPlayListener;
    }

    public static void d(WDTVideoView videoView, String message) {
        // The simple class name plus the hex hash code tells instances apart in the log, e.g.
        // "WDTVideoView@1a2b3c message".
        Log.d(TAG, videoView.getClass().getSimpleName() + "@" + Integer.toHexString(videoView.hashCode()) + " " + message);
    }

    ///////////////////////////////////////////////时间///////////////////////////////////////////////

    public static String stringForTime(int timeMs) {
        // Widens the int and uses the same format.
        return formatTime(timeMs);
    }

    public static String formatTime(long timeMs) {
        // Zero or negative times, including unknown durations, show "00:00".
        if (timeMs <= 0) {
            return "00:00";
        }
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        // Example: 3725000 ms is 3725 s, giving 1 hour, 2 minutes, 5 seconds, "1:02:05"; 65000 ms
        // gives "01:05".
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    ///////////////////////////////////////////////状态保存///////////////////////////////////////////////

    private static SharedPreferences getPreferences(Context context) {
        // A private file of its own, separate from the app's default preferences, opened through
        // the application Context.
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 是否已同意移动网络下播放
     */
    public static boolean getMobileShowDialogStatus(Context context) {
        // False until saveMobileShowDialogStatus stores true; apply writes asynchronously.
        return getPreferences(context).getBoolean(KEY_MOBILE_SHOW_DIALOG, false);
    }

    public static void saveMobileShowDialogStatus(Context context, boolean status) {
        getPreferences(context).edit().putBoolean(KEY_MOBILE_SHOW_DIALOG, status).apply();
    }

    /**
     * 小窗播放是否显示
     */
    public static boolean getSmallVideoShowStatus(Context context) {
        // False until saveSmallVideoShowStatus stores true.
        return getPreferences(context).getBoolean(KEY_SMALL_VIDEO_SHOW, false);
    }

    public static void saveSmallVideoShowStatus(Context context, boolean status) {
        getPreferences(context).edit().putBoolean(KEY_SMALL_VIDEO_SHOW, status).apply();
    }

    ///////////////////////////////////////////////提示框///////////////////////////////////////////////

    /**
     * 移动网络播放提示框
     */
    public static void showNotWifiDialog(Activity activity, String videoSize, final CertainClickCallBack callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // An empty size or "0" shows the generic message; otherwise the size text is inserted into
        // the mobile-data message.
        if (TextUtils.isEmpty(videoSize) || TextUtils.equals(videoSize, "0")) {
            builder.setMessage(activity.getResources().getString(R.string.tips_not_wifi));
        } else {
            builder.setMessage(activity.getResources().getString(R.string.tips_mobile, videoSize));
        }
        builder.setPositiveButton(activity.getResources().getString(R.string.tips_not_wifi_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog closes before the callback runs; a null callback just closes
                        // it, and cancelling calls nothing.
                        if (callBack != null) {
                            callBack.certainClick();
                        }
                    }
                });
        builder.setNegativeButton(activity.getResources().getString(R.string.tips_not_wifi_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    ///////////////////////////////////////////////列表小窗///////////////////////////////////////////////

    /**
     * 播放器所在的RecyclerView
     */
    public static RecyclerView getRecyclerView(View view) {
        ViewParent parent = view.getParent();
        // Walks up to the nearest RecyclerView ancestor; null if the view has none.
        while (parent != null) {
            if (parent instanceof RecyclerView) {
                return (RecyclerView) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    /**
     * 包裹RecyclerView的小窗容器
     */
    private static WDTAutoTinyView getAutoTinyView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return null;
        }
        ViewParent parent = recyclerView.getParent();
        // Looks above the RecyclerView for the nearest WDTAutoTinyView; null makes the switch and
        // close helpers do nothing.
        while (parent != null) {
            if (parent instanceof WDTAutoTinyView) {
                return (WDTAutoTinyView) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    /**
     * 卡片滑出列表时切换到小窗播放
     */
    public static void switchToTinyView(WDTVideoViewCard viewCard, RecyclerView recyclerView) {
        WDTAutoTinyView tinyView = getAutoTinyView(recyclerView);
        if (tinyView != null) {
            tinyView.switchToTinyView(viewCard);
        }
    }

    /**
     * 卡片回到列表时从小窗切回卡片播放
     */
    public static void switchToCardView(WDTVideoViewCard viewCard, RecyclerView recyclerView) {
        WDTAutoTinyView tinyView = getAutoTinyView(recyclerView);
        if (tinyView != null) {
            tinyView.switchToCardView(viewCard);
        }
    }

    /**
     * 关闭列表小窗
     */
    public static void closeAutoTiny(RecyclerView recyclerView) {
        WDTAutoTinyView tinyView = getAutoTinyView(recyclerView);
        // The reset happens only while the tiny window is showing.
        if (tinyView != null && tinyView.isShowTiny()) {
            tinyView.reset();
        }
    }

    ///////////////////////////////////////////////全屏动画///////////////////////////////////////////////

    /**
     * 竖屏视频进入全屏：全屏播放器从原播放器的位置和大小放大到全屏
     */
    public static void enterFullscreenAnimation(final WDTVideoView normal, final WDTVideoView fullscreen) {
        final int[] from = new int[2];
        // The start position and size are read now, before the fullscreen view has any layout.
        normal.getLocationOnScreen(from);
        final int fromWidth = normal.getWidth();
        final int fromHeight = normal.getHeight();
        // Posted so the fullscreen view is laid out first; if it still has no size, the animation
        // is skipped and it just appears.
        fullscreen.post(new Runnable() {
            @Override
            public void run() {
                if (fullscreen.getWidth() == 0 || fullscreen.getHeight() == 0) {
                    return;
                }
                int[] to = new int[2];
                fullscreen.getLocationOnScreen(to);
                // A top-left pivot lets the scale and translation line the view's corner up with
                // the original player.
                fullscreen.setPivotX(0);
                fullscreen.setPivotY(0);
                // Example: a 1080x608 player at y 200 and a 1080x1920 fullscreen at 0 give scaleX
                // 1, scaleY 0.317 and translationY 200, then animate back to 1, 1, 0 over 300 ms.
                fullscreen.setScaleX((float) fromWidth / fullscreen.getWidth());
                fullscreen.setScaleY((float) fromHeight / fullscreen.getHeight());
                fullscreen.setTranslationX(from[0] - to[0]);
                fullscreen.setTranslationY(from[1] - to[1]);
                fullscreen.animate()
                        .scaleX(1)
                        .scaleY(1)
                        .translationX(0)
                        .translationY(0)
                        .setDuration(FULLSCREEN_ANIMATION_DURATION)
                        .start();
            }
        });
    }

    /**
     * 竖屏视频退出全屏：全屏播放器缩回原播放器的位置后切回原播放器
     */
    public static void quitFullscreenAnimation(final WDTVideoView fullscreen, final WDTVideoView normal) {
        int[] from = new int[2];
        fullscreen.getLocationOnScreen(from);
        int[] to = new int[2];
        normal.getLocationOnScreen(to);
        fullscreen.setPivotX(0);
        fullscreen.setPivotY(0);
        fullscreen.animate()
                .scaleX(fullscreen.getWidth() == 0 ? 1 : (float) normal.getWidth() / fullscreen.getWidth())
                .scaleY(fullscreen.getHeight() == 0 ? 1 : (float) normal.getHeight() / fullscreen.getHeight())
                .translationX(to[0] - from[0])
                .translationY(to[1] - from[1])
                .setDuration(FULLSCREEN_ANIMATION_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // When the animation ends, playback is handed back to the normal player
                        // and the fullscreen view leaves the decor view.
                        fullscreen.switchToOther(normal);
                        getDecorView(fullscreen.getContext()).removeView(fullscreen);
                        // The bottom bar returns only when the normal player is playing or paused.
                        if (normal.isStart() || normal.isPause()) {
                            normal.setBottomVisibility(true);
                        }
                    }
                })
                .start();
    }
}
