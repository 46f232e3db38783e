/*
 * Shows one static page whose layout is chosen by the type given at construction. Types 0, 1 and 2
 * each inflate a different layout into a NewsDefaultViewHolder, and binding sets nothing, so the
 * page appears exactly as inflated.
 */
package com.valdedex.main.business.messageOpen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valdedex.R;
import com.valdedex.main.news.common.adapter.viewholder.NewsDefaultViewHolder;

public class OpenGuideAdapter extends RecyclerView.Adapter{


    protected LayoutInflater mInflater;
    protected int mType;

    public OpenGuideAdapter(Context context,int type) {
        mInflater = LayoutInflater.from(context);
        mType=type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder=null;
        // mType is fixed in the constructor and viewType is not read, so every holder this adapter
        // creates uses the same layout.
        if(mType==0){
            viewHolder = new NewsDefaultViewHolder(mInflater.inflate(R.layout.item_open_guide, parent, false));

        }else if(mType==1){
            viewHolder = new NewsDefaultViewHolder(mInflater.inflate(R.layout.item_apply_open, parent, false));

        }else if(mType==2){
            viewHolder = new NewsDefaultViewHolder(mInflater.inflate(R.layout.item_other_message, parent, false));

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
  // Exactly one row: the page itself.
  return 1;
    }
}
