/*
 * Walks the settings screen signed out and signed in. settingsPages changes reading mode, font
 * size, cache, sharing, the about pages and night mode. Each change is checked through
 * FrameWorkPreference, shared preferences, the started Intent or a label on the settings screen.
 * signOutClearsTheAccount checks that signing out resets the home screen, puts the lists behind
 * sign-in again and hides the settings sign-out row.
 */
package com.valdedex.main.mine.setting;

import android.content.Intent;
import android.widget.TextView;

import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.business.share.ShareActivity;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;
import com.calnolor.stategridtopnews.TopNewsActivity;
import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.mine.Mine;
import com.valdedex.main.mine.about.AboutUsActivity;
import com.valdedex.main.mine.about.PrivacyPolicyActivity;
import com.valdedex.main.mine.font.FontSettingActivity;
import com.valdedex.main.mine.login.UserLoginActivity;
import com.valdedex.main.mine.read.ReadSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Reads a TextView's text by id; the cast fails if id names another kind of view.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsPages() throws Exception {
        TopNewsActivity home = Mine.open();
        Screen.click(Mine.view(home, R.id.rl_mine_setting));
        SettingActivity setting = Mine.next(SettingActivity.class);
        // A fresh install starts in small-picture mode.
        assertEquals("小图模式", text(setting, R.id.textview_read));

        // reading mode: big pictures; the settings screen closes so that the lists are built again
        Screen.click(setting.findViewById(R.id.rl_read_mode));
        ReadSettingActivity read = Mine.next(ReadSettingActivity.class);
        Screen.click(read.findViewById(R.id.big));
        assertTrue(FrameWorkPreference.getAppFlag("readMode"));
        // Picking a mode closes both screens, so settings is opened again below to read the new
        // label.
        assertTrue(setting.isFinishing() && read.isFinishing());

        Screen.click(Mine.view(home, R.id.rl_mine_setting));
        setting = Mine.next(SettingActivity.class);
        assertEquals("大图模式", text(setting, R.id.textview_read));
        // font size: the biggest of five, kept for the article screens
        Screen.click(setting.findViewById(R.id.rl_font_size));
        FontSettingActivity font = Mine.next(FontSettingActivity.class);
        Screen.click(font.findViewById(R.id.font_bigger));
        assertTrue(font.isFinishing());
        // The 2 passed to getInt applies only when no grade was saved, so reading 4 shows that the
        // click stored it.
        assertEquals(4, font.getSharedPreferences("detail_font_size", 0).getInt("fontSizeGrade", 2));
        // clear cache, share the app
        Screen.click(setting.findViewById(R.id.rl_clear_cache));
        // After clearing, the cache size label reads zero kilobytes.
        assertEquals("0K", text(setting, R.id.tv_cache));
        Screen.click(setting.findViewById(R.id.rl_recommend_to_us));
        // Only the share Intent is checked, its target and its from extra; ShareActivity is not
        // built.
        Intent share = Mine.nextIntent();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("setting", share.getStringExtra("from"));
        // about us and its pages
        Screen.click(setting.findViewById(R.id.rl_about_us));
        AboutUsActivity about = Mine.next(AboutUsActivity.class);
        Screen.click(about.findViewById(R.id.tv_privacy_policy));
        // The policy screen is recognised by its opening sentence.
        assertTrue(Screen.text(Mine.next(PrivacyPolicyActivity.class)).contains("我们重视您的个人信息保护"));
        // night mode: the app starts again from its first screen, at night
        Screen.click(setting.findViewById(R.id.rl_night_mode));
        Intent restart = Mine.nextIntent();
        assertEquals(TopNewsActivity.class.getName(), restart.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK clears the existing task before TopNewsActivity starts, so the
        // app restarts from its first screen.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(FrameWorkPreference.getAppFlag("NightMode"));
    }

    @Test
    public void signOutClearsTheAccount() throws Exception {
        TopNewsActivity home = Mine.signedIn("13800000002", "lg654321");
        // Waits for this account's nickname, so the sign-out below clears a profile that has
        // loaded.
        Screen.until(() -> Screen.text(home).contains("滴水湖畔"));
        Mine.signOut(home);
        assertFalse(AccountManager.getSignState());
        assertEquals("登录", text(home, R.id.tv_login_name));
        // The nickname is checked against the whole screen text, not only the name slot.
        assertFalse(Screen.text(home).contains("滴水湖畔"));
        Screen.click(Mine.view(home, R.id.ll_collection));
        // After sign-out, the lists need sign-in again.
        Mine.next(UserLoginActivity.class);
        // signed out, the settings screen offers no sign-out
        Screen.click(Mine.view(home, R.id.rl_mine_setting));
        // isShown is false when layout_exit or any of its parents is not visible.
        assertFalse(Mine.next(SettingActivity.class).findViewById(R.id.layout_exit).isShown());
    }
}
