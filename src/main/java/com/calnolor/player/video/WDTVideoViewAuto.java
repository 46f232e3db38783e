/*
 * Configures a tiny player with its own layout that ignores container taps while playing. It calls
 * an optional OnResetListener after each reset. It also exposes the small seek bar and lets a
 * caller take over touches on the container.
 */
package com.calnolor.player.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.wdtvideolibrary.R;

public class WDTVideoViewAuto extends WDTVideoViewTiny {
    private OnResetListener onResetListener;

    public WDTVideoViewAuto(Context context) {
        super(context);
    }

    public WDTVideoViewAuto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WDTVideoViewAuto(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.wdt_layout_player_auto;
    }

    @Override
    public void clickContainer() {
        // The parent's clickContainer pauses when playing and resumes when paused. Passing the tap
        // on only when not started means a tap during playback never pauses it.
        if (!isStart()) {
            super.clickContainer();
        }
    }

    @Override
    public void reset() {
        // The listener runs after the parent has reset, so it sees the view already back in its
        // reset state.
        super.reset();
        if (onResetListener != null) {
            onResetListener.onReset();
        }
    }

    public void setOnResetListener(OnResetListener onResetListener) {
        this.onResetListener = onResetListener;
    }


    public void setSmallVideoTextureView(View.OnTouchListener onTouchListener) {
        // Sets the container's touch listener, replacing whatever listener was set on
        // layout_container before.
        layout_container.setOnTouchListener(onTouchListener);
    }

    public SeekBar getSmallSeekBar() {
        return smallSeekBar;
    }
    
    public interface OnResetListener {
        void onReset();
    }
}
