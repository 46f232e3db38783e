/*
 * Hosts a floating small video player above a RecyclerView found somewhere inside this
 * FrameLayout. The constructor reads the smooth_type attribute and inflates one of two player
 * layouts. The first global layout adds that layout at the top and locates the RecyclerView,
 * throwing if none exists. switchToTinyView moves playback from a list card into the small player,
 * shows it and starts a 300 ms timer that mirrors progress into a small SeekBar. switchToCardView
 * hides it, and once the hide animation ends it hands playback back to the card or shows the
 * window again.
 */
package com.calnolor.player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.wdtvideolibrary.R;
import com.calnolor.player.WDTVideoManager;
import com.calnolor.player.util.WDTVideoUtils;
import com.calnolor.player.video.WDTVideoView;
import com.calnolor.player.video.WDTVideoViewAuto;
import com.calnolor.player.video.WDTVideoViewCard;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class WDTAutoTinyView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener, WDTVideoViewAuto.OnResetListener {

    private static final String TAG = WDTAutoTinyView.class.getSimpleName();

    /**
     * Resets the small player whenever its playback completes.
     */
    WDTVideoView.SimplePlayListener mSimplePlayListener = new WDTVideoView.SimplePlayListener() {

        @Override
        public void onPlayCompleted(WDTVideoView player) {
            player.reset();
        }

    };
    /**
     * Value of smooth_type: 1 selects the smooth layout with SmallViewTouch bounds. In
     * onGlobalLayout, 0 gives full width and any other value gives wrap-content width.
     */
    protected int mLayoutType;
    protected View layout_container;
    protected TextView tv_title;
    protected View bt_close;
    /**
     * True from the hide animation's start until its end, so a second hide call during the
     * animation returns early.
     */
    protected boolean isHiding;
    protected RecyclerView mRecyclerView;
    /**
     * mProgressTask is non-null exactly while progress updates are scheduled.
     */
    protected Timer mProgressTimer;
    protected ProgressTask mProgressTask;
    protected WDTVideoViewAuto mTinyPlayer;
    protected SeekBar small_progress;

    public WDTAutoTinyView(Context context) {
        this(context, null);
    }

    public WDTAutoTinyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WDTAutoTinyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setId(R.id.tag_wdt_layout_tiny);

        // Read before initView because the layout choice depends on it.
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.WDTAutoTinyView);
        mLayoutType = tArray.getInteger(R.styleable.WDTAutoTinyView_smooth_type, 0);
        tArray.recycle();

        initView();

    }

    private void initView() {
        if (mLayoutType == 1) {
            //平滑位移的布局
            layout_container = LayoutInflater.from(getContext()).inflate(R.layout.wdt_layout_player_tiny_smooth, null, false);
        } else {
            layout_container = LayoutInflater.from(getContext()).inflate(R.layout.wdt_layout_player_tiny_auto, null, false);
        }

        // The inflated layout must contain these ids; the SeekBar comes from the player rather
        // than from the layout.
        mTinyPlayer = (WDTVideoViewAuto) layout_container.findViewById(R.id.wdt_player_tiny_auto);
        tv_title = (TextView) layout_container.findViewById(R.id.wdt_tiny_title);
        bt_close = layout_container.findViewById(R.id.wdt_tiny_close_auto);
        small_progress = mTinyPlayer.getSmallSeekBar();
        mTinyPlayer.setOnResetListener(this);
        mTinyPlayer.addPlayListener(mSimplePlayListener);
        bt_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mTinyPlayer.reset();
            }
        });
        // Adding the container and searching for the RecyclerView wait for the first layout, after
        // the children declared in XML have been added.
        getViewTreeObserver().addOnGlobalLayoutListener(this);

        if (mLayoutType == 1) {
            // maxX and maxY are the screen width and height minus 150 dp, passed as bounds to
            // SmallViewTouch.
            int w = WDTVideoUtils.dp2px(getContext(), 150);
            int maxX = WDTVideoUtils.getScreenWidth(getContext()) - w;
            int maxY = WDTVideoUtils.getScreenHeight(getContext()) - w;

            mTinyPlayer.setSmallVideoTextureView(new SmallViewTouch(layout_container, maxX, maxY));
        }

    }

    @Override
    public void onGlobalLayout() {
        // Unregisters itself so this runs once. removeView before addView keeps the container from
        // being added while it already has this parent.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        LayoutParams lp = new LayoutParams(mLayoutType == 0 ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP;
        removeView(layout_container);
        // Index -1 appends the container, so it is drawn above the XML children, including the
        // RecyclerView.
        addView(layout_container, -1, lp);

        initRecyclerView(this);
        if (mRecyclerView == null) {
            throw new RuntimeException("WDTAutoTinyView must need a RecyclerView as children view");
        }
    }

    protected void initRecyclerView(ViewGroup viewGroup) {
        // Depth-first search in which each RecyclerView found overwrites the field, so the last
        // one in traversal order wins; a RecyclerView's own children are not searched.
        if (viewGroup instanceof RecyclerView) {
            mRecyclerView = (RecyclerView) viewGroup;
        } else {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                if (childView instanceof ViewGroup) {
                    initRecyclerView((ViewGroup) childView);
                }
            }
        }
    }

    public void show() {
        // Resets the top margin to 0 on every show, dropping any header offset set earlier.
        onHeaderHeightChange(0);
        layout_container.clearAnimation();
        layout_container.setVisibility(VISIBLE);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.wdt_anim_auto_show);
        layout_container.startAnimation(animation);

        WDTVideoUtils.saveSmallVideoShowStatus(getContext(), true);
    }

    public void hide() {
        WDTVideoUtils.saveSmallVideoShowStatus(getContext(), false);
        hide(null);
    }

    public void hide(final WDTVideoViewCard switchTo) {
        // Progress updates stop even when the method returns early below.
        cancelProgressTask();
        if (isHiding) return;
        if (layout_container.getVisibility() == GONE) return;

        layout_container.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.wdt_anim_auto_hide);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isHiding = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layout_container.setVisibility(GONE);

                if (switchTo != null) {
                    // Playback goes back to the card only if the small player still owns playback
                    // and is neither complete nor normal. If the card shows another video or has
                    // left the window, the small window is shown again.
                    if (isCurrent(mTinyPlayer) && !mTinyPlayer.isComplete() && !mTinyPlayer.isNormal()) {
                        if (isSamePlayer(switchTo) && ViewCompat.isAttachedToWindow(switchTo)) {
                            mTinyPlayer.switchToOther(switchTo);
                        } else {
                            show();
                        }
                    }
                }
                isHiding = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // When this view is not on screen the container is hidden at once, with no animation and
        // so with no switchTo handling.
        if (isShown()) {
            layout_container.startAnimation(animation);
        } else {
            layout_container.setVisibility(GONE);
        }
    }

    public boolean isShowTiny() {
        return layout_container.getVisibility() == VISIBLE;
    }


    public void reset() {
        hide();

    }

    /**
     * Climbs parents until it reaches a direct child of a RecyclerView and returns that child's
     * adapter position from mRecyclerView, or 0 when the chain ends first.
     */
    public int getPosition(View child) {
        int position = 0;
        ViewParent parent = child.getParent();
        if (parent != null) {
            if (parent instanceof RecyclerView) {
                position = mRecyclerView.getChildAdapterPosition(child);
            } else {
                position = getPosition((View) parent);
            }
        }
        return position;
    }

    public void switchToTinyView(WDTVideoViewCard viewCard) {
        // Only the card that owns current playback is moved, and show runs before switchToOther.
        if (isCurrent(viewCard)) {
            show();
            viewCard.switchToOther(mTinyPlayer);
            tv_title.setText(viewCard.getTitle());
            startProgressTask();
        }
    }

    public void switchToCardView(final WDTVideoViewCard viewCard) {
        // Requires the small player to own playback and to hold the same video object as the card.
        if (isCurrent(mTinyPlayer) && isSamePlayer(viewCard)) {
            hide(viewCard);
        }
    }


    private boolean isSamePlayer(WDTVideoViewCard player) {
        // A null video object in the small player never matches.
        return mTinyPlayer.getVideoObject() != null && mTinyPlayer.getVideoObject().equals(player.getVideoObject());
    }


    @Override
    public void onReset() {
        hide();
    }


    protected boolean isCurrent(WDTVideoView player) {
        // Ownership of playback is decided by the WDTVideoManager singleton.
        return WDTVideoManager.instance().isCurrent(player);
    }


    public void onDataRefresh() {
        mTinyPlayer.reset();
    }

    public void onHeaderHeightChange(int headerHeight) {
        LayoutParams lp = (LayoutParams) layout_container.getLayoutParams();
        // Null until onGlobalLayout has added the container, so earlier calls do nothing.
        if (lp == null) return;
        lp.topMargin = headerHeight;
        requestLayout();
    }


    protected void startProgressTask() {
        // Starts only when no task exists, so repeated calls keep one timer. A fresh Timer is made
        // each time because a cancelled Timer cannot schedule again.
        if (mProgressTask == null) {
            cancelProgressTask();
            mProgressTimer = new Timer();
            mProgressTask = new ProgressTask(this);
            mProgressTimer.schedule(mProgressTask, 0, 300);
        }
    }

    protected void cancelProgressTask() {
        if (mProgressTask != null) {
            mProgressTask.cancel();
            mProgressTask = null;
        }
        if (mProgressTimer != null) {
            // mProgressTimer is not cleared here, but startProgressTask always replaces it.
            mProgressTimer.cancel();
        }
    }

    static class ProgressTask extends TimerTask {
        /**
         * The weak reference lets the view be collected while the timer thread still runs, after
         * which run does nothing.
         */
        WeakReference<WDTAutoTinyView> videoReference;

        ProgressTask(WDTAutoTinyView video) {
            videoReference = new WeakReference<>(video);
        }

        @Override
        public void run() {
            final WDTAutoTinyView wdtv = videoReference.get();
            if (wdtv == null) return;

            // The Timer runs on its own thread, so the player reads and the SeekBar update are
            // posted to the view's UI thread.
            wdtv.post(new Runnable() {
                @Override
                public void run() {
                    int currentPosition = (int) wdtv.mTinyPlayer.getProgress();
                    int duration = (int) wdtv.mTinyPlayer.getDuration();
                    // Percent of duration, with a zero duration dividing by 1. For progress 45000
                    // and duration 120000 the bar is set to 37.
                    int position = currentPosition * 100 / (duration == 0 ? 1 : duration);


                    if (wdtv.small_progress != null) {
                        wdtv.small_progress.setProgress(position);
                    }
                    Log.d(TAG, "ProgressTask == " + position);

                }
            });

        }
    }

}
