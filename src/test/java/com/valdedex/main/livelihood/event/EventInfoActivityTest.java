/*
 * Robolectric UI test of event pages reached from the activity list on tab 1, as a signed-in user.
 * It opens an open event, checks the page URL loaded into its WebView, and signs up twice: the
 * first attempt succeeds and the second is refused. It then opens a closed event and checks that
 * its sign-up button is disabled. signUp and submit split each sign-up so the button label can be
 * read between them.
 */
package com.valdedex.main.livelihood.event;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventInfoActivityTest {

    /** Tab 1 activity list: an open event's page and sign-up (once only); a closed event cannot be signed up for. */
    @Test
    public void eventPageAndSignUp() throws Exception {
        Activity home = Flow.signedIn("13800000002", "lg654321");  // not signed up for any event yet
        Flow.show(home, 1);
        // Card 2 of the tab's list holds the inner event list.
        RecyclerView events = Flow.item(Flow.shown(home, R.id.rv_news_list), 2).findViewById(R.id.rcv_news_child);
        Screen.click(Flow.item(events, 1));
        Activity event = Flow.next();
        Screen.until(() -> Screen.text(event).contains("现场参观样板间"));
        assertTrue(shadowOf((WebView) event.findViewById(R.id.event_webView)).getLastLoadedUrl().endsWith("/activityW.html?contId=3002&app=1"));
        // The label is read after the click that opened the form, so it still reads "活动报名" while
        // the form is open.
        assertEquals("活动报名", signUp(event).getText().toString());
        assertEquals("报名成功", submit());
        // The same account signing up for the same event again gets a refusal toast instead of a
        // second entry.
        signUp(event);
        assertEquals("您已报名该活动", submit());

        Screen.click(Flow.item(events, 2));
        // The explicit type argument is needed because the result is used directly, without being
        // assigned.
        TextView closed = Flow.<Activity>next().findViewById(R.id.iv_event_sign_up);
        // Gives the page time to apply the event's closed state before its label and enabled flag
        // are checked.
        Screen.run(500);
        assertEquals("报名截止", closed.getText().toString());
        assertFalse(closed.isEnabled());
    }

    /**
     * Opens the form from the event's button and fills it with fixed values, but does not send it;
     * returns the button so the caller can read its label.
     */
    private static TextView signUp(Activity event) {
        TextView button = event.findViewById(R.id.iv_event_sign_up);
        Screen.click(button);
        Dialog form = ShadowDialog.getLatestDialog();
        ((TextView) form.findViewById(R.id.et_sign_up_name)).setText("李四");
        ((TextView) form.findViewById(R.id.et_sign_up_phone)).setText("13911112222");
        return button;
    }

    /**
     * Sends the most recent form, waits until the dialog has closed, then returns the toast text
     * that answers the request.
     */
    private static String submit() throws Exception {
        Dialog form = ShadowDialog.getLatestDialog();
        Screen.click(form.findViewById(R.id.tv_sign_up_certain));
        Screen.until(() -> !form.isShowing());
        return Flow.toast();
    }
}
