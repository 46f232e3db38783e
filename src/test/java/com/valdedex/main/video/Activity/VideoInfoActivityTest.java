/*
 * Tests VideoInfoActivity for on-demand videos and live streams. Each one is opened through the
 * same router call the video tab's list uses, and the screen is compared with what the test server
 * reports for the same content id. The open helper looks the item up in video.jsp, routes it,
 * builds the activity from the recorded intent and waits for a title, so every test starts from a
 * loaded page. setUp stores the server's device id in preferences, and the live test reads it back
 * to query the room list.
 */
package com.valdedex.main.video.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.activitys.newsDetail.ShareQRImageActivity;
import com.calnolor.framework.core.business.share.ShareActivity;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;
import com.calnolor.player.video.WDTVideoView;
import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.util.RouterUtils;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Random;

import static com.valdedex.main.news.info.NewsInfoActivityTest.next;
import static com.valdedex.main.news.info.NewsInfoActivityTest.server;
import static com.valdedex.main.news.info.NewsInfoActivityTest.signIn;
import static com.valdedex.main.news.info.NewsInfoActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video / live detail and its player, reached from the video tab's list items. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class VideoInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        Screen.installed();
        // the launcher keeps the device id the portal hands out
        FrameWorkPreference.addCustomAppProfile("deviceId", server("/portal/account/deviceId").getString("obj"));
    }

    @Test
    public void videoFromListPlaysWithItsCommentsAndCounts() throws Exception {
        // MediaInfo takes a duration of 204000 ms and a preparation delay of 0. Registering it
        // gives ShadowMediaPlayer an entry for this data source, so the player can prepare and
        // start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example:8081/video/lake_seasons.mp4"), new ShadowMediaPlayer.MediaInfo(204000, 0));
        VideoInfoActivity video = open("videoList", "1000130040").get();
        assertEquals("航拍临港：滴水湖的四季", ((TextView) video.findViewById(R.id.title)).getText().toString());
        assertEquals("从空中看滴水湖的春夏秋冬。", ((TextView) video.findViewById(R.id.desc)).getText().toString());
        assertEquals("来源：临港融媒体中心", ((TextView) video.findViewById(R.id.video_resource)).getText().toString());
        // The expected comment count is read from the server at run time, so the check holds for
        // whatever the server currently stores.
        int replys = server("/portal/comment/list?contId=1000130040").getJSONObject("obj").getInt("size");
        Screen.until(() -> ((RecyclerView) video.findViewById(R.id.rv_news_list)).getAdapter().getItemCount() == replys);
        // The count is shown directly before the label, e.g. a size of 3 must render as "3评论".
        assertEquals(replys + "评论", ((TextView) video.findViewById(R.id.comment_count)).getText().toString());
        assertTrue(Screen.text(video).contains("秋天的滴水湖最美。"));
        WDTVideoView player = video.findViewById(R.id.nice_video_player);
        // on mobile data the player asks first (Robolectric's network is a mobile one)
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("24.6M"));
        // Confirming with the positive button lets playback go ahead. isStart is polled because
        // the player does not start at once.
        Screen.click(ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        Screen.until(player::isStart);

        Screen.click(video.findViewById(R.id.share));  // the panel opened "from setting" has no font size; its QR result opens the poster
        // getNextStartedActivityForResult consumes the recorded start, so the later call returns
        // only the poster launch that the QR result causes.
        Intent panel = shadowOf(video).getNextStartedActivityForResult().intent;
        assertEquals("setting", panel.getStringExtra("from"));
        // Returning RESULTCODE_QR with null data is what must make the activity start
        // ShareQRImageActivity.
        shadowOf(video).receiveResult(panel, ShareActivity.RESULTCODE_QR, null);
        Intent poster = shadowOf(video).getNextStartedActivityForResult().intent;
        assertEquals(ShareQRImageActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals(server("/portal/resources/v1/DBVideo.jsp?contId=1000130040").getString("shareURL"), poster.getStringExtra("shareURL"));
    }

    @Test
    public void liveShowsItsViewersAndRoomAndLeavingCountsDown() throws Exception {
        // The controller is kept rather than only the activity, so the test can drive pause, stop
        // and destroy at the end.
        ActivityController<VideoInfoActivity> controller = open("liveList", "1000130050");
        VideoInfoActivity live = controller.get();
        // showNumber arrives as a string. Requiring it to be positive keeps the later viewers - 1
        // expectation meaningful, e.g. 5 viewers must drop to 4 once the page is destroyed.
        int viewers = Integer.parseInt(server("/portal/aodianyun/getLivePeoples?liveId=1000130050").getJSONObject("obj").getString("showNumber"));
        assertTrue(viewers > 0);
        Screen.until(() -> ("观看人数：" + viewers).contentEquals(((TextView) live.findViewById(R.id.tv_online_live_people)).getText()));
        assertEquals(View.GONE, live.findViewById(R.id.fl_information).getVisibility());
        String device = FrameWorkPreference.getCustomAppProfile("deviceId");
        // The room list is queried with the deviceId stored in setUp, the same value kept in
        // preferences for the app.
        JSONArray room = server("/portal/resources/v1/ZBVideo.jsp?contId=1000130050&deviceId=" + device).getJSONArray("liveRoomList");
        assertEquals(room.length(), ((RecyclerView) live.findViewById(R.id.rv_news_live)).getAdapter().getItemCount());
        assertTrue(Screen.text(live).contains("发布会现在开始，欢迎各位媒体朋友。"));
        controller.pause().stop().destroy();
        // The count is polled because the drop reaches the server some time after destroy()
        // returns.
        Screen.until(() -> Integer.parseInt(server("/portal/aodianyun/getLivePeoples?liveId=1000130050").getJSONObject("obj").getString("showNumber")) == viewers - 1);
    }

    @Test
    public void commentAndFollowNeedSignInAndAnEmptyCommentIsNotSent() throws Exception {
        VideoInfoActivity video = open("videoList", "1000130041").get();
        // Before signIn, sending a comment must start LoginActivity instead of posting it.
        comment(video, "没登录的评论");
        assertEquals(LoginActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
        Screen.click(video.findViewById(R.id.focus));
        assertEquals(LoginActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());

        signIn();
        int size = server("/portal/comment/list?contId=1000130041").getJSONObject("obj").getInt("size");
        // A whitespace-only comment must neither start an activity nor change the server's comment
        // count. Screen.run(500) gives any stray request time to land before both are checked.
        comment(video, "  ");
        Screen.run(500);
        assertEquals(null, shadowOf(video).getNextStartedActivity());
        assertEquals(size, server("/portal/comment/list?contId=1000130041").getJSONObject("obj").getInt("size"));
    }

    @Test
    public void signedInUserCommentsLikesCollectsAndFollows() throws Exception {
        String name = signIn();
        VideoInfoActivity video = open("videoList", "1000130041").get();
        // The random suffix makes the text unique to this run, so matching the server's first
        // comment identifies this comment and not an older one.
        String text = "讲得很清楚 " + new Random().nextInt(100000);
        comment(video, text);
        Screen.until(() -> Screen.text(video).contains(text) && Screen.text(video).contains(name));
        // Comment 0 of the server's list is expected to be the one just posted.
        assertEquals(text, server("/portal/comment/list?contId=1000130041").getJSONObject("obj").getJSONArray("comments").getJSONObject(0).getString("desc"));

        TextView likes = video.findViewById(R.id.tv_praise_count);
        int before = Integer.parseInt(likes.getText().toString());
        Screen.click(video.findViewById(R.id.zan));
        Screen.until(() -> likes.getText().toString().equals(String.valueOf(before + 1)));
        // A second like must be refused with a toast, and the server count must stay at before +
        // 1, e.g. 7 becomes 8 and stays 8.
        Screen.click(video.findViewById(R.id.zan));
        assertEquals("不可重复点赞", toast());
        assertEquals(String.valueOf(before + 1), server("/portal/resources/v1/DBVideo.jsp?contId=1000130041").getString("likes"));

        Screen.click(video.findViewById(R.id.collection));
        // Collecting is checked only against the server's isFavorite reply, which is polled until
        // it returns the expected code.
        Screen.until(() -> server("/portal/favorite/isFavorite?id=1000130041").getInt("res") == 5107);

        TextView focus = video.findViewById(R.id.focus);
        Screen.click(focus);
        Screen.until(() -> "已关注".contentEquals(focus.getText()));
        assertTrue(server("/portal/relation/cpList").getJSONArray("obj").toString().contains("\"cpId\":\"2001\""));
        Screen.click(focus);
        Screen.until(() -> "+ 关注".contentEquals(focus.getText()));
        // Unfollowing must empty the followed list, so the signed-in user is expected to follow
        // nothing but cpId 2001 beforehand.
        assertEquals(0, server("/portal/relation/cpList").getJSONArray("obj").length());
    }

    /** A list item of the video tab (video.jsp) opened as the list opens it: VideoViewHolder for videos, the item's dataObjId route for lives. */
    static ActivityController<VideoInfoActivity> open(String list, String contId) throws Exception {
        // video.jsp is fetched anew on each call, so the lookup uses the server's current lists.
        CommonListBean page = FrameWorkCore.getJsonObject(server("/portal/resources/v1/video.jsp").toString(), CommonListBean.class);
        for (CommonListBean.ArticleListEntity e : "liveList".equals(list) ? page.liveList : page.videoList) {
            // If no entry matches contId, nothing is routed by this call.
            if (!e.contId.equals(contId)) continue;
            // Lives are routed by the item's dataObjId with the whole bean. Videos pass contId,
            // requestURL, imageURL and referer one by one.
            if ("liveList".equals(list)) RouterUtils.switchToMainPager(e.dataObjId, e);
            else RouterUtils.switchToVideoDetailPager(e.contId, e.requestURL, e.imageURL, e.referer);
        }
        ActivityController<VideoInfoActivity> video = Robolectric.buildActivity(VideoInfoActivity.class, next()).setup();
        // A non-empty title shows the detail has loaded. The further Screen.run(1000) lets later
        // loads such as comments and counts proceed before the caller checks them.
        Screen.until(() -> ((TextView) video.get().findViewById(R.id.title)).getText().length() > 0);
        Screen.run(1000);
        return video;
    }

    /**
     * Taps the comment field, takes the latest dialog, types into its EditText and taps its send
     * image. The caller decides what the result should be: a login start, nothing, or a posted
     * comment.
     */
    private static void comment(VideoInfoActivity video, String text) {
        Screen.click(video.findViewById(R.id.detail_edittext));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_detail_content)).setText(text);
        Screen.click(dialog.findViewById(R.id.img_detail_sure));
    }
}
