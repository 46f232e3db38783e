/*
 * Lets the user choose the app's typeface and a detail font size grade, and stores each choice.
 * onCreate opens the "detail_font_size" preferences and binds the header views. initListener then
 * marks the current typeface from the CURRENT_FONTS string, attaches the click handlers and marks
 * the stored size grade. Picking a typeface resets Calligraphy's default font path, stores it,
 * sets two app flags, starts TopNewsActivity, posts Event 264 on RxBus and closes this screen.
 * Picking a size updates the five indicators, stores a grade from 0 to 4 under fontSizeGrade,
 * posts Event 264 and closes the screen.
 */
package com.valdedex.main.mine.font;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdedex.R;
import com.calnolor.framework.core.business.constant.Event;
import com.umeng.socialize.utils.ContextUtil;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;
import com.calnolor.stategridtopnews.TopNewsActivity;
import com.wuxiaolong.androidutils.library.SharedPreferencesUtil;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * 字体设置类
 */

public class FontSettingActivity extends BaseActivity{

    /**
     * Must be assigned in onCreate before initListener runs, because initFontSize reads it and
     * saveFontSize writes through it.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * saveFontSize takes a new editor on every save, so this field holds only the most recent one.
     */
    private SharedPreferences.Editor mEditor;
    private String TAG=FontSettingActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView and initListener, because both look up views
        // through findView.
        setContentView(R.layout.activity_font_setting);
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read these preferences.
        mSharedPreferences = getSharedPreferences("detail_font_size",
                0);
        initView();
        initStatusBarHeight();
        setHeaderContent(getResources().getString(R.string.setting_font_size));
        initListener();
    }

    private void initListener() {
        // An empty CURRENT_FONTS marks the system font. That covers both a value never written,
        // since the default is "", and the "" stored by applySystemFonts. Any non-empty path marks
        // the app font.
        if(SharedPreferencesUtil.getString(ContextUtil.getContext(), "CURRENT_FONTS", "").equals("")) {
            ((ImageView) findView(R.id.rb_app)).setImageResource(R.mipmap.setup_select_other);
            ((ImageView) findView(R.id.rb_system)).setImageResource(R.mipmap.setup_select_current);
        } else {
            ((ImageView) findView(R.id.rb_app)).setImageResource(R.mipmap.setup_select_current);
            ((ImageView) findView(R.id.rb_system)).setImageResource(R.mipmap.setup_select_other);
        }
        findView(R.id.app).setOnClickListener(v -> {
            ((ImageView) findView(R.id.rb_app)).setImageResource(R.mipmap.setup_select_current);
            ((ImageView) findView(R.id.rb_system)).setImageResource(R.mipmap.setup_select_other);
            // Both typeface handlers set this flag before applying the font. The system handler
            // does the same.
            FrameWorkPreference.setAppFlag("isFromFont", true);
            applyAppFonts();
        });
        findView(R.id.system).setOnClickListener(v -> {
            ((ImageView) findView(R.id.rb_app)).setImageResource(R.mipmap.setup_select_other);
            ((ImageView) findView(R.id.rb_system)).setImageResource(R.mipmap.setup_select_current);
            FrameWorkPreference.setAppFlag("isFromFont", true);
            applySystemFonts();
        });
        ((RelativeLayout) findView(R.id.font_smaller)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initSmaller();
                saveFontSize(0);
                finish();
            }
        });
        ((RelativeLayout) findView(R.id.font_small)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initSmall();
                saveFontSize(1);
                finish();
            }
        });
        ((RelativeLayout) findView(R.id.font_middle)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initMiddle();
                saveFontSize(2);
                finish();
            }
        });
        ((RelativeLayout) findView(R.id.font_big)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initBig();
                saveFontSize(3);
                finish();
            }
        });
        ((RelativeLayout) findView(R.id.font_bigger)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initBigger();
                saveFontSize(4);
                finish();
            }
        });
        // Runs after the handlers are attached, so on opening, the indicators show the stored
        // grade.
        initFontSize();
    }

    /**
     * These header fields are not declared in this class, so they come from BaseActivity.
     */
    private void initView() {
        mViewStatus = findView(R.id.view_status);
        mIvArrow = (ImageView) findView(R.id.iv_custom_left_arrow);
        mIvCertain = (ImageView) findView(R.id.iv_custom_right_certain);
        mTvTitle = (TextView) findView(R.id.tv_custom_title);
    }

    /**
     * 应用默认字体
     * */
    public void applyAppFonts() {
        //设置Fonts
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/SimSun.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
        // applyAppFonts stores the same path it gave to Calligraphy. A non-empty value here is
        // what makes initListener mark the app font next time.
        SharedPreferencesUtil.setString(ContextUtil.getContext(), "CURRENT_FONTS", "fonts/SimSun.ttf");
        //跳到首页
        FrameWorkPreference.setAppFlag("isFromFontSettingJump",true);
        // The home screen is started after initDefault, so its views are inflated with the new
        // default font path. This screen then finishes.
        startActivity(new Intent(this, TopNewsActivity.class));
        RxBus.getDefault().post(new Event(264));
        finish();
    }

    /**
     * 应用系统字体
     * */
    public void applySystemFonts() {
        // An empty default path is paired with an empty CURRENT_FONTS value. initListener reads
        // that as the system font being selected.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
        SharedPreferencesUtil.setString(ContextUtil.getContext(), "CURRENT_FONTS", "");
        //跳到首页
        FrameWorkPreference.setAppFlag("isFromFontSettingJump",true);
        startActivity(new Intent(this, TopNewsActivity.class));
        RxBus.getDefault().post(new Event(264));
        finish();
    }

    /**
     * A missing key gives grade 2, so the middle size is marked. A value outside 0 to 4 matches no
     * case and leaves the indicators as the layout set them.
     */
    private void initFontSize() {
        int fontSizeGrade = mSharedPreferences.getInt("fontSizeGrade", 2);
        switch (fontSizeGrade) {
            case 0:
                initSmaller();
                break;
            case 1:
                initSmall();
                break;
            case 2:
                initMiddle();
                break;
            case 3:
                initBig();
                break;
            case 4:
                initBigger();
                break;
        }
    }

    /**
     * This helper and the four after it each set exactly one of the five indicators to current and
     * the rest to other, so at most one size is ever marked.
     */
    private void initSmaller() {
        ((ImageView)findView(R.id.rb_font_smaller)).setImageResource(R.mipmap.setup_select_current);
        ((ImageView)findView(R.id.rb_font_small)).setImageResource(R.mipmap.setup_select_other);
        ((ImageView)findView(R.id.rb_font_middle)).setImageResource(R.mipmap.setup_select_other);
        ((ImageView)findView(R.id.rb_font_big)).setImageResource(R.mipmap.setup_select_other);
        ((ImageView)findView(R.id.rb_font_bigger)).setImageResource(R.mipmap.setup_select_other);
    }

    private void initSmall() {
        ((ImageView)findView(R.id.rb_font_smaller)).setImageResource(R.mipmap.setup_select_other);
        ((ImageView)findView(R.id.rb_font_small)).setImageResource(R.mipmap.setup_select_current);
        ((ImageView)findView(R.id.rb_font_middle)).setImageResource(R.mipmap.setup_select_other);
        ((ImageView)findView(R.id.rb_font_big)).setImageResource(R.mipmap.setup_select_other);
        ((ImageView)findView(R.id.rb_font_bigger)).setImageResource(R.mipmap.setup_select_other);
    }

    private void initMiddle() {
        ((ImageView)findView(R.id.rb_font_smaller)).setImageResource(R.mipmap.setup_select_other);
        ((ImageView)findView(R.id.rb_font_small)).setImageResource(R.mipmap.setup_select_other);
        ((ImageView)findView(R.id.rb_font_middle)).setImageResource(R.mipmap.setup_select_current);
        ((ImageView)findView(R.id.rb_font_big)).setImageResource(R.mipmap.setup_select_other);
        ((ImageView)findView(R.id.rb_font_bigger)).setImageResource(R.mipmap.setup_select_other);
    }

    private void initBig() {
        ((ImageView)findView(R.id.rb_font_smaller)).setImageResource(R.mipmap.setup_select_other);
        ((ImageView)findView(R.id.rb_font_small)).setImageResource(R.mipmap.setup_select_other);
        ((ImageView)findView(R.id.rb_font_middle)).setImageResource(R.mipmap.setup_select_other);
        ((ImageView)findView(R.id.rb_font_big)).setImageResource(R.mipmap.setup_select_current);
        ((ImageView)findView(R.id.rb_font_bigger)).setImageResource(R.mipmap.setup_select_other);
    }

    private void initBigger() {
        ((ImageView)findView(R.id.rb_font_smaller)).setImageResource(R.mipmap.setup_select_other);
        ((ImageView)findView(R.id.rb_font_small)).setImageResource(R.mipmap.setup_select_other);
        ((ImageView)findView(R.id.rb_font_middle)).setImageResource(R.mipmap.setup_select_other);
        ((ImageView)findView(R.id.rb_font_big)).setImageResource(R.mipmap.setup_select_other);
        ((ImageView)findView(R.id.rb_font_bigger)).setImageResource(R.mipmap.setup_select_current);
    }

    private void saveFontSize(int i) {
        // A new editor is taken from the same preferences file that initFontSize reads.
        mEditor = mSharedPreferences.edit();
        mEditor.putInt("fontSizeGrade", i);
        // commit writes synchronously, so the new grade is stored before the RxBus events are
        // posted and before the click handler finishes the activity.
        mEditor.commit();
        RxBus.getDefault().post(new Event(264));
        RxBus.getDefault().post(new Event(264));
    }

    @Override
    protected void onResume() {
        // Adds nothing to BaseActivity's behaviour. The indicators are set only in onCreate, so
        // returning to this screen does not refresh them.
        super.onResume();
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
