/*
 * Robolectric tests reach MyHomePageActivity in two ways: from a media account in
 * PowerNetWorkGridActivity, and from a comment avatar in NewsDetailActivity. The first test checks
 * the account's profile and article count and that chat is hidden. It also checks that article and
 * video rows open their detail screens with matching urls. The second test opens a user's page,
 * lists the user's comments and sends a private message, which first needs sign-in and refuses
 * empty content. Intents caught with started are rebuilt with open, so the same user intent
 * reopens the page after sign-in.
 */
package com.calnolor.framework.core.business.main.mine.pesonHomePage;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.activitys.newsDetail.NewsDetailActivity;
import com.calnolor.framework.core.business.main.activitys.videoDetail.VideoDetailActivity;
import com.calnolor.framework.core.business.main.discover.PowerNetWorkGridActivity;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.valdedex.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.calnolor.framework.core.business.main.Steps.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MyHomePageActivityTest {

    @Before
    public void setUp() {
        Screen.installed();
    }

    /** Grid → account page: profile, articles and videos opening their details. */
    @Test
    public void mediaAccountPageFromTheGrid() throws Exception {
        Activity grid = Robolectric.buildActivity(PowerNetWorkGridActivity.class).setup().get();
        Screen.until(() -> shows(grid, "临港新片区管委会"));
        Screen.click(((ListView) grid.findViewById(R.id.listview_right)).getChildAt(0).findViewById(R.id.item_layout));
        Activity page = open(started(MyHomePageActivity.class));
        RecyclerView rows = page.findViewById(R.id.recyclerview);
        // More than two rows are awaited, so position 1 exists before its title is read and
        // tapped.
        Screen.until(() -> text(page, R.id.tv_nick_name).equals("临港新片区管委会") && rows.getAdapter().getItemCount() > 2);
        assertEquals("临港新片区发布2024年重点产业项目清单", text(item(rows, 1), R.id.tv_title));
        assertEquals("20", text(page, R.id.tv_article));
        // The chat button is hidden on a media account page, while the user page in the other test
        // shows it.
        assertEquals(View.GONE, page.findViewById(R.id.chat).getVisibility());
        item(rows, 1).performClick();
        assertEquals("/portal/resources/v1/content.jsp?contId=1000130001", started(NewsDetailActivity.class).getStringExtra("url"));

        Screen.click(page.findViewById(R.id.columns_move).findViewById(R.id.rl_video));
        Screen.until(() -> shows(page, "店小二带你办：企业设立登记"));
        item(rows, 1).performClick();
        Intent video = started(VideoDetailActivity.class);
        // The video url must end with the contId that the same intent carries.
        assertTrue(video.getStringExtra("url").endsWith("/portal/resources/v1/DBVideo.jsp?contId=" + video.getStringExtra("contId")));
    }

    /** Comment avatar → user page, comments → private message (sign-in, empty refused). */
    @Test
    public void userPageFromACommentAvatarAndPrivateMessage() throws Exception {
        Activity detail = open(intent(NewsDetailActivity.class, "contId", "1000130001", "url", "/portal/resources/v1/content.jsp?contId=1000130001"));
        RecyclerView comments = detail.findViewById(R.id.list);
        Screen.until(() -> comments.getAdapter().getItemCount() > 2);
        // The avatar of the second-to-last comment is tapped. The user intent it starts must carry
        // toType 2.
        item(comments, comments.getAdapter().getItemCount() - 2).findViewById(R.id.img_icon).performClick();
        Intent user = started(MyHomePageActivity.class);
        assertEquals("2", user.getStringExtra("toType"));
        Activity page = open(user);
        Screen.until(() -> text(page, R.id.tv_nick_name).equals("滴水湖畔"));
        Screen.click(page.findViewById(R.id.columns_move).findViewById(R.id.rl_comment));
        Screen.until(() -> shows(page, "五年巨变，为临港点赞！"));

        Screen.click(page.findViewById(R.id.chat));
        // While signed out, chat only starts LoginActivity. After sign-in, the saved user intent
        // reopens the page.
        started(LoginActivity.class);
        signIn("13900000622");
        Activity signed = open(user);
        Screen.until(() -> text(signed, R.id.tv_nick_name).equals("滴水湖畔"));
        Screen.click(signed.findViewById(R.id.chat));
        Intent chat = started(SendMessageActivity.class);
        assertEquals("10002", chat.getStringExtra("toUserId"));
        Activity message = open(chat);
        Screen.click(message.findViewById(R.id.rv_commit));
        // Submitting an empty message sets an error on the content field and leaves the screen
        // open.
        assertEquals("请输入内容!", ((EditText) message.findViewById(R.id.met_content)).getError().toString());
        ((EditText) message.findViewById(R.id.met_content)).setText("你好，想了解人才公寓的申请流程");
        Screen.click(message.findViewById(R.id.rv_commit));
        Screen.until(message::isFinishing);
    }
}
