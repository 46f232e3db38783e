/*
 * Robolectric test that signs in a fixed account, checks the unread badge on home and opens 消息. It
 * checks that a refresh ends while the server is out of reach, then opens each of three messages
 * in turn. Finally it expects the badge to be gone once home is shown again.
 */
package com.valdedex.main.mine.message;

import android.view.View;

import com.calnolor.stategridtopnews.TopNewsActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.Unreachable;
import com.valdedex.main.mine.Mine;
import com.valdedex.main.mine.message.info.MessageInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /** A pull-down that the server doesn't answer ends; reading every message clears the badge. */
    @Test
    public void readingEveryMessageClearsTheBadge() throws Exception {
        TopNewsActivity home = Mine.signedIn("13800000002", "lg654321");
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_has_message).getVisibility());
        Screen.click(Mine.view(home, R.id.ll_message));
        MessageActivity list = Mine.next(MessageActivity.class);
        String[] titles = {"端午节办事大厅开放时间", "欢迎使用临港头条", "隐私政策更新提示"};
        // Waits for the last of the three titles before refreshing.
        Screen.until(() -> Screen.text(list).contains(titles[2]));
        // The refresh runs with the API host pointed at an unreachable address, which is restored
        // afterwards; the list must be back at RefreshState.None.
        assertEquals(RefreshState.None, Unreachable.refresh(list.findViewById(R.id.xrefreshview)));
        for (String title : titles) {
            Screen.click(Screen.withText(list, title));
            MessageInfoActivity info = Mine.next(MessageInfoActivity.class);
            Screen.until(() -> Screen.text(info).contains(title));
            // Each message screen is finished before the next title is tapped on the list.
            info.finish();
        }
        // The badge is checked only after Mine.reshow on home.
        Mine.reshow(home);
        Screen.until(() -> home.findViewById(R.id.iv_has_message).getVisibility() == View.GONE);
    }
}
