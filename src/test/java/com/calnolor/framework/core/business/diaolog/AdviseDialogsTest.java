/*
 * Shows the ad and push-message popups over a started app activity, whose FragmentManager hosts
 * them. Each test records what the dialog's open callback receives, taps the dialog, and checks
 * that the callback got the expected value. It also checks that the dialog is no longer added
 * afterwards.
 */
package com.calnolor.framework.core.business.diaolog;

import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnolor.framework.core.business.R;
import com.calnolor.stategridtopnews.TopNewsActivity;
import com.valdedex.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdviseDialogsTest {

    private TopNewsActivity host;

    /**
     * Every test needs a running TopNewsActivity, because the dialogs are shown through its
     * support FragmentManager.
     */
    @Before
    public void setUp() {
        Screen.installed();
        host = Screen.start();
    }

    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) sb.append(text(((ViewGroup) view).getChildAt(i)));
        return sb.toString();
    }

    @Test
    public void adDialogShowsTheStandInsPictureAndOpensTheAd() throws Exception {
        List<String> opened = new ArrayList<>();
        AdAdviseFragment dialog = AdAdviseFragment.newInstance("http://media.example:8081/img/ad_popup.png");
        dialog.setOpenPushNewsCallBack(() -> opened.add("ad"));
        dialog.show(host.getSupportFragmentManager(), "ad");
        Screen.run(200);
        ImageView picture = dialog.getDialog().findViewById(R.id.iv_ad);
        Screen.until(() -> picture.getDrawable() instanceof TransitionDrawable);  // cross-fade from the loading picture to the loaded one
        assertTrue(dialog.getDialog().isShowing());

        // Tapping the picture should run the callback exactly once, giving "[ad]", and close the
        // dialog, so isAdded() turns false.
        Screen.click(picture);
        Screen.run(200);
        assertEquals("[ad]", opened.toString());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void pushDialogShowsTheMessageAndHandsItOnWhenConfirmed() {
        List<String> opened = new ArrayList<>();
        PushMsgAdviseFragment dialog = PushMsgAdviseFragment.newInstance("临港新片区发布2024年重点产业项目清单", "忽略", "查看", "推送消息");
        dialog.setOpenPushNewsCallBack(opened::add);
        dialog.show(host.getSupportFragmentManager(), "push");
        Screen.run(200);
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("推送消息\n临港新片区发布2024年重点产业项目清单\n忽略\n查看\n", text(dialog.getDialog().getWindow().getDecorView()));
        // The confirm button hands the dialog's message text to the callback, not the button label
        // "查看".
        Screen.click(dialog.getDialog().findViewById(R.id.tv_push_advise_certain));
        Screen.run(200);
        assertEquals("[临港新片区发布2024年重点产业项目清单]", opened.toString());
        assertFalse(dialog.isAdded());
    }
}
