/*
 * Shows a list of MineMediaBean entries as rows with an avatar, a nickname and a fans count, and
 * lets each row's cancel button send a request to "/portal/relation/cancel". Row taps go to the
 * OnItemClickListener passed to setOnItemClickListener. The list given to the constructor is kept
 * and later cleared and refilled by setDatas. Each bind attaches a doClick that remembers the
 * row's position at that moment and calls cancel. The request outcome goes out over RxBus: on
 * success, Event 258 is posted when "res" is "9009", and Event 257 is posted for any other value
 * or for unparsable JSON.
 */
package com.calnolor.framework.core.business.main.mine.follow;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bumptech.glide.Glide;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.MineMediaBean;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.main.mine.follow.listener.OnItemClickListener;
import com.calnolor.framework.core.business.util.Utils;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PagerAdapter extends RecyclerView.Adapter<PagerAdapter.MyViewHolder> {
    private static final String TAG = PagerAdapter.class.getSimpleName();

    private Context mContext;

    private LayoutInflater mInflater;
    private OnItemClickListener mClickListener;
    private List<MineMediaBean> mList;

    /**
     * The list is held by reference, so the caller's list object is the one that setDatas later
     * empties and refills.
     */
    public PagerAdapter(Context mContext, List<MineMediaBean> mList) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mList = mList;
    }

    /**
     * Copies the new items into the held list instead of replacing it, then redraws every row.
     */
    public void setDatas(List<MineMediaBean> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        View view = mInflater.inflate(R.layout.item_pager, parent, false);
        final MyViewHolder holder = new MyViewHolder(view);
        // The listener is attached once, when the holder is created. It reads the position at
        // click time through getAdapterPosition, so it stays correct after rows move. The value
        // can be -1 (NO_POSITION) while the item is being removed, and it is passed on unchanged.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mClickListener!=null){
                    mClickListener.onItemClick(position,v);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        MineMediaBean bean = mList.get(position);
        // A null entry skips binding, so the holder keeps whatever content it showed before.
        if (null != bean) {
            String image = Utils.checkValue(bean.getHeadImage());
            // An empty URL sets the default head image directly instead of going through Glide.
            // Glide uses that same image as its placeholder and on error.
            if (!TextUtils.isEmpty(image)) {
                Glide.with(mContext).load(image)
                        .dontAnimate()
                        .placeholder(R.mipmap.mine_icon_headimg)
                        .error(R.mipmap.mine_icon_headimg).into(holder.imgHead);
            } else {
                holder.imgHead.setImageResource(R.mipmap.mine_icon_headimg);
            }
            holder.txtTitle.setText(Utils.checkValue(bean.getNickName()));
            holder.txtNum.setText(Utils.checkValue(bean.getFansSize()));
            // A new doClick is created on every bind, so the cancel button always uses the
            // position from the most recent bind of this holder.
            holder.btnCancel.setOnClickListener(new doClick(mList,position));
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView imgHead;
        private AppCompatTextView txtTitle,txtNum;
        private Button btnCancel;

        public MyViewHolder(final View view) {
            super(view);

            imgHead = (CircleImageView) view.findViewById(R.id.iv);
            txtTitle = (AppCompatTextView) view.findViewById(R.id.tv_title);
            txtNum = (AppCompatTextView) view.findViewById(R.id.tv_num);
            btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        }

    }
    public void setOnItemClickListener(OnItemClickListener clickListener){
        mClickListener =clickListener;
    }
    /**
     * Fixes the list and position when the row is bound. Clicking then reads the entry at that
     * index and picks the id and type to send to cancel.
     */
    private class doClick implements View.OnClickListener{
        private List<MineMediaBean> mList;
        private int position;

        public doClick(List<MineMediaBean> mList,int position) {
            this.mList = mList;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_cancel) {
                // An empty fans value selects the cpId with type "1"; any non-empty value selects
                // the userId with type "2". For example, fans "" and cpId "c7" send toUserId "c7"
                // with toType "1".
                String id = TextUtils.isEmpty(mList.get(position).getFans())?mList.get(position).getCpId():mList.get(position).getUserId();
                String fansType = TextUtils.isEmpty(mList.get(position).getFans())?"1":"2";
                cancel(id,fansType);
            }
        }
    }
    /**
     * Posts toType and toUserId, and shows a loader bound to the adapter's context while the
     * request runs.
     */
    private void cancel(String toUserId, String toType){
        RestClient.builder()
                .url("/portal/relation/cancel")
                .params("toType",toType)
                .params("toUserId",toUserId)
                .loader(mContext,null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject data = new JSONObject(response.toString());
                            // optString returns "" when "res" is absent, so a missing code also
                            // falls to the else branch and posts Event 257.
                            if (data.optString("res").equals("9009")){
                                RxBus.getDefault().post(new Event(258));
                            }else {
                                RxBus.getDefault().post(new Event(257));
                                data.optString("resMsg");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Malformed JSON posts the same Event 257 as a non-"9009" code, so
                            // subscribers cannot tell the two cases apart.
                            RxBus.getDefault().post(new Event(257));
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
        }).build().post();
    }
}
