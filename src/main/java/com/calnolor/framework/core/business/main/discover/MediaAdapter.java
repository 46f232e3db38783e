/*
 * Binds a list of JSON account records to rows showing an avatar, nickname, fan count and a follow
 * button, and routes taps from each row. Tapping the row or the avatar opens MyHomePageActivity
 * with the record's cpId. Tapping the button calls addOrCancelMediaFocusOn, which opens
 * LoginActivity when the user is not signed in, and otherwise posts to the add or cancel endpoint
 * chosen by isFollowed. The adapter does not edit isFollowed itself. It only posts an RxBus event
 * after the server replies, so the button changes only once a listener reloads the shared list and
 * refreshes the adapter.
 */
package com.calnolor.framework.core.business.main.discover;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.main.mine.pesonHomePage.MyHomePageActivity;
import com.calnolor.framework.core.business.sign.activity.LoginActivity;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaAdapter extends BaseAdapter {

    private static final String TAG = MediaAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * Shared by reference with the caller, which clears and refills it. The caller must call
     * notifyDataSetChanged after such changes. If it is null, getCount reports 0 and getItem
     * returns null.
     */
    private List<JSONObject> mediaList;

    public MediaAdapter(Context context, List<JSONObject> mediaList) {
        this.mContext = context;
        this.mediaList = mediaList;
    }

    @Override
    public int getCount() {
        return mediaList == null ? 0 : mediaList.size();
    }

    @Override
    public Object getItem(int position) {
        return mediaList == null ? null : mediaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Rows are recycled. A new row is inflated and its child views are looked up once, then
        // cached in a ViewHolder stored as the row's tag, so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.discover_media_listview2_item, null);
            holder.imgIconPic = convertView.findViewById(R.id.icon_pic);
            holder.txtTitle = convertView.findViewById(R.id.title);
            holder.txtFollow = convertView.findViewById(R.id.follow);
            holder.imgChooseBtn = convertView.findViewById(R.id.choose_button);
            holder.item_layout = convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtTitle.setText(mediaList.get(position).optString("nickName"));
        // Appends the 关注 label to the raw fansSize text. optString returns an empty string for a
        // missing key, so in that case the label shows alone.
        holder.txtFollow.setText(mediaList.get(position).optString("fansSize") + "关注");
        // Loads headImage into the round avatar at 46 by 46. The default head image shows while
        // loading and if the load fails.
        Glide.with(mContext)
                .load(mediaList.get(position).optString("headImage"))
                .dontAnimate()
                .placeholder(R.mipmap.mine_icon_headimg)
                .error(R.mipmap.mine_icon_headimg)
                .override(46, 46)
                .centerCrop()
                .into(holder.imgIconPic);

        // isFollowed "0" shows the add button and "1" shows the cancel button. Any other value
        // passes resource id 0.
        holder.imgChooseBtn.setImageResource(mediaList.get(position).optString("isFollowed").equals("0") ? R.mipmap.button_guanzhu_add : mediaList.get(position).optString("isFollowed").equals("1") ? R.mipmap.button_guanzhu_cancel : 0);

        // Listeners are set on every bind, not only at inflation, because a recycled row must act
        // on its new position. The same doClick class serves both the avatar and the button and
        // tells them apart by view id.
        holder.imgIconPic.setOnClickListener(new doClick(mediaList, holder.imgIconPic, position));
        holder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyHomePageActivity.class);
                intent.putExtra("toType", "1");
                intent.putExtra("toUserId", mediaList.get(position).optString("cpId"));
                mContext.startActivity(intent);
            }
        });
        holder.imgChooseBtn.setOnClickListener(new doClick(mediaList, holder.imgChooseBtn, position));
        return convertView;
    }

    /**
     * Click handler for one row, holding the list and the position captured at bind time. onClick
     * branches on the tapped view's id: choose_button toggles following, and icon_pic opens the
     * home page the same way a row tap does.
     */
    private class doClick implements View.OnClickListener {

        private List<JSONObject> mediaList;
        private int position;
        private ImageView imgChooseBtn;

        public doClick(List<JSONObject> mediaList, ImageView imgChooseBtn, int position) {
            super();
            this.mediaList = mediaList;
            this.imgChooseBtn = imgChooseBtn;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.choose_button) {
                addOrCancelMediaFocusOn(mediaList, position, imgChooseBtn);
            } else if (id == R.id.icon_pic) {
                Intent intent = new Intent(mContext, MyHomePageActivity.class);
                intent.putExtra("toType", "1");
                intent.putExtra("toUserId", mediaList.get(position).optString("cpId"));
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 关注或取消关注
     * @param mediaList
     */
    private void addOrCancelMediaFocusOn(final List<JSONObject> mediaList,
                                         final int position, final ImageView imgChooseBtn) {
        // 未登录
        if (!AccountManager.getSignState()) {
            // No request is sent in this case. The user lands on LoginActivity and has to tap the
            // button again after signing in.
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
            return;
        }
        final String isFocusOn = mediaList.get(position).optString("isFollowed");
        String cpId = mediaList.get(position).optString("cpId");

        // The endpoint comes from the state held in the list: "0" means the account is not
        // followed yet, so add is sent, and "1" sends cancel.
        String url = isFocusOn.equals("0") ? "/portal/relation/add"
                : isFocusOn.equals("1") ? "/portal/relation/cancel" : null;

        // Sends toType 1 and the record's cpId as toUserId, with a loading indicator bound to
        // mContext.
        RestClient.builder()
                .url(url)
                .params("toType", "1")
                .params("toUserId", cpId)
                .loader(mContext, null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject res = new JSONObject(response);
                            // A reply whose res is 9009 posts event 258. PowerNetWorkGridActivity
                            // handles that event by reloading the current category, so the button
                            // then reflects the new state. Any other res, or a reply that is not
                            // valid JSON, posts event 257 instead.
                            if(res.optString("res").equals("9009")) {
                                RxBus.getDefault().post(new Event(258));
                            } else {
                                RxBus.getDefault().post(new Event(257));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            RxBus.getDefault().post(new Event(257));
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                })
                .build()
                .post();
    }

    /**
     * Holds one row's child views. It is filled when the row is inflated and read back through the
     * row's tag on reuse.
     */
    private class ViewHolder {
        CircleImageView imgIconPic;
        TextView txtTitle;
        TextView txtFollow;
        ImageView imgChooseBtn;
        LinearLayout item_layout;
    }

}
