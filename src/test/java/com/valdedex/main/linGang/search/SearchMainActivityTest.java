/*
 * Robolectric tests of tab 2's search screen: a hot word's results across the 资讯, 视频 and 媒体号 tabs,
 * and the keyword history kept across separate openings. Every screen comes from open, which taps
 * rl_search on home and takes the next activity. Every search goes through type, which fills
 * editext, taps the search button and lets 1500 run.
 */
package com.valdedex.main.linGang.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SearchMainActivityTest {

    /** Tab 2 search bar: hot words, a hot word's results in the 资讯 tab opening an article, only videos in 视频, media accounts in 媒体号. */
    @Test
    public void hotWordAndResultTabs() throws Exception {
        Activity home = Flow.tab(2);
        Activity search = open(home);
        Screen.until(() -> Screen.text(search).contains("洋山港"));
        ListView hot = search.findViewById(R.id.hotword_gridview);
        // Position 0 of the hot-word list is tapped; the wait below checks for its results, not
        // for the word itself.
        hot.performItemClick(hot.getChildAt(0), 0, 0);
        Screen.until(() -> Screen.text(search).contains("滴水湖环湖步道完成提升改造"));
        assertTrue(Screen.text(search).contains("资讯\n视频\n媒体号"));
        Screen.click(Screen.withText(search, "滴水湖环湖步道完成提升改造"));
        // Tapping the result starts an activity whose Intent must carry this id under
        // video_detail_contId.
        assertEquals("1000130010", Flow.nextIntent().getStringExtra("video_detail_contId"));

        ViewPager pager = search.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        // The fragment at pager position 1. Its own view is searched so that text from the 资讯 page
        // cannot satisfy the check.
        View videos = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        Screen.until(() -> words(videos).contains("航拍临港：滴水湖的四季"));
        assertFalse(words(videos).contains("滴水湖环湖步道完成提升改造"));
        pager.setCurrentItem(2);
        Screen.run(1000);  // the new tab's own first load (of the hot word) is answered before the next search
        type(search, "融媒体");
        Screen.until(() -> Screen.text(search).contains("临港融媒体中心"));
    }

    /** History keeps the searched keywords, newest first, across visits; 清除 empties it. */
    @Test
    public void historyKeepsAndOrdersKeywords() throws Exception {
        Activity home = Flow.tab(2);
        Activity first = open(home);
        type(first, "人才");
        type(first, "滴水湖");
        Activity second = open(home);
        // Newest first, since 滴水湖 was searched after 人才. A fresh open each time shows that the
        // history outlives the screen that made it.
        assertEquals("滴水湖 人才", history(second));
        type(second, "集成电路");
        Activity third = open(home);
        assertEquals("集成电路 滴水湖 人才", history(third));
        Screen.click(third.findViewById(R.id.tv_clear_history));
        // An empty history must make history() return an empty string.
        assertEquals("", history(open(home)));
    }

    private static Activity open(Activity home) throws Exception {
        Screen.click(home.findViewById(R.id.rl_search));
        Activity search = Flow.next();
        Screen.run(300);
        return search;
    }

    private static void type(Activity search, String keyword) {
        ((TextView) search.findViewById(R.id.editext)).setText(keyword);
        Screen.click(search.findViewById(R.id.serach_button));
        Screen.run(1500);
    }

    /**
     * Depth-first: a TextView adds its text and a newline, then a ViewGroup's children follow in
     * order. A layout holding TextViews a and b gives a, newline, b, newline. EditTexts and
     * Buttons count as TextViews too.
     */
    private static String words(View view) {
        StringBuilder words = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        // The instanceof test in the loop condition means a plain View adds no children, and the
        // cast is reached only for ViewGroups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            words.append(words(((ViewGroup) view).getChildAt(i)));
        }
        return words.toString();
    }

    /**
     * Joins the adapter's items with single spaces and no leading space: three items give "a b c",
     * and none gives "".
     */
    private static String history(Activity search) {
        ListView list = search.findViewById(R.id.historyword_gridview);
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            words.append(i == 0 ? "" : " ").append(list.getAdapter().getItem(i));
        }
        return words.toString();
    }
}
