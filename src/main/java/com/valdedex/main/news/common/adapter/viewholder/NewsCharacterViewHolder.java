/*
 * Shows article titles in an auto-scrolling text view, each prefixed with a bullet and styled by
 * whether it has been read. With exactly one title the text is set and scrolling is stopped; with
 * any other count the list is set and scrolling starts. A click on the shown item does three
 * things: it records the entry in preferences, greys the clicked text, and passes the entry to
 * PushLaunchUtils. The click position reported by the view indexes the same titles list given to
 * bindData. Any exception during the bind is logged under the class name instead of being thrown.
 */
package com.valdedex.main.news.common.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.valdedex.R;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;
import com.calnolor.framework.core.business.util.BooleanUtils;
import com.calnolor.framework.core.business.util.PushLaunchUtils;
import com.calnolor.framework.core.business.util.UiUtils;
import com.calnolor.framework.core.business.widget.AutoScrollTextView;
import com.calnolor.framework.core.log.FrameWorkLogger;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.util.ArrayList;
import java.util.List;

public class NewsCharacterViewHolder extends RecyclerView.ViewHolder {

    /**
     * Scrolling view that cycles through the spannable titles and reports clicks by position
     * together with the clicked TextView.
     */
    private AutoScrollTextView auto_scroll;

    public NewsCharacterViewHolder(View itemView) {
        super(itemView);
        auto_scroll = (AutoScrollTextView) itemView.findViewById(R.id.auto_scroll);
    }

    public void bindData(final List<CommonListBean.ArticleListEntity> titles, int count) {
        try {
            // A single title has nothing to cycle to, so it is shown still.
            if (titles.size() == 1) {
                boolean hasRead = BooleanUtils.isHasRead(titles.get(0).contId);
                // Character 0 is the bullet and two spaces follow it; the span ranges below index
                // from that layout.
                String title = "•  " + titles.get(0).name;
                List<SpannableString> spannableStringList = new ArrayList<>();
                SpannableString spannableString = new SpannableString(title);
                if (hasRead) {
                    // For a read title, the bullet is sized to 17 (true means dip), and index 1 to
                    // the end takes the secondary color. For example, "•  News" gets size on [0,1)
                    // and color on [1,7).
                    spannableString.setSpan(new AbsoluteSizeSpan(17, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(itemView.getContext().getResources().getColor(R.color.textColorSecondPrimary)), 1, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringList.add(spannableString);
                } else {
                    spannableString.setSpan(new AbsoluteSizeSpan(17, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // For an unread title, only the bullet is styled, sized and colored blue, and
                    // the name keeps the view's default color.
                    spannableString.setSpan(new ForegroundColorSpan(itemView.getContext().getResources().getColor(R.color.blue)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringList.add(spannableString);
                }
                auto_scroll.setTextList(spannableStringList);
                auto_scroll.stopAutoScroll();
            } else {
                List<SpannableString> spannableStringList = new ArrayList<>();
                // Each entry is styled the same way as in the single case. After a read entry is
                // added, continue skips the unread styling.
                for (CommonListBean.ArticleListEntity item : titles) {
                    boolean hasRead = BooleanUtils.isHasRead(item.contId);
                    String title = "•  " + item.name;
                    SpannableString spannableString = new SpannableString(title);
                    if (hasRead) {
                        spannableString.setSpan(new AbsoluteSizeSpan(17, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(itemView.getContext().getResources().getColor(R.color.textColorSecondPrimary)), 1, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringList.add(spannableString);
                        continue;
                    }
                    spannableString.setSpan(new AbsoluteSizeSpan(17, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(itemView.getContext().getResources().getColor(R.color.blue)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringList.add(spannableString);
                }
                auto_scroll.setTextList(spannableStringList);
                auto_scroll.startAutoScroll();
            }
            // The listener is set after the list in both branches. currentPosition indexes titles,
            // so the span list must keep the same order and length as titles.
            auto_scroll.setOnItemClickListener(new AutoScrollTextView.OnItemClickListener() {
                @Override
                public void onItemClick(int currentPosition, TextView text) {
                    // contId is stored as both key and value. Then the clicked TextView is
                    // restyled at once, without rebuilding the spans.
                    FrameWorkPreference.addCustomAppProfile(titles.get(currentPosition).contId, titles.get(currentPosition).contId);
                    UiUtils.setTextAppearance(text, R.style.SkinTextView_666666);
                    PushLaunchUtils.clickEvent(titles.get(currentPosition), itemView.getContext(), titles.get(currentPosition).dataObjId);
                }
            });
        } catch (Exception e) {
            // A failure ends the bind at the point where it happened, and whatever was already set
            // stays on screen.
            FrameWorkLogger.e("NewsCharacterViewHolder", e.getMessage());
        }
    }
}
