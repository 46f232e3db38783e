/*
 * Hosts the registered-activities screen: it sets the layout, binds the inherited header views,
 * applies the status-bar height and the title, then loads MyEventFragment into the container.
 */
package com.valdedex.main.mine.event;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.main.mine.event.fragment.MyEventFragment;
import com.calnolor.framework.core.business.appwidget.BaseActivity;

public class MyEventActivity extends BaseActivity {
	private String TAG = MyEventActivity.class.getSimpleName();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);
		initView();
		initStatusBarHeight();
		//设置标题
		setHeaderContent(getResources().getString(R.string.mine_my_event));
		// The URL given here is stored as the fragment's requestUrl argument and becomes the
		// starting URL of each refresh.
		loadRootFragment(R.id.fl_container, MyEventFragment.newInstance("http://portal.example:8081/portal/resources/v1/homePage.jsp?nodeId=1336"));
	}

	private void initView() {
		mViewStatus = findView(R.id.view_status);
		mIvArrow = (ImageView) findView(R.id.iv_custom_left_arrow);
		mIvCertain = (ImageView) findView(R.id.iv_custom_right_certain);
		mTvCertain = (TextView) findView(R.id.tv_custom_right_certain);
		mTvTitle = (TextView) findView(R.id.tv_custom_title);
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
