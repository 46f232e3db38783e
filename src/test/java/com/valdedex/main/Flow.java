package com.valdedex.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calnolor.framework.core.business.database.DatabaseManager;
import com.valdedex.R;
import com.valdedex.Screen;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the service-screen tests. */
public final class Flow {

    /** The app as a returning user starts it, on the given bottom tab. */
    public static Activity tab(int index) throws Exception {
        Screen.installed();
        Activity home = Screen.start();
        Screen.run(2000);
        show(home, index);
        return home;
    }

    public static void show(Activity home, int tab) {
        Screen.click(((ViewGroup) home.findViewById(R.id.bottom_bar)).getChildAt(tab));
        Screen.run(1000);
    }

    /** Taps the picture of a grid cell, found by the name shown with it. */
    public static void tapCell(Activity activity, String name, int pictureId) {
        View cell = Screen.withText(activity, name);
        while (cell.findViewById(pictureId) == null) {
            cell = (View) cell.getParent();
        }
        Screen.click(cell.findViewById(pictureId));
    }

    /** The next screen the app asked for (not permission requests). */
    public static Intent nextIntent() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        if (intent == null) {
            throw new AssertionError("no screen was opened");
        }
        return intent;
    }

    /** Opens the next screen the way the host does: the activity built with the intent the app sent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() throws ClassNotFoundException {
        Intent intent = nextIntent();
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The app started on tab 0, signed in through the login screen its "我要预约" entry opens for a signed-out user. */
    public static Activity signedIn() throws Exception {
        return signedIn("13800000001", "lg123456");
    }

    public static Activity signedIn(String mobile, String password) throws Exception {
        Activity home = tab(0);
        Screen.click(home.findViewById(R.id.ll_woyaoyuyue));
        signIn(next(), mobile, password);
        return home;
    }

    /** Signs in on the login screen the app opened, and waits until the profile is stored. */
    public static void signIn(Activity login) throws Exception {
        signIn(login, "13800000001", "lg123456");
    }

    public static void signIn(Activity login, String mobile, String password) throws Exception {
        ((TextView) login.findViewById(R.id.et_phone)).setText(mobile);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        Screen.click(login.findViewById(R.id.btn_sign_up));
        Screen.until(() -> login.isFinishing() && !DatabaseManager.getInstance().getDao().loadAll().isEmpty());
    }

    /** The text of the latest toast. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return "";
        }
        View view = toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_comment_status);
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view).getText().toString();
    }

    /** The item view at a list position, scrolled into view first. */
    public static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Screen.run(300);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a cell of the resource grid of tab 2 (Lin-gang), by its position. */
    public static void tapLinGangCell(Activity home, int position) {
        Screen.click(item(shown(home, R.id.rcv_lingang_recommend), position).findViewById(R.id.iv_lingang_icon));
    }

    /** The shown view with this id (hidden tabs keep their views in the window). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T shown(Activity activity, int id) {
        for (View view : Screen.visible(activity)) {
            if (view.getId() == id) {
                return (T) view;
            }
        }
        throw new AssertionError("nothing shown with id " + activity.getResources().getResourceEntryName(id));
    }
}
