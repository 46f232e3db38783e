/*
 * Renders the body of a news article as a list of content blocks, each a ContentTextListEntity.
 * getAdapterItemViewType maps the entity's type string to a holder type, and onCreateViewHolder
 * inflates the matching text, video or audio layout. onBindViewHolder then recomputes the type to
 * cast the holder and bind it. The text, video and audio holders share the "detail_font_size"
 * preferences and the ClickLinkMovementMethod, and text holders also receive the screen width and
 * the image click callback.
 */
package com.valdedex.main.news.info.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.valdedex.R;
import com.valdedex.main.news.info.viewholder.NewsDetailAudioHolder;
import com.valdedex.main.news.info.viewholder.NewsDetailCommonHolder;
import com.valdedex.main.news.info.viewholder.NewsDetailVideoHolder;
import com.calnolor.framework.core.business.main.activitys.newsDetail.bean.ContentBean;
import com.calnolor.framework.core.business.main.activitys.newsDetail.htmlspanner.ClickLinkMovementMethod;
import com.calnolor.framework.core.business.main.index.adapter.viewholder.NewsDefaultViewHolder;
import com.calnolor.framework.core.business.main.index.tool.BaseTools;

import java.util.List;

/**
 * 新闻内容组件
 */
public class NewsContentAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    private Context mContext;
    //新闻组件资源
    private List<ContentBean.ContentTextListEntity> mDataList;
    protected LayoutInflater mInflater;
    private SharedPreferences mSharedPreferences;
    private ImageClickCallBack mImageClickCallBack;

    private int mScreenWidth;

    private ClickLinkMovementMethod mClickLinkMovementMethod;
    //当前有音视频播放的位置
    public int currentPotion;

    /**
     * The context must be an Activity, because it is cast to measure the window width; the
     * preferences file is opened once here and reused for every bind.
     */
    public NewsContentAdapter(Context context, List<ContentBean.ContentTextListEntity> mDataList, ClickLinkMovementMethod clickLinkMovementMethod, ImageClickCallBack mImageClickCallBack) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mDataList = mDataList;
        this.mImageClickCallBack = mImageClickCallBack;
        this.mSharedPreferences = mContext.getSharedPreferences("detail_font_size", Context.MODE_PRIVATE);
        mScreenWidth= BaseTools.getWindowsWidth((Activity) mContext);
        mClickLinkMovementMethod = clickLinkMovementMethod;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View itemView) {
        return new NewsDetailCommonHolder(itemView,false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type, boolean viewContainer) {
        RecyclerView.ViewHolder viewHolder = null;
        // The default case is not reached through getAdapterItemViewType, which only yields 7776,
        // 7777 or 7778.
        switch (type) {
            case 7776://文本
                viewHolder = new NewsDetailCommonHolder(mInflater.inflate(R.layout.item_news_content, viewGroup, false),true);
                break;
            case 7777://视频
                viewHolder = new NewsDetailVideoHolder(mInflater.inflate(R.layout.item_news_video, viewGroup, false),true);
                break;
            case 7778://音频
                viewHolder = new NewsDetailAudioHolder(mInflater.inflate(R.layout.item_news_audio, viewGroup, false),true);
                break;
            default:
                viewHolder = new NewsDefaultViewHolder(mInflater.inflate(R.layout.item_news_default, viewGroup, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos, boolean isItem) {
        ContentBean.ContentTextListEntity entity = mDataList.get(pos);
        // Recomputing the type from the same entry keeps the casts below in step with the holder
        // created in onCreateViewHolder; a mismatch would cause a ClassCastException.
        int type = getAdapterItemViewType(pos);
        switch (type) {
            case 7776://文本
                if (entity != null) {
                    ((NewsDetailCommonHolder) viewHolder).bindData(entity,mSharedPreferences,mClickLinkMovementMethod,mScreenWidth,mImageClickCallBack);

                }
                break;
            case 7777://视频
                if (entity != null) {
                    ((NewsDetailVideoHolder) viewHolder).bindData(entity,mContext,mSharedPreferences,mClickLinkMovementMethod);
                }
                break;
            case 7778://音频
                if (entity != null) {
                    ((NewsDetailAudioHolder) viewHolder).bindData(entity,mContext,mSharedPreferences,mClickLinkMovementMethod);
                }
                break;
            default:
                ((NewsDefaultViewHolder)viewHolder).bindData();
                break;
        }
    }

    @Override
    public int getAdapterItemViewType(int pos) {
        // Example: type "2" gives 7778 (audio) and "3" gives 7777 (video). "1", an empty string or
        // null all fall through to 7776 (text), since TextUtils.isEmpty treats null as empty.
        int type = 0;
        ContentBean.ContentTextListEntity entity = mDataList.get(pos);
        if (!TextUtils.isEmpty(entity.type) && "2".equals(entity.type)) {
            type = 7778;
        } else if( !TextUtils.isEmpty(entity.type) && "3".equals(entity.type)) {
            type = 7777;
        }else {
            type = 7776;
        }
        return type;
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as empty, so the adapter shows no rows rather than failing.
        return mDataList == null ? 0 : mDataList.size();
    }


    /**
     * Handed to each text holder on bind and called with the URL of an image.
     */
    public interface ImageClickCallBack {
        void imageClick(String url);
    }

}
