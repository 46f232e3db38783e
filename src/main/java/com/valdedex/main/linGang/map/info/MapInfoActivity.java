/*
 * Shows one map entry: its title goes into the header and its HTML body into a text view. The
 * screen loads page 1 of the map list and picks the entry at mIndex, which comes from the router
 * extra. HtmlSpanner converts the body on a background thread, and the result is set on the UI
 * thread. A message with what 2 on the handler moves to the next entry, wrapping back to the
 * first.
 */
package com.valdedex.main.linGang.map.info;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdedex.R;
import com.valdedex.bean.MapList;
import com.valdedex.main.linGang.map.IMapContract;
import com.valdedex.main.linGang.map.MapPresenter;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.main.activitys.newsDetail.htmlspanner.ClickLinkMovementMethod;
import com.calnolor.framework.core.business.main.activitys.newsDetail.htmlspanner.HtmlSpanner;
import com.calnolor.framework.core.business.util.DisplayUtils;
import com.calnolor.framework.core.business.util.ThreadManager;

/**
 * 地图详情界面
 */
public class MapInfoActivity extends BaseActivity implements IMapContract.View {

    private String TAG = MapInfoActivity.class.getSimpleName();
    private MapPresenter mMessagePresenter;
    private TextView tv_system_message_content;
    private HtmlSpanner htmlSpanner;
    private String mContId;//文章id
    private MapList mMapList;

    /**
     * Package-private so the injector can assign it; it stays 0 when no position extra is given.
     */
    int mIndex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_info);
        // Injection runs before the request, so mIndex is set before any response reads it.
        ARouter.getInstance().inject(this);
        initView();
        initStatusBarHeight();
        mMessagePresenter = new MapPresenter(this,this);
        initData(mContId);
    }

    private void initView() {
        mViewStatus = findView(R.id.view_status);
        mIvArrow = (ImageView) findView(R.id.iv_custom_left_arrow);
        mIvCertain = (ImageView) findView(R.id.iv_custom_right_certain);
        mTvCertain = (TextView) findView(R.id.tv_custom_right_certain);
        mTvTitle = (TextView) findView(R.id.tv_custom_title);
        tv_system_message_content = (TextView) findView(R.id.tv_system_message_content);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Width given to the spanner: the screen width in pixels minus 26 dp.
        htmlSpanner = new HtmlSpanner(MapInfoActivity.this, metrics.widthPixels - DisplayUtils.dpToPx(this,26), handler);
    }

    /**
     * 初始化数据
     */
    private void initData(String contId) {
        // Only page 1 is requested, so mIndex has to fall within that page's entries.
        mMessagePresenter.requestMapList("1");
    }

    final Handler handler = new Handler() {
        // Message 1 is ignored; message 2 steps to the next entry.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    mIndex++;
                    // For example, with 3 entries and mIndex at 2, mIndex becomes 3, the check 3
                    // <= 2 fails, and the first entry is shown.
                    if(mIndex <= mMapList.mapList.size() -1){
                        setHeaderContent(mMapList.mapList.get(mIndex).title);
                        dealHtmlSpanner(mMapList.mapList.get(mIndex).mainBody);
                    }else {
                        mIndex = 0;
                        setHeaderContent(mMapList.mapList.get(mIndex).title);
                        dealHtmlSpanner(mMapList.mapList.get(mIndex).mainBody);
                    }
                    break;
            }
        }
    };

    /**
     * 处理HtmlSpanner
     */
    private void dealHtmlSpanner(String mainBody) {
        //设置文本
        ThreadManager.getSinglePool().execute(new Runnable() {
            @Override
            public void run() {
                // HTML conversion runs on the single pool, off the main thread.
                final Spannable htmlSpan = htmlSpanner.fromHtml(mainBody, tv_system_message_content,false);

                // Views can only be changed on the UI thread, so the span is applied there.
                runOnUiThread(() -> {
                    ClickLinkMovementMethod movement = ClickLinkMovementMethod.getInstance();
                    // The shared movement method gets this activity's handler, so link handling
                    // can post messages to it.
                    movement.setHandler(handler);
                    tv_system_message_content.setText(htmlSpan);
                    tv_system_message_content.setMovementMethod(movement);
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void requestMapListSuccess(MapList mapList) {
        mMapList = mapList;
        // mIndex still holds the injected position here, so the tapped entry is shown first.
        setHeaderContent(mMapList.mapList.get(mIndex).title);
        dealHtmlSpanner(mMapList.mapList.get(mIndex).mainBody);
    }

    @Override
    public void requestMapInfoSuccess() {

    }
}
