/*
 * Robolectric tests of TopicInfoActivity, built from the Intent that a topic list item starts. One
 * test checks the header, the intro and the two classified tabs with their lists; the other
 * destroys the activity before its data arrives. The Config qualifier gives each test a 360 by 800
 * dp screen.
 */
package com.valdedex.main.topic;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.util.RouterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.valdedex.main.news.info.NewsInfoActivityTest.next;
import static com.valdedex.main.news.info.NewsInfoActivityTest.server;
import static org.junit.Assert.assertEquals;

/** Special topic page: header, intro and its classified tabs with their lists, reached from a topic list item. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class TopicInfoActivityTest {

    @Test
    public void topicFromListShowsHeaderIntroAndClassifiedTabs() throws Exception {
        // setup() takes the activity through resume with the Intent from fromTopicList.
        TopicInfoActivity topic = Robolectric.buildActivity(TopicInfoActivity.class, fromTopicList()).setup().get();
        TabLayout tabs = topic.findViewById(R.id.lingang_tab_layout);
        // The header and tab texts are read only after both tabs exist.
        Screen.until(() -> tabs.getTabCount() == 2);
        assertEquals("聚焦临港新片区五周年", ((TextView) topic.findViewById(R.id.tv_custom_title)).getText().toString());
        assertEquals("五年来，临港新片区以制度创新为核心，建设特殊经济功能区和现代化新城。",
                ((TextView) topic.findViewById(R.id.tv_topic_info_desc)).getText().toString());
        assertEquals("产业集聚", tabs.getTabAt(0).getText().toString());
        assertEquals("人才安居", tabs.getTabAt(1).getText().toString());
        Screen.until(() -> Screen.text(topic).contains("东方芯港：五年集聚集成电路企业两百余家"));
        // Selecting tab 1 must move the pager to page 1 and show that tab's list; both are checked
        // in one wait.
        tabs.getTabAt(1).select();
        Screen.until(() -> ((ViewPager) topic.findViewById(R.id.lingang_viewPager)).getCurrentItem() == 1
                && Screen.text(topic).contains("人才新政助力安居乐业"));
    }

    /** Leaving the topic before it has come: its late answer is dropped. */
    @Test
    public void leavingBeforeTheTopicComes() throws Exception {
        // create() only: the activity is destroyed before it is ever started or resumed.
        ActivityController<TopicInfoActivity> topic = Robolectric.buildActivity(TopicInfoActivity.class, fromTopicList()).create();
        topic.destroy();
        // Gives the answer time to arrive after destroy; the test passes as long as nothing throws
        // meanwhile.
        Screen.run(1500);
    }

    /** What a topic list item starts. */
    private static Intent fromTopicList() throws Exception {
        // This class has no @Before, so both tests get Screen.installed from here, before the
        // server is asked.
        Screen.installed();
        // Fetches the topic list for node 1300 and takes its first item.
        String json = server("/portal/resources/v1/topicInfoList.jsp?nodeId=1300").toString();
        CommonListBean.ArticleListEntity item = FrameWorkCore.getJsonObject(json, CommonListBean.class).topicInfoList.get(0);
        // RouterUtils starts the screen for the item; next() gives back the Intent that was
        // started, which the tests then build the activity from.
        RouterUtils.switchToMainPager(item.dataObjId, item);
        return next();
    }
}
