package com.valdedex.main.livelihood;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnolor.stategridtopnews.TopNewsActivity;
import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.bean.ActivityInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 1 "知识" (民生): header image, resource grid, featured grid and the activity list, and where they lead. */
@RunWith(RobolectricTestRunner.class)
public class LivelihoodDelegateTest {

    /**
     * Set by the test itself. cell() reads it, so cell() works only after Screen.start().
     */
    private TopNewsActivity activity;

    @Before
    public void setUp() throws Exception {
        Screen.installed();
    }

    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private Intent opens(View view, String activityName) {
        Screen.click(view);
        Intent intent = next();
        assertNotNull("nothing started, expected " + activityName, intent);
        // The short class name may be relative, as in
        // ".main.livelihood.common.LiveliHoodActivity". Everything up to the last dot is stripped,
        // so only "LiveliHoodActivity" is compared.
        assertEquals(activityName, intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        return intent;
    }

    /** The picture view of the resource grid cell with this name. */
    private View cell(String name) {
        // The label's parent is taken as the cell. The picture must sit in that same layout as the
        // label.
        return ((ViewGroup) Screen.withText(activity, name).getParent()).findViewById(R.id.iv_hotel);
    }

    @Test
    public void livelihoodTabShowsItsCardsAndTheyLeadToTheirScreens() throws Exception {
        activity = Screen.start();
        // Lets the start settle before the bottom bar is tapped.
        Screen.run(1500);
        Screen.click(((ViewGroup) activity.findViewById(R.id.bottom_bar)).getChildAt(1));
        RecyclerView cards = activity.findViewById(R.id.rv_news_list);
        // The cards fill in as their data arrive. The test waits for all three, and for the
        // activity list's text, before looking at any of them.
        Screen.until(() -> cards.getAdapter().getItemCount() == 3 && Screen.text(activity).contains("滴水湖环湖健步走"));
        // Drains every intent started so far, so that opens() sees only the one its own click
        // started.
        while (next() != null) {
            // the start asks for permissions; that is not part of this job
        }
        // header: the day picture of the livelihood tab (poster.jsp topImageUrl, locationType 2)
        Object request = ((ImageView) activity.findViewById(R.id.iv_livelihood_header)).getTag();
        // The header's tag holds an image request, and its private field model carries the address
        // being loaded. If that field is renamed, this fails with NoSuchFieldException.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertTrue(String.valueOf(model.get(request)).endsWith("/head_life_day.png"));
        // card 1: resource grid; a column (outStatus 0) opens its category, outStatus 2 its picture page
        Intent hotels = opens(cell("酒店住宿"), "LiveliHoodActivity");
        assertEquals("酒店住宿", hotels.getStringExtra("name"));
        assertEquals("1362", hotels.getStringExtra("nodeId"));
        // For a picture cell, the cell's name travels in conversation_type.
        assertEquals("社区事务", opens(cell("社区事务"), "ImageInfoActivity").getStringExtra("conversation_type"));
        // card 2: featured grid (pictures only); "健康百科" opens its info page
        RecyclerView featured = (RecyclerView) ((ViewGroup) Screen.withText(activity, "精选栏目").getParent()).findViewById(R.id.rcv_livelihood_recommend);
        Intent health = opens(featured.getChildAt(0).findViewById(R.id.iv_hotel), "LivelihoodInfoActivity");
        assertEquals("健康百科", health.getStringExtra("conversation_type"));
        assertEquals("1428", health.getStringExtra("conversation_id"));
        // card 3: activity list with time and place; an activity opens its detail with the entity
        String text = Screen.text(activity);
        assertTrue(text.contains("时间：2024-06-15 ~ 2024-06-15 ") && text.contains("地点：滴水湖环湖步道南岸"));
        Intent event = opens(Screen.withText(activity, "人才公寓开放日"), "EventInfoActivity");
        ActivityInfo.ActivityListEntity entity = (ActivityInfo.ActivityListEntity) event.getSerializableExtra("activity_info_entity");
        assertEquals("人才公寓开放日", entity.title);
        assertEquals("人才公寓二期服务中心", entity.location);
    }
}
