/*
 * A Robolectric test opens PreviewVideoActivity with a video_path under the app's cache directory.
 * It checks that the player is shown, that the back label is the only text and that tapping the
 * label finishes the activity.
 */
package com.calnolor.framework.core.business.main.discover.publish;

import android.content.Intent;

import com.calnolor.framework.core.business.R;
import com.valdedex.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PreviewVideoActivityTest {

    @Test
    public void previewsThePickedVideoUntilBack() {
        Screen.installed();
        // No file is written at this path; the test only passes the path as the extra.
        String path = RuntimeEnvironment.getApplication().getCacheDir() + "/picked.mp4";
        PreviewVideoActivity activity = Robolectric.buildActivity(PreviewVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PreviewVideoActivity.class).putExtra("video_path", path)).setup().get();
        assertTrue(activity.findViewById(R.id.preview_video_player).isShown());
        // Screen.text ends each text with a newline, so a lone label reads "返回\n".
        assertEquals("返回\n", Screen.text(activity));
        Screen.click(Screen.withText(activity, "返回"));
        assertTrue(activity.isFinishing());
    }
}
