/*
 * Robolectric UI tests of two routes on tab 1. One route goes from the resource grid's "酒店住宿" cell
 * to the spot list and then one spot's details. The other goes from the featured grid's 临港大学堂 tile
 * to its picture preview.
 */
package com.valdedex.main.livelihood.common;

import android.app.Activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
/** Tab 1 pages of livelihood.common: spot lists (LiveliHoodActivity, SceneryInfoActivity) and 临港大学堂 (WaiterActivity). */
public class LiveliHoodActivityTest {

    /** Tab 1 resource grid "酒店住宿": the spots of the node, and one spot's address, phone, hours and price. */
    @Test
    public void spotListThenSpot() throws Exception {
        Activity home = Flow.tab(1);
        Screen.until(() -> Screen.text(home).contains("酒店住宿"));
        // The tap goes to the cell's picture view (iv_hotel), not its label.
        Flow.tapCell(home, "酒店住宿", R.id.iv_hotel);
        Activity spots = Flow.next();
        Screen.until(() -> Screen.text(spots).contains("临港滴水湖畔酒店"));
        assertTrue(Screen.text(spots).contains("水芸路100号"));
        Screen.click(Screen.withText(spots, "临港滴水湖畔酒店"));
        Activity spot = Flow.next();
        String text = Screen.text(spot);
        // Each expected string is also the assertion message, so a failure names the missing one.
        for (String shown : new String[]{"临港滴水湖畔酒店", "水芸路100号", "021-38280000", "全天", "￥580起", "湖景客房，步行可达滴水湖环湖步道。"}) {
            assertTrue(shown, text.contains(shown));
        }
    }

    /** Tab 1 featured grid "临港大学堂": the university's picture tile and its preview page. */
    @Test
    public void universityPictures() throws Exception {
        Activity home = Flow.tab(1);
        // Card 1 of the tab's list holds the featured grid, and its item 3 is the 临港大学堂 tile.
        RecyclerView featured = Flow.item(Flow.shown(home, R.id.rv_news_list), 1).findViewById(R.id.rcv_livelihood_recommend);
        Screen.click(Flow.item(featured, 3).findViewById(R.id.iv_hotel));
        Activity college = Flow.next();
        // The test waits until the pager has an adapter before counting its pages; exactly one
        // page is expected.
        Screen.until(() -> ((ViewPager) college.findViewById(R.id.index_viewPager)).getAdapter() != null);
        assertEquals(1, ((ViewPager) college.findViewById(R.id.index_viewPager)).getAdapter().getCount());
        SubsamplingScaleImageView tile = Flow.item(college.findViewById(R.id.rv_news_list), 0).findViewById(R.id.image);
        // Passes once the zoomable tile in the first list item has an image loaded.
        Screen.until(tile::hasImage);
    }
}
