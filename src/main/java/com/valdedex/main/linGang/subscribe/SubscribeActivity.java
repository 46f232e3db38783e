/*
 * Shows the channel grid and lets the user reorder it or jump to a channel. onCreate wires the
 * views, then posts for the channel list, and the success handler refills the list shared with
 * SubscribeAdapter. The header button toggles edit mode. Outside edit mode a tap posts an RxBus
 * event and closes the screen. In edit mode a long press on a movable cell starts a drag, and the
 * grid's drag listener swaps the dragged and target cells on drop.
 */
package com.valdedex.main.linGang.subscribe;

import android.os.Bundle;
import android.view.DragEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.main.linGang.subscribe.adapter.SubscribeAdapter;
import com.calnolor.framework.core.business.appwidget.BaseActivity;
import com.calnolor.framework.core.business.constant.Event;
import com.calnolor.framework.core.business.constant.RxBus;
import com.calnolor.framework.core.business.util.Utility;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 频道订阅：编辑时长按拖动频道排序，非编辑时点击频道切换到该频道，点击 +/- 关注或取消关注栏目
 */
public class SubscribeActivity extends BaseActivity {

    private String TAG = SubscribeActivity.class.getSimpleName();
    //前 5 个频道固定，不参与排序
    private static final int FIXED_CHANNEL_COUNT = 5;

    private GridView mGridView;
    private SubscribeAdapter mSubscribeAdapter;
    /**
     * The adapter reads this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<JSONObject> mChannelList = new ArrayList<>();
    private boolean mIsOnEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        initView();
        initStatusBarHeight();
        setHeaderContent(getResources().getString(R.string.lingang_subscribe));
        // Runs after initView because the success handler uses mSubscribeAdapter, which initView
        // creates.
        requestNewsColumn();
    }

    private void initView() {
        mViewStatus = findView(R.id.view_status);
        mIvArrow = (ImageView) findView(R.id.iv_custom_left_arrow);
        mIvCertain = (ImageView) findView(R.id.iv_custom_right_certain);
        mTvCertain = (TextView) findView(R.id.tv_custom_right_certain);
        mTvTitle = (TextView) findView(R.id.tv_custom_title);
        mGridView = (GridView) findView(R.id.grid_view);

        mIvCertain.setVisibility(View.GONE);
        mTvCertain.setVisibility(View.VISIBLE);
        mTvCertain.setText(R.string.lingang_subscribe_edit);
        mTvCertain.setOnClickListener(view -> setOnEdit(!mIsOnEdit));

        mSubscribeAdapter = new SubscribeAdapter(this, mChannelList);
        mGridView.setAdapter(mSubscribeAdapter);
        mGridView.setOnItemClickListener(mOnItemClickListener);
        mGridView.setOnItemLongClickListener(mOnItemLongClickListener);
        mGridView.setOnDragListener(mOnDragListener);
    }

    /**
     * Posts for node 1298 with the device id, replaces the channel list with the response's
     * commonChannel array and refreshes the grid. Failure, error and JSON parse errors all leave
     * the current list unchanged.
     */
    private void requestNewsColumn() {
        RestClient.builder()
                .url("/portal/resources/v1/channel.jsp")
                .params("nodeId", "1298")
                .params("imei", FrameWorkPreference.getCustomAppProfile("deviceId"))
                .params("cv", "400")
                .loader(this, null)
                .success(response -> {
                    try {
                        JSONObject object = new JSONObject(response);
                        mChannelList.clear();
                        Utility.addJSONArray2List(object.optJSONArray("commonChannel"), mChannelList);
                        mSubscribeAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .failure(() -> {
                })
                .error((code, msg) -> {
                })
                .build()
                .post();
    }

    /**
     * 编辑：隐藏关注按钮，可拖动排序
     */
    private void setOnEdit(boolean isOnEdit) {
        mIsOnEdit = isOnEdit;
        mTvCertain.setText(isOnEdit ? R.string.lingang_subscribe_finish : R.string.lingang_subscribe_edit);
        // The adapter is told the mode and then redrawn, so every cell switches between the edit
        // layout and the normal layout at once.
        mSubscribeAdapter.setIsOnEdit(isOnEdit);
        mSubscribeAdapter.notifyDataSetChanged();
    }

    //点击频道，首页切换到该频道
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps do nothing in edit mode, so a tap during reordering never leaves the screen.
            if (mIsOnEdit) {
                return;
            }
            // Sends an Event with code 261 and the tapped channel's name, then finishes this
            // activity.
            RxBus.getDefault().post(new Event(261, mSubscribeAdapter.getItem(position).optString("name")));
            finish();
        }
    };

    //编辑时长按开始拖动
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Only cells at index 5 or above can be dragged, so the fixed channels never move.
            if (!mIsOnEdit || position < FIXED_CHANNEL_COUNT) {
                return false;
            }
            // The start position is passed as the drag's local state, which the drop handler reads
            // back as the source index.
            view.startDrag(null, new View.DragShadowBuilder(view), position, 0);
            return true;
        }
    };

    //松手时与所在位置的频道交换，并保存频道顺序
    private View.OnDragListener mOnDragListener = new View.OnDragListener() {
        @Override
        public boolean onDrag(View view, DragEvent event) {
            if (event.getAction() == DragEvent.ACTION_DROP) {
                int dragPosition = (Integer) event.getLocalState();
                // pointToPosition returns AdapterView.INVALID_POSITION (-1) when the drop lands
                // between cells or outside them. Since -1 is below 5, that drop is ignored by the
                // check below.
                int dropPosition = mGridView.pointToPosition((int) event.getX(), (int) event.getY());
                // Example: dragging from 7 to 6 swaps the two cells. Dropping on cell 3 (a fixed
                // cell) or back on cell 7 changes nothing.
                if (dropPosition >= FIXED_CHANNEL_COUNT && dropPosition != dragPosition) {
                    mSubscribeAdapter.exchange(dragPosition, dropPosition);
                    mSubscribeAdapter.setShowDropItem(true);
                    mSubscribeAdapter.notifyDataSetChanged();
                }
            }
            // Returns true for every action, including ACTION_DRAG_STARTED. This keeps the grid
            // registered for the drag, so it receives the later ACTION_DROP.
            return true;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
