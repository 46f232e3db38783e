package com.calnolor.stategridtopnews;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnolor.framework.core.delegates.bottom.BottomItemDelegate;
import com.calnolor.framework.core.util.file.FileUtil;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;
import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.dialog.UserProtocolFragment;
import com.valdedex.launcher.LauncherScrollDelegate;
import com.valdedex.main.BusinessBottomDelegate;
import com.valdedex.main.business.BusinessDelegate;
import com.valdedex.main.linGang.LinGangDelegate;
import com.valdedex.main.livelihood.LivelihoodDelegate;
import com.valdedex.main.mine.MineDelegate;
import com.valdedex.main.topic.TopicInfoActivity;
import com.valdedex.main.video.VideoDelegate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopNewsActivityTest {


    @Test
    public void firstInstall_declineLeaves_agreeLeadsThroughTheGuideToTheBottomBar() throws Exception {
        // Without Screen.installed, the start counts as a first install and shows the consent
        // dialog.
        TopNewsActivity declined = Screen.start();
        Screen.run(300);
        // Declining the consent finishes the activity.
        click(consent(declined).getDialog(), "不同意");
        assertTrue(declined.isFinishing());

        TopNewsActivity activity = Screen.start();
        Screen.run(300);
        Dialog dialog = consent(activity).getDialog();
        assertTrue(text(dialog).contains("用户协议与隐私政策"));
        assertTrue(text(dialog).contains("《隐私政策》"));
        click(dialog, "同意");
        Screen.run(300);
        // Agreeing clears the first-install flag and shows the three-page guide.
        assertFalse(FrameWorkPreference.getAppInstallFlag("isFirstInstall"));
        assertNotNull(fragment(activity, LauncherScrollDelegate.class));
        ViewPager guide = activity.findViewById(R.id.viewpage);
        assertEquals(3, guide.getAdapter().getCount());

        ShadowDialog.getLatestDialog().dismiss();  // the notification prompt
        // A tap on the guide page ends the guide and replaces it with the bottom bar.
        Screen.click(guide.getChildAt(0));
        Screen.run(1000);
        assertNull(fragment(activity, LauncherScrollDelegate.class));
        BusinessBottomDelegate bottom = (BusinessBottomDelegate) fragment(activity, BusinessBottomDelegate.class);
        assertEquals(5, ((ViewGroup) activity.findViewById(R.id.bottom_bar)).getChildCount());
        // The middle tab, index 2 of 5, is the one shown first.
        assertTrue(bottom.getItemDelegates().get(2).getView().isShown());
    }

    @Test
    public void everyLaterStart_showsTheAd_skipOrItsCountdownOpensTheBottomBar() throws Exception {
        // Screen.installed makes each start a later start, so the launcher shows the ad.
        Screen.installed();
        TopNewsActivity skipped = startWithAd();
        Screen.click(skipped.findViewById(R.id.tv_launcher_timer));
        Screen.run(300);
        assertNull(Screen.launcher(skipped));
        assertNotNull(fragment(skipped, BusinessBottomDelegate.class));

        TopNewsActivity activity = startWithAd();
        TextView timer = activity.findViewById(R.id.tv_launcher_timer);
        // While the countdown still shows 3 s, the bottom bar must not exist yet.
        Screen.until(() -> "跳过 3s".equals(timer.getText().toString()));
        assertNull(fragment(activity, BusinessBottomDelegate.class));

        // When the countdown runs out, the launcher is removed and the bottom bar appears on its
        // own.
        Screen.until(() -> fragment(activity, BusinessBottomDelegate.class) != null);
        assertNull(Screen.launcher(activity));
        BusinessBottomDelegate bottom = (BusinessBottomDelegate) fragment(activity, BusinessBottomDelegate.class);
        assertTrue(bottom.getItemDelegates().get(2) instanceof LinGangDelegate);
        // The test waits until the middle tab shows content loaded from the server.
        Screen.until(() -> Screen.text(activity).contains("临港新片区发布2024年重点产业项目清单") && Screen.text(activity).contains("前沿产业"));
        assertTrue(bottom.getItemDelegates().get(2).getView().isShown());
        assertFalse(activity.findViewById(R.id.updata_layout).isShown());  // 1.4.3 is the newest version
    }

    @Test
    public void laterStart_tapOnTheAdOpensItsTargetAndTheBottomBar() throws Exception {
        Screen.installed();
        TopNewsActivity activity = startWithAd();
        Screen.click(activity.findViewById(R.id.ad_image));
        // A tap on the ad starts the topic screen with the ad's name and its special.jsp link, and
        // the bottom bar then follows.
        Intent target = started(TopicInfoActivity.class);
        assertEquals(TopicInfoActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("聚焦临港新片区五周年", target.getStringExtra("name"));
        assertTrue(target.getStringExtra("requestURL").endsWith("/portal/resources/v1/special.jsp?contId=1000130030"));
        Screen.run(300);
        assertNotNull(fragment(activity, BusinessBottomDelegate.class));
    }

    @Test
    public void bottomBar_showsEachOfTheFiveTabsAndHidesTheOthers() throws Exception {
        Screen.installed();
        TopNewsActivity activity = Screen.start();
        Screen.run(1000);
        BusinessBottomDelegate bottom = (BusinessBottomDelegate) fragment(activity, BusinessBottomDelegate.class);
        List<BottomItemDelegate> tabs = bottom.getItemDelegates();
        List<Class<?>> types = Arrays.asList(BusinessDelegate.class, LivelihoodDelegate.class, LinGangDelegate.class,
                VideoDelegate.class, MineDelegate.class);
        ViewGroup bar = activity.findViewById(R.id.bottom_bar);
        // The order 0, 1, 3, 4, 2 leaves the default tab first and ends back on it. After each
        // click only tab i is shown, and only its dot, child 1 of its bar item, is VISIBLE. The
        // other dots are INVISIBLE, not GONE.
        for (int i : new int[]{0, 1, 3, 4, 2}) {
            Screen.click(bar.getChildAt(i));
            Screen.run(300);
            for (int j = 0; j < 5; j++) {
                assertTrue(types.get(j).isInstance(tabs.get(j)));
                assertEquals("tab " + j + " after " + i, i == j, tabs.get(j).getView().isShown());
                View dot = ((ViewGroup) bar.getChildAt(j)).getChildAt(1);
                assertEquals(i == j ? View.VISIBLE : View.INVISIBLE, dot.getVisibility());
            }
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsOnATabLeavesTheApp() throws Exception {
        Screen.installed();
        TopNewsActivity activity = Screen.start();
        Screen.run(500);
        // Clears kills recorded earlier so wasKilled reflects only this test.
        ShadowProcess.clearKilledProcesses();
        activity.onBackPressed();
        assertEquals("双击退出临港视", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // After waiting 2.1 s, longer than the 2 s window, the next press counts as a first press
        // again and only shows the toast.
        Thread.sleep(2100);
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals("双击退出临港视", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // A second press within the window kills the app's process.
        activity.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void newVersion_showsTheUpdateOverlay_closableUnlessForced() throws Exception {
        Screen.installed();
        try {
            // A newer version with updateType=0 shows the overlay, which can be closed with
            // "以后再说".
            publish("what=version&versionCode=144&versionName=1.4.4&updateType=0&updateDesc=" + "修复已知问题");
            TopNewsActivity activity = Screen.start();
            Screen.until(() -> activity.findViewById(R.id.updata_layout) != null && activity.findViewById(R.id.updata_layout).isShown());
            View overlay = activity.findViewById(R.id.updata_layout);
            assertTrue(Screen.text(activity).contains("版本号：1.4.4"));
            assertTrue(Screen.text(activity).contains("当前版本：1.4.3"));
            assertTrue(Screen.text(activity).contains("修复已知问题"));
            Screen.click(Screen.withText(activity, "以后再说"));
            assertFalse(overlay.isShown());

            // With updateType=2 both close controls are hidden. The download button opens the APK
            // link with ACTION_VIEW.
            publish("what=version&updateType=2");
            TopNewsActivity forced = Screen.start();
            Screen.until(() -> forced.findViewById(R.id.updata_layout) != null && forced.findViewById(R.id.updata_layout).isShown());
            assertFalse(forced.findViewById(R.id.close_btn).isShown());
            assertFalse(forced.findViewById(R.id.close_update).isShown());
            Screen.click(forced.findViewById(R.id.download_btn));
            Intent download = shadowOf(forced).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals("http://media.example:8081/app/lgtt.apk", download.getDataString());
        } finally {
            // Publishing 1.4.3 again means other tests, such as the ad countdown test, find no
            // update overlay.
            publish("what=version&versionCode=143&versionName=1.4.3&updateType=0&updateDesc=" + "当前已是最新版本");
        }
    }

    @Test
    public void skin_needsTheStoragePermission_thenIsDownloadedAndUnpacked() throws Exception {
        Screen.installed();
        File zip = new File(FileUtil.SKIN_DOWNLOAD_DIR, "lingang_summer.zip");
        try {
            publish("what=skin&zip=http://media.example:8081/skin/lingang_summer.zip");
            TopNewsActivity denied = Screen.start();
            // Without storage permission, the app asks in a dialog. Cancelling shows a toast and
            // leaves mSkinSwitch not equal to "1".
            Screen.until(() -> dialog("皮肤功能需要存储权限") != null);
            click(dialog("皮肤功能需要存储权限"), "取消");
            assertEquals("未同意文件读写权限,皮肤功能未开启", ShadowToast.getTextOfLatestToast());
            assertNotEquals("1", FrameWorkPreference.getCustomAppProfile("mSkinSwitch"));

            Application app = RuntimeEnvironment.getApplication();
            // After the permission is granted, a new start downloads the zip and unpacks it into
            // the same directory. The test waits for an unpacked image to appear.
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Screen.start();
            Screen.until(() -> new File(FileUtil.SKIN_DOWNLOAD_DIR, "tab_bar_mine_select.png").isFile());
            assertTrue(zip.isFile());
            assertEquals("1", FrameWorkPreference.getCustomAppProfile("mSkinSwitch"));
            // The skin settings record the zip path, turn the switch on and take the selected tab
            // color from the skin.
            assertEquals(zip.getPath(), FrameWorkPreference.getCustomAppProfile("skin_path"));
            assertEquals("#1A6FD8", FrameWorkPreference.getCustomAppProfile("navigateSelectedColor"));
            assertTrue(new File(FileUtil.SKIN_DOWNLOAD_DIR, "tab_bar_index.png").length() > 0);
        } finally {
            // An empty zip link takes the skin back out of what the server publishes.
            publish("what=skin&zip=");
        }
    }

    /** A later start: the launcher shows the ad of startImage.jsp. */
    private static TopNewsActivity startWithAd() throws Exception {
        TopNewsActivity activity = Screen.launch();
        assertNotNull(Screen.launcher(activity));
        Screen.until(() -> activity.findViewById(R.id.ad_image) != null && activity.findViewById(R.id.ad_image).isShown());
        return activity;
    }

    /** The operators' console of the portal stand-in: what it publishes, the app's next start reads. */
    private static void publish(String form) throws Exception {
        // setDoOutput makes HttpURLConnection send a POST. The server must answer 200 for the
        // change to count.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8081/portal/omp/publish").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    /** The last screen opened of that class (permission requests and other screens started meanwhile are passed over). */
    private static Intent started(Class<?> type) {
        Intent found = null;
        // Drains every started intent and keeps the last one that matches, so the queue is empty
        // after each call.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        assertNotNull("no " + type.getSimpleName() + " started", found);
        return found;
    }

    private static UserProtocolFragment consent(TopNewsActivity activity) {
        // The consent fragment is looked up by the tag that equals its class's simple name.
        return (UserProtocolFragment) activity.getSupportFragmentManager().findFragmentByTag(UserProtocolFragment.class.getSimpleName());
    }

    private static Fragment fragment(TopNewsActivity activity, Class<?> type) {
        // Returns the first fragment of the given type among the fragments of the activity's
        // support fragment manager, or null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    private static Dialog dialog(String text) {
        // Returns the first dialog still showing whose collected text contains the given string.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && text(d).contains(text)) {
                return d;
            }
        }
        return null;
    }

    private static String text(Dialog dialog) {
        StringBuilder sb = new StringBuilder();
        // With a null search text, the walk never stops early, so every TextView's text is
        // collected, one per line.
        find(dialog.getWindow().getDecorView(), null, sb);
        return sb.toString();
    }

    private static void click(Dialog dialog, String text) {
        // Looks for a TextView whose whole text equals the label, and fails the test if there is
        // none.
        View view = find(dialog.getWindow().getDecorView(), text, new StringBuilder());
        assertNotNull("no " + text, view);
        Screen.click(view);
    }

    /**
     * Depth-first, pre-order walk that appends each TextView's text as it goes and stops at the
     * first exact match. When a match is found, `all` holds only the texts seen up to that point.
     */
    private static View find(View view, String text, StringBuilder all) {
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
            // contentEquals needs the whole text to match, so "同意" does not hit "不同意".
            if (text != null && text.contentEquals(((TextView) view).getText())) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, all);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
