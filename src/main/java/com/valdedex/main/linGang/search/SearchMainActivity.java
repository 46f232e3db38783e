/*
 * Runs a search screen: on creation it finds the views, wires listeners, fills the history list
 * from the stored "search_history" preference and requests hot keywords from the server, using
 * five built-in words when the server sends none. A search can start from the search button, the
 * keyboard's search action, a hot word tap or a history tap. Each of these sets mKeyWord and then
 * calls showTabViewPager, getSearchTab and setTabDataToView in that order. The first search builds
 * the tabbed result pager; later searches post the new keyword through RxBus instead of rebuilding
 * it. mHistoryList, its adapter and the stored preference are kept in step by the search paths.
 */
package com.valdedex.main.linGang.search;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BetterTabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdedex.R;
import com.valdedex.main.linGang.search.adapter.SearchMainFragmentAdapter;
import com.valdedex.util.TransitionUtils;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.appwidget.adpter.CommonAdapter;
import com.calnolor.framework.core.business.appwidget.adpter.ViewHolder;
import com.calnolor.framework.core.business.bean.RefreshEventBean;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.util.DialogUtils;
import com.calnolor.framework.core.business.util.Utility;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchMainActivity extends BaseActivity implements TextView.OnEditorActionListener {

    /**
     * Sent as the REQUEST_PARAMS_NODE_ID parameter of the hot-keyword request.
     */
    private static final String NODE_ID = "1431";
    private static final String REQUEST_PARAMS_NODE_ID = "nodeId";
    private static final String REQUEST_PARAMS_KEY_WORD = "keyword";


    private ImageView mBackImageView;
    private EditText mEditText;
    private ImageView mClearText;
    private TextView mSearchButton;
    private TextView mTvClearHistory;
    private ListView mHotWordGridView;
    private ListView mHistoryWordGridView;

    private LinearLayout mLlSearchResult;
    private BetterTabLayout mTabLayout;
    private ViewPager mViewPager;


    /**
     * Backing list of mHotAdapter; each item is a JSON object whose "name" field is both displayed
     * and used as the search keyword.
     */
    private List<JSONObject> mHotList = new ArrayList<>();
    /**
     * Backing list of mHistoryAdapter, newest first, because the search paths insert at index 0
     * and then write the whole list back to the "search_history" preference.
     */
    private List<String> mHistoryList = new ArrayList<>();

    private CommonAdapter<JSONObject> mHotAdapter;
    private CommonAdapter<String> mHistoryAdapter;

    private SearchMainFragmentAdapter mSearchFragmentAdapter;


    /**
     * Set only by showLoading; dismissLoading closes it on success, failure and error of the
     * hot-keyword request.
     */
    public Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_search);
        // Order matters: initListener and initAdapter dereference the view fields set by initView,
        // and initAdapter must create mHotAdapter before initData's callback calls
        // notifyDataSetChanged on it.
        initView();
        initListener();
        initAdapter();
        initData();
        initStatusBarHeight();
    }


    private void initView() {
        mViewStatus = findView(R.id.view_status);
        mLlSearchResult = (LinearLayout) findView(R.id.ll_search_result);
        mTabLayout = (BetterTabLayout) findView(R.id.tab_layout);
        mViewPager = (ViewPager) findView(R.id.viewPager);
        mBackImageView = (ImageView) findView(R.id.back_imgview);
        mEditText = (EditText) findView(R.id.editext);
        mClearText = (ImageView) findView(R.id.clear_text);
        mSearchButton = (TextView) findView(R.id.serach_button);
        mTvClearHistory = (TextView) findView(R.id.tv_clear_history);
        mHotWordGridView = (ListView) findView(R.id.hotword_gridview);
        mHistoryWordGridView = (ListView) findView(R.id.historyword_gridview);
    }


    private void initListener() {
        mTvClearHistory.setOnClickListener(mOnClickListener);
        mBackImageView.setOnClickListener(mOnClickListener);
        mSearchButton.setOnClickListener(mOnClickListener);
        mClearText.setOnClickListener(mOnClickListener);
        mHotWordGridView.setOnItemClickListener(mOnItemClickListener);
        mHistoryWordGridView.setOnItemClickListener(mOnHistoryItemClickListener);
        mEditText.addTextChangedListener(mTextWatcher);
        mEditText.setOnEditorActionListener(this);
    }

    /**
     * 加载历史 热搜数据
     */
    private void initAdapter() {
        //加载历史数据 最新的5条
        String searchHistory = FrameWorkPreference.getCustomAppProfile("search_history");
        // A missing or empty stored history leaves mHistoryList empty.
        if (!TextUtils.isEmpty(searchHistory)) {
            List<String> tempList = TransitionUtils.stringToList(searchHistory);
            // Only the first five stored entries are loaded, which are the five most recent since
            // new words go to the front; e.g. seven stored words load indices 0 to 4. addAll
            // copies the elements out of the subList view into mHistoryList.
            if(tempList.size() > 5){
                List<String> subList = tempList.subList(0, 5);
                mHistoryList.addAll(subList);
            } else {
                mHistoryList.addAll(tempList);
            }
        }


        // Both adapters inflate item_search_key and fill the same hotword_text view; optString
        // yields an empty string when an item has no "name".
        mHotAdapter = new CommonAdapter<JSONObject>(SearchMainActivity.this, mHotList, R.layout.item_search_key) {
            @Override
            public void convert(ViewHolder holder, JSONObject item) {
                holder.setText(R.id.hotword_text, item.optString("name"));
            }
        };

        mHotWordGridView.setAdapter(mHotAdapter);

        mHistoryAdapter = new CommonAdapter<String>(SearchMainActivity.this, mHistoryList, R.layout.item_search_key) {
            @Override
            public void convert(ViewHolder holder, String item) {
                holder.setText(R.id.hotword_text, item);
            }
        };
        mHistoryWordGridView.setAdapter(mHistoryAdapter);

    }


    //搜索
    private void getSearchTab(String keyWord) {
        // The keyword argument is not used here; setTabDataToView reads the mKeyWord field, so
        // every caller must assign mKeyWord first.
        setTabDataToView();
    }

    private void initData() {
        // Posts the node id to the hot-keyword endpoint; all three callbacks dismiss the loading
        // dialog, so none of the outcomes leaves it showing.
        RestClient
                .builder()
                .url("/portal/resources/v1/hotKey.jsp")
                .params(REQUEST_PARAMS_NODE_ID, NODE_ID)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a resultCode of "0000" counts as success; any other value shows
                            // resultMsg in a toast and leaves mHotList unchanged.
                            if ("0000".equals(jsonObject.optString("resultCode"))) {
                                Utility.addJSONArray2List(jsonObject.optJSONArray("hotKeyList"), mHotList);
                                mHotAdapter.notifyDataSetChanged();
                                // The fallback entries use the same {"name": ...} shape as server
                                // items, so convert and the hot-word click listener handle them
                                // like server data.
                                if (mHotList.size() > 0) {
                                    mHotWordGridView.setVisibility(View.VISIBLE);
                                } else {
                                    // 服务端无热搜词时使用默认热搜词
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1.put("name", "疫情防控");
                                    JSONObject jsonObject2 = new JSONObject();
                                    jsonObject2.put("name", "新冠病毒");
                                    JSONObject jsonObject3 = new JSONObject();
                                    jsonObject3.put("name", "口罩");
                                    JSONObject jsonObject4 = new JSONObject();
                                    jsonObject4.put("name", "复工第一周");
                                    JSONObject jsonObject5 = new JSONObject();
                                    jsonObject5.put("name", "在线教育");
                                    mHotList.add(jsonObject1);
                                    mHotList.add(jsonObject2);
                                    mHotList.add(jsonObject3);
                                    mHotList.add(jsonObject4);
                                    mHotList.add(jsonObject5);
                                    mHotAdapter.notifyDataSetChanged();
                                    mHotWordGridView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                Toast.makeText(SearchMainActivity.this, jsonObject.optString("resultMsg"), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } catch (JSONException e) {
                            // A response that is not valid JSON is only logged; the hot list stays
                            // as it was.
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new IFailure() {

                    @Override
                    public void onFailure() {
                        dismissLoading();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        dismissLoading();
                    }
                })
                .build()
                .post();
    }

    private void dismissLoading() {
        // The null check covers the case where showLoading has not yet assigned mDialog.
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private void showLoading() {
        // Creates a new dialog on each call, replacing the previous reference.
        mDialog = DialogUtils.creatRequestDialog(this);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.back_imgview) {
                finish();
            } else if (v.getId() == R.id.serach_button) {

                // All space characters are removed, not just trimmed: " a b " becomes "ab", and
                // input made only of spaces becomes empty and shows the input tip instead of
                // searching.
                mKeyWord = mEditText.getText().toString();
                mKeyWord = mKeyWord.replace(" ", "");
                if (mKeyWord.length() == 0) {
                    Toast.makeText(SearchMainActivity.this, getResources()
                            .getString(R.string.search_input_tip), Toast.LENGTH_SHORT).show();
                } else {
                    // The word goes to the front of the list even if it is already there, and the
                    // whole list is then saved to the preference.
                    mHistoryList.add(0, mKeyWord);
                    mHistoryAdapter.notifyDataSetChanged();
                    FrameWorkPreference.addCustomAppProfile("search_history", TransitionUtils.listToString(mHistoryList));
                    showTabViewPager();
                }
                // The soft keyboard is hidden whether or not the search went ahead.
                Utility.dismissSoftInput(SearchMainActivity.this);
            } else if (v.getId() == R.id.clear_text) {
                mEditText.setText("");
            } else if (v.getId() == R.id.tv_clear_history) {  //清除
                // The preference and the in-memory list are cleared together, so a reopened screen
                // also loads no history.
                FrameWorkPreference.addCustomAppProfile("search_history", "");
                mHistoryList.clear();
                mHistoryAdapter.notifyDataSetChanged();
            }
        }
    };


    private void showTabViewPager() {
        //加载 Tabs
        getSearchTab(mKeyWord);
    }


    /**
     * mPosition holds the index of the last selected tab; mKeyWord is the current search word read
     * by setTabDataToView and by the tab listener.
     */
    public int mPosition;
    public String mKeyWord = "";

    private void setTabDataToView() {
        // The result area is made visible on every search, including the first.
        mLlSearchResult.setVisibility(View.VISIBLE);
        // The pager adapter is built only once and receives the keyword of the first search in its
        // constructor; setupWithViewPager links the tabs to the pager's pages, and an offscreen
        // limit of 1 keeps one page on each side of the current one.
        if (null == mSearchFragmentAdapter) {
            mSearchFragmentAdapter = new SearchMainFragmentAdapter(getSupportFragmentManager(), mKeyWord);
            mViewPager.setAdapter(mSearchFragmentAdapter);
            mTabLayout.setupWithViewPager(mViewPager);
            mViewPager.setOffscreenPageLimit(1);
            mTabLayout.addOnTabSelectedListener(new BetterTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(BetterTabLayout.Tab tab) {
                    // Each tab change posts event 297 with the current keyword in a
                    // RefreshEventBean, so subscribers get the keyword again after switching tabs.
                    mPosition = tab.getPosition();
                    RefreshEventBean rx = new RefreshEventBean();
                    rx.searchKey = mKeyWord;
                    RxBus.getDefault().post(new Event(297, rx));

                }

                @Override
                public void onTabUnselected(BetterTabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(BetterTabLayout.Tab tab) {

                }
            });
        } else {
            // Later searches reuse the existing adapter and pages and only post event 297 with the
            // new keyword.
            RefreshEventBean rx = new RefreshEventBean();
            rx.searchKey = mKeyWord;
            RxBus.getDefault().post(new Event(297, rx));
        }
    }


    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // A hot-word tap searches without the space stripping or empty check of the search
            // button; the word goes to the edit text, the history front and the preference.
            mEditText.setText(mHotList.get(position).optString("name"));
            mKeyWord = mHotList.get(position).optString("name");
            mHistoryList.add(0, mKeyWord);
            mHistoryAdapter.notifyDataSetChanged();
            FrameWorkPreference.addCustomAppProfile("search_history", TransitionUtils.listToString(mHistoryList));
            showTabViewPager();
        }
    };

    private AdapterView.OnItemClickListener mOnHistoryItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A history tap searches again but leaves the history order and the preference
            // unchanged.
            mEditText.setText(mHistoryList.get(position));
            mKeyWord = mHistoryList.get(position);
            showTabViewPager();
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs for programmatic setText too, so the clear button and item taps also update the
            // clear icon, which shows only while there is text.
            if (mEditText.getText().toString().length() > 0) {
                mClearText.setVisibility(View.VISIBLE);
            } else {
                mClearText.setVisibility(View.GONE);
            }

        }
    };


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard search action goes through performClick, so it gets the same validation,
        // history update and keyboard hiding as the button; returning true consumes the action,
        // and returning false leaves other actions to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            mSearchButton.performClick();
            return true;
        }
        return false;
    }
}
