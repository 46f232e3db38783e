package com.calnolor.framework.core.business.main.activitys.videoDetail;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.mine.pesonHomePage.MyHomePageActivity;
import com.calnolor.framework.core.business.share.ShareActivity;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.valdedex.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.calnolor.framework.core.business.main.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    @Before
    public void setUp() {
        Screen.installed();
    }

    /** A video as an account page's row opens it: player, comments, like, favourite (kept), follow the author, share. */
    @Test
    public void videoFromAnAccountPage() throws Exception {
        signIn("13900000651");
        Activity detail = video();
        assertEquals("从空中看滴水湖的春夏秋冬。", text(head(detail), R.id.desc));
        assertEquals("临港融媒体中心", text(head(detail), R.id.video_resource));
        assertEquals("航拍临港：滴水湖的四季", text(detail.findViewById(R.id.nice_video_player), R.id.wdt_bottom_video_title_tv));
        RecyclerView list = detail.findViewById(R.id.list);
        Screen.until(() -> ((BaseRecyclerAdapter<?>) list.getAdapter()).getCustomLoadMoreView() == null);  // comments loaded
        assertEquals("秋天的滴水湖最美。", text(item(list, list.getAdapter().getItemCount() - 1), R.id.txt_content));

        int likes = Integer.parseInt(text(bar(detail), R.id.zan));
        Screen.click(bar(detail).findViewById(R.id.zan));
        Screen.until(() -> text(bar(detail), R.id.zan).equals(String.valueOf(likes + 1)));
        Screen.click(bar(detail).findViewById(R.id.collection));
        Screen.until(() -> icon(bar(detail), R.id.collection) == R.mipmap.conment_part_collect_color);
        Activity again = video();
        Screen.until(() -> icon(bar(again), R.id.collection) == R.mipmap.conment_part_collect_color);
        Screen.click(bar(again).findViewById(R.id.collection));
        Screen.until(() -> icon(bar(again), R.id.collection) == R.mipmap.conment_part_collect);

        // following the author: the author's page then shows it as followed
        Screen.click(head(again).findViewById(R.id.focus));
        Screen.until(() -> text(head(again), R.id.focus).equals("已关注"));
        Screen.click(head(again).findViewById(R.id.author));
        Intent author = started(MyHomePageActivity.class);
        assertEquals("2002", author.getStringExtra("toUserId"));
        Activity page = open(author);
        Screen.until(() -> page.findViewById(R.id.tv_uncare).getVisibility() == View.VISIBLE);
        Screen.click(page.findViewById(R.id.tv_uncare));
        Screen.until(() -> page.findViewById(R.id.tv_care).getVisibility() == View.VISIBLE);

        Screen.click(bar(again).findViewById(R.id.share));
        Intent share = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("航拍临港：滴水湖的四季", share.getStringExtra("title"));
    }

    /** Commenting needs sign-in; a posted comment comes back first in the list. */
    @Test
    public void commentNeedsSignIn() throws Exception {
        comment(video(), "太美了");
        started(LoginActivity.class);

        signIn("13900000652");
        Activity signed = video();
        int count = Integer.parseInt(text(bar(signed), R.id.comment));
        comment(signed, "周末去湖边走走");
        Screen.until(() -> text(bar(signed), R.id.comment).equals(String.valueOf(count + 1)));
        assertEquals("周末去湖边走走", text(item(signed.findViewById(R.id.list), 1), R.id.txt_content));
    }

    /** The intent an account page's video row builds (MyCommontAdapter: the row's requestURL). */
    private static Activity video() throws Exception {
        Activity detail = open(intent(VideoDetailActivity.class, "contId", "1000130040",
                "url", "http://media-app.example:8081/portal/resources/v1/DBVideo.jsp?contId=1000130040", "image", ""));
        Screen.until(() -> text(head(detail), R.id.title).equals("航拍临港：滴水湖的四季") && !text(bar(detail), R.id.comment).isEmpty());
        return detail;
    }

    private static void comment(Activity detail, String words) {
        Screen.click(detail.findViewById(R.id.detail_edittext));
        send(R.id.edt_detail_content, R.id.img_detail_sure, words);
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
}
