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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyHomePageActivityTest {

    @Before
    public void setUp() {
        Screen.installed();
    }

    /** Media-account grid → account page: profile, its articles and videos, each opening its detail screen. */
    @Test
    public void mediaAccountPageFromTheGrid() throws Exception {
        Activity grid = Robolectric.buildActivity(PowerNetWorkGridActivity.class).setup().get();
        Screen.until(() -> shows(grid, "临港新片区管委会"));
        Screen.click(((ListView) grid.findViewById(R.id.listview_right)).getChildAt(0).findViewById(R.id.item_layout));
        Activity page = open(started(MyHomePageActivity.class));
        RecyclerView rows = page.findViewById(R.id.recyclerview);
        Screen.until(() -> text(page, R.id.tv_nick_name).equals("临港新片区管委会") && rows.getAdapter().getItemCount() > 2);
        assertEquals("临港新片区发布2024年重点产业项目清单", text(item(rows, 1), R.id.tv_title));
        assertEquals("13", text(page, R.id.tv_article));
        assertEquals(View.GONE, page.findViewById(R.id.chat).getVisibility());
        item(rows, 1).performClick();
        assertEquals("/portal/resources/v1/content.jsp?contId=1000130001", started(NewsDetailActivity.class).getStringExtra("url"));

        Screen.click(page.findViewById(R.id.columns_move).findViewById(R.id.rl_video));
        Screen.until(() -> shows(page, "店小二带你办：企业设立登记"));
        item(rows, 1).performClick();
        Intent video = started(VideoDetailActivity.class);
        assertTrue(video.getStringExtra("url").endsWith("/portal/resources/v1/DBVideo.jsp?contId=" + video.getStringExtra("contId")));
    }

    /** Following from the account page needs sign-in and is kept by the stand-in (a reopened page shows it). */
    @Test
    public void followFromTheAccountPage() throws Exception {
        Intent cp = intent(MyHomePageActivity.class, "toType", "1", "toUserId", "2003");
        Activity page = open(cp);
        Screen.until(() -> page.findViewById(R.id.tv_care).getVisibility() == View.VISIBLE);
        Screen.click(page.findViewById(R.id.tv_care));
        started(LoginActivity.class);

        signIn("13900000621");
        Activity signed = open(cp);
        Screen.until(() -> signed.findViewById(R.id.tv_care).getVisibility() == View.VISIBLE);
        Screen.click(signed.findViewById(R.id.tv_care));
        Screen.until(() -> signed.findViewById(R.id.tv_uncare).getVisibility() == View.VISIBLE);
        Activity again = open(cp);
        Screen.until(() -> again.findViewById(R.id.tv_uncare).getVisibility() == View.VISIBLE);
        assertEquals("1", text(again, R.id.fans));
        Screen.click(again.findViewById(R.id.tv_uncare));
        Screen.until(() -> again.findViewById(R.id.tv_care).getVisibility() == View.VISIBLE);
    }

    /** A comment author's avatar → the user's page with their comments → private message (sign-in first, empty text refused). */
    @Test
    public void userPageFromACommentAvatarAndPrivateMessage() throws Exception {
        Activity detail = open(intent(NewsDetailActivity.class, "contId", "1000130001", "url", "/portal/resources/v1/content.jsp?contId=1000130001"));
        RecyclerView comments = detail.findViewById(R.id.list);
        Screen.until(() -> comments.getAdapter().getItemCount() > 2);
        item(comments, comments.getAdapter().getItemCount() - 2).findViewById(R.id.img_icon).performClick();
        Intent user = started(MyHomePageActivity.class);
        assertEquals("2", user.getStringExtra("toType"));
        Activity page = open(user);
        Screen.until(() -> text(page, R.id.tv_nick_name).equals("滴水湖畔"));
        Screen.click(page.findViewById(R.id.columns_move).findViewById(R.id.rl_comment));
        Screen.until(() -> shows(page, "期待更多好项目落地临港！"));
        assertTrue(shows(page, "临港新片区发布2024年重点产业项目清单"));

        Screen.click(page.findViewById(R.id.chat));
        started(LoginActivity.class);
        signIn("13900000622");
        Activity signed = open(user);
        Screen.until(() -> text(signed, R.id.tv_nick_name).equals("滴水湖畔"));
        Screen.click(signed.findViewById(R.id.chat));
        Intent chat = started(SendMessageActivity.class);
        assertEquals("10002", chat.getStringExtra("toUserId"));
        Activity message = open(chat);
        assertEquals("私信", text(message, R.id.tv_title));
        Screen.click(message.findViewById(R.id.rv_commit));
        assertEquals("请输入内容!", ((EditText) message.findViewById(R.id.met_content)).getError().toString());
        ((EditText) message.findViewById(R.id.met_content)).setText("你好，想了解人才公寓的申请流程");
        Screen.click(message.findViewById(R.id.rv_commit));
        Screen.until(message::isFinishing);
    }
}
