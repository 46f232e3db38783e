/*
 * One Robolectric test covers recording and publishing a short video. It signs in through
 * LoginActivity, records in ShortVideoRecordActivity and then publishes in a
 * ShortVideoPublishActivity built from the intent the recorder starts. The order of steps matters.
 * Stop is tapped before any recording to trigger the refusal toast. Recording then runs until the
 * progress passes 10000 before it is stopped and handed on.
 */
package com.calnolor.framework.core.business.main.activitys.videoDetail;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.valdedex.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setClass points the caller's intent at cls and keeps its extras, such as isVertical.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    @Test
    public void recordsTenSecondsAndPublishesToTheUploadAddress() throws Exception {
        Screen.installed();
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("lg123456");
        Screen.click(login.findViewById(R.id.btn_sign_up));
        Screen.until(login::isFinishing);

        ShortVideoRecordActivity record = open(ShortVideoRecordActivity.class, new Intent().putExtra("isVertical", true));
        // Screen.run(1500) is called before stop is tapped with nothing recorded. That tap must
        // produce the toast checked below.
        Screen.run(1500);
        Screen.click(record.findViewById(R.id.stop_btn));
        assertEquals("录制视频才能上传", ShadowToast.getTextOfLatestToast());

        Screen.click(record.findViewById(R.id.start_btn));
        assertTrue(Screen.text(record).contains("拍摄中"));
        ProgressBar progress = record.findViewById(R.id.time_progressBar);
        // Progress above 10000 is taken as the point where ten seconds are recorded. The duration
        // extra is then checked to be at least 10.
        Screen.until(() -> progress.getProgress() > 10000);
        // A second tap on start ends the recording. Stop then hands the file on by starting the
        // publish screen with url and duration extras.
        Screen.click(record.findViewById(R.id.start_btn));
        Screen.click(record.findViewById(R.id.stop_btn));
        Intent next = shadowOf(record).getNextStartedActivity();
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").startsWith("http://media.example:8081/video/short_"));
        assertTrue(next.getIntExtra("duration", 0) >= 10);

        ShortVideoPublishActivity publish = Robolectric.buildActivity(ShortVideoPublishActivity.class, next).setup().get();
        Screen.click(publish.findViewById(R.id.publish));
        // Publishing with an empty title is refused with a toast and leaves the screen open.
        assertEquals("请填写描述", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
        ((EditText) publish.findViewById(R.id.title_edit)).setText("滴水湖边的日落");
        Screen.click(publish.findViewById(R.id.publish));
        Screen.until(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // A successful publish must also finish the recorder that started it.
        assertTrue(record.isFinishing());
    }
}
