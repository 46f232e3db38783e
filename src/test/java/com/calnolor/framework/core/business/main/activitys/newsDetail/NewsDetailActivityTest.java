/*
 * Drives the news detail screen, opened as an account page's article row would open it. It covers
 * reading content and comments, liking, favouriting and unfavouriting, sharing and the QR poster.
 * It also checks that commenting and replying need sign-in, and that tapping an inline picture
 * opens the gallery. A two-finger pinch must enlarge the text, and the new size must carry over to
 * a newly opened article. The helpers locate the article head through the comment adapter and the
 * bottom bar through the comment box's parent.
 */
package com.calnolor.framework.core.business.main.activitys.newsDetail;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.activitys.newsDetail.adapter.NewsDtailCommentAdapter;
import com.calnolor.framework.core.business.main.activitys.newsDetail.htmlspanner.MyImageSpan;
import com.calnolor.framework.core.business.share.ShareActivity;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.valdedex.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.calnolor.framework.core.business.main.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Before
    public void setUp() {
        Screen.installed();
    }

    /** Article from an account page: content, comments, like, favourite (kept), share, QR poster. */
    @Test
    public void articleFromAnAccountPage() throws Exception {
        // A fresh mobile gives a user with no likes or favourites, so the like count rises by
        // exactly one and the favourite starts off.
        signIn("13900000641");
        Activity detail = article();
        assertEquals("临港新片区管委会", text(head(detail), R.id.author));
        assertTrue(text(head(detail), R.id.content).contains("共涉及集成电路、人工智能、生物医药"));
        RecyclerView list = detail.findViewById(R.id.list);
        // The row two from the end holds this article's oldest comment.
        View oldest = item(list, list.getAdapter().getItemCount() - 2);
        assertEquals("滴水湖畔", text(oldest, R.id.txt_name));
        assertEquals("期待更多好项目落地临港！", text(oldest, R.id.txt_content));

        // The like count is read first, so the check after the tap does not depend on how many
        // likes earlier runs left.
        int likes = Integer.parseInt(text(bar(detail), R.id.zan));
        Screen.click(bar(detail).findViewById(R.id.zan));
        Screen.until(() -> text(bar(detail), R.id.zan).equals(String.valueOf(likes + 1)));
        Screen.click(bar(detail).findViewById(R.id.collection));
        Screen.until(() -> icon(bar(detail), R.id.collection) == R.mipmap.conment_part_collect_color);
        // A newly opened copy of the article must show the favourite as set, which shows it is
        // kept beyond the first screen.
        Activity again = article();
        Screen.until(() -> icon(bar(again), R.id.collection) == R.mipmap.conment_part_collect_color);
        // Unfavouriting here puts the article back to the plain icon, so later runs start from the
        // same state.
        Screen.click(bar(again).findViewById(R.id.collection));
        Screen.until(() -> icon(bar(again), R.id.collection) == R.mipmap.conment_part_collect);

        Screen.click(bar(again).findViewById(R.id.share));
        // Share and the QR poster are started for a result, so they are read with
        // getNextStartedActivityForResult rather than started().
        Intent share = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        Screen.click(head(again).findViewById(R.id.txt_qr));
        Intent qr = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(ShareQRImageActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("临港新片区发布2024年重点产业项目清单", qr.getStringExtra("title"));
    }

    /** Comment and reply need sign-in; both come back in the list. */
    @Test
    public void commentAndReplyNeedSignIn() throws Exception {
        // Without sign-in, sending a comment must start LoginActivity; started() throws an
        // AssertionError if it was not started.
        comment(article(), "临港加油");
        started(LoginActivity.class);

        signIn("13900000642");
        Activity signed = article();
        int count = Integer.parseInt(text(bar(signed), R.id.comment));
        comment(signed, "期待二期项目开工");
        Screen.until(() -> text(bar(signed), R.id.comment).equals(String.valueOf(count + 1)));
        // Position 0 is the article head, so position 1 is the newest comment, the one just sent.
        View mine = item(signed.findViewById(R.id.list), 1);
        assertEquals("期待二期项目开工", text(mine, R.id.txt_content));
        Screen.click(mine.findViewById(R.id.txt_reply));
        Screen.click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_comment_select_image));  // a reply takes no picture
        send(R.id.edt_detail_content, R.id.img_detail_sure, "说得好");
        Screen.until(() -> shows(signed, "说得好"));
    }

    /** Picture tap → gallery; a pinch enlarges the text, and the size is kept. */
    @Test
    public void pictureTapOpensTheGalleryAndPinchEnlargesTheText() throws Exception {
        Activity detail = article();
        TextView content = head(detail).findViewById(R.id.content);
        // The test waits until the text is laid out and holds at least one MyImageSpan, because
        // the tap position is computed from both.
        Screen.until(() -> content.getLayout() != null && ((Spanned) content.getText()).getSpans(0, content.length(), MyImageSpan.class).length > 0);
        Spanned text = (Spanned) content.getText();
        int at = text.getSpanStart(text.getSpans(0, text.length(), MyImageSpan.class)[0]);
        Layout layout = content.getLayout();
        // The point is inside the first image: padding plus the span start's horizontal offset and
        // its line top, plus 1 px so it lands past the image's edge.
        float x = content.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at) + 1, y = content.getTotalPaddingTop() + layout.getLineTop(layout.getLineForOffset(at)) + 1;
        // A DOWN then UP at the same point forms the tap.
        touch(content, MotionEvent.ACTION_DOWN, new float[]{x, y});
        touch(content, MotionEvent.ACTION_UP, new float[]{x, y});
        Screen.run(300);
        Intent gallery = started(ImgPreviewActivity.class);
        // The gallery gets its picture URLs as a string list "imglist" inside the bundle "b", and
        // this article has only one picture.
        assertTrue(gallery.getBundleExtra("b").getStringArrayList("imglist").get(0).endsWith("/img/news_projects_2.png"));
        assertEquals(1, ((ViewPager) open(gallery).findViewById(R.id.vp_img_preview)).getAdapter().getCount());

        float size = content.getTextSize();
        // The second finger goes down with pointer index 1 packed into the action bits. The
        // fingers start 100 px apart and the move spreads them to 200 px, which the screen must
        // read as a zoom in.
        touch(content, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[]{10, 10}, new float[]{110, 10});
        touch(content, MotionEvent.ACTION_MOVE, new float[]{10, 10}, new float[]{210, 10});
        Screen.run(300);
        // Text sizes go 18sp for standard to 20sp for large, so after one step the pixel size must
        // be size × 20 / 18, within 0.1 px. For example, 18 px becomes 20 px.
        assertEquals(size * 20 / 18, content.getTextSize(), 0.1);  // standard 18sp → large 20sp
        // The enlarged size must also apply to an article opened afterwards.
        assertEquals(size * 20 / 18, ((TextView) head(article()).findViewById(R.id.content)).getTextSize(), 0.1);
    }

    /** As an account page's article row opens it. */
    private static Activity article() throws Exception {
        // An empty "image" extra is passed, as the account page row does for an article without a
        // cover.
        Activity detail = open(intent(NewsDetailActivity.class, "contId", "1000130001", "url", "/portal/resources/v1/content.jsp?contId=1000130001", "image", ""));
        // Loading is done only once both the title and the comment count are shown; tests read
        // both right away.
        Screen.until(() -> text(head(detail), R.id.title).equals("临港新片区发布2024年重点产业项目清单") && !text(bar(detail), R.id.comment).isEmpty());
        return detail;
    }

    /**
     * Tapping the comment box opens the input dialog, and send() fills it and taps its send
     * button.
     */
    private static void comment(Activity detail, String words) {
        Screen.click(detail.findViewById(R.id.detail_edittext));
        send(R.id.edt_detail_content, R.id.img_detail_sure, words);
    }

    /** The article part, shown as the head of the comment list. */
    private static View head(Activity detail) {
        // The article itself is the comment adapter's head view, not a separate view of the
        // activity.
        return ((NewsDtailCommentAdapter) ((RecyclerView) detail.findViewById(R.id.list)).getAdapter()).getHeadView();
    }

    /** The bottom bar: comment box, comment count, likes, favourite, share. */
    private static View bar(Activity detail) {
        // Comment count, like, favourite and share all sit in the same parent as the comment box.
        return (View) detail.findViewById(R.id.detail_edittext).getParent();
    }

    /** Fingers at these points (two fingers: a pinch). */
    private static void touch(View view, int action, float[]... fingers) {
        // Builds one MotionEvent carrying every finger, with pointer ids 0..n-1 at the given view
        // coordinates. The event has one timestamp, no meta or button state, precision 1 and zero
        // device, edge, source and flags. The event goes through dispatchTouchEvent, so the view's
        // own touch handling sees it.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[fingers.length];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[fingers.length];
        for (int i = 0; i < fingers.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = fingers[i][0];
            at[i].y = fingers[i][1];
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, fingers.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
