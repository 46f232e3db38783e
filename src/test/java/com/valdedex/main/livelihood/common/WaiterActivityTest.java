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

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WaiterActivityTest {

    /** Tab 1 featured grid "临港大学堂": the university's picture tile and its preview page. */
    @Test
    public void universityPictures() throws Exception {
        Activity home = Flow.tab(1);
        RecyclerView featured = Flow.item(Flow.shown(home, R.id.rv_news_list), 1).findViewById(R.id.rcv_livelihood_recommend);
        Screen.click(Flow.item(featured, 3).findViewById(R.id.iv_hotel));
        Activity college = Flow.next();
        Screen.until(() -> ((ViewPager) college.findViewById(R.id.index_viewPager)).getAdapter() != null);
        assertEquals(1, ((ViewPager) college.findViewById(R.id.index_viewPager)).getAdapter().getCount());
        SubsamplingScaleImageView tile = Flow.item(college.findViewById(R.id.rv_news_list), 0).findViewById(R.id.image);
        Screen.until(tile::hasImage);
    }
}
