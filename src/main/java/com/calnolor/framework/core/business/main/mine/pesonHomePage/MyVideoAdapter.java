/*
 * Supplies rows to a refreshable RecyclerView, inflating the video item layout once for each
 * JSONObject held in mItems and finding an image view and a text view in each row. The list is
 * held by reference and replaced by setData, and the count treats a null list as empty.
 */
package com.calnolor.framework.core.business.main.mine.pesonHomePage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.calnolor.framework.core.business.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyVideoAdapter extends BaseRecyclerAdapter<MyVideoAdapter.MyViewHolder>
{


    private Context mContext;
    private List<JSONObject> mItems = new ArrayList<JSONObject>();
    private int mType=0;

    public MyVideoAdapter(Context context, List<JSONObject> items,int type)
    {
        this.mContext = context;
        this.mItems = items;
        this.mType=type;
    }

    public void setData(List<JSONObject> items)
    {
        // Swaps the reference only; the caller must notify the adapter for the change to show.
        mItems = items;
    }

    @Override
    public MyViewHolder getViewHolder(View view)
    {
        return new MyViewHolder(view);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem)
    {
        // Every row uses the same layout whatever viewType is passed, and the parent supplies
        // layout params without the row being attached here.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.layout_itemmyvideo, parent, false);
        final MyViewHolder holder = new MyViewHolder(view);

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // The clicked item is found from the holder's position at click time, so it
                // matches the current list after shifts.
                final JSONObject jo = mItems.get(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position, boolean isItem)
    {
        // Binding reads the item at the given position, so the list must be at least as long as
        // the reported count.
        final JSONObject jo = mItems.get(position);

    }

    @Override
    public int getAdapterItemCount()
    {
        // A null list counts as zero rows instead of throwing.
        return mItems == null ? 0 : mItems.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView iv_video;
        private TextView tv_video;
        public MyViewHolder(View itemView)
        {
            super(itemView);

            iv_video=(ImageView)itemView.findViewById(R.id.iv_video);
            tv_video=(TextView)itemView.findViewById(R.id.tv_video);

        }
    }
}
