/*
 * Adapter for network recommend rows that works in one of two modes, chosen by the constructor.
 * The keyword constructor keeps a list of JSONObject users and leaves mType at its default of 0.
 * The type constructor keeps article entities under the given type. Binding and counting both
 * branch on mType, and every row uses the same DiscoverRecommendViewHolder, which also receives
 * the current keyword.
 */
package com.calnolor.framework.core.business.main.discover.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.discover.adapter.viewholder.DiscoverRecommendViewHolder;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

import java.util.List;

import org.json.JSONObject;

public class DiscoverRecommendAdapter extends RecyclerView.Adapter {
    private List<JSONObject> mUserList;
    private List<CommonListBean.ArticleListEntity> mChildList;
    private int mType;
    private String mKeyWord;

    public DiscoverRecommendAdapter(List<JSONObject> data, String keyWord) {
        this.mUserList = data;
        this.mKeyWord = keyWord;
    }

    public DiscoverRecommendAdapter(List<CommonListBean.ArticleListEntity> data, int type) {
        this.mChildList = data;
        this.mType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DiscoverRecommendViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_network_recommend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type 0 reads from the user list and any other type reads from the article list, matching
        // the branch used in getItemCount.
        if (mType == 0) {
            JSONObject jsonObject = mUserList.get(position);
            ((DiscoverRecommendViewHolder) holder).bindData(jsonObject, mKeyWord);
        } else {
            CommonListBean.ArticleListEntity articleListEntity = mChildList.get(position);
            ((DiscoverRecommendViewHolder) holder).bindData(articleListEntity, mKeyWord);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows in either mode.
        if (mType == 0) {
            return mUserList != null ? mUserList.size() : 0;
        }
        return mChildList != null ? mChildList.size() : 0;
    }

    /**
     * Only stores the keyword, with no notify call; rows already on screen keep the old keyword
     * until they are bound again.
     */
    public void updateKeyWord(String keyword) {
        this.mKeyWord = keyword;
    }
}
