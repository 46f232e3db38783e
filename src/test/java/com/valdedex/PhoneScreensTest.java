/*
 * Walks a phone-sized app from its launch screen through the bottom bar's tabs into detail
 * screens, sign-in and a dialog, in one fixed order. Each step passes a condition to Screen.until,
 * then taps a control through touch(), which drains the main looper so the click's effects have
 * run before the next step. After each screen appears, laidOut checks its whole view tree. The
 * same bottom bar from the start activity is reused for every tab change, so later tabs depend on
 * the earlier steps having left that activity alive.
 */
package com.valdedex;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calnolor.framework.core.business.main.Steps;
import com.calnolor.framework.core.business.share.ShareActivity;
import com.calnolor.stategridtopnews.TopNewsActivity;
import com.valdedex.main.linGang.industry.IndustryActivity;
import com.valdedex.main.mine.Mine;
import com.valdedex.main.mine.login.UserLoginActivity;
import com.valdedex.main.mine.userinfo.UserInformationActivity;
import com.valdedex.main.news.info.NewsInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens within three touches of the start on a phone of 360 by 740 dp: each touch lands on its control, and no
 * text, picture or control that a screen shows is 0 px, off the screen, a control with neither picture nor word, or a
 * text in the colour of its background.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreensTest {

    @Test
    public void walkFromTheStart() throws Exception {
        Screen.installed();
        TopNewsActivity start = Screen.launch();
        Screen.until(() -> shown(start, R.id.tv_launcher_timer));
        touch(start.findViewById(R.id.tv_launcher_timer));
        Screen.until(() -> shown(start, R.id.bottom_bar));
        ViewGroup bar = start.findViewById(R.id.bottom_bar);

        touch(bar.getChildAt(0));
        // More than one row is needed because row index 1 is tapped next; with a single row
        // getChildAt(1) would be null and touch would throw.
        Screen.until(() -> shown(start, R.id.ll_message_open) && rows(start, R.id.rv_news_list) > 1);
        laidOut(start.getWindow().getDecorView());
        touch(((RecyclerView) start.findViewById(R.id.rv_news_list)).getChildAt(1));
        NewsInfoActivity news = Steps.open(Steps.started(NewsInfoActivity.class));
        Screen.until(() -> rows(news, R.id.tui_list) > 0);
        laidOut(news.getWindow().getDecorView());
        touch(news.findViewById(R.id.share));
        // The share screen is only checked for layout; nothing on it is tapped.
        laidOut(Steps.open(Steps.started(ShareActivity.class)).getWindow().getDecorView());

        touch(bar.getChildAt(2));
        Screen.until(() -> shown(start, R.id.rl_search));
        laidOut(start.getWindow().getDecorView());
        // The tile is found by its visible label, and the tap goes to the icon inside the label's
        // parent, so it lands on the icon's centre rather than on the text.
        touch(((View) Screen.withText(start, "前沿产业").getParent()).findViewById(R.id.iv_lingang_icon));
        IndustryActivity industry = Steps.open(Steps.started(IndustryActivity.class));
        laidOut(industry.getWindow().getDecorView());
        touch(industry.findViewById(R.id.iv_industry_two));
        // After the second industry picture is tapped, the first industry section must still be
        // visible.
        assertEquals(View.VISIBLE, industry.findViewById(R.id.ll_industry_one).getVisibility());

        // Tabs 1 and 3 have no condition to wait on, so each gets a fixed two-second run before
        // its layout is checked.
        for (int tab : new int[]{1, 3}) {
            touch(bar.getChildAt(tab));
            Screen.run(2000);
            laidOut(start.getWindow().getDecorView());
        }

        touch(bar.getChildAt(4));
        Screen.until(() -> shown(start, R.id.tv_login_name));
        laidOut(start.getWindow().getDecorView());
        touch(start.findViewById(R.id.tv_login_name));
        UserLoginActivity login = Steps.open(Steps.started(UserLoginActivity.class));
        laidOut(login.getWindow().getDecorView());
        Mine.type(login, R.id.et_phone, "13900002222");
        // The password field is filled with the value Mine.smsCode returns for this login screen.
        Mine.type(login, R.id.et_password, Mine.smsCode(login));
        touch(login.findViewById(R.id.btn_sign_up));
        // The sign-in counts as done only once the login activity is finishing; the tabs are
        // switched only after that.
        Screen.until(login::isFinishing);
        touch(bar.getChildAt(3));  // the tab reads the sign-in when it shows again
        touch(bar.getChildAt(4));
        Screen.run(1000);
        touch(start.findViewById(R.id.rl_mine_personal_info));
        UserInformationActivity info = Steps.open(Steps.started(UserInformationActivity.class));
        laidOut(info.getWindow().getDecorView());
        touch(info.findViewById(R.id.rl_user_information_gender));
        // The gender row opens a dialog rather than an activity, so it is fetched as the most
        // recently shown dialog.
        Dialog gender = ShadowDialog.getLatestDialog();
        laidOut(gender.getWindow().getDecorView());
        touch(gender.findViewById(R.id.photodialog_btn_cancel));
        assertFalse(gender.isShowing());
    }

    private static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A missing id gives null, so screens that haven't inflated the view yet read as not
        // shown; isShown also needs every ancestor visible and attached.
        return view != null && view.isShown();
    }

    private static int rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Counts laid-out child views, not adapter items, and a hidden or absent list reads 0, so
        // a wait on it keeps going.
        return list == null || !list.isShown() ? 0 : list.getChildCount();
    }

    /** A finger's tap at the middle of the view: it goes to whatever the screen shows there. */
    private static void touch(View view) {
        // The window position plus half the size gives the centre, e.g. a 100x40 view at (20, 300)
        // is tapped at (70, 320); the event goes to the root, so whichever view is on top there
        // receives it.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs the click handlers and anything they post before touch
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fails on each text, picture or control shown with no size, outside the screen (unless it scrolls) or with nothing to see. */
    private static void laidOut(View root) {
        // Every fault is collected first and compared with an empty string, so one failure lists
        // all faulty views at once.
        StringBuilder faults = new StringBuilder();
        check(root, root, faults);
        assertEquals("", faults.toString());
    }

    private static void check(View view, View root, StringBuilder faults) {
        // A view that isn't VISIBLE is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only text views with text, a hint or a left compound drawable, and image views with a
        // drawable, count as showing something; other views never do.
        boolean shows = view instanceof TextView ? ((TextView) view).length() > 0 || ((TextView) view).getHint() != null
                || ((TextView) view).getCompoundDrawables()[0] != null : view instanceof ImageView && ((ImageView) view).getDrawable() != null;
        boolean control = view.hasOnClickListeners() && view.getClass() != View.class;  // not a bar's spacer
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The branches are an else-if chain, so each view reports at most its first fault, in this
        // order: zero size, off the screen, nothing to see, faint text.
        if ((shows || control) && (view.getWidth() == 0 || view.getHeight() == 0)) {
            faults.append("0 px: ").append(describe(view)).append('\n');
        } else if ((shows || control) && !scrolls(view) && (at[0] + view.getWidth() > root.getWidth() || at[1] + view.getHeight() > root.getHeight() || at[0] < 0 || at[1] < 0)) {
            faults.append("off the screen: ").append(describe(view)).append('\n');
        } else if (control && !shows && (view instanceof TextView || view instanceof ImageView && view.getBackground() == null) && !inList(view)) {
            faults.append("no picture or word: ").append(describe(view)).append('\n');
        } else if (view instanceof TextView && ((TextView) view).length() > 0 && faint((TextView) view)) {
            faults.append("in the colour of its background: ").append(describe(view)).append('\n');
        }
        // Children are checked even when their parent already had a fault.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            check(((ViewGroup) view).getChildAt(i), root, faults);
        }
    }

    /** The text's colour is hardly brighter or darker than the solid background nearest under it. */
    private static boolean faint(TextView text) {
        // The walk starts at the text view itself, and the first view with any background decides
        // the result.
        for (Object p = text; p instanceof View; p = ((View) p).getParent()) {
            if (((View) p).getBackground() != null) {
                // A non-colour or translucent background can't be compared, so the text is treated
                // as not faint.
                if (!(((View) p).getBackground() instanceof ColorDrawable) || Color.alpha(((ColorDrawable) ((View) p).getBackground()).getColor()) < 255) {
                    return false;
                }
                float a = Color.luminance(text.getCurrentTextColor()) + 0.05f;
                float b = Color.luminance(((ColorDrawable) ((View) p).getBackground()).getColor()) + 0.05f;
                // The ratio of luminances plus 0.05 runs from 1 to 21: white on white gives
                // 1.05/1.05 = 1 and fails, black on white gives 1.05/0.05 = 21 and passes; below 2
                // fails.
                return Math.max(a, b) / Math.min(a, b) < 2;
            }
        }
        // No background anywhere up the tree also counts as not faint.
        return false;
    }

    /** A list row's holder may clear a picture to leave the row's own one to tap (the video cards). */
    private static boolean inList(View view) {
        // Any RecyclerView ancestor, however far up, exempts the view.
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof RecyclerView) {
                return true;
            }
        }
        return false;
    }

    private static boolean scrolls(View view) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            // Any of these containers, from the platform, the support library or the two refresh
            // layouts, may move a child past the screen's edge, so such children are not judged
            // off the screen.
            if (p instanceof RecyclerView || p instanceof ScrollView || p instanceof android.support.v4.widget.NestedScrollView
                    || p instanceof android.widget.HorizontalScrollView || p instanceof ViewPager || p instanceof android.widget.AbsListView
                    || p instanceof com.scwang.smart.refresh.layout.SmartRefreshLayout || p instanceof com.andview.refreshview.XRefreshView) {
                return true;
            }
        }
        return false;
    }

    private static String describe(View view) {
        // Views without an id get an empty name so the message still shows their class, text and
        // size.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        return view.getClass().getSimpleName() + " " + id + (view instanceof TextView ? " \"" + ((TextView) view).getText() + '"' : "")
                + " " + view.getWidth() + "x" + view.getHeight();
    }
}
