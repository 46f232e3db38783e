/*
 * Opens a special topic the way an article's column link does, by its requestURL, and checks its
 * head, tabs, first section, the "more" page and share. A topic id the server does not have must
 * still end the loading animation.
 */
package com.calnolor.framework.core.business.main.activitys.newsZhuanti;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.share.ShareActivity;
import com.valdedex.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.calnolor.framework.core.business.main.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsSpecialTopicActivityTest {

    @Before
    public void setUp() {
        Screen.installed();
    }

    /** Special topic by requestURL (as an article's column link): lists, tabs, "more", share. */
    @Test
    public void specialTopicWithItsListsAndMore() throws Exception {
        // Only requestURL is passed; the topic's title and lists come from what that URL returns.
        Activity topic = open(intent(NewsSpecialTopicActivity.class, "requestURL", "/portal/resources/v1/special.jsp?contId=1000130030"));
        Screen.until(() -> text(topic, R.id.tv_title).equals("聚焦临港新片区五周年"));
        RecyclerView lists = topic.findViewById(R.id.rv_news_list);
        // Row 0 is the topic head, holding the short description and a tab strip whose second tab
        // is 人才安居.
        View head = item(lists, 0);
        assertEquals("五年来，临港新片区以制度创新为核心，建设特殊经济功能区和现代化新城。", text(head, R.id.shortDesc));
        LinearLayout tabs = head.findViewById(R.id.mRadioGroup_content);
        assertEquals(2, tabs.getChildCount());
        assertEquals("人才安居", text(tabs.getChildAt(1), R.id.news_channel));

        // Row 1 is the first section, 产业集聚, whose articles are listed on this screen.
        View first = item(lists, 1);
        assertEquals("产业集聚", text(first, R.id.title_text));
        assertTrue(shows(topic, "东方芯港：五年集聚集成电路企业两百余家"));
        // title_next opens MoreSpecialTopicActivity for that section, which must show the same
        // title and article.
        Screen.click(first.findViewById(R.id.title_next));
        Activity more = open(started(MoreSpecialTopicActivity.class));
        assertEquals("产业集聚", text(more, R.id.tv_title));
        Screen.until(() -> shows(more, "东方芯港：五年集聚集成电路企业两百余家"));

        Screen.click(topic.findViewById(R.id.share_icon));
        // Share is started for a result, with the topic title passed as the "title" extra.
        Intent share = shadowOf(topic).getNextStartedActivityForResult().intent;
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("聚焦临港新片区五周年", share.getStringExtra("title"));
    }

    /** A topic the server no longer has: the loading animation ends. */
    @Test
    public void missingTopicEndsTheLoading() throws Exception {
        // The wait succeeds only if the screen hides custom_loading for a topic the server no
        // longer has.
        Activity topic = open(intent(NewsSpecialTopicActivity.class, "requestURL", "/portal/resources/v1/special.jsp?contId=1"));
        Screen.until(() -> topic.findViewById(R.id.custom_loading).getVisibility() == View.GONE);
    }
}
