/*
 * Lists the child nodes of one node chosen by the hosting tab. onCreateView reads the node id and
 * tab index from the arguments, binds an adapter over mList, and posts the node id as parentNodeId
 * to the node list endpoint. A reply whose res equals 9007 refills mList in place and refreshes
 * the list. A bus subscription repeats the request when an Event with what 260 arrives, and
 * onDestroy clears that subscription.
 */
package com.calnolor.framework.core.business.main.activitys.subscribe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.SubscribeBaseBean;
import com.calnolor.framework.core.business.bean.SubscribeBean;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.main.activitys.subscribe.adapter.SubscribeListAdapter;
import com.calnolor.framework.core.business.main.base.BaseFragment;
import com.calnolor.framework.core.business.util.Utils;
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
 * 栏目订阅列表
 */

public class SubscribeListFragment extends BaseFragment {
    private static final String TAG = SubscribeListFragment.class.getSimpleName();

    //UI
    private View view;
    private ListView listView;

    /**
     * Shared by reference with subscribeListAdapter, so after the adapter is built the list is
     * only cleared and refilled, never reassigned.
     */
    private List<SubscribeBean> mList;
    private SubscribeListAdapter subscribeListAdapter;

    private Disposable disposable;
    /**
     * Holds the bus subscription so onDestroy can stop it.
     */
    private CompositeDisposable compositeDisposable;

    private int currentTabIndex;
    private String nodeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_list_subscribe, container, false);
        // initData runs first because the adapter is built over mList and loadData sends nodeId.
        initData();
        initView();
        initRxBus();
        return view;
    }

    private void initView() {
        listView = this.view.findViewById(R.id.list_view);
        subscribeListAdapter = new SubscribeListAdapter(activity, mList);
        listView.setAdapter(subscribeListAdapter);

        loadData();
    }

    private void initData() {
        mList = new ArrayList<>();
        // Both keys are written by the activity's TabAdapter.getItem before the page is shown.
        currentTabIndex = (int) getPassValueByKey("currentTabIndex");
        nodeId = (String) getPassValueByKey("bundleId");
    }

    private void initRxBus() {
        // Created lazily, so a second onCreateView reuses the same container that onDestroy
        // clears.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        disposable = RxBus.getDefault()
                .register(Event.class)
                .filter(new Predicate<Event>() {
                    @Override
                    public boolean test(Event event) throws Exception {
                        // Only events 260 and 259 get through; every other what value is dropped
                        // here.
                        return event.what == 260
                                || event.what == 259;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Event>() {
                    @Override
                    public void accept(Event event) throws Exception {
                        switch (event.what) {
                            // Passes the filter but is handled with no action.
                            case 259:{
                                break;
                            }
                            case 260:{
                                loadData();
                                break;
                            }
                            default:
                                break;
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Uses the same endpoint as the activity's tab request, with this page's nodeId as the parent.
     * The failure and error callbacks do nothing, so the list keeps its previous rows.
     */
    private void loadData() {
        RestClient.builder()
                .url("/portal/node/list")
                .params("parentNodeId", nodeId)
                .loader(activity, null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        SubscribeBaseBean subscribeBaseBean = FrameWorkCore.getJsonObject(response, SubscribeBaseBean.class);
                        List<SubscribeBean> lists = new ArrayList<>();

                        if (subscribeBaseBean.getRes() == 9007) {
                            // Clearing before addAll makes a reload from event 260 replace the
                            // rows rather than append duplicates.
                            mList.clear();
                            if (!Utils.collectionIsEmpty(subscribeBaseBean.getObj())) {
                                mList.addAll(subscribeBaseBean.getObj());
                            }
                            // The adapter holds this same mList, so notifying it is enough to
                            // redraw with the new rows.
                            subscribeListAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        //服务器异常
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        //服务器异常
                    }
                })
                .build()
                .post();
    }

    /**
     * Called by the activity on each tab selection; it only stores the value.
     */
    public void setCurrentTabIndex(int currentTabIndex) {
        this.currentTabIndex = currentTabIndex;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes the bus subscription, so events that arrive after the fragment is
        // destroyed no longer call loadData.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

}
