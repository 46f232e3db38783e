package com.calnolor.framework.core.business.main.discover;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.activitys.newsDetail.NewsDetailActivity;
import com.calnolor.framework.core.business.main.mine.pesonHomePage.MyHomePageActivity;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.valdedex.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.calnolor.framework.core.business.main.discover.PowerNetWorkGridActivityTest.signIn;
import static com.calnolor.framework.core.business.main.discover.PowerNetWorkGridActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    private static final Intent TOPIC = new Intent().putExtra("contId", "1000130030");

    @Before
    public void setUp() {
        Screen.installed();
    }

    /** A user's page (as a comment avatar opens it) → their comment on a topic → the topic: intro, related news, comments, like. */
    @Test
    public void topicFromAUsersComments() throws Exception {
        Intent user = new Intent(RuntimeEnvironment.getApplication(), MyHomePageActivity.class).putExtra("toType", "2").putExtra("toUserId", "10002");
        Activity page = Robolectric.buildActivity(MyHomePageActivity.class, user).setup().get();
        Screen.until(() -> ((TextView) page.findViewById(R.id.tv_nick_name)).getText().toString().equals("滴水湖畔"));
        Screen.click(page.findViewById(R.id.columns_move).findViewById(R.id.rl_comment));
        RecyclerView comments = page.findViewById(R.id.recyclerview);
        Screen.until(() -> comments.getAdapter().getItemCount() > 3);
        for (int i = 1; i < comments.getAdapter().getItemCount() - 1; i++) {
            View row = item(comments, i);
            if (((TextView) row.findViewById(R.id.tv_commentcontent)).getText().toString().equals("五年巨变，为临港点赞！")) {
                row.performClick();
                break;
            }
        }
        Intent intent = started(TopicDetailActivity.class);
        assertEquals("1000130030", intent.getStringExtra("contId"));

        Activity topic = open(intent);
        assertEquals("五年来，临港新片区以制度创新为核心，建设特殊经济功能区和现代化新城。", text(topic, R.id.ask_content));
        assertEquals(View.VISIBLE, topic.findViewById(R.id.tv_header_news_tip).getVisibility());
        Screen.until(() -> Screen.text(topic).contains("五年巨变，为临港点赞！"));
        View related = item(topic.findViewById(R.id.rcv_related_news), 0);
        assertEquals("东方芯港：五年集聚集成电路企业两百余家", ((TextView) related.findViewById(R.id.tv_news_content)).getText().toString());
        Screen.click(related.findViewById(R.id.ll_contract_news));
        assertTrue(started(NewsDetailActivity.class).getStringExtra("url").endsWith("/portal/resources/v1/content.jsp?contId=1000130023"));

        int likes = Integer.parseInt(text(topic, R.id.zan));
        Screen.click(topic.findViewById(R.id.zan));
        Screen.until(() -> text(topic, R.id.zan).equals(String.valueOf(likes + 1)));
    }

    /** Commenting needs sign-in; the comment is kept on the topic; the topic can be kept as a favourite. */
    @Test
    public void commentNeedsSignInAndFavourite() throws Exception {
        Activity topic = open(TOPIC);
        comment(topic, "点赞临港");
        started(LoginActivity.class);

        signIn("13900000661");
        Activity signed = open(TOPIC);
        int count = Integer.parseInt(text(signed, R.id.comment));
        comment(signed, "五年发展成绩亮眼");
        Screen.run(1000);
        Activity again = open(TOPIC);
        assertEquals(String.valueOf(count + 1), text(again, R.id.comment));
        Screen.until(() -> Screen.text(again).contains("五年发展成绩亮眼"));

        Screen.click(again.findViewById(R.id.collection));
        Screen.until(() -> icon(again) == R.mipmap.conment_part_collect_color);
        Activity kept = open(TOPIC);
        Screen.until(() -> icon(kept) == R.mipmap.conment_part_collect_color);
        Screen.click(kept.findViewById(R.id.collection));
        Screen.until(() -> icon(kept) == R.mipmap.conment_part_collect);
    }

    private static Activity open(Intent intent) throws Exception {
        Activity topic = Robolectric.buildActivity(TopicDetailActivity.class, new Intent(intent).setClass(RuntimeEnvironment.getApplication(), TopicDetailActivity.class)).setup().get();
        Screen.until(() -> text(topic, R.id.tv_topic_title).equals("聚焦临港新片区五周年"));
        return topic;
    }

    private static void comment(Activity topic, String words) {
        Screen.click(topic.findViewById(R.id.detail_edittext));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_detail_content)).setText(words);
        Screen.click(dialog.findViewById(R.id.img_detail_sure));
    }

    private static View item(RecyclerView list, int position) throws Exception {
        Screen.until(() -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int icon(Activity topic) {
        return shadowOf(((ImageView) topic.findViewById(R.id.collection)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
