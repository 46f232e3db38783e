package com.calnolor.framework.core.business.main.mine.collection.child;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.QuestionItemBean;
import com.calnolor.framework.core.business.main.activitys.newsDetail.NewsDetailActivity;
import com.calnolor.framework.core.business.main.activitys.question.AnswerDetailListActivity;
import com.calnolor.framework.core.business.main.activitys.videoDetail.VideoDetailActivity;
import com.calnolor.framework.core.business.main.mine.collection.MyCollectDelegate;
import com.calnolor.framework.core.business.main.mine.collection.adapter.MyCollectPagerAdapter;
import com.calnolor.framework.core.business.main.mine.collection.listener.OnItemClickListener;
import com.calnolor.framework.core.business.util.Utility;
import com.calnolor.framework.core.delegates.MySupportFragment;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectPagerChildFragment extends MySupportFragment {
    private static final String ARG_FROM="arg_from";
    private List<JSONObject> listData=new ArrayList<>();
    private static List<MyCollectPagerChildFragment> fragments=new ArrayList<>();
    private MyCollectPagerAdapter mAdapter;
    private RecyclerView mRecy;
    private int mFrom;

    public static MyCollectPagerChildFragment newInstance(int from) {

        Bundle args = new Bundle();
        args.putInt("arg_from",from);
        MyCollectPagerChildFragment fragment = new MyCollectPagerChildFragment();
        if(fragments.size()==2){
            fragments.clear();
        }
        fragments.add(fragment);
        fragment.setArguments(args);
        return fragment;
    }
    public static MyCollectPagerChildFragment getInstance(int index) {
        return fragments.get(index);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            mFrom = arguments.getInt(ARG_FROM);
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_pager,container,false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRecy=(RecyclerView)view.findViewById(R.id.recy);

        mAdapter = new MyCollectPagerAdapter(_mActivity);
        LinearLayoutManager lm=new LinearLayoutManager(_mActivity);
        mRecy.setLayoutManager(lm);
        mRecy.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                if (getParentFragment() instanceof MyCollectDelegate) {
                    if(mFrom == 0){
                       JSONObject objSub= listData.get(position);
                        if(objSub.optString("dataobjid").equals("15")){
                            //新闻
                            Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                            intent.putExtra("contId",listData.get(position).optString("contId"));
                            intent.putExtra("url", "/portal/resources/v1/content.jsp?contId="+listData.get(position).optString("contId"));
                            intent.putExtra("image",listData.get(position).optString("imageURL_big"));
                            getContext().startActivity(intent);

                        }else if(objSub.optString("dataobjid").equals("5")){
                            //视频
                            Intent intent = new Intent(getContext(), VideoDetailActivity.class);
                            intent.putExtra("contId",objSub.optString("contId"));
                            intent.putExtra("url", "/portal/resources/v1/DBVideo.jsp?contId="+objSub.optString("contId"));
                            getContext().startActivity(intent);
                        }else if(objSub.optString("dataobjid").equals("6")){
                            //短视频
                        }
                    } else if(mFrom == 1){
                        QuestionItemBean o = FrameWorkCore.getJsonObject(listData.get(position).toString(), QuestionItemBean.class);
                        Bundle b = new Bundle();
                        Intent intent = new Intent(getContext(), AnswerDetailListActivity.class);
                        b.putSerializable("bundle",o);
                        intent.putExtras(b);
                        startActivity(intent);
                                
                    }
                }
            }
        });
        mRecy.post(new Runnable() {
            @Override
            public void run() {
                String type="1";
                if(mFrom == 1){
                    type="2";
                }
                RestClient.builder()
                        .url("/portal/favorite/my")
                        .params("type",type)
                        .success(new ISuccess() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    JSONObject objectJSon=new JSONObject(response);
                                    if(objectJSon.optString("res").equals("9007")){
                                        Utility.addJSONArray2List(objectJSon.optJSONArray("obj"),listData);
                                        mAdapter.setDatas(listData,mFrom);
                                    }else {
                                        Toast.makeText(getContext(), objectJSon.optString("resMsg"), Toast.LENGTH_SHORT).show();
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
        });
    }
    public void notifydata(int pos){
       if(listData.size()>pos) listData.remove(pos);
        mAdapter.setDatas(listData,mFrom);
    }
}
