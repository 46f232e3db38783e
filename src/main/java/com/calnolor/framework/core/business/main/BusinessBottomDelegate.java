/*
 * Hosts the main screen as a bottom-tab container: setItems supplies five tab and page pairs in
 * display order, and the base class builds them using the highlight color and starting index
 * returned here. Each time the view is bound, onBindView may open the login screen. It does so
 * when the activity was launched with an "isFrom" extra of "system_message" while the user is
 * signed out. It also does so when a stored "isLoginFaildJump" flag is set, and then clears that
 * flag. Of the two permission callbacks, only denial does anything: it shows a dialog.
 */
package com.calnolor.framework.core.business.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.ijkplayer.widget.media.Settings;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.PushData;
import com.calnolor.framework.core.business.main.discover.DiscoverDelegate;
import com.calnolor.framework.core.business.main.newspaper.NewsPaperDelegate;
import com.calnolor.framework.core.business.main.index.IndexDelegate;
import com.calnolor.framework.core.business.main.mine.FiveDelegate;
import com.calnolor.framework.core.business.main.video.VideoDelegate;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.calnolor.framework.core.business.util.BooleanUtils;
import com.calnolor.framework.core.business.util.PushLaunchUtils;
import com.calnolor.framework.core.delegates.bottom.BaseBottomDelegate;
import com.calnolor.framework.core.delegates.bottom.BottomItemDelegate;
import com.calnolor.framework.core.delegates.bottom.BottomTabBean;
import com.calnolor.framework.core.delegates.bottom.ItemBuilder;
import com.calnolor.framework.core.util.permission.PermissionUtils;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.LinkedHashMap;

/**
 * @description 具体的Activity主页.
 */
public class BusinessBottomDelegate extends BaseBottomDelegate {

    private View mView;

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        this.mView = view;
        // Sets the player settings' static full-screen flag before the base class binds the tabs.
        Settings.isFullScreen = true;
        super.onBindView(savedInstanceState, view);
        //消息跳转
        String mIsFrom = getActivity().getIntent().getStringExtra("isFrom");
        // The null check lets a launch without the extra skip this branch. A message launch
        // redirects only when AccountManager reports the user as not signed in.
        if (mIsFrom != null && mIsFrom.equals("system_message")) {
            if (!AccountManager.getSignState()) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        }

        // Clearing the flag after starting the login screen means a later bind does not redirect
        // again until something sets the flag back to true.
        boolean isLoginFaildJump  = FrameWorkPreference.getAppFlag("isLoginFaildJump");
        if(isLoginFaildJump){
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
            FrameWorkPreference.setAppFlag("isLoginFaildJump",false);
        }
    }

    @Override
    public LinkedHashMap<BottomTabBean, BottomItemDelegate> setItems(ItemBuilder builder) {
        // LinkedHashMap keeps insertion order, so the tabs appear in the order they are put here.
        final LinkedHashMap<BottomTabBean, BottomItemDelegate> items = new LinkedHashMap<>();
        items.put(new BottomTabBean(R.mipmap.tab_bar_index, R.mipmap.tab_bar_index_select, "首页"), new IndexDelegate());
        items.put(new BottomTabBean(R.mipmap.tab_bar_video, R.mipmap.tab_bar_video_select, "视频"), new VideoDelegate());
        // The newspaper tab uses the same image for its normal and selected states, so its icon
        // does not change when chosen.
        items.put(new BottomTabBean(R.mipmap.tab_bar_newspaper, R.mipmap.tab_bar_newspaper, "报刊"), new NewsPaperDelegate());
        items.put(new BottomTabBean(R.mipmap.tab_bar_discover, R.mipmap.tab_bar_discover_select, "电网号"), new DiscoverDelegate());
        items.put(new BottomTabBean(R.mipmap.tab_bar_mine, R.mipmap.tab_bar_mine_select, "我的"), new FiveDelegate());
        return builder.addItems(items).build();
    }

    @Override
    public int setClickedColor() {
        // Parses the hex string on every call, giving an opaque ARGB color int for the selected
        // tab.
        return Color.parseColor("#5c9dec");
    }

    @Override
    public int setIndexDelegate() {
        // Zero selects the first entry inserted in setItems, the home tab.
        return 0;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Hides the soft keyboard whenever this screen becomes visible again, after the base class
        // has handled visibility.
        getSupportDelegate().hideSoftInput();
    }

    @Override
    public void allowPermission() {

    }

    @Override
    public void denyPermission() {
        // Passes a string resource as the advice text and the hosting activity to the denial
        // dialog.
        PermissionUtils.showDenyPermissionDialog(getResources().getString(R.string.permission_advise_two), getActivity());
    }


    /**
     * 点击推送跳转不同页面函数
     * @param mContext
     * @param data
     */
    private void openPushPager(Context mContext,PushData data) {
        // Checks the push type against each category in turn, and the first match wins. A type
        // that matches no category opens nothing. The first five launchers receive only the
        // content id, while the H5, amber and special-topic launchers get the whole PushData.
        if (BooleanUtils.isContribution(data.pushType)) {
            PushLaunchUtils.contributionLaunch(mContext, data.contId);
        } else if (BooleanUtils.isVodVideo(data.pushType)) {
            PushLaunchUtils.vodVideoLaunch(mContext, data.contId);
        } else if (BooleanUtils.isSecondCamera(data.pushType)) {
            PushLaunchUtils.secondCameraLaunch(mContext, data.contId);
        } else if (BooleanUtils.isLiveVideo(data.pushType)) {
            PushLaunchUtils.liveVideoLaunch(mContext, data.contId);
        } else if (BooleanUtils.isLiveYesterday(data.pushType)) {
            PushLaunchUtils.liveYesterdayLaunch(mContext, data.contId);
        } else if (BooleanUtils.isH5(data.pushType)) {
            PushLaunchUtils.h5Launch(mContext, data);
        } else if(BooleanUtils.isAmber(data.pushType)){
            PushLaunchUtils.amberLaunch(mContext, data);
            
        } else if(BooleanUtils.isSpecialTopic(data.pushType)){
            PushLaunchUtils.specialTopicLaunch(mContext, data);
        }
           
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void refreshLeftColumn() {
    }
}
