package com.valdedex.launcher;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.ui.launcher.ScrollLauncherTag;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;
import com.calnolor.stategridtopnews.TopNewsActivity;
import com.valdedex.R;
import com.valdedex.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherScrollDelegateTest {

    /** The start after the consent: the guide registers the device, checks the login with the server and offers the notification settings. */
    @Test
    public void guide_registersTheDevice_checksTheLogin_offersNotificationSettings() throws Exception {
        HttpURLConnection logout = (HttpURLConnection) new URL("http://127.0.0.1:8081/portal/system/logout").openConnection();
        assertEquals(200, logout.getResponseCode());
        FrameWorkPreference.setAppFlag("isFirstInstall", false);
        AccountManager.setSignState(true);  // left from an earlier session the server no longer knows

        TopNewsActivity activity = Screen.start();
        assertTrue(guide(activity).isAdded());
        assertTrue(FrameWorkPreference.getAppFlag(ScrollLauncherTag.HAS_FIRST_LAUNCHER_APP.name()));
        Screen.until(() -> FrameWorkPreference.getCustomAppProfile("deviceId").startsWith("LG"));
        Screen.until(() -> !AccountManager.getSignState());

        Dialog prompt = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && find(shown.getWindow().getDecorView(), "通知未开启，是否开启？") != null) {
                prompt = shown;
            }
        }
        assertNotNull(prompt);
        Screen.click(find(prompt.getWindow().getDecorView(), "确定"));
        assertFalse(prompt.isShowing());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_SETTINGS, settings.getAction());

        // a device that already has its id keeps it
        String deviceId = FrameWorkPreference.getCustomAppProfile("deviceId");
        FrameWorkPreference.setAppFlag(ScrollLauncherTag.HAS_FIRST_LAUNCHER_APP.name(), false);
        TopNewsActivity again = Screen.start();
        assertTrue(guide(again).isAdded());
        Screen.run(1500);
        assertEquals(deviceId, FrameWorkPreference.getCustomAppProfile("deviceId"));
    }

    private static Fragment guide(TopNewsActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LauncherScrollDelegate) {
                assertTrue(f.getView().findViewById(R.id.viewpage).isShown());
                return f;
            }
        }
        throw new AssertionError("no guide:\n" + Screen.dump(activity));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
