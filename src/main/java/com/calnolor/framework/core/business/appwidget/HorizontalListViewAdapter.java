/*
 * Adapts a list of JSON objects into a horizontal strip of image-and-name cells, each a third of
 * the screen wide, with one highlighted cell. The selected index lives in choseposition; choseItem
 * only stores it, and the highlight moves when getView next runs for the affected rows.
 */
package com.calnolor.framework.core.business.appwidget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;

import java.util.List;

import org.json.JSONObject;

public class HorizontalListViewAdapter extends BaseAdapter {

    private List<JSONObject> mcolumList;
    private Context mContext;
    /**
     * Starts at 0, so the first item is highlighted until choseItem is called.
     */
    private int choseposition;

    public HorizontalListViewAdapter(Context context, List<JSONObject> columList) {
        mContext = context;
        mcolumList = columList;

    }


    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView still index it directly.
        return mcolumList == null ? 0 : mcolumList.size();
    }

    @Override
    public Object getItem(int position) {
        return mcolumList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.horizontallistview_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JSONObject jsonObject = mcolumList.get(position);

        // Child views are looked up again on every call, so the holder only carries references for
        // the current binding.
        holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);

        // The context must be an Activity for this cast; with a window width of 1080 pixels each
        // cell gets 1080 / 3 = 360 pixels, at full height.
        int screenWidth = BaseTools.getWindowsWidth((Activity) mContext);
        int itemWidth = screenWidth / 3;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        holder.layout.setLayoutParams(layoutParams);
        holder.imageView = (ImageView) convertView.findViewById(R.id.image);
        holder.column = (TextView) convertView.findViewById(R.id.column);
        // optString returns an empty string for missing keys instead of throwing.
        Glide.with(mContext).load(jsonObject.optString("imageURL")).into(holder.imageView);
        holder.column.setText(jsonObject.optString("name"));

        // The chosen cell gets primary text on the gray background; every other cell gets
        // secondary text on the primary color.
        if (position == choseposition) {
            holder.column.setTextColor(mContext.getResources().getColor(R.color.textColorPrimary));
            holder.layout.setBackgroundColor(mContext.getResources().getColor(R.color.columBackGray));
        } else {
            holder.column.setTextColor(mContext.getResources().getColor(R.color.textColorSecondPrimary));
            holder.layout.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
        }

        return convertView;
    }

    /**
     * 选择某项
     *
     * @param currentItem
     */
    public void choseItem(int currentItem) {
        choseposition = currentItem;
    }


    static class ViewHolder {
        TextView column;
        LinearLayout layout;
        ImageView imageView;
    }

}
