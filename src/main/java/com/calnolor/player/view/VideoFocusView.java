/*
 * Invisible Space view that reports its window's focus changes to WDTVideoUtils as the given
 * activity becoming visible or invisible. bind inserts the view into a ViewGroup 100 ms later on
 * the main thread, and focus callbacks can reach it only after that.
 */
package com.calnolor.player.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.Space;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.calnolor.player.util.WDTVideoUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class VideoFocusView extends Space {

    private Activity _mActivity;


    protected VideoFocusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected VideoFocusView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only this constructor sets the activity; views built through the other constructors ignore
     * focus changes.
     */
    public VideoFocusView(Context context, Activity activity) {
        super(context, null);
        _mActivity = activity;
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (_mActivity != null) {
            if (hasWindowFocus) {
                WDTVideoUtils.onSupportVisible(_mActivity);
            } else {
                WDTVideoUtils.onSupportInvisible(_mActivity);
            }
        }
    }

    public void bind(final View view) {
        if (view != null && view instanceof ViewGroup) {
            // Delays addView by 100 ms and runs it on the main thread. The subscription is not
            // kept, so the pending add cannot be cancelled once bind returns.
            Single.timer(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            ((ViewGroup) view).addView(VideoFocusView.this);
                        }
                    });

        }
    }
}
