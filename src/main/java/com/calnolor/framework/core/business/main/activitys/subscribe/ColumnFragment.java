/*
 * Shows the child nodes of one parent node in a grid and can add a subscribe entry at the end.
 * onCreate reads the node id and mode from the arguments. initViews binds the adapter to mList.
 * loadData posts the parent id, refills that same list in place and refreshes the adapter. When
 * the adapter reports a removal through SubscribeRemoveCallBack, removeCallBack calls rest, which
 * runs loadData again, so the grid is rebuilt from the server.
 */
package com.calnolor.framework.core.business.main.activitys.subscribe;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.activitys.subscribe.adapter.ColumnGridViewAdapter;
import com.calnolor.framework.core.business.main.base.LazyFragment;
import com.calnolor.framework.core.business.util.DialogUtils;
import com.calnolor.framework.core.business.util.Utility;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 栏目GridView
 */

public class ColumnFragment extends LazyFragment implements ColumnGridViewAdapter.SubscribeRemoveCallBack{
    //标识订阅的常量
    public static final String SUBSCRIBE_TAG_KEY = "subscribe_tag";

    private GridView column_gridview;
    private ColumnGridViewAdapter columnGridviewAdapter;

    /**
     * Written only by GuidePageChangeListener.onPageSelected; holds the last selected page index.
     */
    private int autoCurrIndex = 0;
    /**
     * The adapter gets this list instance in initViews, so loadData must clear and add in place;
     * assigning a new list would leave the grid showing the old one.
     */
    private List<JSONObject> mList = new ArrayList<>();
    private String nodeId;
    //是否在列表末尾添加订阅按钮
    private boolean isSubscribe;

    private Dialog  dialog ;
    //判断是频道还是专栏
    private String name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        //频道分类Id,从该ID查找栏目列表
        nodeId = bundle != null ? bundle.getString("nodeId") : "";
        name = bundle != null ? bundle.getString("modeType") : "";
        // Built from the host activity here; loadData's success callback dismisses it only if it
        // is showing.
        dialog = DialogUtils.creatRequestDialog(activity);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.column_fragment;
    }

    @Override
    protected void initViews() {
        column_gridview = (GridView) findView(R.id.column_gridview);
        // Passing this as the remove callback is what routes adapter removals to removeCallBack.
        columnGridviewAdapter = new ColumnGridViewAdapter(activity, mList ,nodeId,name,this);
        column_gridview.setAdapter(columnGridviewAdapter);
    }

    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            autoCurrIndex = arg0;
        }

    }

    /**
     * Multiplies by screen density and adds 0.5 before truncating, which rounds positive results
     * to the nearest pixel, e.g. 15dp at density 1.5 gives 22.5 + 0.5 = 23px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void allowPermission() {

    }

    @Override
    protected void denyPermission() {

    }

    //加载数据
    @Override
    protected void loadData() {
        RestClient.builder()
                .url("/portal/node/list")
                .params("parentNodeId", nodeId)
                .loader(activity,null)
                .success(new ISuccess(){
                    @Override
                    public void onSuccess(String response) {

                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only res "9007" replaces the grid contents; any other code leaves
                            // mList and the adapter as they were.
                            if(jsonObject.optString("res").equals("9007")){
                                // Clearing first keeps a reload, such as one after a removal, from
                                // appending duplicates to the old items.
                                mList.clear();
                                Utility.addJSONArray2List(jsonObject.optJSONArray("obj"),mList);
                                if(isSubscribe){
                                    //添加最后一项是订阅按钮标识
                                    JSONObject subscribeObject = new JSONObject();
                                    // The marker holds only SUBSCRIBE_TAG_KEY mapped to itself,
                                    // with no server fields. It is added after the server items,
                                    // so it is always the last cell.
                                    subscribeObject.putOpt(SUBSCRIBE_TAG_KEY, SUBSCRIBE_TAG_KEY);
                                    mList.add(subscribeObject);
                                }
                                columnGridviewAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            // A response that is not valid JSON throws in the constructor above
                            // before mList is touched, so the grid keeps its previous items.
                            e.printStackTrace();
                        }
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure() {
            }
        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
            }
        })
                .build().post();

    }
    @Override
    public void removeCallBack() {
        // Reloads the whole list from the server instead of removing one item locally.
        rest();
    }
    public  void  rest(){
        //重新加载数据
        loadData();
    }

    /**
     * Needs initViews to have run, since it uses the adapter. The flag reaches the list only on
     * the next loadData, because the marker is appended only there.
     */
    public  void  setSubscribe(boolean  isSubscribe){
        this.isSubscribe = isSubscribe;
        columnGridviewAdapter.setSubscribe(isSubscribe);

    }
}
