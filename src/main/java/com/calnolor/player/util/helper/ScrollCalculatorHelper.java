/*
 * Auto-starts one video card in a RecyclerView once scrolling settles. onScroll records the
 * visible positions and count, and onScrollStateChanged calls playVideo at idle. playVideo takes
 * the first child at the top of the list, or the child at index visibleCount near the end.
 * Otherwise it takes the first visible child whose vertical screen center lies between rangeTop
 * and rangeBottom. It then posts that card's start 40 ms later on a Handler. Only cards in NORMAL
 * or ERROR state are scheduled, and any pending start is cancelled before a new one is posted.
 */
package com.calnolor.player.util.helper;

import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.calnolor.player.IWDTMediaPlayer;
import com.calnolor.player.WDTVideoManager;
import com.calnolor.player.video.WDTVideoViewCard;

public class ScrollCalculatorHelper {

    /**
     * 播放所在的viewID
     */
    private int playId;
    /**
     * 可播放区域上线
     */
    private int rangeTop;
    /**
     * 可播放区域下线
     */
    private int rangeBottom;

    /**
     * A snapshot from onScroll; playVideo uses visibleCount both as a child index and as its loop
     * bound.
     */
    private int firstVisible = 0;
    private int lastVisible = 0;
    private int visibleCount = 0;

    /**
     * The single pending start, replaced or cancelled by playVideo, so this helper queues at most
     * one card.
     */
    private PlayRunnable runnable;
    /**
     * Created in the constructor, so it posts to the Looper of the thread that built the helper.
     */
    private Handler playHandler;

    public ScrollCalculatorHelper(int playId, int rangeTop, int rangeBottom) {
        this.playHandler = new Handler();
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    /**
     * 主要用于RecyclerView
     */
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only a settled list picks a card; drag and fling states are ignored.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            playVideo(recyclerView);
        }
    }

    public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        // An unchanged first position skips the whole update, so lastVisible and visibleCount can
        // stay old: if first stays 3 while last moves from 6 to 7, the old count is kept.
        if (firstVisible == firstVisibleItem) {
            return;
        }
        firstVisible = firstVisibleItem;
        lastVisible = lastVisibleItem;
        visibleCount = visibleItemCount;
    }

    /**
     * 播放视频
     */
    void playVideo(RecyclerView recyclerView) {
        if(recyclerView == null){
            return;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The cast requires a LinearLayoutManager. These are adapter positions, while getChildAt
        // below takes indexes among attached child views.
        int lastItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        int firstItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

        // At the top of the list the first child is chosen without the center test. If it has no
        // playId view, control falls through to the scan loop.
        if (firstItemPosition == 0) {
            if (layoutManager.getChildAt(firstItemPosition) != null && layoutManager.getChildAt(firstItemPosition).findViewById(playId) != null) {
                WDTVideoViewCard gsyBaseVideoPlayer = (WDTVideoViewCard) layoutManager.getChildAt(firstItemPosition).findViewById(playId);
                if (gsyBaseVideoPlayer.isPlayingStatus()== IWDTMediaPlayer.State.NORMAL || gsyBaseVideoPlayer.isPlayingStatus()== IWDTMediaPlayer.State.ERROR) {
                    if (gsyBaseVideoPlayer != null) {
                        // Cancel any queued start. If it was for this same card, stop there, so a
                        // second call within 40 ms leaves nothing posted.
                        if (runnable != null) {
                            WDTVideoViewCard cur = runnable.gsyBaseVideoPlayer;
                            playHandler.removeCallbacks(runnable);
                            runnable = null;
                            if (cur == gsyBaseVideoPlayer) {
                                return;
                            }
                        }
                        runnable = new PlayRunnable(gsyBaseVideoPlayer);
                        // The start runs 40 ms later on the handler, not at once.
                        playHandler.postDelayed(runnable, 40);
                    }
                }
                return;
            }
        } else if (lastItemPosition == (layoutManager.getItemCount() - 2)) {
            if (layoutManager.getChildAt(visibleCount) != null && layoutManager.getChildAt(visibleCount).findViewById(playId) != null) {
                WDTVideoViewCard gsyBaseVideoPlayer = (WDTVideoViewCard) layoutManager.getChildAt(visibleCount).findViewById(playId);
                if (gsyBaseVideoPlayer.isPlayingStatus()== IWDTMediaPlayer.State.NORMAL || gsyBaseVideoPlayer.isPlayingStatus()== IWDTMediaPlayer.State.ERROR) {
                    if (gsyBaseVideoPlayer != null) {
                        if (runnable != null) {
                            WDTVideoViewCard cur = runnable.gsyBaseVideoPlayer;
                            playHandler.removeCallbacks(runnable);
                            runnable = null;
                            if (cur == gsyBaseVideoPlayer) {
                                return;
                            }
                        }
                        runnable = new PlayRunnable(gsyBaseVideoPlayer);
                        playHandler.postDelayed(runnable, 40);
                    }
                }
                return;
            }
        } else if (lastItemPosition == layoutManager.getItemCount() - 1) {
            if (layoutManager.getChildAt(visibleCount) != null && layoutManager.getChildAt(visibleCount).findViewById(playId) != null) {
                WDTVideoViewCard gsyBaseVideoPlayer = (WDTVideoViewCard) layoutManager.getChildAt(visibleCount).findViewById(playId);
                if (gsyBaseVideoPlayer.isPlayingStatus()== IWDTMediaPlayer.State.NORMAL || gsyBaseVideoPlayer.isPlayingStatus()== IWDTMediaPlayer.State.ERROR) {
                    if (gsyBaseVideoPlayer != null) {
                        if (runnable != null) {
                            WDTVideoViewCard cur = runnable.gsyBaseVideoPlayer;
                            playHandler.removeCallbacks(runnable);
                            runnable = null;
                            if (cur == gsyBaseVideoPlayer) {
                                return;
                            }
                        }
                        runnable = new PlayRunnable(gsyBaseVideoPlayer);
                        playHandler.postDelayed(runnable, 40);
                    }
                }
                return;
            }
        }

        // Otherwise scan children 0 to visibleCount - 1 and take the first one whose vertical
        // center falls inside the range.
        for (int i = 0; i < visibleCount; i++) {
            if (layoutManager.getChildAt(i) == null || layoutManager.getChildAt(i).findViewById(playId) == null) {
                continue;
            }
            WDTVideoViewCard gsyBaseVideoPlayer = ((WDTVideoViewCard) layoutManager.getChildAt(i).findViewById(playId));


            Rect rect = new Rect();
            gsyBaseVideoPlayer.getLocalVisibleRect(rect);

            int measuredHeight = gsyBaseVideoPlayer.getHeight();
            Log.e("player == > status1",gsyBaseVideoPlayer.isPlayingStatus()+"");
            int[] location = new int[2];
            gsyBaseVideoPlayer.getLocationOnScreen(location);

            // Example: a top at 500 and a height of 400 give a center of 700, which is inside a
            // 200 to 800 range.
            int centerY = location[1] + ((gsyBaseVideoPlayer.getHeight()) / 2);
            boolean tempResult = centerY >= this.rangeTop && centerY <= this.rangeBottom;
            if (tempResult) {
                Log.e("player == > status2",gsyBaseVideoPlayer.isPlayingStatus()+"");
                // A matched card that is not NORMAL or ERROR is left alone, and the scan still
                // stops.
                if (gsyBaseVideoPlayer.isPlayingStatus()== IWDTMediaPlayer.State.NORMAL || gsyBaseVideoPlayer.isPlayingStatus()== IWDTMediaPlayer.State.ERROR) {
                    if (gsyBaseVideoPlayer != null) {
                        if (runnable != null) {
                            WDTVideoViewCard cur = runnable.gsyBaseVideoPlayer;
                            playHandler.removeCallbacks(runnable);
                            runnable = null;
                            if (cur == gsyBaseVideoPlayer) {
                                return;
                            }
                        }
                        runnable = new PlayRunnable(gsyBaseVideoPlayer);
                        playHandler.postDelayed(runnable, 40);
                    }
                }
                return;
            } else {
                // Each card passed over before a match releases the shared manager's player.
                WDTVideoManager.instance().release(null);
            }
        }
    }


    /**
     * A deferred start for one card. The stored card also lets playVideo recognise a repeated
     * request for it.
     */
    private class PlayRunnable implements Runnable {
        WDTVideoViewCard gsyBaseVideoPlayer;

        public PlayRunnable(WDTVideoViewCard gsyBaseVideoPlayer) {
            this.gsyBaseVideoPlayer = gsyBaseVideoPlayer;
        }

        @Override
        public void run() {
            if (gsyBaseVideoPlayer != null) {
                int[] location = new int[2];
                gsyBaseVideoPlayer.getLocationOnScreen(location);
                int centerY = location[1] + ((gsyBaseVideoPlayer.getHeight()) / 2);
                int top = location[1];
                gsyBaseVideoPlayer.start();
            }
        }
    }
}
