/*
 * Lists live-timeline entries, each with a time, a title and an HTML body. onBindViewHolder turns
 * the body into styled text with Html.fromHtml, and a MImageGetter bound to the content TextView
 * supplies the images. getImageFromNetwork downloads one image URL into a Drawable with a blocking
 * HttpURLConnection.
 */
package com.valdedex.main.video.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.valdedex.R;
import com.valdedex.bean.LiveTabBean;
import com.calnolor.framework.core.business.main.activitys.newsDetail.htmlspanner.handlers.MImageGetter;
import com.calnolor.framework.core.business.util.Utils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class LiveDetailAdapter extends BaseRecyclerAdapter<LiveDetailAdapter.ViewHolder> {
    private Context mContext;
    private List<LiveTabBean> mDataList;

    public LiveDetailAdapter(Context context, List<LiveTabBean> list) {
        this.mContext = context;
        this.mDataList = list;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        // Built with isItem false, the holder keeps all its view fields null.
        return new ViewHolder(view,false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view;
        view = LayoutInflater.from(this.mContext).inflate(R.layout.live_detail_item,parent,false);

        return new ViewHolder(view,true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        // Null entries are skipped, so a recycled row keeps its previous content.
        LiveTabBean data = mDataList.get(position);
        if(data!=null){
            holder.time.setText(Utils.checkValue(data.getDistributeTime()));
            holder.live_card_title.setText(Utils.checkValue(data.getName()));
            final TextView content = holder.content;

            final RelativeLayout itemLayout = holder.rl;
            final View lineView = holder.vw;

            final Handler handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    if(msg.what==0x0101){
                        content.setText((CharSequence) msg.obj);
                    }
                    itemLayout.measure(0, 0);
                    lineView.setMinimumHeight(itemLayout.getMeasuredHeight());
                }
            };
            MImageGetter mImageGetter = new MImageGetter(content,mContext);
            // Each <img> tag in the body is resolved through mImageGetter; the null tag handler
            // means unknown tags are dropped and only their text is kept.
            content.setText(Html.fromHtml(data.getMainBody(),mImageGetter,null));
        }
    }

    @Override
    public int getAdapterItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView time;
        private TextView content;

        private TextView live_card_title;

        private RelativeLayout rl;
        private View vw;

        public ViewHolder(View item, boolean isItem) {
           super(item);
           if(isItem){
               time =  item.findViewById(R.id.live_card_time);
               content = item.findViewById(R.id.live_card_content);

               live_card_title = item.findViewById(R.id.live_card_title);

               // The cast requires item_relative_layout to be a RelativeLayout in
               // live_detail_item, or binding fails with ClassCastException.
               rl = (RelativeLayout) item.findViewById(R.id.item_relative_layout);
               vw = item.findViewById(R.id.view_line);
           }
        }
    }
    private class DoClick implements View.OnClickListener {
        private List<LiveTabBean> list;
        private int position;

        public DoClick(List<LiveTabBean> list, int position) {
            super();
            this.list = list;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){

            }

        }
    }
    /**
     * Does network I/O on the calling thread, so it has to run off the Android main thread; it
     * returns null whenever a step fails.
     */
    Drawable getImageFromNetwork(String httpUrl) {
        Drawable drawable = null;
        URL url = null;
        try {
            // A malformed URL leaves url null, so openConnection below throws, the catch handles
            // it and null is returned.
            url = new URL(httpUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();// 利用HttpURLConnection对象,我们可以从网络中获取网页数据.
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream(); // 得到网络返回的输入流
            // The stream is decoded into a Drawable; if decoding fails this yields null.
            drawable = Drawable.createFromStream(is, null);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }
}
