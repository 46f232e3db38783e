/*
 * Binds special-topic entries from a list shared with its owner to rows inflated from
 * item_zhuanti_news, each held by a SubjectViewHolder. The item count follows the list's current
 * size, so callers change the list in place and then notify the adapter.
 */
package com.calnolor.framework.core.business.main.index.subject.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.index.adapter.viewholder.NewsViewHolder;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.subject.adapter.viewholder.SubjectViewHolder;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.List;

public class SubjectAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder>{
	protected List<CommonListBean.ArticleListEntity> mDataList;
	protected int mScreenWidth;
	protected boolean readMode;
	protected LayoutInflater mInflater;
	protected Context mContext;

	protected String dataObjId = "";

	private String mKeyWord="";
	
	public SubjectAdapter(Context context, List<CommonListBean.ArticleListEntity> dataList) {
		super();
		mContext = context;
		mDataList = dataList;
		// The readMode flag is read once here from FrameWorkPreference and passed to every holder
		// that getViewHolder builds.
		readMode = FrameWorkPreference.getAppFlag("readMode");
		mInflater = LayoutInflater.from(context);
	}
	
	public void setKeyword(String key){
		this.mKeyWord=key;
	}

	@Override
	public NewsViewHolder getViewHolder(View view) {
		return new NewsViewHolder(view, readMode);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
		// Every row, whatever its viewType, uses the same layout and the same holder type.
		return new SubjectViewHolder(mInflater.inflate(R.layout.item_zhuanti_news, parent, false), true);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position, boolean isItem) {
		// A failed cast or lookup is logged under the NewsAdapter tag and leaves the row as it was
		// last bound.
		try {
			SubjectViewHolder holder = (SubjectViewHolder) rawHolder;
			CommonListBean.ArticleListEntity articleListEntity = mDataList.get(position);
			holder.bindData(articleListEntity, mContext);
		} catch (Exception e) {
			FrameWorkLogger.e("NewsAdapter", e.getMessage());
		}
	}

	@Override
	public int getAdapterItemCount() {
		// A null list counts as zero rows.
		return mDataList == null ? 0 : mDataList.size();
	}
}
