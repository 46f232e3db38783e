/*
 * Builds a refreshable page of mixed cards, where each LivelihoodList entry's cardMode picks the
 * card type for its row. Mode 1 shows the resource columns, mode 2 the featured columns and mode 3
 * the ActivityInfo itself; any other mode falls back to a default news row. The data for modes 1
 * to 3 comes only from setActivityInfo, so cards bound before that call receive null. Exceptions
 * thrown while binding are caught and logged, so a bad row does not stop the rest of the list.
 */
package com.valdedex.main.livelihood.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.valdedex.R;
import com.valdedex.bean.ActivityInfo;
import com.valdedex.bean.LivelihoodList;
import com.valdedex.main.livelihood.adapter.viewholder.LivelihoodOneViewHolder;
import com.valdedex.main.livelihood.adapter.viewholder.LivelihoodThreeViewHolder;
import com.valdedex.main.livelihood.adapter.viewholder.LivelihoodTwoViewHolder;
import com.calnolor.framework.core.business.main.index.adapter.viewholder.NewsDefaultViewHolder;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.List;

public class LivelihoodAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected boolean readMode;
    protected LayoutInflater mInflater;
    //一屏的宽度
    protected int mScreenWidth;
    private List<LivelihoodList> mLivelihoodLists;
    /**
     * These three fields are filled only by setActivityInfo and shared by every row of the
     * matching mode, so two mode-1 rows show the same resource list.
     */
    private List<CommonListBean.ColumnBean> mResourceList;
    private List<CommonListBean.ColumnBean> mFeaturedList;
    private ActivityInfo mActivityInfo;
    protected RecyclerView.ViewHolder mViewHolder;

    public LivelihoodAdapter(Context context, List<LivelihoodList> list) {
        mContext = context;
        mLivelihoodLists = list;
        // The flag is read once, so later changes to the preference are not seen by this adapter.
        readMode = FrameWorkPreference.getAppFlag("readMode");
        // The context is cast to Activity, so creating the adapter with a non-Activity context
        // throws ClassCastException here.
        mScreenWidth = BaseTools.getWindowsWidth((Activity) context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new NewsDefaultViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // viewType is the row's cardMode taken from getAdapterItemViewType. For example, cardMode
        // 2 inflates item_livelihood_two, while unlisted modes such as 0 or 4 inflate
        // item_news_default.
        switch (viewType) {
            case 1:
                return new LivelihoodOneViewHolder(mInflater.inflate(R.layout.item_livelihood_one, parent, false));
            case 2:
                return new LivelihoodTwoViewHolder(mInflater.inflate(R.layout.item_livelihood_two, parent, false));
            case 3:
                return new LivelihoodThreeViewHolder(mInflater.inflate(R.layout.item_livelihood_three, parent, false));
            default:
                return new NewsDefaultViewHolder(mInflater.inflate(R.layout.item_news_default, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {

        try {
            // This switch mirrors the one in onCreateViewHolder so each cast matches the holder
            // created for that mode. A mismatch ends in the catch below, and the row is left
            // unbound.
            switch (getAdapterItemViewType(position)) {
                case 1:
                    ((LivelihoodOneViewHolder)holder).newBindData(mResourceList);
                    break;
                case 2:
                    ((LivelihoodTwoViewHolder)holder).newBindData(mFeaturedList);
                    break;
                case 3:
                    ((LivelihoodThreeViewHolder)holder).bindData(mActivityInfo);
                    break;
                default:
                    ((NewsDefaultViewHolder) holder).bindData();
                    break;
            }
        } catch (Exception e) {
            FrameWorkLogger.e("ImportNewsAdapter", e.getMessage());
        }

    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The same cardMode drives both holder creation and binding, so each entry's mode must
        // stay fixed while its row is on screen.
        return mLivelihoodLists.get(position).cardMode;
    }

    @Override
    public int getAdapterItemCount() {
        return mLivelihoodLists.size();
    }

    /**
     * activityInfo must not be null, because its lists are read right away. No notify call is made
     * here, so rows already on screen pick up the new data only when they are bound again.
     */
    public void setActivityInfo(ActivityInfo activityInfo) {
        mActivityInfo = activityInfo;

        mResourceList = activityInfo.resourceList;
        mFeaturedList = activityInfo.featuredList;
    }
}
