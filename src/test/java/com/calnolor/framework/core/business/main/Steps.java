package com.calnolor.framework.core.business.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.valdedex.Screen;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Steps of the business screens' tests: sign in, take the screen a tap started, read rows and texts. */
public final class Steps {

    private Steps() {
    }

    /** The code the portal stand-in sent to this mobile (what the user reads from the SMS). */
    @SuppressWarnings("unchecked")
    public static String smsCode(String mobile) throws Exception {
        // Reads the static CODES map of portal.Store by reflection; it is keyed by mobile and has
        // no entry until a code was sent.
        java.lang.reflect.Field codes = Class.forName("portal.Store").getDeclaredField("CODES");
        codes.setAccessible(true);
        return ((Map<String, String>) codes.get(null)).get(mobile);
    }

    /** Signs in on the sign-in screen with an SMS code (a new mobile is a new user: no follows, no favourites). */
    public static void signIn(String mobile) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        login.findViewById(R.id.get_captcha_code).performClick();
        // The code arrives asynchronously, so this waits until the map holds one for this mobile.
        Screen.until(() -> smsCode(mobile) != null);
        ((EditText) login.findViewById(R.id.et_password)).setText(smsCode(mobile));
        login.findViewById(R.id.btn_sign_up).performClick();
        // Sign-in is done only once AccountManager reports it.
        Screen.until(AccountManager::getSignState);
        // Drops the screens sign-in started, so started() in a test sees only the test's own.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The next screen of this class the app started (others skipped). */
    public static Intent started(Class<?> screen) {
        Intent intent;
        // Consumes started intents in order; those of other classes are dropped and a later call
        // cannot find them.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        // Also thrown when nothing was started at all.
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        // Builds and runs the activity the intent names, with that intent as its start intent; the
        // intent must name a component.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    public static Intent intent(Class<?> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come as key, value pairs; an odd last key is ignored, e.g. ("contId", "1", "url")
        // puts only contId.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    /** The row at this position, scrolled into view once the list has it. */
    public static View item(RecyclerView list, int position) throws Exception {
        // Scrolls on every check, since the adapter may not have the row yet when first asked.
        Screen.until(() -> {
            list.scrollToPosition(position);
            return list.getAdapter().getItemCount() > position && list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static int icon(View view, int id) {
        // The resource id the drawable came from, so a test can tell which icon shows.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Types into the input dialog on screen and taps its send button. */
    public static void send(int input, int sure, String words) {
        // Uses the dialog shown last, so the input dialog must be the newest one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(input)).setText(words);
        Screen.click(dialog.findViewById(sure));
    }

    /** Tab 0 (新闻) of the app as started, on this channel. */
    public static com.calnolor.stategridtopnews.TopNewsActivity channel(String name) {
        com.calnolor.stategridtopnews.TopNewsActivity start = Screen.start();
        Screen.run(3000);
        // Tab 0's button is the first child of the bottom bar.
        Screen.click(((android.view.ViewGroup) start.findViewById(com.valdedex.R.id.bottom_bar)).getChildAt(0));
        Screen.run(2000);
        Screen.click(Screen.withText(start, name));
        return start;
    }

    /** Starts this screen from the running app's root, as a caller hosts the business module's own screens. */
    public static <T extends me.yokeyword.fragmentation.ISupportFragment> T host(com.calnolor.stategridtopnews.TopNewsActivity start, T screen) {
        // Every bottom delegate found starts the screen; with none, nothing starts and the
        // returned screen has no view.
        for (android.support.v4.app.Fragment f : start.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.valdedex.main.BusinessBottomDelegate) {
                ((com.valdedex.main.BusinessBottomDelegate) f).getSupportDelegate().start(screen);
            }
        }
        Screen.run(500);
        return screen;
    }

    /** The text view showing these words under root, or null. */
    public static TextView find(View root, String words) {
        // Whole-text match only: a view holding these words among others does not count.
        if (root instanceof TextView && words.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        // Depth first, so the first match in child order wins.
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((android.view.ViewGroup) root).getChildAt(i), words);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static boolean shows(Activity activity, String words) {
        return Screen.text(activity).contains(words);
    }
}
