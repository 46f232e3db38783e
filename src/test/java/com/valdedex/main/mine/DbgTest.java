package com.valdedex.main.mine;

import com.calnolor.stategridtopnews.TopNewsActivity;
import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.mine.message.MessageActivity;
import com.valdedex.main.mine.event.MyEventActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbgTest {
    @Test
    public void t() throws Exception {
        TopNewsActivity home = Mine.signedIn("13800000001", "lg123456");
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Screen.click(Mine.view(home, R.id.ll_message));
        MessageActivity list = Mine.next(MessageActivity.class);
        Screen.run(3000);
        System.out.println("DUMP1\n" + Screen.dump(list));
        com.scwang.smart.refresh.layout.SmartRefreshLayout srl = list.findViewById(R.id.xrefreshview);
        System.out.println("SRL state=" + srl.getState() + " header=" + srl.getRefreshHeader() + " h=" + srl.getHeight() + " kids=" + srl.getChildCount());
        srl.autoRefresh();
        Screen.run(3000);
        System.out.println("SRL state2=" + srl.getState());
        list.finish();
        Screen.click(Mine.view(home, R.id.rl_mine_my_event));
        MyEventActivity ev = Mine.next(MyEventActivity.class);
        Screen.run(3000);
        System.out.println("DUMP2\n" + Screen.dump(ev));
    }
}
