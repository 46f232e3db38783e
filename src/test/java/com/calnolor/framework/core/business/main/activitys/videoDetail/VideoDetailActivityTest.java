/*
 * A Robolectric test opens VideoDetailActivity the way a video row on an account page does. It
 * checks the player title, the head view, the loaded comments and following the author. head reads
 * the private rootView field by reflection. bar is the parent of the comment edit text. video
 * returns only after the head shows the title and the bar's comment view has text. Following is
 * toggled three times, so the author's MyHomePageActivity page opens with the follow state on, and
 * the test then unfollows there.
 */
package com.calnolor.framework.core.business.main.activitys.videoDetail;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.mine.pesonHomePage.MyHomePageActivity;
import com.valdedex.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.calnolor.framework.core.business.main.Steps.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    @Before
    public void setUp() {
        Screen.installed();
    }

    /** Video from an account page: player, comments, follow the author (kept). */
    @Test
    public void videoFromAnAccountPage() throws Exception {
        signIn("13900000651");
        Activity detail = video();
        assertEquals("临港融媒体中心", text(head(detail), R.id.video_resource));
        assertEquals("航拍临港：滴水湖的四季", text(detail.findViewById(R.id.nice_video_player), R.id.wdt_bottom_video_title_tv));
        RecyclerView list = detail.findViewById(R.id.list);
        // The last adapter position is read only after this wait, so it holds the final comment
        // and not the load-more footer.
        Screen.until(() -> ((BaseRecyclerAdapter<?>) list.getAdapter()).getCustomLoadMoreView() == null);  // comments loaded
        assertEquals("秋天的滴水湖最美。", text(item(list, list.getAdapter().getItemCount() - 1), R.id.txt_content));

        // following the author: the author's page then shows it as followed
        Screen.click(head(detail).findViewById(R.id.focus));
        Screen.until(() -> text(head(detail), R.id.focus).equals("已关注"));
        Screen.click(head(detail).findViewById(R.id.focus));  // a second tap unfollows, a third follows again
        Screen.until(() -> text(head(detail), R.id.focus).equals("+ 关注"));
        Screen.click(head(detail).findViewById(R.id.focus));
        Screen.until(() -> text(head(detail), R.id.focus).equals("已关注"));
        Screen.click(head(detail).findViewById(R.id.author));
        Intent author = started(MyHomePageActivity.class);
        // The author intent carries the author's id, 2002, as toUserId.
        assertEquals("2002", author.getStringExtra("toUserId"));
        Activity page = open(author);
        // When tv_uncare is visible, the author is shown as followed. Tapping it must bring
        // tv_care back.
        Screen.until(() -> page.findViewById(R.id.tv_uncare).getVisibility() == View.VISIBLE);
        Screen.click(page.findViewById(R.id.tv_uncare));
        Screen.until(() -> page.findViewById(R.id.tv_care).getVisibility() == View.VISIBLE);
    }

    /** As an account page's video row opens it. */
    private static Activity video() throws Exception {
        // contId and the contId query in the url carry the same id, 1000130040.
        Activity detail = open(intent(VideoDetailActivity.class, "contId", "1000130040",
                "url", "http://media-app.example:8081/portal/resources/v1/DBVideo.jsp?contId=1000130040", "image", ""));
        Screen.until(() -> text(head(detail), R.id.title).equals("航拍临港：滴水湖的四季") && !text(bar(detail), R.id.comment).isEmpty());
        return detail;
    }

    /** The video's information, shown as the head of the comment list. */
    private static View head(Activity detail) throws Exception {
        // If rootView is renamed, getDeclaredField throws NoSuchFieldException, and the test fails
        // at this step.
        java.lang.reflect.Field head = VideoDetailActivity.class.getDeclaredField("rootView");
        head.setAccessible(true);
        return (View) head.get(detail);
    }

    private static View bar(Activity detail) {
        // The comment bar is the parent of the edit text. Its comment view is polled in video.
        return (View) detail.findViewById(R.id.detail_edittext).getParent();
    }
}
