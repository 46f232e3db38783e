/*
 * Feeds a refreshable RecyclerView with article rows built from JSON objects. Each row inflates
 * one item layout, shows the object's "name" as its title and loads its "imageSmall" URL into the
 * picture through Glide. The list is held by reference and replaced wholesale by setData, and the
 * row count is read from that same list, so a caller that swaps or changes it must notify the
 * adapter itself.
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
import com.bumptech.glide.Glide;
import com.calnolor.framework.core.business.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyArticleAdapter extends BaseRecyclerAdapter<MyArticleAdapter.MyViewHolder>
{


    private Context mContext;
    /**
     * The constructor overwrites this initial list with its argument, so a null argument leaves
     * the field null; of the methods here, only getAdapterItemCount guards that case.
     */
    private List<JSONObject> mItems = new ArrayList<JSONObject>();


    public MyArticleAdapter(Context context, List<JSONObject> items)
    {
        this.mContext = context;
        this.mItems = items;
    }

    public void setData(List<JSONObject> items)
    {
        // Only the reference is swapped and no notify call is made here, so rows already on screen
        // stay as they were until the caller refreshes the adapter.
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
        // Passing the parent with attachToRoot false applies the parent's layout params while
        // leaving RecyclerView to attach the row itself.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.layout_itemhisarticle, parent, false);
        final MyViewHolder holder = new MyViewHolder(view);

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // The item is looked up by the holder's position at click time, not by an index
                // captured at creation, so the lookup follows later inserts and removals.
                final JSONObject jo = mItems.get(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position, boolean isItem)
    {
        final JSONObject jo = mItems.get(position);
        // optString returns an empty string for a missing key instead of throwing, so a row
        // without a name shows blank text.
        holder.tv_title.setText(jo.optString("name"));

        // The same drawable serves as placeholder and error image, so a missing or failing URL
        // shows the default head image; dontAnimate stops a crossfade when a recycled row is
        // rebound.
        Glide.with(mContext)
                .load(jo.optString("imageSmall"))
                .dontAnimate()
                .placeholder(R.mipmap.mine_icon_headimg)
                .error(R.mipmap.mine_icon_headimg)
                .centerCrop()
                .into(holder.iv_pic);
    }

    @Override
    public int getAdapterItemCount()
    {
        return mItems == null ? 0 : mItems.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        ImageView iv_pic;
        TextView tv_time,tv_title;
        public MyViewHolder(View itemView)
        {
            super(itemView);

            tv_time=(TextView)itemView.findViewById(R.id.tv_time);
            tv_title=(TextView)itemView.findViewById(R.id.tv_title);
            iv_pic=(ImageView)itemView.findViewById(R.id.iv_pic);

        }
    }
}
