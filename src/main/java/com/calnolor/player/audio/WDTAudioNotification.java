/*
 * Shows an ongoing custom notification for audio playback and turns taps on its buttons into
 * listener callbacks. initAudioNotification builds one RemoteViews layout for both the normal and
 * expanded views. It wires a tap on the body to relaunch the app's activity and taps on the start
 * and close buttons to broadcasts, then registers a receiver for those two actions.
 * updatePauseState builds the notification on demand, swaps the start button image and posts it
 * under a fixed id. cancelAudioNotification removes the notification, drops the built objects and
 * unregisters the receiver. Title colour and button images follow whether the notification
 * background is judged dark.
 */
package com.calnolor.player.audio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.wdtvideolibrary.R;
import com.calnolor.player.util.WDTVideoUtils;

public class WDTAudioNotification {
    /**
     * A fixed id lets updatePauseState replace the same notification each time and lets
     * cancelAudioNotification remove it.
     */
    private static final int NOTIFICATION_ID = 1577;
    /**
     * The broadcast PendingIntents and the receiver's IntentFilter must both use exactly these
     * action strings, or button taps go unheard.
     */
    private static final String ACTION_CLICK_START = "PP_ACTION_CLICK_START";
    private static final String ACTION_CLICK_CLOSE = "PP_ACTION_CLICK_CLOSE";

    private String mTitle;
    private boolean isDarkNotification;
    /**
     * Keeps the receiver registered at most once and unregistered only while registered, since
     * Context.unregisterReceiver throws for a receiver that is not registered.
     */
    private boolean isBroadcastRegistered;
    private RemoteViews mRemoteViews;
    private Context mContext;
    private Notification mNotification;
    private NotificationManager mNotificationManager;
    private AudioNotificationListener mAudioNotificationListener;

    /**
     * Runs for broadcasts matching the filter from registerBroadcastReceiver; if no listener is
     * set, the tap is dropped.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null){
                switch (intent.getAction()) {
                    case ACTION_CLICK_START:
                        if (mAudioNotificationListener != null) {
                            mAudioNotificationListener.onNotificationClickStart();
                        }
                        break;
                    case ACTION_CLICK_CLOSE:
                        if (mAudioNotificationListener != null) {
                            mAudioNotificationListener.onNotificationClose();
                        }
                        break;
                }
            }
        }
    };

    public WDTAudioNotification(Context context, String title) {
        this.mContext = context;
        this.mTitle = title;
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void initAudioNotification(){
        mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.wdt_layout_audio_notification);
        mRemoteViews.setTextViewText(R.id.wdt_audio_notification_title,mTitle);

        // Relaunch intent for a tap on the notification body: MAIN/LAUNCHER aimed at the class of
        // the activity found from the context. NEW_TASK is needed when starting from outside an
        // activity, and RESET_TASK_IF_NEEDED brings the existing task forward.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(mContext, WDTVideoUtils.getActivity(mContext).getClass()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.wdt_audio_notification, pIntent);

        Intent clickStartIntent = new Intent(ACTION_CLICK_START);
        // Both broadcasts use request code 0, but their different actions make them distinct
        // PendingIntents; FLAG_UPDATE_CURRENT refreshes one that is already pending.
        PendingIntent clickStartPendingIntent = PendingIntent.getBroadcast(mContext, 0, clickStartIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.wdt_audio_notification_start,clickStartPendingIntent);

        Intent closeIntent = new Intent(ACTION_CLICK_CLOSE);
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(mContext, 0, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.wdt_audio_notification_close,closePendingIntent);

        mNotification = new NotificationCompat.Builder(mContext)
                .setCustomContentView(mRemoteViews)
                .setCustomBigContentView(mRemoteViews)
                .setSmallIcon(R.drawable.wdt_ic_logo_small)
                .setDefaults(0)
                .build();

        // Assigned rather than OR-ed, so it replaces any flags the builder set; an ongoing
        // notification cannot be swiped away.
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;
        mNotification.contentIntent = pIntent;

        // Must run after build, because the check inflates the built notification's content
        // layout; the result picks the title colour and the matching start icon.
        isDarkNotification = isDarkNotificationTheme(mNotification,mContext);
        int textcolor = isDarkNotification ? R.color.wdt_FFFFFFFF : R.color.wdt_FF333333;            //加载默认通知栏颜色
        int buttonTitle = isDarkNotification ? R.drawable.wdt_audio_notification_start : R.drawable.wdt_audio_notification_start_dark;
        mRemoteViews.setTextColor(R.id.wdt_audio_notification_title, getColor(textcolor));
        mRemoteViews.setImageViewResource(R.id.wdt_audio_notification_start, buttonTitle);

        // Calling init again goes through the guard in registerBroadcastReceiver, which
        // unregisters before registering, so the receiver is never registered twice.
        registerBroadcastReceiver();
    }

    public void cancelAudioNotification(){
        // Afterwards mRemoteViews and mNotification are null, so the next updatePauseState
        // rebuilds everything and registers the receiver again.
        mNotificationManager.cancel(NOTIFICATION_ID);
        mNotification = null;
        mRemoteViews = null;
        unRegisterBroadcastReceiver();
    }


    private void registerBroadcastReceiver() {
        if (isBroadcastRegistered){
            unRegisterBroadcastReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_CLICK_START);
        intentFilter.addAction(ACTION_CLICK_CLOSE);
        mContext.registerReceiver(mBroadcastReceiver,intentFilter);
        isBroadcastRegistered = true;
    }

    private void unRegisterBroadcastReceiver(){
        if (isBroadcastRegistered){
            isBroadcastRegistered = false;
            mContext.unregisterReceiver(mBroadcastReceiver);
        }
    }

    public void updatePauseState(boolean isPlay){
        // Lazy build: the first call, or the first call after cancelAudioNotification, creates the
        // views and registers the receiver.
        if (mRemoteViews == null || mNotification == null){
            initAudioNotification();
        }
        // Four images: the light variants on a dark background and the _dark variants otherwise;
        // isPlay true picks the start image and false the pause image.
        int buttonTitle = isDarkNotification ?
                (isPlay ? R.drawable.wdt_audio_notification_start : R.drawable.wdt_audio_notification_pause) :
                (isPlay ? R.drawable.wdt_audio_notification_start_dark : R.drawable.wdt_audio_notification_pause_dark) ;

        mRemoteViews.setImageViewResource(R.id.wdt_audio_notification_start, buttonTitle);
        // Changes to the RemoteViews only reach the screen when the notification is posted again.
        mNotificationManager.notify(NOTIFICATION_ID, mNotification);
    }

    public void setAudioNotificationListener(AudioNotificationListener audioNotificationListener) {
        this.mAudioNotificationListener = audioNotificationListener;
    }

    /**
     * Determines whether or not the notification theme is dark
     */
    public boolean isDarkNotificationTheme(Notification notification, Context context) {
        // Dark means the title text colour is far from black. Example: white text is about 441.7
        // away from black, over the 180 threshold, so it is not similar and the theme counts as
        // dark.
        return !isSimilarColor(Color.BLACK, getNotificationColor(notification, context));
    }

    /**
     * Gets the color of the text in the notification view
     */
    public static int getNotificationColor(Notification notification, Context context) {
        // contentView here is the custom layout set by setCustomContentView, which must contain a
        // TextView with the title id. The freshly inflated view gives the text colour that the
        // layout resolves to in this context.
        int layoutId = notification.contentView.getLayoutId();
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
        TextView title = (TextView) viewGroup.findViewById(R.id.wdt_audio_notification_title);
        return title.getCurrentTextColor();
    }

    /**
     * Euclidean distance over the red, green and blue channels; a distance below 180 counts as
     * similar. Example: 0xFF333333 against black differs by 51 per channel, and sqrt(3 × 2601) ≈
     * 88.3, so the colours are similar.
     */
    private boolean isSimilarColor(int baseColor, int color) {
        baseColor = baseColor | 0xff000000;
        color = color | 0xff000000;

        int red = Color.red(baseColor) - Color.red(color);
        int green = Color.green(baseColor) - Color.green(color);
        int blue = Color.blue(baseColor) - Color.blue(color);
        double d = Math.sqrt(red * red + green * green + blue * blue);
        if (d < 180.0) {
            return true;
        } else {
            return false;
        }
    }

    private int getColor(int id){
        // Uses Resources.getColor(int) without a theme to turn the resource id into an ARGB int
        // for setTextColor.
        return mContext.getResources().getColor(id);
    }

    /**
     * Implemented by WDTAudioView, which maps the start tap to its click handling and close to
     * reset.
     */
    interface AudioNotificationListener{

        void onNotificationClickStart();

        void onNotificationClose();
    }
}
