/*
 * Hosts a CommonFragment that lists the user's items from the endpoint that url() returns, under
 * the title that title() returns; HistoryActivity changes just those two. The header's right text
 * button toggles edit mode: entering it posts event 257 on RxBus, and leaving it through
 * editOnCondition posts 258, so the fragment learns of each mode change through these events.
 */
package com.valdedex.main.mine.collection;

import android.os.Bundle;
import android.view.View;

import com.valdedex.R;
import com.valdedex.main.mine.common.CommonFragment;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;

/**
 * 我的收藏（浏览历史同样列出并编辑，只是标题与接口不同）
 */
public class CollectionActivity extends BaseActivity {

    /**
     * True while in edit mode, and decides whether the next button tap enters edit mode or leaves
     * it.
     */
    private boolean mIsEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        initView();
        initStatusBarHeight();
        setHeaderContent(getResources().getString(title()));
        initListener();
        loadRootFragment(R.id.fl_container, CommonFragment.newInstance(url(), false));
    }

    protected int title() {
        return R.string.mine_collection;
    }

    protected String url() {
        return "/portal/favorite/my";
    }

    private void initView() {
        mViewStatus = findView(R.id.view_status);
        mIvArrow = findView(R.id.iv_custom_left_arrow);
        mIvCertain = findView(R.id.iv_custom_right_certain);
        mTvCertain = findView(R.id.tv_custom_right_certain);
        mTvTitle = findView(R.id.tv_custom_title);
    }

    private void initListener() {
        // Hides the header's icon button and shows its text button in its place, labelled Edit to
        // start.
        mIvCertain.setVisibility(View.GONE);
        mTvCertain.setVisibility(View.VISIBLE);
        mTvCertain.setText(getResources().getString(R.string.mine_edit));
        //编辑 / 完成
        mTvCertain.setOnClickListener(v -> {
            if (mIsEdit) {
                // A second tap while editing leaves edit mode by the same path the fragment uses.
                editOnCondition();
            } else {
                mIsEdit = true;
                mTvCertain.setText(getResources().getString(R.string.mine_edit_finish));
                RxBus.getDefault().post(new Event(257));
            }
        });
    }

    /**
     * 退出编辑状态（删除完成后由 CommonFragment 调用）
     */
    public void editOnCondition() {
        mIsEdit = false;
        mTvCertain.setText(getResources().getString(R.string.mine_edit));
        RxBus.getDefault().post(new Event(258));
    }
}
