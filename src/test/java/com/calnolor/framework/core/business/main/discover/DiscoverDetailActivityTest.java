/*
 * A Robolectric test drives DiscoverDetailActivity through its lifecycle one step at a time. After
 * create alone, with bundleId 2001, a loading dialog must already be showing. Start, resume and
 * visible then follow. The test waits for the dialog to close and expects Screen.text to return
 * nothing for the activity.
 */
package com.calnolor.framework.core.business.main.discover;

import android.app.Dialog;
import android.content.Intent;

import com.valdedex.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DiscoverDetailActivityTest {

    /** The screen asks the stand-in for the media account behind the loader; its code binds nothing of the answer. */
    @Test
    public void loadsTheMediaAccountDetail() throws Exception {
        Screen.installed();
        ActivityController<DiscoverDetailActivity> controller = Robolectric.buildActivity(DiscoverDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiscoverDetailActivity.class).putExtra("bundleId", "2001")).create();
        // The latest dialog is captured right after create, before the later lifecycle steps run,
        // so the wait below follows this loader.
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        DiscoverDetailActivity activity = controller.start().resume().visible().get();
        Screen.until(() -> !loader.isShowing());
        assertEquals("", Screen.text(activity));
    }
}
