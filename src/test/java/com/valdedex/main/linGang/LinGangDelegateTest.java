package com.valdedex.main.linGang;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnolor.stategridtopnews.TopNewsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.dialog.UpdateUserProtocolFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 2 (the tab the app opens on): posters, headlines, resource grid, channel lists, entries and the privacy-update dialog. */
@RunWith(RobolectricTestRunner.class)
public class LinGangDelegateTest {

    /**
     * Replaced by every open(), so a test that opens the app several times always looks at the
     * latest start.
     */
    private TopNewsActivity activity;

    @Before
    public void setUp() throws Exception {
        Screen.installed();
    }

    private void open() throws Exception {
        activity = Screen.start();
        // More than one item, not merely an adapter, is needed before the list can be searched and
        // paged.
        Screen.until(() -> channelList() != null && channelList().getAdapter().getItemCount() > 1);
        // Drains every intent started so far, so next() in a test returns only what that test's
        // own taps started.
        while (next() != null) {
            // the start asks for permissions; that is not part of these jobs
        }
    }

    /** The page (SmartRefreshLayout with its list) of the channel the tab bar has selected. */
    private SmartRefreshLayout channelPage() {
        ViewPager pager = activity.findViewById(R.id.lingang_viewPager);
        if (pager == null || pager.getAdapter() == null) {  // a later start shows the start-up ad first
            return null;
        }
        // The fragment at the tab bar's current position; its root view must stay a
        // SmartRefreshLayout or this cast fails.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return (SmartRefreshLayout) f.getView();
    }

    private RecyclerView channelList() {
        return channelPage() == null ? null : channelPage().findViewById(R.id.rv_news_list);
    }

    /** Scrolls the list until the item with this title is on screen, and returns its title view. */
    private View item(String title) {
        RecyclerView list = channelList();
        // One position at a time, because a RecyclerView only lays out the items near the scroll
        // position, and only those show up in the screen text.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            Screen.run(100);
            if (Screen.text(activity).contains(title)) {
                return Screen.withText(activity, title);
            }
        }
        // Reached when no position of the list shows the title; the message names it.
        throw new AssertionError("no item " + title);
    }

    /** The scrolling headline, once it has come round to the first item of textList. */
    private TextView firstHeadline() throws Exception {
        TextView headline = activity.findViewById(R.id.tv_weather_info);
        // contentEquals, since getText() returns a CharSequence that need not be a String.
        Screen.until(() -> "涉及集成电路、人工智能、生物医药等领域共计86个项目，总投资超千亿元。".contentEquals(headline.getText()));
        return headline;
    }

    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertOpens(Intent intent, String activityName) {
        assertNotNull("nothing started, expected " + activityName, intent);
        assertNotNull("no component in " + intent, intent.getComponent());
        // Compares only the simple class name: the regex drops everything up to the last dot, e.g.
        // ".main.news.info.NewsInfoActivity" becomes "NewsInfoActivity".
        assertEquals(activityName, intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    @Test
    public void homeTabShowsPostersHeadlinesGridAndChannelList() throws Exception {
        open();
        Screen.until(() -> Screen.text(activity).contains("临港新片区发布优化营商环境“十条措施”"));
        // poster.jsp: banners, scrolling headline (shortDesc of textList, in turn), resource grid; channel.jsp: the channel tabs
        firstHeadline();
        String text = Screen.text(activity);
        assertTrue(text.contains("前沿产业") && text.contains("临港店小二") && text.contains("政策解读"));
        assertTrue(text.contains("要闻") && text.contains("新片区动态") && text.contains("视频"));
        // the first channel's list (homePage.jsp?nodeId=1301) shows its first page, and pulling up appends the next one
        int firstPage = channelList().getAdapter().getItemCount();
        item("洋山特殊综合保税区一季度进出口额同比增长18%");
        channelPage().autoLoadMore();
        Screen.until(() -> channelList().getAdapter().getItemCount() > firstPage);
        item("新片区启动“数字孪生城市”建设");
        // an article opens the news detail with the extras NewsInfoActivity reads
        Screen.click(item("东海大桥海上风电二期项目全容量并网"));
        Intent news = next();
        assertOpens(news, "NewsInfoActivity");
        assertEquals("1000130005", news.getStringExtra("video_detail_contId"));
        assertTrue(news.getStringExtra("video_detail_url").endsWith("/portal/resources/v1/content.jsp?contId=1000130005"));
    }

    @Test
    public void entriesLeadToTheirRoutes() throws Exception {
        open();
        Screen.click(activity.findViewById(R.id.rl_search));
        assertOpens(next(), "SearchMainActivity");
        Screen.click(activity.findViewById(R.id.iv_arrow));
        assertOpens(next(), "SubscribeActivity");
        Screen.click(activity.findViewById(R.id.tv_english));
        Intent english = next();
        assertOpens(english, "WebH5Activity");
        assertEquals("http://en.special-zone.example/", english.getStringExtra("url"));
        assertEquals("英文版", english.getStringExtra("title"));
        // grid: named columns (outStatus 3) open their screens, outStatus 1 opens its link
        Screen.click(gridIcon("前沿产业"));
        assertOpens(next(), "IndustryActivity");
        Screen.click(gridIcon("人才自由港"));
        Intent talent = next();
        assertOpens(talent, "WaiterActivity");
        assertEquals("人才", talent.getStringExtra("name"));
        // the scrolling headline opens its article
        Screen.click(firstHeadline());
        Intent headline = next();
        assertOpens(headline, "NewsInfoActivity");
        assertEquals("1000130001", headline.getStringExtra("video_detail_contId"));
    }

    private View gridIcon(String name) {
        // The label's parent is the grid cell; the icon in that cell is what takes the tap.
        ViewGroup item = (ViewGroup) Screen.withText(activity, name).getParent();
        return item.findViewById(R.id.iv_lingang_icon);
    }

    /** appPrivacy.jsp answers privacy=1 until the user agreed: declining quits, agreeing stops the dialog. */
    @Test
    public void privacyUpdateDialogUntilAgreed() throws Exception {
        open();
        Screen.until(() -> dialog(activity) != null);
        // First start: declining the update finishes the activity.
        Screen.click(dialog(activity).getView().findViewById(R.id.tv_push_advise_cancel));
        assertTrue(activity.isFinishing());

        // Second start: the earlier decline did not agree, so the dialog comes back.
        open();
        Screen.until(() -> dialog(activity) != null);
        assertEquals("更新公告", ((android.widget.TextView) dialog(activity).getView().findViewById(R.id.tv_push_advise_title)).getText().toString());
        Screen.click(dialog(activity).getView().findViewById(R.id.tv_push_advise_certain));
        // Gives the agreement time to complete before checking the activity is still running.
        Screen.run(1500);
        assertFalse(activity.isFinishing());

        open();
        // Third start: after agreeing, the dialog must not come back within this wait.
        Screen.run(2000);
        assertNull(dialog(activity));
    }

    private static UpdateUserProtocolFragment dialog(FragmentActivity activity) {
        return (UpdateUserProtocolFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(UpdateUserProtocolFragment.class.getSimpleName());
    }
}
