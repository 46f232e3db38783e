/*
 * Lists category names from JSON records, colouring the row at the current index blue and the rest
 * with the secondary text colour. setCurrent stores the index and calls notifyDataSetChanged, so
 * every visible row is rebound and the highlight moves. For example, after setCurrent(2) row 2
 * turns blue, and row 0, if it was highlighted, returns to the secondary colour.
 */
package com.calnolor.framework.core.business.main.discover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnolor.framework.core.business.R;

import java.util.List;

import org.json.JSONObject;

public class MediaTypeAdapter extends BaseAdapter {

    private static final String TAG = MediaTypeAdapter.class.getSimpleName();

    private Context mContext;
    private List<JSONObject> mediaTypeList;
    /**
     * Index of the highlighted row. It starts at 0 and is not checked against the list size, so an
     * index past the end highlights no row.
     */
    private int current = 0;

    public MediaTypeAdapter(Context context, List<JSONObject> mediaTypeList) {
        this.mContext = context;
        this.mediaTypeList = mediaTypeList;
    }

    @Override
    public int getCount() {
        return mediaTypeList == null ? 0 : mediaTypeList.size();
    }

    @Override
    public Object getItem(int position) {
        return mediaTypeList == null ? null : mediaTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.discover_media_listview1_item, null);
            holder = new ViewHolder();
            holder.txtTypeName = convertView.findViewById(R.id.type_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.txtTypeName.setText(mediaTypeList.get(position).optString("type"));

        // The colour is set in both branches because a recycled row may still carry the highlight
        // from its previous position.
        if (current == position) {
            holder.txtTypeName.setTextColor(mContext.getResources().getColor(R.color.textColorBluePrimary));
        } else {
            holder.txtTypeName.setTextColor(mContext.getResources().getColor(R.color.textColorSecondPrimary));
        }

        return convertView;
    }

    public void setCurrent(int position) {
        this.current = position;
        this.notifyDataSetChanged();
    }

    public class ViewHolder {
        TextView txtTypeName;
    }

}
