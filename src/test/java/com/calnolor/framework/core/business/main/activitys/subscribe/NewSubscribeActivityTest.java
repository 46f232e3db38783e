/*
 * Robolectric tests walk through NewSubscribeActivity and the screens it opens: the channel grid,
 * the column pages in a ViewPager and the area grid. Helpers imported from Steps sign in, open a
 * TopNewsActivity channel and catch started intents. editor and ready build the editor and wait
 * until it has six channel cells and a first column page that holds "视频". A test that needs an
 * account signs in with its own phone number. The subscription test first runs signed out to reach
 * LoginActivity, then signs in and rebuilds the editor.
 */
package com.calnolor.framework.core.business.main.activitys.subscribe;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;
import com.calnolor.stategridtopnews.TopNewsActivity;
import com.valdedex.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.calnolor.framework.core.business.main.Steps.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class NewSubscribeActivityTest {

    @Before
    public void setUp() {
        Screen.installed();
    }

    /** Tab 0, empty "订阅" channel → "去订阅" → channel editor: channels, columns, areas. */
    @Test
    public void emptySubscribeChannelOpensTheChannelEditor() throws Exception {
        signIn("13900000691");
        TopNewsActivity start = channel("订阅");
        Screen.until(() -> shows(start, "当前订阅为空"));
        Screen.click(Screen.withText(start, "去订阅"));

        // started yields the intent that launched NewSubscribeActivity, and open builds the
        // activity from it. ready waits for the grids to fill before any child is read.
        Activity editor = ready(open(started(NewSubscribeActivity.class)));
        assertEquals("要闻", text(channels(editor).getChildAt(0), R.id.text_item));
        GridView areas = editor.findViewById(R.id.diqu_gridview);
        // The area grid first shows twelve cells. Tapping the twelfth one, at index 11, expands it
        // to fourteen, as checked below.
        Screen.until(() -> areas.getAdapter().getCount() == 12);
        Screen.click(areas.getChildAt(11).findViewById(R.id.text_item));
        assertEquals(14, areas.getAdapter().getCount());
        // Tapping channel position 2 must finish the editor and store "2" under channelIndex in
        // FrameWorkPreference.
        channels(editor).performItemClick(channels(editor).getChildAt(2), 2, 2);
        assertTrue(editor.isFinishing());
        assertEquals("2", FrameWorkPreference.getCustomAppProfile("channelIndex"));
    }

    /** Subscribing needs sign-in; the column shows in the "订阅" group; tapping it there unsubscribes. */
    @Test
    public void subscribingNeedsSignInAndFillsTheSubscribedGroup() throws Exception {
        Activity editor = editor();
        Screen.click(editor.findViewById(R.id.edit_text));
        Screen.click(find(page(editor, 0), "新片区动态"));
        // While signed out, tapping a column only starts LoginActivity, so the editor is built
        // again after sign-in.
        started(LoginActivity.class);

        signIn("13900000692");
        Activity signed = editor();
        Screen.click(signed.findViewById(R.id.edit_text));  // reloads the page's columns
        // After the tap, the edit button reads "完成". The loading dialog must close before the
        // column grid is read again.
        assertEquals("完成", text(signed, R.id.edit_text));
        Screen.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        View column = find(page(signed, 0), "新片区动态");
        Screen.click(column);
        // The minus mipmap on the column's icon marks it as subscribed. The icon is read from the
        // parent of the tapped text view.
        Screen.until(() -> icon((View) column.getParent(), R.id.icon_new) == R.mipmap.btn_all_column_minus);

        Activity again = editor();
        // Child 2 of the radio group is the third tab, and its page has index 2 in the pager.
        Screen.click(((ViewGroup) again.findViewById(R.id.mRadioGroup_content)).getChildAt(2));
        Screen.until(() -> find(page(again, 2), "新片区动态") != null);
        Screen.click(again.findViewById(R.id.edit_text));
        Screen.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        Screen.click(find(page(again, 2), "新片区动态"));
        // In edit mode, tapping the subscribed column removes it from that page. The wait ends
        // once find no longer locates it.
        Screen.until(() -> find(page(again, 2), "新片区动态") == null);
    }

    /** Column → its group's lists (video column as videos); area → its list. */
    @Test
    public void columnsAndAreasOpenTheirLists() throws Exception {
        Activity editor = editor();
        Screen.click(find(page(editor, 0), "新片区动态"));
        Activity columns = open(started(ColumnListNewActivity.class));
        Screen.until(() -> shows(columns, "南汇新城镇社区食堂开门迎客"));
        assertEquals("订阅", text(columns, R.id.follow));
        Screen.click(find(columns.findViewById(R.id.customIndicatorLayout), "视频"));
        Screen.until(() -> shows(columns, "临港新片区产业政策发布会"));
        Screen.click(columns.findViewById(R.id.follow));
        started(LoginActivity.class);

        Screen.click(find(editor.findViewById(R.id.diqu_gridview), "南汇新城镇"));
        Activity area = open(started(DiquListDetailAtivity.class));
        assertEquals("南汇新城镇", text(area, R.id.tv_title));
        Screen.until(() -> shows(area, "南汇新城镇社区食堂开门迎客"));
    }

    /**
     * Builds a new editor without an intent and waits until it is ready.
     */
    private static Activity editor() throws Exception {
        return ready(Robolectric.buildActivity(NewSubscribeActivity.class).setup().get());
    }

    private static Activity ready(Activity editor) throws Exception {
        // The page(editor, 0) != null check comes first, so short-circuit evaluation keeps find
        // from being called before the pager has an adapter and a page view.
        Screen.until(() -> channels(editor).getChildCount() == 6 && page(editor, 0) != null && find(page(editor, 0), "视频") != null);
        return editor;
    }

    private static GridView channels(Activity editor) {
        return editor.findViewById(R.id.all_channel_GridView);
    }

    /** The column grid of one column group (tab). */
    private static View page(Activity editor, int tab) {
        ViewPager pager = editor.findViewById(R.id.mViewPager);
        // Returns null while the pager has no adapter, so callers can poll. Otherwise it reads the
        // view of the fragment that getItem returns for the tab.
        return pager.getAdapter() == null ? null : ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }
}
