/*
 * Shows a horizontally looping banner of pictures inside a home list row, where one parent entity
 * holds the pages in its childList. bindBroadcastBanner works out each page's aspect ratio once
 * per distinct parent, then on every call stops the loop, installs a fresh
 * BannerBroadcastPagerAdapter and starts the loop again. The adapter keeps pages that have left
 * the pager and reuses them, so each page view is inflated once and then rebound. Each page
 * remembers its entity on the image tag, and each entity is given its page index in tabPosition,
 * so reBindViewHolder can refresh the pages that are on screen.
 */
package com.calnolor.framework.core.business.main.index.adapter.viewholder;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.HorizontallyBannerViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.main.index.view.BannerBroadcastLayout;
import com.calnolor.framework.core.business.util.PushLaunchUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Row holder that owns the banner layout and remembers the last parent entity it set up, so ratio
 * work and loop timing are not redone when the same row is bound again.
 */
public class BroadcastBannerViewHolder extends RecyclerView.ViewHolder {
    public BannerBroadcastLayout mBannerLayout;
    private boolean mHasInit;
    private CommonListBean.ArticleListEntity mListContObject;
    public BroadcastBannerViewHolder(View itemView) {
        super(itemView);
        mBannerLayout = itemView.findViewById(R.id.banner_layout);
    }


    /**
     * Precondition: listContObject must be non-null, because equals is called on it directly. The
     * setup block runs on the first bind or when the entity differs by equals from the stored one.
     * The stop, set-data and start calls after it run on every bind, so the loop always restarts
     * with a new adapter.
     */
    public void bindBroadcastBanner(CommonListBean.ArticleListEntity listContObject) {
        if(!mHasInit || !listContObject.equals(mListContObject)) {
            mHasInit = true;
            mListContObject = listContObject;
            // Loop timing: a page change every 3000 ms, animated over 800 ms.
            mBannerLayout.setLoopMs(3000);
            mBannerLayout.setLoopDuration(800);
            float max = 0;
            for(CommonListBean.ArticleListEntity item : listContObject.childList) {
                String h = item.picHeight;
                String w = item.picWidth;
                if(TextUtils.isEmpty(h) || TextUtils.isEmpty(w)) {
                    item.picHeight = h;
                    item.picWidth = w;
                }
                // Sets the ratio as height divided by width, only when none is stored yet and both
                // strings are present. For example, picHeight "400" and picWidth "800" give
                // picScale 0.5. A non-numeric string makes Float.valueOf throw.
                if(item.picScale == 0 && !TextUtils.isEmpty(h) && !TextUtils.isEmpty(w)) {
                        item.picScale = Float.valueOf(h) / Float.valueOf(w);
                }
                max = Math.max(max, item.picScale);
            }
            // The second argument evaluates to 0.
            mBannerLayout.initializeData(itemView.getContext(), (int) (255 * 0));
        }
        mBannerLayout.stopLoop();
        mBannerLayout.setLoopData(new BannerBroadcastPagerAdapter(itemView.getContext(), listContObject.childList));
        mBannerLayout.startLoop();

    }

    /**
     * Pager adapter over a fixed list of banner entities, holding detached page views in
     * mCacheViews for reuse.
     */
    public static class BannerBroadcastPagerAdapter extends PagerAdapter {

        protected List<CommonListBean.ArticleListEntity> mContLists;
        private ArrayList<View> mCacheViews = new ArrayList<>();
        private LayoutInflater mInflater;
        private Context mContext;
        public static final String TAG = BannerBroadcastPagerAdapter.class.getSimpleName();

        public BannerBroadcastPagerAdapter(Context context, List<CommonListBean.ArticleListEntity> data) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
            this.mContLists = data;
        }

        @Override
        public int getCount() {
            return mContLists.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the page view itself as the key object.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            // Keeps the detached view so a later instantiateItem can reuse it instead of
            // inflating.
            mCacheViews.add(view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View contentView = null;
            if (mCacheViews.isEmpty()) {
                contentView = null;
            } else {
                // Takes the oldest cached view. Its ViewHolder is already on the tag, set by the
                // ViewHolder constructor when the view was first inflated.
                contentView = mCacheViews.remove(0);
            }
            ViewHolder holder = null;
            if (contentView == null) {
                contentView = inflateView(container);
                holder = new ViewHolder(contentView);
            } else {
                holder = (ViewHolder) contentView.getTag();
            }
            bindViewHolder(holder, position);
            container.addView(contentView);
            return contentView;
        }

        private View inflateView(ViewGroup container) {
            return mInflater.inflate(R.layout.item_home_rec_broadcast_banner_item_view, container, false);
        }

        /**
         * Rebinds only the pages the pager currently has as children. Each page's position comes
         * from the tabPosition of the entity stored on its image tag, which bindViewHolder wrote.
         * Children without a ViewHolder tag or without an entity tag are skipped.
         */
        public void reBindViewHolder(HorizontallyBannerViewPager viewPager) {
            if(getCount() != 0) {
                for(int i = 0; i < viewPager.getChildCount(); i++) {
                    View item = viewPager.getChildAt(i);
                    Object tag = item.getTag();
                    if(tag instanceof ViewHolder) {
                        ViewHolder holder = (ViewHolder) tag;
                        Object tag1 = holder.mCardImage.getTag();
                        if(tag1 instanceof CommonListBean.ArticleListEntity) {
                            bindViewHolder(holder, ((CommonListBean.ArticleListEntity) tag1).tabPosition);
                        }
                    }
                }
            }
        }

        private void bindViewHolder(ViewHolder holder, final int position) {
            final CommonListBean.ArticleListEntity contObject = mContLists.get(position);
            // Writes the index into the shared entity, so reBindViewHolder can later map a page
            // back to its position.
            contObject.tabPosition = position;
            holder.mCardImage.setTag(contObject);

            String url_big = contObject.imageURL_big;
            if(contObject.isAd) holder.ad_mark.setVisibility(View.VISIBLE);
            else {
                holder.ad_mark.setVisibility(View.GONE);
            }

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.mCardImage.getLayoutParams();
            // 设置 /同样的图片宽高比
            params.dimensionRatio = "h," + contObject.picWidth + ":" + contObject.picHeight;
            // For example, a params.width of 600 with picScale 0.5 gives a height of 300.
            params.height = (int) (params.width * contObject.picScale);
            holder.mCardImage.setLayoutParams(params);

            // Glide shows the small loading image if the load fails, and caches both the source
            // and the transformed result on disk.
            Glide.with(mContext)
                    .load(url_big)
                    .error(R.mipmap.news_img_list_loading_small)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.mCardImage);

            holder.mCardImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PushLaunchUtils.clickEvent(contObject,mContext,contObject.dataObjId);
                }
            });
        }

        /**
         * Holder for the views of one page. Its constructor attaches it to the page as the tag,
         * which is what makes recycling and reBindViewHolder work.
         */
        class ViewHolder {
            ImageView mCardImage;
            ConstraintLayout mCardLayout;
            ImageView ad_mark;
            ViewHolder(View contentView) {
                contentView.setTag(this);
                mCardImage = contentView.findViewById(R.id.card_image);
                ad_mark = contentView.findViewById(R.id.ad_mark);
                mCardLayout = contentView.findViewById(R.id.card_layout);
            }
        }
    }
}
