/*
 * Shows a static privacy page. The layout supplies the content, and onBindView only writes a fixed
 * heading into the shared title view; the permission callbacks are empty.
 */
package com.calnolor.framework.core.business.main.mine.about;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.util.UiUtils;
import com.calnolor.framework.core.delegates.FrameWorkDelegate;

public class PrivateDelegate extends FrameWorkDelegate{


    @Override
    public Object setLayout() {
        return R.layout.delegate_privacy;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        TextView title = $(R.id.tv_title);
        UiUtils.setTitlt(title,"隐私政策");
    }

    @Override
    public void allowPermission() {

    }

    @Override
    public void denyPermission() {

    }

}
