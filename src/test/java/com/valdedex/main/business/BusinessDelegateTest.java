package com.valdedex.main.business;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnolor.framework.core.util.storage.FrameWorkPreference;
import com.calnolor.stategridtopnews.TopNewsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.business.fragment.BusinessNewsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 0 "新闻" (营商): header image, channel tabs with their lists, items by kind, quick entries. */
@RunWith(RobolectricTestRunner.class)
public class BusinessDelegateTest {

    private TopNewsActivity activity;

    @Before
    public void setUp() throws Exception {
        Screen.installed();
    }

    /** Starts the app and taps the first tab of the bottom bar. */
    private void open() throws Exception {
        activity = Screen.start();
        Screen.run(1500);
        Screen.click(((ViewGroup) activity.findViewById(R.id.bottom_bar)).getChildAt(0));
        Screen.until(() -> channelList() != null && channelList().getAdapter().getItemCount() > 1);
        while (next() != null) {
            // the start asks for permissions; that is not part of these jobs
        }
    }

    private SmartRefreshLayout channelPage() {
        ViewPager pager = activity.findViewById(R.id.index_viewPager);
        if (pager.getAdapter() == null) {
            return null;
        }
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return (SmartRefreshLayout) f.getView();
    }

    private RecyclerView channelList() {
        return channelPage() == null ? null : channelPage().findViewById(R.id.rv_news_list);
    }

    /** Taps a channel tab and waits for its list. */
    private void channel(String name) throws Exception {
        Screen.click(Screen.withText(activity, name));
        Screen.until(() -> channelList() != null && channelList().getAdapter().getItemCount() > 1);
    }

    /** Scrolls the channel list until the item with this title is on screen. */
    private View item(String title) {
        RecyclerView list = channelList();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            Screen.run(100);
            if (Screen.text(activity).contains(title)) {
                return Screen.withText(activity, title);
            }
        }
        throw new AssertionError("no item " + title);
    }

    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private Intent opens(View view, String activityName) {
        Screen.click(view);
        Intent intent = next();
        assertNotNull("nothing started, expected " + activityName, intent);
        assertEquals(activityName, intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        return intent;
    }

    /** The address Glide was asked to load into this view. */
    private static String loaded(ImageView view) throws Exception {
        Object request = view.getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return String.valueOf(model.get(request));
    }

    @Test
    public void businessTabShowsHeaderChannelsAndPagedList() throws Exception {
        open();
        String text = Screen.text(activity);
        assertTrue(text.contains("营商动态") && text.contains("招商引资") && text.contains("企业服务"));
        assertTrue(loaded(activity.findViewById(R.id.iv_business_header)).endsWith("/head_business_day.png"));
        item("新片区企业开办“一件事”办理时间压缩至1天");
        int firstPage = channelList().getAdapter().getItemCount();
        channelPage().autoLoadMore();
        Screen.until(() -> channelList().getAdapter().getItemCount() > firstPage);
        item("新片区知识产权保护中心挂牌运行");
    }

    @Test
    public void nightModeShowsTheNightHeader() throws Exception {
        FrameWorkPreference.setAppFlag("NightMode", true);
        open();
        assertTrue(loaded(activity.findViewById(R.id.iv_business_header)).endsWith("/head_business_night.png"));
    }

    /** An item opens the screen of its kind (dataObjId) with the extras that screen reads. */
    @Test
    public void itemsOpenTheScreenOfTheirKind() throws Exception {
        open();
        Intent news = opens(item("新片区发布外商投资企业服务指引"), "NewsInfoActivity");
        assertEquals("1000130203", news.getStringExtra("video_detail_contId"));
        assertTrue(news.getStringExtra("video_detail_url").endsWith("/portal/resources/v1/content.jsp?contId=1000130203"));

        channel("招商引资");
        Intent topic = opens(item("招商引资专题：新片区重点产业地图"), "TopicInfoActivity");
        assertTrue(topic.getStringExtra("requestURL").endsWith("/portal/resources/v1/special.jsp?contId=1000130206"));
        assertEquals("招商引资专题：新片区重点产业地图", topic.getStringExtra("name"));
        Intent live = opens(item("新片区投资促进大会直播"), "VideoInfoActivity");
        assertEquals("1000130207", live.getStringExtra("video_detail_contId"));
        assertEquals("/portal/resources/v1/ZBVideo.jsp?contId=1000130207", live.getStringExtra("video_detail_url"));

        channel("企业服务");
        Intent video = opens(item("企业服务中心办事指南视频"), "VideoInfoActivity");
        assertEquals("1000130208", video.getStringExtra("video_detail_contId"));
        assertTrue(video.getStringExtra("video_detail_url").endsWith("/portal/resources/v1/DBVideo.jsp?contId=1000130208"));
        assertTrue(video.getStringExtra("video_detail_image").endsWith("/c1000130208.png"));
        Intent h5 = opens(item("企业服务在线平台"), "WebH5Activity");
        assertEquals("https://p.lgxc.gov.cn/views/ca/portal/newlogin", h5.getStringExtra("url"));
        assertEquals("企业服务在线平台", h5.getStringExtra("title"));
    }

    @Test
    public void quickEntriesLeadToTheirRoutes() throws Exception {
        open();
        Intent notice = opens(activity.findViewById(R.id.ll_message_open), "ActiveOpenActivity");
        assertEquals("公告公示", notice.getStringExtra("message_open_title"));
        assertEquals(3, notice.getIntExtra("message_open_type", 0));
        opens(activity.findViewById(R.id.iv_open_conversation), "ConversationActivity");
        // booking needs a signed-in user
        opens(activity.findViewById(R.id.ll_woyaoyuyue), "UserLoginActivity");
        opens(activity.findViewById(R.id.ll_paiduichaxun), "WaiterQueryActivity");
        assertEquals("https://p.lgxc.gov.cn/views/ca/portal/newlogin",
                opens(activity.findViewById(R.id.ll_banshizhinan), "WebH5Activity").getStringExtra("url"));
        assertEquals("http://zwdt.sh.gov.cn/govPortals/stRegionIndex.do?stRegion=SH00PD",
                opens(activity.findViewById(R.id.ll_yiwangtongban), "WebH5Activity").getStringExtra("url"));
        assertEquals("人才", opens(activity.findViewById(R.id.ll_rencaiziyougang), "WaiterActivity").getStringExtra("name"));
    }

    /** A channel the server does not know: the list stays empty and shows the server's message. */
    @Test
    public void unknownChannelShowsTheServerMessage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BusinessNewsFragment fragment = BusinessNewsFragment.newInstance("http://media-app.example:8081/portal/resources/v1/homePage.jsp?nodeId=9999");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Screen.until(() -> "栏目不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        RecyclerView list = fragment.getView().findViewById(R.id.rv_news_list);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
