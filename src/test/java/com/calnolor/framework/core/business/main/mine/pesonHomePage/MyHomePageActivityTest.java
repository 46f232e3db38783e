package com.calnolor.framework.core.business.main.mine.pesonHomePage;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnolor.framework.core.app.AccountManager;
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
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        Screen.until(() -> Screen.text(grid).contains("临港新片区管委会"));
        Screen.click(((ListView) grid.findViewById(R.id.listview_right)).getChildAt(0).findViewById(R.id.item_layout));
        Activity page = open(started(MyHomePageActivity.class));
        Screen.until(() -> text(page, R.id.tv_nick_name).equals("临港新片区管委会"));
        assertEquals("临港新片区发布2024年重点产业项目清单", ((TextView) item(page.findViewById(R.id.recyclerview), 1).findViewById(R.id.tv_title)).getText());
        assertEquals("13", text(page, R.id.tv_article));
        assertEquals(View.GONE, page.findViewById(R.id.chat).getVisibility());
        item(page.findViewById(R.id.recyclerview), 1).performClick();
        Intent article = started(NewsDetailActivity.class);
        assertTrue(article.getStringExtra("url").endsWith("/portal/resources/v1/content.jsp?contId=" + article.getStringExtra("contId")));

        Screen.click(page.findViewById(R.id.columns_move).findViewById(R.id.rl_video));
        Screen.until(() -> Screen.text(page).contains("店小二带你办：企业设立登记"));
        item(page.findViewById(R.id.recyclerview), 1).performClick();
        Intent video = started(VideoDetailActivity.class);
        assertTrue(video.getStringExtra("url").contains("/portal/resources/v1/DBVideo.jsp?contId=" + video.getStringExtra("contId")));
    }

    /** Following from the account page needs sign-in and is kept by the stand-in (a reopened page shows it). */
    @Test
    public void followFromTheAccountPage() throws Exception {
        Intent cp = new Intent(RuntimeEnvironment.getApplication(), MyHomePageActivity.class).putExtra("toType", "1").putExtra("toUserId", "2003");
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

    /** A comment author's avatar → the user's page with comments → private message (sign-in first, empty text refused). */
    @Test
    public void userPageFromACommentAvatarAndPrivateMessage() throws Exception {
        Intent news = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("contId", "1000130001").putExtra("url", "/portal/resources/v1/content.jsp?contId=1000130001");
        Activity detail = Robolectric.buildActivity(NewsDetailActivity.class, news).setup().get();
        item(detail.findViewById(R.id.list), 1).findViewById(R.id.img_icon).performClick();
        Intent user = started(MyHomePageActivity.class);
        assertEquals("2", user.getStringExtra("toType"));
        Activity page = open(user);
        Screen.until(() -> text(page, R.id.tv_nick_name).equals("滴水湖畔"));
        Screen.click(page.findViewById(R.id.columns_move).findViewById(R.id.rl_comment));
        Screen.until(() -> Screen.text(page).contains("期待更多好项目落地临港！"));
        assertTrue(Screen.text(page).contains("临港新片区发布2024年重点产业项目清单"));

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
        assertFalse(page.isFinishing());
    }

    /** The row at this adapter position, once loaded (scrolled into view). */
    private static View item(RecyclerView list, int position) throws Exception {
        Screen.until(() -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null && list.getAdapter().getItemCount() > position + 1;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    private static Intent started(Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    @SuppressWarnings("unchecked")
    private static void signIn(String mobile) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        login.findViewById(R.id.get_captcha_code).performClick();
        java.lang.reflect.Field codes = Class.forName("portal.Store").getDeclaredField("CODES");
        codes.setAccessible(true);
        Screen.until(() -> ((Map<String, String>) codes.get(null)).containsKey(mobile));
        ((EditText) login.findViewById(R.id.et_password)).setText(((Map<String, String>) codes.get(null)).get(mobile));
        login.findViewById(R.id.btn_sign_up).performClick();
        Screen.until(AccountManager::getSignState);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }
}
