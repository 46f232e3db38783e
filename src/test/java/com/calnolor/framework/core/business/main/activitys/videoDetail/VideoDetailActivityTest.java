package com.calnolor.framework.core.business.main.activitys.videoDetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.mine.pesonHomePage.MyHomePageActivity;
import com.calnolor.framework.core.business.share.ShareActivity;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.valdedex.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    /** The intent an account page's video row builds (MyCommontAdapter). */
    private static final Intent VIDEO = new Intent().putExtra("contId", "1000130040")
            .putExtra("url", "http://media-app.example:8081/portal/resources/v1/DBVideo.jsp?contId=1000130040").putExtra("image", "");

    @Before
    public void setUp() {
        Screen.installed();
    }

    @Test
    public void videoFromAnAccountPage() throws Exception {
        signIn("13900000651");
        Activity detail = open();
        assertEquals("从空中看滴水湖的春夏秋冬。", text(head(detail), R.id.desc));
        assertEquals("临港融媒体中心", text(head(detail), R.id.video_resource));
        assertEquals("航拍临港：滴水湖的四季", text(detail.findViewById(R.id.nice_video_player), R.id.wdt_bottom_video_title_tv));
        assertEquals("秋天的滴水湖最美。", text(oldestComment(detail.findViewById(R.id.list)), R.id.txt_content));

        int likes = Integer.parseInt(text(bar(detail), R.id.zan));
        Screen.click(bar(detail).findViewById(R.id.zan));
        Screen.until(() -> text(bar(detail), R.id.zan).equals(String.valueOf(likes + 1)));
        Screen.click(detail.findViewById(R.id.collection));
        Screen.until(() -> icon(detail) == R.mipmap.conment_part_collect_color);
        Activity again = open();
        Screen.until(() -> icon(again) == R.mipmap.conment_part_collect_color);
        Screen.click(again.findViewById(R.id.collection));
        Screen.until(() -> icon(again) == R.mipmap.conment_part_collect);

        // following the author: the account page then shows it as followed
        Screen.click(head(again).findViewById(R.id.focus));
        Screen.until(() -> text(head(again), R.id.focus).equals("已关注"));
        Screen.click(head(again).findViewById(R.id.author));
        Intent author = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyHomePageActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("2002", author.getStringExtra("toUserId"));
        Activity page = Robolectric.buildActivity(MyHomePageActivity.class, author).setup().get();
        Screen.until(() -> page.findViewById(R.id.tv_uncare).getVisibility() == View.VISIBLE);
        Screen.click(page.findViewById(R.id.tv_uncare));
        Screen.until(() -> page.findViewById(R.id.tv_care).getVisibility() == View.VISIBLE);

        Screen.click(again.findViewById(R.id.share));
        Intent share = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("航拍临港：滴水湖的四季", share.getStringExtra("title"));
    }

    /** Commenting needs sign-in; a posted comment comes back first in the list. */
    @Test
    public void commentNeedsSignIn() throws Exception {
        Activity detail = open();
        comment(detail, "太美了");
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        signIn("13900000652");
        Activity signed = open();
        int count = Integer.parseInt(text(bar(signed), R.id.comment));
        comment(signed, "周末去湖边走走");
        Screen.until(() -> text(bar(signed), R.id.comment).equals(String.valueOf(count + 1)));
        assertEquals("周末去湖边走走", text(item(signed.findViewById(R.id.list), 1), R.id.txt_content));
    }

    private static Activity open() throws Exception {
        Intent intent = new Intent(VIDEO).setClass(RuntimeEnvironment.getApplication(), VideoDetailActivity.class);
        Activity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        Screen.until(() -> text(head(detail), R.id.title).equals("航拍临港：滴水湖的四季") && !text(bar(detail), R.id.comment).isEmpty());
        return detail;
    }

    private static void comment(Activity detail, String words) {
        Screen.click(detail.findViewById(R.id.detail_edittext));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_detail_content)).setText(words);
        Screen.click(dialog.findViewById(R.id.img_detail_sure));
    }

    private static View item(RecyclerView list, int position) throws Exception {
        Screen.until(() -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null && list.getAdapter().getItemCount() > position;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View oldestComment(RecyclerView list) throws Exception {
        Screen.until(() -> list.getAdapter().getItemCount() > 2);
        BaseRecyclerAdapter<?> adapter = (BaseRecyclerAdapter<?>) list.getAdapter();
        return item(list, adapter.getItemCount() - (adapter.getCustomLoadMoreView() == null ? 1 : 2));
    }

    /** The video's information, shown as the head of the comment list. */
    private static View head(Activity detail) throws Exception {
        java.lang.reflect.Field head = VideoDetailActivity.class.getDeclaredField("rootView");
        head.setAccessible(true);
        return (View) head.get(detail);
    }

    private static View bar(Activity detail) {
        return (View) detail.findViewById(R.id.detail_edittext).getParent();
    }

    private static int icon(Activity detail) {
        return shadowOf(((ImageView) detail.findViewById(R.id.collection)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static void signIn(String mobile) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        login.findViewById(R.id.get_captcha_code).performClick();
        java.lang.reflect.Field codes = Class.forName("portal.Store").getDeclaredField("CODES");
        codes.setAccessible(true);
        Screen.until(() -> ((Map<String, String>) codes.get(null)).containsKey(mobile));
        ((EditText) login.findViewById(R.id.et_password)).setText(((Map<String, String>) codes.get(null)).get(mobile));
        login.findViewById(R.id.btn_sign_up).performClick();
        Screen.until(AccountManager::getSignState);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }
}
