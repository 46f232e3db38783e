/*
 * Lets the user pick between two reading modes and applies the choice by restarting the host
 * activity. Each option row stores a boolean "readMode" flag (true for the big row, false for the
 * small row) plus an "isFromReadModeJump" marker in FrameWorkPreference. It then launches a new
 * instance of the activity's own class and finishes the current one. onSupportVisible redraws both
 * check icons from the stored flag whenever the page becomes visible.
 */
package com.calnolor.framework.core.business.main.mine.reading;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.util.UiUtils;
import com.calnolor.framework.core.delegates.FrameWorkDelegate;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

@SuppressWarnings("deprecation")
public class ReadingModeDelegate extends FrameWorkDelegate {
    private RelativeLayout small;
    private RelativeLayout big;
    private ImageView big_button;
    private ImageView small_button;

    @Override
    public Object setLayout() {
        return R.layout.delegate_reading_mode_chose;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        UiUtils.setTitlt($(R.id.tv_title), "阅读模式");
        small = (RelativeLayout) mRootView.findViewById(R.id.small);
        big = (RelativeLayout) mRootView.findViewById(R.id.big);

        small_button = (ImageView) mRootView.findViewById(R.id.small_button);
        big_button = (ImageView) mRootView.findViewById(R.id.big_button);
        // The icons are swapped first so the tap shows at once, and both flags are written before
        // startActivity so they are already stored when the new instance is created.
        small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                big_button.setImageResource(R.mipmap.setup_select_other);
                small_button.setImageResource(R.mipmap.setup_select_current);
                FrameWorkPreference.setAppFlag("readMode", false);
                FrameWorkPreference.setAppFlag("isFromReadModeJump",true);
                // Starting a fresh instance of the same activity class and finishing this one
                // rebuilds the whole screen. Nothing here checks whether the mode changed, so
                // tapping the row that is already selected still restarts.
                getProxyActivity().startActivity(new Intent(getProxyActivity(), getProxyActivity().getClass()));
                getProxyActivity().finish();
            }
        });

        big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                small_button.setImageResource(R.mipmap.setup_select_other);
                big_button.setImageResource(R.mipmap.setup_select_current);
                FrameWorkPreference.setAppFlag("readMode", true);
                FrameWorkPreference.setAppFlag("isFromReadModeJump",true);
                getProxyActivity().startActivity(new Intent(getProxyActivity(), getProxyActivity().getClass()));
                getProxyActivity().finish();
            }
        });

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reads the persisted flag rather than a remembered tap, so the icons match the stored
        // mode after the restart or on any later visit.
        if (FrameWorkPreference.getAppFlag("readMode")) {
            big_button.setImageResource(R.mipmap.setup_select_current);
            small_button.setImageResource(R.mipmap.setup_select_other);
        } else {
            big_button.setImageResource(R.mipmap.setup_select_other);
            small_button.setImageResource(R.mipmap.setup_select_current);
        }
    }

    @Override
    public void allowPermission() {

    }

    @Override
    public void denyPermission() {

    }
}
