/*
 * Shows the list of services in a ListView. When the lazy fragment asks for data, it posts to the
 * server.jsp endpoint, copies the "serverList" JSON array into mData and refreshes the adapter.
 * The success callback writes into mData and mAdapter, so it relies on initServerLayout having
 * created them first. Tapping a row opens WebH5Activity with that service's address and name.
 * Failure and error responses leave the list as it was.
 */
package com.calnolor.framework.core.business.main.discover.server;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.appwidget.adpter.CommonAdapter;
import com.calnolor.framework.core.business.appwidget.adpter.ViewHolder;
import com.valdedex.main.h5.WebH5Activity;
import com.calnolor.framework.core.business.main.base.LazyFragment;
import com.calnolor.framework.core.business.util.Utility;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务列表页面
 */

public class DiscoverServerFragment extends LazyFragment {
  private List<JSONObject> mData;
  private CommonAdapter<JSONObject> mAdapter;

  @Override
  protected int getLayoutId() {
    return R.layout.discover_server_page;
  }

  @Override
  protected void initViews() {
    initServerLayout();
  }

  /**
   * Both permission callbacks are left empty, so a permission result never changes this page.
   */
  @Override
  protected void allowPermission() {

  }

  @Override
  protected void denyPermission() {

  }

  @Override
  protected void loadData() {
    RestClient.builder()
        .url("/portal/resources/v1/server.jsp")
        .success(new ISuccess() {
          @Override
          public void onSuccess(String response) {
            JSONObject jsonObject;
            try {
              jsonObject = new JSONObject(response);
              // Only a resultCode of "0000" counts as success. Any other code leaves mData and the
              // list untouched.
              if (jsonObject.optString("resultCode").equals("0000")) {
                // The adapter was built on this same mData list, so notifyDataSetChanged is enough
                // to show what Utility.addJSONArray2List put in.
                Utility.addJSONArray2List(jsonObject.optJSONArray("serverList"), mData);
                mAdapter.notifyDataSetChanged();
              }
            } catch (JSONException e) {
              e.printStackTrace();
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
        }).build().post();
  }

  private void initServerLayout() {
    mData = new ArrayList<>();
    ListView listView = (ListView) findView(R.id.server_listview);
    // Each row shows the entry's "name" as the title and its "shortDesc" as the description, and
    // loads its "imageURL" into the icon.
    mAdapter = new CommonAdapter<JSONObject>(getContext(), mData, R.layout.discover_server_listview_item) {
      @Override
      public void convert(ViewHolder holder, JSONObject jsonObject) {
        holder.setText(R.id.title, jsonObject.optString("name"));
        holder.setText(R.id.info_server, jsonObject.optString("shortDesc"));
        ImageView serverIcon = (ImageView) holder.getView(R.id.icon_server);
        // dontAnimate keeps a recycled row from fading in, and centerCrop fills the icon's bounds.
        Glide.with(DiscoverServerFragment.this.getContext()).load(jsonObject.optString("imageURL")).dontAnimate().centerCrop().into(serverIcon);
      }
    };
    listView.setAdapter(mAdapter);

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), WebH5Activity.class);
        intent.putExtra("url", "http://" + mData.get(position).optString("requestURL"));
        intent.putExtra("title", mData.get(position).optString("name"));
        startActivity(intent);
      }
    });
  }
}
