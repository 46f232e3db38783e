/*
 * Binds a list of region entries to grid cells, where some cells act as expand and collapse
 * toggles for the grid. An entry whose "type" is "default_open" or "default_close" shows the
 * matching more icon and an empty title. Other entries show their "name". Title taps go to
 * MoreClickListener with "open" or "close", or open DiquListDetailAtivity for that entry. The
 * class also holds a follow-toggle path, doClick plus addOrCancelFocusOn, which reads the static
 * NewSubscribeActivity.onedit flag and, on success, writes "isFollowed" back into the shared list.
 */
package com.calnolor.framework.core.business.main.activitys.subscribe.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.main.activitys.subscribe.ColumnListAtivity;
import com.calnolor.framework.core.business.main.activitys.subscribe.DiquListDetailAtivity;
import com.calnolor.framework.core.business.main.activitys.subscribe.NewSubscribeActivity;
import com.calnolor.framework.core.business.main.activitys.subscribe.SubscribeActivity;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiquGridviewAdapter extends BaseAdapter {
	
	private static final String TAG = SubscribeActivity.class.getSimpleName();

	private Context mContext;
	/**
	 * Kept by reference, so the owner can add or remove toggle entries and then refresh the grid.
	 */
	private List<JSONObject> listdata;
	private MoreClickListener moreClickListener;
	public DiquGridviewAdapter(Context context,List<JSONObject> data,MoreClickListener moreClickListener){
		this.mContext = context;
		this.listdata = data;
		this.moreClickListener = moreClickListener;
	}

	@Override
	public int getCount() {
        // A null list shows an empty grid.
        return listdata == null ? 0 : listdata.size();
	}

	@Override
	public Object getItem(int position) {
        // Positions past the end make List.get throw; the grid only asks for positions below
        // getCount.
        return listdata == null ? null : listdata.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewholder;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Cells are inflated only when no recycled view is offered; recycled ones return their
		// ViewHolder from the tag.
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = inflater.inflate(R.layout.column_gridview_item, null);
			viewholder.title = (TextView) convertView.findViewById(R.id.text_item);
			viewholder.chooseBtn = (ImageView) convertView.findViewById(R.id.icon_new);
			viewholder.iconMore = (ImageView) convertView.findViewById(R.id.icon_more);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		String type = listdata.get(position).optString("type");
		// Toggle entries hide their text so that only the icon shows; every other entry hides the
		// icon, because recycled cells may still show it.
		if(!TextUtils.isEmpty(type) && type.equals("default_open")){
			viewholder.iconMore.setVisibility(View.VISIBLE);
			viewholder.iconMore.setImageResource(R.mipmap.icon_more_open);
			viewholder.title.setText("");
		}else if(!TextUtils.isEmpty(type) && type.equals("default_close")){
			viewholder.iconMore.setVisibility(View.VISIBLE);
			viewholder.iconMore.setImageResource(R.mipmap.icon_more_close);
			viewholder.title.setText("");
		}else{
			viewholder.iconMore.setVisibility(View.GONE);
			viewholder.title.setText(listdata.get(position).optString("name"));
		}
		// The follow icon is always hidden in this grid.
		viewholder.chooseBtn.setVisibility(View.GONE);
		viewholder.title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked in order: a tap at index 11 with an empty name sends "open"; otherwise a
				// tap on the last cell sends "close", whatever its type or name. With 5 entries,
				// index 4 sends "close" and indices 0 to 3 open details. With 12 entries and an
				// empty name at index 11, that tap sends "open" even though it is also the last
				// cell.
				if(position == 11 && TextUtils.isEmpty(listdata.get(position).optString("name"))){
					// With no listener set, toggle taps do nothing.
					if(moreClickListener != null){
						moreClickListener.moreClick("open");
					}
				}else if( position == listdata.size() - 1){
					if(moreClickListener != null){
						moreClickListener.moreClick("close");
					}
				}else {
					Intent intent = new Intent(mContext, DiquListDetailAtivity.class);
					// Passes the entry's own "requestURL" so the detail screen knows what to load
					// for that region.
					intent.putExtra("nodeId", listdata.get(position).optString("nodeId"));
					intent.putExtra("requestURL", listdata.get(position).optString("requestURL"));
					intent.putExtra("name", listdata.get(position).optString("name"));
					mContext.startActivity(intent);
				}

			}
		});
		return convertView;
	}

 	
	public class ViewHolder { 
		TextView title;
		ImageView chooseBtn,iconMore;
	}
	
	/**
	 * Holds the list, position and icon that a follow toggle acts on.
	 */
	private class doClick implements View.OnClickListener{
		private List<JSONObject> list;
		private int position;
		private ImageView chooseBtn;
		public doClick(List<JSONObject> list,int position,ImageView chooseBtn){
			this.list = list;
			this.position = position;
			this.chooseBtn = chooseBtn;
		}
		public void onClick(View v) {
			// The follow toggle depends on NewSubscribeActivity.onedit, not on the fragment flag.
			if(v.getId() == R.id.text_item){ // 编辑模式下切换关注，否则打开栏目列表
				if(NewSubscribeActivity.onedit){
					addOrCancelFocusOn(list,position,chooseBtn);
				}else {
					Intent intent = new Intent(mContext,ColumnListAtivity.class);
					intent.putExtra("nodeId", listdata.get(position).optString("nodeId"));				
					intent.putExtra("isFollowed", listdata.get(position).optString("isFollowed"));
					intent.putExtra("name", listdata.get(position).optString("name"));
					mContext.startActivity(intent);
				}
			}
		}
		
	}
	
	/**
	 * 添加或取消关注
	 */
	private void addOrCancelFocusOn(List<JSONObject> list,final int position,final ImageView chooseBtn){
		// Signed-out users go to login with no extra, and no request is sent.
		if(!AccountManager.getSignState()){
			Intent intent = new Intent(mContext,LoginActivity.class);
			mContext.startActivity(intent);
			return;   
		}
		final String isFocusOn = list.get(position).optString("isFollowed");
		final String nodeId = list.get(position).optString("nodeId");
		// Any value other than "1", including an empty or missing one, follows; for example ""
		// goes to the add endpoint.
		final String url = !"1".equals(isFocusOn)?"/portal/relation/add":"/portal/relation/cancel";
		RestClient.builder()
		.url(url)
		.params("toType", "3")
		.params("toUserId", nodeId)
		.loader(mContext, null)
		.success(new ISuccess() {
			public void onSuccess(String response) {
				try {
					JSONObject rs = new JSONObject(response);
					// Only "res" "9009" counts as success; any other code posts event 259 and
					// leaves the cell unchanged.
					if (rs.optString("res").equals("9009")) {// 成功
						RxBus.getDefault().post(new Event(260));
						// Uses the same "not 1" test as the url, so the icon and data flip to
						// match the request that was sent.
						if(!"1".equals(isFocusOn)){// 加关注
							chooseBtn.setImageResource(R.mipmap.btn_all_column_minus);
							// Writing back into the shared list keeps later binds and the owner's
							// data in line with the server.
							listdata.get(position).put("isFollowed", "1");
						}else {
							chooseBtn.setImageResource(R.mipmap.btn_all_column_add);
							listdata.get(position).put("isFollowed", "0");
						}
						} else {
						RxBus.getDefault().post(new Event(259));
					}
				} catch (JSONException e) {
					// A response that is not JSON is only logged; no event is posted.
					e.printStackTrace();
				}
			}
		})
		.failure(new IFailure() {
			// Failures and server errors are ignored, so the follow state stays as it was.
			public void onFailure() {
			}
		}) 
		.error(new IError() {
			public void onError(int code, String msg) {	
			}
		})
		.build().post();
	}

	/**
	 * Receives "open" or "close" so the owner can rebuild the list with more or fewer entries.
	 */
	public interface MoreClickListener{
		void moreClick(String openOrClose);
	}
}
