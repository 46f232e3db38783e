/*
 * Robolectric tests that open SearchActivity and NewSearchActivity directly, each with an explicit
 * Intent, and check the hot words, the empty-search toast and the results of a tapped or typed
 * word. The open helper returns only once the hot-word grid is visible with three children, so
 * every test starts from that state.
 */
package com.calnolor.framework.core.business.main.activitys.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.calnolor.framework.core.business.R;
import com.valdedex.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchActivitiesTest {

    @Before
    public void setUp() {
        // Runs before each test, ahead of the activity built in open.
        Screen.installed();
    }

    private static <T extends Activity> T open(Class<T> cls) throws Exception {
        // setup() takes the activity through create, start and resume before its views are
        // searched.
        T activity = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
        GridView hotWords = activity.findViewById(R.id.hotword_gridview);
        // Three children match the three hot words that the first test expects, in order.
        Screen.until(() -> hotWords.getVisibility() == View.VISIBLE && hotWords.getChildCount() == 3);
        return activity;
    }

    @Test
    public void searchShowsTheHotWordsAndTheArticlesOfATappedOne() throws Exception {
        SearchActivity activity = open(SearchActivity.class);
        assertTrue(Screen.text(activity).contains("临港\n政策\n招聘"));

        Screen.click(activity.findViewById(R.id.serach_button));
        // A search with the field still empty is refused with this toast.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        GridView hotWords = activity.findViewById(R.id.hotword_gridview);
        // Position 1 is the second hot word, 政策; the tap must hide the grid and put the word into
        // the field.
        hotWords.performItemClick(hotWords.getChildAt(1), 1, 1);
        Screen.until(() -> hotWords.getVisibility() == View.GONE);
        assertEquals("政策", ((EditText) activity.findViewById(R.id.editext)).getText().toString());
        String text = Screen.text(activity);
        assertTrue(text, text.contains("临港新片区产业政策发布会"));
        // The 政策 results must leave out an article that the other test finds for 滴水湖.
        assertFalse(text, text.contains("滴水湖畔人才公寓二期正式交付使用"));
    }

    @Test
    public void newSearchShowsTheResultTabsOfTheTypedWord() throws Exception {
        NewSearchActivity activity = open(NewSearchActivity.class);
        ((EditText) activity.findViewById(R.id.editext)).setText("滴 水湖");
        Screen.click(activity.findViewById(R.id.serach_button));
        Screen.until(() -> Screen.text(activity).contains("滴水湖畔人才公寓二期正式交付使用"));
        String text = Screen.text(activity);
        assertTrue(text, text.contains("资讯\n视频\n媒体号"));
        // The video and the media account's item stay out of the first tab until the pager is
        // moved.
        assertFalse(text, text.contains("航拍临港：滴水湖的四季"));
        assertFalse(text, text.contains("东海大桥海上风电二期项目全容量并网"));
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);   // the video is in 视频
        Screen.until(() -> Screen.text(activity).contains("航拍临港：滴水湖的四季"));
    }
}
