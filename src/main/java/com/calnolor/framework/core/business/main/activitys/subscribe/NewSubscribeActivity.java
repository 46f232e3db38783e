/*
 * Shows a subscription screen that fills three areas from three POST requests: a draggable grid of
 * subscribed channels, a scrolling tab row with one ColumnFragment page per channel node, and a
 * region grid that can grow or shrink. The region grid shows mList, which is swapped between a
 * truncated copy (mTmpList) and the full list (mAllList) when the adapter calls back into
 * moreClick. An edit mode is kept in a static flag shared with NewSubscribeFragment. It is toggled
 * by the edit button or by a bus event with code 277, and the tab strip and pager are kept in step
 * through setCurrentTab.
 */
package com.calnolor.framework.core.business.main.activitys.subscribe;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.bean.SubscribeBean;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.main.activitys.subscribe.adapter.DiquGridviewAdapter;
import com.calnolor.framework.core.business.main.activitys.subscribe.adapter.DragAdapter;
import com.calnolor.framework.core.business.main.activitys.subscribe.view.DragGrid;
import com.calnolor.framework.core.business.main.activitys.subscribe.view.NodeFragmentPagerAdapter;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;
import com.calnolor.framework.core.business.main.index.view.ColumnHorizontalScrollView;
import com.calnolor.framework.core.business.util.DialogUtils;
import com.calnolor.framework.core.business.util.Utility;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives "more" clicks from DiquGridviewAdapter; onCreate must run initView, initEvent and
 * initData in that order because later steps use views and the dialog created earlier.
 */
public class NewSubscribeActivity extends BaseActivity implements DiquGridviewAdapter.MoreClickListener {

	private static final String TAG = NewSubscribeActivity.class.getSimpleName();
	public static final int RESULTCODE_CHANNEL = 16;
	/**
	 * Static edit-mode flag, reset to false in each onCreate and mirrored into
	 * NewSubscribeFragment.onedit whenever it changes.
	 */
	public static boolean onedit=false;
	private DragGrid userGridView;//用户已经订阅的标签列表
	/**
	 * Filled from the "commonChannel" array of the first request; the same list object is handed
	 * to userAdapter, so it is mutated in place rather than replaced.
	 */
	private List<JSONObject> userChannelList=new ArrayList<>();//定义用户已经订阅的数据
	private ImageView imgBack;
	private DragAdapter userAdapter;
	private List<SubscribeBean> titles;
	private TextView edit_text;
	private ViewPager viewPager;

	private Disposable disposable;
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	private LinearLayout mRadioGroupContent;
	private RelativeLayout mAllColumn;
	private ViewPager mViewPager;
	/**
	 * Index of the highlighted tab; setCurrentTab writes it, and both initTabColumn and
	 * initNewsFragment read it when rebuilding.
	 */
	private int columnSelectIndex=0;
	private int mScreenWidth=0;
	private int mItemWidth=0;
	private NodeFragmentPagerAdapter mAdapetr;
	private ArrayList<Fragment> fragments=new ArrayList<>();
	private List<JSONObject> channelList = new ArrayList<>();
	private SlidingTabLayout mTabLayout;
	/**
	 * Page last reported by the pager listener, used by the edit button to reset the visible
	 * fragment.
	 */
	private int currentTabIndex=0;
	private CompositeDisposable compositeDisposable;
	private TextView onedit_tip;
	private GridView diqu_gridview;
	private DiquGridviewAdapter columnGridviewAdapter;
	/**
	 * Backing list of the region grid adapter; its contents are replaced, never the reference, so
	 * the adapter keeps seeing it.
	 */
	private List<JSONObject> mList = new ArrayList<>();
	private List<JSONObject> mAllList = new ArrayList<>();
	/**
	 * Truncated region list of at most 11 real entries plus an "open" marker.
	 */
	private List<JSONObject> mTmpList = new ArrayList<>();
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_subscribe_layout_main);
		onedit=false;
		initView();
		initEvent();
		initData();
	}

	private void initView() {
		imgBack = (ImageView) findViewById(R.id.back_imgview);
		mTabLayout = (SlidingTabLayout) findViewById(R.id.stl_tab);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		userGridView = (DragGrid) findViewById(R.id.all_channel_GridView);
		edit_text = (TextView) findViewById(R.id.edit_text);
		onedit_tip = (TextView) findViewById(R.id.onedit_tip);
		mScreenWidth = BaseTools.getWindowsWidth(this);
		// Provisional width for one tab; the node list response recomputes it before any tab is
		// built.
		mItemWidth = mScreenWidth / 3;
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroupContent = (LinearLayout) findViewById(R.id.mRadioGroup_content);
		mAllColumn = (RelativeLayout) findViewById(R.id.rl_column);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		edit_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resets the visible fragment before toggling; an empty fragment list or a
				// non-ColumnFragment entry throws, which is swallowed so the toggle still happens.
				try {
					((ColumnFragment)fragments.get(currentTabIndex)).rest();
				} catch (Exception e) {
				}
				if(onedit){
					closeSubscribe();
				}else{
					openSubscribe();
				}
			}
		});
		diqu_gridview = (GridView) findView(R.id.diqu_gridview);
		columnGridviewAdapter = new DiquGridviewAdapter(this, mList,this);
		diqu_gridview.setAdapter(columnGridviewAdapter);
	}

	private void initEvent() {
		if (compositeDisposable == null) {
			compositeDisposable = new CompositeDisposable();
		}
		// Listens for bus events with code 277, which force edit mode on the first tab; the
		// subscription is held in compositeDisposable so onDestroy can end it.
		disposable = RxBus.getDefault()
				.register(Event.class)
				.filter(new Predicate<Event>() {
					@Override
					public boolean test(Event event) throws Exception {
						return event.what == 277;
					}
				}).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Event>() {
					@Override
					public void accept(Event event) throws Exception {
						if(event.what == 277) {
							try{
								onedit=true;
								NewSubscribeFragment.onedit=true;
								// setCurrentTab reads a child of the tab row, so this throws if
								// the tabs are not built yet; the catch then skips opening edit
								// mode.
								setCurrentTab(0);
								openSubscribe();
								mViewPager.setCurrentItem(0);
							}catch (Exception e){

							}
						}
					}
				});
		compositeDisposable.add(disposable);
	}

	private void initData() {
		dialog = DialogUtils.creatRequestDialog(this);
		titles = new ArrayList<>();
		userAdapter = new DragAdapter(NewSubscribeActivity.this, userChannelList);
		userGridView.setAdapter(userAdapter);
		userGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// A tap records "fromChannel" and the tapped position as "channelIndex" in
				// preferences before closing, leaving the caller to read them back.
				FrameWorkPreference.setAppFlag("fromChannel",true);
				FrameWorkPreference.addCustomAppProfile("channelIndex",position+"");
				finish();
			}
		});
		loadData();
	}
	private void loadData() {
		// The three requests below are independent and may complete in any order; only the first
		// one drives this dialog, and it is dismissed on success, failure and error alike.
		if(!dialog.isShowing()){
			dialog.show();
		}
		RestClient.builder()
				.url("/portal/resources/v1/channel.jsp")
				.params("nodeId","350")
				.params("imei",FrameWorkPreference.getCustomAppProfile("deviceId"))
				.success(new ISuccess() {
					@Override
					public void onSuccess(String response) {
						if(dialog.isShowing()){
							dialog.dismiss();
						}
						try {
							JSONObject  object =new JSONObject(response);
							// Appends rather than replaces, so a second load would duplicate
							// entries.
							Utility.addJSONArray2List(object.optJSONArray("commonChannel"),userChannelList);
							userAdapter.notifyDataSetChanged();
							try {
								for(int i=0;i<userChannelList.size();i++){
									// Stores each subscribed nodeId under "channel0", "channel1",
									// and so on, in grid order.
									FrameWorkPreference.addCustomAppProfile("channel"+i,userChannelList.get(i).optString("nodeId"));
									// For entries with areaType "1", the name shown is replaced by
									// the stored "province" preference when that preference is
									// non-empty.
									if(userChannelList.get(i).optString("areaType").equals("1")) {
										if (FrameWorkPreference.getCustomAppProfile("province").length() > 0) {
											userChannelList.get(i).put("name", FrameWorkPreference.getCustomAppProfile("province"));
										}
									}
								}
							} catch (Exception e) {
							}
							userAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				})
				.failure(new IFailure() {
					@Override
					public void onFailure() {
						if(dialog.isShowing()){
							dialog.dismiss();
						}
					}
				})
				.error(new IError() {
					@Override
					public void onError(int code, String msg) {
						if(dialog.isShowing()){
							dialog.dismiss();
						}
					}
				})
				.build()
				.post();

		RestClient.builder()
				.url("/portal/node/list")
				.params("parentNodeId", "350")
				.loader(this, null)
				.success(new ISuccess() {
					@Override
					public void onSuccess(String response) {
						try {
							JSONObject object = new JSONObject(response);
							Utility.addJSONArray2List(object.optJSONArray("obj"),channelList);
							// Tabs share the screen width when there are fewer than four channels,
							// otherwise a quarter each: a 1080-pixel screen gives 360 per tab for
							// 3 channels and 270 for 6. The size check also prevents division by
							// zero and skips the rebuild on an empty list.
							if (channelList.size() > 0) {
								if(channelList.size()<4){
									mItemWidth = mScreenWidth / channelList.size();
								}else{
									mItemWidth = mScreenWidth / 4;
								}
								refreshChannelView();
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
				})
				.build()
				.post();

		RestClient.builder()
				.url("/portal/resources/v1/areaSideList.jsp")
				.success(new ISuccess() {
					@Override
					public void onSuccess(String response) {
						try {
							JSONObject object = new JSONObject(response);
							mList.clear();
							Utility.addJSONArray2List(object.optJSONArray("areaList"),mList);
							// mAllList keeps every region; setTmpColumn then shrinks mList to the
							// short form, and addLastColumn appends a "close" marker only to the
							// full list.
							mAllList.addAll(mList);
							setTmpColumn(mList);
							addLastColumn(mAllList);
							columnGridviewAdapter.notifyDataSetChanged();
							// The grid's height is set by hand from its rows, so it must be
							// remeasured after every content change.
							reMesureGridViewHeight(diqu_gridview, 0);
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
				})
				.build()
				.post();
	}

	/**
	 * Builds the collapsed region list: entries at indices 0 to 10 are copied, and at index 11 a
	 * marker object with type "default_open" is added. With 20 regions, for example, the result is
	 * 11 regions plus the marker, 12 items in all. mList is then overwritten with this copy.
	 */
	private void setTmpColumn(List<JSONObject> list) {
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put(JSON_KEY,JSON_OPEN_VALUE);

			for(int i=0;i<list.size()-1;i++){
				if(i<11) {
					mTmpList.add(list.get(i));
				}else if (i==11){
					mTmpList.add(jsonObject);
				}
			}

			mList.clear();
			mList.addAll(mTmpList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends a marker object with type "default_close" to the given list, used to end the
	 * expanded region list.
	 */
	private void addLastColumn(List<JSONObject> list) {
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put(JSON_KEY,JSON_CLOSE_VALUE);
			list.add(jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the tab strip and then the pages; both loops use channelList, so tab index i and
	 * page index i refer to the same channel.
	 */
	private void refreshChannelView() {

		initTabColumn();
		initNewsFragment();
	}

	private void initTabColumn() {
		mRadioGroupContent.removeAllViews();
		int count =  channelList.size();
		mColumnHorizontalScrollView.setParam(this, mScreenWidth, mRadioGroupContent, mAllColumn);
		for (int i = 0; i< count; i++){
			// Width minus 10 plus the 5-pixel margins on each side makes each tab occupy exactly
			// mItemWidth.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth-10, LinearLayout.LayoutParams.MATCH_PARENT);
			params.setMargins(5, 0, 5, 0);
			FrameLayout columnContainerFrame = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.item_news_channel, null);
			TextView columnTextView = (TextView) columnContainerFrame.findViewById(R.id.news_channel);
			View mLine = columnContainerFrame.findViewById(R.id.news_channel_line);
			columnTextView.setText(channelList.get(i).optString("name"));
			if (columnSelectIndex == i){
				columnTextView.setSelected(true);
				columnTextView.setTextColor(getResources().getColor(R.color.themeColor));
				mLine.setVisibility(View.VISIBLE);
			}else{
				columnTextView.setSelected(false);
				columnTextView.setTextColor(getResources().getColor(R.color.news_type_color));
				mLine.setVisibility(View.GONE);
			}
			columnContainerFrame.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Walks every tab, highlighting only the clicked frame and moving the pager to
					// that frame's index; the pager listener then runs setCurrentTab as well.
					for (int i = 0; i < mRadioGroupContent.getChildCount(); i++) {
						FrameLayout frameLayout = (FrameLayout) mRadioGroupContent.getChildAt(i);
						TextView localTextView = (TextView) frameLayout.findViewById(R.id.news_channel);
						View localView = frameLayout.findViewById(R.id.news_channel_line);
						if (frameLayout != v) {
							localTextView.setSelected(false);
							localTextView.setTextColor(getResources().getColor(R.color.news_type_color));
							localView.setVisibility(View.GONE);
						} else {
							localTextView.setSelected(true);
							localTextView.setTextColor(getResources().getColor(R.color.themeColor));
							localView.setVisibility(View.VISIBLE);
							mViewPager.setCurrentItem(i);
						}
					}
				}
			});
			mRadioGroupContent.addView(columnContainerFrame, i ,params);
		}
	}

	/**
	 * Creates one ColumnFragment per channel with its nodeId as an argument and installs a fresh
	 * adapter.
	 */
	private void initNewsFragment() {
		fragments.clear();
		int count = channelList.size();
		for(int i = 0; i< count; i++){
			Bundle data = new Bundle();
			data.putString("nodeId", channelList.get(i).optString("nodeId"));
			ColumnFragment newfragment = new ColumnFragment();
			newfragment.setArguments(data);
			fragments.add(newfragment);
		}
		if(mViewPager!=null){
			// Detaches the old adapter before the new fragment list is attached.
			mViewPager.setAdapter(null);
		}
		mAdapetr = new NodeFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		// Keeps every page alive, so the fragments stored in the list stay the ones the pager
		// shows and can be cast and called directly.
		mViewPager.setOffscreenPageLimit(fragments.size());

		mViewPager.setAdapter(mAdapetr);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int arg0) {
				setCurrentTab(arg0);
				currentTabIndex=arg0;
				try {
					((ColumnFragment) fragments.get(currentTabIndex)).rest();
					((ColumnFragment) fragments.get(currentTabIndex)).setSubscribe(arg0==channelList.size()-1);
					if(arg0==channelList.size()-1){
						onedit_tip.setText("点击-取消订阅");
					}else{
						onedit_tip.setText("点击+添加到订阅");
					}
				} catch (Exception e) {
				}
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {}

			public void onPageScrollStateChanged(int arg0) {}
		});
		mViewPager.setCurrentItem(columnSelectIndex);

		// Deferred until after layout, because setCurrentTab needs measured tab widths and
		// positions.
		mViewPager.post(new Runnable() {
			@Override
			public void run() {
				setCurrentTab(columnSelectIndex);
			}
		});
	}

	/**
	 * Highlights the tab at the given position and scrolls the strip so that the tab's left edge
	 * minus half its width is at the start. For example, a tab at left 540 and width 270 scrolls
	 * to 405. An index without a child view throws a NullPointerException here.
	 */
	private void setCurrentTab(int position) {

		columnSelectIndex = position;
		View view  = mRadioGroupContent.getChildAt(columnSelectIndex);
		int width2 = view .getMeasuredWidth();
		int left = view.getLeft();
		int l2 = left - width2/2;
		mColumnHorizontalScrollView.smoothScrollTo(l2,0);
		for (int j = 0; j < mRadioGroupContent.getChildCount(); j++){
			boolean flag = true;
			FrameLayout container = (FrameLayout) mRadioGroupContent.getChildAt(j);
			TextView textView = (TextView)container.findViewById(R.id.news_channel);
			View mLine = container.findViewById(R.id.news_channel_line);
			if (j == columnSelectIndex){
				textView.setTextColor(getResources().getColor(R.color.themeColor));
				mLine.setVisibility(View.VISIBLE);
			}else{
				textView.setTextColor(getResources().getColor(R.color.news_type_color));
				flag = false;
				mLine.setVisibility(View.GONE);
			}
			view.setSelected(flag);
		}
	}

	/**
	 * Enters edit mode by setting both static flags, changing the button to its finish state and
	 * showing the tip; closeSubscribe reverses each of these steps.
	 */
	private void openSubscribe() {
		edit_text.setText("完成");
		edit_text.setTextColor(getResources().getColor(R.color.colorPrimary));
		edit_text.setBackgroundResource(R.mipmap.all_column_finish);
		onedit=true;
		NewSubscribeFragment.onedit=true;
		onedit_tip.setVisibility(View.VISIBLE);
	}

	private void closeSubscribe() {
		edit_text.setText("订阅管理");
		edit_text.setTextColor(getResources().getColor(R.color.blue));
		edit_text.setBackgroundResource(R.mipmap.all_column_ding);
		onedit=false;
		NewSubscribeFragment.onedit=false;
		onedit_tip.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressedSupport() {
		super.onBackPressedSupport();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing disposes the bus subscription, so events stop reaching this destroyed screen.
		if (compositeDisposable != null) {
			compositeDisposable.clear();
		}
	}

	@Override
	public void moreClick(String type) {
		if(type.equals(TYPE_OPEN)){
			mList.clear();
			mList.addAll(mAllList);
			columnGridviewAdapter.notifyDataSetChanged();
			reMesureGridViewHeight(diqu_gridview, Utility.dp2px(this,10.0F));
		}else{
			mList.clear();
			mList.addAll(mTmpList);
			columnGridviewAdapter.notifyDataSetChanged();
			reMesureGridViewHeight(diqu_gridview, 0);
		}
	}


	/**
	 * Sizes a GridView to show all its rows without scrolling, subtracting taoshu pixels from the
	 * result. The requested column count and horizontal spacing are read from GridView's private
	 * fields by reflection.
	 */
	public static void reMesureGridViewHeight(GridView gridview, int taoshu)
	{
		ListAdapter listAdapter = gridview.getAdapter();
		if (listAdapter == null)
			return;

		// getDeclaredField only finds fields declared on this exact class, so a GridView subclass
		// fails here and falls back to getNumColumns with zero spacing.
		Class<? extends GridView> c = gridview.getClass();
		int numColumns =0;
		int hspace = 0;
		try {
			Field field = c.getDeclaredField("mRequestedNumColumns");
			field.setAccessible(true);
			numColumns = (Integer)field.get(gridview);

			Field field1 = c.getDeclaredField("mRequestedHorizontalSpacing");
			field1.setAccessible(true);
			hspace = (Integer)field1.get(gridview);
		} catch (Exception e) {
			e.printStackTrace();
			hspace = 0;
			if (numColumns <= 0) {
				numColumns = gridview.getNumColumns();
			}
		}
		if (numColumns <= 0) {
			return;
		}
		int i = 0;
		int j = 0;
		// Number of rows is the ceiling of the item count over the column count: for example, 13
		// items in 4 columns give 4 rows.
		if (listAdapter.getCount() % numColumns > 0) {
			i = listAdapter.getCount() / numColumns + 1;
		} else {
			i = listAdapter.getCount() / numColumns;
		}

		int totalHeight = 0;
		// Measures the first item of each index up to the row count, unconstrained, and treats
		// each item's height as one row's height.
		for (j = 0; j < i; j++) {
			View listItem = listAdapter.getView(j, null, gridview);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = gridview.getLayoutParams();
		// Continuing the example, 4 rows of 100 pixels with a spacing of 10 give 400 + 3 × 10 =
		// 430, minus taoshu.
		params.height = totalHeight + hspace * (i - 1) - taoshu;
		gridview.setLayoutParams(params);
	}
	/**
	 * Key and values of the marker objects that setTmpColumn and addLastColumn add to the region
	 * lists; TYPE_OPEN is the value moreClick compares against.
	 */
	public static final String JSON_KEY="type";
	public static final String JSON_OPEN_VALUE="default_open";
	public static final String JSON_CLOSE_VALUE="default_close";
	public static final String TYPE_OPEN="open";
	public static final String TYPE_CLOSE="close";}
