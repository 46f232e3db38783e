/*
 * Shows one list of favorite entries in a RecyclerView and lets each row cancel its favorite on
 * the server. setDatas replaces the JSON items and sets the list kind. Kind 0 shows news-style
 * entries using name, dataobjid and favoriteTime; kind 1 shows question-style entries using desc,
 * userName and updateTime. Each row's cancel button posts the type and the row's contId to the
 * cancel endpoint. On the expected result code, the child fragment for the list kind is told about
 * the position; otherwise the server message is toasted.
 */
package com.calnolor.framework.core.business.main.mine.collection.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.utils.ContextUtil;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.mine.collection.child.MyCollectPagerChildFragment;
import com.calnolor.framework.core.business.main.mine.collection.listener.OnItemClickListener;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectPagerAdapter extends RecyclerView.Adapter<MyCollectPagerAdapter.MyViewHolder> {
    /**
     * Optional; while it is null, row taps do nothing.
     */
    private OnItemClickListener mClickListener;
    private List<JSONObject> mItems = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * A value of 0 or 1 selects the field mapping in onBindViewHolder. Any other value leaves the
     * row texts as the layout inflated them, and cancel still sends type "1".
     */
    private int mFrom = 0;

    public MyCollectPagerAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    //设置数据
    public void setDatas(List<JSONObject> datas,int mFrom) {
        // The kind is set before the items, so the single notify redraws every row with the new
        // mapping.
        this.mFrom = mFrom;
        // Items are copied into the adapter's own list, so later changes to the caller's list
        // don't show here. A null list throws at addAll.
        mItems.clear();
        mItems.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_collect_news, parent, false);
        final MyViewHolder holder = new MyViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is read at click time from the holder, so it follows moved rows. It
                // can be NO_POSITION (-1) while the row is being removed.
                int pos = holder.getAdapterPosition();
                if(mClickListener != null){
                    mClickListener.onItemClick(pos, v);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        JSONObject mItem = mItems.get(position);
        // Type sent with the cancel call: it stays "1" for list kind 0 and becomes "2" for kind 1.
        String mType = "1";
        if(mFrom == 0) {
            holder.tvTitle.setText(mItem.optString("name"));
            String value = mItem.optString("dataobjid");
            // dataobjid "15" tags the row as news, and "5" or "6" tags it as video. Anything else,
            // including a missing key (optString gives ""), leaves the tag empty.
            if (value.equals("15")) {
                holder.author.setText("新闻");
            } else if (value.equals("5") || value.equals("6")) {
                holder.author.setText("视频");
            }else {
                holder.author.setText("");
            }
             holder.new_paper_time.setText(getStrTime(mItem.optString("favoriteTime")));
            // An empty tag is hidden, so rows without a recognised kind show no tag at all.
            if (holder.author.getText().length() != 0 && !holder.author.getText().equals("0")
                    && !holder.author.getText().equals("null")) {
                holder.author.setVisibility(View.VISIBLE);
            } else {
                holder.author.setVisibility(View.GONE);
            }
        }else if(mFrom == 1) {
            holder.tvTitle.setText(mItem.optString("desc"));
            holder.author.setText(mItem.optString("userName"));
            holder.new_paper_time.setText(getStrTime(mItem.optString("updateTime")));
            mType = "2";
        }
        // Copied to a final local so the click listener below can capture it.
        final String finalType = mType;
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request reads typeId from mItems using the position captured when this row
                // was bound, not the position at click time.
                RestClient.builder()
                        .url("portal/favorite/cancel")
                        .params("type",finalType)
                        .params("typeId",mItems.get(position).optString("contId"))
                        .success(new ISuccess() {
                            @Override
                            public void onSuccess(String response) {

                                try {
                                    JSONObject mJsonObject = new JSONObject(response);
                                    // Any res other than "9009" is treated as a failure and its
                                    // resMsg is toasted. A missing res reads as an empty string,
                                    // so it also counts as a failure.
                                    if(!mJsonObject.optString("res").equals("9009")) {
                                        Toast.makeText(ContextUtil.getContext(), mJsonObject.optString("resMsg"), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Handling of the cancelled row is passed to the child
                                        // fragment registered for this list kind, together with
                                        // the bound position.
                                        MyCollectPagerChildFragment.getInstance(mFrom).notifydata(position);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .failure(new IFailure() {
                            // The failure and error callbacks are empty, so on a network problem
                            // the row stays and the user sees no message.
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

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    /**
     * Holds the four row views, looked up once per inflated row so that binding does not search
     * the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView author;
        private TextView new_paper_time;
        private Button cancel;
        public MyViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.title);
            author = (TextView) view.findViewById(R.id.author);
            new_paper_time = (TextView) view.findViewById(R.id.new_paper_time);
            cancel = (Button) view.findViewById(R.id.cancel);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mClickListener = listener;
    }

    /**
     * 格式化发表时间；一天以上返回原字符串
     */
    public String formatPublishTime(String publishTime) {
        final String justNow = "刚刚";
        final String minPre = "分钟前";
        final String hourPre = "小时前";

        // Starts as the just-now text, which is also what comes back when parsing fails. A future
        // time gives a negative diff, which falls into the first branch and also keeps just now.
        String time = justNow;
        DateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = dataFormat.parse(publishTime);
            Date today = new Date();
            long diff = today.getTime() - date.getTime();
            if (diff < 1 * 60 * 1000) {
                // under a minute keeps "just now"
            } else if (diff < 60 * 60 * 1000) {
                time = (diff / (60 * 1000)) + minPre;
            } else if (diff < 24 * 60 * 60 * 1000) {
                // Integer division floors the result: a 150-minute gap is 9,000,000 ms, and
                // 9,000,000 / 3,600,000 gives 2 hours. Likewise, 59 minutes 59 seconds gives 59
                // minutes.
                time = (diff / (60 * 60 * 1000)) + hourPre;
            } else {
                time = publishTime;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String getStrTime(String cc_time) {
        try {
            String re_StrTime = null;
            // Keeps only month and day, followed by a trailing space, formatted in the device's
            // default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd ");

            // cc_time must be epoch milliseconds written as decimal text. Null, empty or
            // non-numeric input throws, and the catch then returns an empty string.
            long lcc_time = Long.valueOf(cc_time);
            re_StrTime = sdf.format(new Date(lcc_time));
            return re_StrTime;
        } catch (Exception e) {
            return "";
        }
    }
}
