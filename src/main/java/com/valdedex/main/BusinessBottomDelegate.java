/*
 * Hosts the app's bottom tab bar: five tabs, each pairing a normal and a selected icon and a label
 * with a child screen, are built in insertion order, and the third tab is selected at start. The
 * selected tab is drawn in a fixed blue. During binding it records which tab to show before the
 * base class binds, then sends the user to the login screen in two cases. The first is a launch
 * from a system message while signed out. The second is a stored login-failed flag. It then asks
 * for network permissions, whose results come back through allowPermission and denyPermission.
 */
package com.valdedex.main;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.ijkplayer.widget.media.Settings;
import com.valdedex.R;
import com.valdedex.main.business.BusinessDelegate;
import com.valdedex.main.linGang.LinGangDelegate;
import com.valdedex.main.livelihood.LivelihoodDelegate;
import com.valdedex.main.mine.MineDelegate;
import com.valdedex.main.video.VideoDelegate;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.calnolor.framework.core.business.util.ToastCustomUtils;
import com.calnolor.framework.core.delegates.bottom.BaseBottomDelegate;
import com.calnolor.framework.core.delegates.bottom.BottomItemDelegate;
import com.calnolor.framework.core.delegates.bottom.BottomTabBean;
import com.calnolor.framework.core.delegates.bottom.ItemBuilder;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.LinkedHashMap;

public class BusinessBottomDelegate extends BaseBottomDelegate {
    private View mView;

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        mView = rootView;
        // The start index is set ahead of super.onBindView, so it is already in place when the
        // base class binds the tabs.
        setmCurrentDelegate(setIndexDelegate());
        // Static flag on the player settings class, so it is shared by every user of that class,
        // not only this screen.
        Settings.isFullScreen = true;
        super.onBindView(savedInstanceState, rootView);
        String isFrom = getActivity().getIntent().getStringExtra("isFrom");
        if (isFrom != null) {
            // The extra is read from the hosting activity's launch intent, and the null check must
            // come before equals.
            if (isFrom.equals("system_message") && !AccountManager.getSignState()){
                //系统消息点击跳转
                startActivity(new Intent(getContext(), LoginActivity.class));
            }
        }
        if (FrameWorkPreference.getAppFlag("isLoginFaildJump")) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            // Clearing the flag right after the redirect makes a flag that is set once open the
            // login screen only once.
            FrameWorkPreference.setAppFlag("isLoginFaildJump", false);
        }
        requestPermission(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    @Override
    public void allowPermission() {

    }

    @Override
    public void denyPermission() {
        ToastCustomUtils.showShortCustomBottomToast(getActivity(), "未同意文件读写权限");
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every return to this screen, so a keyboard left open by another screen is
        // closed.
        getSupportDelegate().hideSoftInput();
    }

    @Override
    public void refreshLeftColumn() {
    }

    @Override
    public LinkedHashMap<BottomTabBean, BottomItemDelegate> setItems(ItemBuilder builder) {
        // LinkedHashMap keeps insertion order, so the order of the put calls below is the tab
        // order from left to right, with index 0 first.
        final LinkedHashMap<BottomTabBean, BottomItemDelegate> items = new LinkedHashMap<>();

        items.put(new BottomTabBean(R.mipmap.yingshangbar,R.mipmap.yingshangbar_seleted, "新闻"), new BusinessDelegate());
        items.put(new BottomTabBean(R.mipmap.minshengbar,R.mipmap.minshengbar_seleted, "知识"),new LivelihoodDelegate());
        items.put(new BottomTabBean(R.mipmap.lingangbar,R.mipmap.lingangbar_seleted, "短视频"),new LinGangDelegate());
        items.put(new BottomTabBean(R.mipmap.shipinbar,R.mipmap.shipinbar_seleted,  "电网号"),new VideoDelegate());
        items.put(new BottomTabBean(R.mipmap.minebar, R.mipmap.minebar_seleted,"我的"), new MineDelegate());

        return builder.addItems(items).build();
    }

    @Override
    public int setClickedColor() {
        return Color.parseColor("#5c9dec");
    }

    @Override
    public int setIndexDelegate() {
        // Indexes the order of setItems, so 2 selects the third entry, the LinGangDelegate tab.
        return 2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
