/*
 * Drives WebH5Activity under Robolectric along two entry paths. The first is a home-page list
 * entry, picked out of the homePage.jsp answer and handed to RouterUtils. The second is a push
 * intent built by hand. In both, the share icon starts ShareActivity for a result, and feeding
 * back RESULTCODE_QR must start ShareQRImageActivity. The first test also checks that the page
 * source holds the bridge call, then calls the registered lgtt object directly and expects
 * MapListActivity next.
 */
package com.valdedex.main.h5;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.main.activitys.newsDetail.ShareQRImageActivity;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.share.ShareActivity;
import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.linGang.map.MapListActivity;
import com.valdedex.util.RouterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.valdedex.main.news.info.NewsInfoActivityTest.next;
import static com.valdedex.main.news.info.NewsInfoActivityTest.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H5 page: the page, its share (with the QR poster) and its JS bridge, reached from an H5 list item. */
@RunWith(RobolectricTestRunner.class)
public class WebH5ActivityTest {

    @Test
    public void h5PageFromListLoadsSharesAndItsBridgeOpensTheMapList() throws Exception {
        Screen.installed();
        CommonListBean.ArticleListEntity item = null;
        for (CommonListBean.ArticleListEntity e : FrameWorkCore.getJsonObject(
                server("/portal/resources/v1/homePage.jsp?nodeId=1302").toString(), CommonListBean.class).contList) {
            // The loop keeps the last entry whose contId matches; with no match, item stays null
            // and the routing call below throws a NullPointerException.
            if (e.contId.equals("1000130060")) item = e;
        }
        RouterUtils.switchToMainPager(item.dataObjId, item);
        // The router call above only starts an intent; next() passes that intent to buildActivity,
        // so the page is created with the extras a real tap would give it.
        WebH5Activity page = Robolectric.buildActivity(WebH5Activity.class, next()).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals("http://portal.example:8081/portal/omp/clt/resource/web/H5/map/index.html#/", shadowOf(web).getLastLoadedUrl());
        assertEquals("临港地图导览", ((TextView) page.findViewById(R.id.title_label)).getText().toString());

        View share = page.findViewById(R.id.share_icon);
        assertEquals(View.VISIBLE, share.getVisibility());
        Screen.click(share);
        Intent panel = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(ShareActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals("h5", panel.getStringExtra("from"));
        // Hands back RESULTCODE_QR with no data, as if the QR poster option were picked in the
        // panel; the next started activity must then carry the entry's requestURL as shareURL.
        shadowOf(page).receiveResult(panel, ShareActivity.RESULTCODE_QR, null);
        Intent poster = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareQRImageActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals(item.requestURL, poster.getStringExtra("shareURL"));

        // the page's link calls lgtt.jsEnterInfoMapList()
        assertTrue(new java.util.Scanner(new java.net.URL(item.requestURL).openStream(), "UTF-8").useDelimiter("\\A").next()
                .contains("lgtt.jsEnterInfoMapList()"));
        ((WebH5Activity.JavaScriptInterface) shadowOf(web).getJavascriptInterface("lgtt")).jsEnterInfoMapList();
        assertEquals(MapListActivity.class.getName(), next().getComponent().getClassName());
    }

    /** An H5 push that may be shared (shareType 0) carries no share link; its QR poster still opens. */
    @Test
    public void pushedPageOpensItsQrPoster() {
        Screen.installed();
        // shareType "0" with pushShare set and no share link among the extras; the test shows the
        // QR path still reaches ShareQRImageActivity without one.
        Intent push = new Intent().putExtra("url", "http://portal.example:8081/page.html").putExtra("shareType", "0").putExtra("pushShare", true);
        WebH5Activity page = Robolectric.buildActivity(WebH5Activity.class, push).setup().get();
        Screen.click(page.findViewById(R.id.share_icon));
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, ShareActivity.RESULTCODE_QR, null);
        assertEquals(ShareQRImageActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
