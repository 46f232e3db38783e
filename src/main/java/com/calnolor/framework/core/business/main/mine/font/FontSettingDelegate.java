/*
 * Lets the user switch between a bundled app font and the system font. When the screen is bound,
 * the stored "CURRENT_FONTS" value decides which of the two indicator images shows as selected.
 * Tapping a row swaps the indicators, sets the "isFromFont" flag and applies that choice. Applying
 * resets Calligraphy's default font, stores the font path (or "") under "CURRENT_FONTS", sets
 * "isFromFontSettingJump", and restarts the hosting activity so that newly inflated views use the
 * font.
 */
package com.calnolor.framework.core.business.main.mine.font;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.util.UiUtils;
import com.calnolor.framework.core.delegates.FrameWorkDelegate;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;
import com.wuxiaolong.androidutils.library.SharedPreferencesUtil;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class FontSettingDelegate extends FrameWorkDelegate {

    @Override
    public Object setLayout() {
        return R.layout.delegate_font_setting;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        UiUtils.setTitlt($(R.id.tv_title),"字体设置");
        // A stored "" (also the default when the key is absent) means the system font is current;
        // any other value marks the app font as selected.
        if(SharedPreferencesUtil.getString(getContext(),"CURRENT_FONTS","").equals("")){
            ((ImageView) ($(R.id.rb_app)))
                    .setImageResource(R.mipmap.setup_select_other);
            ((ImageView) ($(R.id.rb_system)))
                    .setImageResource(R.mipmap.setup_select_current);
        }else{
            ((ImageView) ($(R.id.rb_app)))
                    .setImageResource(R.mipmap.setup_select_current);
            ((ImageView) ($(R.id.rb_system)))
                    .setImageResource(R.mipmap.setup_select_other);
        }
        ((RelativeLayout) ($(R.id.app)))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ImageView) ($(R.id.rb_app)))
                                .setImageResource(R.mipmap.setup_select_current);
                        ((ImageView) ($(R.id.rb_system)))
                                .setImageResource(R.mipmap.setup_select_other);
                        // The flag is set before applyAppFonts, because that method finishes the
                        // current activity.
                        FrameWorkPreference.setAppFlag("isFromFont",true);
                        applyAppFonts();
                    }
                });
        ((RelativeLayout) ($(R.id.system)))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ImageView) ($(R.id.rb_app)))
                                .setImageResource(R.mipmap.setup_select_other);
                        ((ImageView) ($(R.id.rb_system)))
                                .setImageResource(R.mipmap.setup_select_current);
                        FrameWorkPreference.setAppFlag("isFromFont",true);
                        applySystemFonts();
                    }
                });
    }

    @Override
    public void allowPermission() {

    }

    @Override
    public void denyPermission() {

    }

    /**
     * CalligraphyConfig.initDefault replaces the process-wide default, but only views inflated
     * afterward pick it up. That is why the activity is relaunched and the current one finished.
     */
    public void applyAppFonts(){
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/SimSun.ttf")
                .setFontAttrId(com.calnolor.framework.core.R.attr.fontPath)
                .build()
        );
        // The stored value is the same non-empty path, so the next bind marks the app row as
        // selected.
        SharedPreferencesUtil.setString(getContext(),"CURRENT_FONTS","fonts/SimSun.ttf");
        FrameWorkPreference.setAppFlag("isFromFontSettingJump",true);
        // Starts a new instance of the same activity class, then finishes this one so only the
        // re-inflated screen remains.
        getProxyActivity().startActivity(new Intent(getProxyActivity(), getProxyActivity().getClass()));
        getProxyActivity().finish();
    }
    public void applySystemFonts(){
        // An empty default path leaves text views on the platform font.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("")
                .setFontAttrId(com.calnolor.framework.core.R.attr.fontPath)
                .build()
        );
        // Storing "" is what makes the bind step show the system row as selected next time.
        SharedPreferencesUtil.setString(getContext(),"CURRENT_FONTS","");
        FrameWorkPreference.setAppFlag("isFromFontSettingJump",true);
        getProxyActivity().startActivity(new Intent(getProxyActivity(), getProxyActivity().getClass()));
        getProxyActivity().finish();
    }
}
