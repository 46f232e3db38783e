/*
 * Covers two policy screens. The first is the list opened from grid cell 2 of tab 2, whose
 * category tabs and right-hand switch lead to the interpretations. The second is the single-column
 * page, opened only through its ARouter path with a column name and a homePage.jsp node address as
 * extras.
 */
package com.valdedex.main.linGang.policy;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PolicyListActivityTest {

    /** Tab 2 grid "政策解读": policy files by category (tabs of the category node), and the interpretations. */
    @Test
    public void policyFilesAndInterpretations() throws Exception {
        Activity home = Flow.tab(2);
        Flow.tapLinGangCell(home, 2);
        Activity policy = Flow.next();
        Screen.until(() -> Screen.text(policy).contains("临港新片区人才引进实施办法"));
        // The two category names must appear as adjacent lines of the screen text, in this order.
        assertTrue(Screen.text(policy).contains("人才政策\n产业政策"));
        Screen.click(policy.findViewById(R.id.tv_select_right));
        // tv_select_right moves the pager to page 1, where the interpretations load.
        assertEquals(1, ((ViewPager) policy.findViewById(R.id.index_viewPager)).getCurrentItem());
        Screen.until(() -> Screen.text(policy).contains("政策解读：新片区人才住房政策问答"));
        Screen.click(Screen.withText(policy, "政策解读：新片区人才住房政策问答"));
        assertEquals("1000130016", Flow.nextIntent().getStringExtra("video_detail_contId"));
    }

    /** The single-column policy page, reached only by its route: the column's name and articles. */
    @Test
    public void policyColumnByRoute() throws Exception {
        Flow.tab(2);
        ARouter.getInstance().build("/activity/policy").withString("name", "产业政策")
                .withString("requestURL", "/portal/resources/v1/homePage.jsp?nodeId=1449").greenChannel().navigation();
        Activity column = Flow.next();
        Screen.until(() -> Screen.text(column).contains("关于支持集成电路产业高质量发展的若干措施"));
        // The name passed as the route's name extra heads the screen text.
        assertTrue(Screen.text(column).startsWith("产业政策"));
    }
}
