/*
 * Robolectric test that goes from tab 2's grid to the map web page and calls the page's script
 * interface the way the script would. It then checks the map list, a refresh while the server is
 * out of reach, and one entry's article.
 */
package com.valdedex.main.linGang.map;

import android.app.Activity;
import android.webkit.WebView;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.Unreachable;
import com.valdedex.main.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapListActivityTest {

    /** Tab 2 grid "洋山特保区" opens the map page, whose script asks for the map list; an entry shows its article; a pull-down the server doesn't answer ends. */
    @Test
    public void mapListFromTheMapPage() throws Exception {
        Activity home = Flow.tab(2);
        // Cell index 5 of tab 2's grid is the 洋山特保区 entry.
        Flow.tapLinGangCell(home, 5);
        Activity page = Flow.next();
        WebView web = Flow.shown(page, R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/H5/map/index.html#/lgYs"));
        Object lgtt = shadowOf(web).getJavascriptInterface("lgtt");
        // getMethod finds only public methods; setAccessible lets the call go through even when
        // the interface's class itself is not public.
        Method call = lgtt.getClass().getMethod("jsEnterInfoMapList");   // what the page's script calls
        call.setAccessible(true);
        call.invoke(lgtt);
        Activity maps = Flow.next();
        Screen.until(() -> Screen.text(maps).contains("临港科技城"));
        assertEquals(RefreshState.None, Unreachable.refresh(maps.findViewById(R.id.xrefreshview)));
        Screen.click(Screen.withText(maps, "洋山特殊综合保税区"));
        Activity map = Flow.next();
        Screen.until(() -> Screen.text(map).contains("由小洋山岛区域、浦东机场南侧区域和芦潮港区域组成"));
        assertTrue(Screen.text(map).startsWith("洋山特殊综合保税区"));
    }
}
