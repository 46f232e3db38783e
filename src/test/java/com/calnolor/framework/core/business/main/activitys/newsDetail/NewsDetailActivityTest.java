package com.calnolor.framework.core.business.main.activitys.newsDetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.activitys.newsDetail.adapter.NewsDtailCommentAdapter;
import com.calnolor.framework.core.business.main.activitys.newsDetail.htmlspanner.MyImageSpan;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    /** The intent an account page's article row builds (MyCommontAdapter). */
    private static final Intent ARTICLE = new Intent().putExtra("contId", "1000130001")
            .putExtra("url", "/portal/resources/v1/content.jsp?contId=1000130001").putExtra("image", "");

    @Before
    public void setUp() {
        Screen.installed();
    }

    @Test
    public void articleFromAnAccountPage() throws Exception {
        signIn("13900000641");
        Activity detail = open();
        assertEquals("临港新片区管委会", text(head(detail), R.id.author));
        assertTrue(text(head(detail), R.id.content).contains("共涉及集成电路、人工智能、生物医药"));
        assertEquals(View.VISIBLE, head(detail).findViewById(R.id.layout_tuijian).getVisibility());
        RecyclerView list = detail.findViewById(R.id.list);
        View comment = item(list, list.getAdapter().getItemCount() - 2);
        assertEquals("滴水湖畔", ((TextView) comment.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("期待更多好项目落地临港！", ((TextView) comment.findViewById(R.id.txt_content)).getText().toString());

        int likes = Integer.parseInt(text(bar(detail), R.id.zan));
        Screen.click(bar(detail).findViewById(R.id.zan));
        Screen.until(() -> text(bar(detail), R.id.zan).equals(String.valueOf(likes + 1)));
        Screen.click(detail.findViewById(R.id.collection));
        Screen.until(() -> icon(detail) == R.mipmap.conment_part_collect_color);
        Activity again = open();
        Screen.until(() -> icon(again) == R.mipmap.conment_part_collect_color);
        assertEquals(String.valueOf(likes + 1), text(bar(again), R.id.zan));
        Screen.click(again.findViewById(R.id.collection));
        Screen.until(() -> icon(again) == R.mipmap.conment_part_collect);

        Screen.click(again.findViewById(R.id.share));
        Intent share = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getStringExtra("shareURL").endsWith("share.html?contId=1000130001"));
        Screen.click(head(again).findViewById(R.id.txt_qr));
        Intent qr = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(ShareQRImageActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("临港新片区发布2024年重点产业项目清单", qr.getStringExtra("title"));
    }

    /** Commenting and replying need sign-in; a posted comment and a reply come back in the list. */
    @Test
    public void commentAndReplyNeedSignIn() throws Exception {
        Activity detail = open();
        comment(detail, "临港加油");
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        signIn("13900000642");
        Activity signed = open();
        int count = Integer.parseInt(text(bar(signed), R.id.comment));
        comment(signed, "期待二期项目开工");
        Screen.until(() -> text(bar(signed), R.id.comment).equals(String.valueOf(count + 1)));
        View mine = item(signed.findViewById(R.id.list), 1);
        assertEquals("期待二期项目开工", ((TextView) mine.findViewById(R.id.txt_content)).getText().toString());

        Screen.click(mine.findViewById(R.id.txt_reply));
        send("说得好");
        Screen.until(() -> Screen.text(signed).contains("说得好"));
    }

    /** Tapping the article's picture opens the gallery; pinching the text enlarges it, and the size is kept. */
    @Test
    public void pictureTapOpensTheGalleryAndPinchEnlargesTheText() throws Exception {
        Activity detail = open();
        TextView content = head(detail).findViewById(R.id.content);
        Screen.until(() -> content.getLayout() != null && content.getText() instanceof Spanned
                && ((Spanned) content.getText()).getSpans(0, content.length(), MyImageSpan.class).length > 0);
        Spanned text = (Spanned) content.getText();
        int at = text.getSpanStart(text.getSpans(0, text.length(), MyImageSpan.class)[0]);
        Layout layout = content.getLayout();
        float x = content.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at) + 1, y = content.getTotalPaddingTop() + layout.getLineTop(layout.getLineForOffset(at)) + 1;
        touch(content, MotionEvent.ACTION_DOWN, x, y);
        touch(content, MotionEvent.ACTION_UP, x, y);
        Screen.run(300);
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImgPreviewActivity.class.getName(), gallery.getComponent().getClassName());
        assertTrue(gallery.getBundleExtra("b").getStringArrayList("imglist").get(0).endsWith("/img/news_projects_2.png"));
        Activity preview = Robolectric.buildActivity(ImgPreviewActivity.class, gallery).setup().get();
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.vp_img_preview)).getAdapter().getCount());

        assertEquals(sp(detail, 18), content.getTextSize(), 0.1);
        pinch(content, 100, 200);
        Screen.run(300);
        assertEquals(sp(detail, 20), content.getTextSize(), 0.1);
        TextView reopened = head(open()).findViewById(R.id.content);
        assertEquals(sp(detail, 20), reopened.getTextSize(), 0.1);
    }

    private static Activity open() throws Exception {
        Intent intent = new Intent(ARTICLE).setClass(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        Activity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        Screen.until(() -> text(head(detail), R.id.title).equals("临港新片区发布2024年重点产业项目清单") && !text(bar(detail), R.id.comment).isEmpty());
        return detail;
    }

    private static void comment(Activity detail, String words) {
        Screen.click(detail.findViewById(R.id.detail_edittext));
        send(words);
    }

    /** Types into the comment dialog on screen and sends. */
    private static void send(String words) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_detail_content)).setText(words);
        Screen.click(dialog.findViewById(R.id.img_detail_sure));
    }

    private static View item(RecyclerView list, int position) throws Exception {
        Screen.until(() -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null && list.getAdapter().getItemCount() > position + 1;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int icon(Activity detail) {
        return shadowOf(((ImageView) detail.findViewById(R.id.collection)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The article part, shown as the head of the comment list. */
    private static View head(Activity detail) {
        return ((NewsDtailCommentAdapter) ((RecyclerView) detail.findViewById(R.id.list)).getAdapter()).getHeadView();
    }

    /** The bottom bar: comment box, comment count, likes, favourite, share. */
    private static View bar(Activity detail) {
        return (View) detail.findViewById(R.id.detail_edittext).getParent();
    }

    private static float sp(Activity activity, int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, activity.getResources().getDisplayMetrics());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Two fingers put down this far apart, then moved that far apart. */
    private static void pinch(View view, float from, float to) {
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        for (float[] step : new float[][]{{MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), from}, {MotionEvent.ACTION_MOVE, to}}) {
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
            a.x = 10;
            a.y = 10;
            b.x = 10 + step[1];
            b.y = 10;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, (int) step[0], 2, ids, new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
        }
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
