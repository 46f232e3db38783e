/*
 * Signs in, opens the event list, cancels one of the two sign-ups, then reopens the list to find
 * the cancelled event marked and one sign-up left.
 */
package com.valdedex.main.mine.event;

import com.calnolor.stategridtopnews.TopNewsActivity;
import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.mine.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyEventTest {

    @Test
    public void cancelASignUp() throws Exception {
        TopNewsActivity home = Mine.signedIn("13800000001", "lg123456");
        Screen.click(Mine.view(home, R.id.rl_mine_my_event));
        MyEventActivity events = Mine.next(MyEventActivity.class);
        Screen.until(() -> Screen.text(events).contains("人才公寓开放日"));
        assertTrue(Screen.text(events).contains("滴水湖环湖健步走"));
        // Counts the 取消报名 buttons in the screen text. A limit of -1 keeps trailing empty pieces,
        // so n occurrences always give n+1 parts: "a取消报名b取消报名" splits into three, hence length - 1
        // is 2.
        assertEquals(2, Screen.text(events).split("取消报名", -1).length - 1);
        Screen.click(Screen.withText(events, "取消报名"));
        Screen.until(() -> Mine.toast().equals("已取消报名"));
        events.finish();
        Screen.click(Mine.view(home, R.id.rl_mine_my_event));
        MyEventActivity again = Mine.next(MyEventActivity.class);
        Screen.until(() -> Screen.text(again).contains("已取消"));
        assertEquals(1, Screen.text(again).split("取消报名", -1).length - 1);
    }
}
