package com.calnolor.framework.core.business.main.activitys.newsZhuanti;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.share.ShareActivity;
import com.valdedex.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsSpecialTopicActivityTest {

    @Before
    public void setUp() {
        Screen.installed();
    }

    /** A special-topic column as an article's column link opens it (requestURL = the column's URL); "more" opens one whole list. */
    @Test
    public void specialTopicWithItsListsAndMore() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsSpecialTopicActivity.class)
                .putExtra("requestURL", "/portal/resources/v1/special.jsp?contId=1000130030");
        Activity topic = Robolectric.buildActivity(NewsSpecialTopicActivity.class, intent).setup().get();
        Screen.until(() -> text(topic, R.id.tv_title).equals("聚焦临港新片区五周年"));
        RecyclerView lists = topic.findViewById(R.id.rv_news_list);
        View head = item(lists, 0);
        assertEquals("五年来，临港新片区以制度创新为核心，建设特殊经济功能区和现代化新城。", text(head, R.id.shortDesc));
        LinearLayout tabs = head.findViewById(R.id.mRadioGroup_content);
        assertEquals(2, tabs.getChildCount());
        assertEquals("人才安居", ((TextView) tabs.getChildAt(1).findViewById(R.id.news_channel)).getText().toString());

        View first = item(lists, 1);
        assertEquals("产业集聚", ((TextView) first.findViewById(R.id.title_text)).getText().toString());
        assertTrue(Screen.text(topic).contains("东方芯港：五年集聚集成电路企业两百余家"));
        Screen.click(first.findViewById(R.id.title_next));
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MoreSpecialTopicActivity.class.getName(), more.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(MoreSpecialTopicActivity.class, more).setup().get();
        assertEquals("产业集聚", text(list, R.id.tv_title));
        Screen.until(() -> Screen.text(list).contains("东方芯港：五年集聚集成电路企业两百余家"));

        Screen.click(topic.findViewById(R.id.share_icon));
        Intent share = shadowOf(topic).getNextStartedActivityForResult().intent;
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("聚焦临港新片区五周年", share.getStringExtra("title"));
    }

    private static View item(RecyclerView list, int position) throws Exception {
        Screen.until(() -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
