/*
 * Shows two lists side by side. The left list holds categories loaded from /portal/cp/typeList,
 * and the right list holds the accounts of the selected category, loaded from /portal/cp/list.
 * Both lists are the same instances given to the adapters, so each load clears and refills them in
 * place and then notifies the adapter. On start, the category load selects index 0 and requests
 * that category's accounts; tapping a category selects it and reloads the right list. An RxBus
 * subscription reloads the current category on event 258, which MediaAdapter posts after a follow
 * change, and reloads everything on event 294.
 */
package com.calnolor.framework.core.business.main.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.util.ListUtils;
import com.calnolor.framework.core.business.util.Utility;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电网号
 */
public class PowerNetWorkGridActivity extends BaseActivity {

    /**
     * Owned here and shared with MediaTypeAdapter. It must be changed in place and never replaced,
     * or the adapter would keep showing the old list.
     */
    private List<JSONObject> mediaTypeList = new ArrayList<>();

    /**
     * Shared with MediaAdapter in the same way, so it is likewise only cleared and refilled.
     */
    private List<JSONObject> mediaList = new ArrayList<>();

    private MediaTypeAdapter mediaTypeAdapter;

    private MediaAdapter mediaAdapter;

    private ListView mediaListView1;

    private ListView mediaListView2;

    /**
     * Index into mediaTypeList of the selected category. It is kept in step with
     * MediaTypeAdapter's highlight through setCurrent.
     */
    private int currentTabIndex = 0;

    private CompositeDisposable compositeDisposable;

    private Disposable disposable;

    private LinearLayout layEmpty;
    private ImageView imgHint;
    private TextView txtHint;
    private TextView txtClick;
    /**
     * Id of the category whose accounts were last requested. It is set next to each loadMediaList
     * call.
     */
    private String zmhIndexId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_power_network_grid);

        // Views and adapters must exist before initData and initRxBus run, because the response
        // and event handlers write to them.
        initView();
        initData();
        initRxBus();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Broadcasts event 293 on the bus as the screen closes. It then clears the subscription so
        // that no later bus event reaches this destroyed activity.
        RxBus.getDefault().post(new Event(293));

        if (compositeDisposable != null)
            compositeDisposable.clear();
    }

    private void initRxBus() {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        disposable = RxBus.getDefault().register(Event.class)
                .filter(new Predicate<Event>() {
                    @Override
                    public boolean test(Event event) throws Exception {
                        // Only events 258 and 294 pass the filter. Event 257 from MediaAdapter is
                        // ignored by this screen.
                        return (event.what == 294 || event.what == 258);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Event>() {
                    @Override
                    public void accept(Event event) throws Exception {
                        switch (event.what) {
                            case 258:
                                // Guards against an index left past the end after the category
                                // list was reloaded shorter or empty.
                                if (currentTabIndex >= mediaTypeList.size()) {
                                    break;
                                }
                                String cpId = mediaTypeList.get(currentTabIndex).optString("id");
                                loadMediaList(cpId);
                                zmhIndexId = cpId;
                                break;
                            case 294:
                                initData();
                                break;
                            default:
                                break;
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    private void initView() {
        mediaListView1 = findViewById(R.id.listview_left);
        mediaListView2 = findViewById(R.id.listview_right);

        layEmpty = findViewById(R.id.lay_empty);
        imgHint = findViewById(R.id.img_hint);
        txtHint = findViewById(R.id.txt_hint);
        txtClick = findViewById(R.id.txt_click);

        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mediaTypeAdapter = new MediaTypeAdapter(this, mediaTypeList);
        mediaListView1.setAdapter(mediaTypeAdapter);
        // The list is still empty at this point, so this only stores index 0. The highlight
        // appears once the category load fills the list and calls setCurrent again.
        mediaTypeAdapter.setCurrent(0);

        mediaAdapter = new MediaAdapter(this, mediaList);
        mediaListView2.setAdapter(mediaAdapter);

        mediaListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                currentTabIndex = position;
                mediaTypeAdapter.setCurrent(currentTabIndex);
                String cpId = mediaTypeList.get(position).optString("id");
                loadMediaList(cpId);
                zmhIndexId = cpId;
            }
        });
    }

    private void initData() {
        loadMediaTypeList();
    }

    private void loadMediaList(String id) {
        // The category id is URL-encoded before being sent as cpTypeId.
        RestClient.builder()
                .url("/portal/cp/list")
                .params("cpTypeId", URLEncoder.encode(id))
                .loader(this, null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject res = new JSONObject(response);
                            // Only res 9007 updates the right list. Any other reply, or a parse
                            // failure, leaves the current accounts on screen.
                            if (res.optString("res").equals("9007")) {
                                mediaList.clear();
                                Utility.addJSONArray2List(res.optJSONArray("obj"), mediaList);
                                // An empty result shows the empty layout with its hint texts.
                                // Otherwise the layout is hidden and the texts are cleared.
                                layEmpty.setVisibility(ListUtils.isEmpty(mediaList) ? View.VISIBLE : View.GONE);
                                txtHint.setText(ListUtils.isEmpty(mediaList) ? "暂无数据" : null);
                                txtClick.setText(ListUtils.isEmpty(mediaList) ? "点击跳转到相应的电网号" : null);
                                txtClick.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                                mediaAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                })
                .build()
                .post();
    }

    private void loadMediaTypeList() {
        RestClient.builder()
                .url("/portal/cp/typeList")
                .loader(this, null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject res = new JSONObject(response);
                            if(res.optString("res").equals("9007")) {
                                mediaTypeList.clear();
                                Utility.addJSONArray2List(res.optJSONArray("obj"), mediaTypeList);
                                mediaTypeAdapter.notifyDataSetChanged();
                                // After a reload, the selection resets to the first category and
                                // that category's accounts are requested. An empty result leaves
                                // the right list and currentTabIndex as they were.
                                if (!ListUtils.isEmpty(mediaTypeList)) {
                                    currentTabIndex = 0;
                                    loadMediaList(mediaTypeList.get(currentTabIndex).optString("id"));
                                    mediaTypeAdapter.setCurrent(currentTabIndex);
                                    zmhIndexId = mediaTypeList.get(currentTabIndex).optString("id");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                })
                .build()
                .post();
    }
}
