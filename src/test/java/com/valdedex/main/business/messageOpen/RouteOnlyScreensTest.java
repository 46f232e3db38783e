package com.valdedex.main.business.messageOpen;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Screens nothing in the app opens: each opened by its route, showing its content. */
@RunWith(RobolectricTestRunner.class)
public class RouteOnlyScreensTest {

    /** 信息公开 and what it leads to: 公开指南 (local pages), 环评公示 (two lists), 两会办理. */
    @Test
    public void governmentInformation() throws Exception {
        Flow.tab(0);
        Activity open = route("/activity/messageOpen");
        assertTrue(Screen.text(open).contains("公开指南\n主动公开\n申请公开\n公告公示\n环评公示\n两会办理"));
        Screen.click(Screen.withText(open, "公开指南"));
        Activity guide = Flow.next();
        Screen.run(500);
        assertTrue(Screen.text(guide).contains("主动公开\n依申请公开\n其他信息"));
        assertTrue(Screen.text(guide).contains("属于主动公开范围的政府信息，自形成或者变更之日起20个工作日内予以公开。"));

        Activity environment = route("/activity/environmentNotice");
        Screen.until(() -> Screen.text(environment).contains("重大行政决策事项目录公示"));
        assertTrue(Screen.text(environment).contains("评价审批信息\n验收审批信息"));
        Activity meeting = route("/activity/meetingInformation");
        Screen.until(() -> Screen.text(meeting).contains("重大行政决策事项目录公示"));
        assertTrue(Screen.text(meeting).startsWith("两会办理"));
    }

    /** 政务大厅 and the hall pages: appointment form, queue, 办事指南 (local pages), one article, 临港消费, one area's queue. */
    @Test
    public void serviceHall() throws Exception {
        Flow.tab(0);
        Activity lobby = route("/activity/lobby");
        Screen.click(Screen.withText(lobby, "我要预约"));
        assertTrue(Screen.text(Flow.next()).contains("提交预约"));
        Screen.click(Screen.withText(lobby, "排队查询"));
        Activity queue = Flow.next();
        Screen.until(() -> Screen.text(queue).contains("知识产权\n1人等待"));
        Screen.click(Screen.withText(lobby, "办事指南"));
        Activity guide = Flow.next();
        Screen.until(() -> ((ViewPager) guide.findViewById(R.id.index_viewPager)).getAdapter() != null);
        assertEquals(7, ((ViewPager) guide.findViewById(R.id.index_viewPager)).getAdapter().getCount());
        assertEquals("file:///android_asset/qiyedengji.html", shadowOf((WebView) Flow.shown(guide, R.id.tbs_view)).getLastLoadedUrl());

        Activity article = route(ARouter.getInstance().build("/activity/liveliCommon").withString("name", "服务机构")
                .withString("message_cont_id", "1000130072"));
        Screen.until(() -> Screen.text(article).contains("为企业提供政策咨询、融资对接、知识产权等一站式服务。"));
        Activity consume = route(ARouter.getInstance().build("/activity/consume").withString("name", "临港消费"));
        Screen.until(() -> Screen.text(consume).contains("临港消费节开幕 百家商户发放优惠券"));
        Activity area = route(ARouter.getInstance().build("/activity/waiterQueryInfo").withString("name", "人才服务"));
        Screen.until(() -> Screen.text(area).contains("人才引进\n4人等待"));
        assertTrue(Screen.text(area).startsWith("[人才服务]排队情况"));
    }

    private static Activity route(String path) throws Exception {
        return route(ARouter.getInstance().build(path));
    }

    private static Activity route(Postcard postcard) throws Exception {
        postcard.greenChannel().navigation();
        Activity screen = Flow.next();
        Screen.run(500);
        return screen;
    }
}
