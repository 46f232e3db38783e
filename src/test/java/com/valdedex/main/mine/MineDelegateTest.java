/*
 * Robolectric UI tests of the "我的" tab, tab 4 of the home screen. Each test starts the app, opens
 * the tab and drops the intents the start left behind, so every later check sees only what its own
 * click started. opens clicks a view and compares the started screen's class name without its
 * package. signIn gets an SMS code from the toast, signs in, then switches tabs so the tab shows
 * the signed-in state.
 */
package com.valdedex.main.mine;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calnolor.stategridtopnews.TopNewsActivity;
import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.mine.login.UserLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 4 "我的": the signed-out and signed-in views, the unread-message badge and where the entries lead. */
@RunWith(RobolectricTestRunner.class)
public class MineDelegateTest {

    /**
     * The home screen started afresh for each test in setUp; tab, opens and signIn all act on it.
     */
    private TopNewsActivity activity;

    @Before
    public void setUp() throws Exception {
        Screen.installed();
        activity = Screen.start();
        Screen.run(1500);
        tab(4);
        // Drains every intent started so far (the start asks for permissions), so the first opens
        // call reads the intent of its own click.
        while (next() != null) {
            // the start asks for permissions; that is not part of these jobs
        }
    }

    /**
     * Clicks the bottom bar child at this index, then lets 1.5 s of tasks run so the tab can load.
     */
    private void tab(int index) {
        Screen.click(((ViewGroup) activity.findViewById(R.id.bottom_bar)).getChildAt(index));
        Screen.run(1500);
    }

    /**
     * Each call removes one started intent; it returns null when none are left.
     */
    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private Intent opens(int id, String activityName) {
        Screen.click(activity.findViewById(id));
        Intent intent = next();
        assertNotNull("nothing started, expected " + activityName, intent);
        // The short class name loses everything up to its last dot, so
        // ".main.mine.login.UserLoginActivity" becomes "UserLoginActivity".
        assertEquals(activityName, intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        return intent;
    }

    /**
     * The app's toasts carry their own view, so the text is read from its tv_comment_status field;
     * this throws if there is no toast or no view.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_comment_status)).getText().toString();
    }

    /** Signs in by SMS code through the app's login screen (opened from the avatar, as a signed-out user does), then comes back to the tab. */
    private void signIn(String mobile) throws Exception {
        // The login screen is built from the intent the avatar click started, so it gets the same
        // extras the app gave it.
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, opens(R.id.mine_icon, "UserLoginActivity")).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        // the stand-in's SMS code arrives in the message the app shows
        Screen.click(login.findViewById(R.id.get_captcha_code));
        // The null check comes first because toast() fails when no toast has been shown yet.
        Screen.until(() -> ShadowToast.getLatestToast() != null && toast().contains("验证码"));
        ((EditText) login.findViewById(R.id.et_password)).setText(toast().replaceAll("\\D", ""));
        // The password field now holds only the digits of the toast.
        Screen.click(login.findViewById(R.id.btn_sign_up));
        Screen.until(login::isFinishing);
        // Moving to another tab and back shows the "我的" tab again, so it picks up the new account.
        tab(3);
        tab(4);
    }

    /**
     * Signed out, every personal entry leads to the login screen, while register and settings open
     * their own screens.
     */
    @Test
    public void signedOutViewAndItsEntriesLeadToLogin() throws Exception {
        String text = Screen.text(activity);
        assertTrue(text.contains("登录") && text.contains("注册"));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_audit).getVisibility());
        for (int id : new int[]{R.id.mine_icon, R.id.ll_collection, R.id.ll_history, R.id.ll_comment, R.id.ll_message,
                R.id.rl_mine_personal_info, R.id.rl_mine_modify_password, R.id.rl_mine_my_event}) {
            opens(id, "UserLoginActivity");
        }
        // The letter entry also shows a "请登录后操作" toast, which is checked right after.
        opens(R.id.rl_mine_interact_letter, "UserLoginActivity");
        assertEquals("请登录后操作", toast());
        opens(R.id.tv_register, "UserRegisterActivity");
        opens(R.id.rl_mine_setting, "SettingActivity");
    }

    @Test
    public void signedInViewShowsTheUserAndOpensTheEntries() throws Exception {
        signIn("13800000001");
        // getText returns a CharSequence, so contentEquals is used rather than equals.
        Screen.until(() -> !"登录".contentEquals(((TextView) activity.findViewById(R.id.tv_login_name)).getText()));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_register).getVisibility());
        // 10001 is an auditor (isAudit 1)
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_audit).getVisibility());
        opens(R.id.ll_collection, "CollectionActivity");
        opens(R.id.ll_message, "MessageActivity");
        opens(R.id.ll_audit, "AuditActivity");
        opens(R.id.rl_mine_personal_info, "UserInformationActivity");
        // Signed in, the letter entry opens a web page whose URL travels in the "url" extra.
        assertEquals("https://www.news-portal.example/m/zrxx.html", opens(R.id.rl_mine_interact_letter, "WebH5Activity").getStringExtra("url"));
    }

    /** A new user (signed up by SMS code) has all system messages unread: the badge shows; no audit entry. */
    @Test
    public void newUserSeesTheUnreadBadge() throws Exception {
        // The suffix is in 10000000..99999998, always eight digits, so the number has 11 digits; a
        // draw of 0 gives "13910000000".
        String mobile = "139" + (10000000 + new Random().nextInt(89999999));
        signIn(mobile);
        // The default name is "临港用户" plus the mobile's last four digits; for 13910000000 that is
        // "临港用户0000".
        Screen.until(() -> Screen.text(activity).contains("临港用户" + mobile.substring(7))
                && activity.findViewById(R.id.iv_has_message).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_audit).getVisibility());
    }
}
