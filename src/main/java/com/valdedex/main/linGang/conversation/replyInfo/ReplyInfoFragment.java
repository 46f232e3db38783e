/*
 * Shows one question and its replies in a RecyclerView inside a pull-to-refresh layout.
 * newInstance stores the type and id in the arguments bundle, and initViews reads them back while
 * binding the views. loadData then posts the id to the detail endpoint. On success, the response
 * is parsed into a ConversationInfo and handed to a new ReplyInfoAdapter together with a fixed
 * two-entry list. Each pull-to-refresh repeats the same request with the stored mId. The request
 * code needs initViews to have set the refresh layout and list first.
 */
package com.valdedex.main.linGang.conversation.replyInfo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valdedex.R;
import com.valdedex.bean.ConversationInfo;
import com.valdedex.bean.LivelihoodList;
import com.valdedex.main.linGang.conversation.adapter.ReplyInfoAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.calnolor.framework.core.app.FrameWorkCore;
import com.calnolor.framework.core.business.main.base.LazyFragment;
import com.calnolor.framework.core.net.RestClient;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 民生——回复详情 fragment
 *
 */
public class ReplyInfoFragment extends LazyFragment {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private ReplyInfoAdapter mLivelihoodAdapter;
    private FrameLayout mFlConversationClose;
    private ImageView mIvConversationClose;
    /**
     * Copied from the arguments in initViews; type "3" shows the close bar, and the id is sent
     * with every detail request.
     */
    private String mType;
    private String mId;


    /**
     * 传入问题类型和问题id
     *
     * @param type
     * @param id
     * @return
     */
    public static ReplyInfoFragment newInstance(String type, String id) {
        // These keys must match the ones initViews reads back; renaming one side leaves mType and
        // mId null.
        ReplyInfoFragment fragment = new ReplyInfoFragment();
        Bundle args = new Bundle();
        args.putString("conversation_type", type);
        args.putString("conversation_id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * 根据问题id 请求问题详情
     */
    private void requestNewsColumn(String questionId) {

        RestClient.builder()
                .url("/portal/question/detail")
                .params("questionId", questionId)
                .success(response -> {
                    try {
                        // The refresh is ended before parsing, so the spinner still stops when
                        // parsing throws and the catch below handles it.
                        mSmartRefreshLayout.finishRefresh(); //结束刷新
                        ConversationInfo conversationInfo = FrameWorkCore.getJsonObject(response, ConversationInfo.class);
                        // The list carries only two layout markers, cardMode 1 and 2, and none of
                        // the response data; the parsed ConversationInfo is passed to the adapter
                        // separately.
                        List<LivelihoodList> oneBeans = new ArrayList<>();
                        LivelihoodList livelihoodList = new LivelihoodList();
                        livelihoodList.cardMode = 1;
                        livelihoodList.name = "one";

                        LivelihoodList livelihoodList2 = new LivelihoodList();
                        livelihoodList2.cardMode = 2;
                        livelihoodList2.name = "two";

                        oneBeans.add(livelihoodList);
                        oneBeans.add(livelihoodList2);

                        //添加适配器
                        mLivelihoodAdapter = new ReplyInfoAdapter(getActivity(), oneBeans, conversationInfo);
                        // A new adapter replaces the previous one on every successful load,
                        // including each refresh.
                        mRecyclerView.setAdapter(mLivelihoodAdapter);

                    } catch (Exception e) {
                        // Any exception here, such as a parse failure, is only printed, so the
                        // list keeps whatever adapter it had before.
                        e.printStackTrace();
                    }
                })
                .failure(() -> {
                })
                .error((code, msg) -> {
                })
                .build().post();

        // The listener is registered again on every call, including calls made from the refresh
        // callback itself; each refresh re-requests the detail with mId.
        mSmartRefreshLayout.setOnRefreshListener((RefreshLayout refreshlayout) -> {
            //刷新回调
            requestNewsColumn(mId);
        });
    }


    @Override
    protected void initViews() {
        mSmartRefreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
        mRecyclerView = (RecyclerView) findView(R.id.rv_news_list);
        mFlConversationClose = (FrameLayout) findView(R.id.fl_conversation_close);
        mIvConversationClose = (ImageView) findView(R.id.iv_conversation_close);

        // Lets RecyclerView skip re-measuring itself when the adapter contents change.
        mRecyclerView.setHasFixedSize(true); //性能优化
        //设置Layout管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // This only leaves the screen; unlike the activity's close action, it sends nothing to the
        // server.
        mIvConversationClose.setOnClickListener(view ->{
            getActivity().finish();
        });


        // Precondition: the fragment must be created through newInstance, otherwise getArguments()
        // returns null and the next line throws.
        Bundle bundle = getArguments();
        mType = bundle.getString("conversation_type");
        mId = bundle.getString("conversation_id");

        // The isEmpty check keeps a null type away from equals; only type "3" shows the close bar.
        if (!TextUtils.isEmpty(mType)){
            if (mType.equals("3")) {
                mFlConversationClose.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void loadData() {
        // Uses the id read in initViews, so initViews must have run first.
        requestNewsColumn(mId);
    }

    @Override
    protected void allowPermission() {

    }

    @Override
    protected void denyPermission() {

    }


    @Override
    protected int getLayoutId() {
        // This layout must contain every id that initViews looks up: the refresh layout, the list
        // and the close bar with its icon.
        return R.layout.fragment_reply_info;
    }


}
