/*
 * Shows one private message, taking its title and body from the launching intent's "title" and
 * "content" string extras. Tapping the back area closes the screen.
 */
package com.calnolor.framework.core.business.main.mine.message;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.appwidget.BaseActivity;

public class PrivateMessgeDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findView, because the views exist only after inflation.
        setContentView(R.layout.private_message_detail);
        ((RelativeLayout) findView(R.id.arrow_back))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PrivateMessgeDetailActivity.this.finish();
                    }
                });
        ((TextView) findView(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findView(R.id.message)).setText(getIntent().getStringExtra("content"));
    }


}
