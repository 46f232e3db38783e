/*
 * Runs a search screen. At start it loads hot keywords into a grid. A search can start from the
 * search button, which strips spaces, or from a tapped hot word. The first search that finds no
 * result types loaded requests the type list for the keyword. It then builds tabs with a ViewPager
 * from that list. Once types are loaded, later searches skip the request and post an RxBus event
 * with code 297, carrying the keyword and the type of the selected tab. The state shared across
 * these paths is mKeyWord, mTabList, mPosition and the loading dialog in mDialog. showLoading and
 * dismissLoading bracket each request.
 */
package com.calnolor.framework.core.business.main.activitys.search;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BetterTabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.appwidget.adpter.CommonAdapter;
import com.calnolor.framework.core.business.appwidget.adpter.ViewHolder;
import com.calnolor.framework.core.business.bean.RefreshEventBean;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.main.activitys.search.adapter.SearchFragmentAdapter;
import com.calnolor.framework.core.business.util.DialogUtils;
import com.calnolor.framework.core.business.util.EmptyUtils;
import com.calnolor.framework.core.business.util.Utility;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewSearchActivity extends BaseActivity {

    private LinearLayout mLlSearchResult;
    private BetterTabLayout mTabLayout;
    private ViewPager mViewPager;
    private ImageView mBackImageView;
    private EditText mEditText;
    private ImageView mClearText;
    private TextView mSearchButton;
    private GridView mHotWordGridView;
    private CommonAdapter<JSONObject> mHotAdapter;
    /**
     * The hot-word adapter is built on this same list, so appending to it and calling
     * notifyDataSetChanged refreshes the grid.
     */
    private List<JSONObject> mHotList = new ArrayList<>();
    /**
     * Holds the result types from the type request. While it is non-empty, showTabViewPager sends
     * events instead of requesting types again.
     */
    private List<JSONObject> mTabList = new ArrayList<>();
    private SearchFragmentAdapter mSearchFragmentAdapter;
    private static final String REQUEST_PARAMS_NODE_ID = "nodeId";
    private static final String REQUEST_PARAMS_KEY_WORD = "keyword";
    private static final String NODE_ID = "436";    //热词拼接的id

    /**
     * Holds the keyword of the current search. It is read by showTabViewPager, by the tab listener
     * and by the page adapter when the tabs are built.
     */
    public String mKeyWord = "";
    public Dialog mDialog;
    /**
     * Starts at 0 and changes only on tab selection. It always indexes into mTabList.
     */
    public int mPosition;   //选中的tab的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // initView must run first, because the listener, adapter and status bar setup all use the
        // views it looks up.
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
        mHotWordGridView = (GridView) findView(R.id.hotword_gridview);
    }

    private void initListener() {
        mBackImageView.setOnClickListener(mOnClickListener);
        mSearchButton.setOnClickListener(mOnClickListener);
        mClearText.setOnClickListener(mOnClickListener);
        mHotWordGridView.setOnItemClickListener(mOnItemClickListener);
        mEditText.addTextChangedListener(mTextWatcher);
    }

    private void initAdapter() {
        mHotAdapter = new CommonAdapter<JSONObject>(this, mHotList, R.layout.seach_hotword_item) {
            @Override
            public void convert(ViewHolder holder, JSONObject jsonObject) {
                // Each grid cell shows the item's "name" value, and an item without it shows an
                // empty string.
                holder.setText(R.id.hotword_text, jsonObject.optString("name"));
            }
        };
        mHotWordGridView.setAdapter(mHotAdapter);
    }

    private void initData() {
        showLoading();
        RestClient.builder()
                .url("/portal/resources/v1/hotKey.jsp")
                .params(REQUEST_PARAMS_NODE_ID,NODE_ID)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The dialog is dismissed before parsing, so it closes even when the
                        // response is not valid JSON.
                        dismissLoading();
                        try {
                            JSONObject responseObj = new JSONObject(response);
                            String resultCode = responseObj.optString("resultCode");
                            // Only resultCode "0000" fills the grid. Any other code shows the
                            // server's resultMsg as a toast.
                            if ("0000".equals(resultCode)) {
                                JSONArray jsonArray = responseObj.optJSONArray("hotKeyList");
                                // Items are appended without clearing, which is enough because
                                // this request is made only once, from onCreate.
                                Utility.addJSONArray2List(jsonArray, mHotList);
                                mHotAdapter.notifyDataSetChanged();
                                // The grid is shown only if at least one hot word arrived, and
                                // nothing here hides it again.
                                if (mHotList.size() > 0) {
                                    mHotWordGridView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                Toast.makeText(NewSearchActivity.this, responseObj.optString("resultMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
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

    /**
     * 获取搜索的tab列表
     *
     * @param keyWord 搜索词
     */
    private void getSearchTab(final String keyWord) {
        showLoading();
        RestClient.builder()
                .url("/portal/resources/v1/searchTypes.jsp")
                .params(REQUEST_PARAMS_KEY_WORD, URLEncoder.encode(keyWord))
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        dismissLoading();
                        try {
                            JSONObject responseObj = new JSONObject(response);
                            String resultCode = responseObj.optString("resultCode");
                            if ("0000".equals(resultCode)) {
                                // Clearing first keeps repeated type requests from stacking
                                // duplicate types into the list.
                                mTabList.clear();
                                JSONArray jsonArray = responseObj.optJSONArray("typeList");
                                Utility.addJSONArray2List(jsonArray, mTabList);
                                // The tabs are rebuilt even when typeList is empty. In that case
                                // mTabList stays empty and the next search requests the types
                                // again.
                                setTabDataToView();
                            } else {
                                Toast.makeText(NewSearchActivity.this, responseObj.optString("resultMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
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

    /**
     * 关闭Loading
     */
    private void dismissLoading() {
        // The null check covers a call before any showLoading, and the isShowing check skips a
        // dialog that is already closed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 展示Loading
     */
    private void showLoading() {
        // A new dialog object is created on each call and replaces mDialog, so dismissLoading acts
        // only on the most recently created one.
        mDialog = DialogUtils.creatRequestDialog(NewSearchActivity.this);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * 通过关键字获取是否有对应的type
     */
    private void showTabViewPager() {
        // With no types loaded, the types are requested and the tabs built. Otherwise the existing
        // tabs are refreshed by the event. For example, with types [A, B] and mPosition 1, the
        // event carries B's "type" and the current mKeyWord.
        if (EmptyUtils.isEmpty(mTabList)) {
            getSearchTab(mKeyWord);
        } else {
            RefreshEventBean refreshEventBean = new RefreshEventBean();
            refreshEventBean.searchKey = mKeyWord;
            refreshEventBean.searchType = mTabList.get(mPosition).optString("type");
            RxBus.getDefault().post(new Event(297, refreshEventBean));
        }
    }

    /**
     * 将搜索tab和对应viewpage展示在布局中
     */
    private void setTabDataToView() {
        mLlSearchResult.setVisibility(View.VISIBLE);
        // The page adapter receives the keyword and type list at construction time. Later keyword
        // changes reach the pages only through the 297 events.
        mSearchFragmentAdapter = new SearchFragmentAdapter(getSupportFragmentManager(), mKeyWord, mTabList);
        mViewPager.setAdapter(mSearchFragmentAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Setting the offscreen limit to the tab count keeps every page alive once it has been
        // created, instead of destroying pages that are far from the current tab.
        mViewPager.setOffscreenPageLimit(mTabList.size());
        mTabLayout.addOnTabSelectedListener(new BetterTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(BetterTabLayout.Tab tab) {
                // Selecting a tab records its index and then posts the same refresh event as
                // showTabViewPager, this time for the newly selected type.
                mPosition = tab.getPosition();
                RefreshEventBean refreshEventBean = new RefreshEventBean();
                refreshEventBean.searchKey = mKeyWord;
                refreshEventBean.searchType = mTabList.get(mPosition).optString("type");
                RxBus.getDefault().post(new Event(297, refreshEventBean));
            }

            @Override
            public void onTabUnselected(BetterTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(BetterTabLayout.Tab tab) {

            }
        });
    }

    /**
     * 回退按钮及搜索按钮点击事件
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.back_imgview) {
                finish();
            } else if (v.getId() == R.id.serach_button) {
                mKeyWord = mEditText.getText().toString();
                // Every space character is removed, including those between words, so "a b "
                // becomes "ab". Tabs and newlines are left in place.
                mKeyWord=mKeyWord.replace(" ","");
                // When nothing is left after stripping, a hint toast is shown and no request or
                // event is sent.
                if (mKeyWord.length() == 0) {
                    Toast.makeText(NewSearchActivity.this, NewSearchActivity.this.getResources().getString(R.string.search_input_tip), Toast.LENGTH_SHORT).show();
                } else {
                    showTabViewPager();
                }
                // The soft keyboard is hidden on every search-button press, whether or not the
                // keyword was empty.
                Utility.dismissSoftInput(NewSearchActivity.this);
            } else if (v.getId() == R.id.clear_text) {
                // Clearing the text fires the text watcher, which then hides this clear icon.
                mEditText.setText("");
            }
        }
    };

    /**
     * 编辑框内容监听，控制清除图标的显隐
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon is visible exactly when the field holds at least one character,
            // spaces included.
            if (mEditText.getText().toString().length() > 0) {
                mClearText.setVisibility(View.VISIBLE);
            } else {
                mClearText.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 热词点击事件
     */
    private GridView.OnItemClickListener mOnItemClickListener = new GridView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Setting the text fires the watcher, so the clear icon appears. The keyword is taken
            // from "name" as it is, without the space stripping that the button path does, and the
            // keyboard is not dismissed.
            mEditText.setText(mHotList.get(position).optString("name"));
            mKeyWord = mHotList.get(position).optString("name");
            showTabViewPager();
        }
    };
}
