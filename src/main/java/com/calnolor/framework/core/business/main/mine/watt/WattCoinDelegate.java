/*
 * Shows the user's point total, passed in by a caller as the "watt_Number" int through
 * putNewBundle. onBindView writes it into the text view once with a points suffix.
 */
package com.calnolor.framework.core.business.main.mine.watt;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.util.UiUtils;
import com.calnolor.framework.core.delegates.FrameWorkDelegate;

public class WattCoinDelegate extends FrameWorkDelegate {
    private AppCompatTextView watt_number = null;
    private int wattNum = 0;

    @Override
    public Object setLayout() {
        return R.layout.delegate_watt_coin;
    }

    @Override
    public void putNewBundle(Bundle newBundle) {
        super.putNewBundle(newBundle);
        // Bundle.getInt returns 0 when the key is absent. The value reaches the screen only if
        // this runs before onBindView, since nothing updates the text afterwards.
        wattNum = newBundle.getInt("watt_Number");
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        UiUtils.setTitlt($(R.id.tv_title), "积分");
        watt_number = (AppCompatTextView) $(R.id.watt_number);
        watt_number.setText(wattNum + "积分");
    }


    @Override
    public void allowPermission() {

    }

    @Override
    public void denyPermission() {

    }
}
