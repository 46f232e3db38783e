/*
 * Backs a bottom-tab screen that shows the app's cache size and acts as the view for the mine
 * presenter. onBindView creates the presenter and looks up the login-name and sign-day widgets.
 * Each time the screen becomes visible, onSupportVisible refreshes the cache-size label. Most
 * contract callbacks are left empty, so presenter results such as showLiveButton change nothing on
 * this screen.
 */
package com.calnolor.framework.core.business.main.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.delegates.bottom.BottomItemDelegate;
import com.calnolor.framework.core.util.cache.CacheUtils;
import com.calnolor.player.util.Utils;

public class FiveDelegate extends BottomItemDelegate implements MineContract.View {

    private TextView mLogin = null;
    private Button tv_sign_day = null;
    private  MinePresenter fivePresenter;
    @Override
    public Object setLayout() {
        return R.layout.delegate_five;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // The presenter is created before the view lookups and kept in a field; nothing in this
        // class calls it after creation.
        fivePresenter = new MinePresenter(this,getActivity());
        mLogin = $(R.id.login_name);
        tv_sign_day = $(R.id.tv_sign_day);
    }

    @Override
    public void allowPermission() {

    }

    @Override
    public void denyPermission() {

    }

    @Override
    public void showLiveButton(boolean isSpeech) {
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every return to visibility, so the label is recomputed whenever the user comes
        // back to this tab.
        setCacheText();
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void showContentServerError(String error) {

    }

    @Override
    public void showContentServerFail() {

    }


    public void setCacheText() {
        // Reads the total cache size into the label first, then clears the video cache directory.
        // An exception from the lookup, the size calculation or the cleanup is printed and
        // swallowed, so the label may keep its previous text.
        try {
            TextView cleadCache = $(R.id.textview_clead);
            cleadCache.setText(CacheUtils.getTotalCacheSize(getContext()));
            Utils.cleanVideoCacheDir(getContext());
        }catch (Exception e){
                e.printStackTrace();
        }
    }
}
