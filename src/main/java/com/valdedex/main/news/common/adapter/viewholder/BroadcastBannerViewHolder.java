/*
 * Binds one news-list item whose child articles are shown as an auto-looping banner. On the first
 * bind, or when the item changes, bindBroadcastBanner sets the loop timing and sizes the banner
 * from the tallest child image ratio. On every bind it then stops the loop, installs a fresh pager
 * adapter over the child list and restarts the loop. The adapter reuses pages through a cache that
 * destroyItem fills and instantiateItem drains. bindViewHolder writes each child's position and
 * entity into the page's image tag, so reBindViewHolder can later rebind pages already attached to
 * the pager.
 */
package com.valdedex.main.news.common.adapter.viewholder;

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
import com.valdedex.R;
import com.valdedex.view.BannerBroadcastLayout;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.util.PushLaunchUtils;
import com.calnolor.framework.core.util.ScreenUtils;
import com.calnolor.framework.core.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class BroadcastBannerViewHolder extends RecyclerView.ViewHolder {

    public BannerBroadcastLayout mBannerLayout;

    /**
     * Together with mListContObject, records whether sizing has run and for which item, so a
     * recycled holder bound to an equal item skips the height work.
     */
    private boolean mHasInit;
    private CommonListBean.ArticleListEntity mListContObject;

    public BroadcastBannerViewHolder(View v) {
        super(v);
        mBannerLayout = v.findViewById(R.id.banner_layout);
    }

    public void bindBroadcastBanner(CommonListBean.ArticleListEntity mListContObject) {
        // On the first bind mHasInit is false, so the short-circuit skips equals. Later binds redo
        // timing and height only when the new item is not equal to the stored one.
        if (!mHasInit || !mListContObject.equals(this.mListContObject)) {
            mHasInit = true;
            this.mListContObject = mListContObject;
            mBannerLayout.setLoopMs(3000);
            mBannerLayout.setLoopDuration(800);

            // Starts at 0 and keeps the largest height-to-width ratio, so the banner is tall
            // enough for every child. An empty childList leaves it 0, giving a height of 0.
            float maxScale = 0;
            for (CommonListBean.ArticleListEntity entity: mListContObject.childList) {
                String picHeight = entity.picHeight;
                String picWidth = entity.picWidth;

                // A missing width or height falls back to 1.7 by 6, written back onto the entity
                // so bindViewHolder builds its dimension ratio from the same values: 1.7 / 6 ≈
                // 0.283.
                if (TextUtils.isEmpty(picHeight) || TextUtils.isEmpty(picWidth)) {
                    picHeight = "1.7";
                    picWidth = "6";
                    entity.picHeight = picHeight;
                    entity.picWidth = picWidth;
                }
                // A picScale of 0 means not yet computed; the ratio is then cached on the entity
                // for later binds. Non-numeric strings make Float.valueOf throw
                // NumberFormatException.
                if (entity.picScale == 0) {
                    entity.picScale = Float.valueOf(picHeight) / Float.valueOf(picWidth);
                }
                maxScale = Math.max(maxScale, entity.picScale);
            }
            // Height is maxScale times the screen width less 12dp. For example, a 1080px screen
            // where 12dp is 36px and the default scale gives 0.283 × 1044 ≈ 295.8, truncated to
            // 295.
            int height = (int) (maxScale * (ScreenUtils.getScreenWidth(
                    itemView.getContext()) - SizeUtils.dp2px(12, itemView.getContext())));
            mBannerLayout.initializeData(itemView.getContext(), height);
        }
        // Runs on every bind, even when sizing was skipped: the loop is halted before the adapter
        // is replaced and restarted afterwards, over the current childList.
        mBannerLayout.stopLoop();
        mBannerLayout.setLoopData(new BroadcastBannerViewHolder.BannerBroadcastPagerAdapter(itemView.getContext(), mListContObject.childList));
        mBannerLayout.startLoop();
    }

    public static class BannerBroadcastPagerAdapter extends PagerAdapter {
        public static final String TAG = BannerBroadcastPagerAdapter.class.getSimpleName();

        private LayoutInflater mInflater;
        protected List<CommonListBean.ArticleListEntity> mContLists;
        private Context mContext;
        /**
         * Holds pages removed by destroyItem for reuse. Each cached view still carries, as its
         * tag, the ViewHolder set in its constructor.
         */
        private ArrayList<View> mCacheViews = new ArrayList<View>();

        public BannerBroadcastPagerAdapter(Context context, List<CommonListBean.ArticleListEntity> contObjects) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
            mContLists = contObjects;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages serve as their own keys, because instantiateItem returns the page view itself.
            return view == object;
        }

        @Override
        public int getCount() {
            return mContLists.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            // The detached page is kept instead of being discarded, so a later instantiateItem can
            // rebind it without inflating.
            mCacheViews.add(view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View convertView;
            ViewHolder viewHolder;

            // Takes the oldest cached page first. Without one, a page is inflated and wrapped in a
            // new ViewHolder, whose constructor stores itself as the view's tag; the else branch
            // reads it back from there.
            if (mCacheViews.isEmpty()) {
                convertView = null;
            } else {
                convertView = mCacheViews.remove(0);
            }

            if (convertView == null) {
                convertView = inflateView(container);
                viewHolder = new ViewHolder(convertView);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            bindViewHolder(viewHolder, position);
            // The page is attached only after binding, so it enters the pager already filled.
            container.addView(convertView);

            return convertView;
        }

        private View inflateView(ViewGroup container) {
            return mInflater.inflate(
                    R.layout.item_home_rec_broadcast_banner_item_view, container,
                    false);
        }

        /**
         * Walks the children currently attached to the pager. A child is rebound only when its tag
         * is a ViewHolder and its image tag holds an entity, using the tabPosition stored at that
         * entity's last bind. Returns at once when the list is empty.
         */
        public void reBindViewHolder(HorizontallyBannerViewPager viewPager) {
            if (getCount() == 0) return;
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                Object tag = viewPager.getChildAt(i).getTag();
                if (tag instanceof ViewHolder) {
                    ViewHolder holder = (ViewHolder) tag;
                    tag = holder.mCardImage.getTag();
                    if (tag instanceof CommonListBean.ArticleListEntity) {
                        bindViewHolder(holder, ((CommonListBean.ArticleListEntity) tag).tabPosition);
                    }
                }
            }
        }

        private void bindViewHolder(ViewHolder holder, int position) {
            final CommonListBean.ArticleListEntity contObject =
                    mContLists.get(position);
            // Records the position on the entity and the entity on the image tag; reBindViewHolder
            // reads both back.
            contObject.tabPosition = position;
            holder.mCardImage.setTag(contObject);

            String imageURL_big = contObject.imageURL_big;
            if (contObject.isAd) {
                holder.ad_mark.setVisibility(View.VISIBLE);
            } else {
                holder.ad_mark.setVisibility(View.GONE);
            }

            // 根据尺寸fitWidth调整ImageView
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.mCardImage.getLayoutParams();
            // An "h," ratio makes ConstraintLayout derive the height from the width; the defaults
            // give "h,6:1.7".
            layoutParams.dimensionRatio = "h," + contObject.picWidth + ":" + contObject.picHeight;
            // Height is the params' width times the cached picScale, truncated to int.
            layoutParams.height = (int) (layoutParams.width * contObject.picScale);
            holder.mCardImage.setLayoutParams(layoutParams);

            // Loads the large image, shows the loading mipmap if the load fails, and caches all
            // image variants on disk.
            Glide.with(mContext).load(imageURL_big)
                    .error(R.mipmap.news_img_list_loading_small).diskCacheStrategy(
                    DiskCacheStrategy.ALL).into(holder.mCardImage);

            // The listener captures the entity from this bind, so a rebind replaces it and a tap
            // always opens the entity last bound to the page.
            holder.mCardImage.setOnClickListener(new View.OnClickListener(

            ) {
                @Override
                public void onClick(View v) {
                    PushLaunchUtils.clickEvent(contObject, mContext,
                            contObject.dataObjId);
                }
            });
        }

        /**
         * Holds the views of one banner page. Its constructor attaches it as the page's tag, which
         * is how cached pages are matched back to their holders.
         */
        class ViewHolder {
            ConstraintLayout mCardLayout;
            ImageView mCardImage;
            ImageView ad_mark;

            ViewHolder(View view) {
                view.setTag(this);
                mCardImage = (ImageView) view.findViewById(R.id.card_image);
                ad_mark = (ImageView) view.findViewById(R.id.ad_mark);
                mCardLayout = view.findViewById(R.id.card_layout);
            }
        }
    }
}
