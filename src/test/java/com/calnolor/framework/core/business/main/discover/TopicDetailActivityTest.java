package com.calnolor.framework.core.business.main.discover;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.activitys.newsDetail.NewsDetailActivity;
import com.calnolor.framework.core.business.main.mine.pesonHomePage.MyHomePageActivity;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.valdedex.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.calnolor.framework.core.business.main.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    @Before
    public void setUp() {
        Screen.installed();
    }

    /** A user's page (as a comment avatar opens it) → their comment on a topic → the topic: intro, related news, comments, like. */
    @Test
    public void topicFromAUsersComments() throws Exception {
        Activity page = open(intent(MyHomePageActivity.class, "toType", "2", "toUserId", "10002"));
        Screen.until(() -> text(page, R.id.tv_nick_name).equals("滴水湖畔"));
        Screen.click(page.findViewById(R.id.columns_move).findViewById(R.id.rl_comment));
        RecyclerView comments = page.findViewById(R.id.recyclerview);
        Screen.until(() -> comments.getAdapter().getItemCount() > 3);
        for (int i = 1; i < comments.getAdapter().getItemCount() - 1; i++) {
            if (text(item(comments, i), R.id.tv_commentcontent).equals("五年巨变，为临港点赞！")) {
                item(comments, i).performClick();
            }
        }
        Activity topic = open(started(TopicDetailActivity.class));
        Screen.until(() -> text(topic, R.id.tv_topic_title).equals("聚焦临港新片区五周年"));
        assertEquals("五年来，临港新片区以制度创新为核心，建设特殊经济功能区和现代化新城。", text(topic, R.id.ask_content));
        Screen.until(() -> shows(topic, "五年巨变，为临港点赞！"));
        View related = item(topic.findViewById(R.id.rcv_related_news), 0);
        assertEquals("东方芯港：五年集聚集成电路企业两百余家", text(related, R.id.tv_news_content));
        Screen.click(related.findViewById(R.id.ll_contract_news));
        assertTrue(started(NewsDetailActivity.class).getStringExtra("url").endsWith("/portal/resources/v1/content.jsp?contId=1000130023"));
        int likes = Integer.parseInt(text(topic, R.id.zan));
        Screen.click(topic.findViewById(R.id.zan));
        Screen.until(() -> text(topic, R.id.zan).equals(String.valueOf(likes + 1)));
    }

    /** Commenting needs sign-in; the comment is kept on the topic; the topic can be kept as a favourite. */
    @Test
    public void commentNeedsSignInAndFavourite() throws Exception {
        comment(topic(), "点赞临港");
        started(LoginActivity.class);

        signIn("13900000661");
        Activity signed = topic();
        int count = Integer.parseInt(text(signed, R.id.comment));
        comment(signed, "五年发展成绩亮眼");
        Screen.run(1000);
        Activity again = topic();
        assertEquals(String.valueOf(count + 1), text(again, R.id.comment));
        Screen.until(() -> shows(again, "五年发展成绩亮眼"));
        Screen.click(again.findViewById(R.id.collection));
        Screen.until(() -> icon(again.findViewById(R.id.bottom), R.id.collection) == R.mipmap.conment_part_collect_color);
        Activity kept = topic();
        Screen.until(() -> icon(kept.findViewById(R.id.bottom), R.id.collection) == R.mipmap.conment_part_collect_color);
        Screen.click(kept.findViewById(R.id.collection));
        Screen.until(() -> icon(kept.findViewById(R.id.bottom), R.id.collection) == R.mipmap.conment_part_collect);
    }

    private static Activity topic() throws Exception {
        Activity topic = open(intent(TopicDetailActivity.class, "contId", "1000130030"));
        Screen.until(() -> text(topic, R.id.tv_topic_title).equals("聚焦临港新片区五周年"));
        return topic;
    }

    private static void comment(Activity topic, String words) {
        Screen.click(topic.findViewById(R.id.detail_edittext));
        send(R.id.edt_detail_content, R.id.img_detail_sure, words);
    }
}
