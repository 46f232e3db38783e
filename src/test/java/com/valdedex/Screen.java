package com.valdedex;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnolor.framework.core.util.storage.FrameWorkPreference;
import com.calnolor.framework.core.ui.launcher.ScrollLauncherTag;
import com.calnolor.stategridtopnews.TopNewsActivity;
import com.valdedex.launcher.LauncherDelegate;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** The host's side of a run: starts the portal stand-in, the app's activity, runs its looper and reads its screen. */
public final class Screen {

    /** The state a device keeps after the first run: consent given and the guide seen. */
    public static void installed() {
        FrameWorkPreference.setAppFlag("isFirstInstall", false);
        FrameWorkPreference.setAppFlag(ScrollLauncherTag.HAS_FIRST_LAUNCHER_APP.name(), true);
    }

    /** The app as its host starts it. */
    public static TopNewsActivity launch() {
        ActivityController<TopNewsActivity> controller = Robolectric.buildActivity(TopNewsActivity.class).setup();
        return controller.get();
    }

    /** The app started, with 跳过 tapped on the start-up ad that a normal start shows first. */
    public static TopNewsActivity start() {
        return skipAd(launch());
    }

    public static TopNewsActivity skipAd(TopNewsActivity activity) {
        long end = System.currentTimeMillis() + 5000;
        while (launcher(activity) != null && System.currentTimeMillis() < end) {
            View skip = activity.findViewById(R.id.tv_launcher_timer);
            if (skip != null && skip.isShown()) {
                click(skip);
                break;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        }
        return activity;
    }

    public static LauncherDelegate launcher(TopNewsActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LauncherDelegate) {
                return (LauncherDelegate) f;
            }
        }
        return null;
    }

    /** Runs the main looper (and its clock) for the given time while answers arrive from other threads. */
    public static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        } while (System.currentTimeMillis() < end);
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static List<View> visible(Activity activity) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        return views;
    }

    private static void collect(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static String text(Activity activity) {
        StringBuilder sb = new StringBuilder();
        for (View view : visible(activity)) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                sb.append(((TextView) view).getText()).append('\n');
            }
        }
        return sb.toString();
    }

    public static String dump(Activity activity) {
        StringBuilder sb = new StringBuilder();
        for (View view : visible(activity)) {
            sb.append(view.getClass().getSimpleName());
            if (view.getId() != View.NO_ID) {
                try {
                    sb.append(" #").append(activity.getResources().getResourceEntryName(view.getId()));
                } catch (Resources.NotFoundException ignored) {
                }
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                sb.append(" \"").append(((TextView) view).getText()).append('"');
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    /** The visible view showing this text (clicks go to it or its clickable parent). */
    public static View withText(Activity activity, String text) {
        for (View view : visible(activity)) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return view;
            }
        }
        throw new AssertionError("no \"" + text + "\" on screen:\n" + dump(activity));
    }

    public static void click(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
