/*
 * Checks channel management from the tab-2 arrow icon after sign-in. The test follows 文旅 and drags
 * 教育 in edit mode. It then reopens the screen to see the order and the follow mark return from the
 * portal. The helpers read the grid by child position, and open waits for 8 children, so names and
 * cell rely on exactly 8 channels being laid out.
 */
package com.valdedex.main.linGang.subscribe;

import android.app.Activity;
import android.view.DragEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubscribeActivityTest {

    /** Tab 2 channel icon: move a channel in edit mode and follow one; both are kept by the portal for the next visit. */
    @Test
    public void reorderAndFollowChannels() throws Exception {
        Activity home = Flow.signedIn();
        Flow.show(home, 2);
        Activity channels = open(home);
        assertEquals("要闻 新片区动态 产业 民生 专题 视频 文旅 教育", names(channels));

        Screen.click(cell(channels, 6).findViewById(R.id.icon_new));   // follow 文旅
        Screen.run(1000);
        Screen.click(Screen.withText(channels, "编辑"));
        GridView grid = channels.findViewById(R.id.grid_view);
        // The listener is called directly, as a long press on 教育 at position 7 would call it.
        grid.getOnItemLongClickListener().onItemLongClick(grid, cell(channels, 7), 7, 7);   // long press on 教育
        View target = cell(channels, 5);
        // The drag is replayed by hand: a start event, then a drop 2 pixels inside the cell at
        // position 5, so 教育 lands before 视频 and the later cells shift one place right.
        grid.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DRAG_STARTED, 0, 0, 0, 0, 0, 7, null, null, null, null, false));
        grid.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DROP, target.getLeft() + 2, target.getTop() + 2, 0, 0, 0,
                7, null, null, null, null, false));
        Screen.run(1000);
        assertEquals("要闻 新片区动态 产业 民生 专题 教育 视频 文旅", names(channels));

        Activity again = open(home);
        assertEquals("要闻 新片区动态 产业 民生 专题 教育 视频 文旅", names(again));
        ImageView followed = cell(again, 7).findViewById(R.id.icon_new);
        // The followed 文旅, now at position 7, shows the minus icon and the unfollowed 视频 the plus
        // icon, compared by the drawable's resource id.
        assertEquals(R.mipmap.btn_all_column_minus, shadowOf(followed.getDrawable()).getCreatedFromResId());
        ImageView other = cell(again, 6).findViewById(R.id.icon_new);
        assertEquals(R.mipmap.btn_all_column_add, shadowOf(other.getDrawable()).getCreatedFromResId());
    }

    private static Activity open(Activity home) throws Exception {
        Screen.click(home.findViewById(R.id.iv_arrow));
        Activity channels = Flow.next();
        Screen.until(() -> ((GridView) channels.findViewById(R.id.grid_view)).getChildCount() == 8);
        return channels;
    }

    private static View cell(Activity channels, int position) {
        return ((GridView) channels.findViewById(R.id.grid_view)).getChildAt(position);
    }

    private static String names(Activity channels) {
        StringBuilder names = new StringBuilder();
        // Reads exactly 8 cells; with fewer children, getChildAt returns null and findViewById
        // throws a NullPointerException.
        for (int i = 0; i < 8; i++) {
            names.append(i == 0 ? "" : " ").append(((TextView) cell(channels, i).findViewById(R.id.text_item)).getText());
        }
        return names.toString();
    }
}
