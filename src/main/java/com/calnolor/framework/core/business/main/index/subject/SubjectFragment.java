/*
 * Shows a pull-to-refresh list of special-topic entries. A refresh or load-more builds a URL in
 * initUrl and hands it to the presenter's refreshContent, and the result comes back through
 * showContent. showContent replaces or appends rows in mArticleListEntityList, which is the same
 * list object given to the adapter, and then calls notifyDataSetChanged. mIsFirst and mRefreshType
 * are set before each request and tell showContent whether to replace the rows and which finish
 * call to make. mNextPageURL carries the next page's address from one response to the next
 * load-more.
 */
package com.calnolor.framework.core.business.main.index.subject;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.base.BaseRecyclerFragment;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.subject.adapter.SubjectAdapter;
import com.calnolor.framework.core.business.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class SubjectFragment extends BaseRecyclerFragment<CommonListBean, SubjectAdapter, SubjectPresenter> implements SubjectContract.View {
    private static final String TAG = "CommonNewsFragment";
    public static final String AREA_TYPE_DEFAULT = "0";//频道默认areaType类型为“0”

    protected List<CommonListBean.ArticleListEntity> mArticleListEntityList = new ArrayList<>();
    //外部传入的栏目对象
    protected CommonListBean mCommonListBean;
    private boolean mIsFirst;
    private final static int REFRESH = 1;//下拉刷新
    private final static int LOAD_MORE = 2;//上拉加载更多
    private int mRefreshType = REFRESH;//刷新类型，1：下拉刷新，2：上拉加载更多
    private String mNextPageURL = "";//下一页地址
    private String mUrl = null;//数据请求url

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Bundle bndl = getArguments();
            // Reads the arguments into inherited fields. With no arguments bundle, each field
            // becomes the empty string; only an exception here sets mAreaType to
            // AREA_TYPE_DEFAULT.
            mModeType = bndl != null ? bndl.getString("modeType") : "";
            mRequestURL = bndl != null ? bndl.getString("requestURL") : "";
            mAreaType = bndl != null ? bndl.getString("areaType") : "";
        } catch (Exception e) {
            mAreaType = AREA_TYPE_DEFAULT;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_news_fragment;
    }

    @Override
    protected SubjectPresenter createPresenter() {
        return new SubjectPresenter(this, getActivity());
    }

    @Override
    protected SubjectAdapter createAdapter() {
        return new SubjectAdapter(activity, mArticleListEntityList);
    }

    @Override
    protected void refresh() {
        // Without a network, the refresh is ended as failed and a toast is shown, and no request
        // is sent.
        if (!NetUtils.isNetAvailable(getActivity())) {
            mRefreshView.finishRefresh(false);
            Toast.makeText(getContext(), getResources().getString(R.string.request_network_check), Toast.LENGTH_SHORT).show();
        } else {
            mRefreshType = REFRESH;
            mIsFirst = true;
            initUrl(true);
            mPresenter.refreshContent(mUrl);
        }
    }

    @Override
    protected void loadMore() {
        mRefreshType = LOAD_MORE;
        if (NetUtils.isNetAvailable(getContext())) {
            mIsFirst = false;
            // initUrl consumes mNextPageURL, so a second load-more made before the response
            // arrives finds no address.
            initUrl(false);
            mPresenter.refreshContent(mUrl);
        } else {
            mRefreshView.finishLoadMore(false);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        TextView changeProvince = (TextView) findView(R.id.change_province);
        changeProvince.setVisibility(View.GONE);//隐藏切换省份按钮
    }

    @Override
    protected void loadData() {
        mRefreshView.autoRefresh();
    }

    @Override
    public void showContent(CommonListBean msg) {
        super.showContent(msg);
        //保存初始对象
        mCommonListBean = msg;
        // A refresh replaces all rows and a load-more appends to them; for example, 10 shown rows
        // plus 10 received rows give 20.
        if (mIsFirst) {
            mArticleListEntityList.clear();
            mArticleListEntityList.addAll(mCommonListBean.specialList);
        } else {
            mArticleListEntityList.addAll(mCommonListBean.specialList);
        }
        //刷新界面
        mAdapter.notifyDataSetChanged();
        mNextPageURL = mCommonListBean.nextPageURL;
        if (mRefreshType == REFRESH) {
            mRefreshView.finishRefresh();
        } else {
            mRefreshView.finishLoadMore();
        }

        // When no next-page address is left, finishLoadMore is called again with true after the
        // normal finish call.
        if (mNextPageURL == null || mNextPageURL.length() == 0) {
            mRefreshView.finishLoadMore(true);
        }
    }

    /**
     * 初始化请求URL地址
     */
    private void initUrl(boolean isRefresh) {
        if (isRefresh) {
            mUrl = mRequestURL;
        } else {
            //如果是加载更多则请求下一页的地址
            mUrl = mNextPageURL;
            mNextPageURL = null;
        }

        // An empty or missing address ends load-more with true after a 500 ms delay, and the
        // method returns before the parameter is added.
        if (mUrl == null || mUrl.length() == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //结束加载更多
                    mRefreshView.finishLoadMore(true);
                }
            }, 500);
            return;
        }

        //版本号
        if (mUrl.contains("?")) {
            mUrl += "&v=400";
        } else {
            mUrl += "?v=400";
        }
    }
}
