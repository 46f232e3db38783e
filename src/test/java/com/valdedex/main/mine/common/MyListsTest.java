/*
 * Robolectric tests of the signed-in user's 收藏, 历史 and 评论 lists on the 我的 tab. Each test starts
 * from Mine.signedIn with a fixed account, opens a list through open, edits or pages it and checks
 * the rows. Deletions are checked again on a freshly opened screen. The second test first posts
 * eleven reads itself through RestClient, so that 历史 has more than one page.
 */
package com.valdedex.main.mine.common;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.calnolor.framework.core.net.RestClient;
import com.calnolor.stategridtopnews.TopNewsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.mine.Mine;
import com.valdedex.main.mine.collection.CollectionActivity;
import com.valdedex.main.mine.comment.MyCommentActivity;
import com.valdedex.main.mine.history.HistoryActivity;
import com.valdedex.main.news.info.NewsInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 收藏 / 历史 / 评论 on "我的": the signed-in user's lists, edited and deleted there (test user 10001 starts with some). */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    /**
     * Taps the entry on home, takes the next activity of the given class and returns only once
     * that activity shows the given words, so callers start from a loaded list.
     */
    private static <T extends Activity> T open(TopNewsActivity home, int entry, Class<T> cls, String shown) throws Exception {
        Screen.click(Mine.view(home, entry));
        T list = Mine.next(cls);
        Screen.until(() -> Screen.text(list).contains(shown));
        return list;
    }

    @Test
    public void collectionsHistoryAndComments() throws Exception {
        TopNewsActivity home = Mine.signedIn("13800000001", "lg123456");
        // favourites: 编辑, tick the newest (kept over 完成 and 编辑), 删除; the portal keeps the rest
        CollectionActivity collection = open(home, R.id.ll_collection, CollectionActivity.class, "集成电路：临港加快打造“东方芯港”");
        assertTrue(Screen.text(collection).contains("滴水湖环湖步道完成提升改造"));
        Screen.click(Screen.withText(collection, "编辑"));
        Screen.click(Mine.view(collection, R.id.iv_delete));
        Screen.click(Screen.withText(collection, "完成"));   // and 编辑 again: the tick is kept
        Screen.click(Screen.withText(collection, "编辑"));
        Screen.run(300);
        assertTrue(Mine.view(collection, R.id.iv_delete).isSelected());
        // The button text mixes a full-width opening parenthesis with an ASCII closing one, and
        // the match is on this exact text; 1 is the count of ticked rows.
        Screen.click(Screen.withText(collection, "删除（1)"));
        Screen.run(800);
        assertFalse(Screen.text(collection).contains("东方芯港"));
        // Finishing and reopening checks the deletion on a list loaded anew, not just on the rows
        // left on screen.
        collection.finish();
        CollectionActivity again = open(home, R.id.ll_collection, CollectionActivity.class, "滴水湖环湖步道完成提升改造");
        assertFalse(Screen.text(again).contains("东方芯港"));
        again.finish();

        // history: 编辑, 全部删除
        HistoryActivity history = open(home, R.id.ll_history, HistoryActivity.class, "南汇新城镇社区食堂开门迎客");
        Screen.click(Screen.withText(history, "编辑"));
        Screen.click(Mine.view(history, R.id.tv_delete_all));
        Screen.run(800);
        assertFalse(Screen.text(history).contains("社区食堂"));
        history.finish();

        // comments: the user's own, with the article they were left on
        MyCommentActivity comments = open(home, R.id.ll_comment, MyCommentActivity.class, "已经申请了，环境很好。");
        assertTrue(Screen.text(comments).contains("滴水湖畔人才公寓二期正式交付使用"));
        // A comment by another user must not appear among this user's comments.
        assertFalse(Screen.text(comments).contains("期待更多好项目落地临港！"));
        Screen.click(Screen.withText(comments, "已经申请了，环境很好。"));
        // Tapping the comment must start NewsInfoActivity for the article it was left on.
        assertEquals(NewsInfoActivity.class.getName(), Mine.nextIntent().getComponent().getClassName());
    }

    /** 历史 goes on past its first page when pulled up (user 10002 reads 11 articles first). */
    @Test
    public void historyGoesOnPastTheFirstPage() throws Exception {
        TopNewsActivity home = Mine.signedIn("13800000002", "lg654321");
        // A one-element array lets the success lambda count, because a plain local int could not
        // be changed inside it.
        int[] sent = {0};
        // i runs from 11 to 21, giving eleven posts with ids 1000130011 to 1000130021, each built
        // by appending i to 10001300.
        for (int i = 11; i <= 21; i++) {
            RestClient.builder().url("/portal/history/skim").params("contId", "10001300" + i).success(r -> sent[0]++).build().post();
        }
        // Waits for all eleven successes before 历史 is opened.
        Screen.until(() -> sent[0] == 11);
        HistoryActivity history = open(home, R.id.ll_history, HistoryActivity.class, "临港消费节开幕 百家商户发放优惠券");
        RecyclerView list = Mine.view(history, R.id.rv_news_list);
        // The row count before load-more; the wait below ends only when it grows.
        int rows = list.getAdapter().getItemCount();
        ((SmartRefreshLayout) Mine.view(history, R.id.xrefreshview)).autoLoadMore();
        Screen.until(() -> list.getAdapter().getItemCount() > rows);
    }
}
