/*
 * Shows one list of followed entries, chosen by the from argument: 0 loads the media list and 1
 * loads the user list. onCreateView builds the list and starts the first POST request, and an
 * RxBus event with what 258 reloads it. The subscription is held in a CompositeDisposable that
 * onDestroy clears. mList is shared with PagerAdapter by reference, so each load clears and
 * refills it in place before notifying the adapter. Tapping a row opens MyHomePageActivity only
 * while the parent fragment is MyFollowDelegate, passing a type and id chosen by whether the entry
 * has a fans value.
 */
package com.calnolor.framework.core.business.main.mine.follow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.ArrayBean;
import com.calnolor.framework.core.business.bean.MineMediaBean;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.main.mine.follow.listener.OnItemClickListener;
import com.calnolor.framework.core.business.main.mine.pesonHomePage.MyHomePageActivity;
import com.calnolor.framework.core.business.util.ListUtils;
import com.calnolor.framework.core.business.util.Utils;
import com.calnolor.framework.core.delegates.MySupportFragment;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注的媒体，人员列表界面
 */
public class FollowPagerChildFragment extends MySupportFragment implements View.OnClickListener{
    private static final String TAG = FollowPagerChildFragment.class.getSimpleName();

    /**
     * Bundle key for the page kind: newInstance writes it and onCreate reads it back.
     */
    private static final String ARG_FROM = "arg_from";
    private PagerAdapter mAdapter;
    private RecyclerView mRecy;
    /**
     * Stays 0 when no arguments are set, which selects the media list.
     */
    private int mFrom;
    /**
     * The same list object the adapter reads. It is created in initView and otherwise only changed
     * in place.
     */
    private List<MineMediaBean> mList;
    private LinearLayout layEmpty;
    private ImageView imgHint;
    private TextView txtHint,txtClick;
    private Disposable disposable;
    /**
     * Created on first use and cleared in onDestroy; disposable refers only to the most recent
     * subscription.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * The page kind travels in the arguments bundle so it is restored when the system recreates
     * the fragment.
     */
    public static FollowPagerChildFragment newInstance(int from) {
        Bundle args = new Bundle();
        args.putInt(ARG_FROM, from);
        FollowPagerChildFragment fragment = new FollowPagerChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mFrom = args.getInt(ARG_FROM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pager, container, false);
        // initView must run first because it creates mList, the adapter and the views that
        // loadData fills in.
        initView(view);
        initRxBus();
        return view;
    }

    private void initRxBus() {
        // The container is reused if onCreateView runs again for the same fragment, and each call
        // adds one more subscription to it.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }

        // 监听关注状态事件，需要时刷新列表
        disposable = RxBus.getDefault().register(Event.class)
                .filter(new Predicate<Event>() {
                    @Override
                    public boolean test(Event event) throws Exception {
                        // Only events 257 and 258 pass the filter. They are delivered on the main
                        // thread because handling them touches views.
                        return event.what == 258 || event.what == 257;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Event>() {
                    @Override
                    public void accept(Event event) throws Exception {
                        switch (event.what){
                            case 257:

                             break;

                            case 258:
                                // Reloads from the server using this page's kind, replacing the
                                // current rows.
                                loadData();
                                break;
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    private void initView(View view) {
        mList = new ArrayList<>();
        mRecy = (RecyclerView) view.findViewById(R.id.recy);
        layEmpty = (LinearLayout) view.findViewById(R.id.lay_empty);
        imgHint = (ImageView) view.findViewById(R.id.img_hint);
        txtHint = (TextView) view.findViewById(R.id.txt_hint);
        txtClick = (TextView) view.findViewById(R.id.txt_click);
        // The adapter gets mList itself, so later clear and addAll calls show up once
        // notifyDataSetChanged runs.
        mAdapter = new PagerAdapter(_mActivity, mList);
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        mRecy.setLayoutManager(manager);
        mRecy.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // A row opens a home page only when this fragment sits inside MyFollowDelegate;
                // anywhere else a tap does nothing.
                if (getParentFragment() instanceof MyFollowDelegate){
                    //关注的媒体和用户，点击去到个人主页面
                    Intent intent = new Intent(getActivity(), MyHomePageActivity.class);
                    //没有粉丝字段的按媒体处理传1，否则传2
                    intent.putExtra("toType",TextUtils.isEmpty(mList.get(position).getFans())?"1":"2");
                    // An empty or null fans value marks a media entry, which sends toType "1" with
                    // its cpId; otherwise toType is "2" with its userId. For example, fans ""
                    // gives ("1", cpId) and fans "3" gives ("2", userId).
                    intent.putExtra("toUserId",TextUtils.isEmpty(mList.get(position).getFans())?mList.get(position).getCpId():mList.get(position).getUserId());
                    startActivity(intent);
                }
            }
        });

        loadData();
    }

    private void loadData() {
        // Any from value other than 0 or 1 sends no request and leaves the list empty.
        if (mFrom == 0) {
            loadMediaData();//媒体的
        } else if (mFrom == 1) {
            loadFocusData();//用户的
        }
    }

    private void loadFocusData() {
        // Hides the empty view before the request so it does not linger from an earlier load.
        layEmpty.setVisibility(View.GONE);
        RestClient.builder()
                .url("/portal/relation/userList")
                .params("type","1")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        ArrayBean arrayBean = FrameWorkCore.getJsonObject(response, ArrayBean.class);
                        // The list is cleared on every parsed reply, even when res is not 9007,
                        // but the adapter is notified only when res is 9007.
                        mList.clear();
                        if (arrayBean.getRes() == 9007) {
                            // The empty-state views are updated only inside this non-empty branch,
                            // so isEmpty is false here: layEmpty stays hidden and both texts are
                            // set to null.
                            if (!Utils.collectionIsEmpty(arrayBean.getObj())) {
                                mList.addAll(arrayBean.getObj());
                                layEmpty.setVisibility(ListUtils.isEmpty(arrayBean.getObj()) ? View.VISIBLE : View.GONE);
                                txtHint.setText(ListUtils.isEmpty(arrayBean.getObj()) ? "暂无数据" : null);
                                txtClick.setText(ListUtils.isEmpty(arrayBean.getObj()) ? "无数据，没法写逻辑" : null);
                                txtClick.setOnClickListener(FollowPagerChildFragment.this);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                })//成功回调
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
            }
        }).build().post();

    }

    private void loadMediaData() {
        layEmpty.setVisibility(View.GONE);
        RestClient.builder()
                .url("/portal/relation/cpList")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        ArrayBean arrayBean = FrameWorkCore.getJsonObject(response, ArrayBean.class);
                        mList.clear();
                        if (arrayBean.getRes() == 9007) {
                            if (!Utils.collectionIsEmpty(arrayBean.getObj())) {
                                mList.addAll(arrayBean.getObj());
                                layEmpty.setVisibility(ListUtils.isEmpty(arrayBean.getObj()) ? View.VISIBLE : View.GONE);
                                txtHint.setText(ListUtils.isEmpty(arrayBean.getObj()) ? "暂无数据" : null);
                                txtClick.setText(ListUtils.isEmpty(arrayBean.getObj()) ? "无数据，没法写逻辑" : null);
                                txtClick.setOnClickListener(FollowPagerChildFragment.this);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                })//成功回调
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
            }
        }).build().post();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_click) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            // Clearing disposes every RxBus subscription added in initRxBus, so no reload runs
            // after the fragment is destroyed.
            compositeDisposable.clear();
        }
    }
}
