/*
 * Robolectric UI tests of the info screens behind tab 1's two grids. One test covers the picture
 * page of a resource cell. The other covers the featured entries 健康百科 and 文化科普, including the
 * banner that opens a fixed article. grid picks a card's inner grid by position (0 resources, 1
 * featured).
 */
package com.valdedex.main.livelihood.info;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /** Tab 1 resource grid "社区事务" (a picture-only cell): the zoomable picture served for the cell. */
    @Test
    public void picturePage() throws Exception {
        Activity home = Flow.tab(1);
        RecyclerView cells = grid(home, 0);
        // Item 4 of the resource grid is the "社区事务" cell, as the title checked below shows.
        Screen.click(Flow.item(cells, 4).findViewById(R.id.iv_hotel));
        Activity page = Flow.next();
        // After trimming, the page text is only the cell's name, so the page shows no other text
        // besides the picture.
        assertEquals("社区事务", Screen.text(page).trim());
        SubsamplingScaleImageView picture = page.findViewById(R.id.image);
        Screen.until(picture::hasImage);
    }

    /** Tab 1 featured grid: 健康百科 lists its node; 文化科普 adds two banners, the first opening a fixed health article. */
    @Test
    public void healthAndCulture() throws Exception {
        Activity home = Flow.tab(1);
        Screen.click(Flow.item(grid(home, 1), 0).findViewById(R.id.iv_hotel));
        Activity health = Flow.next();
        Screen.until(() -> Screen.text(health).contains("夏季健康小贴士：防暑降温这样做"));
        // The health page has no second banner.
        assertEquals(View.GONE, health.findViewById(R.id.banner_two).getVisibility());

        // The grid is looked up again from home, which keeps its views while the health screen is
        // on top.
        Screen.click(Flow.item(grid(home, 1), 1).findViewById(R.id.iv_hotel));
        Activity culture = Flow.next();
        Screen.until(() -> Screen.text(culture).contains("上海天文馆推出暑期天文科学营"));
        // The culture page lists its own node, so none of the health items appear there.
        assertFalse(Screen.text(culture).contains("夏季健康小贴士"));
        // The banner gets its click listener only after its data arrives, so the test waits for
        // that before tapping it.
        Screen.until(() -> culture.findViewById(R.id.iv_banner_one).hasOnClickListeners());
        Screen.click(culture.findViewById(R.id.iv_banner_one));
        Intent article = Flow.nextIntent();
        assertEquals("1000127972", article.getStringExtra("video_detail_contId"));
        // The article URL carries the same content id as the extra above.
        assertTrue(article.getStringExtra("video_detail_url").contains("content.jsp?contId=1000127972"));
    }

    /** The inner grid of a tab 1 card (0 resources, 1 featured). */
    static RecyclerView grid(Activity home, int card) {
        // Card positions follow the tab's list: 0 for the resource grid, 1 for the featured grid.
        return Flow.item(Flow.shown(home, R.id.rv_news_list), card).findViewById(R.id.rcv_livelihood_recommend);
    }
}
