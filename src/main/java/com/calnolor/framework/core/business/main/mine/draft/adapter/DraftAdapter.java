/*
 * Binds a list of draft entries to rows of a refreshable RecyclerView and lets each row ask the
 * server to change that entry's status. The constructor fixes the list, the activity, a status
 * string and a callback. onBindViewHolder shows each entry's name and shows or hides the recall
 * control based on that status string. Tapping recall posts the entry's id with status "0" through
 * changeNewsStatus. Only when the reply's res field equals "9009" is the entry handed to
 * ChangeSuccessCallBack, and the adapter itself never changes its list.
 */
package com.calnolor.framework.core.business.main.mine.draft.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.DraftListBean;
import com.calnolor.framework.core.business.main.discover.DiscoverQaAdpter;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;

import java.util.List;

import org.json.JSONObject;

public class DraftAdapter extends BaseRecyclerAdapter<DraftAdapter.QaViewHolder> {
    /**
     * Holds the caller's list by reference, and getAdapterItemCount and onBindViewHolder read it
     * directly, so whoever changes the list must also notify the adapter.
     */
    private List<DraftListBean.ContentListEntity> mDataList;
    private Activity mContext;
    private ChangeSuccessCallBack mChangeSuccessCallBack;
    /**
     * Page status: "0" hides the recall control on every row, while any other value, including
     * null or empty, shows it.
     */
    private String mStatus;
    private final static String TAG = DiscoverQaAdpter.class.getSimpleName();


    public DraftAdapter(Activity mContext, List<DraftListBean.ContentListEntity> mData, String status,ChangeSuccessCallBack changeSuccessCallBack) {
        mChangeSuccessCallBack=changeSuccessCallBack;
        this.mContext = mContext;
        this.mDataList = mData;
        this.mStatus = status;
    }

    @Override
    public QaViewHolder getViewHolder(View view) {
        // Builds the holder with isItem false, so no child views are looked up and tv_draft,
        // tv_recall and rl_draft_root stay null in this holder.
        return new QaViewHolder(view, false);
    }

    @Override
    public QaViewHolder onCreateViewHolder(ViewGroup parent, int viewtype, boolean pullToRefresh) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_draft, parent, false);
        // Rows inflated from item_draft pass isItem true, so all three child views are resolved
        // for binding.
        return new QaViewHolder(view, true);
    }


    @Override
    public void onBindViewHolder(QaViewHolder holder, int position, boolean isItem) {
        // A null entry skips the block below, so a recycled row keeps the text, visibility and
        // listeners from whatever it showed before.
        final DraftListBean.ContentListEntity item = mDataList.get(position);

        if (item != null) {
            holder.tv_draft.setText(item.name);

            // Checking for empty first keeps equals from running on a null status. For example,
            // "1" or null shows recall and "0" hides it.
            if (!TextUtils.isEmpty(mStatus)&&mStatus.equals("0")){
                holder.tv_recall.setVisibility(View.GONE);
            }else{
                holder.tv_recall.setVisibility(View.VISIBLE);
            }
            //撤回
            holder.tv_recall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  // The entry captured as final here is the same object the callback receives
                  // later, so the caller gets exactly the row's entry.
                  changeNewsStatus(mContext,item.contId,"0",item,mChangeSuccessCallBack);

                }
            });

            holder.rl_draft_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                }
            });

        }


    }


    @Override
    public int getAdapterItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }


    public class QaViewHolder extends RecyclerView.ViewHolder {
        TextView tv_draft;
        TextView tv_recall;
        RelativeLayout rl_draft_root;

        private QaViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                rl_draft_root= (RelativeLayout) itemView.findViewById(R.id.rl_draft_root);
                tv_recall = (TextView) itemView.findViewById(R.id.tv_recall);
                tv_draft = (TextView) itemView.findViewById(R.id.tv_draft);
            }
        }
    }

    /**
     * 撤回修改
     * @param mContext
     * @param contId
     * @param status
     * @param item
     * @param changeSuccessCallBack
     */
    private void changeNewsStatus(Context mContext, String contId, String status, final DraftListBean.ContentListEntity item, final ChangeSuccessCallBack changeSuccessCallBack) {
        // Posts articleId and status and gives the builder a loader for the given context. A reply
        // that parses with res "9009" fires the callback. Any other res does nothing, a reply that
        // is not JSON only prints a stack trace, and failures and errors are ignored.
        RestClient.builder()
                .url("/portal/appPublish/changeStatus")
                .params("articleId", contId)
                .params("status", status)
                .loader(mContext, null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String res = jsonObject.optString("res");
                            // optString returns an empty string when res is absent, so equals
                            // cannot throw here. A numeric res is compared by its text form.
                            if (res.equals("9009")){
                                // A null callback would throw here, and that exception is caught
                                // and printed by the block below.
                                changeSuccessCallBack.changeSuccess(item);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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



    /**
     * Implemented by the adapter's owner to learn which entry the server accepted the status
     * change for.
     */
    public interface ChangeSuccessCallBack{

        void changeSuccess(DraftListBean.ContentListEntity item);

    }

}
