package com.calnolor.framework.core.business.main.discover;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.calnolor.stategridtopnews.TopNewsActivity;
import com.valdedex.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PowerNetWorkGridActivityTest {

    @Before
    public void setUp() {
        Screen.installed();
    }

    /** Tab 0, channel "关注" of a user who follows nobody: the empty state leads to the media-account grid. */
    @Test
    public void emptyFollowChannelOpensTheMediaAccountGrid() throws Exception {
        signIn("13900000571");
        TopNewsActivity start = Screen.start();
        Screen.run(3000);
        Screen.click(((ViewGroup) start.findViewById(com.valdedex.R.id.bottom_bar)).getChildAt(0));
        Screen.run(2000);
        Screen.click(Screen.withText(start, "关注"));
        Screen.until(() -> has(start, "关注感兴趣的电网号"));
        assertTrue(Screen.text(start).contains("当前关注电网号为空"));
        Screen.click(Screen.withText(start, "关注感兴趣的电网号"));

        Activity grid = Robolectric.buildActivity(PowerNetWorkGridActivity.class, started(PowerNetWorkGridActivity.class)).setup().get();
        Screen.until(() -> has(grid, "临港新片区管委会"));
        assertTrue(Screen.text(grid).contains("政务号\n企业号\n"));
        assertTrue(Screen.text(grid).contains("临港融媒体中心"));
        ListView types = grid.findViewById(R.id.listview_left);
        types.performItemClick(types.getChildAt(1), 1, 1);
        Screen.until(() -> has(grid, "临港集团") && !has(grid, "临港新片区管委会"));
    }

    /** Following needs sign-in; it changes the account's follow state (and fan count) on the stand-in, and unfollowing undoes it. */
    @Test
    public void followAndUnfollowAMediaAccount() throws Exception {
        Activity grid = Robolectric.buildActivity(PowerNetWorkGridActivity.class).setup().get();
        Screen.until(() -> has(grid, "临港新片区管委会"));
        Screen.click(row(grid, 0).findViewById(R.id.choose_button));
        assertEquals(LoginActivity.class.getName(), started(LoginActivity.class).getComponent().getClassName());

        signIn("13900000572");
        Activity signed = Robolectric.buildActivity(PowerNetWorkGridActivity.class).setup().get();
        Screen.until(() -> has(signed, "临港新片区管委会"));
        int fans = fans(signed);
        assertEquals(R.mipmap.button_guanzhu_add, icon(signed));
        Screen.click(row(signed, 0).findViewById(R.id.choose_button));
        Screen.until(() -> icon(signed) == R.mipmap.button_guanzhu_cancel);
        assertEquals(fans + 1, fans(signed));

        Screen.click(row(signed, 0).findViewById(R.id.choose_button));
        Screen.until(() -> icon(signed) == R.mipmap.button_guanzhu_add);
        assertEquals(fans, fans(signed));
    }

    private static View row(Activity grid, int position) {
        return ((ListView) grid.findViewById(R.id.listview_right)).getChildAt(position);
    }

    private static int icon(Activity grid) {
        return shadowOf(((ImageView) row(grid, 0).findViewById(R.id.choose_button)).getDrawable()).getCreatedFromResId();
    }

    private static int fans(Activity grid) {
        String text = ((TextView) row(grid, 0).findViewById(R.id.follow)).getText().toString();
        return Integer.parseInt(text.replace("关注", ""));
    }

    private static boolean has(Activity activity, String text) {
        return Screen.text(activity).contains(text);
    }

    static Intent started(Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** Signs in through the sign-in screen with the SMS code the stand-in sent (a new mobile starts with no follows). */
    @SuppressWarnings("unchecked")
    static void signIn(String mobile) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        login.findViewById(R.id.get_captcha_code).performClick();
        java.lang.reflect.Field codes = Class.forName("portal.Store").getDeclaredField("CODES");
        codes.setAccessible(true);
        Screen.until(() -> ((Map<String, String>) codes.get(null)).containsKey(mobile));
        ((EditText) login.findViewById(R.id.et_password)).setText(((Map<String, String>) codes.get(null)).get(mobile));
        login.findViewById(R.id.btn_sign_up).performClick();
        Screen.until(AccountManager::getSignState);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }
}
