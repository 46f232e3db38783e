/*
 * Compact audio player view with a start/pause button, a loading spinner, a title, elapsed and
 * total time, and a 0–100 seek bar, driven by playback callbacks from mWDTVideoManager. setUp
 * loads a track, onClick turns taps into resume, pause or start, and state callbacks such as
 * onPrepare, onStart, onPause and onComplete switch the button and spinner. While the view is
 * active, a Timer polls progress every 300 ms and posts updates to the UI thread. Static fields
 * remember the last track key and position across all instances, so starting that track again
 * seeks back to where it stopped. Notification button taps come back through the same click and
 * reset paths.
 */
package com.calnolor.player.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.wdtvideolibrary.R;
import com.calnolor.player.IPlayerView;
import com.calnolor.player.util.WDTVideoUtils;
import com.calnolor.player.video.WDTVideoView;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class WDTAudioView extends IPlayerView implements SeekBar.OnSeekBarChangeListener , View.OnClickListener, WDTAudioNotification.AudioNotificationListener {

    /**
     * cache last playing audio url
     */
    protected static String CACHE_LAST_AUDIO_TAG = "";
    /**
     * Last position passed to setProgress or set by a seek-bar drag. It is reset to 0 on error or
     * completion and only seeked to when above 0.
     */
    protected static int CACHE_LAST_AUDIO_TIME;

    /**
     * current audio url
     */
    public String mUrl;

    protected Context mContext;
    protected int mDuration = 0;

    protected Timer mProgressTimer;
    protected ProgressTask mProgressTask;
    /**
     * True from a start() of the cached track until onPrepareEnd. While it is set, setProgress
     * ignores updates so timer ticks cannot overwrite the cached position before the seek.
     */
    protected boolean isSeekWhenPrepare;
    protected String mAudioTag;

    protected FrameLayout layout_container;
    protected ImageView bt_start;
    protected TextView tv_title, tv_time , tv_duration;
    protected ProgressBar loading;
    protected SeekBar seekBar;
    protected WDTAudioNotification mAudioNotification;
    protected WDTVideoView.PlayListener mPlayListener;

    private StartListener mStartListener;

    /**
     * Holds the view only weakly, so the timer thread does not keep the view alive. Each tick
     * posts to the view because widgets may only be touched on the UI thread.
     */
    static class ProgressTask extends TimerTask {

        WeakReference<WDTAudioView> videoReference;

        ProgressTask(WDTAudioView video) {
            this.videoReference = new WeakReference<>(video);
        }

        @Override
        public void run() {
            final WDTAudioView video = videoReference.get();
            if (video != null) {
                video.post(new Runnable() {
                    @Override
                    public void run() {
                        int progress = (int) video.mWDTVideoManager.getProgress(video);
                        int duration = (int) video.mWDTVideoManager.getDuration(video);
                        // A value of -1 from the manager is skipped, leaving the last shown
                        // progress in place.
                        if (progress != -1 && duration != -1) {
                            video.setProgress(progress, duration);
                        }
                    }
                });
            }
        }
    }

    public interface StartListener{
        void onStart();
    }

    public void addStartListener(StartListener startListener){
        this.mStartListener = startListener;
    }

    public WDTAudioView(Context context) {
        this(context, null);
    }

    public WDTAudioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WDTAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPlayListener = WDTVideoUtils.getPlayListener();
        mContext = getContext();
        initView();
    }

    public int getLayout() {
        return R.layout.wdt_layout_audio;
    }


    protected void initView() {
        View view = LayoutInflater.from(mContext).inflate(getLayout(), this, false);
        addView(view);
        this.layout_container = (FrameLayout) view.findViewById(R.id.wdt_audio_container);
        this.bt_start = (ImageView) view.findViewById(R.id.wdt_audio_start);
        this.tv_title = (TextView) view.findViewById(R.id.wdt_audio_title);
        this.tv_time = (TextView) view.findViewById(R.id.wdt_audio_time);
        this.tv_duration = (TextView) view.findViewById(R.id.wdt_audio_duration);
        this.loading = (ProgressBar) view.findViewById(R.id.wdt_audio_loading);
        this.seekBar = (SeekBar) view.findViewById(R.id.wdt_audio_seekBar);
        this.seekBar.setOnSeekBarChangeListener(this);
        bt_start.setOnClickListener(this);
    }

    /**
     * duration is optional and defaults to 0; while mDuration is 0, dragging the seek bar in the
     * normal state cannot start a new play.
     */
    public void setUp(String url, String audioTag, String title, int... duration) {
        //set url
        this.mUrl = url;

        //set audio tag
        this.mAudioTag = audioTag;

        //set duration
        this.mDuration = duration.length > 0 ? duration[0] : 0;

        //set title
        this.tv_title.setText(title);

        //cache last playing audio
        if (isCacheAudio()){
            // Only reached when a subclass overrides isCacheAudio; it restores the shared last
            // position into the label and the bar.
            this.tv_time.setText(WDTVideoUtils.stringForTime(CACHE_LAST_AUDIO_TIME));
            setProgress(CACHE_LAST_AUDIO_TIME,mDuration);
        }else{
            this.tv_time.setText(WDTVideoUtils.stringForTime(0));
        }
        this.tv_duration.setText(WDTVideoUtils.stringForTime(mDuration));

        //initial notification
        if (mAudioNotification == null){
            // The notification is created once per view and kept across setUp calls, so a later
            // title does not replace the notification's title.
            mAudioNotification = new WDTAudioNotification(mContext,title);
            mAudioNotification.setAudioNotificationListener(this);
        }

        // Brings the button and spinner in line with a prepare or buffering already under way for
        // this view.
        if (mWDTVideoManager.isPrepare(this)) {
            onPrepare();
        }
        if (mWDTVideoManager.isBuffering(this)){
            onBuffering();
        }
    }

    @Override
    public void onNormal() {
        cancelProgressTask();
        bt_start.setSelected(false);
        bt_start.setVisibility(VISIBLE);
        loading.setVisibility(GONE);
        seekBar.setSecondaryProgress(0);
        seekBar.setProgress(0);

        this.tv_time.setText(WDTVideoUtils.stringForTime(0));
    }

    @Override
    public void onPrepare() {
        // Polling starts here, before playback, and startProgressTask does nothing while a task
        // exists, so only one timer runs.
        startProgressTask();
        bt_start.setSelected(false);
        bt_start.setVisibility(GONE);
        loading.setVisibility(VISIBLE);

        mPlayListener.onPlayPrepare(null);
    }

    @Override
    public void onPrepareEnd() {
        //set start tag
        CACHE_LAST_AUDIO_TAG = mUrl + mAudioTag;

        // Clearing the flag first lets setProgress resume updating once the seek to the cached
        // position is issued.
        if (isSeekWhenPrepare) {
            isSeekWhenPrepare = false;
            mWDTVideoManager.seekTo((IPlayerView) this, (long) CACHE_LAST_AUDIO_TIME);
        }
    }

    @Override
    public void onStart() {
        startProgressTask();
        bt_start.setSelected(true);
        bt_start.setVisibility(VISIBLE);
        loading.setVisibility(GONE);

        if (mStartListener != null){
            mStartListener.onStart();
        }
    }

    @Override
    public void onPause() {
        bt_start.setSelected(false);
        bt_start.setVisibility(VISIBLE);
        loading.setVisibility(GONE);
    }

    @Override
    public void onError() {
        bt_start.setSelected(false);
        bt_start.setVisibility(VISIBLE);
        loading.setVisibility(GONE);

        mWDTVideoManager.release(this);
        seekBar.setSecondaryProgress(0);

        // Zeroing the shared position means the next start() will not seek, because the seek also
        // requires a position above 0.
        CACHE_LAST_AUDIO_TIME = 0;
    }

    @Override
    public void onComplete() {
        bt_start.setSelected(false);
        bt_start.setVisibility(VISIBLE);
        loading.setVisibility(GONE);

        mWDTVideoManager.release(this);
        seekBar.setSecondaryProgress(0);

        CACHE_LAST_AUDIO_TIME = 0;
    }

    @Override
    public void onBuffering() {
        bt_start.setSelected(false);
        bt_start.setVisibility(GONE);
        loading.setVisibility(VISIBLE);
    }

    @Override
    public void onBufferEnd() {
        // Selected marks the playing look, so after buffering the button follows whether the
        // manager reports this view as started.
        bt_start.setSelected(mWDTVideoManager.isStart(this));
        bt_start.setVisibility(VISIBLE);
        loading.setVisibility(GONE);
    }

    @Override
    public void onSeekComplete() {
        // A seek made while paused resumes playback once it completes.
        if (mWDTVideoManager.isPause(this)){
            continuePlay();
        }
    }

    @Override
    public void onBufferingUpdate(int position) {
        seekBar.setSecondaryProgress(position);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void continuePlay() {
        mWDTVideoManager.start(this);
    }

    @Override
    public boolean isNormal() {
        return mWDTVideoManager.isNormal(this);
    }

    @Override
    public void start(boolean isActively) {
        //only prepare when connected, otherwise show a toast
        if (WDTVideoUtils.isConnected(mContext)) {
            // Seeks on prepare only when this url and tag were the last to finish preparing and a
            // cached position above 0 exists.
            isSeekWhenPrepare = (mUrl + mAudioTag).equals(CACHE_LAST_AUDIO_TAG) && CACHE_LAST_AUDIO_TIME > 0;
            mWDTVideoManager.prepare(this, isActively);
        } else {
            toast(R.string.player_try_again);
        }
    }

    @Override
    public void start() {
        start(false);
    }

    @Override
    public void reset() {
        cancelProgressTask();
        mWDTVideoManager.release(this);
        bt_start.setSelected(false);
        bt_start.setVisibility(VISIBLE);
        loading.setVisibility(GONE);
    }

    /*-----------------unused or abandon API-----------------*/

    @Override
    public int getVolume() {
        return 0;
    }

    @Override
    public void setVolume(int volume) {

    }

    @Override
    public int getMaxVolume() {
        return 0;
    }

    @Override
    public String getVideoSize() {
        return "";
    }

    @Override
    protected void showChangePosition(long duration, int newPosition) {

    }

    @Override
    protected void hideChangePosition() {

    }

    @Override
    protected void showChangeVolume(int volume) {

    }

    @Override
    protected void hideChangeVolume() {

    }

    @Override
    protected void showChangeBrightness(int brightness) {

    }

    @Override
    protected void hideChangeBrightness() {

    }

    @Override
    public void interruptFocusChanged() {
    }

    @Override
    public boolean isWindowFocusPause() {
        return false;
    }

    @Override
    public void clickStartBottom() {
        continuePlay();
    }

    /*---------------------seek bar dragging----------------------*/

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        //disable parent's action which interrupt seek bar's drag event
        requestDisallowInterceptTouchEvent(seekBar,true);
        // Stops timer ticks during the drag so they do not move the thumb under the finger.
        cancelProgressTask();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        requestDisallowInterceptTouchEvent(seekBar,false);

        // With nothing playing, the drop point becomes a position and playback starts from there.
        // Example: progress 25 of 100 with mDuration 120000 gives CACHE_LAST_AUDIO_TIME 30000, and
        // because the tag is set too, start() sets isSeekWhenPrepare.
        if (mWDTVideoManager.isNormal(this) && mDuration > 0){
            //start new play if playing state is normal
            CACHE_LAST_AUDIO_TIME = (int) ((float) seekBar.getProgress() / 100.0F * mDuration);
            CACHE_LAST_AUDIO_TAG = mUrl + mAudioTag;

            onClick(null);
        }else{
            //seek play if playing state is not normal
            mWDTVideoManager.seekTo(this, seekBar.getProgress());
            startProgressTask();
        }
    }
    /*-----------------custom click listener-----------------*/

    @Override
    public void onClick(View v) {
        // A paused view resumes and a started view pauses. Any other state starts a new prepare
        // unless one is already in progress, so taps during preparing do nothing.
        if (mWDTVideoManager.isPause(this)){
            continuePlay();
        }else if (mWDTVideoManager.isStart(this)){
            mWDTVideoManager.pause(this);
        }else if (!mWDTVideoManager.isPrepare(this)){
            start();
        }
    }

    /*-----------------notification callback-----------------*/

    protected void requestDisallowInterceptTouchEvent(View view,boolean disable){
        // Walks every ancestor, not just the direct parent, so no container higher up the tree
        // takes over the drag.
        ViewParent p = view.getParent();
        while (p != null){
            p.requestDisallowInterceptTouchEvent(disable);
            p = p.getParent();
        }
    }

    @Override
    public void onNotificationClickStart() {
        // Follows the same path as a tap on the in-view button, so the notification's start button
        // resumes, pauses or starts.
        onClick(null);
    }

    @Override
    public void onNotificationClose() {
        reset();
    }

    /*-----------------misc-----------------*/

    protected boolean isCacheAudio(){
        // Returns false, so setUp never restores the cached position; a subclass can override it
        // to turn that on.
        return false;
    }

    protected void setProgress(int progress, int duration) {
        if (isSeekWhenPrepare) {
            return;
        }
        // The bar position is a percentage: progress 30000 of duration 120000 gives 25.
        int position = (duration != 0) ? (progress * 100 / duration) : (progress * 100);
        seekBar.setProgress(duration > 0 ? position : 0);
        tv_time.setText(WDTVideoUtils.stringForTime(progress));

        if (duration > 0){
            tv_duration.setText(WDTVideoUtils.stringForTime(duration));
        }

        //update current playing progress when current progress greater than 0
        if (progress > 0){
            // Ticks of 0, such as those before playback begins, leave the cached position
            // unchanged.
            CACHE_LAST_AUDIO_TIME = progress;
        }
    }

    protected void startProgressTask() {
        // Does nothing while a task exists, so repeated calls from onPrepare, onStart and drag
        // release share one timer. The cancel call clears any old Timer before a new one is made.
        if (mProgressTask == null){
            cancelProgressTask();
            mProgressTimer = new Timer();
            mProgressTask = new ProgressTask(this);
            // The first tick runs at once and then every 300 ms on the Timer's own thread.
            mProgressTimer.schedule(mProgressTask,0,300);
        }
    }

    protected void cancelProgressTask() {
        if (mProgressTask != null) {
            // Cancelling both the task and its Timer stops the background thread; nulling the task
            // lets startProgressTask create a new pair.
            mProgressTask.cancel();
            mProgressTask = null;
        }

        if (mProgressTimer != null) {
            mProgressTimer.cancel();
        }
    }

    public void addPlayListener(WDTVideoView.PlayListener listener){
        this.mPlayListener = listener;
    }

    public void pauseWhenLoseFocus(Context context){
        // Pauses only when the given context is the same object this view was built with, compared
        // by reference.
        if (context == mContext){
            mWDTVideoManager.pause(this);
        }
    }

    @Override
    public boolean enableShow4GTip() {
        return true;
    }

    @Override
    public void toast(int msg) {
        toast(getResources().getString(msg));
    }

    @Override
    public void toast(String msg) {
        // If no global callback is registered, the toast is dropped.
        if (WDTVideoUtils.sVideoToastCallback != null) {
            WDTVideoUtils.sVideoToastCallback.showToast(msg);
        }
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public ViewGroup getVideoContainer() {
        return layout_container;
    }
}
