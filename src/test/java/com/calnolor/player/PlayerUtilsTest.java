/*
 * Tests the WDTVideoUtils play-time formatting, and its network checks against connections set
 * through Robolectric's ConnectivityManager shadow.
 */
package com.calnolor.player;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calnolor.player.util.WDTVideoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerUtilsTest {

    @Test
    public void formatsPlayTimes() {
        // Inputs are in milliseconds. 0 gives "00:00", and 65000 is 1 min 5 s, giving "01:05".
        assertEquals("00:00", WDTVideoUtils.formatTime(0));
        assertEquals("01:05", WDTVideoUtils.stringForTime(65000));
        // 3723000 ms is 1 h 2 min 3 s. The hour is added in front without padding, giving
        // "1:02:03".
        assertEquals("1:02:03", WDTVideoUtils.formatTime(3723000));
    }

    @Test
    public void tellsWifiFromMobileAndOffline() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active, connected mobile network must count as mobile and not as Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(WDTVideoUtils.isMobileConnected(context));
        assertFalse(WDTVideoUtils.isWifiConnected(context));
        // With no active network at all, isConnected reports false.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(WDTVideoUtils.isConnected(context));
    }
}
