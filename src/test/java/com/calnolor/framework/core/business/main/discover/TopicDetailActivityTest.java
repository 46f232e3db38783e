/*
 * One Robolectric test opens a user's MyHomePageActivity page with toType 2 and toUserId 10002,
 * moves to that user's comments and then to TopicDetailActivity. It waits for the nickname,
 * switches to the comments tab and opens the comment at position 1. It then checks the topic
 * title, intro, a comment and the first related news. Tapping that news item must start
 * NewsDetailActivity with a content url ending in contId 1000130023.
 */
package com.calnolor.framework.core.business.main.discover;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.activitys.newsDetail.NewsDetailActivity;
import com.calnolor.framework.core.business.main.mine.pesonHomePage.MyHomePageActivity;
import com.valdedex.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.calnolor.framework.core.business.main.Steps.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    @Before
    public void setUp() {
        Screen.installed();
    }

    /** User page → their topic comment → topic: intro, related news, comments. */
    @Test
    public void topicFromAUsersComments() throws Exception {
        Activity page = open(intent(MyHomePageActivity.class, "toType", "2", "toUserId", "10002"));
        Screen.until(() -> text(page, R.id.tv_nick_name).equals("滴水湖畔"));
        Screen.click(page.findViewById(R.id.columns_move).findViewById(R.id.rl_comment));
        RecyclerView comments = page.findViewById(R.id.recyclerview);
        // More than three items are awaited, so position 1 exists before it is read as the newest
        // comment.
        Screen.until(() -> comments.getAdapter().getItemCount() > 3);
        View newest = item(comments, 1);
        assertEquals("五年巨变，为临港点赞！", text(newest, R.id.tv_commentcontent));
        newest.performClick();
        Activity topic = open(started(TopicDetailActivity.class));
        Screen.until(() -> text(topic, R.id.tv_topic_title).equals("聚焦临港新片区五周年"));
        assertEquals("五年来，临港新片区以制度创新为核心，建设特殊经济功能区和现代化新城。", text(topic, R.id.ask_content));
        Screen.until(() -> shows(topic, "五年巨变，为临港点赞！"));
        View related = item(topic.findViewById(R.id.rcv_related_news), 0);
        assertEquals("东方芯港：五年集聚集成电路企业两百余家", text(related, R.id.tv_news_content));
        Screen.click(related.findViewById(R.id.ll_contract_news));
        // Only the end of the url is checked, so any host prefix passes.
        assertTrue(started(NewsDetailActivity.class).getStringExtra("url").endsWith("/portal/resources/v1/content.jsp?contId=1000130023"));
    }
}
