/*
 * A lazily loaded guide page that shows one of three scroll sections from a shared layout, chosen
 * by the type stored in its arguments. It loads no data and does nothing on either permission
 * callback, so all of its content comes from the layout.
 */
package com.valdedex.main.business.messageOpen.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.valdedex.R;
import com.calnolor.framework.core.business.main.base.LazyFragment;

/**
 * 页面引导 Fragment
 * 实现懒加载
 */
public class OpenGuideFragment extends LazyFragment {

    /**
     * 页面类型字段的键
     */
    private static final String EXTRA_KEY_TYPE = "key_type";
    private NestedScrollView open_guide;
    private NestedScrollView apply_open;
    private NestedScrollView other_message;

    /**
     * OpenGuideFragment 应该从 newInstance 实例化
     */
    public static OpenGuideFragment newInstance(int type) {
        OpenGuideFragment bootFragment = new OpenGuideFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_KEY_TYPE, type);
        bootFragment.setArguments(args);
        return bootFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_open_guide;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // The arguments must have been set by newInstance. Type 0 and type 1 select the first two
        // sections, and any other value, including pager positions past 1, falls through to
        // other_message.
        int type = getArguments().getInt(EXTRA_KEY_TYPE);
        open_guide = (NestedScrollView) findView(R.id.open_guide);
        apply_open = (NestedScrollView) findView(R.id.apply_open);
        other_message = (NestedScrollView) findView(R.id.other_message);


        // Only the chosen section is made visible here; the other two keep the visibility the
        // layout gives them.
        if(type==0){
            open_guide.setVisibility(View.VISIBLE);
        }else if(type==1){
            apply_open.setVisibility(View.VISIBLE);
        }else{
            other_message.setVisibility(View.VISIBLE);

        }

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void allowPermission() {

    }

    @Override
    protected void denyPermission() {

    }
}
