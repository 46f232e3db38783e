/*
 * Backs a channel grid with a list of JSON channel objects, showing each as a name label plus a
 * follow/unfollow icon, and supports drag reordering, deletion and insertion. Drag and delete
 * state lives in fields (holdPosition, remove_position, isVisible, isChanged) that getView reads
 * to blank a cell, so callers set them and then trigger a redraw. Any change to the list sets
 * isListChanged, which callers can poll. setShowDropItem saves the current order to preferences
 * and to the server. Tapping an icon toggles follow state through a server call that updates the
 * item in place.
 */
package com.valdedex.main.linGang.subscribe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.R;
import com.calnolor.framework.core.business.constant.Event;
import com.valdedex.util.RouterUtils;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeAdapter extends BaseAdapter{
	
	/**
	 * Index of the cell shown blank while it waits for removal; -1 means none, and remove() resets
	 * it after deleting.
	 */
	public int remove_position = -1;
	public List<JSONObject> channelList;
	private int holdPosition;
	/**
	 * When false, getView blanks the last cell, so an item added to the end stays hidden until
	 * this is set back to true.
	 */
	boolean isVisible = true;
	private boolean isItemShow = false;
	private boolean isOnEdit = false;
	private boolean isChanged = false;
	private boolean isListChanged = false;
	private TextView item_text;
	private ImageView icon_new;
	private Context context;

	private static final String TAG = "SubscribeAdapter";
	public SubscribeAdapter(Context context, List<JSONObject> channelList){
		this.context = context;
		this.channelList = channelList;

	}
	
	@Override
	public int getCount() {
		return (channelList == null ? 0 : channelList.size());
	}

	@Override
	public JSONObject getItem(int position) {
		if(channelList != null && channelList.size() != 0){
			return channelList.get(position);	
		}
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	

	/**
	 * Inflates a fresh view on every call instead of reusing convertView, then applies overrides
	 * in order. Positions 0 to 4 get the fixed theme style with the icon hidden. The hold position
	 * is blanked once after an exchange, the last cell is blanked when not visible, and the cell
	 * waiting for removal loses its text.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(R.layout.item_subscribe_channel, null);
		item_text = (TextView) convertView.findViewById(R.id.text_item);
		icon_new = (ImageView) convertView.findViewById(R.id.icon_new);
		JSONObject item = getItem(position);
		item_text.setText(item.optString("name"));
		// "1" in isFollowed shows the minus icon; any other value, including a missing field,
		// shows the plus icon.
		icon_new.setImageResource("1".equals(item.optString("isFollowed")) ? R.mipmap.btn_all_column_minus : R.mipmap.btn_all_column_add);
		//关注
		if(isOnEdit){
			icon_new.setVisibility(View.GONE);
		}
		if (position < 5) {
			item_text.setEnabled(false);
			item_text.setBackgroundResource(R.drawable.button_subscribe_shape);
			item_text.setTextColor(context.getResources().getColor(R.color.theme));
			icon_new.setVisibility(View.GONE);
		}

		if (isChanged && (position == holdPosition) && !isItemShow) {
			item_text.setText("");
			item_text.setSelected(true);
			item_text.setEnabled(true);
			// Reset here so only the first redraw after an exchange blanks the dropped cell.
			isChanged = false;
		}
		if (!isVisible && (position == channelList.size() - 1)) {
			item_text.setText("");
			item_text.setSelected(true);
			item_text.setEnabled(true);
		}
		if(remove_position == position){
			item_text.setText("");
		}
		// Captures position so the tap acts on the item this cell showed when it was bound.
		icon_new.setOnClickListener(v->{
			addOrCancelFocusOn(channelList, position, (ImageView) v);
		});
		return convertView;
	}

	/** 增加一个频道 */
	public void addItem(JSONObject channel) {
		channelList.add(channel);
		isListChanged = true;
		notifyDataSetChanged();
	}

	/** 交换item,用于拖拽排序 */
	public void exchange(int dragPostion, int dropPostion) {
		// Moves the dragged item to the drop index by inserting before removing. For example, in
		// [A,B,C,D,E], dragging 1 to 3 inserts B at 4 and then removes index 1, giving
		// [A,C,D,B,E]. Dragging 3 to 1 inserts D at 1 and then removes index 4, giving
		// [A,D,B,C,E]. The drop index is kept in holdPosition for getView.
		holdPosition = dropPostion;
		JSONObject dragItem = getItem(dragPostion);
		if (dragPostion < dropPostion) {
			channelList.add(dropPostion + 1, dragItem);
			channelList.remove(dragPostion);
		} else {
			channelList.add(dropPostion, dragItem);
			channelList.remove(dragPostion + 1);
		}
		isChanged = true;
		isListChanged = true;
		notifyDataSetChanged();
	}

	/** 获取频道列表 */
	public List<JSONObject> getChannelList() {
		for (int i = 0; i < channelList.size(); i++) {
			JSONObject channel = channelList.get(i);
		}
		return channelList;
	}

	/** 设置删除的position */
	public void setRemove(int position) {
		remove_position = position;
		notifyDataSetChanged();
	}

	/** 删除一个频道 */
	public void remove(){
		// Uses the index stored by setRemove, so setRemove must come first; with remove_position
		// still -1, List.remove throws IndexOutOfBoundsException.
		channelList.remove(remove_position);
		remove_position = -1;
		isListChanged = true;
		notifyDataSetChanged();
	}

	/** 是否可见 */
	public boolean isVisible() {
		return isVisible;
	}

	/** 设置是否可见 */
	public void setVisible(boolean visible) {
		isVisible = visible;
	}

	/**数据是否改变*/
	public boolean isListChanged(){
		return isListChanged;
	}

	/**设置是否拖动*/
	public void setShowDropItem(boolean show){
		isItemShow = show;
		// Stores each nodeId under "channel0", "channel1" and so on, and joins them into a comma
		// list whose trailing comma is cut before sending, so nodes a and b go out as "a,b".
		String channels = "";
		for (int i = 0; i < channelList.size(); i++) {
			FrameWorkPreference.addCustomAppProfile("channel"+ i, channelList.get(i).optString("nodeId"));
			channels += channelList.get(i).optString("nodeId") + ",";
		}
		//节点排序
		RestClient.builder().url("/portal/node/nodeOrder").params("imei", FrameWorkPreference.getCustomAppProfile("deviceId")).params("nodes", channels.substring(0, channels.length() - 1)).success(data -> {
			// On success, posts an Event with code 263 on RxBus.
			RxBus.getDefault().post(new Event(263));
		}).build().post();
		// Set whether or not the request succeeds: the "fromChannel" flag is raised and
		// "channelIndex" goes back to "0".
		FrameWorkPreference.setAppFlag("fromChannel", true);
		FrameWorkPreference.addCustomAppProfile("channelIndex","0");
	}

	public void setIsOnEdit(boolean isOnEdit){
		this.isOnEdit = isOnEdit;
	}

	/**关注/取关
	 * @param position : 当前点击的item的position
	 */
	private void addOrCancelFocusOn(List<JSONObject> list, int position, ImageView imageView) {
		// Users who are not signed in are sent to the login page, and nothing is changed.
		if (!AccountManager.getSignState()) {  //是否登录
			RouterUtils.switchToUserLoginPager();
			return;
		}
		String isFollowed = list.get(position).optString("isFollowed");
		String introduct = list.get(position).optString("nodeId");
		String type = "3";
		String url = null;
		// "0" posts to the add endpoint and "1" posts to the cancel endpoint.
		if (isFollowed.equals("0")){   //关注
			url = "/portal/relation/add";
		}else if (isFollowed.equals("1")){ //取关
			url = "/portal/relation/cancel";
		}
		RestClient.builder().url(url).params("toType", type).params("toUserId", introduct).loader(context, null).success(data -> {
				try {
					JSONObject jsonObject = new JSONObject(data);
					String res = jsonObject.optString("res");
					// Only a "res" of "9009" counts as done. Then the icon and the item's
					// isFollowed flip, so the next tap takes the other branch. Failure and error
					// callbacks do nothing, leaving the item unchanged.
					if (res.equals("9009")){
						if (isFollowed.equals("0")){
							imageView.setImageResource(R.mipmap.btn_all_column_minus);
							channelList.get(position).put("isFollowed", "1");
						}else{
							imageView.setImageResource(R.mipmap.btn_all_column_add);
							channelList.get(position).put("isFollowed", "0");
						}
					}
				} catch (JSONException  e) {
					e.printStackTrace();
				}
		} ).failure(() -> {}).error((code, msg) ->{}).build().post();
	}
}
