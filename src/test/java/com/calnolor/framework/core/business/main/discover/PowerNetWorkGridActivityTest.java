/*
 * Robolectric tests cover PowerNetWorkGridActivity, which shows account types in a left list and
 * accounts in a right list. The first test reaches the grid from the empty "关注" channel of
 * TopNewsActivity and switches the type. The second test follows the first account and then
 * unfollows it. row returns the first right-hand row, and fans parses that row's follower count.
 * Both are called again after each tap rather than kept from before.
 */
package com.calnolor.framework.core.business.main.discover;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.calnolor.stategridtopnews.TopNewsActivity;
import com.valdedex.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.calnolor.framework.core.business.main.Steps.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PowerNetWorkGridActivityTest {

    @Before
    public void setUp() {
        Screen.installed();
    }

    /** Tab 0, empty "关注" channel → media-account grid. */
    @Test
    public void emptyFollowChannelOpensTheMediaAccountGrid() throws Exception {
        signIn("13900000571");
        TopNewsActivity start = channel("关注");
        Screen.until(() -> shows(start, "关注感兴趣的电网号"));
        assertTrue(shows(start, "当前关注电网号为空"));
        Screen.click(Screen.withText(start, "关注感兴趣的电网号"));

        Activity grid = open(started(PowerNetWorkGridActivity.class));
        Screen.until(() -> shows(grid, "临港新片区管委会"));
        assertTrue(shows(grid, "政务号\n企业号\n") && shows(grid, "临港融媒体中心"));
        ListView types = grid.findViewById(R.id.listview_left);
        // Position 1 is the second type. Its list must drop the first type's accounts, as the wait
        // below checks.
        types.performItemClick(types.getChildAt(1), 1, 1);
        Screen.until(() -> shows(grid, "临港集团") && !shows(grid, "临港新片区管委会"));
    }

    /** Following needs sign-in and changes the follow state and fans on the stand-in; unfollow undoes it. */
    @Test
    public void followAndUnfollowAMediaAccount() throws Exception {
        Activity grid = Robolectric.buildActivity(PowerNetWorkGridActivity.class).setup().get();
        Screen.until(() -> shows(grid, "临港新片区管委会"));
        // While signed out, the follow button only starts LoginActivity.
        Screen.click(row(grid).findViewById(R.id.choose_button));
        started(LoginActivity.class);

        signIn("13900000572");
        Activity signed = Robolectric.buildActivity(PowerNetWorkGridActivity.class).setup().get();
        Screen.until(() -> shows(signed, "临港新片区管委会"));
        // The count is read before following. The test can then check that it rises by one and
        // afterwards returns to this value.
        int fans = fans(signed);
        assertEquals(R.mipmap.button_guanzhu_add, icon(row(signed), R.id.choose_button));
        Screen.click(row(signed).findViewById(R.id.choose_button));
        Screen.until(() -> icon(row(signed), R.id.choose_button) == R.mipmap.button_guanzhu_cancel);
        assertEquals(fans + 1, fans(signed));
        Screen.click(row(signed).findViewById(R.id.choose_button));
        Screen.until(() -> icon(row(signed), R.id.choose_button) == R.mipmap.button_guanzhu_add);
        assertEquals(fans, fans(signed));
    }

    private static View row(Activity grid) {
        return ((ListView) grid.findViewById(R.id.listview_right)).getChildAt(0);
    }

    private static int fans(Activity grid) {
        // The follow text is a number plus "关注". Removing "关注" leaves digits for parseInt, so
        // "12关注" gives 12. Any other leftover text makes parseInt throw NumberFormatException.
        return Integer.parseInt(text(row(grid), R.id.follow).replace("关注", ""));
    }
}
