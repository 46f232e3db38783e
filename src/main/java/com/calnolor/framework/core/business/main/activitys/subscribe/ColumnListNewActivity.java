/*
 * Shows the child columns of one parent node as tabs, each tab backed by a fragment, with a
 * subscribe button that acts on the tab currently selected. onCreate reads the intent extras,
 * initView wires the views and draws the button from the incoming follow flag, and initData posts
 * for the child list. On success, initFragment builds the fragments before the indicator gets its
 * tabs and pages, and selectCurrentItem then jumps to the tab whose name matches the extra.
 * tabSelect copies the chosen entry's follow flag, id and name into the fields that
 * addOrCancelFocusOn reads. After a successful toggle, updateColumnData writes the new flag back
 * into mList, so selecting that tab again shows the updated state.
 */
package com.calnolor.framework.core.business.main.activitys.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.main.index.refresh.GifMovieView;
import com.calnolor.framework.core.business.main.index.view.CustomNewIndicatorLayout;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.calnolor.framework.core.business.util.Utility;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.ui.drawer.CustomViewDragHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TabSelectListener so the indicator can report tab changes through tabSelect, which
 * keeps the title and the subscribe button in step with the selected column.
 */
public class ColumnListNewActivity extends BaseActivity implements CustomNewIndicatorLayout.TabSelectListener {

    private RelativeLayout arrow_back;
    private TextView follow;

    /**
     * Child node objects in server order; tab positions index this list directly. It can hold more
     * entries than fragments, because initFragment makes no page for modeType 7.
     */
    private List<JSONObject> mList=new ArrayList<>();

    private String nodeId;
    private String currentNodeId;
    private String name;
    private String parentName;
    /**
     * Only the exact string "1" means subscribed; null, empty or any other value is treated as not
     * subscribed.
     */
    private String isFollowed;
    /**
     * Defaults to false when the extra is absent, which makes onDestroy set the drawer flag.
     */
    private boolean isLaunch;
    private CustomNewIndicatorLayout customIndicatorLayout;
    private ArrayList<Fragment> fragments=new ArrayList<>();
    private TextView tv_title;

    private GifMovieView columnLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.column_listview_new_main);

        // These extras describe the column first shown; currentNodeId, name and isFollowed are
        // later overwritten by tabSelect.
        nodeId=getIntent().getStringExtra("nodeId");
        currentNodeId=getIntent().getStringExtra("currentNodeId");
        name=getIntent().getStringExtra("name");
        parentName=getIntent().getStringExtra("parentName");
        isFollowed=getIntent().getStringExtra("isFollowed");
        isLaunch=getIntent().getBooleanExtra("isLaunch",false);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        initView();
        initData();
    }

    private void initView() {
        columnLoading= (GifMovieView) findViewById(R.id.column_loading);
        tv_title= (TextView) findViewById(R.id.tv_title);
        follow= (TextView) findViewById(R.id.follow);
        arrow_back= (RelativeLayout) findViewById(R.id.arrow_back);
        customIndicatorLayout=(CustomNewIndicatorLayout)findViewById(R.id.customIndicatorLayout);
        customIndicatorLayout.setmTabSelectListener(this);
        // The loading animation runs until the list request ends, whichever way it ends.
        columnLoading.setMovieResource(R.raw.logo_loading);
        columnLoading.setVisibility(View.VISIBLE);
        columnLoading.setPaused(false);
        tv_title.setText(name);
        // Draws the button from the extras before any network data has arrived.
        updateSubscribe(isFollowed);
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addOrCancelFocusOn();
            }
        });

        arrow_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Requests the children of nodeId; every outcome other than a parsed res of "9007" ends in
     * onLoadFailed.
     */
    private void initData() {
        RestClient.builder()
                .url("/portal/node/list")
                .params("parentNodeId",nodeId)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject result;
                        try {
                            result=new JSONObject(response);
                            String resultCode=result.optString("res");
                            if (resultCode.equals("9007")){
                                // Clearing first keeps a repeated call from appending duplicate
                                // columns.
                                mList.clear();
                                Utility.addJSONArray2List(result.optJSONArray("obj"),mList);
                                // The fragments must exist before setFragmentToViewPager receives
                                // the list on the next lines.
                                initFragment();
                                customIndicatorLayout.initTabColumn(ColumnListNewActivity.this,mList,8);
                                customIndicatorLayout.setFragmentToViewPager(ColumnListNewActivity.this,mList,fragments);
                                columnLoading.setVisibility(View.GONE);
                                columnLoading.setPaused(true);
                                // Runs after the pager is filled, so a matching index already has
                                // a page to select.
                                selectCurrentItem();
                            }else{
                                onLoadFailed();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onLoadFailed();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        onLoadFailed();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        onLoadFailed();
                    }
                })
                .build()
                .post();
    }

    /**
     * Stops the animation and shows a short toast; the tabs stay empty and nothing retries.
     */
    private void onLoadFailed(){
        columnLoading.setVisibility(View.GONE);
        columnLoading.setPaused(true);
        Toast.makeText(this,"加载失败",Toast.LENGTH_SHORT).show();
    }

    /**
     * Also resets the title to the current name, so a tab change updates both the button and the
     * title in one call.
     */
    private void updateSubscribe(String isFollowed){
        if (!TextUtils.isEmpty(isFollowed)&&isFollowed.equals("1")){
            follow.setText("取消订阅");
            follow.setTextColor(getResources().getColor(R.color.colorPrimary));
            follow.setBackgroundResource(R.mipmap.all_column_finish);
        }else{
            follow.setText("订阅");
            follow.setTextColor(getResources().getColor(R.color.blue));
            follow.setBackgroundResource(R.mipmap.all_column_ding);
        }
        tv_title.setText(name);
    }

    /**
     * 默认跳转到指定条目
     */
    private void selectCurrentItem(){
        // Linear search for the first entry whose name equals the name extra; for example, names
        // [A, B, C] with name B selects index 1, and no match leaves the pager where it is.
        if (mList!=null&&!mList.isEmpty()){
            for (int i=0;i<mList.size();i++){
                if (!TextUtils.isEmpty(name)&&name.equals(mList.get(i).optString("name"))){
                    customIndicatorLayout.setViewPagerCurrentItem(i);
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds the page list: modeType "5" gives a video fragment, "7" gives none, and anything
     * else, including empty, gives a list fragment. For example, modeTypes [5, 7, empty] produce
     * two fragments, video then list.
     */
    private void initFragment(){
        fragments.clear();
        int size=mList.size();
        for(int i=0;i<size;i++){
            JSONObject catagory=mList.get(i);
            String modeType=catagory.optString("modeType");
            if (!TextUtils.isEmpty(modeType)&&modeType.equals("5")){
                Bundle bundle= new Bundle();
                SubscribeVideoFragment listFragment=new SubscribeVideoFragment();
                bundle.putString("nodeId",catagory.optString("nodeId"));
                // optInt yields 0 when video_type is missing or not numeric.
                bundle.putInt("type",catagory.optInt("video_type"));
                listFragment.setArguments(bundle);
                fragments.add(listFragment);
            }else if (TextUtils.isEmpty(modeType)|| !modeType.equals("7")){//modeType 7 不生成页面
                Bundle bundle= new Bundle();
                ColumnListFragment listFragment=new ColumnListFragment();
                bundle.putString("nodeId",catagory.optString("nodeId"));
                listFragment.setArguments(bundle);
                fragments.add(listFragment);
            }
        }
    }

    /**
     * Builds one video fragment per entry, ignoring modeType.
     */
    private void initVideoFragment(){
        fragments.clear();
        int size=mList.size();
        for(int i=0;i<size;i++){
            JSONObject catagory=mList.get(i);
            Bundle bundle= new Bundle();
            SubscribeVideoFragment listFragment=new SubscribeVideoFragment();
            bundle.putString("nodeId",catagory.optString("nodeId"));
            bundle.putInt("type",catagory.optInt("video_type"));
            listFragment.setArguments(bundle);
            fragments.add(listFragment);
        }
    }

    /**
     * 添加或取消关注
     */
    private void addOrCancelFocusOn(){
        // A signed-out user is sent to the login screen and no request is made.
        if (!AccountManager.getSignState()){
            Intent intent=new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        String url=null;
        // The flag and id are copied into finals so the response is judged by the state at the
        // time of the click, even if the tab changes before it arrives.
        final String isFocusOn=isFollowed;
        final String currentId=currentNodeId;
        // Any value other than "1" sends an add request; "1" sends a cancel.
        if (!"1".equals(isFocusOn)){
            url="/portal/relation/add";
        }else{
            url="/portal/relation/cancel";
        }
        RestClient.builder()
                .url(url)
                .params("toType","3")
                .params("toUserId",currentId)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject result=new JSONObject(response);
                            String resultCode=result.optString("res");
                            // Only res "9009" changes the UI; other codes, failures and errors
                            // leave the button as it was, with no message.
                            if (resultCode.equals("9009")){
                                if (!"1".equals(isFocusOn)){//添加关注
                                    follow.setText("取消订阅");
                                    follow.setTextColor(getResources().getColor(R.color.colorPrimary));
                                    follow.setBackgroundResource(R.mipmap.all_column_finish);
                                    // Updating the field makes the next click send the opposite
                                    // request.
                                    isFollowed="1";
                                }else{//取消关注
                                    follow.setText("订阅");
                                    follow.setTextColor(getResources().getColor(R.color.blue));
                                    follow.setBackgroundResource(R.mipmap.all_column_ding);
                                    isFollowed="0";
                                }
                                updateColumnData(currentNodeId,isFollowed);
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

    /**
     * Writes the flag into the first entry with a matching nodeId, so a later tabSelect on that
     * entry reads the new value instead of the stale server one.
     */
    private void updateColumnData(String nodeId,String isFollowed){
        for(int i=0;i<mList.size();i++){
            if (nodeId.equals(mList.get(i).optString("nodeId"))){
                try {
                    mList.get(i).putOpt("isFollowed",isFollowed);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when the screen was opened with isLaunch set to true.
        if (!isLaunch){
            CustomViewDragHelper.setmIsDrawlayoutOpen(true);
        }
    }

    @Override
    public void tabSelect(int position) {
        // position is used as an index into mList; the entry's flag, id and name become the
        // targets for the subscribe button.
        isFollowed=mList.get(position).optString("isFollowed");
        currentNodeId=mList.get(position).optString("nodeId");
        name=mList.get(position).optString("name");
        updateSubscribe(isFollowed);
    }
}
