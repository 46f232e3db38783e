package com.valdedex.main.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.stategridtopnews.TopNewsActivity;
import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.mine.login.UserLoginActivity;
import com.valdedex.main.mine.register.UserRegisterActivity;
import com.valdedex.main.mine.setting.SettingActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The way into the "我的" screens as a user takes it: the app's start, the fifth tab, its entries, the sign-in screen. */
public final class Mine {

    /**
     * Holds the controller of every screen made by next(), so back() can drive its lifecycle.
     * Entries are never removed. back() on a screen not made by next() gets null here.
     */
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    private Mine() {
    }

    /** Starts the app and opens the "我的" tab. */
    public static TopNewsActivity open() throws Exception {
        // The portal must be serving before the app's first request at start.
        portal();
        Screen.installed();
        TopNewsActivity home = Screen.start();
        Screen.run(1500);
        ViewGroup bar = home.findViewById(R.id.bottom_bar);
        // Child 4 is the fifth tab, "我的".
        Screen.click(bar.getChildAt(4));
        Screen.run(1500);
        return home;
    }

    /** Serves the stand-in here again if the JVM that served it has ended (the ports are free). */
    public static void portal() throws Exception {
        // The flag is private and static, so reflection clears it before ensureStarted runs. A
        // renamed field fails here with NoSuchFieldException.
        Field started = PortalServer.class.getDeclaredField("started");
        started.setAccessible(true);
        started.set(null, false);
        PortalServer.ensureStarted();
    }


    /** The visible view with this id. */
    public static <T extends View> T view(Activity activity, int id) {
        // Only visible views are searched, and the first match wins. A hidden view with the same
        // id is passed over.
        for (View v : Screen.visible(activity)) {
            if (v.getId() == id) {
                return (T) v;
            }
        }
        // The message names the id and dumps the screen, so a missing view can be found.
        throw new AssertionError("no visible #" + activity.getResources().getResourceEntryName(id) + ":\n" + Screen.dump(activity));
    }

    /** The screen the app asked the host to open, created with the intent it built. */
    public static <T extends Activity> T next(Class<T> cls) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] started = new Intent[1];
        Screen.until(() -> (started[0] = started()) != null);
        Intent intent = started[0];
        // The intent is the failure message, so a wrong screen shows what was started instead.
        assertEquals(intent.toString(), cls.getName(), intent.getComponent().getClassName());
        // Robolectric records started screens but does not launch them. The screen is built here
        // from the app's own intent and taken through create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        Screen.run(500);
        return controller.get();
    }

    public static Intent nextIntent() {
        // Waits a fixed 300 ms and may return null if nothing was started by then.
        Screen.run(300);
        return started();
    }

    /** The user comes back to this screen from the one above it. */
    public static void back(Activity activity) {
        // A pause followed by a resume stands in for returning from the screen above. The screen
        // reloads whatever it reads on resume.
        CONTROLLERS.get(activity).pause().resume();
        Screen.run(500);
    }

    /** The next screen the app started (permission prompts are skipped). */
    private static Intent started() {
        Intent intent;
        // Intents with no component, such as permission prompts, are skipped. The loop ends at the
        // first intent with a component, or at null.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    public static void noNext() {
        Screen.run(300);
        Intent intent = started();
        assertTrue("opened " + intent, intent == null);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text of the last toast (the app's toasts carry their own view). */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // With no toast this returns "", so callers' contains() and isEmpty() checks still work.
        if (t == null) {
            return "";
        }
        // A toast with no view of its own was made from plain text.
        if (t.getView() == null) {
            return String.valueOf(ShadowToast.getTextOfLatestToast());
        }
        StringBuilder sb = new StringBuilder();
        collect(t.getView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // TextView is checked before ViewGroup. Texts are joined in tree order with no separator,
        // so "登录" then "成功" gives "登录成功".
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Fills in and sends the sign-in form; the answer has landed when this returns. */
    public static void login(UserLoginActivity login, String mobile, String password) throws Exception {
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_password, password);
        // Clears any earlier toast, so the wait below ends only on one raised by this click.
        ShadowToast.reset();
        Screen.click(login.findViewById(R.id.btn_sign_up));
        // Ends on either outcome: the screen finishing or any toast. Callers must check which one
        // happened.
        Screen.until(() -> login.isFinishing() || !toast().isEmpty());
    }

    /** From the start, signed in through the avatar on the "我的" tab. */
    public static TopNewsActivity signedIn(String mobile, String password) throws Exception {
        TopNewsActivity home = open();
        Screen.click(view(home, R.id.mine_icon));
        UserLoginActivity login = next(UserLoginActivity.class);
        login(login, mobile, password);
        assertTrue(toast(), AccountManager.getSignState());
        // Drops the intents started while signing in, so the next next() sees only later ones.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Screen.run(1000);
        reshow(home);
        Screen.run(1500);
        return home;
    }

    /** The code the SMS would carry: the stand-in's answer, shown by the app in a toast. */
    public static String smsCode(android.app.Activity screen) throws Exception {
        ShadowToast.reset();
        Screen.click(screen.findViewById(R.id.get_captcha_code));
        Screen.until(() -> toast().contains("验证码"));
        // Takes the first run of six digits, so "验证码：123456" gives "123456". A longer run of
        // digits yields only its first six.
        Matcher m = Pattern.compile("(\\d{6})").matcher(toast());
        assertTrue(toast(), m.find());
        return m.group(1);
    }

    /** A new account made through "注册" on the "我的" tab (signed in); returns its mobile. */
    public static String registered(TopNewsActivity home, String password) throws Exception {
        // nextInt(89999999) gives 0 to 89999998, so the tail runs from 10000000 to 99999998. It
        // always has eight digits, making an 11-digit mobile that starts with 139.
        String mobile = "139" + (10000000 + new Random().nextInt(89999999));
        Screen.click(view(home, R.id.tv_register));
        UserRegisterActivity register = next(UserRegisterActivity.class);
        type(register, R.id.et_phone, mobile);
        type(register, R.id.et_code, smsCode(register));
        type(register, R.id.et_password, password);
        Screen.click(register.findViewById(R.id.btn_sign_up));
        // Registration has finished when the screen closes itself.
        Screen.until(register::isFinishing);
        Screen.run(500);
        reshow(home);
        Screen.run(1000);
        return mobile;
    }

    /** 设置 → 退出登录 → 确定, then the tab is shown again. */
    public static void signOut(TopNewsActivity home) throws Exception {
        Screen.click(view(home, R.id.rl_mine_setting));
        SettingActivity setting = next(SettingActivity.class);
        Screen.click(setting.findViewById(R.id.layout_exit));
        // The latest dialog is the sign-out confirmation opened by layout_exit.
        Screen.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button));
        Screen.until(setting::isFinishing);
        reshow(home);
        Screen.run(500);
    }

    /** Back on the tab, which reads the account again when it is shown. */
    public static void reshow(TopNewsActivity home) {
        ViewGroup bar = home.findViewById(R.id.bottom_bar);
        // Leaving for tab 0 and coming back makes the tab show again, so it reads the account
        // afresh.
        Screen.click(bar.getChildAt(0));
        Screen.click(bar.getChildAt(4));
    }
}
