package com.valdedex.main.news.common;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.valdedex.R;
import com.valdedex.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** A channel list whose requestURL the server cannot serve: it stays empty (only its banner header) and says what the server said. */
@RunWith(RobolectricTestRunner.class)
public class LinGangNewsFragmentTest {

    /**
     * Hosts the fragment in a bare FragmentActivity. commitNow makes the view exist when this
     * returns.
     */
    private RecyclerView list(String requestUrl) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinGangNewsFragment fragment = LinGangNewsFragment.newInstance(requestUrl);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView().findViewById(R.id.rv_news_list);
    }

    @Test
    public void unknownChannelOrServerDownLeavesTheListEmpty() throws Exception {
        Screen.installed();
        // the server answers resultCode 0001 for a channel it does not have: its message is shown
        RecyclerView unknown = list("http://media-app.example:8081/portal/resources/v1/homePage.jsp?nodeId=9999");
        Screen.until(() -> "栏目不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The single item is the banner header.
        assertEquals(1, unknown.getAdapter().getItemCount());

        // nothing answers: no items and no message
        ShadowToast.reset();
        // Nothing listens on port 1 of the loopback address, so the connection fails at once.
        RecyclerView down = list("http://127.0.0.1:1/portal/resources/v1/homePage.jsp?nodeId=1301");
        Screen.run(2000);
        assertEquals(1, down.getAdapter().getItemCount());
        // A failed connection shows no message, unlike an error the server answers with.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
