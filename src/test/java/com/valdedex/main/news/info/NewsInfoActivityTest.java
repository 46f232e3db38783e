/*
 * Tests the article screen as the lists open it. open pages through the served channel list until
 * the wanted contId turns up, routes that item with RouterUtils and builds NewsInfoActivity from
 * the Intent that routing started. signIn signs a fresh mobile in through the login screen the
 * same way, reading the SMS code from a toast. Results are checked both on screen and against the
 * portal, whose JSON server fetches directly over HTTP, so each test compares what the app shows
 * with what was stored.
 */
package com.valdedex.main.news.info;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.main.activitys.newsDetail.ImgPreviewActivity;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.mine.pesonHomePage.MyHomePageActivity;
import com.calnolor.player.audio.WDTAudioView;
import com.calnolor.player.video.WDTVideoViewCard;
import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.mine.login.UserLoginActivity;
import com.valdedex.main.video.Activity.VideoInfoActivity;
import com.valdedex.util.RouterUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News detail, image gallery, comment input, article audio: reached from a list item as the lists open it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsInfoActivityTest {

    /**
     * The two tests that need every block type open this article.
     */
    private static final String RICH = "1000130005";  // text, picture, audio and video blocks, article audio, links

    @Before
    public void setUp() throws Exception {
        Screen.installed();
    }

    @Test
    public void newsFromListShowsItsBlocksLinksRelatedNewsAuthorAndPictures() throws Exception {
        NewsInfoActivity news = open(RICH);
        assertEquals("东海大桥海上风电二期项目全容量并网", ((TextView) news.findViewById(R.id.title)).getText().toString());
        RecyclerView blocks = news.findViewById(R.id.content_list);
        // Five content blocks; positions 2 and 3 are the audio and video blocks checked below.
        assertEquals(5, blocks.getAdapter().getItemCount());
        assertTrue(Screen.text(news).contains("5月28日，东海大桥海上风电二期项目实现全容量并网发电。"));
        assertTrue(block(blocks, 2).findViewById(R.id.news_audio_player) instanceof WDTAudioView);
        assertTrue(block(blocks, 3).findViewById(R.id.news_video_player) instanceof WDTVideoViewCard);
        assertEquals("航拍海上风电场", ((TextView) block(blocks, 3).findViewById(R.id.tv_news_content)).getText().toString());
        // wd_audio_view is the article-level audio, separate from the audio block at position 2.
        assertEquals(View.VISIBLE, news.findViewById(R.id.wd_audio_view).getVisibility());
        assertTrue(Screen.text(news).contains("临港科技城新一批企业集中签约入驻"));  // link
        Screen.click(Screen.withText(news, "航拍临港：滴水湖的四季"));
        Intent link = next();
        assertEquals(VideoInfoActivity.class.getName(), link.getComponent().getClassName());
        // A linked video article opens VideoInfoActivity, with its contId in video_detail_contId.
        assertEquals("1000130040", link.getStringExtra("video_detail_contId"));
        // tui_list holds the related news, three items for this article.
        assertEquals(3, ((RecyclerView) news.findViewById(R.id.tui_list)).getAdapter().getItemCount());

        Screen.click(block(blocks, 1).findViewById(R.id.iv_news_content));
        Intent preview = next();
        assertEquals(ImgPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // the gallery holds every block's picture: the photo and the video block's cover
        assertEquals(Arrays.asList("http://media.example:8081/img/wind_farm.png", "http://media.example:8081/img/wind_power_aerial.png"),
                preview.getBundleExtra("b").getStringArrayList("imglist"));
        // The gallery is built from the preview Intent so its index label can be read: the first
        // of two pictures.
        Activity gallery = Robolectric.buildActivity(ImgPreviewActivity.class, preview).setup().get();
        assertEquals("1/2", ((TextView) gallery.findViewById(R.id.tv_img_index)).getText().toString());

        Screen.click(news.findViewById(R.id.author));
        Intent author = next();
        assertEquals(MyHomePageActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("2003", author.getStringExtra("toUserId"));
        assertEquals("1", author.getStringExtra("toType"));
    }

    @Test
    public void commentingNeedsSignInAndAnEmptyCommentIsRefused() throws Exception {
        NewsInfoActivity news = open(RICH);
        // Signed out, sending is refused and the login screen is started.
        sendComment(news, "没有登录也想评论");
        assertEquals("请登录后操作", toast());
        assertEquals(UserLoginActivity.class.getName(), next().getComponent().getClassName());

        signIn();
        // The comment count is read from the portal before the blank send, so the refusal can be
        // shown to store nothing.
        int before = server("/portal/comment/list?contId=" + RICH).getJSONObject("obj").getInt("size");
        // Three spaces count as empty, so the text is trimmed before the check.
        Dialog dialog = sendComment(news, "   ");
        assertEquals("输入内容为空", toast());
        assertTrue(dialog.isShowing());
        assertEquals(before, server("/portal/comment/list?contId=" + RICH).getJSONObject("obj").getInt("size"));
    }

    @Test
    public void signedInUserCommentsRepliesAndLikesAndTheListShowsIt() throws Exception {
        String name = signIn();
        NewsInfoActivity news = open("1000130006");
        // A random suffix makes the text unique across runs, so commentView finds this run's
        // comment and no older one.
        String text = "风电项目很振奋人心 " + new Random().nextInt(100000);
        sendComment(news, text);
        // commentView returns null until the row exists, so this polls for it.
        Screen.until(() -> commentView(news, text) != null);
        View item = commentView(news, text);
        assertEquals(name, ((TextView) item.findViewById(R.id.txt_name)).getText().toString());
        // The newest comment is first in the served list, at index 0.
        JSONObject stored = server("/portal/comment/list?contId=1000130006").getJSONObject("obj").getJSONArray("comments").getJSONObject(0);
        assertEquals(text, stored.getString("desc"));

        Screen.click(item.findViewById(R.id.lay_like));
        // The row is looked up again on each poll rather than kept from before the click; a new
        // comment's count goes from empty to 1.
        Screen.until(() -> "1".equals(((TextView) commentView(news, text).findViewById(R.id.txt_num)).getText().toString()));
        assertEquals(1, server("/portal/comment/list?contId=1000130006").getJSONObject("obj").getJSONArray("comments").getJSONObject(0).getInt("admireNum"));

        Screen.click(commentView(news, text).findViewById(R.id.txt_reply));
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.edt_detail_content)).setText("同感");
        Screen.click(reply.findViewById(R.id.img_detail_sure));
        // The reply shows once both the comment row and the reply text are on the screen.
        Screen.until(() -> commentView(news, text) != null && Screen.text(news).contains("同感"));
        // Replies are stored in the parent comment's children array.
        assertEquals("同感", server("/portal/comment/list?contId=1000130006").getJSONObject("obj").getJSONArray("comments").getJSONObject(0)
                .getJSONArray("children").getJSONObject(0).getString("desc"));
    }

    @Test
    public void likeCountsOnceAndTheServedCountFollows() throws Exception {
        signIn();
        NewsInfoActivity news = open("1000130007");
        TextView count = news.findViewById(R.id.tv_praise_count);
        // The starting count is read from the screen, so the test holds whatever the article's
        // served count was.
        int likes = Integer.parseInt(count.getText().toString());
        Screen.click(news.findViewById(R.id.zan));
        Screen.until(() -> count.getText().toString().equals(String.valueOf(likes + 1)));
        Screen.click(news.findViewById(R.id.zan));
        // A second like is refused with a toast and the count stays at likes + 1: a count of 7
        // becomes 8 and stays 8.
        assertEquals("不可重复点赞", toast());
        Screen.run(500);
        assertEquals(String.valueOf(likes + 1), count.getText().toString());
        // The article JSON carries likes and isLiked as strings; after the like they read likes +
        // 1 and "1".
        JSONObject served = server("/portal/resources/v1/content.jsp?contId=1000130007");
        assertEquals(String.valueOf(likes + 1), served.getString("likes"));
        assertEquals("1", served.getString("isLiked"));
    }

    @Test
    public void favouriteToggles() throws Exception {
        signIn();
        NewsInfoActivity news = open("1000130003");
        // The served res before any click; the test expects 5107 after the first click and 5108
        // again after the second.
        assertEquals(5108, server("/portal/favorite/isFavorite?id=1000130003").getInt("res"));
        Screen.click(news.findViewById(R.id.collection));
        Screen.until(() -> server("/portal/favorite/isFavorite?id=1000130003").getInt("res") == 5107);
        // A short pause separates the two clicks.
        Screen.run(300);
        Screen.click(news.findViewById(R.id.collection));
        Screen.until(() -> "取消收藏".equals(toast()));
        assertEquals(5108, server("/portal/favorite/isFavorite?id=1000130003").getInt("res"));
    }

    @Test
    public void pictureCommentStillPostsWhenTheUploadFails() throws Exception {
        signIn();
        NewsInfoActivity news = open("1000130004");
        // A null text only opens the dialog, so nothing is sent yet.
        Dialog dialog = sendComment(news, null);
        // the dialog is opened with type 1, which hides its picture button; a picture arrives only as the picker's result
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_comment_select_image).getVisibility());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "comment.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is handed over with request code 23, as the picker would return it, and the
        // picture preview frame then becomes visible.
        news.onActivityResult(23, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.fl_comment_select_picture_display).getVisibility());
        Screen.run(2000);  // upload ticket, compression, then the VOD upload, which fails here
        String text = "附图评论 " + new Random().nextInt(100000);
        ((EditText) dialog.findViewById(R.id.edt_detail_content)).setText(text);
        Screen.click(dialog.findViewById(R.id.img_detail_sure));
        Screen.until(() -> commentView(news, text) != null);
        JSONObject stored = server("/portal/comment/list?contId=1000130004").getJSONObject("obj").getJSONArray("comments").getJSONObject(0);
        assertEquals(text, stored.getString("desc"));
        // Even with the upload failing, the stored comment carries an image URL under /upload/.
        assertTrue(stored.getString("imgUrl").startsWith("http://media.example:8081/upload/"));
        assertEquals(View.VISIBLE, commentView(news, text).findViewById(R.id.iv_comment_success_image).getVisibility());
    }

    // ---- the app's own ways in: a list item's route, the comment bar, the login screen

    public static NewsInfoActivity open(String contId) throws Exception {
        // Fetches channel 1301 page by page from 1, and the loop ends only once an item with the
        // wanted contId has been found; if one page holds it twice, the later entry wins.
        CommonListBean.ArticleListEntity item = null;
        for (int page = 1; item == null; page++) {
            String json = server("/portal/resources/v1/homePage.jsp?nodeId=1301&start=" + page).toString();
            for (CommonListBean.ArticleListEntity e : FrameWorkCore.getJsonObject(json, CommonListBean.class).contList) {
                if (e.contId.equals(contId)) item = e;
            }
        }
        // Routing the item starts NewsInfoActivity, and next() takes that Intent to build it.
        RouterUtils.switchToMainPager(item.dataObjId, item);
        NewsInfoActivity news = Robolectric.buildActivity(NewsInfoActivity.class, next()).setup().get();
        Screen.until(() -> {  // the article is the comment list's header: found once the list has laid it out
            RecyclerView blocks = news.findViewById(R.id.content_list);
            return blocks != null && blocks.getAdapter().getItemCount() > 0;
        });
        // A further pause after the content list fills, before tests read laid-out rows.
        Screen.run(1000);
        return news;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, and .itemView
     * would then throw.
     */
    private static View block(RecyclerView blocks, int position) {
        return blocks.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens the comment dialog from detail_edittext; when text is given it types it, presses send
     * and pauses. It returns the latest dialog in either case.
     */
    private static Dialog sendComment(NewsInfoActivity news, String text) {
        Screen.click(news.findViewById(R.id.detail_edittext));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (text != null) {
            ((EditText) dialog.findViewById(R.id.edt_detail_content)).setText(text);
            Screen.click(dialog.findViewById(R.id.img_detail_sure));
            Screen.run(500);
        }
        return dialog;
    }

    /** The comment's row in the list, after the comment button has scrolled the list to the comments. */
    private static View commentView(NewsInfoActivity news, String text) {
        // Clicking comment first brings the comment rows into view, so they are among
        // Screen.visible.
        Screen.click(news.findViewById(R.id.comment));
        List<View> views = new ArrayList<>(Screen.visible(news));
        for (View v : views) {
            // contentEquals compares the CharSequence from getText without converting it first.
            if (v.getId() == R.id.txt_content && text.contentEquals(((TextView) v).getText())) {
                // Walks up from the text view until an ancestor contains both txt_reply and
                // lay_like, which is the whole comment row.
                View item = v;
                while (item.findViewById(R.id.txt_reply) == null || item.findViewById(R.id.lay_like) == null) item = (View) item.getParent();
                return item;
            }
        }
        // null when no visible comment has exactly this text.
        return null;
    }

    /** Signs a new user in on the login screen with an SMS code (the stand-in registers a new mobile). */
    public static String signIn() throws Exception {
        // Goes through the app's own route to the login screen and builds the screen from the
        // started Intent.
        RouterUtils.switchToUserLoginPager();
        Activity login = Robolectric.buildActivity(UserLoginActivity.class, next()).setup().get();
        // A fresh 11-digit 139 number on each call, drawn as in the other tests.
        String mobile = "139" + (10000000 + new Random().nextInt(89999999));
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        Screen.click(login.findViewById(R.id.get_captcha_code));
        Screen.until(() -> toast().contains("验证码："));
        // Keeps the digits after 验证码： in the toast: a toast reading "验证码：123456" gives 123456.
        String code = toast().replaceAll(".*验证码：(\\d+).*", "$1");
        ((EditText) login.findViewById(R.id.et_password)).setText(code);
        Screen.click(login.findViewById(R.id.btn_sign_up));
        Screen.until(AccountManager::getSignState);
        Screen.run(500);
        // Returns the default nickname, 临港用户 plus the mobile's last four digits.
        return "临港用户" + mobile.substring(7);
    }


    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Comment toasts carry a custom view with tv_comment_status, and the text is read from there
     * when present. Otherwise it is the plain toast text, and "" when no toast was shown.
     */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return "";
        TextView v = t.getView() == null ? null : t.getView().findViewById(R.id.tv_comment_status);
        return v != null ? v.getText().toString() : String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    public static JSONObject server(String path) throws Exception {
        // path is appended to a fixed portal host, so it must start with /.
        try (InputStream in = new URL("http://media-app.example:8081" + path).openStream()) {
            // The \A delimiter makes next() return the whole response as one token.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }
}
