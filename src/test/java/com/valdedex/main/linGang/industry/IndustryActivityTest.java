/*
 * Opens the 前沿产业 screen from the first cell of the tab-2 grid and checks that one industry icon
 * toggles the article block: hidden at first, shown after one tap, hidden again after the second.
 */
package com.valdedex.main.linGang.industry;

import android.app.Activity;
import android.view.View;

import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class IndustryActivityTest {

    /** Tab 2 grid "前沿产业": an industry card unfolds its articles, each opening its article from the portal. */
    @Test
    public void industryCardsOpenTheirArticles() throws Exception {
        Activity home = Flow.tab(2);
        Flow.tapLinGangCell(home, 0);
        Activity industry = Flow.next();
        View articles = industry.findViewById(R.id.ll_industry_two);
        assertEquals(View.GONE, articles.getVisibility());
        Screen.click(industry.findViewById(R.id.iv_industry_three));   // 人工智能
        assertEquals(View.VISIBLE, articles.getVisibility());
        Screen.click(Screen.withText(industry, "人工智能：服务机器人企业集聚发展"));
        Activity article = Flow.next();
        // The article screen loads its text after opening, while the industry screen keeps its
        // block shown until the second tap.
        Screen.until(() -> Screen.text(article).contains("已集聚机器人整机与核心部件企业三十余家。"));
        Screen.click(industry.findViewById(R.id.iv_industry_three));
        assertEquals(View.GONE, articles.getVisibility());
    }
}
