/*
 * Shows a search screen that starts by posting for a list of hot keywords and shows them in a
 * grid. Pressing the search button, or tapping a hot word, posts a keyword search whose results
 * replace the news list inside a pull-to-refresh view. Paging runs through the shared field
 * nextPageURL: each search or page response stores the server's next-page URL, and scrolling to
 * the end takes that URL, clears the field and requests the page from its pageStart value.
 * refreshType records whether the last gesture was a pull-down or a load-more, and the response
 * handlers use it to pick which indicator to stop.
 */
package com.calnolor.framework.core.business.main.activitys.search;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.appwidget.adpter.CommonAdapter;
import com.calnolor.framework.core.business.appwidget.adpter.ViewHolder;
import com.calnolor.framework.core.business.main.index.refresh.CustomGifHeader;
import com.calnolor.framework.core.business.main.index.refresh.LineItemDecoration;
import com.calnolor.framework.core.business.main.index.refresh.NoMoreDataFooterView;
import com.calnolor.framework.core.business.util.DialogUtils;
import com.calnolor.framework.core.business.util.NetUtils;
import com.calnolor.framework.core.business.util.Utility;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {
    private ImageView back_imgview;
    private EditText editext;
    private ImageView clear_text;
    private TextView serach_button;
    private GridView hotword_gridview;
    /**
     * Hot keyword objects, each read through its "name" key. The grid adapter holds this same
     * list, so it is filled in place and then notified rather than replaced.
     */
    private List<JSONObject> gridviewList = new ArrayList<>();
    /**
     * Search results shared with mNewsAdapter: getNews clears it, and getnextPage appends to it.
     */
    private List<JSONObject> mNewsList = new ArrayList<>();
    private CommonAdapter<JSONObject> gridviewAdapter;
    private XRefreshView mRefreshView;
    private CustomGifHeader mCustomGifHeader;
    private RecyclerView recyclerView;
    private NewsAdapter mNewsAdapter;
    /**
     * An empty value means there is no further page. getnextPage empties it before posting, so a
     * second scroll-end during that request only stops the footer, and a failed request puts the
     * URL back.
     */
    private String nextPageURL = "";
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    /**
     * The term both search requests send. Only the search-button path strips spaces from it;
     * hot-word taps store the name as it is.
     */
    public String keyword = "";
    /**
     * Chooses between stopRefresh and stopLoadMore when a search or page response arrives.
     */
    private int refreshType = REFRESH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_main_layout);
        initView();
        initData();
    }

    private void initView() {
        mRefreshView = (XRefreshView) findView(R.id.xrefreshview);
        back_imgview = findViewById(R.id.back_imgview);
        back_imgview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
        editext =  findViewById(R.id.editext);
        clear_text = (ImageView) findView(R.id.clear_text);
        serach_button =  findViewById(R.id.serach_button);
        serach_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All spaces are removed, not just the ends, so " a b " becomes "ab". Input made
                // only of spaces becomes empty and gets the toast instead of a request.
                keyword = editext.getText().toString();
                keyword = keyword.replace(" ", "");
                if (keyword.length() == 0) {
                    Toast.makeText(SearchActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                } else {
                    // The result area is made visible before the request returns, so the spinner
                    // has a place to show.
                    mRefreshView.setVisibility(View.VISIBLE);
                    getNews();
                }
            }
        });
        hotword_gridview =  findViewById(R.id.hotword_gridview);
        clear_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editext.setText("");
            }
        });
        gridviewAdapter = new CommonAdapter<JSONObject>(SearchActivity.this, gridviewList, R.layout.seach_hotword_item) {
            @Override
            public void convert(ViewHolder holder, JSONObject o) {
                holder.setText(R.id.hotword_text, o.optString("name"));
            }
        };
        hotword_gridview.setAdapter(gridviewAdapter);
        hotword_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Filling the field also fires afterTextChanged, which shows the clear button.
                // This path skips the space stripping and the empty check done by the search
                // button.
                editext.setText(gridviewList.get(i).optString("name"));
                keyword = gridviewList.get(i).optString("name");
                getNews();
            }
        });
        recyclerView = (RecyclerView) findView(R.id.rv_news_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 1-pixel divider between rows using the list_divider drawable.
        recyclerView.addItemDecoration(new LineItemDecoration(this, 1, R.drawable.list_divider));

        mNewsAdapter = new NewsAdapter(this, mNewsList);
        mNewsAdapter.setCustomLoadMoreView(new NoMoreDataFooterView(this));
        recyclerView.setAdapter(mNewsAdapter);
        // Page loading is driven by this scroll listener rather than by the refresh view's
        // load-more callback.
        recyclerView.addOnScrollListener(new MyScrollChange());

        editext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button tracks whether the field is non-empty. This also runs when
                // clear_text empties the field, which then hides the button again.
                if (editext.getText().toString().length() > 0) {
                    clear_text.setVisibility(View.VISIBLE);
                } else {
                    clear_text.setVisibility(View.GONE);
                }
            }
        });

        // Load-more is enabled and triggered automatically. The header stays pinned for 1000 ms
        // after a refresh ends.
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setAutoLoadMore(true);
        mRefreshView.setPinnedTime(1000);
        mRefreshView.setMoveForHorizontal(true);
        mCustomGifHeader = new CustomGifHeader(SearchActivity.this);
        mRefreshView.setCustomHeaderView(mCustomGifHeader);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down reruns the current keyword search from the first page, which clears
                // the list. When offline, stopRefresh(false) ends the pull as a failed refresh.
                refreshType = REFRESH;
                if (!NetUtils.isNetAvailable(SearchActivity.this)) {
                    mRefreshView.stopRefresh(false);
                    Toast.makeText(SearchActivity.this, getResources().getString(R.string.request_network_check) , Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    getNews();
                }

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Only the mode is recorded here, and the footer is marked complete when offline.
                // The page request itself is issued by MyScrollChange.
                refreshType = LOADMORE;
                if (!NetUtils.isNetAvailable(SearchActivity.this)) {
                    mRefreshView.setLoadComplete(true);
                }
            }
        });
    }


    /**
     * Called once from onCreate, so appending to gridviewList without clearing it first does not
     * duplicate entries. A modal request dialog covers the screen until a callback dismisses it.
     * Failure and error only dismiss the dialog, and the grid then stays in its initial state.
     */
    private void initData() {
        final Dialog dialog = DialogUtils.creatRequestDialog(this);
        if (!dialog.isShowing()) dialog.show();
        RestClient.builder()
                .url("/portal/resources/v1/hotKey.jsp")
                .params("nodeId","436")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        mRefreshView.stopRefresh();
                        if (dialog.isShowing()) dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only resultCode "0000" counts as success. Any other code shows the
                            // server's resultMsg.
                            if (jsonObject.optString("resultCode").equals("0000")) {
                                Utility.addJSONArray2List(jsonObject.optJSONArray("hotKeyList"), gridviewList);
                                gridviewAdapter.notifyDataSetChanged();
                                // The grid is shown only when at least one hot keyword arrived.
                                if (gridviewList.size() > 0) {
                                    hotword_gridview.setVisibility(View.VISIBLE);
                                }
                            } else {
                                Toast.makeText(SearchActivity.this, jsonObject.optString("resultMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        if (dialog.isShowing()) dialog.dismiss();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        if (dialog.isShowing()) dialog.dismiss();
                    }
                })
                .build()
                .post();
    }
    /**
     * Starts a fresh search for keyword from the first page. The list is cleared and the adapter
     * notified before the request, so old results disappear at once. A response with a code other
     * than "0000" leaves the list empty and shows nothing, but the loading indicator is still
     * stopped below.
     */
    private void getNews() {
        mNewsList.clear();
        mNewsAdapter.notifyDataSetChanged();
        final Dialog dialog = DialogUtils.creatRequestDialog(this);
        if (!dialog.isShowing()) dialog.show();
        RestClient.builder()
                .url("/portal/resources/v1/search.jsp")
                .params("keyword", URLEncoder.encode(keyword))
                .params("v","400")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        if (dialog.isShowing()) dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optString("resultCode").equals("0000")) {
                                nextPageURL = jsonObject.optString("nextPageURL");
                                Utility.addJSONArray2List(jsonObject.optJSONArray("contList"), mNewsList);
                                // An empty result shows a toast and leaves the hot-word grid in
                                // place. Any result hides the grid in favour of the list.
                                if (mNewsList.size() == 0) {
                                    Toast.makeText(SearchActivity.this, "没有相关内容", Toast.LENGTH_SHORT).show();
                                } else {
                                    mRefreshView.setVisibility(View.VISIBLE);
                                    hotword_gridview.setVisibility(View.GONE);
                                }
                                // The adapter receives the keyword before notifyDataSetChanged, so
                                // the rebuilt rows are bound with the current term.
                                mNewsAdapter.setKeyword(keyword);
                                mNewsAdapter.notifyDataSetChanged();
                            }
                            if (refreshType == REFRESH) {
                                mRefreshView.stopRefresh();
                            } else {
                                mRefreshView.stopLoadMore();
                            }

                            // A missing next-page URL tells the refresh view there is no more
                            // data, so the footer stops offering load-more.
                            if(nextPageURL ==null||nextPageURL.length()==0){
                                mRefreshView.stopLoadMore(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        mRefreshView.stopRefresh();
                        if (dialog.isShowing()) dialog.dismiss();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        mRefreshView.stopRefresh();
                        if (dialog.isShowing()) dialog.dismiss();
                    }
                })
                .build()
                .post();
    }

    /**
     * Fetches the page named by nextPageURL and appends it to the list. The URL is copied to a
     * local and the field is cleared first, so overlapping scroll-ends cannot request the same
     * page twice. With no URL, the footer is stopped with no-more-data after 500 ms.
     */
    private void getnextPage() {
        final String url = nextPageURL;
        nextPageURL = "";
        if(url == null || url.length()==0){
            new Handler().postDelayed(new Runnable() {//没有下一页，延迟停止加载
                public void run() {
                    mRefreshView.stopLoadMore(false);
                }
            }, 500);
        } else {
            // The page offset is everything after the 10-character marker "pageStart=". For
            // example, ".../search.jsp?keyword=x&pageStart=20" yields "20".
            int pageStart = url.indexOf("pageStart=");
            url.replace(keyword, URLEncoder.encode(url));
            RestClient.builder()
                    .url("/portal/resources/v1/search.jsp")
                    .params("keyword",URLEncoder.encode(keyword))
                    .params("pageStart",url.substring(pageStart+10, url.length()))
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.optString("resultCode").equals("0000")) {
                                    // Each page response replaces nextPageURL, so the chain of
                                    // pages is followed one at a time.
                                    nextPageURL = jsonObject.optString("nextPageURL");
                                    Utility.addJSONArray2List(jsonObject.optJSONArray("contList"), mNewsList);
                                    mNewsAdapter.notifyDataSetChanged();
                                } else {
                                    Toast.makeText(SearchActivity.this, jsonObject.optString("resultMsg"), Toast.LENGTH_SHORT).show();
                                }
                                if (refreshType == REFRESH) {
                                    mRefreshView.stopRefresh();
                                } else {
                                    mRefreshView.stopLoadMore();
                                }
                                if(nextPageURL ==null||nextPageURL.length()==0){
                                    mRefreshView.stopLoadMore(false);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    })
                    .failure(new IFailure() {
                        @Override
                        public void onFailure() {
                            // The consumed URL is restored, so the next scroll to the end retries
                            // the same page.
                            nextPageURL = url;
                            mRefreshView.stopLoadMore();
                        }
                    })
                    .error(new IError() {
                        @Override
                        public void onError(int code, String msg) {
                            nextPageURL = url;
                            mRefreshView.stopLoadMore();
                        }
                    })
                    .build()
                    .post();
        }
    }



    /**
     * Requests the next page when scrolling comes to rest with the last item fully visible after
     * an upward finger movement. For example, with 10 items and last completely visible position
     * 9, 9 == 10 - 1 and a page is fetched.
     */
    public class MyScrollChange extends RecyclerView.OnScrollListener {
        /**
         * Holds the direction of the most recent onScrolled call. A short downward drag ending at
         * the bottom therefore does not trigger a fetch.
         */
        boolean isSlidingToLast = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //最后一个完全可见的item
                int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                if (lastVisibleItem == (linearLayoutManager.getItemCount() - 1) && isSlidingToLast) {
                    if (!NetUtils.isNetAvailable(SearchActivity.this)) {
                        // When offline, the footer is marked complete and a toast is shown. When
                        // online, setLoadComplete(false) reopens loading before the request.
                        mRefreshView.setLoadComplete(true);
                        Toast.makeText(SearchActivity.this, getResources().getString(R.string.request_network_check) , Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        mRefreshView.setLoadComplete(false);
                        getnextPage();
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //大于0表示正在向上滑动，小于等于0表示停止或向下滑动
            if (dy > 0) {
                isSlidingToLast = true;
            } else {
                isSlidingToLast = false;
            }

        }
    }

}
