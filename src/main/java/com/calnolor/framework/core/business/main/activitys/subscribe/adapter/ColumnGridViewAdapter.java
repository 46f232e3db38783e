/*
 * Binds a list of JSON column entries to grid cells and lets the user follow or unfollow a column,
 * or open its listing. Each cell shows the entry's "name", a follow icon chosen from "isFollowed",
 * and an add icon when "subscribe_tag" carries the marker value. In edit mode, read from the
 * static NewSubscribeFragment.onedit flag, a title tap goes through addOrCancelFocusOn, which
 * posts to the add or cancel endpoint; on success it rewrites the entry's "isFollowed" in the
 * shared list and swaps the icon. Outside edit mode the tap opens ColumnListNewActivity instead.
 * Call setSubscribe before the grid binds, because each listener copies the flag when it is
 * created.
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
import com.calnolor.framework.core.business.main.activitys.subscribe.ColumnListNewActivity;
import com.calnolor.framework.core.business.main.activitys.subscribe.NewSubscribeFragment;
import com.calnolor.framework.core.business.main.activitys.subscribe.SubscribeActivity;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ColumnGridViewAdapter extends BaseAdapter {
	
	private static final String TAG = SubscribeActivity.class.getSimpleName();

	private Context mContext;
	/**
	 * Holds the caller's list by reference, so follow toggles written into it here are seen by the
	 * owner as well.
	 */
	private List<JSONObject> listdata;
	/**
	 * Sent as "nodeId" to every opened listing, next to the tapped item's own node id.
	 */
	private String mNodeId;
	private String mName;
	/**
	 * Defaults to false; when true, a successful cancel does not touch the cell and the remove
	 * callback runs instead.
	 */
	private boolean isSubscribe;
	private SubscribeRemoveCallBack subscribeRemoveCallBack;
	public ColumnGridViewAdapter(Context context,List<JSONObject> data, String nodeId,String name,SubscribeRemoveCallBack subscribeRemoveCallBack){
		this.mContext = context;
		this.listdata = data;
		this.mNodeId = nodeId;
		this.mName = name;
		this.subscribeRemoveCallBack = subscribeRemoveCallBack;
	}

	@Override
	public int getCount() {
        // A null list shows an empty grid rather than failing.
        return listdata == null ? 0 : listdata.size();
	}

	@Override
	public Object getItem(int position) {
        // A position outside the list makes List.get throw; the grid only asks for positions below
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
		// A new cell is inflated only when no recycled view is offered; otherwise its ViewHolder
		// is read back from the tag.
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = inflater.inflate(R.layout.column_gridview_item, null);
			viewholder.title = (TextView) convertView.findViewById(R.id.text_item);
			viewholder.chooseBtn = (ImageView) convertView.findViewById(R.id.icon_new);
			viewholder.iconAdd = (ImageView) convertView.findViewById(R.id.icon_add);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		
		viewholder.title.setText(listdata.get(position).optString("name"));
		// Maps "0" to the add icon and "1" to the minus icon; any other value, including a missing
		// key, passes 0 as the resource.
		viewholder.chooseBtn.setImageResource(listdata.get(position).optString("isFollowed").equals("0")?R.mipmap.btn_all_column_add:
			listdata.get(position).optString("isFollowed").equals("1")?R.mipmap.btn_all_column_minus:0);
		// Visibility is set on every bind because recycled cells keep the state of the item they
		// showed before.
		if(NewSubscribeFragment.onedit){
			viewholder.chooseBtn.setVisibility(View.VISIBLE);
		}else{
			viewholder.chooseBtn.setVisibility(View.GONE);
		}
		String subscribe_tag = listdata.get(position).optString("subscribe_tag");
		// Entries marked with "subscribe_tag" show the add icon and get a disabled title.
		if(!TextUtils.isEmpty(subscribe_tag) && subscribe_tag.equals("subscribe_tag")){
			viewholder.iconAdd.setVisibility(View.VISIBLE);
			viewholder.title.setEnabled(false);
		}else{
			viewholder.iconAdd.setVisibility(View.GONE);
			viewholder.title.setEnabled(true);
		}
		// Fresh listeners are attached on each bind, so they capture this position and the
		// isSubscribe value current at bind time.
		viewholder.title.setOnClickListener(new doClick(listdata,position,viewholder.chooseBtn,isSubscribe));
		// The add icon is passed in the icon slot, but its click branch only posts an event and
		// never uses it.
		viewholder.iconAdd.setOnClickListener(new doClick(listdata,position,viewholder.iconAdd,isSubscribe));
		return convertView;
	}

 	
	public class ViewHolder { 
		TextView title;
		ImageView chooseBtn, iconAdd;
	}
	
	private class doClick implements View.OnClickListener{
		private List<JSONObject> list;
		private int position;
		private ImageView chooseBtn;
		private boolean subscribe;
		public doClick(List<JSONObject> list,int position,ImageView chooseBtn,boolean isSubscribe){
			this.list = list;
			this.position = position;
			this.chooseBtn = chooseBtn;
			this.subscribe = isSubscribe;
		}
		public void onClick(View v) {
			int id = v.getId();
			if(id == R.id.text_item){ // 编辑模式下切换关注，否则打开栏目列表
				if(NewSubscribeFragment.onedit){
					addOrCancelFocusOn(list,position,chooseBtn,subscribe);
				}else {
					Intent intent = new Intent(mContext,ColumnListNewActivity.class);
					intent.putExtra("nodeId", mNodeId);
					// "currentNodeId" is the tapped entry's node, while "nodeId" is the adapter's
					// own.
					intent.putExtra("currentNodeId", listdata.get(position).optString("nodeId"));
					intent.putExtra("isFollowed", listdata.get(position).optString("isFollowed"));
					intent.putExtra("name", listdata.get(position).optString("name"));
					intent.putExtra("parentName", mName);
					mContext.startActivity(intent);		
				}
			}else if(id == R.id.icon_add){
				// Posts a bare event with code 277 on RxBus; no item data goes with it.
				RxBus.getDefault().post(new Event(277));
			}
		}
		
	}
	
	/**
	 * 添加或取消关注
	 */
	private void addOrCancelFocusOn(List<JSONObject> list,final int position,final ImageView chooseBtn, final boolean subscribe){
		// A signed-out user is sent to login with "fromType" "slide", and no request is made.
		if(!AccountManager.getSignState()){
			Intent intent = new Intent(mContext,LoginActivity.class);
			intent.putExtra("fromType", "slide");
			mContext.startActivity(intent);
			return;   
		}
		final String isFocusOn = list.get(position).optString("isFollowed");
		final String nodeId = list.get(position).optString("nodeId");
		// "0" follows, "1" cancels; any other value leaves the url null.
		final String url = isFocusOn.equals("0")?"/portal/relation/add"
				:isFocusOn.equals("1")? "/portal/relation/cancel":null;
		// Sends the node id as "toUserId" with "toType" "3", showing a loader on mContext while
		// the request runs.
		RestClient.builder()
		.url(url)
		.params("toType", "3")
		.params("toUserId", nodeId)
		.loader(mContext, null)
		.success(new ISuccess() {
			public void onSuccess(String response) {
				try {
					JSONObject rs = new JSONObject(response);
					if (rs.optString("res").equals("9009")) {// 成功
						RxBus.getDefault().post(new Event(260));
						if(isFocusOn.equals("0")){// 加关注
							chooseBtn.setImageResource(R.mipmap.btn_all_column_minus);
							listdata.get(position).put("isFollowed","1");
						}else {
							// In subscribe mode a successful cancel leaves icon and data as they
							// were, so the owner can drop the item through the callback below.
							if(!subscribe) {
								chooseBtn.setImageResource(R.mipmap.btn_all_column_add);
								listdata.get(position).put("isFollowed", "0");
							}
						}
					} else {
						RxBus.getDefault().post(new Event(259));
					}
					// Runs once any response has parsed, whatever its "res" code, but only when
					// the listener was built in subscribe mode.
					if(subscribe && subscribeRemoveCallBack != null){
						subscribeRemoveCallBack.removeCallBack();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		})
		.failure(new IFailure() {
			// Network failures and error codes are ignored, so the cell keeps its old state.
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
	 * Affects only listeners created by later getView calls, so refresh the grid after changing
	 * it.
	 */
	public void setSubscribe(boolean isSubscribe) {
		this.isSubscribe = isSubscribe;
	}

	/**
	 * Lets the owner react after a cancel made in subscribe mode.
	 */
	public interface  SubscribeRemoveCallBack{
		void removeCallBack();
	}
}
