/*
 * Binds a list of subscribable items to ListView rows, each showing a name, a head image loaded
 * with Glide and a follow button whose icon comes from the item's follow flag. Each bind attaches
 * a listener that captures the list and the row position. A tap sends a signed-out user to the
 * login screen. Otherwise it posts to the relation add or cancel endpoint, chosen by that flag,
 * and reports the server's "res" code as an RxBus event.
 */
package com.calnolor.framework.core.business.main.activitys.subscribe.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.bean.SubscribeBean;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.main.activitys.subscribe.SubscribeActivity;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeListAdapter extends BaseAdapter {
	private Context mContext;

	private List<SubscribeBean> list;

	private static final String TAG = SubscribeActivity.class.getSimpleName();

	public SubscribeListAdapter(Context context, List<SubscribeBean> list) {
		super();
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows instead of throwing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list yields null; with a real list, an out-of-range position throws from
		// List.get.
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		// A row is inflated and its child views cached in a ViewHolder tag only when no recycled
		// view is offered; a recycled row reads its holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.subscribe_listview_item, null);
			holder.iconPic = (ImageView) convertView.findViewById(R.id.icon_pic);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.chooseBtn = (ImageView) convertView.findViewById(R.id.choose_button);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(list.get(position).getName());
		Glide.with(mContext).load(list.get(position).getHeadImage()).placeholder(R.mipmap.ic_launcher)
				.error(R.mipmap.ic_launcher).into(holder.iconPic);
		// A flag of "0" shows the add icon and "1" the cancel icon; any other string sets resource
		// 0, which clears the image, and a null flag throws here.
		holder.chooseBtn.setImageResource(
				list.get(position).getIsFollowed().equals("0") ? R.mipmap.button_guanzhu_add : list.get(position).getIsFollowed().equals("1") ? R.mipmap.button_guanzhu_cancel : 0);
		// A fresh listener is set on every bind, replacing the one from the row's previous
		// position, so a recycled button acts on the item it now shows.
		holder.chooseBtn.setOnClickListener(new doClick(list, position, holder.chooseBtn));
		return convertView;
	}

	public class ViewHolder {
		ImageView iconPic;
		ImageView chooseBtn;
		TextView title;
	}

	/**
	 * Keeps the list, position and button captured at bind time and passes taps from the
	 * choose_button id on to addOrCancelFocusOn.
	 */
	private class doClick implements View.OnClickListener {
		private List<SubscribeBean> list;
		private int position;
		private ImageView chooseBtn;

		public doClick(List<SubscribeBean> lists, int positionS, ImageView chooseB) {
			list = lists;
			position = positionS;
			chooseBtn = chooseB;
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.choose_button) {
				addOrCancelFocusOn(list, position, chooseBtn);
			}
		}
	}

	private void addOrCancelFocusOn(final List<SubscribeBean> list, final int position, final ImageView chooseBtn) {
		// A signed-out user only gets the login screen, and no request is sent.
		if (!AccountManager.getSignState()) {
			final Intent intent = new Intent(mContext, LoginActivity.class);
			mContext.startActivity(intent);
		} else {
			final String isFocusOn = list.get(position).getIsFollowed();
			final String uuId = list.get(position).getNodeId();
			// "0" 未关注则添加关注，"1" 已关注则取消关注
			final String url = isFocusOn.equals("0") ? "/portal/relation/add"
					: isFocusOn.equals("1") ? "/portal/relation/cancel" : null;

			// The request sends toType fixed at "3" and toUserId set to the item's node id, and
			// shows a loader on mContext while it runs.
			RestClient.builder().url(url).params("toType", "3").params("toUserId", uuId).loader(mContext, null)
					.success(new ISuccess() {
						@Override
						public void onSuccess(String response) {
							try {
								JSONObject json = new JSONObject(response);
								String responseStr = json.optString("res");

								// Only a res of exactly "9009" posts Event(260); any other value
								// posts Event(259), including a missing key, because optString
								// then returns "".
								if (responseStr.equals("9009")) {
									RxBus.getDefault().post(new Event(260));
									isFocusOn.equals("0");
								} else {
									RxBus.getDefault().post(new Event(259));
								}
							} catch (JSONException e) {
								// A reply that is not valid JSON is only printed, and no event is
								// posted.
								e.printStackTrace();
							}
						}
					}).failure(new IFailure() {
						@Override
						public void onFailure() {
						}
					}).error(new IError() {
						@Override
						public void onError(int code, String msg) {
						}
					}).build().post();
		}
	}
}
