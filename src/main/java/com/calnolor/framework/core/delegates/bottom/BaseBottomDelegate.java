/*
 * Drives a bottom tab bar in which each tab switches between child fragments that share one
 * container. In onCreate, subclasses supply an ordered map of tabs to fragments through setItems,
 * and the map is split into two parallel lists indexed by tab position. onBindView then inflates
 * one bar item per entry and tags it with its index, loads every fragment as a root, and
 * highlights the current one. Tab clicks and setmCurrentDelegateAndJumpNow both restyle the bar,
 * show the chosen fragment, hide the one at mCurrentDelegate and store the new index. After
 * binding, a version query is posted, and a newer version code reveals an update panel whose
 * download button opens a browser.
 */
package com.calnolor.framework.core.delegates.bottom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnolor.framework.core.R;
import com.calnolor.framework.core.delegates.FrameWorkDelegate;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.util.ScreenUtils;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseBottomDelegate extends FrameWorkDelegate implements View.OnClickListener {
    private boolean isPermission;
    /**
     * 所有的Tab，承载Tab图标和名称
     */
    private final ArrayList<BottomTabBean> TAB_BEANS = new ArrayList<>();
    /**
     * 所有的Item，承载Tab对应的Fragment
     */
    private final ArrayList<BottomItemDelegate> ITEM_DELEGATES = new ArrayList<>();
    /**
     * Insertion order is kept, so position i in TAB_BEANS and position i in ITEM_DELEGATES always
     * describe the same tab.
     */
    private final LinkedHashMap<BottomTabBean, BottomItemDelegate> ITEMS = new LinkedHashMap<>();
    private boolean isFirst;
    /**
     * Default download target, replaced by the server's address field when that field is
     * non-empty.
     */
    private String updateURL = "https://203.0.113.10/portal/omp/clt/app/com.calnolor.dwtt.apk";
    /**
     * Index of the fragment on screen; it is the hide target on the next switch and the first
     * fragment shown by loadMultipleRootFragment.
     */
    private int mCurrentDelegate = 0;

    /**
     * Only picks which bar item gets the selected icon during inflation;
     * changeColor(mCurrentDelegate) in onBindView then resets every item, so the final highlight
     * follows mCurrentDelegate.
     */
    public int mIndexDelegate = 0;
    private int mClickedColor = Color.RED;
    private LinearLayout mBottomBar = null;
    private ImageView mIvAmberIcon=null;

    public int getmCurrentDelegate() {
        return mCurrentDelegate;
    }

    /**
     * Changes only the index; no view or fragment changes, but the next switch hides whichever
     * fragment this index names.
     */
    public void setmCurrentDelegate(int mCurrentDelegate) {
        this.mCurrentDelegate = mCurrentDelegate;
    }

    /**
     * Needs bound views and an index in 0..size-1; performs the same steps as onClick.
     */
    public void setmCurrentDelegateAndJumpNow(int index) {
        changeColor(index);
        getSupportDelegate().showHideFragment(ITEM_DELEGATES.get(index), ITEM_DELEGATES.get(this.mCurrentDelegate));
        this.mCurrentDelegate = index;
    }

    /**
     * 得到第一个页面
     */
    public abstract int setIndexDelegate();

    /**
     * 字体的变色
     */
    public abstract int setClickedColor();

    // 利用LinkedHashMap在存入的时候就是有序的。即存入顺序与取出的顺序是一致的。
    // 避免tab bean与item对象的顺序不一致
    public abstract LinkedHashMap<BottomTabBean, BottomItemDelegate> setItems(ItemBuilder builder);

    /**
     * Returns the field itself, so callers see and modify the live list.
     */
    public ArrayList<BottomItemDelegate> getItemDelegates() {
        return ITEM_DELEGATES;
    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_bottom;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIndexDelegate = setIndexDelegate();
        // A return of zero keeps the default red.
        if (setClickedColor() != 0)
            mClickedColor = setClickedColor();
        final ItemBuilder builder = ItemBuilder.builder();
        // The order of the returned map defines the tab positions.
        final LinkedHashMap<BottomTabBean, BottomItemDelegate> items = setItems(builder);
        ITEMS.putAll(items);
        // The map is split into two lists so an index read from a view tag can look up both the
        // icon and the fragment.
        for (Map.Entry<BottomTabBean, BottomItemDelegate> item : ITEMS.entrySet()) {
            final BottomTabBean key = item.getKey();
            final BottomItemDelegate value = item.getValue();
            TAB_BEANS.add(key);
            ITEM_DELEGATES.add(value);
        }
    }

    public void chechNewVersion() {
        $(R.id.close_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                $(R.id.updata_layout).setVisibility(View.GONE);
            }
        });
        $(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards to close_update so both controls hide the panel the same way.
                $(R.id.close_update).performClick();
            }
        });
        // 拦截点击，避免穿透到下层
        $(R.id.updata_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        $(R.id.download_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Tries the stock browser component first; if startActivity throws, for
                    // example when that activity is absent, it falls back to a chooser.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateURL));
                    intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    openBrowser(getActivity(), updateURL);
                }
            }
        });
        // Only the success callback is handled; the panel stays hidden unless the response passes
        // every check below.
        RestClient.builder()
                .url("/portal/resources/v1/appVersion.jsp")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject result = null;
                        try {
                            result = new JSONObject(response);
                            Log.d("chechNewVersion", response);
                            // optString gives an empty string for a missing resultCode, which then
                            // fails this comparison.
                            if (result.optString("resultCode").equals("0000")) {
                                final String versionCode = result.optJSONObject("updateInfo").optString("versionCode");
                                final String updateType = result.optJSONObject("updateInfo").optString("updateType");
                                int version = Integer.parseInt(versionCode);
                                // Compared with the build's own code 143, matching the "1.4.3"
                                // label; a server versionCode of "150" shows the panel, while
                                // "143" does not.
                                if (version > 143) {
                                    $(R.id.updata_layout).setVisibility(View.VISIBLE);
                                    final String address = result.optJSONObject("updateInfo").optString("address");
                                    if (!TextUtils.isEmpty(address)) {
                                        updateURL = address;
                                    }
                                    ((TextView) $(R.id.uodate_info)).setText(result.optJSONObject("updateInfo").optString("updateDesc"));
                                    ((TextView) $(R.id.versionName_now)).setText("当前版本：1.4.3");
                                    ((TextView) $(R.id.versionName)).setText("版本号：" + result.optJSONObject("updateInfo").optString("versionName"));
                                    // updateType为2时强制更新，不可关闭
                                    if (!TextUtils.isEmpty(updateType) && updateType.equals("2")) {
                                        // With updateType "2" both close controls are hidden, and
                                        // because updata_layout consumes clicks, the screen
                                        // beneath stays blocked.
                                        $(R.id.close_btn).setVisibility(View.GONE);
                                        $(R.id.close_update).setVisibility(View.GONE);
                                    } else {
                                        $(R.id.close_btn).setVisibility(View.VISIBLE);
                                        $(R.id.close_update).setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .build()
                .post();
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        mBottomBar = (LinearLayout) $(R.id.bottom_bar);
        // The bar background follows the NightMode flag that is read at bind time.
        if (FrameWorkPreference.getAppFlag("NightMode"))
            mBottomBar.setBackgroundResource(R.mipmap.bottom_bar_night_bg);
        else
            mBottomBar.setBackgroundResource(R.mipmap.bottom_bar_bg);
        final int size = ITEMS.size();
        // Each inflate attaches a new RelativeLayout to mBottomBar, and getChildAt(i) treats it as
        // child i, so the bar must start with no other children.
        for (int i = 0; i < size; i++) {
            LayoutInflater.from(getContext()).inflate(R.layout.bottom_item_icon_text_layout, mBottomBar);
            final RelativeLayout item = (RelativeLayout) mBottomBar.getChildAt(i);
            // The index stored here is read back in onClick to choose the tab.
            item.setTag(i);
            item.setOnClickListener(this);
            // Each item's child 0 is the icon and child 1 is the indicator dot.
            final ImageView itemIcon = (ImageView) item.getChildAt(0);
            int screenWidth = ScreenUtils.getScreenWidth(getActivity());

            /* 设置底部按钮点中区域大小 */
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemIcon.getLayoutParams();
            // Each hit area is one fifth of the screen width whatever the tab count; for example,
            // 1080 px gives 216 px.
            layoutParams.width = screenWidth / 5;
            /* 设置角标小圆点 */
            final ImageView indicateView = (ImageView) item.getChildAt(1);
            final BottomTabBean bottomTabBean = TAB_BEANS.get(i);
            itemIcon.setBackgroundResource(bottomTabBean.getIcon());
            if (i == mIndexDelegate) {
                indicateView.setVisibility(View.VISIBLE);
                itemIcon.setBackgroundResource(bottomTabBean.getIconSelected());
            }
        }
        final ISupportFragment[] delegateArray = ITEM_DELEGATES.toArray(new ISupportFragment[size]);
        // All fragments are loaded once; later switches show and hide them instead of replacing
        // them.
        getSupportDelegate().loadMultipleRootFragment(R.id.bottom_bar_delegate_container, mCurrentDelegate, delegateArray);
        changeColor(mCurrentDelegate);
        // Runs after the views exist, because it looks up the update panel's views.
        chechNewVersion();
    }

    /**
     * Indexes TAB_BEANS by child position, relying on one bar child per tab.
     */
    private void resetColor() {
        final int childCount = mBottomBar.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final RelativeLayout item = (RelativeLayout) mBottomBar.getChildAt(i);
            final ImageView itemIcon = (ImageView) item.getChildAt(0);
            final ImageView indicateView = (ImageView) item.getChildAt(1);
            indicateView.setVisibility(View.INVISIBLE);
            itemIcon.setBackgroundResource(TAB_BEANS.get(i).getIcon());
        }
    }

    /**
     * Clears every item first, so exactly one item ends up with the indicator and selected icon.
     */
    public void changeColor(int index) {
        resetColor();
        final RelativeLayout item = (RelativeLayout) mBottomBar.getChildAt(index);
        final ImageView itemIcon = (ImageView) item.getChildAt(0);
        final ImageView indicateView = (ImageView) item.getChildAt(1);
        indicateView.setVisibility(View.VISIBLE);
        BottomTabBean bottomTabBean = TAB_BEANS.get(index);
        itemIcon.setBackgroundResource(bottomTabBean.getIconSelected());
    }

    @Override
    public void onClick(View view) {
        // The Integer tag set in onBindView is unboxed here.
        final int index = (Integer) view.getTag();
        changeColor(index);
        // Clicking the current tab passes the same fragment as both the show and the hide
        // argument.
        getSupportDelegate().showHideFragment(ITEM_DELEGATES.get(index), ITEM_DELEGATES.get(mCurrentDelegate));
        mCurrentDelegate = index;
    }

    private void openBrowser(Context context, final String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Checks that some activity can handle the URL before opening the chooser; otherwise a
        // toast asks the user to install a browser.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Abstract hook for subclasses; nothing in this class calls it.
     */
    public abstract void refreshLeftColumn();
}
