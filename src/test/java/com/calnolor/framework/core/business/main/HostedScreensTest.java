/*
 * Robolectric tests that start TopNewsActivity and host the business module's fragments and
 * delegates on it, then check what their lists show against fixed titles and headlines. Each test
 * calls startApp, which fills the shared start field, before any screen is hosted on it. The host,
 * item, find, text and signIn calls come from the statically imported Steps and are given that
 * activity, or views reached from it. Most checks wait with Screen.until for a row to show given
 * words, through the lists helper, instead of asserting at once.
 */
package com.calnolor.framework.core.business.main;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.discover.follow.PDiscoverFollowFragment;
import com.calnolor.framework.core.business.main.discover.hot.PDiscoverHotFragment;
import com.calnolor.framework.core.business.main.discover.server.PDiscoverServerFragment;
import com.calnolor.framework.core.business.main.discover.topic.PDiscoverTopicFragment;
import com.calnolor.framework.core.business.main.index.important.ImportantNewsFragment;
import com.calnolor.framework.core.business.main.index.news.common.CommonNewsFragment;
import com.calnolor.framework.core.business.main.index.news.recommend.RecommendNewsFragment;
import com.calnolor.framework.core.business.main.index.subject.SubjectFragment;
import com.calnolor.framework.core.business.main.index.video.IndexVideoFragment;
import com.calnolor.framework.core.business.main.mine.MineDelegate;
import com.calnolor.framework.core.business.main.newspaper.NewsPaperDelegate;
import com.calnolor.framework.core.business.main.video.VideoDelegate;
import com.calnolor.framework.core.business.main.video.video.VideoFragment;
import com.calnolor.stategridtopnews.TopNewsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdedex.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.calnolor.framework.core.business.main.Steps.*;
import static org.junit.Assert.*;

/** The business module's own screens, started by a caller from the running app's root. */
@RunWith(RobolectricTestRunner.class)
public class HostedScreensTest {

    /**
     * The activity startApp starts. Both tests call startApp before any host(start, ...) call, and
     * the sign-in test calls it only after signIn, so new steps must keep that order.
     */
    private TopNewsActivity start;

    @Before
    public void setUp() {
        // Runs before each test, ahead of signIn and startApp.
        Screen.installed();
    }

    private void startApp() {
        // Assigns the shared field, then lets Screen.run(1500) pass before any fragment is hosted
        // on it.
        start = Screen.start();
        Screen.run(1500);
    }

    /** Each channel of the home tab gets the page of its kind, which lists the channel's news; 报刊 has its own tab; so do 视频's channels. */
    @Test
    public void homeTabListsEachChannelsNews() throws Exception {
        startApp();
        BusinessBottomDelegate frame = host(start, new BusinessBottomDelegate());
        ViewPager pager = frame.getView().findViewById(R.id.index_viewPager);
        Screen.until(() -> pager.getAdapter() != null);
        // Each row holds a title, a page class and words that one of the page's rows must show.
        // Row i is checked against adapter position i, so the rows must stay in the pager's order:
        // swapping 产业 and 民生 here would fail the title check even if both pages worked.
        Object[][] channels = {{"要闻", ImportantNewsFragment.class, "洋山特殊综合保税区一季度进出口额同比增长18%"},
                {"新片区动态", RecommendNewsFragment.class, "南汇新城镇社区食堂开门迎客"}, {"产业", CommonNewsFragment.class, "集成电路：临港加快打造“东方芯港”"},
                {"民生", CommonNewsFragment.class, "南汇新城镇社区食堂开门迎客"}, {"专题", SubjectFragment.class, "2024-05-15 09:00:00"},
                {"视频", IndexVideoFragment.class, "临港新片区产业政策发布会"}};
        // Fails as soon as the pager gains or loses a channel, before any page is looked at: six
        // rows here, so six pages are expected.
        assertEquals(channels.length, pager.getAdapter().getCount());
        for (int i = 0; i < channels.length; i++) {
            Object[] channel = channels[i];
            assertEquals(channel[0], pager.getAdapter().getPageTitle(i));
            // The page is selected before instantiateItem is called; instantiateItem serves here
            // only to get hold of that position's fragment, whose view is then searched.
            pager.setCurrentItem(i);
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            assertEquals(channel[1], page.getClass());
            RecyclerView list = page.getView().findViewById(R.id.rv_news_list);
            // channel is effectively final inside the loop body, so the lambda can read it; the
            // wait ends once any row shows the words.
            Screen.until(() -> lists(list, (String) channel[2]));
            if (page instanceof RecommendNewsFragment) {  // its one page is all: pulling up adds nothing
                int rows = list.getAdapter().getItemCount();
                ((SmartRefreshLayout) page.getView().findViewById(R.id.xrefreshview)).autoLoadMore();
                Screen.run(1500);
                // The count taken before load-more must be unchanged after it and
                // Screen.run(1500): 10 rows before and 10 after passes, while any appended row
                // fails.
                assertEquals(rows, list.getAdapter().getItemCount());
            }
        }
        // Position 2 of the bottom frame's item delegates must be the newspaper delegate; the
        // index is fixed, so reordering the bottom tabs breaks this check.
        assertEquals(NewsPaperDelegate.class, frame.getItemDelegates().get(2).getClass());
        // 视频: a channel's page lists that channel's items
        ViewPager videos = host(start, new VideoDelegate()).getView().findViewById(R.id.index_viewPager);
        Screen.until(() -> videos.getAdapter() != null);
        // Position 0 of the video pager must be a VideoFragment before its list is searched.
        Fragment first = (Fragment) videos.getAdapter().instantiateItem(videos, 0);
        assertEquals(VideoFragment.class, first.getClass());
        Screen.until(() -> lists(list(first), "南汇新城镇社区食堂开门迎客"));
    }

    /** 签到 toasts its points once, then shows 已签到; the four discover lists show their items (the followed account's in 关注). */
    @Test
    public void signInOnceAndTheDiscoverListsShowTheirItems() throws Exception {
        // Called ahead of startApp, the order this test keeps.
        signIn("13900001701");
        startApp();
        MineDelegate mine = host(start, new MineDelegate());
        TextView sign = mine.getView().findViewById(R.id.tv_sign_day);
        // Waiting for 未签到 first makes the first tap land on the unsigned state, which is why
        // exactly one toast is expected after it.
        Screen.until(() -> "未签到".contentEquals(sign.getText()));
        Screen.click(sign);
        Screen.until(() -> ShadowToast.shownToastCount() == 1);
        // The toast carries its own view; the points text is read from that view's
        // tv_comment_status, not from the toast's plain text.
        assertEquals("签到成功，积分+5", text(ShadowToast.getLatestToast().getView(), R.id.tv_comment_status));
        start.onBackPressed();
        Screen.until(() -> "已签到".contentEquals(sign.getText()));
        Screen.click(sign);
        Screen.run(1000);
        // Still one toast after a second tap and Screen.run(1000): signing again on the same day
        // must show nothing new.
        assertEquals(1, ShadowToast.shownToastCount());

        // Row 0 of the hot list must hold the 推荐关注 block with its account grid, and grid item 2
        // must be 临港集团.
        RecyclerView hot = list(host(start, new PDiscoverHotFragment()));
        View recommended = item(hot, 0);
        assertNotNull(find(recommended, "推荐关注"));
        View account = item(recommended.findViewById(R.id.grid_view), 2);
        assertNotNull(find(account, "临港集团"));
        // The follow tap comes before PDiscoverFollowFragment is hosted below, whose row 1 must
        // show that account's news and whose ll_no_data must be hidden.
        Screen.click(account.findViewById(R.id.user_order));
        assertNotNull(find(item(hot, 1), "临港新片区产业政策发布会"));
        assertNotNull(find(item(list(host(start, new PDiscoverServerFragment())), 0), "临港地图导览"));
        assertNotNull(find(item(list(host(start, new PDiscoverTopicFragment())), 0), "聚焦临港新片区五周年"));
        PDiscoverFollowFragment follow = host(start, new PDiscoverFollowFragment());
        assertNotNull(find(item(list(follow), 1), "东海大桥海上风电二期项目全容量并网"));
        assertEquals(View.GONE, follow.getView().findViewById(R.id.ll_no_data).getVisibility());
    }

    /** Whether a row of the list shows these words (each row scrolled into view in turn). */
    private static boolean lists(RecyclerView list, String words) throws Exception {
        // Checks every row from 0 to getItemCount() - 1 and stops at the first match. An empty
        // adapter returns false at once, which keeps the Screen.until callers waiting instead of
        // failing.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            if (find(item(list, p), words) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every page these tests search, the home channels and 视频 alike, keeps its rows in
     * rv_news_list.
     */
    private static RecyclerView list(Fragment screen) {
        return screen.getView().findViewById(R.id.rv_news_list);
    }
}
